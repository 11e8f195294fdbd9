/*
 * Lets the user change their nickname. The keyboard's send action and the confirm button both call
 * sendComm, which posts the new name to the account service with the uid and auth_code read from
 * Author. The reply comes back through the Handler han, where what 200 carries the JSON body and
 * -1 carries an error text to show. Only a reply with code 200 and username_updated true sets
 * RESULT_OK and closes the page; a non-200 code shows the server message instead.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//用户名页面，主要是修改用户昵称
public class UsetNa extends AppCompatActivity {
    //上下文
    private Context context;
    //昵称输入框
    private EditText et;
    //Http请求的回调
    private Handler han = new Handler(new Handler.Callback() {
        // Built as a field while the activity is created, so it runs on the main thread's Looper,
        // where showing Toasts and calling finish are allowed.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    try {
                        // A body that is not valid JSON, or that lacks code, throws JSONException
                        // and is only logged, so the user sees nothing.
                        JSONObject ob = new JSONObject(msg.obj.toString());
                        if (ob.getInt("code") == 200)
                            switch (msg.what) {
                                // Only a true username_updated closes the page; false leaves it
                                // open with no message.
                                case 200:
                                    //比对是否修改成功
                                    if (ob.getBoolean("username_updated")) {
                                        setResult(RESULT_OK);
                                        toEnd();
                                    }
                                    break;
                            }
                        else
                            Toast.makeText(context, ob.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    //菜单点击事件
    private View.OnClickListener nocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toEnd();
        }
    };

    //编辑框发送按钮点击监听
    private TextView.OnEditorActionListener oeal = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME send action triggers a request; returning false lets the editor keep
            // its default handling of the key.
            if (actionId == EditorInfo.IME_ACTION_SEND)
                sendComm();
            return false;
        }
    };

    //确定按钮点击监听
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendComm();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上下文
        context = getApplicationContext();
        //绑定xml
        setContentView(R.layout.usetna);
        //头部布局
        Toolbar too = (Toolbar) findViewById(R.id.toolbar);
        //绑定
        setSupportActionBar(too);
        //菜单点击监听
        too.setNavigationOnClickListener(nocl);

        //昵称输入框
        et = (EditText) findViewById(R.id.et);
        //为昵称输入框添加编辑框发送按钮监听
        et.setOnEditorActionListener(oeal);

        //确定按钮
        View pl = findViewById(R.id.pl);
        //为确定按钮添加点击监听
        pl.setOnClickListener(ocl);
    }

    //发送请求
    private void sendComm() {
        //输入框的值
        String s = et.getText().toString();
        // An empty field does nothing. A name equal to the original passed in as "tex" closes the
        // page without a request and without RESULT_OK.
        if (!s.isEmpty()) {
            //比对输入框的值是否与原值相等
            if (s.equals(getIntent().getStringExtra("tex")))
                toEnd();
            else {
                //用户账户信息
                Author au = new Author(context).get1();
                //请求URL
                String url = "https://passport.example/api/app/passport.php";
                //请求参数列表
                HashMap<String, String> ma = new HashMap<>();
                ma.put("api", "update_username");
                // Author(context).get1() is read anew on each send rather than cached.
                ma.put("uid", au.uid);
                ma.put("auth_code", au.auth_code);
                //修改的用户昵称
                ma.put("username", s);
                ma.put("version", "1.0");
                //发送请求
                HttpClient.getInstance().Post(han, url, ma);
            }
        }
    }

    //关闭页面
    private void toEnd() {
        this.finish();
    }
}
