/*
 * Final step of the password reset: it checks the new password's length, sends it to
 * UserApi.resetPassword with the phone number and SMS code carried from step 2, and treats a
 * success response as a login. On success it stores the password locally, opens MainActivitys, and
 * sets Constants.isLogin and userMode. It then chains asynchronous calls: getUserInfo loads the
 * user bean and posts PensonInfoEvent, imLogin signs in to NIM when the bean carries NIM
 * credentials, and getIntegralGrade fills in the level icon and name. These callbacks write shared
 * Constants fields and can arrive after finish() has already been called on this screen.
 */
package com.dravovel.xlyt.module.user.findpassword;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserLevelBean;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.PensonInfoEvent;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.nim.preference.Preferences;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.view.DialogShow;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;

public class FindPasswordStep3Activity extends AppActivity implements View.OnClickListener {

    private EditText fp3_password;
    private TextView fp3_step3_but;
    private String phone;
    /**
     * The SMS code verified in step 2, passed along to resetPassword.
     */
    private String randomCode;

    @Override
    protected void InitView() {

    }

    @Override
    protected void LoadFram() {

        setContentView(R.layout.findpassword_layout3);

        phone = getIntent().getStringExtra("phone");
        randomCode = getIntent().getStringExtra("randomCode");
        fp3_password = (EditText) findViewById(R.id.fp3_password);
        fp3_step3_but = (TextView) findViewById(R.id.fp3_step3_but);
        fp3_step3_but.setOnClickListener(this);

        initHeader("忘记密码3/3");

        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fp3_step3_but:

                // checkInput returns 0 for a valid length and 1 to 3 for the error cases, each
                // mapped to its own message.
                switch (checkInput()) {
                    case 0:
                        savePassword(fp3_password.getText().toString());
                        break;
                    case 1:
                        DialogShow.showMessage(this, "密码长度不够");
                        break;
                    case 2:
                        DialogShow.showMessage(this, "密码长度太长");
                        break;
                    case 3:
                        DialogShow.showMessage(this, "请输入密码");
                        break;

                    default:
                        break;
                }
                break;
            case R.id.back_img:
                // Unlike step 2, back here finishes immediately with no confirmation dialog.
                hintKbTwo();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 when the length is 6 to 20 characters inclusive, 1 when shorter, 2 when longer,
     * and 3 only when getText() is null. An empty field has length 0 and so returns 1, the
     * too-short message; 21 characters pass the first test and fail the second, returning 2.
     */
    public int checkInput() {
        int b = 0;
        if (fp3_password.getText() != null) {
            if (fp3_password.getText().toString().length() < 6) {
                b = 1;
            }
            if (fp3_password.getText().toString().length() > 20) {
                b = 2;
            }
        } else {
            b = 3;
        }
        return b;
    }

    public void savePassword(final String password) {

        DialogUtils.showWaitDialog(this, "加载中...");
        UserApi user = new UserApi();
        user.resetPassword(this, phone, password, "", randomCode, new CallBack<LoginBean>(this) {
            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                Toast.makeText(FindPasswordStep3Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onNetError() {
                // A network failure shows a fixed message instead of a server description, since
                // there is no result to read.
                super.onNetError();
                Toast.makeText(FindPasswordStep3Activity.this, "设置密码失败", Toast.LENGTH_LONG).show();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);

                // Stored under loginpassword before navigation, using the same string that was
                // sent to the server.
                SharePreferenceDataUtil.setSharedStringData(FindPasswordStep3Activity.this,
                        "loginpassword", password);

                Toast.makeText(FindPasswordStep3Activity.this, "设置密码成功.", Toast.LENGTH_LONG).show();
                hintKbTwo();
                Intent intent = new Intent(FindPasswordStep3Activity.this, MainActivitys.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivitys forward and closes the
                // activities above it in the task, such as the earlier reset steps.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Constants.isLogin = true;
                // Only the first entry of getCon() is read.
                Constants.userMode = result.getCon().get(0);
                // The id comes from UserInfo.getUser(), which is read after userMode has been set.
                getUserInfo(UserInfo.getUser().getId());
                finish();

                DialogUtils.dismissDialog();
                ActivityStackManager.getInstance().popOtherActivity(MainActivitys.class);
            }
        });
    }

    //隐藏键盘
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Same guard as in step 2: hiding is skipped when nothing has focus or the view has no
        // window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //获取详细用户信息
    private void getUserInfo(String userId) {
        new UserApi().getUserInfo(this, userId, new CallBack<UserBean>(this, true) {
            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                // A null bean leaves Constants untouched and skips both the IM login and the grade
                // request.
                if (result != null) {
                    Constants.userBean = result;
                    PensonInfoEvent event = new PensonInfoEvent();
                    // Posted only after Constants.userBean has been assigned.
                    EventBus.getDefault().post(event);
                    if (result.getCon() != null&&result.getCon().getNimInfo() !=null) {
                        //进行im登陆
                        imLogin(result.getCon().getNimInfo().getAccid(), result.getCon().getNimInfo().getToken());
                    }
                    // Requested whether or not the IM login ran, and without waiting for imLogin's
                    // callbacks.
                    getIntegralGrade();
                }
            }
        });
    }

    //获取用户积分等级
    private void getIntegralGrade() {
        new UserApi().getIntegralGrade(this, new CallBack<UserLevelBean>(this) {
            @Override
            public void onResultOk(UserLevelBean result) {
                super.onResultOk(result);
                // The icon and the name are both derived from the same total score and the same
                // grade data in result.
                Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getSumScore(), result);
                Constants.levelName = UserInfo.getUserLevelName(UserInfo.getSumScore(), result);
            }
        });
    }

    //进行NIM登陆
    private void imLogin(final String account, final String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Only a successful login saves the account and token to DemoCache and
                        // Preferences. Every outcome, including failure and exception, finishes
                        // the activity.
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
        // The callback is attached to the object returned by login, and the result is reported
        // later through one of the three methods above.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);

    }
}
