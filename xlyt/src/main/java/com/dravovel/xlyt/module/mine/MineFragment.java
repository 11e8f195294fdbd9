/*
 * Builds the "mine" tab: it shows the user's profile, counters, sign-in button and badges when
 * someone is logged in, and a set of login entry points otherwise. The decision always comes from
 * the same test, a non-null UserInfo.getUser() together with Constants.isLogin, and setView
 * redraws the whole screen from that shared state on resume and whenever a PensonInfoEvent
 * arrives. A third-party login runs otherLogin, which fills Constants.userMode and then starts
 * requests for profile, message, activity and subscription counts. Badge counts travel on the
 * single RedPointEvent instance, which is updated in place and posted on EventBus to onEvent.
 * Registration with EventBus in onCreateView is paired with unregistering in onDestroyView.
 */
package com.dravovel.xlyt.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.igexin.sdk.PushManager;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserLevelBean;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.account.AccountApi;
import com.dravovel.xlyt.Api.User.account.SignBean;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.activity.MyActivityApi;
import com.dravovel.xlyt.Api.User.activity.MyActivityListBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.Api.User.message.NewMsgBean;
import com.dravovel.xlyt.Api.subscribe.SubAlbumBean;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.service.PushIntentService;
import com.dravovel.xlyt.components.service.PushService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.PensonInfoEvent;
import com.dravovel.xlyt.module.anchor.MyFollowAnchorActivity;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.homepage.choiceness.SignDialog;
import com.dravovel.xlyt.module.mine.anchorwelfare.AnchorWelfareActivity;
import com.dravovel.xlyt.module.mine.coupon.MyCouponListActivity;
import com.dravovel.xlyt.module.mine.favorite.MyFavouriteActivity;
import com.dravovel.xlyt.module.mine.mydownload.MyDownloadActivity;
import com.dravovel.xlyt.module.mine.myevent.MyEventActivity;
import com.dravovel.xlyt.module.mine.mymessage.MyMessageActivity;
import com.dravovel.xlyt.module.mine.mymsg.MyMsgActivity;
import com.dravovel.xlyt.module.mine.record.RecordListActivity;
import com.dravovel.xlyt.module.mine.setting.AppSetActivity;
import com.dravovel.xlyt.module.mine.setting.about.FeedBackActivity;
import com.dravovel.xlyt.module.mine.shoppingCar.ShoppingCarMainActivity;
import com.dravovel.xlyt.module.mine.subscribe.MySubscribeActivity;
import com.dravovel.xlyt.module.mine.subscribe.SubscribeEvent;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.nim.preference.Preferences;
import com.dravovel.xlyt.module.user.login.BindActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletMainActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.ImmersiveUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息
 */

public class MineFragment extends AppFragment implements View.OnClickListener {
    /**
     * Nickname; clicking it opens the same profile-edit screen as the edit button.
     */
    private TextView tvUserName;
    private ImageView ivUserHead;
    /**
     * Shown only when the user's role is 1; see setView.
     */
    private ImageView ivHostImg;//主播身份标识
    private ImageView ivRedPoint;//消息红点信号
    private ImageView ivSubscribeRed;//订阅红点信号
    /**
     * Counter labels: followed anchors, favourites total, new-activity badge and subscriptions
     * total, filled by setNum, setMessageNum and reset to "0" on logout.
     */
    private TextView tvMyFlowNum, tvFavorNum, tvMyEventNum, tvSubscribeNum;
    /**
     * Host context saved in onAttach; every Intent, request and toast in this class uses it, so
     * none of them may run before the fragment is attached.
     */
    private Context context;
    private RelativeLayout rlUserInfo;

    private TextView tvSign;//签到

    /**
     * unloginLayout holds the phone and third-party login buttons; loginLayout, favLayout and
     * rlUserInfo are its logged-in counterparts, and setView always shows one group and hides the
     * other.
     */
    private LinearLayout unloginLayout;
    private RelativeLayout loginLayout,mineTopRL;

    private LinearLayout favLayout;//收藏布局

    private RelativeLayout inviteLayout;        // 邀请好友布局

    private TextView levelTxt;                  // 用户等级

    private TextView wxLoginTxt, wbLoginTxt, qqLoginTxt, mobileLoginTxt;
    private ScrollView scrollView;
    private RelativeLayout rlMyPrivate;//我的专区布局
    private TextView tvNoLogin;//未登陆显示 点击登陆按钮
    /**
     * Label of the platform used for the last third-party login, read by the login success handler
     * when it sends the tracking record.
     */
    private String platLoginName;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before any view exists; onDestroyView unregisters, so each created view
        // registers exactly once and EventBus does not reject a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_mine, null);
        initView(view);
        // The top bar is stretched by the status bar height and padded by the same amount, so its
        // content sits below the status bar; for a 48 px bar and a 24 px status bar the height
        // becomes 72 px with 24 px top padding.
        int height = ImmersiveUtil.getViewHeight(mineTopRL);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ImmersiveUtil.getWindowStateHeight(getActivity()) + height);
        mineTopRL.setLayoutParams(p);
        mineTopRL.setPadding(0, ImmersiveUtil.getWindowStateHeight(getActivity()), 0, 0);
        //顶部背景颜色
        mineTopRL.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the many calls that need a Context outside of view code, including the
        // asynchronous callbacks below.
        this.context = context;
    }

    /**
     * Looks up every view and makes this fragment the click handler; onClick switches on the view
     * id, so any view added here needs a matching case there.
     */
    private void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        rlUserInfo = (RelativeLayout) view.findViewById(R.id.rl_user_info);
        ivUserHead = (ImageView) view.findViewById(R.id.iv_user_head);
        ivUserHead.setOnClickListener(this);
        ivHostImg = (ImageView) view.findViewById(R.id.iv_host_img);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvUserName.setOnClickListener(this);
        tvMyFlowNum = (TextView) view.findViewById(R.id.tv_my_flow_num);
        levelTxt = (TextView) view.findViewById(R.id.level_txt);
        mineTopRL= (RelativeLayout) view.findViewById(R.id.mine_top_rl);
        tvSign = (TextView) view.findViewById(R.id.tv_sign);
        tvSign.setOnClickListener(this);
        view.findViewById(R.id.iv_my_msg).setOnClickListener(this);
        view.findViewById(R.id.rl_my_account).setOnClickListener(this);
        view.findViewById(R.id.rl_anchor_welfare).setOnClickListener(this);
        // The score-name label is looked up but never used afterwards.
        TextView view1 = (TextView) view.findViewById(R.id.tv_my_score_name);
        rlMyPrivate = (RelativeLayout) view.findViewById(R.id.rl_my_private);
        rlMyPrivate.setOnClickListener(this);
        inviteLayout = (RelativeLayout) view.findViewById(R.id.invite_layout);
        inviteLayout.setOnClickListener(this);

        ivRedPoint = (ImageView) view.findViewById(R.id.iv_redpoint);
        view.findViewById(R.id.ll_edit).setOnClickListener(this);
        view.findViewById(R.id.rl_my_event).setOnClickListener(this);
        tvMyEventNum = (TextView) view.findViewById(R.id.tv_my_event_num);
        view.findViewById(R.id.rl_my_coupon).setOnClickListener(this);
        tvNoLogin = (TextView) view.findViewById(R.id.tv_no_login);
        tvNoLogin.setOnClickListener(this);
        view.findViewById(R.id.ll_my_flow).setOnClickListener(this);
        view.findViewById(R.id.rl_my_download).setOnClickListener(this);
        view.findViewById(R.id.ll_my_favourite).setOnClickListener(this);
        tvFavorNum = (TextView) view.findViewById(R.id.tv_favor_num);
        view.findViewById(R.id.rl_history).setOnClickListener(this);
        view.findViewById(R.id.rl_feedback).setOnClickListener(this);
        RelativeLayout shoppingCarLayout = (RelativeLayout) view.findViewById(R.id.shoppingcar_layout);
        shoppingCarLayout.setOnClickListener(this);

        unloginLayout = (LinearLayout) view.findViewById(R.id.unlogin_layout);
        loginLayout = (RelativeLayout) view.findViewById(R.id.login_layout);
        favLayout = (LinearLayout) view.findViewById(R.id.fav_layout);

        wxLoginTxt = (TextView) view.findViewById(R.id.wx_login_txt);
        wbLoginTxt = (TextView) view.findViewById(R.id.wb_login_txt);
        qqLoginTxt = (TextView) view.findViewById(R.id.qq_login_txt);
        mobileLoginTxt = (TextView) view.findViewById(R.id.phone_login_txt);
        wxLoginTxt.setOnClickListener(this);
        wbLoginTxt.setOnClickListener(this);
        qqLoginTxt.setOnClickListener(this);
        mobileLoginTxt.setOnClickListener(this);

        view.findViewById(R.id.rl_subscribe).setOnClickListener(this);
        ivSubscribeRed = (ImageView) view.findViewById(R.id.iv_subscribe_red);
        tvSubscribeNum = (TextView) view.findViewById(R.id.tv_subscribe_num);
        view.findViewById(R.id.iv_setting).setOnClickListener(this);

        // Runs after all lookups because onEvent touches the badge views and the scroll view;
        // calling it directly applies the current shared badge counts at once instead of waiting
        // for the next post.
        if (UserInfo.getUser() != null && Constants.isLogin) {
            RedPointEvent event = RedPointEvent.getInstance();
            event.setLogin(true);
            onEvent(event);
        }

        // Installs the third-party login handler; onResume installs it again each time the
        // fragment returns to the front.
        setOnLoginResult();
    }

    /**
     * 注册第三方回调方法
     */
    private void setOnLoginResult() {
        // The handler turns a successful platform login into a server login through otherLogin; a
        // failed result (bSuc false) is ignored without any message.
        ShareUtil.getInstance(context).setCurResult(new ShareUtil.IloginResult() {
            @Override
            public void onResult(boolean bSuc, SHARE_MEDIA platform, String openId, String nickName, String icon) {
                if (bSuc) {

                    // 登录类型：QQ 1，微信 2，新浪 3
                    int type = 0;
                    if (platform == SHARE_MEDIA.QQ) {
                        type = 1;
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        type = 2;
                    } else if (platform == SHARE_MEDIA.SINA) {
                        type = 3;
                    }

                    otherLogin(openId, icon, nickName, type);
                    if (platform == SHARE_MEDIA.QQ) {
                        platLoginName = "QQ登录";
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        platLoginName = "微信登录";
                    } else if (platform == SHARE_MEDIA.SINA) {
                        platLoginName = "新浪微博登录";
                    }
                    YLog.i("第三方登录：platform = " + platform + ", openId = " + openId
                            + " ,nickName = " + nickName + " ,icon = " + icon);

                }

            }
        });
    }

    /**
     * Most entries first send a tracking record and then, if nobody is logged in, open the login
     * screen instead of the target; downloads, history, feedback, messages, settings and the
     * private area skip that login test.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_name:
            case R.id.ll_edit:
                startActivity(new Intent(context, MyMsgActivity.class));
                UploadUserAction.appTracker(this, "编辑资料", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                break;
            case R.id.ll_my_flow:
                UploadUserAction.appTracker(this, "我关注的主播", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                startActivity(new Intent(context, MyFollowAnchorActivity.class));
                break;
            case R.id.rl_subscribe://我的订阅
                UploadUserAction.appTracker(this, "我的订阅", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                // Clearing the subscription count on the shared event and posting it hides the red
                // dot in every subscriber, not just here, before the subscription list opens.
                ivSubscribeRed.setVisibility(View.GONE);
                RedPointEvent event = RedPointEvent.getInstance();
                event.setFavouriteNum(0);
                EventBus.getDefault().post(event);
                startActivity(new Intent(context, MySubscribeActivity.class));
                break;
            case R.id.ll_my_favourite:
                UploadUserAction.appTracker(this, "我的收藏", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                MobclickAgent.onEvent(context, "user_action_favAlbum");
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                startActivity(new Intent(context, MyFavouriteActivity.class));
                break;
            case R.id.rl_my_account:
                UploadUserAction.appTracker(this, "我的账户", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                // Unlike most entries this uses the AppFragment helper that takes only the
                // activity class.
                startActivity(WalletMainActivity.class);
                break;
            case R.id.rl_my_private://跳转到我的专区
                UploadUserAction.appTracker(this, "我的专区", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                Intent pIntent = new Intent(context, AnchorInfoDetailActivity.class);
                pIntent.putExtra("title", "title");
                // The anchor id comes from the cached user; this entry is only visible when
                // setView found role 1.
                pIntent.putExtra("anchorId", UserInfo.getUser().getAnchorpersonId());
                startActivity(pIntent);
                break;
            case R.id.rl_anchor_welfare:
                UploadUserAction.appTracker(this, "主播福利", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                startActivity(AnchorWelfareActivity.class);
                break;
            case R.id.shoppingcar_layout:
                UploadUserAction.appTracker(this, "购物车", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                startActivity(new Intent(context, ShoppingCarMainActivity.class));
                break;
            case R.id.rl_my_download:
                UploadUserAction.appTracker(this, "我的下载", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                startActivity(new Intent(context, MyDownloadActivity.class));
                break;
            case R.id.rl_history:
                UploadUserAction.appTracker(this, "最近收听", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                startActivity(new Intent(context, RecordListActivity.class));
                break;
            case R.id.rl_my_event:
                UploadUserAction.appTracker(this, "我的活动", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                MobclickAgent.onEvent(context, "user_action_activity");
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                // Resets the new-activity count on the shared event and posts it so other
                // subscribers drop their badge too.
                tvMyEventNum.setVisibility(View.GONE);
                RedPointEvent event2 = RedPointEvent.getInstance();
                event2.setEventNum(0);
                EventBus.getDefault().post(event2);
                startActivity(new Intent(context, MyEventActivity.class));

                break;
            case R.id.rl_my_coupon:
                UploadUserAction.appTracker(this, "我的优惠券", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                startActivity(new Intent(context, MyCouponListActivity.class));
                break;
            case R.id.invite_layout:
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                startActivity(new Intent(context, MineInviteActivity.class));
                break;
            case R.id.rl_feedback:
                UploadUserAction.appTracker(this, "意见反馈", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                Intent intent = new Intent(context, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_my_msg:
                UploadUserAction.appTracker(this, "我的消息", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                MobclickAgent.onEvent(context, "user_action_message");
                // The message dot is cleared and the zero count posted even when nobody is logged
                // in.
                ivRedPoint.setVisibility(View.GONE);
                RedPointEvent eventMsg = RedPointEvent.getInstance();
                eventMsg.setMsgNum(0);
                EventBus.getDefault().post(eventMsg);
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.iv_setting://设置页面
                startActivity(new Intent(context, AppSetActivity.class));
                break;
            case R.id.iv_user_head:
                // Here the login test comes before the tracking record, so a logged-out tap sends
                // no tracking record.
                if (!Constants.isLogin || UserInfo.getUser() == null) {
                    loginInfo();
                    return;
                }
                UploadUserAction.appTracker(this, "头像", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                MobclickAgent.onEvent(context, "user_action_editInfo");
                startActivity(new Intent(context, MyMsgActivity.class));
                break;
            case R.id.tv_no_login://跳转到登陆界面
                UploadUserAction.appTracker(this, "登录", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                loginInfo();
                break;
            case R.id.tv_sign:
                // gotoSign reads the current user's id, so it relies on tvSign being visible only
                // while someone is logged in.
                gotoSign();
                UploadUserAction.appTracker(this, "签到", TrackerPath.PAGE_NAME, "-", "-", "-", "点击");
                break;
            case R.id.phone_login_txt:
                loginInfo();
                break;
            case R.id.wx_login_txt:
                // These three start a platform login; its result comes back through the handler
                // installed by setOnLoginResult.
                ShareUtil.getInstance(context).thirdPartLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_login_txt:
                ShareUtil.getInstance(context).thirdPartLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.wb_login_txt:
                ShareUtil.getInstance(context).thirdPartLogin(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * Only a signed-in state is drawn; an event with isbSign false leaves the button as it is.
     */
    @Subscribe
    public void onEvent(SignEvent event) {
        if (event.isbSign()) {
            tvSign.setText("已签到");
            tvSign.setTextColor(getResources().getColor(R.color.font_gray));
            tvSign.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvSign.setBackgroundResource(R.drawable.shape_corner_round_gray_empty);
        }
    }

    /**
     * All four badges read from the single RedPointEvent instance, so the event carries the latest
     * totals rather than a change.
     */
    @Subscribe
    public void onEvent(RedPointEvent event) {
        YLog.i("MineFragment : " + event.toString());
        // When logged in, the message and subscription dots follow their counts and the activity
        // badge gets the number through setMessageNum; for example msgNum 3, favouriteNum 0 and
        // eventNum 120 show the message dot, hide the subscription dot and show the large badge
        // with no text.
        if (event.isLogin()) {//是否登陆
            if (event.getMsgNum() > 0) {
                ivRedPoint.setVisibility(View.VISIBLE);
            } else {
                ivRedPoint.setVisibility(View.GONE);
            }
            if (event.getFavouriteNum() > 0) {
                ivSubscribeRed.setVisibility(View.VISIBLE);
            } else {
                ivSubscribeRed.setVisibility(View.GONE);
            }
            setMessageNum(tvMyEventNum, event.getEventNum());

            // Each logged-in update scrolls the page back to the top.
            scrollView.fullScroll(View.FOCUS_UP);//滚动到顶部
        } else {
            // Logged out, only the message dot still follows its count; the subscription dot and
            // activity badge are always hidden.
            if (event.getMsgNum() > 0) {
                ivRedPoint.setVisibility(View.VISIBLE);
            } else {
                ivRedPoint.setVisibility(View.GONE);
            }
            ivSubscribeRed.setVisibility(View.GONE);
            tvMyEventNum.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(PensonInfoEvent event) {
        // getUserInfo both calls setView and posts this event, so a profile load redraws this
        // screen twice.
        setView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The framework can call this before the view exists, so setNum runs only once getView is
        // non-null and the counter views are found.
        if (isVisibleToUser && getView() != null) {
            setNum();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-installing the handler before redrawing means a login finished on another screen and
        // the current login state are both picked up on return.
        setOnLoginResult();
        setView();
    }

    @Subscribe
    public void onEvent(SubscribeEvent event) {
    }

    /**
     * Loads the full profile into Constants.userBean; on success it redraws, announces the change,
     * signs in to the IM service when the reply carries IM credentials, and then fetches the level
     * table.
     */
    private void getUserInfo(String userId) {
        UserApi userApi = new UserApi();
        userApi.getUserInfo(context, userId, new CallBack<UserBean>(context, true) {
            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                if (result != null) {
                    Constants.userBean = result;
                    setView();
                    PensonInfoEvent event = new PensonInfoEvent();
                    EventBus.getDefault().post(event);
                    if (result.getCon() != null && result.getCon().getNimInfo() != null) {
                        // Both account id and token come from the same reply object; imLogin is
                        // skipped when that part is missing.
                        imLogin(result.getCon().getNimInfo().getAccid(), result.getCon().getNimInfo().getToken());
                    }
                    // The level name is stored by getIntegralGrade but only shown on the next
                    // setView call.
                    getIntegralGrade();
                }
            }
        });
    }

    /**
     * Rebuilds the whole screen from UserInfo.getUser(), Constants.isLogin, Constants.userBean and
     * Constants.levelName; it is safe to call repeatedly because every branch sets each view it
     * touches.
     */
    private void setView() {
        if (UserInfo.getUser() != null && Constants.isLogin) {
            tvNoLogin.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            favLayout.setVisibility(View.VISIBLE);
            // Role 1 shows the host icon and private area and hides the level; any other role
            // hides both and shows the level only when a level name has been loaded.
            if (UserInfo.getUser().getRole() == 1) {
                ivHostImg.setVisibility(View.VISIBLE);
                rlMyPrivate.setVisibility(View.VISIBLE);
                levelTxt.setVisibility(View.GONE);
            } else {
                ivHostImg.setVisibility(View.GONE);
                rlMyPrivate.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(Constants.levelName)) {
                    levelTxt.setVisibility(View.VISIBLE);
                    levelTxt.setText(Constants.levelName);
                } else {
                    levelTxt.setVisibility(View.GONE);
                }
            }
            tvUserName.setText(UserInfo.getUser().getNickName());
            // Counters come from Constants.userBean, which may still hold an older profile until
            // getUserInfo returns.
            setNum();

            YPic.with(context).into(ivUserHead)
                    .shape(YPic.Shape.CIRCLE)
                    .placeHolder(R.drawable.default_no)
                    .load(UserInfo.getUser().getIcon());
            // Sign status values: 2 hides the button, 0 shows the coin icon and primary colour, 1
            // shows the grey signed look; any other value keeps the button visible with whatever
            // look it had.
            int signStatus = UserInfo.getUser().getIsSign();
            if (signStatus == 2) {//不显示签到
                tvSign.setVisibility(View.GONE);
            } else {
                tvSign.setVisibility(View.VISIBLE);
                if (signStatus == 0) {//未签到
                    tvSign.setText("签到");
                    tvSign.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    tvSign.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_ic_money, 0, 0, 0);
                    tvSign.setBackgroundResource(R.drawable.shape_corner_round_gray_empty);
                } else if (signStatus == 1) {
                    tvSign.setText("已签到");
                    tvSign.setTextColor(context.getResources().getColor(R.color.font_gray));
                    tvSign.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvSign.setBackgroundResource(R.drawable.shape_corner_round_gray_empty);
                }
            }
        } else {
            // Logged out, counters are reset to "0" and the avatar to the placeholder so no
            // figures from the previous account remain.
            rlMyPrivate.setVisibility(View.GONE);
            tvNoLogin.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.GONE);
            ivUserHead.setImageResource(R.drawable.default_no);
            tvMyFlowNum.setText("0");
            tvFavorNum.setText("0");
            tvSubscribeNum.setText("0");
            levelTxt.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            favLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the cached profile and its extended info are both present; the
     * favourites total is collectNum + collectNewsNum + collectShort, for example 3 + 2 + 1 shows
     * "6", and subscriptions are columnNum + albumNum.
     */
    private void setNum() {
        if (Constants.userBean != null && Constants.userBean.getCon() != null && Constants.userBean.getCon().getUserExtendInfo() != null) {
            tvMyFlowNum.setText(String.valueOf(Constants.userBean.getCon().getUserExtendInfo().getFollowNum()));//我关注的主播数目
            tvFavorNum.setText(String.valueOf(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() +
                    Constants.userBean.getCon().getUserExtendInfo().getCollectNewsNum() + Constants.userBean.getCon().getUserExtendInfo().getCollectShort()));
            tvSubscribeNum.setText(String.valueOf(
                    Constants.userBean.getCon().getUserExtendInfo().getColumnNum() +
                            Constants.userBean.getCon().getUserExtendInfo().getAlbumNum()));
        }
    }

    /**
     * 登陆
     */
    private void loginInfo() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Counts 1 to 99 show the number on the small background; above 99 the text is emptied and the
     * other background is used, so 150 shows no digits; zero or negative only sets the text to "0"
     * and leaves visibility unchanged.
     */
    private void setMessageNum(TextView tvNum, int num) {
        if (num > 0 && num <= 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(num + "");
            tvNum.setBackgroundResource(R.drawable.new_text_bg);
        } else if (num > 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("");
            tvNum.setBackgroundResource(R.drawable.new_text_bgs);
        } else {
            tvNum.setText("0");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView; events posted after this no longer reach
        // the destroyed views.
        EventBus.getDefault().unregister(this);
    }

    private void gotoSign() {
        AccountApi accountApi = new AccountApi();
        // Sends the sign-in request for the current user's id; the other arguments are fixed
        // strings.
        accountApi.integralChange(context, UserInfo.getUser().getId() + "", "", "0", "", "", new CallBack<SignBean>(context) {

            @Override
            public void onResultOk(SignBean result) {
                super.onResultOk(result);
                // A successful sign-in shows the dialog with the points and their alias from the
                // reply for 2000 ms, then updates the button and cached user.
                new SignDialog().showDialog(context, result.getIntegral(), result.getIntegralAlias(), "签到成功", 2000);
                setSignStatus();
            }

            @Override
            public void onResultError(SignBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
                // An error reply with rt 2 still switches the button to the signed state after its
                // message is shown.
                if (result.getRt() == 2) {
                    setSignStatus();
                }
            }
        });
    }

    private void getIntegralGrade() {
        UserApi userApi = new UserApi();
        userApi.getIntegralGrade(context, new CallBack<UserLevelBean>(context) {

            @Override
            public void onResultOk(UserLevelBean result) {
                super.onResultOk(result);
                // Both values are derived from the user's total score and the level table returned
                // here, and kept in Constants for setView.
                Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getSumScore(), result);
                Constants.levelName = UserInfo.getUserLevelName(UserInfo.getSumScore(), result);
            }
        });
    }

    /**
     * Exchanges a platform account for an app login; the success path then sets up counts, tags,
     * profile, IM and push, each relying on Constants.userMode being filled first.
     */
    private void otherLogin(final String accountNumber, final String icon, final String nickName, final int type) {
        UserApi userApi = new UserApi();
        userApi.otherLogin(context, accountNumber, icon, nickName, type, new CallBack<LoginBean>(context, true) {
            @Override
            public void onNull() {
                super.onNull();
                // An empty reply clears the login state so the screen stays in its logged-out
                // form.
                Constants.userMode = null;
                Constants.isLogin = false;
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                // Error and network failures only show a toast and leave the stored login state
                // untouched.
                Toast.makeText(context, result.getDes(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(context, "登录失败，请重试...", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                List<UserMode> list = result.getCon();
                // Only the first account in the reply is used; an empty or null list ends the
                // handler after closing the dialog.
                if (list != null && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    if (Constants.modelType != null) {
                        Constants.modelType = Constants.userMode.getTackModel();
                    }
                    YToast.shortToast(context, "登录成功");

                    UploadUserAction.appTracker(getActivity(), platLoginName, "我的", "-", "-", "-", "登录");
                    String openid = accountNumber;

                    // The openId and its platform type are stored so other parts of the app can
                    // reuse them after this callback.
                    SharePreferenceDataUtil.setSharedStringData(context, "openId", openid);//存储当前账号的openID

                    SharePreferenceDataUtil.setSharedIntData(context, "openIdtype", type);//存储当前账号的openID类型

                    // The preference key is the account plus a fixed suffix, so the bind prompt is
                    // offered at most once per platform account on this device.
                    boolean bHaveShowBind = SharePreferenceDataUtil.getSharedBooleanData(context, accountNumber + "bHaveShowBind");

                    if (bShowBindActivity() && !bHaveShowBind) {
                        Intent intent = new Intent(context, BindActivity.class);
                        intent.putExtra("showskip", true);
                        startActivity(intent);
                        SharePreferenceDataUtil.setSharedBooleanData(context, accountNumber + "bHaveShowBind", true);
                    }

                    // Must follow the assignment of Constants.userMode, because the message count
                    // request reads its id.
                    postEvent();

                    //添加用户标签
                    setLabel();

                    getUserInfo(UserInfo.getUser().getId());

                    /**
                     * 初始化个推
                     */
                    PushManager.getInstance().initialize(context, PushService.class);
                    /**
                     * 注册自定义的IntentService，用于接收个推传递消息时的回调
                     */
                    PushManager.getInstance().registerPushIntentService(context, PushIntentService.class);
                    // The push alias is the user id, binding pushes to this account after the push
                    // service is initialised and its intent service registered.
                    PushManager.getInstance().bindAlias(context, UserInfo.getUser().getId());
                }
            }
        });
    }

    /**
     * 添加用户标签
     */
    private void setLabel() {
        // Tags saved earlier under "labellist" are sent only when the string is non-empty; the
        // reply is not used.
        String labellist = SharePreferenceDataUtil.getSharedStringData(context, "labellist");
        if (!labellist.isEmpty()) {
            UserApi userApi = new UserApi();
            userApi.addTagToUser(context, labellist, Constants.userMode.getId(), new CallBack<BaseBean>(context) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                }
            });
        }
    }

    /**
     * True only when logged in with a userMode whose type is not 0 and whose bind list is null or
     * has no entry of type 0; for example type 2 with bindings of type 1 only returns true, and
     * adding a type 0 binding returns false.
     */
    private boolean bShowBindActivity() {
        if (Constants.isLogin) {
            if (Constants.userMode != null) {
                if (Constants.userMode.getType() != 0) {
                    if (Constants.userMode.getBindList() != null) {
                        for (int i = 0; i < Constants.userMode.getBindList().size(); i++) {
                            if (Constants.userMode.getBindList().get(i).getType() == 0) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void postEvent() {

        // Marks the shared event as logged in before the three requests below post it, so onEvent
        // takes its logged-in branch.
        RedPointEvent.getInstance().setLogin(true);//登录成功
        getSubscribeAlbumList();//获取订阅数量
        getEventNum();//获取活动数量
        getNewMsgNum();//消息数量
    }

    /**
     * 获取消息中心红点
     */
    private void getNewMsgNum() {

        MyMessageApi myMessageApi = new MyMessageApi();
        // Asks for unread counts using the userMode id and anchor id; the first argument is passed
        // through as -1.
        myMessageApi.getNewMsgNum(context, -1, Constants.userMode.getId(), UserInfo.getAnchorId(), new CallBack<NewMsgBean>(context) {
            @Override
            public void onResultOk(NewMsgBean result) {
                super.onResultOk(result);
                RedPointEvent event = RedPointEvent.getInstance();
                // Each entry fills the per-type count on the shared event; entries of other types
                // are skipped, and the overall total comes from getEntity rather than from adding
                // the three.
                if (result.getCon() != null) {

                    // 消息类型：0 通知，1 评论，2 私信
                    for (int i = 0; i < result.getCon().size(); i++) {
                        if (result.getCon().get(i).getType() == 0) {
                            event.setNoticeMsgNum(result.getCon().get(i).getMessageNum());
                        } else if (result.getCon().get(i).getType() == 1) {
                            event.setCommentMsgNum(result.getCon().get(i).getMessageNum());
                        } else if (result.getCon().get(i).getType() == 2) {
                            event.setPrivateMsgNum(result.getCon().get(i).getMessageNum());
                        }
                    }

                    event.setMsgNum(result.getEntity());
                    EventBus.getDefault().post(RedPointEvent.getInstance());
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                // An empty reply still posts the shared event so the logged-in state set in
                // postEvent reaches the screen.
                EventBus.getDefault().post(RedPointEvent.getInstance());
            }
        });
    }

    private void getEventNum() {
        MyActivityApi myActivityApi = new MyActivityApi();
        // Fetches the user's activity list to compare its count with the count last stored on this
        // device.
        myActivityApi.getMyActivityList(context, 0, UserInfo.getUser().getId(), 0, new CallBack<MyActivityListBean>(context) {
            @Override
            public void onResultOk(MyActivityListBean result) {
                super.onResultOk(result);
                int newEventCount = result.getCount();
                RedPointEvent event = RedPointEvent.getInstance();

                int oldEventCount = SharePreferenceDataUtil.getSharedIntData(context, "event_number" + UserInfo.getUser().getId());

                // Only a rise is recorded: stored 3 and server 5 set eventNum to 2, while an equal
                // or smaller count leaves eventNum unchanged; the value is not posted here and
                // appears when the shared event is next posted.
                if (newEventCount > oldEventCount) {
                    int eventNo = newEventCount - oldEventCount;
                    event.setEventNum(eventNo);
                }
            }
        });
    }

    private void getSubscribeAlbumList() {
        SubscribeApi subscribeApi = new SubscribeApi();
        subscribeApi.getSubscribeAlbumList(context, new CallBack<SubAlbumBean>(context) {
            @Override
            public void onResultOk(SubAlbumBean result) {
                super.onResultOk(result);
                if (result != null) {
                    // The subscription total becomes favouriteNum, which onEvent turns into the
                    // subscription red dot when it is above zero.
                    RedPointEvent.getInstance().setFavouriteNum(result.getTotal());
                    EventBus.getDefault().post(RedPointEvent.getInstance());
                }
            }
        });
    }

    /**
     * Signs in to the IM service with the account id and token from the profile reply; the
     * callbacks come from the IM library later.
     */
    private void imLogin(final String account, final String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Only on success are the account and token cached and saved to
                        // preferences; failures and exceptions are just logged.
                        DemoCache.setAccount(account);
                        Preferences.saveUserAccount(account);
                        Preferences.saveUserToken(token);
                        YLog.i("IM Login onSuccess ");
                    }

                    @Override
                    public void onFailed(int code) {
                        YLog.i("IM Login onFailed : " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        YLog.i("IM Login onException : " + exception.toString());
                    }
                };
        // 登录
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    private void setSignStatus() {
        // Updating the cached user keeps the signed look when setView redraws later, since setView
        // reads getIsSign.
        UserInfo.getUser().setIsSign(1);
        tvSign.setText("已签到");
        tvSign.setTextColor(context.getResources().getColor(R.color.font_gray));
        tvSign.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvSign.setBackgroundResource(R.drawable.shape_corner_round_gray_empty);
    }
}
