/*
 * Shows the app settings screen. Its switches store mobile-network play and download choices in
 * shared preferences. The sleep timer is driven through the static Constants fields is_open_timer,
 * closeSelfType and allTimer, which XlPlayerService counts down, calling onChange back after each
 * tick. The screen also clears the cache, opens the about, password and login screens, and logs
 * the user out. Logout switches the IM session to a guest account keyed by Constants.MAC and
 * re-fetches unread message counts. LoadFram builds the views and onResume refreshes the cache
 * size and the login-dependent rows each time the screen returns.
 */
package com.dravovel.xlyt.module.mine.setting;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YLog;
import com.igexin.sdk.PushManager;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.Api.User.message.NewMsgBean;
import com.dravovel.xlyt.Api.nim.NimApi;
import com.dravovel.xlyt.Api.nim.mode.NimUserBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.homepage.CntCenteApp;
import com.dravovel.xlyt.module.mine.RedPointEvent;
import com.dravovel.xlyt.module.mine.setting.about.AboutMeActivity;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.nim.preference.Preferences;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.ConvertUtils;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.FileUtils;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class AppSetActivity extends AppActivity implements View.OnClickListener, XlPlayerService.ITimerChange {

    private TextView save_image_size_text;

    private Switch switchTimer;
    private RelativeLayout app_set_time;
    private RelativeLayout timer_1,timer_2,timer_3,timer_4;
    private ImageView timer_10_image,timer_30_image,timer_60_image,timer_90_image;
    private TextView timer_residue;
    private View tvLogout;
    private View dividerBind,app_set_x;
    public CntCenteApp centeApp;
    /**
     * 将秒数转换为 分:秒 格式
     */
    public static String secToTime(int time) {
        String timeStr = "";
        int minute = time/ 60;
        int second = time - (minute * 60 );
        if (minute< 10) {
            timeStr += "0" + minute;
        } else {
            timeStr += minute;
        }
        timeStr += ":";
        if (second < 10) {
            timeStr += "0" + second;
        } else {
            timeStr += second;
        }
        return  timeStr;
    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.app_set_activity);
        // The application object is cast here, so this screen only runs inside CntCenteApp.
        centeApp = (CntCenteApp)getApplication();
        findViewById(R.id.app_set_q).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.app_set_about).setOnClickListener(this);
        tvLogout =findViewById(R.id.tv_logout);
        dividerBind=findViewById(R.id.divider_bind);
        app_set_x=findViewById(R.id.app_set_x);

        final Switch switchNetPlay = (Switch) findViewById(R.id.switch_net_play);
        // Each switch starts from its stored flag and writes the new state back under the same key
        // as soon as it is toggled.
        boolean mobile_play= SharePreferenceDataUtil.getSharedBooleanData(this,"mobile_play");
        if (mobile_play){
            switchNetPlay.setChecked(true);
        }else {
            switchNetPlay.setChecked(false);
        }

        switchNetPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    SharePreferenceDataUtil.setSharedBooleanData(AppSetActivity.this,"mobile_play",true);
                }else {
                    SharePreferenceDataUtil.setSharedBooleanData(AppSetActivity.this,"mobile_play",false);
                }
            }
        });
        final Switch switchNetDownload=(Switch)findViewById(R.id.switch_net_download);
        boolean mobile_download=SharePreferenceDataUtil.getSharedBooleanData(this,"mobile_download");
        if (mobile_download){
            switchNetDownload.setChecked(true);
        }else {
            switchNetDownload.setChecked(false);
        }
        switchNetDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    SharePreferenceDataUtil.setSharedBooleanData(AppSetActivity.this,"mobile_download",true);
                }else {
                    SharePreferenceDataUtil.setSharedBooleanData(AppSetActivity.this,"mobile_download",false);
                }
            }
        });

        app_set_time = (RelativeLayout) findViewById(R.id.app_set_time);

        timer_1 = (RelativeLayout) findViewById(R.id.timer_1);
        timer_1.setOnClickListener(this);
        timer_2 = (RelativeLayout) findViewById(R.id.timer_2);
        timer_2.setOnClickListener(this);
        timer_3 = (RelativeLayout) findViewById(R.id.timer_3);
        timer_3.setOnClickListener(this);
        timer_4 = (RelativeLayout) findViewById(R.id.timer_4);
        timer_4.setOnClickListener(this);

        timer_10_image = (ImageView) findViewById(R.id.timer_10_image);
        timer_30_image = (ImageView) findViewById(R.id.timer_30_image);
        timer_60_image = (ImageView) findViewById(R.id.timer_60_image);
        timer_90_image = (ImageView) findViewById(R.id.timer_90_image);
        timer_residue = (TextView) findViewById(R.id.timer_residue);

        // Registers for countdown ticks only if the player service is already running; otherwise
        // timer_residue is not updated by the service from this screen.
        if (XlPlayerService.instance != null){
            XlPlayerService.instance.setiTimerChange(this);
        }
        save_image_size_text=(TextView)findViewById(R.id.save_image_size_text);
        initHeader("设置");

        switchTimer = (Switch) findViewById(R.id.switch_timer);
        // setTimerOpen calls switchTimer.setChecked, which can fire this listener again. The
        // is_open_timer guards keep that re-entry from restarting the countdown or resetting the
        // choice. Turning the timer off falls back to option "2" with 18000 ticks, the same value
        // setTimerImage uses for that option.
        switchTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                YLog.i("===isChecked======" + b);
                if (b){
                    if (!Constants.is_open_timer ){
                        Constants.is_open_timer = true;
                        setTimerImage(true);
                    }

                }else {
                    if (Constants.is_open_timer){
                        Constants.is_open_timer = false;
                        Constants.allTimer = 18000;
                        Constants.closeSelfType = "2";
                    }
                }
                setTimerOpen();
            }
        });

        // On entry with a timer already running, only the selected option is highlighted
        // (isRestart false), so the remaining time is kept.
        if (Constants.is_open_timer){
            setTimerImage(false);
        }
        // Runs after the listener is attached, so the initial setChecked can reach the listener.
        // The is_open_timer guards make that a no-op.
        setTimerOpen();
    }

    @Override
    protected void InitView() {

    }

    /**
     * Syncs the time-option panel, the remaining-time label and the switch with
     * Constants.is_open_timer. Both the switch listener and LoadFram call this.
     */
    private void setTimerOpen(){
        if (Constants.is_open_timer){
            app_set_time.setVisibility(View.VISIBLE);
            switchTimer.setChecked(true);
            timer_residue.setVisibility(View.VISIBLE);
        }else {
            app_set_time.setVisibility(View.GONE);
            switchTimer.setChecked(false);
            timer_residue.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the one option image that matches Constants.closeSelfType "1" to "4". When isRestart
     * is true, it also reloads Constants.allTimer for that option and restarts the service
     * countdown. Because onChange shows allTimer/10 as seconds, 6000 shows as 10:00 and 54000 as
     * 90:00. If closeSelfType is none of the four values, no image or time changes, but the
     * countdown is still restarted.
     */
    private void setTimerImage(boolean isRestart){
        if (Constants.closeSelfType.equals("1")){
            timer_10_image.setImageResource(R.drawable.timer_yes);
            timer_30_image.setImageResource(R.drawable.timer_no);
            timer_60_image.setImageResource(R.drawable.timer_no);
            timer_90_image.setImageResource(R.drawable.timer_no);

            if (isRestart){
                Constants.allTimer = 6000;
            }


        }else if (Constants.closeSelfType.equals("2")){
            timer_10_image.setImageResource(R.drawable.timer_no);
            timer_30_image.setImageResource(R.drawable.timer_yes);
            timer_60_image.setImageResource(R.drawable.timer_no);
            timer_90_image.setImageResource(R.drawable.timer_no);

            if (isRestart){
                Constants.allTimer = 18000;
            }

        }else if (Constants.closeSelfType.equals("3")){
            timer_10_image.setImageResource(R.drawable.timer_no);
            timer_30_image.setImageResource(R.drawable.timer_no);
            timer_60_image.setImageResource(R.drawable.timer_yes);
            timer_90_image.setImageResource(R.drawable.timer_no);

            if (isRestart){
                Constants.allTimer = 36000;
            }

        }else if (Constants.closeSelfType.equals("4")){
            timer_10_image.setImageResource(R.drawable.timer_no);
            timer_30_image.setImageResource(R.drawable.timer_no);
            timer_60_image.setImageResource(R.drawable.timer_no);
            timer_90_image.setImageResource(R.drawable.timer_yes);

            if (isRestart){
                Constants.allTimer = 54000;
            }

        }
        if (XlPlayerService.instance != null && isRestart){
            XlPlayerService.instance.startCloseTimer();
        }
    }

    @Override
    public void onChange() {
        if (timer_residue != null){
            timer_residue.setText(secToTime(Constants.allTimer/10));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.timer_1:
                // Picking the option already selected does nothing, so re-tapping it does not
                // reset the remaining time.
                if (!Constants.closeSelfType.equals("1")){

                    Constants.closeSelfType = "1";
                    setTimerImage(true);
                }
                break;
            case R.id.timer_2:
                if (!Constants.closeSelfType.equals("2")){

                    Constants.closeSelfType = "2";
                    setTimerImage(true);

                }
                break;
            case R.id.timer_3:
                if (!Constants.closeSelfType.equals("3")){

                    Constants.closeSelfType = "3";
                    setTimerImage(true);

                }
                break;
            case R.id.timer_4:
                if (!Constants.closeSelfType.equals("4")){

                    Constants.closeSelfType = "4";
                    setTimerImage(true);

                }
                break;
            case R.id.app_set_q:
                DialogUtils.showWaitDialog(this,"清理中，请稍候...",-1);
                // When the cache is already empty, the delete is skipped by short-circuit. The
                // dialog is dismissed and the size label refreshed only when the size is zero or
                // the delete reports success.
                if (FileUtils.getCacheSize(this)==0 || FileUtils.deleteCache(this)){
                    DialogUtils.dismissDialog();
                    Toast.makeText(this,"缓存清理成功",Toast.LENGTH_SHORT).show();
                    save_image_size_text.setText(ConvertUtils.doubleToString(FileUtils.getCacheSize(this))+"MB");
                }

                break;
            case R.id.app_set_x:
                // This row's click listener is attached only in onResume, and only for a logged-in
                // user with a stored phone and password. A tap that reaches the else branch sends
                // the user to the login screen instead.
                if (Constants.isLogin&&Constants.userMode!=null) {
                    Intent amendIntent = new Intent();
                    amendIntent.setClass(this, AmendPassActivity.class);
                    startActivity(amendIntent);
                    break;
                }else {
                    loginInfo();
                }
                break;

            case R.id.app_set_about:
                MobclickAgent.onEvent(this, "user_action_aboutUs");
                Intent aboutIntent = new Intent();
                aboutIntent.setClass(this, AboutMeActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.tv_logout:
                // The push alias is unbound with the current user's id before the login state
                // below is cleared.
                PushManager.getInstance().unBindAlias(this, UserInfo.getUser().getId(), true);
                //注销登录操作
                Constants.isLogin = false;
                Constants.userMode = null;
                Constants.userBean = null;
                SharePreferenceDataUtil.setSharedStringData(this, "loginpassword", "");
                SharePreferenceDataUtil.setSharedStringData(this, "openId", "");
                DemoCache.setAccount("");
                Preferences.saveUserAccount("");
                Preferences.saveUserToken("");

                // After the local login state is wiped, a guest IM account is created from the
                // device MAC. The red-point singleton is reset and broadcast so the badges go to
                // zero at once. The unread counts are then fetched again, now under the guest id,
                // since isLogin is false.
                createImUser();
                RedPointEvent event= RedPointEvent.getInstance();
                event.setLogin(false);
                event.clearNum();
                EventBus.getDefault().post(event);
                getNewMsgNum();
                finish();
                break;
        }
    }

    /**
     * IM 游客登录
     */
    private void createImUser() {
        NimApi api = new NimApi();
        api.createUser(this, Constants.MAC, new CallBack<NimUserBean>(this) {
            @Override
            public void onResultOk(NimUserBean result) {
                super.onResultOk(result);

                imLogin(result.getEntity().getAccid(), result.getEntity().getToken());
            }
        });
    }

    /**
     * The account is written to DemoCache only when the IM login succeeds. Failures and exceptions
     * are only logged, which leaves the account cleared by logout empty.
     */
    private void imLogin(final String account, String token) {
        final LoginInfo info = new LoginInfo(account, token);

        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        DemoCache.setAccount(account);
                        YLog.i("IM 游客 Login onSuccess ");
                    }

                    @Override
                    public void onFailed(int code) {
                        YLog.i("IM 游客 Login onFailed : " + code);

                    }

                    @Override
                    public void onException(Throwable exception) {
                        YLog.i("IM 游客 Login onException : " + exception.toString());
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    private void loginInfo(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache size and the login-dependent rows are recomputed on every resume, so they
        // reflect a login or cache change made on another screen.
        save_image_size_text.setText(ConvertUtils.doubleToString(FileUtils.getCacheSize(this))+"MB");

        String phone=SharePreferenceDataUtil.getSharedStringData(this,"loginphone");

        String password=SharePreferenceDataUtil.getSharedStringData(this,"loginpassword");

        // The change-password row needs both a stored phone and a stored password in addition to
        // being logged in. The logout row below needs only the login state.
        if (Constants.isLogin&&Constants.userMode!=null&&!phone.isEmpty()&&!password.isEmpty()){

            app_set_x.setOnClickListener(this);
            app_set_x.setVisibility(View.VISIBLE);
            dividerBind.setVisibility(View.VISIBLE);
        }else {
            app_set_x.setVisibility(View.GONE);
            dividerBind.setVisibility(View.GONE);
        }

        if (Constants.isLogin&&Constants.userMode!=null){
            tvLogout.setVisibility(View.VISIBLE);
        }else {
            tvLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the logged-in user's id when there is one and the device MAC otherwise. It sends the
     * result to subscribers through the shared RedPointEvent singleton.
     */
    private void getNewMsgNum() {
        String userId=Constants.MAC;
        if (Constants.isLogin&&Constants.userMode!=null){
            userId=Constants.userMode.getId();
        }
        MyMessageApi api = new MyMessageApi();
        api.getNewMsgNum(this, -1, userId, UserInfo.getAnchorId(), new CallBack<NewMsgBean>(this) {
            @Override
            public void onResultOk(NewMsgBean result) {
                super.onResultOk(result);
                RedPointEvent  event= RedPointEvent.getInstance();
                // Each entry's count goes to the badge for its type: 0 for notices, 1 for comments
                // and 2 for private messages. Entries of any other type are ignored. The total
                // comes from the entity field.
                for (int i=0;i<result.getCon().size();i++){
                    if (result.getCon().get(i).getType()==0) {
                        event.setNoticeMsgNum(result.getCon().get(i).getMessageNum());
                    }else if (result.getCon().get(i).getType()==1){
                        event.setCommentMsgNum(result.getCon().get(i).getMessageNum());
                    } else  if (result.getCon().get(i).getType()==2){
                        event.setPrivateMsgNum(result.getCon().get(i).getMessageNum());
                    }
                }

                event.setMsgNum(result.getEntity());
                EventBus.getDefault().post(RedPointEvent.getInstance());

            }

            @Override
            public void onNull() {
                super.onNull();
                // Even with an empty result, the current singleton is posted so subscribers still
                // refresh from whatever counts it already holds.
                EventBus.getDefault().post(RedPointEvent.getInstance());
            }


        });




    }
}
