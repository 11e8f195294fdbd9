/*
 * Drives a login screen that signs a user in by phone, password and SMS code, or through QQ,
 * WeChat or Weibo authorization, and then either completes the login or sends the user to bind a
 * phone. Requests go out through LoginPresenter, and the replies are handled in handleMessage,
 * which branches on message.what and message.arg1 to store server text, show the image-code
 * dialog, start the resend countdown or finish the login. Third-party SDK callbacks pass through
 * LoginListener into onLoginFinish. On authorization, onLoginFinish keeps the AuthResult in result
 * and sends it to requestLogin. A caller's listener is held in the LoginManager singleton rather
 * than in the Intent, and finish sets it back to null.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.QQManager;
import cn.markmjw.platform.WechatManager;
import cn.markmjw.platform.login.AuthResult;
import cn.markmjw.platform.login.ILoginListener;
import cn.markmjw.platform.login.qq.QQLoginHandler;
import cn.markmjw.platform.login.wechat.WechatLoginHandler;
import cn.markmjw.platform.login.weibo.WeiboLoginHandler;

import com.badoo.mobile.util.WeakHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.SessionId;
import com.calratra.radiopeanut.mvp.modle.TextStr;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.presenter.LoginPresenter;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.widget.dialog.ImgCodeDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * 登录页面
 */
public class OldLoginActivity extends BaseActivity<LoginPresenter> implements ImgCodeDialog.onImageCodeListener {

    /**
     * Extras key set only by the launch overload that receives a non-null listener; when true, the
     * SMS-login hop passes the LoginManager listener on instead of type and liveId.
     */
    private static final String EXT_NEED_LOGIN_CALLBACK = "ext_need_login_callback";

    @BindView(R.id.tv_phone)EditText mPhoneNumTxt;
    @BindView(R.id.tv_password)EditText mPasswordTxt;
    @BindView(R.id.tv_login)TextView mLoginTxt;
    @BindView(R.id.tvGetValidCode)TextView codeTv;
    @BindView(R.id.read_agreement_check) ImageView mReadAgreementCheck;
    @BindView(R.id.agreement_text) TextView mAgreementText;
    @BindView(R.id.etValidCode)EditText etValidCode;
    /**
     * Hidden while the soft keyboard is up and shown again when it closes; see initImmersionBar.
     */
    @BindView(R.id.bottom)View bottom;

    // 静态变量
    private static final int GET_AGREEMENT = 0x11000;

    /**
     * Last image captcha delivered by an arg1 16 reply; the image-code dialog opens at once only
     * when this is non-empty, otherwise showDialog defers it.
     */
    private String imgCode;
    /**
     * Created lazily on first need and then reused; later captchas reach it through setImgCode
     * while it is showing.
     */
    private ImgCodeDialog imgCodeDialog;
    private boolean isNeedLoginCallback = false; //是否需要自行激活某事件，如回调LoginListener等

    /**
     * Assigned in initData; onBackPressed, finish and the success paths dereference it, so they
     * depend on initData having run first.
     */
    private LoginManager mLoginManager;

    private WechatLoginHandler mWechatHandler;

    /**
     * Set when a code is requested and again when the login button passes validation;
     * reqValidateNum sends the value from the code request.
     */
    private String mPhone;
    private String mPassword;
    private String validCodeStr;//验证码

    /**
     * Drives the resend countdown; mRunnable reposts itself here, and onDestroy removes all
     * pending callbacks so no tick runs after the screen is gone.
     */
    private WeakHandler mWeakHandler;
    private Runnable mRunnable;
    /**
     * Countdown counter read and then decremented by mRunnable: starting at 60 the button shows
     * 60s down to 0s (61 ticks, one second apart), and on the tick that finds -1 it is reset to 60
     * and the button re-enabled.
     */
    private int mTime = 60;  // 60s时间
    /**
     * Flipped by onClick; clickLoginBtn refuses to log in while it is false.
     */
    private boolean mHasRead = false;  // 已经读了用户协议

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Adjust-pan combined with state-hidden makes the window pan rather than resize for the
        // keyboard, and no keyboard is shown on entry.
        mImmersionBar.navigationBarColor(R.color.black)
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        if (isPopup){
                            bottom.setVisibility(View.GONE);
                        }else {
                            bottom.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Each launch overload without a live id delegates to the four-argument form; type 0 is the
     * default.
     */
    public static void launch(Context context) {
        launch(context, null, 0);
    }

    public static void launch(Context context,int type) {
        launch(context, null, type);
    }

    public static void launch(Context context, LoginManager.DefaultListener listener) {
        launch(context, listener, 0);
    }

    /**
     * Only a boolean flag travels in the extras; the listener itself goes into the LoginManager
     * singleton. FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start the screen.
     */
    public static void launch(Context context, LoginManager.DefaultListener listener,int type) {
        Bundle bundle = new Bundle();
        if (listener != null) {
            LoginManager.getInstance().setDefaultListener(listener);
            bundle.putBoolean(EXT_NEED_LOGIN_CALLBACK, true);
        }
        bundle.putInt("type",type);
        Intent intent = new Intent(context, OldLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Carries the live id and bsid but registers no listener, so EXT_NEED_LOGIN_CALLBACK is
     * absent; with type 10000 a later success goes to LiveManager instead of finishing.
     */
    public static void launch(Context context,int type,String liveId,String bsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("bsid",bsId);
        bundle.putString("liveId",liveId);
        Intent intent = new Intent(context, OldLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login_old;
    }
    /**
     * Screen mode from the extras: 0 allows the SIM and mobile-data redirect in initData, and
     * 10000 sends a success to LiveManager.
     */
    int type;
    private String liveId;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        type = intent.getIntExtra("type",0);
        liveId = intent.getExtras().getString("liveId");
        bsId = intent.getExtras().getString("bsid");
    }

    /**
     * The three third-party buttons share lastClick, so a tap within 2000 ms of the last accepted
     * one is ignored; for example QQ at t=10000 and WeChat at t=11500 gives 1500 < 2000, and
     * WeChat is dropped. lastClick is stamped only after the login call.
     */
    @OnClick({R.id.forgetTv, R.id.wx_btn, R.id.msgLogin, R.id.qq_btn, R.id.tv_register, R.id.tvGetValidCode, R.id.weibo_btn, R.id.tv_login, R.id.back, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.qq_btn:
                if (System.currentTimeMillis()-lastClick<2000){
                    return;
                }
                loginType = "QQ";
                loginQQ();
                lastClick = System.currentTimeMillis();
                break;
            case R.id.wx_btn:
                if (System.currentTimeMillis()-lastClick<2000){
                    return;
                }
                loginType = "微信快速登录";
                loginWechat();
                lastClick = System.currentTimeMillis();
                break;
            case R.id.weibo_btn:
                if (System.currentTimeMillis()-lastClick<2000){
                    return;
                }
                loginType = "微博";
                loginWeibo();
                lastClick = System.currentTimeMillis();
                break;

            // 登录
            case R.id.tv_login:
                loginType = "手机号";
                clickLoginBtn();
                break;
            // 注册
            case R.id.tv_register:
                // A null textStr means the server text has not arrived, and registration proceeds;
                // when is_edit_register is 1 the server's message is shown instead.
                if (textStr!=null&&textStr.is_edit_register ==1){
                    shortToast(textStr.is_edit_register_text);
                    return;
                }
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.back://返回
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.msgLogin://快捷登录
                // With a caller listener it is handed to MsgLoginActivity; otherwise type and
                // liveId are passed. Either way this screen then finishes.
                if (isNeedLoginCallback){
                    MsgLoginActivity.launch(this,mPhoneNumTxt.getText().toString().trim(),
                            mLoginManager.getDefaultListener());
                }else MsgLoginActivity.launch(this,mPhoneNumTxt.getText().toString().trim(),type,liveId);
                finish();
                break;
            //验证码
            case R.id.tvGetValidCode://获取验证码
                Editable phone = mPhoneNumTxt.getText();
                // First step of the SMS flow: status 1 and isCheck true mark this checkRegister
                // call, so a failure reply offers registration. The button stays unclickable until
                // a reply re-enables it.
                if (phone==null||phone.toString().isEmpty()){
                    shortToast(R.string.empty_phone);
                    break;
                }
                isCheck = true;
                codeTv.setClickable(false);
                mPhone = phone.toString();
                CommonParam param = new CommonParam();
                param.put("phone",mPhone);
                param.put("status",1);
                BytedanceTracker.trackVerificationGet("登录");
                mPresenter.checkRegister(Message.obtain(this,true),param);
                break;
            case R.id.forgetTv:
                ResetPasswordActivity.launch(this, getString(R.string.forget_password1));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports failure to the caller before closing; finish then clears the listener.
        if (mLoginManager.getDefaultListener()!=null){
            mLoginManager.getDefaultListener().onFailed();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoginManager = LoginManager.getInstance();
        // 初始化数据
        if (getIntent().getExtras() != null) {
            // The flag defaults to false when absent, so only the listener-carrying launch enables
            // it.
            isNeedLoginCallback = getIntent().getExtras().getBoolean(EXT_NEED_LOGIN_CALLBACK, false);
        }

        type = getIntent().getIntExtra("type",0);
        // With type 0, a SIM card and mobile data on, the user is forwarded to
        // LoginActivitybyPhone. finish does not return, so the rest of initData still runs on this
        // instance.
        if (AppUtil.ishasSimCard(this)&&type==0){
            if (NetworkUtil.getMobileDataState(this,null)){
                startActivity(new Intent(OldLoginActivity.this, LoginActivitybyPhone.class));
                finish();
            }
        }
        liveId = getIntent().getExtras().getString("liveId");
        bsId = getIntent().getExtras().getString("bsid");
        // Requests the server text that handleMessage stores in textStr for the registration
        // checks.
        mPresenter.getText(Message.obtain(this,100));
        mWeakHandler = new WeakHandler();
        // Each run shows the current count and posts itself again one second later until mTime
        // passes below zero.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mTime >= 0) {
                    codeTv.setText(mTime + "s");
                    codeTv.setClickable(false);
                    mWeakHandler.postDelayed(mRunnable, 1000);
                    mTime--;
                } else {
                    codeTv.setClickable(true);
                    codeTv.setText(R.string.send_confirm_code);
                    mTime = 60;
                }
            }
        };
        // Fetches an image captcha up front so imgCode is ready if an SMS request later asks for
        // image verification.
        mPresenter.getImageCode(Message.obtain(this),new CommonParam());
        // Constants.APP_AGREEMENT is static, so an agreement already fetched by another screen is
        // reused without a request.
        if (Constants.APP_AGREEMENT == null) {  // 重新请求用户协议
            reqAgreement();
        } else {
            setAppAggrement();
        }
    }

    @Override
    public void submit(String code) {
        reqValidateNum(code);
    }

    @Override
    public void changeImageCode() {
        CommonParam param = new CommonParam();
        mPresenter.getImageCode(Message.obtain(this),param);
    }

    /**
     * Set when an SMS reply demands image verification before any captcha has arrived; the next
     * captcha reply opens the dialog and clears it.
     */
    private boolean showDialog;
    /**
     * Posts every SDK status to the UI thread, because onLoginFinish updates views, loading state
     * and dialogs.
     */
    private class LoginListener implements ILoginListener {
        @Override
        public void loginStatus(final int code, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoginFinish(code, data);
                }
            });
        }
    }
    /**
     * True only for the first get-code step; cleared in reqValidateNum and once the failure prompt
     * is shown, so a failed second step does not offer registration.
     */
    private boolean isCheck;
    private String bsId;
    /**
     * Second step: re-sends the phone from the get-code tap with status "2" and the image code.
     */
    private void reqValidateNum(String code){
        isCheck = false;
        CommonParam param = new CommonParam();
        param.put("phone",mPhone);
        param.put("status","2");
        param.put("code",code);
        mPresenter.checkRegister(Message.obtain(this,false),param);
    }
    /**
     * Starts at 0, so the first third-party tap always passes the 2000 ms check.
     */
    private long lastClick;
    /**
     * Checks phone, password, code and agreement in that order, stopping at the first failure with
     * a toast. The password must then be longer than 5 characters: "12345" is rejected and
     * "123456" is accepted.
     */
    private void clickLoginBtn() {
        AliQtTracker.trackSignPage(TinyPref.getInstance().getString("pre_last_activity"),"账号密码登录");
        if (TextUtils.isEmpty(mPhoneNumTxt.getText().toString())){
            shortToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mPasswordTxt.getText().toString())){
            shortToast("请输入密码");
            return;
        }
        if (etValidCode.getText()==null || TextUtils.isEmpty(etValidCode.getText().toString())){
            shortToast("请输入验证码");
            return;
        }
        if (!mHasRead) {  // 没有读用户协议
            shortToast("请阅读并同意相关协议");
            return;
        }
        Editable etUserName = mPhoneNumTxt.getText();
        validCodeStr = etValidCode.getText().toString();
        if (etUserName!=null&&!etUserName.toString().isEmpty()) {
            mPhone = etUserName.toString();
            Editable etPassword = mPasswordTxt.getText();
            if (etPassword!=null&&!etPassword.toString().isEmpty()){
                mPassword = etPassword.toString();
                if (mPassword.length()>5){
                    // Disabled against repeated submits; handleMessage re-enables it on any reply.
                    mLoginTxt.setEnabled(false);
                    loginType = "本机号码一键登录";
                    reqLoginByPhone();
                }else {
                    shortToast("密码不能少于6位");
                }
            }
        }
    }
    /**
     * Kept so onActivityResult can forward results to the Weibo SDK.
     */
    WeiboLoginHandler weiboLoginHandler;

    /**
     * Label passed to both trackers for the outcome of the current attempt; each login button sets
     * it before starting.
     */
    private String loginType = "账号密码";
    private void loginWeibo() {
        weiboLoginHandler = new WeiboLoginHandler();
        // 设置只请求一个最简单的用户ID
        weiboLoginHandler.setRequestUserInfo(false);
        weiboLoginHandler.login(this, new LoginListener());
    }

    /**
     * The handler is kept in mWechatHandler because the WeChat response arrives later as an event
     * in onEvent and must reach the same handler.
     */
    private void loginWechat() {
        if (WechatManager.getInstance(this).isInstalled()) {
            mWechatHandler = new WechatLoginHandler(this);
            // 设置只请求一个最简单的用户ID
            mWechatHandler.setRequestUserInfo(false);
            mWechatHandler.login(new LoginListener());
        } else {
            shortToast("未安装微信");
        }
    }

    /**
     * Receives forwarded results in onActivityResult for request code 11101 with RESULT_OK.
     */
    QQLoginHandler qqHandler;
    public void loginQQ() {
        if (QQManager.isInstalled(this)) {
            qqHandler = new QQLoginHandler(this);
            // 设置只请求一个最简单的用户ID
            qqHandler.setRequestUserInfo(false);
            qqHandler.login(this,new LoginListener());
        } else {
            shortToast("QQ应用未安装");
        }

    }

    /**
     * Posts the tag "16" event that loginOk listens for. With type 10000 it only starts the
     * LiveManager request and leaves the screen open; otherwise it notifies the caller and
     * finishes.
     */
    private void onSuccess() {
        EventBusManager.getInstance().post("16","16");
        if (type==10000){
            new LiveManager(this).reqData(liveId,true);
        }else {
            if (mLoginManager.getDefaultListener() != null) {
                mLoginManager.getDefaultListener().onSuccess(this);
            }
            finish();
        }
    }

    /**
     * Only notifies the caller; the screen stays open so the user can retry.
     */
    private void onFailed() {
        if (mLoginManager.getDefaultListener() != null) {
            mLoginManager.getDefaultListener().onFailed();
        }
    }

    /**
     * Can run from a ClickableSpan, so it obtains a presenter if none exists yet; arg1 tags the
     * reply for handleMessage.
     */
    private void reqAgreement() {
        Message message = Message.obtain(this);
        message.arg1 = GET_AGREEMENT;
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getAppAgreement(message);
    }

    /**
     * code_sessionid is sent only once an SMS reply has stored a SessionId.
     */
    private void reqLoginByPhone() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("phone", mPhone);
        commonParam.put("pwd", mPassword);
        commonParam.put("code", validCodeStr);
        if (mSessionId!=null){
            commonParam.put("code_sessionid", mSessionId.sessionid);
        }
        showLoading();
        mPresenter.loginByPasswordWithSms(Message.obtain(this), commonParam);
    }

    /**
     * The platform id is sent as a string by concatenation, together with the SDK's openid and
     * access token.
     */
    private void requestLogin(AuthResult authResult) {
        // 第三方登录请求
        CommonParam commonParam = new CommonParam();
        commonParam.put("platform", authResult.from+"");
        commonParam.put("openid", authResult.id);
        commonParam.put("access_token", authResult.accessToken);
        mPresenter.loginByThird(Message.obtain(this), commonParam);
    }
    TextStr textStr;
    /**
     * Status handling: 0 tracks success, 2 shows loading, and 3 with an AuthResult starts the
     * server login. Status 1, statuses 4 to 6, and 3 without an AuthResult are tracked as failures
     * and reported through onFailed.
     */
    private void onLoginFinish(int errCode, Object data) {
        switch (errCode) {
            case 0:
                hideLoading();
                BytedanceTracker.trackLogin(loginType,true,true,"");
                AliQtTracker.trackSpSignPageResult(loginType,true,"");
                break;
            case 1:
                hideLoading();
                BytedanceTracker.trackLogin(loginType,true,false,"鉴权失败");
                AliQtTracker.trackSpSignPageResult(loginType,false,"鉴权失败");
                onFailed();
                break;
            case 2:
                showLoading();
                break;
            case 3: {
                if (data instanceof AuthResult) {
                    // Kept in result because the arg1 12 server reply copies it into
                    // LoginInfo.auth.
                    result = (AuthResult)data;// 授权成功
                    requestLogin(result);
                } else {
                    hideLoading();
                    BytedanceTracker.trackLogin(loginType,true,false,"鉴权失败");
                    AliQtTracker.trackSpSignPageResult(loginType,false,"鉴权失败");
                    onFailed();
                }
                break;
            }
            case 4:
                BytedanceTracker.trackLogin(loginType,true,false,"鉴权失败");
                AliQtTracker.trackSpSignPageResult(loginType,false,"鉴权失败");
                onFailed();
                break;
            case 5:
                BytedanceTracker.trackLogin(loginType,true,false,"鉴权失败");
                AliQtTracker.trackSpSignPageResult(loginType,false,"鉴权失败");
                onFailed();
                break;
            case 6:
                BytedanceTracker.trackLogin(loginType,true,false,"鉴权失败");
                AliQtTracker.trackSpSignPageResult(loginType,false,"鉴权失败");
                onFailed();
                break;
        }
    }

    /**
     * 显示用户协议
     */
    private void setAppAggrement() {
        // Populate mAgreementText
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The span offsets below rely on the 7-character prefix; e.g. with a 6-character protocol
        // title the first span covers 7 to 13, the comma sits at 13, and the privacy span starts
        // at 14.
        spannable.append("我已阅读并同意" + Constants.APP_AGREEMENT.user_protocol_title + "," + Constants.APP_AGREEMENT.privacy_policy_title);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Falls back to a new request if the cached agreement was cleared after the text
                // was built.
                if (Constants.APP_AGREEMENT == null) {  // 没有接收到服务器传过来的用户协议 ，再次请求
                    reqAgreement();
                }else {
                    ShopWebActivity.launch(OldLoginActivity.this, Constants.APP_AGREEMENT.user_protocol_url,
                            Constants.APP_AGREEMENT.user_protocol_title,false);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Opaque orange with no underline, so the titles read as links without the default
                // link style.
                ds.setColor(0xffffaf00);
                ds.setUnderlineText(false);
            }
        }, 7, (7 + Constants.APP_AGREEMENT.user_protocol_title.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts one past the comma that separates the two titles.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (Constants.APP_AGREEMENT == null) {  // 没有接收到服务器传过来的用户协议 ，再次请求
                    reqAgreement();
                }else {
                    ShopWebActivity.launch(OldLoginActivity.this, Constants.APP_AGREEMENT.privacy_policy_url,
                            Constants.APP_AGREEMENT.privacy_policy_title,false);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xffffaf00);
                ds.setUnderlineText(false);
            }
        }, (7 + Constants.APP_AGREEMENT.user_protocol_title.length() + 1),
                (7 + Constants.APP_AGREEMENT.user_protocol_title.length() + 1+ Constants.APP_AGREEMENT.privacy_policy_title.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementText.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the icon for the new state and then flips mHasRead, which gates clickLoginBtn.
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
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Every reply, success or failure, re-enables the login button and hides loading.
        mLoginTxt.setEnabled(true);
        hideLoading();
        if (message.what == 1001) {

            if (GET_AGREEMENT == message.arg1) {
                Constants.APP_AGREEMENT = (AppAgreement) message.obj;
                setAppAggrement();
            }else if (message.arg1==100){
                textStr = (TextStr) message.obj;
            }else if (17==message.arg1){  // 获取短信验证码
                // An empty sessionid means image verification is needed: the button is re-enabled,
                // and the dialog opens if a captcha is present or is deferred with showDialog. A
                // non-empty one closes the dialog and starts the countdown after 100 ms.
                mSessionId = (SessionId)message.obj;
                if (TextUtils.isEmpty(mSessionId.sessionid)){
                    codeTv.setClickable(true);
                    if (!TextUtils.isEmpty(imgCode)){
                        if (imgCodeDialog ==null){
                            imgCodeDialog = ImgCodeDialog.create(this,imgCode);
                        }
                        imgCodeDialog.setListener(this);
                        imgCodeDialog.show();
                    }else showDialog = true;
                }else {
                    if (imgCodeDialog!=null&&imgCodeDialog.isShowing()){
                        imgCodeDialog.dismiss();
                    }
                    mWeakHandler.postDelayed(mRunnable, 100);
                    shortToast(R.string.send_success);
                }
            }else if (message.arg1==16){//验证码
                imgCode = (String)message.obj;
                if (showDialog){
                    showDialog=false;
                    if (imgCodeDialog ==null){
                        imgCodeDialog = ImgCodeDialog.create(this,(String)message.obj);
                    }
                    imgCodeDialog.setListener(this);
                    imgCodeDialog.show();
                }else if (imgCodeDialog!=null&&imgCodeDialog.isShowing()){
                    imgCodeDialog.setImgCode(imgCode);
                }
            } else {
                // The remaining success replies carry a User; arg1 11 marks a password login, and
                // 12 marks a third-party one and copies the saved AuthResult.
                LoginInfo loginInfo = new LoginInfo();

                loginInfo.user = (User)message.obj;
                if (message.arg1 == 11) {

                    hideLoading();
                    loginInfo.user.isThird = false;
                    loginInfo.auth = new AuthResult();
                    shortToast(R.string.login_success);
                    BytedanceTracker.trackLogin(loginType,true,true,"");
                    AliQtTracker.trackSpSignPageResult(loginType,true,"");
                } else if (message.arg1 == 12) {
                    hideLoading();
                    loginInfo.user.isThird = true;
                    loginInfo.auth = new AuthResult();
                    loginInfo.auth.copy(result);
                }
                // A user without a bound phone goes to a bind screen, the one-tap version only
                // with a SIM card and mobile data; a bound user is stored through
                // LoginManager.login before onSuccess.
                if (!loginInfo.user.bindphone) {
                    if (AppUtil.ishasSimCard(this)){
                        if (NetworkUtil.getMobileDataState(this,null)) {
                            BindActivitybyPhone.launch(OldLoginActivity.this, mLoginManager.getDefaultListener(), loginInfo.user.bind_id,
                                    loginInfo.user.image, loginInfo.user.intro, loginInfo.user.gender, loginInfo.user.nickname);
                        }else {
                            BindPhoneActivity.launch(this, false, loginInfo.user.bind_id,
                                    loginInfo.user.image, loginInfo.user.intro, loginInfo.user.gender, loginInfo.user.nickname);
                        }
                    }else {
                        BindPhoneActivity.launch(this, false, loginInfo.user.bind_id,
                                loginInfo.user.image, loginInfo.user.intro, loginInfo.user.gender, loginInfo.user.nickname);
                    }
                } else {
                    shortToast(R.string.login_success);
                    BytedanceTracker.trackLogin(loginType,true,true,"");
                    AliQtTracker.trackSpSignPageResult(loginType,true,"");
                    mLoginManager.login(loginInfo);//激活登录信息更新;
                    onSuccess();
                }
            }
        } else {
            hideLoading();
            // On a failed first-step check the dialog's cancel button carries the register label,
            // so onCancle opens RegisterActivity prefilled with mPhone, and onSure does nothing.
            if (message.arg1 ==17){
                if (isCheck){
                    isCheck=false;
                    TipsDialog dialog = new TipsDialog.Builder(this)
                            .setContent("当前手机号还未注册")
                            .setCancleText("注册新用户")
                            .setConfirmText("取消")
                            .build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onCancle() {
                            if (textStr!=null&&textStr.is_edit_register ==1){
                                shortToast(textStr.is_edit_register_text);
                                return;
                            }
                            Intent intent =  new Intent(OldLoginActivity.this, RegisterActivity.class);
                            intent.putExtra("extra_stringinfo",mPhone);
                            startActivity(intent);
                        }

                        @Override
                        public void onSure() {
                        }
                    });
                    dialog.show();
                }
                // Re-enabled after a failure in either step so the user can request again.
                codeTv.setClickable(true);
            }
        }
    }
    AuthResult result;

    @Override
    public void finish() {
        super.finish();
        mLoginManager.setDefaultListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideLoading();
        if (requestCode == 11101 && resultCode == RESULT_OK) {
            qqHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboLoginHandler!=null){
            weiboLoginHandler.onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 202:
                    if (data.getBooleanExtra("bind_success", false)){
                        onSuccess();
                    } else shortToast("绑定手机号失败，请重新登录");
                    break;
            }
        }
    }

    /**
     * True between onResume and onStop, and read by loginOk.
     */
    private boolean isOn;
    @Override
    protected void onResume() {
        super.onResume();
        AliQtTracker.onPageStart("hs_sign_page");
        isOn=true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliQtTracker.onPageEnd("hs_sign_page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOn=false;
    }

    @Subscriber(tag = "16")
    public void loginOk(String msg){
        if (!isOn){
            finish();
        }
    }
    @Subscriber(tag = "14")
    public void loginCancle(String msg){
        finish();
    }
    @Subscriber(tag = "65")
    public void loginCancle1(String msg){
        finish();
    }
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Latest SMS-request reply; when non-null its sessionid is added to the password login
     * request.
     */
    private SessionId mSessionId;
}
