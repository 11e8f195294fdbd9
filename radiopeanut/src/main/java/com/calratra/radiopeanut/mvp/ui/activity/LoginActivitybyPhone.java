/*
 * Tries one-tap login with the device's phone number and falls back to SMS-code login on any
 * failure. initData checks whether one-tap is available and starts pre-login. Only a successful
 * pre-login wires the login button to loginAuth. loginAuth opens the carrier's page and sends its
 * result to the presenter. handleMessage finishes the login on 1001. Every failure path ends in
 * toCodeLogin, which opens MsgLoginActivity and closes this screen.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.presenter.LoginPresenter;

import cn.markmjw.platform.login.AuthResult;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * One-tap login with the carrier's number. Pre-login code 7000 shows the masked number and
 * opens the carrier's page; its token (code 6000) logs in through user/onelogin. When one-tap is
 * not available, or the user leaves the carrier's page, the SMS code login takes over.
 */
public class LoginActivitybyPhone extends BaseActivity<LoginPresenter> {

    @BindView(R.id.tv_phone)
    TextView mPhoneNumTxt;
    @BindView(R.id.tv_login)
    TextView mLoginTxt;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login_by_phone;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            toCodeLogin();
            return;
        }
        // Pre-login times out after 5000 ms. Its result is moved onto the UI thread because it
        // updates views.
        JVerificationInterface.preLogin(this, 5000, (code, content, object) -> runOnUiThread(() -> {
            if (code != 7000) {
                toCodeLogin();
                return;
            }
            mPhoneNumTxt.setText(content);
            // The button gets its listener only here, so before pre-login succeeds a tap does
            // nothing.
            mLoginTxt.setOnClickListener(v -> loginAuth());
        }));
    }

    private void loginAuth() {
        LoginSettings settings = new LoginSettings();
        // With auto-finish set, the carrier's page closes itself once it has answered.
        settings.setAutoFinish(true);
        JVerificationInterface.loginAuth(this, settings, (code, content, operator, object) -> runOnUiThread(() -> {
            if (code != 6000) {
                toCodeLogin();
                return;
            }
            CommonParam param = new CommonParam();
            // The value the carrier returned in content is sent under the key "phone".
            param.put("phone", content);
            mPresenter.loginByPhoneNum(Message.obtain(this), param);
        }));
    }

    private void toCodeLogin() {
        // Passes on the default listener so a later SMS login can still notify whoever asked for
        // the login.
        MsgLoginActivity.launch(this, "", LoginManager.getInstance().getDefaultListener());
        finish();
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        shortToast(message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Any answer other than 1001, including the presenter's 1002 failure, falls back to SMS
        // login.
        if (msg.what != 1001) {
            toCodeLogin();
            return;
        }
        LoginInfo info = new LoginInfo();
        info.user = (User) msg.obj;
        // The user is marked as not a third-party login, and an empty AuthResult is attached.
        info.user.isThird = false;
        info.auth = new AuthResult();
        LoginManager.getInstance().login(info);
        shortToast(R.string.login_success);
        // Tells EventBus subscribers of the "16" event that the login is done, before the listener
        // is called and the screen closes.
        EventBusManager.getInstance().post("16", "16");
        if (LoginManager.getInstance().getDefaultListener() != null) {
            LoginManager.getInstance().getDefaultListener().onSuccess(this);
        }
        finish();
    }
}
