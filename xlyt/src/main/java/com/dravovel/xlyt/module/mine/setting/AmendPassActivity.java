/*
 * Lets the user change the login password. Tapping the submit text runs judge, which checks the
 * three inputs against each other and against the password kept in shared preferences, and stores
 * them in fields. Only when judge passes does the handler get message 1000, which sends the phone,
 * new and old password to the server through savePassword. On success the new password replaces
 * the stored one and the screen closes; on failure a toast is shown and the inputs stay.
 */
package com.dravovel.xlyt.module.mine.setting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

/**
 * 修改密码
 */
public class AmendPassActivity extends AppActivity {
    /**
     * The inputs are, in order, the old password, the new password and its confirmation.
     */
    private EditText pass_1;
    private EditText pass_2;
    private EditText pass_3;

    private TextView pass_;
    /**
     * judge fills these fields and the handler reads them later, so they hold checked values only
     * after judge has returned true.
     */
    private String old_pass;
    private String new_pass_1;
    private String new_pass_2;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.amendpass_activity);

        pass_1 = (EditText) findViewById(R.id.pass_1);
        pass_2 = (EditText) findViewById(R.id.pass_2);
        pass_3 = (EditText) findViewById(R.id.pass_3);
        pass_ = (TextView) findViewById(R.id.pass_);
        pass_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (judge()) {
                    handler.sendEmptyMessage(1000);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        handler.sendEmptyMessage(806);
        super.onResume();
    }

    @Override
    protected void InitView() {
        initHeader("修改密码");
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: old not empty, old
     * equal to the saved loginpassword, new not empty, new at least six characters, new different
     * from old, confirmation not empty, confirmation equal to new. Example: with "abc123" saved
     * and entered as old, a new "abc12" fails the length check, while "abc124" confirmed as
     * "abc124" returns true.
     */
    public boolean judge() {
        if (TextUtils.isEmpty(pass_1.getText().toString())) {
            Toast.makeText(AmendPassActivity.this, "旧密码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            old_pass = pass_1.getText().toString();
            String oldPassword = SharePreferenceDataUtil.getSharedStringData(AmendPassActivity.this, "loginpassword");
            // The old password is checked on the device against shared preferences, which
            // savePassword updates after each successful change.
            if (old_pass.equals(oldPassword)) {
                if (TextUtils.isEmpty(pass_2.getText().toString())) {
                    Toast.makeText(AmendPassActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    new_pass_1 = pass_2.getText().toString();
                    if (new_pass_1.length() < 6) {
                        Toast.makeText(AmendPassActivity.this, "新密码至少六位！", Toast.LENGTH_SHORT).show();
                    } else if (old_pass.equals(new_pass_1)) {
                        Toast.makeText(AmendPassActivity.this, "新密码不能与旧密码相同！", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pass_3.getText().toString())) {
                        Toast.makeText(AmendPassActivity.this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        new_pass_2 = pass_3.getText().toString();
                        if (new_pass_1.equals(new_pass_2)) {
                            return true;
                        } else {
                            Toast.makeText(AmendPassActivity.this, "两次输入密码不一致！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                Toast.makeText(AmendPassActivity.this, "旧密码不对！", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Message 1000 starts the server request with the values judge stored, while 1002 and 1003
     * show a result toast and close the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    savePassword(Constants.userMode.getPhone(), new_pass_1, old_pass);
                    break;
                case 1002:
                    Toast.makeText(AmendPassActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1003:
                    Toast.makeText(AmendPassActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    public void savePassword(String phone, final String password, String oldPassword) {
        // Every outcome dismisses this wait dialog. The request carries the phone of
        // Constants.userMode, the new and old password, and an empty string.
        DialogUtils.showWaitDialog(this, "加载中...");
        new UserApi().resetPassword(AmendPassActivity.this, phone, password, oldPassword, "", new CallBack<LoginBean>(this) {
            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                Toast.makeText(AmendPassActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(AmendPassActivity.this, "修改密码失败", Toast.LENGTH_LONG).show();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                // Saving the new password keeps the local old-password check in judge correct for
                // the next change.
                SharePreferenceDataUtil.setSharedStringData(AmendPassActivity.this, "loginpassword", password);
                Toast.makeText(AmendPassActivity.this, "修改密码成功.", Toast.LENGTH_LONG).show();
                DialogUtils.dismissDialog();

                finish();
            }
        });
    }

}
