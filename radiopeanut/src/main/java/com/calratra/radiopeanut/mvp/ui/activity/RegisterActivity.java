/*
 * Drives a phone-number sign-up screen: it loads a captcha image and agreement links at start,
 * sends an SMS code (behind a captcha dialog when the server asks for one), checks the form and
 * submits the new account. Every presenter request is given a Message addressed to this activity,
 * and each reply comes back through handleMessage, which dispatches on what and arg1. The shared
 * state along this path is mSessionId from the code-sending replies, which register needs, plus
 * imgCode and showDialog, which coordinate the captcha dialog. A WeakHandler runs the 60-second
 * resend countdown and the nickname debounce.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.AggrementData;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.SessionId;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.presenter.LoginPresenter;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.widget.dialog.ImgCodeDialog;
import com.calratra.radiopeanut.widget.dialog.SexSettingDialog;

import java.util.Random;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Implements the captcha dialog's listener, so the dialog calls submit with the typed code and
 * changeImageCode to ask for a new image.
 */
public class RegisterActivity extends BaseActivity<LoginPresenter> implements ImgCodeDialog.onImageCodeListener{

    /**
     * Put in arg1 of the request made by reqAgreement, so handleMessage can tell that reply apart
     * from the presenter's own numeric reply codes.
     */
    private static final int GET_AGREEMENT = 69632;

    /**
     * Builds the random digit suffix for the default nickname, using digits 0 to 8 only.
     */
    public String getNum() {
        Random random = new Random();
        String result="";
        // The bound 5 + nextInt(5) is drawn again on every check, so the final length varies from
        // run to run rather than being fixed at the start.
        for (int i=0;i<5+random.nextInt(5);i++){
            result+=random.nextInt(9);
        }
        return result;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period of the page is reported once.
        AliQtTracker.onPageStart("hs_register_page");
    }

    @BindView(R.id.tv_phone)
    EditText mPhoneNumTxt;

    @BindView(R.id.tv_password)
    EditText mPasswordTxt;

    @BindView(R.id.tv_name)
    EditText mNameExt;

    @BindView(R.id.tv_confirm_password)
    EditText mConfirmPasswordTxt;

    @BindView(R.id.tv_confirm_code)
    EditText mConfirmCodeExt;

    @BindView(R.id.tv_send)
    TextView mSendConfirmTxt;

    @BindView(R.id.tv_register)
    TextView mRigisterTxt;

    @BindView(R.id.aggrementTv)
    TextView aggrementTv;

    @BindView(R.id.sexTv)
    TextView sexTv;

    @BindView(R.id.agreement_text)
    TextView mAgreementText;

    @BindView(R.id.read_agreement_check)
    ImageView mReadAgreementCheck;
    /**
     * Toggled by the checkbox image; the register click stops with a toast while this is false.
     */
    private boolean mHasRead = false;

    private String mName;
    private String mPhone;
    private String mConfirmCode;
    private String mPassword;

    /**
     * The countdown tick; it reposts itself every second through mWeakHandler and reads and
     * decrements mTime.
     */
    private Runnable mRunnable;
    private WeakHandler mWeakHandler;
    /**
     * Seconds left before the send button unlocks; the tick resets it to 60 once it drops below
     * zero.
     */
    private int mTime;
    private String mCookie;
    /**
     * Set by the code-sending replies (arg1 17 and 11); the register click refuses to submit while
     * it is null.
     */
    private SessionId mSessionId;
    /**
     * Raised by validLikeName and lowered by the arg1 13 reply or by any reply whose what is not
     * 1001.
     */
    private boolean isLoading;//避免连续提交请求

    //昵称输入防抖任务，当前不执行任何操作
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * These one-letter values are sent as the gender field of the register request.
     */
    private static final String MAN = "m";
    private static final String WOMAN = "f";

    private String gender;//默认男

    @Override
    public void initData(Bundle savedInstanceState) {
        // Prefills a nickname made of a fixed prefix plus getNum's digits, so the name check
        // passes without typing.
        mNameExt.setText("花生用户"+getNum());
        // A phone number passed in the intent is prefilled, and the cursor is moved to its end.
        String phone = getIntent().getStringExtra("extra_stringinfo");
        if(!TextUtils.isEmpty(phone)) {
            mPhoneNumTxt.setText(phone);
            mPhoneNumTxt.setSelection(phone.length());
        }
        gender = MAN;
        mWeakHandler = new WeakHandler();
        mTime = 60;
        CommonParam commonParam = new CommonParam();
        // Both requests start on entry, so the captcha image is often already in imgCode when the
        // server later asks for it.
        mPresenter.getImageCode(Message.obtain(this), commonParam);
        mPresenter.registerAggrement(Message.obtain(this));
        // Trace from 60: the first run shows "60s" and locks the button, and each following second
        // shows one less down to "0s"; the run after that sees -1, unlocks the button, restores
        // its label and resets mTime to 60.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if(mTime >= 0) {
                    mSendConfirmTxt.setText(mTime + "s");
                    mSendConfirmTxt.setClickable(false);
                    mWeakHandler.postDelayed(mRunnable, 1000);
                    --mTime;
                } else {
                    mSendConfirmTxt.setClickable(true);
                    mSendConfirmTxt.setText(R.string.send_confirm_code);
                    mTime = 60;
                }
            }
        };

        // Flips mHasRead and swaps the icon to match the new state.
        mReadAgreementCheck.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mHasRead) {
                mReadAgreementCheck.setImageResource(R.mipmap.icon_not_read_agreement);
            } else {
                mReadAgreementCheck.setImageResource(R.mipmap.icon_choose);
            }
            mHasRead = !mHasRead;
        });

        // The agreement object is held in a process-wide static, so only the first screen to open
        // needs to fetch it; otherwise the link text is built from the cached titles at once.
        if (Constants.APP_AGREEMENT == null) {
            reqAgreement();
        } else {
            setAppAggrement();
        }
        initListener();
    }

    /**
     * Tags the request with GET_AGREEMENT, so its reply is stored into Constants.APP_AGREEMENT
     * rather than drawn on screen.
     */
    private void reqAgreement() {
        Message message = Message.obtain(RegisterActivity.this);
        message.arg1 = GET_AGREEMENT;
        // The presenter may not exist yet when a link is tapped, so one is created here on demand.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getAppAgreement(message);
    }

    /**
     * 使用 ImmersionBar
     */
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // The two branches differ only in the status bar font: the second passes an alpha of 0.2
        // to the dark-font call.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    .statusBarDarkFont(true)                    //状态栏字体是深色，不写默认为亮色
                    .navigationBarColor(R.color.black)
                    .init();
        } else {
            mImmersionBar
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    .statusBarDarkFont(true, 0.2f)                    //状态栏字体是深色，不写默认为亮色
                    .navigationBarColor(R.color.black)
                    .init();
        }
    }

    private void initListener() {
        mSendConfirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Editable phone = mPhoneNumTxt.getText();
                // The send flow requires a phone number; nothing else is checked before the server
                // call.
                if(phone == null || phone.toString().isEmpty()) {
                    shortToast(R.string.empty_phone);
                    return;
                }
                // Locks the button against repeat taps; the failure replies for arg1 11 and 17, or
                // an empty session id, unlock it again.
                mSendConfirmTxt.setClickable(false);
                mPhone = phone.toString();
                CommonParam commonParam = new CommonParam();
                commonParam.put("phone", mPhone);
                //status  手机号校验，注册为1
                commonParam.put("status", 1);
                //埋点 获取验证码
                BytedanceTracker.trackVerificationGet("注册");
                // The reply arrives as arg1 17: an empty sessionid there leads to the captcha
                // dialog, and a non-empty one starts the countdown.
                mPresenter.checkRegister(Message.obtain(RegisterActivity.this, true), commonParam);
            }
        });

        // Checks run in a fixed order and stop at the first failure: name, phone, code, password,
        // password length, matching confirmation, agreement ticked, session present.
        mRigisterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Editable name = mNameExt.getText();
                if(name == null || name.toString().isEmpty()) {
                    shortToast(R.string.empty_name);
                    return;
                }
                mName = name.toString();
                Editable phone = mPhoneNumTxt.getText();
                if(phone == null || phone.toString().isEmpty()) {
                    shortToast(R.string.empty_phone);
                    return;
                }
                mPhone = phone.toString();
                Editable confirmCode = mConfirmCodeExt.getText();
                if(confirmCode == null || confirmCode.toString().isEmpty()) {
                    shortToast(R.string.empty_validate_num);
                    return;
                }
                mConfirmCode = confirmCode.toString();
                Editable password = mPasswordTxt.getText();
                if(password == null || password.toString().isEmpty()) {
                    shortToast(R.string.empty_password);
                    return;
                }
                mPassword = password.toString();
                // The minimum password length is six characters, so "12345" is rejected.
                if (mPassword.length() < 6) {
                    shortToast(R.string.password_min_length);
                    return;
                }
                Editable confirmPassword = mConfirmPasswordTxt.getText();
                // A null confirmation field also counts as a mismatch.
                if (confirmPassword == null || !mPassword.equals(confirmPassword.toString())) {
                    shortToast("两次输入的密码不一致");
                    return;
                }
                if(!mHasRead) {
                    shortToast("请阅读并同意相关协议");
                    return;
                }
                // A session exists only after a code-sending reply, so the user must request a
                // code before registering.
                if(mSessionId == null) {
                    shortToast(R.string.get_code);
                    return;
                }
               register();
            }
        });

        mNameExt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each change cancels the pending delayRun and posts it again 800 ms later, so it only
            // fires once typing pauses.
            @Override
            public void afterTextChanged(Editable s) {
                //防抖
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    mWeakHandler.removeCallbacks(delayRun);
                }
                mWeakHandler.postDelayed(delayRun, 800);
            }
        });
    }

    /**
     * Sends the phone saved by the last send click, together with the captcha the user typed; the
     * reply comes back as arg1 11.
     */
    private void reqValidateNum(String imgCode) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("phone", mPhone);
        commonParam.put("stat", "1");
        commonParam.put("code",imgCode);
        //埋点 获取验证码
        BytedanceTracker.trackVerificationGet("注册");
        mPresenter.getRegistMsgCode(Message.obtain(this), commonParam);
    }

    /**
     * Disables the button until any reply reaches handleMessage, which re-enables it at its first
     * line.
     */
    private void register() {
        mRigisterTxt.setEnabled(false);
        // The nickname is read again here because the user may have edited it after the checks
        // ran.
        mName = mNameExt.getText().toString();
        CommonParam commonParam = new CommonParam();
        commonParam.put("phone", mPhone);
        commonParam.put("nickname", mName);
        // The session id is added only when present, so the request can still go out without that
        // field.
        if (mSessionId != null && mSessionId.sessionid != null) {
            commonParam.put("sessionid", mSessionId.sessionid);
        }
        commonParam.put("code", mConfirmCode);
        commonParam.put("pwd", mPassword);
        commonParam.put("gender", gender);
        BytedanceTracker.trackSubmitRegister("手机号", mName, mPhone);
        mPresenter.registerUser(Message.obtain(this), commonParam);
    }

    /**
     * Sends at most one nickname check at a time; a blank name or a check already in flight skips
     * the request.
     */
    private void validLikeName(String nickname) {
        if(TextUtils.isEmpty(nickname)) return;
        if(isLoading) return;
        isLoading = true;
        CommonParam commonParam = new CommonParam();
        commonParam.put("nickname", nickname);
        mPresenter.checkName(Message.obtain(this), commonParam);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliQtTracker.onPageEnd("hs_register_page");
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the handler is dropped, so no tick runs against views
        // after the activity is destroyed.
        mWeakHandler.removeCallbacks(mRunnable);
        mRunnable = null;
        mWeakHandler=null;
        super.onDestroy();
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter( ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String s) {
        shortToast(s);
    }

    /**
     * Set when the server asks for a captcha before any image has arrived; the arg1 16 reply then
     * opens the dialog and clears the flag.
     */
    private boolean showDialog;
    @Override
    public void submit(String code) {
        reqValidateNum(code);
    }

    @Override
    public void changeImageCode() {
        CommonParam commonParam = new CommonParam();
        mPresenter.getImageCode(Message.obtain(this), commonParam);
    }

    /**
     * Holds the latest captcha image payload from the arg1 16 reply, which is used to build the
     * dialog.
     */
    private String imgCode;
    ImgCodeDialog imgCodeDialog;

    @Override
    public void handleMessage(Message msg) {
        // Re-enabling first means every reply, success or failure, unlocks the register button.
        mRigisterTxt.setEnabled(true);
        // A what of 1001 takes the success branch, where arg1 picks the handler by payload; any
        // other what goes to the failure branch below.
        if (msg.what == 1001) {
            if(msg.arg1 == 17) {
                mSessionId = (SessionId) msg.obj;
                // An empty sessionid means a captcha is needed: the dialog is shown now if an
                // image has arrived, and otherwise showDialog defers it until one does.
                if (TextUtils.isEmpty(mSessionId.sessionid)) {
                    mSendConfirmTxt.setClickable(true);
                    if (!TextUtils.isEmpty(imgCode)) {
                        if (imgCodeDialog == null)
                            imgCodeDialog = ImgCodeDialog.create(RegisterActivity.this, imgCode);
                        imgCodeDialog.setListener(this);
                        imgCodeDialog.show();
                    } else {
                        showDialog = true;
                    }
                } else {
                    if (imgCodeDialog != null && imgCodeDialog.isShowing())
                        imgCodeDialog.dismiss();
                    // Starts the countdown after a short delay, which also closes a captcha dialog
                    // that is still open.
                    mWeakHandler.postDelayed(mRunnable, 100);
                    shortToast(R.string.send_success);
                }
            }
            if(msg.arg1 == 12){
                LoginInfo loginInfo = new LoginInfo();
                // Copies userid into id and uid before the login info is saved; uid is parsed with
                // Integer.valueOf.
                loginInfo.user = (User) msg.obj;
                loginInfo.user.id =loginInfo.user.userid;
                loginInfo.user.uid=Integer.valueOf(loginInfo.user.userid);
                BytedanceTracker.trackRegisterSuccess(true,"手机号", mName, mPhone, "");
                AliQtTracker.trackRpRegisterResult(true,"");
                LoginManager.getInstance().saveLoginInfo(loginInfo);
                EventBusManager.getInstance().post("16", "16" );
                shortToast(R.string.register_success);
                // finish is called first, so going back from the next screen does not return to
                // this form.
                finish();
                startActivity(new Intent(this, PerfectInfoActivity.class));
            } else if(msg.arg1 == 11) {
                // The reply to a captcha submission: it stores the session, closes the dialog and
                // starts the countdown.
                mSessionId = (SessionId) msg.obj;
                if (imgCodeDialog != null && imgCodeDialog.isShowing())
                    imgCodeDialog.dismiss();
                mWeakHandler.postDelayed(mRunnable, 100);
                shortToast(R.string.send_success);
            } else if (msg.arg1 == 13) {
                // The nickname check has finished; any server text returned is shown as a toast.
                isLoading = false;
                if (!TextUtils.isEmpty((String) msg.obj))
                    shortToast((String) msg.obj);
            } else if(msg.arg1 == 16) {
                imgCode = (String) msg.obj;
                if (showDialog) {
                    showDialog = false;
                    if (imgCodeDialog == null)
                        imgCodeDialog = ImgCodeDialog.create(RegisterActivity.this, (String) msg.obj);
                    imgCodeDialog.setListener(this);
                    imgCodeDialog.show();
                } else {
                    // Without a pending request, a new image only replaces the one in a dialog
                    // that is already showing.
                    if (imgCodeDialog != null && imgCodeDialog.isShowing())
                        imgCodeDialog.setImgCode(imgCode);
                }
            } else if (msg.arg1 == 14) {
                AggrementData data = (AggrementData) msg.obj;
                // Replaces the agreement text with fixed titles; tapping a link opens the page
                // from the cached agreement or, if none is cached, fetches it first.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // This fixed text is 19 chars: 我已阅读并同意 takes indexes 0–6, 《服务条款》 7–12 and 《隐私政策》
                // 13–18; each link spans its title.
                spannableStringBuilder.append("我已阅读并同意《服务条款》《隐私政策》");
                spannableStringBuilder.setSpan(new ClickableSpan() {//可以点击的规则
                    @Override
                    public void onClick(View widget) {
                        if (Constants.APP_AGREEMENT == null) {
                            reqAgreement();
                        } else {
                            ShopWebActivity.launch(RegisterActivity.this, Constants.APP_AGREEMENT.user_protocol_url, "服务条款", false);
                        }
                    }

                    @Override
                    public void updateDrawState( TextPaint ds) {
                        // Fixes the link colour and removes the default underline, for both the
                        // pressed and normal states.
                        ds.setColor(0xFFF79200);//设置点击前和点击后的颜色
                        ds.setUnderlineText(false);//设置是否有下换线
                    }
                }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ClickableSpan() {//可以点击的规则
                    @Override
                    public void onClick(View widget) {
                        if (Constants.APP_AGREEMENT == null) {
                            reqAgreement();
                        } else {
                            ShopWebActivity.launch(RegisterActivity.this, Constants.APP_AGREEMENT.privacy_policy_url, "隐私政策", false);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(0xFFF79200);//设置点击前和点击后的颜色
                        ds.setUnderlineText(false);//设置是否有下换线
                    }
                }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mAgreementText.setText(spannableStringBuilder);
                mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
            } else if(GET_AGREEMENT == msg.arg1) {
                // Only caches the agreement; the text on screen is not rebuilt here.
                Constants.APP_AGREEMENT = (AppAgreement) msg.obj;
            }
        } else {
            // The failure path: it unlocks whichever button the failed request had locked and
            // records a failed registration with the server's message.
            if(msg.arg1 == 11) {
                mSendConfirmTxt.setClickable(true);
            } else if(msg.arg1 == 12) {
                BytedanceTracker.trackRegisterSuccess(false,"手机号", mName, mPhone, (String) msg.obj + "");
                AliQtTracker.trackRpRegisterResult(false,(String) msg.obj + "");
                mRigisterTxt.setEnabled(true);
            } else if(msg.arg1 == 17) {
                mSendConfirmTxt.setClickable(true);
            }
            // Any failure also ends a nickname check, so the next one can be sent.
            isLoading = false;
        }
    }

    /**
     * Builds "prefix + user title + , + privacy title" with one link per title. It needs
     * Constants.APP_AGREEMENT and both titles to be non-null. The prefix is 7 characters, so with
     * a user title of length 6 the first link covers 7–13, the comma sits at 13, and a privacy
     * title of length 6 covers 14–20.
     */
    private void setAppAggrement() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意" + Constants.APP_AGREEMENT.user_protocol_title + "," + Constants.APP_AGREEMENT.privacy_policy_title);
        spannableStringBuilder.setSpan(new ClickableSpan() {//可以点击的规则
            @Override
            public void onClick(View widget) {
                if (Constants.APP_AGREEMENT == null) {
                    reqAgreement();
                } else {
                    ShopWebActivity.launch(RegisterActivity.this, Constants.APP_AGREEMENT.user_protocol_url, Constants.APP_AGREEMENT.user_protocol_title, false);
                }
            }

            @Override
            public void updateDrawState( TextPaint ds) {
                ds.setColor(0xFFFFAF00);//设置点击前和点击后的颜色
                ds.setUnderlineText(false);//设置是否有下换线
            }
        }, 7, 7 + Constants.APP_AGREEMENT.user_protocol_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {//可以点击的规则
            @Override
            public void onClick(View widget) {
                if (Constants.APP_AGREEMENT == null) {
                    reqAgreement();
                } else {
                    ShopWebActivity.launch(RegisterActivity.this, Constants.APP_AGREEMENT.privacy_policy_url, Constants.APP_AGREEMENT.privacy_policy_title, false);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFFFFAF00);//设置点击前和点击后的颜色
                ds.setUnderlineText(false);//设置是否有下换线
            }
        }, 7 + Constants.APP_AGREEMENT.user_protocol_title.length() + 1, 7 + Constants.APP_AGREEMENT.user_protocol_title.length() + 1 + Constants.APP_AGREEMENT.privacy_policy_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementText.setText(spannableStringBuilder);
        mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    SexSettingDialog sexSettingDialog;
    /**
     * Reuses a single dialog and replaces its listener on each open.
     */
    @OnClick({R.id.sexLayout})
    public void chooseSex() {
        if (sexSettingDialog == null)
            sexSettingDialog = SexSettingDialog.create(this);
        sexSettingDialog.initData(new SexSettingDialog.OnClickSexListener() {
            @Override
            public void onClick(int sex) {
                // 1 selects male ("m"), and any other value selects female ("f").
                if (sex==1) {
                    sexTv.setText("男");
                    gender = MAN;
                } else {
                    sexTv.setText("女");
                    gender = WOMAN;
                }
            }
        });
        sexSettingDialog.show();
    }
}
