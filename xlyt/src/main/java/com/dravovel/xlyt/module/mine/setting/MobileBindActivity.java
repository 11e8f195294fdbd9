/*
 * Shows the phone number passed in the "phone" intent extra and offers to set or reset the
 * password or to unbind the number. Each choice forwards the same phone to the next screen and
 * closes this one, so returning skips this screen. The password button's label is re-read from the
 * stored "loginpassword" on every resume.
 */
package com.dravovel.xlyt.module.mine.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.play.reply.MyRectangleView;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

public class MobileBindActivity extends AppActivity implements View.OnClickListener {

    TextView   mobile_bind_mobile;
    MyRectangleView mobile_bind_password;
    String phone;
    @Override
    protected void LoadFram() {
        setContentView(R.layout.mobile_bind);
        phone = getIntent().getStringExtra("phone");
        mobile_bind_mobile = (TextView) findViewById(R.id.mobile_bind_mobile);
        mobile_bind_mobile.setText("已绑定手机号"+phone);
        mobile_bind_password = (MyRectangleView) findViewById(R.id.mobile_bind_password);
        mobile_bind_password.setOnClickListener(this);
        findViewById(R.id.mobile_bind_unbind).setOnClickListener(this);
        initHeader("手机号绑定");

    }

    @Override
    protected void InitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
       String password= SharePreferenceDataUtil.getSharedStringData(this,"loginpassword");
        // An empty stored password means none has been set yet, so the button offers "设置密码" (set
        // password) rather than "重置密码" (reset password). Both lead to the same
        // ResetPasswordActivity.
        if (password.isEmpty()){
            mobile_bind_password.settextStr("设置密码");
        }else {
            mobile_bind_password.settextStr("重置密码");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mobile_bind_password:
                Intent intent = new Intent(this, ResetPasswordActivity.class);
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();
                break;
            case R.id.mobile_bind_unbind:
                Intent unbindIntent = new Intent(this, UnbindPhoneActivity.class);
                unbindIntent.putExtra("phone",phone);
                startActivity(unbindIntent);
                finish();
                break;
        }

    }
}
