/*
 * Lets a logged-in user change the password. resetPass checks the three text fields, and only when
 * every check passes does it hand the old and new passwords to LoginPresenter.changeSecret. The
 * result comes back through handleMessage. useEventBus returning true lets the screen also close
 * itself when an event tagged "18" is posted.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.presenter.LoginPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ResetPasswordActivity;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class ChangeSecretActivity extends BaseActivity<LoginPresenter> {
    @BindView(R.id.tv_old_password)
    EditText mOldPasswordTxt;
    @BindView(R.id.tv_password)
    EditText mPasswordTxt;
    @BindView(R.id.tv_confirm_password)
    EditText mConfirmPasswordTxt;
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_changesecret;
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * The String payload is ignored, so any event with this tag closes the screen.
     */
    @Subscriber(tag = "18")
    public void onLogoutEvent(String data) {
        finish();
    }

    @Override
    public void handleMessage(Message msg) {
        // Only a reply whose what is 1001 is acted on: a toast is shown and the screen closes. Any
        // other reply is ignored here.
        if (msg.what == 1001) {
            shortToast("修改成功");
            this.finish();
        }
    }

    @OnClick(R.id.confrimTv)
    public void resetPass() {
        // Passwords are trimmed before checking, so surrounding spaces neither count toward the
        // 6-character minimum nor get sent. For example, "  abc12 " trims to 5 characters and is
        // rejected.
        String oldPass = mOldPasswordTxt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPass)) {
            shortToast(R.string.empty_password);
            return;
        } else {
            if (oldPass.length() < 6) {
                shortToast(R.string.password_min_length);
                return;
            }
        }

        String pass = mPasswordTxt.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            shortToast(R.string.empty_password);
            return;
        } else {
            if (pass.length() < 6) {
                shortToast(R.string.password_min_length);
                return;
            }
        }

        // An empty confirmation and a mismatch share one toast. The trimmed confirmation is
        // compared with the trimmed new password, and the comparison is case-sensitive.
        String confirmPass = mConfirmPasswordTxt.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPass)
                || !pass.equals(confirmPass)) {
            shortToast(R.string.password_not_same);
            return;
        }

        // The Message made from this activity is how the presenter's result reaches handleMessage.
        // The keys pwdOld and pwd carry the trimmed values.
        CommonParam param = new CommonParam();
        param.put("pwdOld",oldPass);
        param.put("pwd",pass);
        mPresenter.changeSecret(Message.obtain(this),param);
    }

    @OnClick(R.id.forgetTv)
    public void forgetPass(){
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }
}
