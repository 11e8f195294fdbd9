/*
 * Final registration step: collects nickname, password, sex and an optional contact, then
 * registers using the phone and invite code passed in the Intent. Each network step starts from
 * the previous one's success callback. The chain runs goToRegister, then login, then getUserInfo,
 * which in turn starts getIntegralGrade and, when IM details exist, imLogin. A successful login
 * fills Constants, stores the credentials in shared preferences and opens MainActivitys. After
 * that, this screen finishes only when an IM login callback fires. Both the header back image and
 * the back key start UserRegisterStep2Activity again instead of returning normally.
 */
package com.dravovel.xlyt.module.user.register;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserLevelBean;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.PensonInfoEvent;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.nim.preference.Preferences;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;

public class UserRegisterStep4Activity extends AppActivity implements View.OnClickListener {
    private ImageView man, woman;
    /**
     * "-1" until a gender image is tapped, "0" for man and "1" for woman; the current value is
     * sent as-is, including "-1" if nothing was picked.
     */
    private String sex = "-1";
    private ImageView pass_see;
    private TextView tvRegister;
    /**
     * Starts false, so setPassOpen in LoadFram masks the password at first.
     */
    private boolean is_pass_see = false;
    private EditText nickName, passWord;
    private String phone;
    private EditText reg4_contact;


    @Override
    protected void InitView() {

    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.register_layout4);
        // Phone number carried from step 2; used for both the register call and the follow-up
        // login.
        phone = getIntent().getStringExtra("phone");
        nickName = (EditText) findViewById(R.id.reg4_name);
        passWord = (EditText) findViewById(R.id.reg4_password);
        tvRegister = (TextView) findViewById(R.id.reg_step4_but);
        tvRegister.setOnClickListener(this);
        man = (ImageView) findViewById(R.id.man);
        man.setOnClickListener(this);
        woman = (ImageView) findViewById(R.id.woman);
        woman.setOnClickListener(this);
        pass_see = (ImageView) findViewById(R.id.pass_see);
        pass_see.setOnClickListener(this);
        reg4_contact = (EditText) findViewById(R.id.reg4_contact);
        initHeader("填写资料");
        // The inherited header back image is routed to this activity's onClick.
        backImg.setOnClickListener(this);

        setPassOpen();

        StringUtils.limitEditLength(this, nickName, 32, getString(R.string.name_length_out_of_range));

    }

    /**
     * Any value other than "0" shows the woman icon as selected.
     */
    private void setSex() {
        if (sex.equals("0")) {
            man.setImageResource(R.drawable.man_yes);
            woman.setImageResource(R.drawable.woman_no);

        } else {
            man.setImageResource(R.drawable.man_no);
            woman.setImageResource(R.drawable.woman_yes);
        }

    }

    private void setPassOpen() {
        if (is_pass_see) {
            // HideReturnsTransformationMethod shows the password as plain text, and
            // PasswordTransformationMethod masks it.
            passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pass_see.setImageResource(R.drawable.bind_mingwen);
        } else {
            passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pass_see.setImageResource(R.drawable.bind_miwen);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // The new step-2 screen gets no extras, so the phone and code entered there must
                // be typed again.
                Intent intentRegist = new Intent(this, UserRegisterStep2Activity.class);
                startActivity(intentRegist);
                finish();
                break;
            case R.id.pass_see:
                is_pass_see = !is_pass_see;
                setPassOpen();
                break;
            case R.id.man:
                sex = "0";
                setSex();
                break;
            case R.id.woman:
                sex = "1";
                setSex();
                break;
            case R.id.reg_step4_but:
                // The checks run in order and stop at the first failure. The nickname must be
                // non-blank after trimming. The password length is counted before trimming and
                // must be 6 to 20, so "abc12" (5) is rejected. The contact must not exceed 32 by
                // StringUtils.getCharCount.
                if (TextUtils.isEmpty(nickName.getText().toString().trim())) {
                    YToast.shortToast(UserRegisterStep4Activity.this, "昵称不能为空");
                    return;
                }
                int pwdLength = passWord.getText().toString().length();
                if (pwdLength < 6 || pwdLength > 20) {
                    YToast.shortToast(UserRegisterStep4Activity.this, "密码长度为6-20位字母、数字和符号");
                    return;
                }
                if (StringUtils.getCharCount(reg4_contact.getText().toString()) > 32) {
                    YToast.shortToast(UserRegisterStep4Activity.this, "联系方式最多32个字符");
                    return;
                }
                goToRegister();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is intercepted; held-key repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intentRegister = new Intent(UserRegisterStep4Activity.this, UserRegisterStep2Activity.class);
            UserRegisterStep4Activity.this.startActivity(intentRegister);
            UserRegisterStep4Activity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 注册
     */
    public void goToRegister() {
        // Blocks a second submission while the request is pending; the success, error and
        // network-error callbacks re-enable it.
        tvRegister.setClickable(false);
        new UserApi().register(UserRegisterStep4Activity.this, phone, passWord.getText().toString().trim(),
                nickName.getText().toString().trim(), sex, reg4_contact.getText().toString(), getIntent().getStringExtra("code"), new CallBack<LoginBean>(this) {

                    @Override
                    public void onResultOk(LoginBean result) {
                        super.onResultOk(result);
                        tvRegister.setClickable(true);
                        // The registration reply is not used further; a separate login with the
                        // same phone and trimmed password follows.
                        login();
                    }

                    @Override
                    public void onResultError(LoginBean result) {
                        super.onResultError(result);
                        tvRegister.setClickable(true);
                        YToast.shortToast(UserRegisterStep4Activity.this, result.getDes());
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        tvRegister.setClickable(true);
                        YToast.shortToast(UserRegisterStep4Activity.this, "注册失败，请重试!");
                    }

                });
    }
    //注册成功后自动登录
    private void login() {
        new UserApi().login(UserRegisterStep4Activity.this, phone, passWord.getText().toString().trim(), new CallBack<LoginBean>(UserRegisterStep4Activity.this, true) {
            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                // Only the first element of the returned list is used. A null list ends the flow
                // with no message and leaves this screen open.
                if (result.getCon() != null) {
                    Constants.userMode = result.getCon().get(0);
                    Constants.isLogin = true;
                    // The stored phone comes from the server's user model, not from the Intent,
                    // and the stored password is the trimmed text.
                    SharePreferenceDataUtil.setSharedStringData(UserRegisterStep4Activity.this, "loginphone", Constants.userMode.getPhone());
                    SharePreferenceDataUtil.setSharedStringData(UserRegisterStep4Activity.this, "loginpassword", passWord.getText().toString().trim());
                    Intent intent = new Intent(UserRegisterStep4Activity.this, MainActivitys.class);
                    intent.putExtra("TAG", "0");
                    startActivity(intent);
                    // Issued after MainActivitys has been started; this activity stays alive until
                    // the IM login reports back.
                    getUserInfo(UserInfo.getUser().getId());
                    //上报注册成功事件
                    UploadUserAction.appTracker(UserRegisterStep4Activity.this,"注册","我的","-","-","-","注册成功");


                }
            }

            @Override
            public void onNetError() {
                super.onNetError();
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                YToast.shortToast(UserRegisterStep4Activity.this, "自动登录失败，请重试!");
            }
        });
    }
    private void getUserInfo(String uid) {
        new UserApi().getUserInfo(this, uid, new CallBack<UserBean>(this,true) {

            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                // Stores the profile and posts PensonInfoEvent on the default EventBus. The IM
                // login runs only when NIM details are present, but the level fetch runs either
                // way.
                if (null != result) {
                    Constants.userBean = result;
                    PensonInfoEvent event = new PensonInfoEvent();
                    EventBus.getDefault().post(event);
                    if (null != result.getCon() && null != result.getCon().getNimInfo()) {
                        imLogin(result.getCon().getNimInfo().getAccid(), result.getCon().getNimInfo().getToken());
                    }
                    getIntegralGrade();
                }
            }
        });
    }
    private void getIntegralGrade() {
        new UserApi().getIntegralGrade(this, new CallBack<UserLevelBean>(this) {
            @Override
            public void onResultOk(UserLevelBean result) {
                super.onResultOk(result);
                // Icon and name are both derived from the same total score,
                // UserInfo.getSumScore(), matched against the returned level table.
                Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getSumScore(), result);
                Constants.levelName = UserInfo.getUserLevelName(UserInfo.getSumScore(), result);
            }
        });
    }
    /**
     * Every outcome, success, failure or exception, ends in finish(). Only success caches the
     * account and saves the account and token to Preferences.
     */
    private void imLogin(final String account, final String token) {
        // 登录
        LoginInfo info = new LoginInfo(account, token);

        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        DemoCache.setAccount(account);
                        Preferences.saveUserAccount(account);
                        Preferences.saveUserToken(token);

                        YLog.i("IM Login onSuccess ");
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        YLog.i("IM Login onFailed : " + code);
                        finish();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        YLog.i("IM Login onException : " + exception.toString());
                        finish();

                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }
    /**
     * Hides the soft keyboard on every finish path, including the back navigation to step 2.
     */
    @Override
    public void finish() {
        super.finish();
        InputMethodUtils.hide(this);
    }

}
