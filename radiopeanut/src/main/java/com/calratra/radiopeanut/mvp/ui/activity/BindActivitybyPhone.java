/*
 * Drives a one-tap phone-number binding screen built on the JVerification SDK. initData reads the
 * account details to bind from the launching intent, makes sure READ_PHONE_STATE is granted, runs
 * preLogin, and on success opens the SDK's styled auth page through loginAuth. A successful auth
 * result is sent with those details to LoginPresenter.bindPhoneByWx, and handleMessage turns the
 * presenter's reply into a login, a merge-or-replace dialog, or an error toast. A failed preLogin
 * or a denied permission hands the same details to BindPhoneActivity and closes this screen
 * without animation. SDK callbacks are replayed on the UI thread through runPost, and the
 * overridden finish dismisses the SDK page and clears the shared LoginManager listener.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.markmjw.platform.login.AuthResult;
import cn.markmjw.platform.login.ILoginListener;
import cn.markmjw.platform.login.wechat.WechatLoginHandler;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.presenter.LoginPresenter;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Presenter replies arrive in handleMessage, and the event-bus tags "16" and "65" both lead to
 * finish through the two String subscribers; useEventBus returns true for those subscribers.
 */
public class BindActivitybyPhone extends BaseActivity<LoginPresenter> {

    @BindView(R.id.tv_phone)
    TextView mPhoneNumTxt;
    @BindView(R.id.tv_login)
    TextView mLoginTxt;

    /**
     * Set only in the loginAuth callback for code 6000, from the SDK's content string, and read
     * again when the user picks merge in the conflict dialog.
     */
    private String mPhone;

    private boolean isCheck;

    private static final String EXT_NEED_LOGIN_CALLBACK = "ext_need_login_callback";
    /**
     * True only when launch was given a non-null listener; onFailed reports to the LoginManager
     * listener only while this is set, whereas onBackPressed reports without checking it.
     */
    private boolean isNeedLoginCallback = false;
    private LoginManager mLoginManager;

    /**
     * Account details copied from the launching intent; bindid is 0 when the "id" extra is absent,
     * and the same five values are handed to BindPhoneActivity on each fallback path.
     */
    private long bindid;
    private String img;
    private String intro;
    private String gender;
    private String name;

    private static final String LOGIN_CODE = "login_code";
    private static final String LOGIN_CONTENT = "login_content";

    /**
     * Last AuthResult seen by onLoginFinish status 3, kept after it is passed to requestLogin.
     */
    AuthResult result;

    /**
     * Set false in onResume and true in onStop, so it is true only while the activity sits past
     * onStop.
     */
    private boolean isStop;

    private static final String LOGIN_OPERATOR = "login_operator";
    private static final int LOGIN_CODE_UNSET = -1562;

    private static Bundle savedLoginState = new Bundle();
    private static final int CENTER_ID = 1000;
    private WechatLoginHandler mWechatHandler;

    /**
     * Value placed in arg1 of the message that reqAppAgreement passes to the presenter.
     */
    private static final int GET_APP_AGREEMENT = 274;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_loginbyphone;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // The two soft-input flags are combined as a bit mask: the window resizes for the keyboard
        // and the keyboard starts hidden.
        mImmersionBar.keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Overload without a listener, so EXT_NEED_LOGIN_CALLBACK is never written and
     * isNeedLoginCallback reads false.
     */
    public static void launch(Context context, long diff, String img, String intro, String gender, String name) {
        launch(context, null, diff, img, intro, gender, name);
    }

    /**
     * The listener does not travel in the intent; it is stored in the LoginManager singleton, and
     * the boolean extra only records that one was supplied. finish later sets the singleton's
     * listener to null.
     */
    public static void launch(Context context, LoginManager.DefaultListener listener, long diff, String img, String intro, String gender, String name) {
        Bundle bundle = new Bundle();
        if (listener != null) {
            LoginManager.getInstance().setDefaultListener(listener);
            bundle.putBoolean(EXT_NEED_LOGIN_CALLBACK, true);
        }
        Intent intent = new Intent(context, BindActivitybyPhone.class);
        intent.putExtras(bundle);
        // The id is written as a long and read back with getLongExtra, defaulting to 0; the four
        // strings may be null and are then skipped when the bind request is built.
        intent.putExtra("id", diff);
        intent.putExtra("img", img);
        intent.putExtra("intro", intro);
        intent.putExtra("gender", gender);
        intent.putExtra("name", name);

        context.startActivity(intent);
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onBackPressed() {
        // Reads the singleton listener before finish clears it, so the failure report still
        // reaches it.
        if (mLoginManager.getDefaultListener() != null)
            mLoginManager.getDefaultListener().onFailed();
        finish();
    }
    private void onFailed() {
        // Reports failure only when this launch asked for a callback and a listener is still set.
        if (isNeedLoginCallback && mLoginManager.getDefaultListener() != null)
            mLoginManager.getDefaultListener().onFailed();
    }

    /**
     * Sends the third-party credentials to the presenter; result.from is turned into its string
     * form by concatenation with an empty string.
     */
    private void requestLogin(AuthResult result) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("platform", result.from + "");
        commonParam.put("openid", result.id);
        commonParam.put("access_token", result.accessToken);
        mPresenter.loginByThird(Message.obtain(this), commonParam);
    }

    /**
     * Maps an ILoginListener status to UI actions: 0 and 1 hide the loading view with a success or
     * failure toast (1 also reports failure), 2 shows loading, 3 forwards an AuthResult to
     * requestLogin, and 4 to 6 only report failure; any other value is ignored.
     */
    private void onLoginFinish(int status, Object data) {

        switch (status) {
            case 0: {
                hideLoading();
                shortToast(R.string.login_success);
                break;
            }
            case 1: {
                hideLoading();
                shortToast(R.string.login_failed);
                onFailed();
                break;
            }
            case 2: {
                showLoading();
                break;
            }
            case 3: {
                // instanceof is false for null, so a null data takes the failure branch instead of
                // being cast.
                if (data instanceof AuthResult) {
                    result = (AuthResult) data;
                    requestLogin((AuthResult) data);
                } else {
                    hideLoading();
                    onFailed();
                }
                break;
            }
            case 4: {
                onFailed();
                break;
            }
            case 5: {
                onFailed();
                break;
            }
            case 6: {
                onFailed();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Asks the presenter for the app agreement, with GET_APP_AGREEMENT carried in arg1 of the
     * message.
     */
    private void reqAppAgreement() {
        Message message = Message.obtain(this);
        message.arg1 = GET_APP_AGREEMENT;
        mPresenter.getAppAgreement(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        reqAppAgreement();
        // Drops any cached pre-login result so the preLogin calls below start from an empty cache.
        JVerificationInterface.clearPreLoginCache();
        mLoginManager = LoginManager.getInstance();
        bindid = getIntent().getLongExtra("id", 0);
        img = getIntent().getStringExtra("img");
        intro = getIntent().getStringExtra("intro");
        gender = getIntent().getStringExtra("gender");
        name = getIntent().getStringExtra("name");

        // getExtras is null-checked because no extras may exist; the flag then keeps its default
        // of false.
        if (getIntent().getExtras() != null) {
            isNeedLoginCallback = getIntent().getExtras().getBoolean(EXT_NEED_LOGIN_CALLBACK, false);
        }

        // When the SDK reports that verification is unavailable, the screen closes silently with
        // no animation and, unlike a preLogin failure, does not open BindPhoneActivity.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            overridePendingTransition(0, 0);
            finish();
            return;
        }

        // Runtime permission checks apply only from API 23; below it preLogin runs straight away
        // with the same result handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The flow stops here and resumes in onRequestPermissionsResult, which runs its
                // own preLogin or the BindPhoneActivity fallback; the request code 1212 is not
                // checked there.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1212);
                return;
            }

            // 5000 ms timeout. The result is replayed on the UI thread through runPost; 7000 is
            // the only code that continues to loginAuth, and every other code opens
            // BindPhoneActivity with the same details and closes this screen without animation.
            JVerificationInterface.preLogin(BindActivitybyPhone.this, 5000, new PreLoginListener() {
                @Override
                public void onResult(final int code, final String content, JSONObject object) {
                    runPost(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("tag", "[" + code + "]message=" + content);
                            if (code == 7000) {
                                loginAuth(true);
                            } else {
                                BindPhoneActivity.launch(BindActivitybyPhone.this,false,bindid, img,intro,gender,name);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        }
                    });
                }
            });
        } else {
            // Same preLogin handling as the API 23 branch, for older devices where no permission
            // prompt is needed.
            JVerificationInterface.preLogin(BindActivitybyPhone.this, 5000, new PreLoginListener() {
                @Override
                public void onResult(final int code, final String content, JSONObject object) {
                    runPost(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("tag", "[" + code + "]message=" + content);
                            if (code == 7000) {
                                loginAuth(true);
                            } else {
                                BindPhoneActivity.launch(BindActivitybyPhone.this,false,bindid, img,intro,gender,name);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        }
                    });

                }
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is inspected, matching the single permission requested; an empty
        // array, as Android delivers when the request is interrupted, counts as denied and takes
        // the fallback.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            JVerificationInterface.preLogin(BindActivitybyPhone.this, 5000, new PreLoginListener() {
                @Override
                public void onResult(int code, final String content, JSONObject object) {
                    runPost(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 7000) {
                                loginAuth(true);
                            } else {
                                BindPhoneActivity.launch(BindActivitybyPhone.this, false,bindid, img, intro, gender, name);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        }
                    });

                }
            });


        } else {
            BindPhoneActivity.launch(BindActivitybyPhone.this, false,bindid, img, intro, gender, name);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Posting to mLoginTxt queues the work on the main looper; when the view is not bound it falls
     * back to runOnUiThread, which runs at once if already on the UI thread.
     */
    private void runPost(Runnable runnable) {
        if (mLoginTxt != null) {
            mLoginTxt.post(runnable);
        } else {
            BindActivitybyPhone.this.runOnUiThread(runnable);
        }
    }


    private void getToken() {
        JVerificationInterface.getToken(BindActivitybyPhone.this, 5000, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator, JSONObject object) {
                Log.e("tag", "--------------content " + content + " code "+code+" operator " + operator);
                runPost(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * loginAuth calls this just before opening the auth page, so the page is built from this
     * config.
     */
    private void setUIConfig(boolean isPortrait) {
        JVerificationInterface.setCustomUIWithConfig(getPortraitConfig(isPortrait));
    }

    /**
     * Builds the auth page configuration, adding views made in code: a logo image and a tagline
     * with no-op clicks, a right-aligned text link that posts "65" and closes, a back image that
     * closes, and a bottom pill button that switches to BindPhoneActivity. The vertical offsets
     * place the slogan at 246, the number at 287 and the button at 355, so they read top to bottom
     * in that order.
     */
    private JVerifyUIConfig getPortraitConfig(boolean isPortrait) {
        TextView trysgin = new TextView(this);
        trysgin.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With ALIGN_PARENT_BOTTOM the 95 dp bottom margin lifts the pill 95 dp above the bottom
        // edge; the 20 dp side and 8 dp vertical padding set its size around the 12 sp text.
        params2.setMargins(0, 0, 0, PixelUtil.dp2px(95));
        trysgin.setPadding(PixelUtil.dp2px(20), PixelUtil.dp2px(8), PixelUtil.dp2px(20), PixelUtil.dp2px(8));
        trysgin.setBackgroundResource(R.drawable.bg_ee_r100);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        trysgin.setLayoutParams(params2);
        trysgin.setText("其他号码绑定");
        trysgin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(56));
        layoutParams.setMargins(PixelUtil.dp2px(24), PixelUtil.dp2px(12), 0, PixelUtil.dp2px(100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        linearLayout.setLayoutParams(layoutParams);

        ImageView backImage = new ImageView(this);
        backImage.setImageResource(R.mipmap.icon_back_black);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams layoutParamsBackImage = new RelativeLayout.LayoutParams(PixelUtil.dp2px(84), PixelUtil.dp2px(44));
        layoutParamsBackImage.setMargins(0, PixelUtil.dp2px(20), 0, 0);
        backImage.setLayoutParams(layoutParamsBackImage);
        backImage.setPadding(0, 0, PixelUtil.dp2px(20), 0);

        ImageView backImageWhite = new ImageView(this);
        backImageWhite.setImageResource(R.drawable.icon_back_white);
        backImageWhite.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams layoutParamsBackImageWhite = new RelativeLayout.LayoutParams(PixelUtil.dp2px(84), PixelUtil.dp2px(44));
        backImageWhite.setLayoutParams(layoutParamsBackImageWhite);
        backImageWhite.setPadding(0, 0, PixelUtil.dp2px(20), 0);


        TextView backText = new TextView(this);
        backText.setGravity(Gravity.CENTER_VERTICAL);
        backText.setText("暂不登录");
        backText.setTextColor(0xFFA7A7A7);
        RelativeLayout.LayoutParams layoutParamsBackText = new RelativeLayout.LayoutParams(PixelUtil.dp2px(84), PixelUtil.dp2px(44));
        layoutParamsBackText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backText.setLayoutParams(layoutParamsBackText);
        backText.setPadding(0, 0, PixelUtil.dp2px(20), 0);


        ImageView ivLogo = new ImageView(this);
        ivLogo.setImageResource(R.mipmap.ic_launcher);
        ivLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams lpLogo = new RelativeLayout.LayoutParams(PixelUtil.dp2px(88), PixelUtil.dp2px(88));
        lpLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 88 dp logo starts 100 dp from the top and ends at 188 dp, so the tagline's 202 dp
        // top margin leaves a 14 dp gap under it.
        lpLogo.setMargins(0, PixelUtil.dp2px(100), 0, 0);
        ivLogo.setLayoutParams(lpLogo);

        TextView logo = new TextView(this);
        logo.setText("全球最大粤语网媒平台");
        logo.setTextColor(Color.WHITE);
        logo.setTextSize(18);
        RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParam.setMargins(0,PixelUtil.dp2px(202),0,PixelUtil.dp2px(40));
        logo.setLayoutParams(logoParam);

        List<PrivacyBean>  privacyBeanList=new ArrayList<>();
        // Constants.APP_AGREEMENT is read at build time; when it is null the list stays empty and
        // the page gets no agreement entries.
        if (Constants.APP_AGREEMENT != null) {
            privacyBeanList.add(new PrivacyBean(Constants.APP_AGREEMENT.user_protocol_title, Constants.APP_AGREEMENT.user_protocol_url, ","));
            privacyBeanList.add(new PrivacyBean(Constants.APP_AGREEMENT.privacy_policy_title, Constants.APP_AGREEMENT.privacy_policy_url, ","));
        }
        int loadingView = R.drawable.umcsdk_load_dot_white;
        // The loading image is built with the application context and handed to setLoadingView
        // together with the animation loaded below.
        ImageView iv=new ImageView(getApplicationContext());
        iv.setImageResource(loadingView);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp);
        final Animation operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.umcsdk_anim_loading);
        // The privacy checkbox is shown but starts unchecked through setPrivacyState(false), and
        // the long toast passed to enableHintToast is the hint the SDK is given for that case.
        uiConfigBuilder
                .setNavHidden(true)
                .setLogoHidden(true)
                .setAuthBGImgPath("bg_login")
                .setNavReturnImgPath("icon_back_white")
                .setNumberColor(Color.WHITE)
                .setLogBtnText("本机号码一键绑定")
                .setPrivacyWithBookTitleMark(true)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("bg_indicator_select")
                .setPrivacyNameAndUrlBeanList(privacyBeanList)
                .setAppPrivacyColor(Color.WHITE,0xffffaf00)
                .setStatusBarTransparent(true)
                .setLoadingView(iv,operatingAnim)
                .setPrivacyTextSize(12)
                .setPrivacyOffsetX(20)
                .setPrivacyCheckboxHidden(false)
                .setPrivacyCheckboxSize(20)
                .setPrivacyText("我已阅读并同意","")
                .setAppPrivacyNavTitle2("")
                .setCheckedImgPath("icon_choose")
                .setUncheckedImgPath("icon_choose_video_image_unchecked")
                .setStatusBarColorWithNav(false)
                .setStatusBarDarkMode(true)
                .setLogBtnHeight(44)
                .setSloganTextSize(14)
                .setSloganTextColor(Color.WHITE)
                .setNumFieldOffsetY(287)
                .setSloganOffsetY(246)
                .setPrivacyTextCenterGravity(false)
                .setLogBtnOffsetY(355)
                .setNumberSize(28)
                .setPrivacyStatusBarHidden(false)
                .setPrivacyState(false)
                .enableHintToast(true, Toast.makeText(BindActivitybyPhone.this, "请阅读并同意相关协议", Toast.LENGTH_LONG));
        // The logo and the tagline get empty click callbacks, so tapping them does nothing.
        uiConfigBuilder.addCustomView(ivLogo, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });
        uiConfigBuilder.addCustomView(logo, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });

        uiConfigBuilder.addCustomView(backText, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // Posting "65" also reaches this activity's loginCancle subscriber, which calls
                // finish as well as the direct call below.
                EventBusManager.getInstance().post("65", "65");
                finish();
            }
        });
        uiConfigBuilder.addCustomView(backImageWhite, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                finish();
            }
        });
        // Switches to the manual binding screen with the same account details;
        // overridePendingTransition(0,0) suppresses the transition animation.
        uiConfigBuilder.addCustomView(trysgin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                BindPhoneActivity.launch(BindActivitybyPhone.this, false,bindid, img, intro, gender, name);
                overridePendingTransition(0,0);
                finish();
            }
        });

        return uiConfigBuilder.build();
    }


    /**
     * Closes the screen whenever "65" is posted on the event bus, including from the auth page's
     * text link.
     */
    @Subscriber(tag = "65")
    public void loginCancle(String message) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end calls bracket the time this screen is in the foreground for the
        // analytics tracker.
        AliQtTracker.onPageStart("hs_sign_page");
        isStop = false;
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_sign_page");
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;

    }

    /**
     * Opens the SDK auth page with the custom UI, auto-close after login, and a timeout of 150 *
     * 1000 = 150000 ms, which is 150 s. isFinish is passed on to setUIConfig. In the callback,
     * code 6000 is the only result that proceeds to the server bind; every other code closes this
     * screen without opening another.
     */
    private void loginAuth(final boolean isFinish) {
        // Checked again because this runs from preLogin's callback, later than initData's check;
        // when it fails the method only logs and the screen stays open.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            Log.e("tag", "[2016],msg = 当前网络环境不支持认证");
            return;

        }
        setUIConfig(isFinish);

        // The activity's loading view is hidden before the SDK page opens over it.
        hideLoading();
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);//设置登录完成后是否自动关闭授权页
        settings.setTimeout(150 * 1000);//设置超时时间，单位毫秒
        settings.setAuthPageEventListener(new AuthPageEventListener() {//设置授权页面事件监听
            @Override
            public void onEvent(int cmd, String msg) {
                Log.d(TAG, "[onEvent]. [" + cmd + "]message=" + msg);
                if (msg.contains("check")) {
                }
            }
        });
        JVerificationInterface.loginAuth(BindActivitybyPhone.this, settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator, JSONObject object) {
                Log.e("tag", "[" + code + "]message=" + content + ", operator=" + operator);

                runPost(new Runnable() {
                    @Override
                    public void run() {
                        // Optional details are sent only when non-empty, so null and "" are both
                        // omitted, while bind_id is always sent, as 0 when the intent had no id.
                        // The SDK's content string goes out as "phone" and is copied to mPhone for
                        // a later merge.
                        if (code == 6000) {

                            //请求服务端
                            CommonParam commonParam = new CommonParam();
                            commonParam.put("bind_id", bindid);
                            if (!TextUtils.isEmpty(name)) {
                                commonParam.put("nickname", name);
                            }
                            if (!TextUtils.isEmpty(img)) {
                                commonParam.put("image", img);
                            }
                            if (!TextUtils.isEmpty(intro)) {
                                commonParam.put("intro", intro);
                            }
                            if (!TextUtils.isEmpty(gender)) {
                                commonParam.put("gender", gender);
                            }
                            commonParam.put("phone", content);
                            mPhone = content;


                            mPresenter.bindPhoneByWx(Message.obtain(BindActivitybyPhone.this), commonParam);

                        } else {
                            overridePendingTransition(0, 0);
                            finish();
                        }


                    }
                });
            }
        });
    }

    @Subscriber
    public void onEvent(SendAuth.Resp resp) {
        if (mWechatHandler != null)
            mWechatHandler.handleResponse(resp);
    }


    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    private void delPreLoginCache() {
        JVerificationInterface.clearPreLoginCache();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Re-enables mLoginTxt first on every reply. A what of 1001 carries a User: with arg1 13, or
     * when user.bindphone is true, the user is logged in, "16" is posted, RESULT_OK is set with
     * bind_success and the screen closes. Otherwise a merge-or-replace dialog is shown. Other
     * replies with arg1 13 or 11 carry an error string; all remaining replies are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        mLoginTxt.setEnabled(true);
        if (message.what == 1001) {
            if (message.arg1 == 13) {
                // Posting "16" also triggers this activity's loginOk subscriber, which calls
                // finish in addition to the direct call below.
                EventBusManager.getInstance().post("16", "16");
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.user = (User) message.obj;
                LoginManager.getInstance().login(loginInfo);
                Intent intent = new Intent();
                AliQtTracker.trackSpSignPageResult("本机号码一键登录",true,"");
                intent.putExtra("bind_success", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                User user = (User) message.obj;
                if (user.bindphone) {
                    shortToast("绑定成功");
                    EventBusManager.getInstance().post("16", "16");
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.user = user;
                    LoginManager.getInstance().login(loginInfo);
                    Intent intent = new Intent();
                    intent.putExtra("bind_success", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The merge or replace label, chosen by user.isMergeType(), is passed as the
                    // cancel text, so onCancle is the branch that sends the request while onSure
                    // only closes the screen.
                    TipsDialog.Builder builder = new TipsDialog.Builder(this).setContent(user.msg).setCancleText(user.isMergeType() ? "合并" : "替换").setConfirmText("取消");
                    TipsDialog dialog = builder.build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {
                            finish();
                            overridePendingTransition(0, 0);
                        }

                        @Override
                        public void onCancle() {
                            CommonParam commonParam = new CommonParam();
                            // Replace sends the conflicting uid, while merge sends mPhone, the
                            // same value the bind request sent under "phone".
                            if (!user.isMergeType()) {
                                commonParam.put("bind_id", user.bind_id);
                                commonParam.put("uid", user.uid);
                            } else {
                                commonParam.put("bind_id", user.bind_id);
                                commonParam.put("phone", mPhone);
                            }
                            // The merge flag is passed along with the parameters built for that
                            // branch.
                            mPresenter.bindOrMergePhone(Message.obtain(BindActivitybyPhone.this), commonParam, user.isMergeType());
                        }
                    });

                    dialog.show();
                }
            }
        } else if (message.arg1 == 13 || message.arg1 == 11) {
            hideLoading();
            String str = (String) message.obj;
            // isEmpty is checked before trim, so a null message never reaches trim. A blank
            // message such as "  " trims to empty and shows the fixed fallback text; anything else
            // is shown as is. Either way the screen then closes.
            if (!(TextUtils.isEmpty(str)) && !(TextUtils.isEmpty(str.trim()))) {
                shortToast(str);
            } else {
                shortToast("绑定失败请重试");
            }
            finish();
        }
    }


    @Override
    public void finish() {
        // Dismisses the SDK auth page on every finish, whatever path led here; the dismiss result
        // is only logged.
        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                Log.i(TAG, "[dismissLoginAuthActivity] code = " + code + " desc = " + content);
            }
        });
        super.finish();
        // Runs after super.finish, so onBackPressed and onFailed, which read the listener before
        // calling finish, still see it.
        mLoginManager.setDefaultListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any loading view is hidden whenever another activity returns a result here.
        hideLoading();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscriber(tag = "16")
    public void loginOk(String message) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change requests portrait orientation again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void clickLoginBtn() {

    }

    /**
     * Adapts ILoginListener callbacks to onLoginFinish, moving each one onto the UI thread with
     * runOnUiThread.
     */
    private class LoginListener implements ILoginListener {

        @Override
        public void loginStatus(final int status, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoginFinish(status, data);
                }
            });
        }
    }

    /**
     * Span for link text that opens its url and title in ShopWebActivity, after Tracker.onClick
     * records the click.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        private String title;
        private String url;

        public Clickable(String title, String url) {
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Tracker.onClick(widget);
            ShopWebActivity.launch(BindActivitybyPhone.this, url, title, false);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // "#2E8CFF" has no alpha digits, so parseColor yields a fully opaque color; the
            // underline is turned off.
            ds.setColor(Color.parseColor("#2E8CFF"));
            ds.setUnderlineText(false);
        }
    }
}
