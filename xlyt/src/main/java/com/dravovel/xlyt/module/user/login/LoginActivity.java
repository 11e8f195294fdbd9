/*
 * Drives the login screen: it checks the phone and password, or starts a third-party login, then
 * sends the login request and on success stores the returned user in the shared Constants fields.
 * Every successful login then runs the same chain: post login and red-point events, request
 * unread-message, activity and subscription counts, upload saved labels, fetch the full profile,
 * and register push with the user id as alias. The profile response starts the IM login. The
 * activity finishes when that IM login succeeds, fails or throws, or when the profile request
 * returns null. The ImageView tags "0" and "1" hold the state of the password-visibility and
 * auto-login toggles.
 */
package com.dravovel.xlyt.module.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.igexin.sdk.PushManager;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserLevelBean;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.activity.MyActivityApi;
import com.dravovel.xlyt.Api.User.activity.MyActivityListBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.Api.User.message.NewMsgBean;
import com.dravovel.xlyt.Api.subscribe.SubAlbumBean;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.PushIntentService;
import com.dravovel.xlyt.components.service.PushService;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.PensonInfoEvent;
import com.dravovel.xlyt.module.mine.RedPointEvent;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.nim.preference.Preferences;
import com.dravovel.xlyt.module.user.findpassword.FindPasswordStep1Activity;
import com.dravovel.xlyt.module.user.register.UserRegisterStep2Activity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All clicks on the screen, including the header's register text, go through onClick, which
 * switches on the view id.
 */
public class LoginActivity extends AppActivity implements View.OnClickListener {

    private EditText passwordTxt, userTxt;
    private TextView forgetTxt, loginBtn;
    /**
     * Its tag is "1" while auto-login is checked. After a successful login this decides whether
     * the password or openId is saved or replaced by an empty string.
     */
    private ImageView auto_login_check;
    /**
     * The tag of pass_see is "0" while the password is masked and "1" while it is shown in plain
     * text.
     */
    private ImageView pass_see, imgClear;
    /**
     * These hold the trimmed values from the last press of the login button.
     */
    private String userNameStr, passwordStr;
    /**
     * Tracking label for the third-party platform, read later by otherLogin's success callback.
     */
    private String platLoginName;
    public String icon;


    /**
     * Turns the header's right text into the register entry. Its clicks reach onClick under
     * R.id.right_txt.
     */
    @Override
    protected void InitView() {
        initHeader("登录");
        rightTxt.setText("注册");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(this);
        rightTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
        backImg.setImageResource(R.drawable.icon_back_black);
    }

    /**
     * Inflates the layout, prefills the last phone saved by a successful login, and wires the
     * listeners. The third-party result callback registered at the end is the only path into
     * otherLogin.
     */
    @Override
    protected void LoadFram() {
        setContentView(R.layout.login_activity);
        imgClear = findViewById(R.id.img_clear);
        imgClear.setOnClickListener(this);
        String phone = SharePreferenceDataUtil.getSharedStringData(LoginActivity.this, "loginphone");
        userTxt = findViewById(R.id.login_user_edit);

        // With a saved phone, the clear icon is shown and the cursor is moved after the last
        // character, so typing continues at the end.
        if (StringUtils.isNotEmpty(phone)) {
            userTxt.setText(phone);
            imgClear.setVisibility(View.VISIBLE);
            CharSequence text = userTxt.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }

        passwordTxt = findViewById(R.id.login_password_edit);
        loginBtn = findViewById(R.id.login_btn);
        forgetTxt = findViewById(R.id.login_forget_txt);

        userTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon visible exactly while the phone field has text. This also
                // hides it after the clear button empties the field.
                if (userTxt.getText().toString().isEmpty()) {
                    imgClear.setVisibility(View.GONE);
                } else {
                    imgClear.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.login_weiXin).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_sina).setOnClickListener(this);

        auto_login_check = findViewById(R.id.auto_login_check);
        // Auto-login starts checked, so by default the credential is saved on success.
        auto_login_check.setTag("1");

        auto_login_check.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        forgetTxt.setOnClickListener(this);

        pass_see = findViewById(R.id.pass_see);
        // The password starts masked, matching tag "0" in setPassOpen.
        pass_see.setTag("0");
        pass_see.setOnClickListener(this);

        ShareUtil.getInstance(this).setCurResult(new ShareUtil.IloginResult() {
            @Override
            public void onResult(boolean bSuc, SHARE_MEDIA platform, String openId, String nickName, String icon) {
                // A failed authorization is ignored without a message. On success the platform is
                // mapped to the server type code: QQ 1, WEIXIN 2, SINA 3, any other platform 0.
                if (bSuc) {
                    int type = 0;
                    if (platform == SHARE_MEDIA.QQ) {
                        type = 1;
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        type = 2;
                    } else if (platform == SHARE_MEDIA.SINA) {
                        type = 3;
                    }
                    otherLogin(openId, icon, nickName, type);
                    // otherLogin's success callback reads platLoginName for tracking, so this name
                    // has to be in place by the time that callback runs.
                    if (platform == SHARE_MEDIA.QQ) {
                        platLoginName = "QQ登录";
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        platLoginName = "微信登录";
                    } else if (platform == SHARE_MEDIA.SINA) {
                        platLoginName = "新浪微博登录";
                    }
                    YLog.i("第三方登录：platform = " + platform + ", openId = " + openId + " ,nickName = " + nickName + " ,icon = " + icon);
                }
            }
        });
    }

    /**
     * Swaps between plain and masked display and flips the tag, so the next call does the
     * opposite.
     */
    private void setPassOpen() {
        if (pass_see.getTag().equals("0")) {
            passwordTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码

            pass_see.setImageResource(R.drawable.bind_mingwen);
            pass_see.setTag("1");
        } else {
            passwordTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码

            pass_see.setImageResource(R.drawable.bind_miwen);
            pass_see.setTag("0");
        }

        // Changing the transformation method can move the cursor, so the selection is set after
        // the last character again.
        passwordTxt.setSelection(passwordTxt.getText().length()); //我们是希望它是在密码最后面。

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.right_txt:
                UploadUserAction.appTracker(this, "注册", "我的", "-", "-", "-", "注册");
                Intent intentRegist = new Intent(this, UserRegisterStep2Activity.class);
                startActivity(intentRegist);
                break;
            case R.id.img_clear:
                userTxt.setText("");
                break;
            case R.id.pass_see:
                setPassOpen();
                break;
            // Flips the auto-login state between "1" (checked image) and "0" (unchecked image).
            // Only the tag is read later.
            case R.id.auto_login_check:
                if (auto_login_check.getTag().equals("0")) {
                    auto_login_check.setImageResource(R.drawable.auto_login_check);
                    auto_login_check.setTag("1");
                } else {
                    auto_login_check.setImageResource(R.drawable.auto_login_uncheck);
                    auto_login_check.setTag("0");
                }
                break;
            case R.id.login_forget_txt:
                Intent loginIntent = new Intent(this, FindPasswordStep1Activity.class);
                startActivity(loginIntent);
                break;
            // Both fields are trimmed, then checked in order. The phone must be exactly 11
            // characters; only the length is tested, so "1380013800" (10 characters) is rejected.
            // The password must be non-empty and 6 to 20 characters, so "abc12" (5) is rejected.
            // Only input that passes all checks reaches login.
            case R.id.login_btn:
                userNameStr = userTxt.getText().toString().trim();
                passwordStr = passwordTxt.getText().toString().trim();
                if (StringUtils.isEmpty(userNameStr) || userNameStr.length() != 11) {
                    Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
                } else if (StringUtils.isEmpty(passwordStr)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (passwordStr.length() < 6 || passwordStr.length() > 20) {
                    Toast.makeText(this, "密码为6-20位字母、数字和字符", Toast.LENGTH_LONG).show();
                } else
                    login(userNameStr, passwordStr);
                break;
            case R.id.login_weiXin:
                ShareUtil.getInstance(this).thirdPartLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_qq:
                ShareUtil.getInstance(this).thirdPartLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.login_sina:
                ShareUtil.getInstance(this).thirdPartLogin(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    /**
     * 登陆
     *
     * @param phone
     * @param password
     */
    private void login(final String phone, final String password) {
        if (StringUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
            return;
        }
        DialogUtils.showWaitDialog(this, "登录中...", -1);
        new UserApi().login(this, phone, password, new CallBack<LoginBean>(this, true) {
            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                UploadUserAction.appTracker(LoginActivity.this, "花生FM账户登录", "我的", "-", "-", "-", "登录");

                List<UserMode> list = result.getCon();
                if (list != null && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    if (Constants.modelType != null)
                        Constants.modelType = Constants.userMode.getTackModel();
                    YToast.shortToast(LoginActivity.this, "登录成功");
                    // The phone is always saved for prefill. The saved password becomes an empty
                    // string when auto-login is unchecked, which overwrites any password saved
                    // earlier.
                    SharePreferenceDataUtil.setSharedStringData(LoginActivity.this, "loginphone", phone);
                    String s = "";
                    if (auto_login_check.getTag().equals("1")) {
                        s = password;
                    }
                    SharePreferenceDataUtil.setSharedStringData(LoginActivity.this, "loginpassword", s);
                    // These calls come after Constants.userMode is assigned because postEvent
                    // (through getNewMsgNum) and setLabel read its id.
                    postEvent();
                    setLabel();
                    getUserInfo(UserInfo.getUser().getId());
                    // Push is set up only after a successful login, and the user id is bound as
                    // the alias.
                    PushManager.getInstance().initialize(LoginActivity.this, PushService.class);
                    PushManager.getInstance().registerPushIntentService(LoginActivity.this, PushIntentService.class);
                    PushManager.getInstance().bindAlias(LoginActivity.this, UserInfo.getUser().getId());
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                Constants.userMode = null;
                Constants.isLogin = false;
                DialogUtils.dismissDialog();
            }


            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                Toast.makeText(LoginActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(LoginActivity.this, "登录失败，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Follows the same flow as login for a third-party account. accountNumber is the platform
     * openId and type is the platform code from the LoadFram callback.
     */
    private void otherLogin(final String accountNumber, final String icon, String nickName, final int type) {
        new UserApi().otherLogin(this, accountNumber, icon, nickName, type, new CallBack<LoginBean>(this, true) {
            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                List<UserMode> list = result.getCon();
                if (list != null && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;

                    if (Constants.modelType != null)
                        Constants.modelType = Constants.userMode.getTackModel();
                    YToast.shortToast(LoginActivity.this, "登录成功");
                    UploadUserAction.appTracker(LoginActivity.this, platLoginName, "我的", "-", "-", "-", "登录");

                    // The openId is saved only when auto-login is checked, otherwise an empty
                    // string is saved. The type is stored either way.
                    String s = "";
                    if (auto_login_check.getTag().equals("1")) {
                        s = accountNumber;
                    }

                    SharePreferenceDataUtil.setSharedStringData(LoginActivity.this, "openId", s);
                    SharePreferenceDataUtil.setSharedIntData(LoginActivity.this, "openIdtype", type);

                    // The bind screen opens at most once per openId. The flag key is the openId
                    // followed by bHaveShowBind: openId "abc" gives key "abcbHaveShowBind". The
                    // flag is set right after the screen starts.
                    boolean bHaveShowBind = SharePreferenceDataUtil.getSharedBooleanData(LoginActivity.this, accountNumber + "bHaveShowBind");
                    if (bShowBindActivity() && !bHaveShowBind) {  //第三方登录玩，且没有绑定时候
                        Intent intent = new Intent(LoginActivity.this, BindActivity.class);
                        intent.putExtra("showskip", true);
                        startActivity(intent);

                        SharePreferenceDataUtil.setSharedBooleanData(LoginActivity.this, accountNumber + "bHaveShowBind", true);
                    }

                    postEvent();
                    setLabel();
                    getUserInfo(UserInfo.getUser().getId());
                    PushManager.getInstance().initialize(LoginActivity.this, PushService.class);
                    PushManager.getInstance().registerPushIntentService(LoginActivity.this, PushIntentService.class);
                    PushManager.getInstance().bindAlias(LoginActivity.this, UserInfo.getUser().getId());
                }
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                Toast.makeText(LoginActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(LoginActivity.this, "登录失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNull() {
                super.onNull();
                Constants.userMode = null;
                Constants.isLogin = false;
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Stores the full profile in Constants.userBean and announces it with a PensonInfoEvent. It
     * then starts the IM login with the profile's NIM account and token, and requests level data.
     */
    private void getUserInfo(String id) {
        new UserApi().getUserInfo(this, id, new CallBack<UserBean>(LoginActivity.this, true) {
            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                if (result != null) {
                    Constants.userBean = result;
                    PensonInfoEvent event = new PensonInfoEvent();
                    EventBus.getDefault().post(event);
                    if (result.getCon() != null && result.getCon().getNimInfo() != null) {
                        // The IM login runs only when the profile carries NIM info. Its callbacks
                        // are what finish the activity.
                        imLogin(result.getCon().getNimInfo().getAccid(), result.getCon().getNimInfo().getToken());
                    }
                    getIntegralGrade();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                // A null profile closes the screen directly, because no IM login will run to
                // finish it.
                finish();
            }
        });
    }

    /**
     * Fetches the level table and derives the level icon and name from the user's total score,
     * storing both in Constants.
     */
    private void getIntegralGrade() {
        new UserApi().getIntegralGrade(LoginActivity.this, new CallBack<UserLevelBean>(LoginActivity.this) {
            @Override
            public void onResultOk(UserLevelBean result) {
                super.onResultOk(result);
                Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getSumScore(), result);
                Constants.levelName = UserInfo.getUserLevelName(UserInfo.getSumScore(), result);
            }
        });
    }

    /**
     * Uploads the labels stored under "labellist" for the logged-in user. Nothing is sent when the
     * stored value is empty, and the response is not used.
     */
    public void setLabel() {

        String labellist = SharePreferenceDataUtil.getSharedStringData(LoginActivity.this, "labellist");
        if (!labellist.isEmpty()) {
            new UserApi().addTagToUser(this, labellist, Constants.userMode.getId(), new CallBack<BaseBean>(this) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                }
            });
        }
    }

    /**
     * Returns true only for a logged-in user whose type is not 0 and whose bind list has no entry
     * of type 0. For example, type 2 with bind types [1] gives true, and adding an entry of type 0
     * gives false. A null bind list also gives true.
     */
    public boolean bShowBindActivity() {
        boolean bBind = false;
        if (Constants.isLogin && Constants.userMode != null && Constants.userMode.getType() != 0) {  //第三方登录玩，且没有绑定时候
            bBind = true;
            if (Constants.userMode.getBindList() != null) {
                for (int i = 0; i < Constants.userMode.getBindList().size(); i++) {
                    if (Constants.userMode.getBindList().get(i).getType() == 0) {
                        bBind = false;
                        break;
                    }
                }
            }
        }
        return bBind;
    }

    /**
     * Announces the login and marks the shared red-point state as logged in. It then starts three
     * independent count requests, which each update RedPointEvent when they return.
     */
    private void postEvent() {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLoginSuccess(true);
        EventBus.getDefault().post(loginEvent);

        RedPointEvent.getInstance().setLogin(true);
        getSubscribeAlbumList();
        getEventNum();
        getNewMsgNum();
    }

    /**
     * 查询用户消息未读数
     */
    private void getNewMsgNum() {
        new MyMessageApi().getNewMsgNum(this, -1, Constants.userMode.getId(), UserInfo.getAnchorId(), new CallBack<NewMsgBean>(this) {
            @Override
            public void onResultOk(NewMsgBean result) {
                super.onResultOk(result);
                RedPointEvent event = RedPointEvent.getInstance();
                if (result.getCon() != null) {
                    for (int i = 0; i < result.getCon().size(); i++) {
                        if (result.getCon().get(i).getType() == 0) {
                            event.setNoticeMsgNum(result.getCon().get(i).getMessageNum());
                        } else if (result.getCon().get(i).getType() == 1) {
                            event.setCommentMsgNum(result.getCon().get(i).getMessageNum());
                        } else if (result.getCon().get(i).getType() == 2) {
                            event.setPrivateMsgNum(result.getCon().get(i).getMessageNum());
                        }
                    }
                    // The overall unread total comes from the response entity, not from a sum of
                    // the per-type counts.
                    event.setMsgNum(result.getEntity());
                    EventBus.getDefault().post(RedPointEvent.getInstance());
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                EventBus.getDefault().post(RedPointEvent.getInstance());

            }
        });
    }

    /**
     * Compares the server's activity count with the count stored for this user under
     * "event_number" plus the user id. For example, stored 3 and server 5 gives an event badge of
     * 2. No event is posted here, so the value is only seen with the next RedPointEvent post.
     */
    private void getEventNum() {
        new MyActivityApi().getMyActivityList(this, 0, UserInfo.getUser().getId(),
                0, new CallBack<MyActivityListBean>(this) {
                    @Override
                    public void onResultOk(MyActivityListBean result) {
                        super.onResultOk(result);
                        int newEventCount = result.getCount();
                        RedPointEvent event = RedPointEvent.getInstance();
                        int oldEventCount = SharePreferenceDataUtil.getSharedIntData(LoginActivity.this, "event_number" + UserInfo.getUser().getId());

                        // When the server count is not higher, the existing eventNum is left
                        // unchanged.
                        if (newEventCount > oldEventCount) {
                            event.setEventNum(newEventCount - oldEventCount);
                        }
                    }
                });
    }

    /**
     * 获取我的订阅专辑列表
     */
    private void getSubscribeAlbumList() {
        new SubscribeApi().getSubscribeAlbumList(this, new CallBack<SubAlbumBean>(this) {
            @Override
            public void onResultOk(SubAlbumBean result) {
                super.onResultOk(result);
                if (result != null) {
                    RedPointEvent.getInstance().setFavouriteNum(result.getTotal());
                    EventBus.getDefault().post(RedPointEvent.getInstance());
                }
            }
        });
    }

    /**
     * IM云信登陆
     *
     * @param account  云信帐号
     * @param password 云信token
     */
    private void imLogin(final String account, final String password) {
        final String token = password;
        final LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        DemoCache.setAccount(account);
                        // 保存登录状态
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

        // The request only starts here. The callback above runs when the IM service reports back.
        AuthService service = NIMClient.getService(AuthService.class);
        service.login(info).setCallback(callback);

    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodUtils.hide(this);
    }
}
