/*
 * Login screen that offers WeChat login, with a switch to the code-based login screen, once the
 * user has ticked the agreement box. A WeChat tap goes through loginWechat; LoginListener moves
 * each SDK status onto the UI thread into onLoginFinish. An auth result is sent by requestLogin to
 * LoginPresenter, whose reply arrives in handleMessage and either starts phone binding or stores
 * the login and calls onSuccess. The caller's callback lives in the LoginManager singleton, not in
 * the intent; onBackPressed reports failure to it and finish clears it. Event-bus tags "16", "65"
 * and "14" close the screen from elsewhere.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.WechatManager;
import cn.markmjw.platform.login.AuthResult;
import cn.markmjw.platform.login.ILoginListener;
import cn.markmjw.platform.login.wechat.WechatLoginHandler;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.TextStr;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.presenter.LoginPresenter;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import kotlin.Unit;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

public class LoginActivity extends BaseActivity<LoginPresenter> {

    private static final String EXT_NEED_LOGIN_CALLBACK = "ext_need_login_callback";
    /**
     * Placed in arg1 of the agreement request so handleMessage can tell that reply apart from the
     * login and text replies.
     */
    private static final int GET_AGREEMENT = 69632;

    @BindView(R.id.tv_login)
    TextView mLoginTxt;
    @BindView(R.id.agreement_text)
    TextView mAgreementText;
    @BindView(R.id.read_agreement_check)
    ImageView mReadAgreementCheck;

    /**
     * Time of the last WeChat attempt that got through, used by the two-second guard in
     * onViewClick.
     */
    private long lastClick;
    private LoginManager mLoginManager;
    private boolean isNeedLoginCallback;
    private boolean mHasRead = false;
    private WechatLoginHandler mWechatHandler;
    int type;
    private String liveId;
    private String bsId;
    /**
     * AuthResult from the last successful WeChat auth, kept so handleMessage can copy it into
     * LoginInfo when arg1 is 12.
     */
    AuthResult result;
    TextStr textStr;
    /**
     * True between onResume and onStop; loginOk only closes this screen while it is not in the
     * foreground.
     */
    private boolean isOn;

    public static void launch(Context context) {
        launch(context, null);
    }

    public static void launch(Context context,int type){
        launch(context,null,type);
    }

    public static void launch(Context context, LoginManager.DefaultListener defaultListener) {
        launch(context, defaultListener, 0);
    }

    /**
     * A listener cannot go into a Bundle, so it is stored on the LoginManager singleton and only a
     * boolean flag travels in the extras. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
     * the screen.
     */
    public static void launch(Context context, LoginManager.DefaultListener defaultListener,int type) {
        Bundle b = new Bundle();
        if (defaultListener != null) {
            LoginManager.getInstance().setDefaultListener(defaultListener);
            b.putBoolean(EXT_NEED_LOGIN_CALLBACK, true);
        }
        b.putInt("type", type);
        Intent it = new Intent(context, LoginActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtras(b);
        context.startActivity(it);
    }


    /**
     * Live-room variant: it carries liveId and bsid and leaves the stored listener untouched, so a
     * listener set by an earlier launch stays in place.
     */
    public static void launch(Context context, int type, String liveId, String bsId) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("bsid", bsId);
        b.putString("liveId", liveId);
        Intent it = new Intent(context, LoginActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtras(b);
        context.startActivity(it);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the routing fields when a running instance is reused; getIntent() still
        // returns the first intent.
        type = intent.getIntExtra("type", 0);
        liveId = intent.getExtras().getString("liveId");
        bsId = intent.getExtras().getString("bsid");
    }

    @OnClick({R.id.back, R.id.iv_back, R.id.msgLogin, R.id.tv_login})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.back:
                onBackPressed();
                break;
            case R.id.msgLogin:
                // Both callbacks lead to goAccountLogin, so the outcome of the phone-permission
                // check never changes where the user goes.
                PermissionHelper.checkPhonePermission(this, () -> {
                    goAccountLogin();
                    return Unit.INSTANCE;
                }, () -> {
                    goAccountLogin();
                    return Unit.INSTANCE;
                });
                break;
            case R.id.tv_login: {
                // The WeChat path is blocked until onClick has flipped mHasRead to true (the toast
                // asks the user to read and accept the agreements).
                if (!mHasRead) {
                    shortToast("请阅读并同意相关协议");
                    return;
                }

                // Drops repeat taps: with lastClick at 10000 ms, a tap at 11500 (gap 1500) is
                // ignored and one at 12100 (gap 2100) proceeds. lastClick is updated only after
                // loginWechat has run.
                if (System.currentTimeMillis() - lastClick < 2000) return;

                AliQtTracker.trackSignPage(TinyPref.getInstance().getString("pre_last_activity"), "微信");

                loginWechat();

                lastClick = System.currentTimeMillis();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The caller hears onFailed before the screen closes; finish then clears the listener.
        if (mLoginManager.getDefaultListener() != null) {
            mLoginManager.getDefaultListener().onFailed();
        }
        super.onBackPressed();
    }

    private void goAccountLogin() {
        // Hands the same stored listener to OldLoginActivity, so that screen can report to the
        // original caller.
        OldLoginActivity.launch(this, mLoginManager.getDefaultListener());
        AliQtTracker.trackSignPage(TinyPref.getInstance().getString("pre_last_activity"), "验证码登录");

    }

    private void loginWechat() {
        // Creates a new handler for each attempt and keeps it in mWechatHandler so onEvent can
        // pass the WeChat response to it. User info is not requested because requestLogin sends
        // only from, id and accessToken.
        if (WechatManager.getInstance(this).isInstalled()) {
            mWechatHandler = new WechatLoginHandler(this);
            mWechatHandler.setRequestUserInfo(false);
            mWechatHandler.login(new LoginActivity.LoginListener());
        } else {
            shortToast("未安装微信");
        }
    }


    private void onSuccess() {
        // Broadcasts tag "16" before branching; loginOk in any LoginActivity that is stopped
        // finishes it.
        EventBusManager.getInstance().post("16", "16");
        // For type 10000 the live room is requested with the saved liveId, and this screen neither
        // calls the listener nor finishes. Every other type notifies the listener and then
        // finishes, which must come after, because finish clears the listener.
        if (type == 10000) {
            new LiveManager(LoginActivity.this).reqData(liveId, true);
        } else {
            if (mLoginManager.getDefaultListener() != null) {
                mLoginManager.getDefaultListener().onSuccess(this);
            }
            finish();
        }
    }

    private void onFailed() {
        if (mLoginManager.getDefaultListener() != null) {
            mLoginManager.getDefaultListener().onFailed();
        }
    }

    private void reqAgreement() {
        Message message = Message.obtain(this);
        message.arg1 = GET_AGREEMENT;
        // Creates the presenter here if none has been set yet, since the agreement may be
        // requested before one exists.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getAppAgreement(message);
    }

    private void requestLogin(AuthResult result) {
        CommonParam params = new CommonParam();
        // The platform value is turned into a string by concatenation; openid and access_token are
        // passed through unchanged.
        params.put("platform", "" + result.from);
        params.put("openid", result.id);
        params.put("access_token", result.accessToken);
        mPresenter.loginByThird(Message.obtain(this), params);
    }

    private class LoginListener implements ILoginListener {
        @Override
        public void loginStatus(int status, Object info) {
            // The SDK may call back on another thread, and onLoginFinish touches the loading
            // dialog and views, so each status is posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoginFinish(status, info);
                }
            });
        }
    }

    /**
     * Status 2 shows the loading dialog while WeChat works asynchronously, and 0 only hides it.
     * Statuses 1, 4, 5 and 6 hide it, record a failed login with both trackers and notify the
     * listener. Status 3 carries the auth result and goes on to the server. Any other status is
     * ignored.
     */
    private void onLoginFinish(int status, Object info) {
        switch (status) {
            case 0: {
                hideLoading();
                break;
            }
            case 1: {
                hideLoading();

                BytedanceTracker.trackLogin("微信", true, false, "鉴权失败");

                AliQtTracker.trackSpSignPageResult("微信快速登录", false, "鉴权失败");

                onFailed();
                break;
            }
            case 3: {
                // Keeps the result for arg1 12 in handleMessage; if info is not an AuthResult,
                // this is handled as a failure without tracking.
                if (info instanceof AuthResult) {
                    result = (AuthResult) info;

                    requestLogin((AuthResult) info);
                } else {
                    hideLoading();
                    onFailed();
                }
                break;
            }

            case 4: {
                hideLoading();

                BytedanceTracker.trackLogin("微信", true, false, "鉴权失败");

                AliQtTracker.trackSpSignPageResult("微信快速登录", false, "鉴权失败");

                onFailed();
                break;
            }

            case 5: {
                hideLoading();

                BytedanceTracker.trackLogin("微信", true, false, "鉴权失败");

                AliQtTracker.trackSpSignPageResult("微信快速登录", false, "鉴权失败");

                onFailed();
                break;
            }

            case 6: {
                hideLoading();

                BytedanceTracker.trackLogin("微信", true, false, "鉴权失败");

                AliQtTracker.trackSpSignPageResult("微信快速登录", false, "鉴权失败");

                onFailed();
                break;
            }

            case 2: {
                showLoading();//微信登录为纯异步获取
                break;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoginManager = LoginManager.getInstance();
        if (getIntent().getExtras() != null) {
            isNeedLoginCallback = getIntent().getExtras().getBoolean(EXT_NEED_LOGIN_CALLBACK, false);
        }

        // The extras may not hold these keys; type then defaults to 0, which later allows the
        // one-tap phone-binding screen.
        type = getIntent().getIntExtra("type", 0);
        liveId = getIntent().getExtras().getString("liveId");
        bsId = getIntent().getExtras().getString("bsid");

        mPresenter.getText(Message.obtain(this, 100));

        // Constants.APP_AGREEMENT is a static cache, so only the first login screen fetches it;
        // later ones build the link text at once.
        if (Constants.APP_AGREEMENT != null) {
            setAppAggrement();
        } else {
            reqAgreement();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setAppAggrement() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        // The prefix "我已阅读并同意" is 7 characters, so span offsets start at 7. With titles of length
        // 4 and 4 the text has 16 characters: the first span covers [7,11), the comma sits at 11,
        // and the second span covers [12,16).
        String str = "我已阅读并同意" + Constants.APP_AGREEMENT.user_protocol_title + "," + Constants.APP_AGREEMENT.privacy_policy_title;
        style.append(str);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The cache can be empty again when the span is tapped, so the tap fetches it
                // rather than opening a page with a null URL.
                if (Constants.APP_AGREEMENT == null) {
                    reqAgreement();
                } else {
                    ShopWebActivity.launch(LoginActivity.this, Constants.APP_AGREEMENT.user_protocol_url
                            , Constants.APP_AGREEMENT.user_protocol_title, false);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFFFFAF00);
                // Drawn as coloured text with no underline, instead of the default link style.
                ds.setUnderlineText(false);
            }
        }, 7, 7 + Constants.APP_AGREEMENT.user_protocol_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (Constants.APP_AGREEMENT == null) {
                    reqAgreement();
                } else {
                    ShopWebActivity.launch(LoginActivity.this,
                            Constants.APP_AGREEMENT.privacy_policy_url
                            , Constants.APP_AGREEMENT.privacy_policy_title, false);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFFFFAF00);
                ds.setUnderlineText(false);
            }
        }, 7 + Constants.APP_AGREEMENT.user_protocol_title.length() + 1
                , 8 + Constants.APP_AGREEMENT.user_protocol_title.length()
                        + Constants.APP_AGREEMENT.privacy_policy_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementText.setText(style);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    /**
     * Toggles the agreement box. The icon is set for the new state before the flag flips: from
     * read it shows the not-read icon and mHasRead becomes false.
     */
    public void onClick(View view) {
        if (mHasRead) {
            mReadAgreementCheck.setImageResource(R.mipmap.icon_not_read_agreement);
        } else {
            mReadAgreementCheck.setImageResource(R.mipmap.icon_choose);
        }
        mHasRead = !mHasRead;
    }

    @Subscriber
    public void onEvent(SendAuth.Resp resp) {
        if (mWechatHandler != null) {
            mWechatHandler.handleResponse(resp);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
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
        // Every reply re-enables the login text, whichever request it answers.
        mLoginTxt.setEnabled(true);
        // Only what 1001 reads msg.obj; any other value only hides the loading dialog. arg1 then
        // selects among agreement, text (100) and login replies.
        if (msg.what == 1001) {
            if (GET_AGREEMENT == msg.arg1) {
                Constants.APP_AGREEMENT = (AppAgreement) msg.obj;
                setAppAggrement();
            } else if (msg.arg1 == 100) {
                textStr = (TextStr) msg.obj;

            } else {
                LoginInfo info = new LoginInfo();
                info.user = (User) msg.obj;

                // arg1 11 marks an account login with an empty AuthResult; 12 marks a third-party
                // login and copies the saved WeChat result. For other arg1 values isThird keeps
                // the value from the server, and auth stays unset.
                if (msg.arg1 == 11) {
                    hideLoading();
                    info.user.isThird = false;
                    info.auth = new AuthResult();
                } else if (msg.arg1 == 12) {
                    hideLoading();
                    info.user.isThird = true;
                    info.auth = new AuthResult();
                    info.auth.copy(result);
                }
                // A third-party user without a bound phone must bind one first. The one-tap screen
                // is used only when a SIM card is present, type is 0 and mobile data is on;
                // otherwise the manual BindPhoneActivity opens.
                if (!info.user.bindphone && info.user.isThird) {
                    //绑定手机号
                    if (AppUtil.ishasSimCard(this) && type == 0 && NetworkUtil.getMobileDataState(this, null)) {
                        BindActivitybyPhone.launch(this, mLoginManager.getDefaultListener(), info.user.bind_id,
                                info.user.image, info.user.intro, info.user.gender, info.user.nickname);
                    } else {
                        BindPhoneActivity.launch(this, false, info.user.bind_id,
                                info.user.image, info.user.intro, info.user.gender, info.user.nickname);
                    }

                } else {
                    //登录成功
                    BytedanceTracker.trackLogin("微信", true, true, "");

                    AliQtTracker.trackSpSignPageResult("微信快速登录", true, "");

                    shortToast(R.string.login_success);
                    // The login is stored in LoginManager before onSuccess broadcasts tag "16" and
                    // notifies the caller.
                    mLoginManager.login(info);
                    onSuccess();
                }
            }
        } else {
            hideLoading();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the listener after super.finish keeps a callback from one launch from reaching
        // a later login screen.
        mLoginManager.setDefaultListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideLoading();
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 202 with RESULT_OK counts; bind_success decides between onSuccess and
        // a toast asking the user to log in again.
        if (resultCode == RESULT_OK && requestCode == 202) {
            if (data.getBooleanExtra("bind_success", false)) {
                onSuccess();
            } else {
                shortToast("绑定手机号失败，请重新登录");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AliQtTracker.onPageStart("hs_sign_page");
        isOn = true;
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_sign_page");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOn = false;
    }

    @Subscriber(tag = "16")
    public void loginOk(String msg) {
        // Closes this screen when another login finished while it was in the background, such as
        // behind OldLoginActivity.
        if (!isOn) {
            finish();
        }
    }

    @Subscriber(tag = "65")
    public void loginCancle1(String msg) {
        finish();
    }

    @Subscriber(tag = "14")
    public void loginCancle(String msg) {
        finish();
    }
}
