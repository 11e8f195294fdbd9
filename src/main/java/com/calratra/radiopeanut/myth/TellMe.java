/*
 * Shows the complaints-and-suggestions screen from the tellme layout and closes it when the
 * toolbar's navigation icon is pressed; it does nothing else.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.calratra.radiopeanut.R;

//投诉建议的页面
public class TellMe extends AppCompatActivity {
    //上下文
    private Context context;
    //菜单点击事件
    private View.OnClickListener nocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishing returns to the screen that started this one; no result is set, so a caller
            // waiting for a result receives RESULT_CANCELED.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上下文
        context = getApplicationContext();
        //绑定xml
        setContentView(R.layout.tellme);
        //头部布局
        Toolbar too = (Toolbar) findViewById(R.id.toolbar);
        //绑定
        setSupportActionBar(too);
        //菜单点击监听
        too.setNavigationOnClickListener(nocl);
    }

}
