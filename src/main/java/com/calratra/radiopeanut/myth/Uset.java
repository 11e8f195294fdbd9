/*
 * Hosts the user-settings list. onCreate fills a vertical RecyclerView through UsAdapter with the
 * "get" string the caller passed in. onActivityResult reacts to screens reached from that list:
 * when one comes back with RESULT_OK under request code 100 or 200, this screen reports RESULT_OK
 * to its own caller and closes, passing the success one level up.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.adapter.UsAdapter;

//用户设置页面，主要是布局
public class Uset extends AppCompatActivity {
    //菜单点击事件
    private View.OnClickListener nocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toEnd();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上下文
        Context con = getApplicationContext();
        //绑定xml
        setContentView(R.layout.uset);
        //头部布局
        Toolbar too = (Toolbar) findViewById(R.id.toolbar);
        //绑定
        setSupportActionBar(too);
        //菜单点击监听
        too.setNavigationOnClickListener(nocl);

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        // Vertical and not reversed, so items run top to bottom in adapter order.
        list.setLayoutManager(new LinearLayoutManager(con, LinearLayoutManager.VERTICAL, false));
        UsAdapter da = new UsAdapter(this);
        list.setAdapter(da);
        // The list text is handed over after the adapter is attached; a missing extra arrives as
        // null.
        da.setList(getIntent().getStringExtra("get"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //仅处理成功的返回，并以100回传结果
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                case 200:
                    setResult(RESULT_OK, new Intent().putExtra("resultCode", 100));
                    toEnd();
                    break;
            }
        }
    }

    //关闭页面
    private void toEnd() {
        this.finish();
    }
}
