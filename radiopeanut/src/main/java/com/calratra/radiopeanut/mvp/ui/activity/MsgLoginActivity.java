/*
 * Drives a login screen that signs in with a phone number and SMS code, or through QQ, WeChat or
 * Weibo, and requires the agreement box to be ticked first. Each request goes through
 * LoginPresenter, and every result comes back into handleMessage, which dispatches on message.what
 * and arg1. Third-party SDK callbacks go through LoginListener to onLoginFinish on the UI thread,
 * which then asks the server to log in with the returned token. Sending a code can require an
 * image-code dialog before the SMS goes out. A successful login is stored in the LoginManager
 * singleton, whose default listener is notified, and is broadcast on event-bus tag "16".
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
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
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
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

import timber.log.Timber;

/**
 * @Description: 登录
 */
public class MsgLoginActivity extends BaseActivity<LoginPresenter> implements ImgCodeDialog.onImageCodeListener {
    /**
     * Last AuthResult from a third-party SDK; handleMessage copies it into LoginInfo.auth when the
     * server's third-party login result (arg1 12) arrives.
     */
    AuthResult result;
    @BindView(R.id.tv_phone)
    EditText mPhoneNumTxt;
    @BindView(R.id.tv_password)
    EditText mPasswordTxt;
    @BindView(R.id.tv_login)
    TextView mLoginTxt;
    @BindView(R.id.tv_forget)
    TextView codeTv;
    /**
     * Phone number from the intent extra or the input box; the send-code, image-code and login
     * requests all read it.
     */
    private String mPhone;
    private String mPassword;
    //验证码计时
    private Runnable mRunnable;
    private WeakHandler mWeakHandler;
    /**
     * Seconds left on the send-code countdown: reset to 60, counted down to 0 by mRunnable, then
     * reset to 60 again.
     */
    private int mTime;
    private WechatLoginHandler mWechatHandler;
    QQLoginHandler qqHandler;
    private final static String EXT_NEED_LOGIN_CALLBACK = "ext_need_login_callback";
    private boolean isNeedLoginCallback = false;
    private String loginType = "验证码登录";
    //其他登录
    WeiboLoginHandler weiboLoginHandler;
    /**
     * Value from the launch intent; 10000 makes onSuccess hand off to LiveManager with liveId
     * instead of finishing.
     */
    private int type;
    private String liveId;

    /**
     * Session id returned when the SMS code is sent; reqLoginByPhone adds it as code_sessionid
     * when present.
     */
    SessionId mSessionId;
    /**
     * Time of the last accepted QQ, WeChat or Weibo tap, shared by all three so any second tap
     * within 2000 ms is ignored.
     */
    private long lastClick;
    @BindView(R.id.agreement_text)
    TextView mAgreementText;
    @BindView(R.id.read_agreement_check)
    ImageView mReadAgreementCheck;
    private static final int GET_AGREEMENT = 69632;
    /**
     * Agreement tick state, toggled only by the listener set in setAppAggrement; clickLoginBtn
     * refuses to log in while it is false.
     */
    private boolean mHasRead;
    private LoginManager mLoginManager;
    /**
     * True only for the send-code check started by the tv_forget button, so the "not registered"
     * dialog is shown for that request and not for the image-code retry.
     */
    private boolean isCheck;
    /**
     * Set when an image-code dialog is needed before any image code has loaded, so the arg1 16
     * result opens the dialog as soon as the code arrives.
     */
    private boolean showDialog;
    private String imgCode;
    ImgCodeDialog imgCodeDialog;

    /**
     * Registration switch from the server; when is_edit_register is 1 both register entry points
     * show its text instead of opening RegisterActivity.
     */
    private TextStr textStr;

    @OnClick({R.id.back, R.id.tv_forget, R.id.tv_register, R.id.weibo_btn, R.id.tv_login,
            R.id.wx_btn, R.id.msgLogin, R.id.qq_btn, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.qq_btn:
                // Throttle: taps within 2000 ms of the last accepted third-party tap are dropped;
                // lastClick is updated only after the login has been started.
                if (System.currentTimeMillis() - lastClick < 2000) {
                    return;
                }
                loginType = "QQ";
                loginQQ();
                lastClick = System.currentTimeMillis();
                break;
            case R.id.back:
                EventBusManager.getInstance().post("14", "14");
                MsgLoginActivity.this.finish();
                break;
            case R.id.tv_forget:
                //发送验证码
                Editable text = mPhoneNumTxt.getText();
                if (text == null || text.toString().isEmpty()) {
                    shortToast(R.string.empty_phone);
                    return;
                }
                // Marks this check as coming from the button and disables the button until a
                // result re-enables it, so a second request cannot be sent while one is running.
                isCheck = true;
                codeTv.setClickable(false);
                mPhone = text.toString();
                CommonParam param = new CommonParam();
                param.put("phone", mPhone);
                param.put("status", 1);//1登入 2注册
                BytedanceTracker.trackVerificationGet("登录");
                mPresenter.checkRegister(Message.obtain(this, true), param);
                break;
            case R.id.tv_register:
                if (textStr != null && textStr.is_edit_register == 1) {
                    shortToast(textStr.is_edit_register_text);
                    return;
                }
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login:
                clickLoginBtn();
                break;
            case R.id.wx_btn:
                if (System.currentTimeMillis() - lastClick < 2000) {
                    return;
                }
                loginType = "微信快速登录";
                loginWechat();
                lastClick = System.currentTimeMillis();
                break;
            case R.id.msgLogin:
                // Switches to the other login screen and closes this one.
                OldLoginActivity.launch(MsgLoginActivity.this, 1);
                this.finish();
                break;
            case R.id.weibo_btn:
                if (System.currentTimeMillis() - lastClick < 2000) {
                    return;
                }
                loginType = "微博";
                loginWeibo();
                lastClick = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the default listener that login failed whether or not this screen was launched
        // with a callback, then closes normally.
        if (mLoginManager.getDefaultListener() != null) {
            mLoginManager.getDefaultListener().onFailed();
        }
        super.onBackPressed();
    }

    private void clickLoginBtn() {
        AliQtTracker.trackSignPage(TinyPref.getInstance().getString("pre_last_activity"), "验证码登录");
        loginType = "验证码登录";
        // Checks run in order: phone, code, then the agreement tick; the first that fails shows a
        // toast and stops, before the button is disabled.
        if (TextUtils.isEmpty(mPhoneNumTxt.getText().toString())) {
            shortToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mPasswordTxt.getText().toString())) {
            shortToast("请输入验证码");
            return;
        }
        if (!mHasRead) {
            shortToast("请阅读并同意相关协议");
            return;
        }
        Editable text = mPhoneNumTxt.getText();
        if (text == null || text.toString().isEmpty()) {
            shortToast(R.string.empty_phone);
            return;
        }
        mPhone = text.toString();
        mPassword = mPasswordTxt.getText().toString();
        if (TextUtils.isEmpty(mPassword)) {
            shortToast("请输入验证码");
            return;
        }
        // Disabled until handleMessage re-enables it, which happens on every presenter result, so
        // double taps send only one SMS login.
        mLoginTxt.setEnabled(false);
        reqLoginByPhone();
    }

    private void loginWeibo() {
        weiboLoginHandler = new WeiboLoginHandler();
        weiboLoginHandler.setRequestUserInfo(false);
        // Started without a user-info request; the result arrives in LoginListener, and Weibo
        // relies on onActivityResult forwarding to this handler.
        weiboLoginHandler.login(this, new LoginListener());
    }

    private void loginWechat() {
        if (WechatManager.getInstance(this).isInstalled()) {
            mWechatHandler = new WechatLoginHandler(this);
            mWechatHandler.setRequestUserInfo(false);
            // The WeChat reply reaches this handler only through onEvent(SendAuth.Resp), which
            // forwards it while mWechatHandler is set.
            mWechatHandler.login(new LoginListener());
        } else {
            shortToast("未安装微信");
        }
    }

    public void loginQQ() {
        if (QQManager.isInstalled(this)) {
            qqHandler = new QQLoginHandler(this);
            qqHandler.setRequestUserInfo(false);
            // QQ results come back through onActivityResult, which forwards only request code
            // 11101 with RESULT_OK to this handler.
            qqHandler.login(this, new LoginListener());
        } else {
            shortToast("QQ应用未安装");
        }
    }

    /**
     * 登录成功
     */
    private void onSuccess() {
        // Broadcasts tag "16" first, so other stopped login screens subscribed in loginOk finish
        // themselves.
        EventBusManager.getInstance().post("16", "16");
        // With type 10000 this screen stays open and LiveManager requests the live room data; in
        // every other case the listener is notified only if the launch asked for a callback, and
        // the screen then finishes.
        if (type == 10000) {
            new LiveManager(this).reqData(liveId, true);
        } else {
            if (isNeedLoginCallback && mLoginManager.getDefaultListener() != null) {
                mLoginManager.getDefaultListener().onSuccess(this);
            }
            finish();
        }
    }

    /**
     * 登录取消
     */
    private void onFailed() {
        // Only notifies; the screen stays open so the user can try another login method.
        if (isNeedLoginCallback && mLoginManager.getDefaultListener() != null) {
            mLoginManager.getDefaultListener().onFailed();
        }
    }

    private void reqLoginByPhone() {
        CommonParam param = new CommonParam();
        param.put("phone", mPhone);
        param.put("code", mPassword);
        if (mSessionId != null) {
            param.put("code_sessionid", mSessionId.sessionid);
        }
        // The result comes back to handleMessage with arg1 13 on success.
        mPresenter.loginBySms(Message.obtain(this), param);
    }

    /**
     * Sends the SDK's platform code, openid and access token to the server; the reply comes back
     * with arg1 12.
     */
    private void requestLogin(AuthResult auth) {
        CommonParam param = new CommonParam();
        param.put("platform", auth.from + "");
        param.put("openid", auth.id);
        param.put("access_token", auth.accessToken);
        mPresenter.loginByThird(Message.obtain(this), param);
    }

    /**
     * Status codes from the login SDK: 2 shows the loading view, 3 carries the auth result and
     * starts the server login, 0 reports success, and 1 and 4 to 6 are tracked as auth failures
     * and notify onFailed; any other value is ignored.
     */
    private void onLoginFinish(int status, Object obj) {
        Timber.e("-------------------onLoginFinish" + status);
        switch (status) {
            case 0:
                hideLoading();
                shortToast(R.string.login_success);
                BytedanceTracker.trackLogin(loginType, true, true, "");
                AliQtTracker.trackSpSignPageResult(loginType, true, "");

                break;
            case 1:
                hideLoading();
                shortToast("登录失败");
                BytedanceTracker.trackLogin(loginType, true, false, "鉴权失败");
                AliQtTracker.trackSpSignPageResult(loginType, false, "鉴权失败");

                onFailed();
                break;
            case 2:
                showLoading();
                break;
            case 3:
                // Status 3 without an AuthResult is treated as a failure, because requestLogin
                // needs its id and token.
                if (obj instanceof AuthResult) {
                    result = (AuthResult) obj;
                    requestLogin((AuthResult) obj);
                } else {
                    hideLoading();
                    BytedanceTracker.trackLogin(loginType, true, false, "鉴权失败");
                    AliQtTracker.trackSpSignPageResult(loginType, false, "鉴权失败");
                    onFailed();
                }
                break;
            case 4:
                BytedanceTracker.trackLogin(loginType, true, false, "鉴权失败");
                AliQtTracker.trackSpSignPageResult(loginType, false, "鉴权失败");
                onFailed();

                break;
            case 5:
                BytedanceTracker.trackLogin(loginType, true, false, "鉴权失败");
                AliQtTracker.trackSpSignPageResult(loginType, false, "鉴权失败");
                onFailed();

                break;
            case 6:
                BytedanceTracker.trackLogin(loginType, true, false, "鉴权失败");
                AliQtTracker.trackSpSignPageResult(loginType, false, "鉴权失败");
                onFailed();

                break;
        }
    }

    /**
     * True between onResume and onStop; loginOk uses it to finish only screens that are not in the
     * foreground.
     */
    private boolean isOn;

    private void reqAgreement() {
        Message message = Message.obtain(this);
        message.arg1 = GET_AGREEMENT;
        // The presenter may be null when this is reached from an agreement link before it has been
        // set, so it is created on demand.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getAppAgreement(message);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_msglogin;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the register switch text (arg1 100) and an image code (arg1 16) up front, so both
        // are ready when needed.
        mPresenter.getText(Message.obtain(this, 100));
        mLoginManager = LoginManager.getInstance();
        mWeakHandler = new WeakHandler();
        mTime = 60;
        mLoginManager = LoginManager.getInstance();
        mPresenter.getImageCode(Message.obtain(this), new CommonParam());
        // Countdown step: shows mTime, then reposts itself every second while mTime is at least 0.
        // Starting at 60 it shows "60s" down to "0s", 61 ticks, and then re-enables the button
        // with the send text and resets mTime to 60.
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
        // The callback flag is set only by the launch overload that receives a non-null listener.
        if (getIntent().getExtras() != null) {
            isNeedLoginCallback = getIntent().getExtras().getBoolean(EXT_NEED_LOGIN_CALLBACK, false);
        }
        mPhone = getIntent().getExtras().getString("phone", "");
        type = getIntent().getExtras().getInt("type", 0);
        liveId = getIntent().getExtras().getString("liveId", "");
        mPhoneNumTxt.setText(mPhone);


        // The agreement is cached in Constants; when it is absent it is fetched, and the arg1
        // GET_AGREEMENT result calls setAppAggrement. Until then the tick box has no click
        // listener.
        if (Constants.APP_AGREEMENT != null) {
            setAppAggrement();
        } else {
            reqAgreement();
        }
    }

    private void setAppAggrement() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The leading phrase is 7 characters, so the user-protocol title starts at index 7, a
        // one-character comma follows it, and the privacy title starts after the comma.
        spannableStringBuilder.append("我已阅读并同意" +
                Constants.APP_AGREEMENT.user_protocol_title +
                "," +
                Constants.APP_AGREEMENT.privacy_policy_title);
        // Span over the user-protocol title; for example, a title of length 6 gives the range 7 to
        // 13, and the comma then sits at index 13.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (Constants.APP_AGREEMENT == null) {
                    reqAgreement();
                } else {
                    ShopWebActivity.launch(MsgLoginActivity.this, Constants.APP_AGREEMENT.user_protocol_url,
                            Constants.APP_AGREEMENT.user_protocol_title, false);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFFFFAF00);
                ds.setUnderlineText(false);
            }
        }, 7, 7 + Constants.APP_AGREEMENT.user_protocol_title.length(), 33);
        // Span over the privacy title, starting one past the comma; with both titles of length 6
        // it covers 14 to 20.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (Constants.APP_AGREEMENT == null) {
                    reqAgreement();
                } else {
                    ShopWebActivity.launch(MsgLoginActivity.this, Constants.APP_AGREEMENT.privacy_policy_url,
                            Constants.APP_AGREEMENT.privacy_policy_title, false);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFFFFAF00);
                ds.setUnderlineText(false);
            }
        }, 7 + Constants.APP_AGREEMENT.user_protocol_title.length() + 1,
                7 + Constants.APP_AGREEMENT.user_protocol_title.length() + 1 + Constants.APP_AGREEMENT.privacy_policy_title.length(), 33);
        mAgreementText.setText(spannableStringBuilder);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());


        // Flips the tick image and mHasRead together, so the image always matches the state that
        // clickLoginBtn checks.
        mReadAgreementCheck.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mHasRead) {
                mReadAgreementCheck.setImageResource(R.mipmap.icon_not_read_agreement);
            } else {
                mReadAgreementCheck.setImageResource(R.mipmap.icon_choose);
            }
            mHasRead = !mHasRead;
        });
    }

    @Subscriber
    public void onEvent(SendAuth.Resp resp) {
        if (null != mWechatHandler) {
            mWechatHandler.handleResponse(resp);
        }
    }

    /**
     * 是否使用 eventBus
     */
    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // Every presenter result re-enables the login button and hides loading before dispatching;
        // with what 1001 the branch is chosen by arg1, and any other what goes to the else branch.
        mLoginTxt.setEnabled(true);
        hideLoading();
        if (message.what == 1001) {
            if (message.arg1 == 17) {
                mSessionId = (SessionId) message.obj;
                // An empty session id means the server wants an image code: the code is shown in
                // the dialog if one has loaded; otherwise showDialog defers the dialog to the arg1
                // 16 result.
                if (TextUtils.isEmpty(mSessionId.sessionid)) {
                    codeTv.setClickable(true);
                    if (!TextUtils.isEmpty(imgCode)) {
                        if (imgCodeDialog == null) {
                            imgCodeDialog = ImgCodeDialog.create(this, imgCode);
                        }
                        imgCodeDialog.setListener(this);
                        imgCodeDialog.show();
                    } else {
                        showDialog = true;
                    }

                } else {
                    if (imgCodeDialog != null && imgCodeDialog.isShowing()) {
                        imgCodeDialog.dismiss();
                    }
                    // A session id means the SMS was sent; the countdown starts after 100 ms and
                    // the image dialog is closed if it is open.
                    mWeakHandler.postDelayed(mRunnable, 100);
                    shortToast(R.string.send_success);
                }
            } else if (message.arg1 == 12) {
                // Third-party login result: the user is flagged as third-party and the stored auth
                // result is copied in.
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.user = (User) message.obj;
                loginInfo.user.isThird = true;
                loginInfo.auth = new AuthResult();
                loginInfo.auth.copy(result);
                // An account without a bound phone goes to phone binding: the phone-number auth
                // screen when there is a SIM card and mobile data is on, otherwise the manual
                // binding screen. Only the account with a bound phone is stored and finished here.
                if (!loginInfo.user.bindphone && loginInfo.user.isThird) {
                    if (AppUtil.ishasSimCard(this) && NetworkUtil.getMobileDataState(this, null)) {
                        //第三方没绑定手机 使用号码认证功能
                        BindActivitybyPhone.launch(this, mLoginManager.getDefaultListener(),
                                loginInfo.user.bind_id,
                                loginInfo.user.image,
                                loginInfo.user.intro,
                                loginInfo.user.gender,
                                loginInfo.user.nickname
                        );
                    } else {
                        BindPhoneActivity.launch(this, false, loginInfo.user.bind_id,
                                loginInfo.user.image,
                                loginInfo.user.intro,
                                loginInfo.user.gender,
                                loginInfo.user.nickname
                        );
                    }
                } else {
                    shortToast(R.string.login_success);
                    BytedanceTracker.trackLogin(loginType, true, true, "");
                    AliQtTracker.trackSpSignPageResult(loginType, true, "");
                    mLoginManager.login(loginInfo);
                    onSuccess();
                }
            } else if (message.arg1 == 13) {
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.user = (User) message.obj;
                loginInfo.user.isThird = false;
                loginInfo.auth = new AuthResult();
                mLoginManager.login(loginInfo);
                shortToast(R.string.login_success);
                BytedanceTracker.trackLogin(loginType, true, true, "");
                AliQtTracker.trackSpSignPageResult(loginType, true, "");
                onSuccess();
            } else if (message.arg1 == 16) {
                // The latest image code is always stored; it refreshes the dialog if the dialog is
                // open, or opens the dialog when a send request is waiting for it.
                imgCode = (String) message.obj;
                if (showDialog) {
                    showDialog = false;
                    if (imgCodeDialog == null) {
                        imgCodeDialog = ImgCodeDialog.create(this, (String) message.obj);
                    }
                    imgCodeDialog.setListener(this);
                    imgCodeDialog.show();
                } else {
                    if (imgCodeDialog != null && imgCodeDialog.isShowing()) {
                        imgCodeDialog.setImgCode(imgCode);
                    }
                }
            } else if (GET_AGREEMENT == message.arg1) {
                Constants.APP_AGREEMENT = (AppAgreement) message.obj;
                setAppAggrement();
            } else if (message.arg1 == 100) {
                textStr = (TextStr) message.obj;
            }
        } else {
            //验证码发送
            if (message.arg1 == 17) {
                // Shown only for the button's own check; the onCancle action is the one tied to
                // the "register new user" label and opens registration with the phone prefilled.
                if (isCheck) {
                    isCheck = false;
                    TipsDialog dialog = new TipsDialog.Builder(this).setContent("当前手机号还未注册").setCancleText("注册新用户").setConfirmText("取消").build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            if (textStr != null && textStr.is_edit_register == 1) {
                                shortToast(textStr.is_edit_register_text);
                                return;
                            }
                            Intent intent = new Intent(MsgLoginActivity.this, RegisterActivity.class);
                            intent.putExtra("extra_stringinfo", mPhone);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
                codeTv.setClickable(true);
            }
            // Every result outside what 1001 fetches a fresh image code, so the next dialog shows
            // a new one.
            mPresenter.getImageCode(Message.obtain(this), new CommonParam());
        }

    }


    @Override
    public void submit(String code) {
        // Called by the image-code dialog with the code the user typed.
        reqValidateNum(code);
    }

    @Override
    public void changeImageCode() {
        mPresenter.getImageCode(Message.obtain(this), new CommonParam());

    }

    /**
     * Clears isCheck so a failure here does not open the "not registered" dialog, then sends
     * status "2" with the image code; a success returns a session id with arg1 17.
     */
    private void reqValidateNum(String code) {
        isCheck = false;
        CommonParam param = new CommonParam();
        param.put("phone", mPhone);
        param.put("status", "2");
        param.put("code", code);//1登入 2注册
        mPresenter.checkRegister(Message.obtain(this, false), param);
    }

    /**
     * 获取登录信息，成功或失败
     */
    private class LoginListener implements ILoginListener {

        @Override
        public void loginStatus(int status, final Object obj) {
            // Moves every SDK status onto the main thread, so onLoginFinish and its UI calls
            // always run there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoginFinish(status, obj);
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the shared default listener once this screen closes, so a later login cannot
        // notify a stale caller.
        mLoginManager.setDefaultListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11101) {
            if (resultCode == Activity.RESULT_OK) {
                qqHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (null != weiboLoginHandler) {
            weiboLoginHandler.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request 202 is answered by the binding screens: bind_success completes the login through
        // onSuccess, and any other result shows a toast and stays here.
        if (resultCode == Activity.RESULT_OK && requestCode == 202) {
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
        isOn = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOn = false;
    }

    @Subscriber(tag = "16")
    public void loginOk(String data) {
        // Closes this screen when another one has broadcast a login success, but only if this one
        // is stopped.
        if (!isOn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown step so the runnable does not touch views after destroy.
        mWeakHandler.removeCallbacksAndMessages(null);
    }

    public static void launch(Context context, String phone) {
        launch(context, phone, null);
    }

    /**
     * Only a flag is put in the extras when a listener is given; the activity reads the listener
     * from LoginManager later. FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context.
     */
    public static void launch(Context context, String phone, LoginManager.DefaultListener defaultListener) {
        Bundle extras = new Bundle();
        if (defaultListener != null) {
            extras.putBoolean(EXT_NEED_LOGIN_CALLBACK, true);
        }
        extras.putString("phone", phone);
        Intent intent = new Intent(context, MsgLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }


    /**
     * Used for login from a live room: type and liveId decide what onSuccess does, and this
     * variant sets no callback flag.
     */
    public static void launch(Context context, String phone, int type, String liveId) {
        Bundle extras = new Bundle();
        extras.putString("phone", phone);
        extras.putInt("type", type);
        extras.putString("liveId", liveId);
        Intent intent = new Intent(context, MsgLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Subscriber(tag = "65")
    public void loginCancle1(String data) {
        finish();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).keyboardMode(18)
                .statusBarDarkFont(true).init();
    }

}
