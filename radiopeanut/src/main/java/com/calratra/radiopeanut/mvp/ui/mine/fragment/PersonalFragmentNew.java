/*
 * Shows the signed-in user's profile page (avatar, name, gender, level, fan and follow counts,
 * points, coins and VIP state) plus entry tiles that open other screens. Requests go through
 * PersonPresenter: reqData, reqNotice, reqShopUrl and the follow and order calls each send a
 * Message aimed at this fragment, and handleMessage routes every reply by its what and arg1
 * fields. The isLoading and isReqNotice flags keep one user-info request and one notice request in
 * flight at a time, and handleMessage clears them when replies arrive. onResume,
 * setUserVisibleHint and the login and logout bus events all restart the refresh. The download
 * count and the download manager's all-task-end callback drive the download red dot.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.event.InteractEvent;
import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.RedMsg;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.modle.mine.MessageContent;
import com.calratra.radiopeanut.mvp.modle.mine.Order;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.DuibaWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.AboutUsActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.BuyActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.DownLoadActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.HistoryActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.InformationActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.LiveListActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MemberActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyAttentionActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyAwardListActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyCollectActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyCommentActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyFansActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyPosterActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MySubActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyWalletActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.PrivacyActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.SettingActivity;
import com.calratra.radiopeanut.mvp.ui.video.VideoDraftsActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplyFailedActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplySubmitActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplyTipsActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBStartLiveActivity;
import com.calratra.radiopeanut.user.util.UserTracker;
import com.calratra.radiopeanut.util.MaintainHelper;
import com.calratra.radiopeanut.util.download.task.XExecutor;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.dialog.LiveDialog;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;

import org.simple.eventbus.Subscriber;

//-----------------个人界面-----------------
public class PersonalFragmentNew extends SimpleFragment<PersonPresenter> implements XExecutor.OnAllTaskEndListener {

    /**
     * Request codes carried in Message.arg1. In decimal, 0x111 is 273, 0x112 is 274 and 0x113 is
     * 275. That is why the literal 273 branch in handleMessage handles replies sent with
     * GET_NOTICE.
     */
    private static final int GET_NOTICE = 0x111;
    private static final int REQ_SHOP_URL = 0x112;
    private static final int REQ_ORDER_URL = 0x113;
    /**
     * Loads the avatar URL into mAvatar as a circular image in updateUserView.
     */
    ImageManager mImageManager = new ImageManager();
    @BindView(R.id.user_avatar)
    ImageView mAvatar;
    @BindView(R.id.user_gender)
    ImageView mGender;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.tv_grade)
    TextView mUserLevel;
    @BindView(R.id.tv_grade_name)
    TextView levelNameTv;
    @BindView(R.id.fans_count)
    TextView mFansCount;
    @BindView(R.id.follow_count)
    TextView mFollowCount;
    @BindView(R.id.integral_count)
    TextView mIntegralCount;
    @BindView(R.id.gold_count)
    TextView mGoldCount;
    @BindView(R.id.please_login)
    View mNotLogin;
    @BindView(R.id.user_info_container)
    View mUserInfoContainer;
    /**
     * Red dot on the download tile. It is shown while the download manager has downloading tasks
     * and hidden when the count is zero or onAllTaskEnd fires.
     */
    @BindView(R.id.down_is_read)
    View downRed;
    @BindView(R.id.collect_container)
    View mMessageContainer;
    /**
     * Unread dot on the message entry, set by parseMessageIsRead and hidden on logout.
     */
    @BindView(R.id.message_is_read)
    View mMessageIsRead;
    @BindView(R.id.redView)
    View redView;
    /**
     * Red dot driven by the arg1 == 2 follow reply: visible when RedMsg.is_red is 1.
     */
    @BindView(R.id.message_is_read1)
    View redView1;
    /**
     * Last user record received from the presenter. It is null when logged out or before the first
     * reply. Taps that need user URLs or kaibo state return early while it is null.
     */
    private User mUser;
    /**
     * True while a user-info request is pending. reqData returns early while it is set, and
     * handleMessage clears it on any reply.
     */
    private boolean isLoading;
    /**
     * True while a notice request is pending. reqNotice skips while it is set, and only the
     * GET_NOTICE success (273) or failure branches clear it.
     */
    private boolean isReqNotice;
    /**
     * Assigned lazily in reqData and setUserVisibleHint. The avatar and user-info tap reads
     * manager.getUser() from it, so initData's reqData call must run before that tap.
     */
    LoginManager manager;
    /**
     * Count of tasks currently downloading, sampled in onResume and setUserVisibleHint to choose
     * the visibility of downRed.
     */
    private int totalSize;
    private ShopUrl mShopUrl;
    /**
     * The is_red value from the last follow reply. It is passed unchanged as the "extra_type"
     * extra to MySubActivity and MyCollectActivity.
     */
    private int isRead;
    @BindView(R.id.live_container)
    View liveContainer;
    @BindView(R.id.livedivier)
    View liveDivider;
    @BindView(R.id.vipImg)
    View vipImg;
    @BindView(R.id.tip3)
    View flVip;
    @BindView(R.id.vipImg1)
    TextView vipImg1;

    /**
     * Page tracking parameters built once per fragment and passed to PersonHomeActivity and
     * MyWalletActivity launches.
     */
    private final Bundle mPageBundle = PageTrackParams.getParams(1).toBundle();
    /**
     * The maintenance dialog currently shown from the subscribe or history tiles. It is kept so
     * the next tap and onDestroyView can dismiss it.
     */
    private Dialog mLivingMaintainDialog;

    private boolean mNeedRefreshAfterSign = false;
    private boolean mNeedRefreshAfterDuiba = false;
    private boolean mNeedRefreshOutVisible = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the VIP tile while MaintainHelper reports maintenance and shows it otherwise.
        flVip.setVisibility(MaintainHelper.isMaintaining() ? View.GONE : View.VISIBLE);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void initData() {
        // The error layout is set before super.initData runs.
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        ImmersionBar.with(this).navigationBarColor(R.color.black).keyboardEnable(true).statusBarDarkFont(false).init();
        initView();
        // Registers for the all-task-end callback. The matching removal is in onDestroy, so the
        // manager stops calling back after the fragment is destroyed.
        BaseDownloadManager.getInstance().addOnAllTaskEndListener(this);
    }

    private void initView() {
        // Starts the user-info request first. The name is then blanked so setUserVisibleHint sees
        // empty text and shows the loading state until the reply fills it.
        reqData();
        mUserName.setText("");
        adjustViewByLoginStatus();
    }

    /**
     * Offers live actions according to the option type the dialog reports. Types 1 and 2 open
     * LiveListActivity, type 2 with intent_extra_type 1. Types 3 and 4 start a live session with
     * true and false respectively. mUser must be non-null, which the live_container tap checks
     * before calling.
     */
    private void showLiveDialog() {
        LiveDialog dialog = LiveDialog.create(getActivity(), mUser.anchor_type, 5, mUser.is_live_do);
        dialog.setOnClickSettingSpeedListener(new LiveDialog.OnClickSettingSpeedListener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    startActivity(new Intent(getActivity(), LiveListActivity.class));
                } else if (type == 2) {
                    Intent liveListActivity = new Intent(getActivity(), LiveListActivity.class);
                    liveListActivity.putExtra("intent_extra_type", 1);
                    startActivity(liveListActivity);
                } else if (type == 3) {
                    // kaibo.allow 9 blocks starting a live session from this dialog. The server
                    // text is shown if present, otherwise a fixed fallback.
                    if (mUser.kaibo.allow == 9) {
                        if (!TextUtils.isEmpty(mUser.kaibo.text)) {
                            shortToast(PersonalFragmentNew.this.mUser.kaibo.text);
                        } else {
                            shortToast("未知情况");
                        }

                    } else {
                        YDZBStartLiveActivity.launch(getActivity(), true);
                    }

                } else if (type == 4) {
                    if (mUser.kaibo.allow == 9) {
                        if (!TextUtils.isEmpty(mUser.kaibo.text)) {
                            shortToast(PersonalFragmentNew.this.mUser.kaibo.text);
                        } else {
                            shortToast("未知情况");
                        }
                    } else {
                        YDZBStartLiveActivity.launch(getActivity(), false);
                    }

                }
            }
        });
        dialog.show();
    }

    /**
     * Skips if a request is already pending. When the session is not valid it shows the main
     * state, drops the cached user and resets the views to the logged-out look without calling the
     * presenter. Otherwise it sets isLoading and asks the presenter for the current user's info by
     * uid.
     */
    private void reqData() {
        if (isLoading) return;

        if (manager == null)
            manager = LoginManager.getInstance();

        if (!manager.isLoginValid()) {
            stateMain();
            mUser = null;
            adjustViewByLoginStatus();
            return;
        }
        isLoading = true;
        CommonParam param = new CommonParam();
        param.put("uid", manager.getUser().id);
        // The reply comes back through handleMessage, where the arg1 11 branches handle success
        // and failure.
        mPresenter.getUerInfo(Message.obtain(this), param);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the loading state only when isPrepared is false and a request can actually go out
        // (network connected and session valid).
        if (!isPrepared())
            if (NetworkUtil.isConnected() && LoginManager.getInstance().isLoginValid()) {
                stateLoading();
            }
        reqData();
        if (LoginManager.getInstance().isLoginValid()) {
            reqNotice();
            // Asks for the follow red-dot state; handleMessage handles the reply in its arg1 == 2
            // branches.
            mPresenter.getConetentFollow(Message.obtain(this, 2), new CommonParam());
        }
        // Recomputes the download dot on each resume. Example: 3 downloading tasks make it
        // visible, 0 hides it.
        totalSize = DownloadManager.getInstance().getDownloading().size();
        if (totalSize <= 0) {
            downRed.setVisibility(View.GONE);
        } else {
            downRed.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the header from a user record and does nothing for null. adjustViewByLoginStatus runs
     * first so the logged-in containers are visible before the individual fields are set.
     */
    private void updateUserView(User user) {
        if (user == null) return;
        adjustViewByLoginStatus();
        mImageManager.showCircleImage(user.image, mAvatar);
        mUserName.setText(user.nickname);
        // Gender code "m" or "f" picks the matching icon; any other value, including null, hides
        // the icon but keeps its space.
        if ("m".equals(user.gender)) {
            mGender.setVisibility(View.VISIBLE);
            mGender.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        } else if ("f".equals(user.gender)) {
            mGender.setVisibility(View.VISIBLE);
            mGender.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else {
            mGender.setVisibility(View.INVISIBLE);
        }
        // A level string containing a dot is split into number and name. Example: "A.B" puts "A"
        // in mUserLevel and "B" in levelNameTv. Without a dot, the whole string goes to
        // levelNameTv and mUserLevel is hidden. When empty, both are hidden.
        if (!TextUtils.isEmpty(user.level) && user.level.contains(".")) {
            String[] ss = user.level.split("\\.");
            mUserLevel.setText(ss[0]);
            levelNameTv.setText(ss[1]);
        } else if (!TextUtils.isEmpty(user.level)) {
            mUserLevel.setVisibility(View.GONE);
            levelNameTv.setText(user.level);
        } else {
            mUserLevel.setVisibility(View.GONE);
            levelNameTv.setVisibility(View.GONE);
        }


        // Fan and follow counts go through String.valueOf. The points and coin values are set as
        // text directly.
        mFansCount.setText(String.valueOf(user.fens));
        mFollowCount.setText(String.valueOf(user.focus));
        mIntegralCount.setText(user.showscore);
        mGoldCount.setText(user.coin_num);


        // VIP members (is_vip 1) see vipImg1 with last_time_vip as its text; everyone else sees
        // the plain vipImg entry.
        if (user.is_vip == 1) {
            vipImg1.setVisibility(View.VISIBLE);
            vipImg.setVisibility(View.GONE);
            vipImg1.setText(user.last_time_vip);
        } else {
            vipImg1.setVisibility(View.GONE);
            vipImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when the session is valid. Otherwise it launches LoginActivity and returns
     * false, so callers just return and the tap becomes a trip to login.
     */
    private boolean checkLogin() {
        if (LoginManager.getInstance().isLoginValid())
            return true;
        LoginActivity.launch(mContext);
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cleared for every reply, including notice and follow replies, so any arriving message
        // lets reqData send again.
        isLoading = false;
        // Replies with what 1001 take this first set of branches, chosen by arg1; any other what
        // value goes to the else block below, which handles arg1 values there.
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                stateMain();
                if (msg.obj != null) {
                    Object object = msg.obj;
                    // The received user is saved through LoginManager before the header is
                    // refreshed, so the stored copy matches what is shown.
                    mUser = (User) object;
                    manager.saveUserInfo(mUser);
                    updateUserView(mUser);
                    // The live entry is shown for anchors, for kaibo.allow 2 to 7, or for allow 9
                    // unless anchor_type is 1. Examples: allow 1 on a non-anchor hides it, and
                    // allow 9 with anchor_type 1 hides it.
                    if (mUser.is_zhubo) {
                        liveContainer.setVisibility(View.VISIBLE);
                        liveDivider.setVisibility(View.VISIBLE);
                    } else if (mUser.kaibo.allow > 1 && mUser.kaibo.allow < 8) {
                        liveContainer.setVisibility(View.VISIBLE);
                        liveDivider.setVisibility(View.VISIBLE);
                    } else if (mUser.kaibo.allow == 9 && mUser.anchor_type != 1) {
                        liveContainer.setVisibility(View.VISIBLE);
                        liveDivider.setVisibility(View.VISIBLE);
                    } else {
                        liveContainer.setVisibility(View.GONE);
                        liveDivider.setVisibility(View.GONE);
                    }
                }
            } else if (msg.arg1 == 12) {
                hideLoading();

            } else if (msg.arg1 == 13) {

            } else if (msg.arg1 == 273) {
                // 273 equals GET_NOTICE, so this is the notice reply. Clearing the flag lets the
                // next reqNotice go out.
                isReqNotice = false;
                MessageContent content = (MessageContent) msg.obj;
                parseMessageIsRead(content);
            } else if (msg.arg1 == REQ_SHOP_URL) {
                mShopUrl = (ShopUrl) msg.obj;
                hideLoading();
                if (mShopUrl != null) {
                    // Opens the points shop at the URL the presenter returned; nothing opens if
                    // the reply carries no object.
                    mNeedRefreshAfterDuiba = true;
                    DuibaWebActivity.launch(getActivity(), mShopUrl.url, "积分商城", true);
                }
            } else if (msg.arg1 == REQ_ORDER_URL) {
                List<Order> orders = (List<Order>) msg.obj;
                // Only the first order's URL is opened; an empty list opens nothing.
                if (orders.isEmpty()) return;
                DuibaWebActivity.launch(getActivity(), orders.get(0).url, "我的订单", true);
            } else if (msg.arg1 == 2) {
                RedMsg redMsg = (RedMsg) msg.obj;
                // Stores is_red so later subscribe and collect taps can forward it as
                // "extra_type".
                isRead = redMsg.is_red;
                if (redMsg.is_red == 1) {
                    redView1.setVisibility(View.VISIBLE);
                } else {
                    redView1.setVisibility(View.GONE);
                }
            }

        } else {
            if (msg.arg1 == 12) {
                shortToast("签到失败");
            } else if (msg.arg1 == 11) {
                // A failed user-info request shows the error view and attaches a click listener
                // that retries.
                stateError();
                setErrorClickListener();
                isLoading = false;
            } else if (msg.arg1 == GET_NOTICE) {
                isReqNotice = false;
            } else if (msg.arg1 == REQ_SHOP_URL) {
                hideLoading();
                shortToast("网络错误");
            } else if (msg.arg1 == 2) {
                redView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the shop-URL request tagged REQ_SHOP_URL so handleMessage can find the reply. The
     * caller has already shown the loading indicator, and both reply branches hide it.
     */
    private void reqShopUrl() {
        Message message = Message.obtain(this);
        message.arg1 = REQ_SHOP_URL;
        mPresenter.getShopUrl(message, new CommonParam());
    }

    /**
     * Looks up view_error inside the fragment's view and does nothing if the view or the error
     * view is absent. A tap retries only while the error view is visible, sending reqData and
     * switching back to the loading state.
     */
    private void setErrorClickListener() {
        if (getView() == null) return;
        View errorView = getView().findViewById(R.id.view_error);
        if (errorView != null) {
            errorView.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (errorView.getVisibility() == View.VISIBLE) {
                    reqData();
                    stateLoading();
                }
            });
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }


    /**
     * Sends at most one notice request at a time. The flag is set before the call and cleared by
     * the GET_NOTICE reply or failure branches in handleMessage.
     */
    private void reqNotice() {
        if (isReqNotice) return;
        isReqNotice = true;
        Message message = Message.obtain(this);
        message.arg1 = GET_NOTICE;
        mPresenter.getNotice(message);
    }

    /**
     * Tags each message section with its own msgType (fans 2, money 3, love 4, comment 5, notice
     * 7). The unread dot is shown if any present section has is_read 0. Example: fans read 1 and
     * comment read 0 shows the dot. Null sections are skipped, and a null content leaves the dot
     * unchanged. The local isRead is separate from the field of the same name.
     */
    private void parseMessageIsRead(MessageContent content) {
        if (content == null) return;
        boolean isRead = false;
        if (content.my_fans != null) {
            content.my_fans.msgType = 2;
            if (content.my_fans.is_read == 0) isRead = true;
        }
        if (content.money != null) {
            content.money.msgType = 3;
            if (content.money.is_read == 0) isRead = true;
        }
        if (content.love != null) {
            content.love.msgType = 4;
            if (content.love.is_read == 0) isRead = true;
        }
        if (content.comment != null) {
            content.comment.msgType = 5;
            if (content.comment.is_read == 0) isRead = true;
        }
        if (content.notice != null) {
            content.notice.msgType = 7;
            if (content.notice.is_read == 0) isRead = true;
        }
        if (isRead) {
            mMessageIsRead.setVisibility(View.VISIBLE);
        } else {
            mMessageIsRead.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When visible and online it refreshes the follow dot, notices and user info. It shows the
        // loading state only if the name is still hidden or empty. Offline, it redraws from the
        // cached mUser without any request.
        if (isVisibleToUser) {
            if (NetworkUtil.isConnected()) {
                if (LoginManager.getInstance().isLoginValid()) {
                    mPresenter.getConetentFollow(Message.obtain(this, 2), new CommonParam());
                }
                if (mUserName.getVisibility() == View.GONE || TextUtils.isEmpty(mUserName.getText())) {
                    stateLoading();
                }
                if (LoginManager.getInstance().isLoginValid()) {
                    reqNotice();
                }
                reqData();
            } else {
                if (manager == null)
                    manager = LoginManager.getInstance();

                if (mUser != null) {
                    updateUserView(mUser);
                }
            }


            // The download dot is recomputed on each visibility change whether or not the network
            // is up.
            totalSize = DownloadManager.getInstance().getDownloading().size();
            if (totalSize <= 0) {
                downRed.setVisibility(View.GONE);
            } else {
                downRed.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the login bus event (tag "16"). isLoading is cleared first so a request pending from
     * before login cannot block the new reqData.
     */
    @Subscriber(tag = "16")
    public void loginOk(String content) {
        isLoading = false;
        stateLoading();
        reqData();
        reqNotice();
    }

    /**
     * Runs on the logout bus event (tag "9"). It drops the cached user, hides the unread dot and
     * switches the header to the logged-out look.
     */
    @Subscriber(tag = "9")
    public void logout(String content) {
        isLoading = false;
        stateMain();
        mUser = null;
        mMessageIsRead.setVisibility(View.GONE);
        adjustViewByLoginStatus();
    }

    /**
     * Chooses the header layout from the session alone. Logged out, it shows the default avatar
     * and login prompt, dashes for all four counters and the plain VIP entry. Logged in, it
     * restores the containers, and updateUserView then sets the gender and level visibility from
     * data.
     */
    private void adjustViewByLoginStatus() {
        if (!LoginManager.getInstance().isLoginValid()) {
            mAvatar.setImageResource(R.mipmap.icon_default_avatar);
            mNotLogin.setVisibility(View.VISIBLE);
            mUserInfoContainer.setVisibility(View.GONE);
            mGender.setVisibility(View.GONE);
            mFansCount.setText("-");
            mFollowCount.setText("-");
            mIntegralCount.setText("-");
            mGoldCount.setText("-");
            vipImg1.setVisibility(View.GONE);
            vipImg.setVisibility(View.VISIBLE);
        } else {
            mNotLogin.setVisibility(View.GONE);
            mUserName.setVisibility(View.VISIBLE);
            mUserLevel.setVisibility(View.VISIBLE);
            mUserInfoContainer.setVisibility(View.VISIBLE);
            mGender.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back, R.id.user_info_container, R.id.notcie, R.id.task_container, R.id.gold_text
            , R.id.integral_text, R.id.please_login, R.id.cooperation_container, R.id.setting
            , R.id.privacy_container, R.id.tv_grade, R.id.tv_grade_name, R.id.order_container, R.id.shop_container
            , R.id.invent_container, R.id.draft_container, R.id.vipImg, R.id.vipImg1
            , R.id.comment_container, R.id.avatar_container, R.id.attentionLayout, R.id.fansLayout, R.id.post_container, R.id.aboutus_container
            , R.id.draw_container, R.id.collect_container, R.id.live_container, R.id.activity_container, R.id.wallet_container})
    public void onClick(View view) {
        // Returns without acting when isFastClick reports true.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.live_container:
                if (!checkLogin()) return;
                if (mUser == null) return;
                // kaibo.allow chooses the action. 1 does nothing; 2, 3 and 4 open the tips,
                // submitted and failed application screens; 5 and 9 open the live dialog. 6 and 7
                // toast the server text or a fixed fallback, and any other value toasts only when
                // text is present.
                switch (mUser.kaibo.allow) {
                    case 1:
                        break;
                    case 2:
                        YDZBApplyTipsActivity.launch(getContext());
                        break;
                    case 3:
                        YDZBApplySubmitActivity.launch(getContext());
                        break;
                    case 4:
                        YDZBApplyFailedActivity.launch(getContext());
                        break;
                    case 5:
                        showLiveDialog();
                        break;
                    case 6:
                        if (!TextUtils.isEmpty(mUser.kaibo.text))
                            shortToast(mUser.kaibo.text);
                        else
                            shortToast("主播被禁用");
                        break;
                    case 7:
                        if (!TextUtils.isEmpty(mUser.kaibo.text))
                            shortToast(mUser.kaibo.text);
                        else
                            shortToast("未知情况");
                        break;
                    case 9:
                        showLiveDialog();
                        break;
                    default:
                        if (!TextUtils.isEmpty(mUser.kaibo.text))
                            shortToast(mUser.kaibo.text);
                        break;
                }
                break;
            case R.id.setting:
                //设置
                UserTracker.trackSettingClick();
                Intent setting = new Intent(getActivity(), SettingActivity.class);
                startActivity(setting);
                break;
            case R.id.invent_container:
                //邀请有礼
                if (!checkLogin()) return;
                if (mUser == null) return;
                UserTracker.trackUserItemButtonClick("邀请有礼");
                // Opens the user's own duiba_url from the loaded record, so it needs mUser as well
                // as a valid session.
                DuibaWebActivity.launch(getActivity(), mUser.duiba_url, "邀请有礼", false);
                break;
            case R.id.tv_grade:
            case R.id.tv_grade_name:
                //等级与积分
                if (!checkLogin()) return;
                if (mUser == null) return;
                ShopWebActivity.launch(getActivity(), mUser.user_url, "等级与积分", false);
                break;
            case R.id.shop_container:
                //积分商城
                UserTracker.trackUserQuickIconClick(1, "积分商城");
                // No login check here. The loading indicator stays until handleMessage receives
                // the REQ_SHOP_URL reply or failure.
                showLoading();
                reqShopUrl();
                break;
            case R.id.task_container:
                //积分任务
                if (!checkLogin()) return;
                if (mUser == null) return;
                UserTracker.trackUserQuickIconClick(1, "积分任务");
                ShopWebActivity.launch(getActivity(), mUser.task_url, "积分任务", false);
                break;
            case R.id.collect_container:
                //收藏
                if (!checkLogin()) return;
                UserTracker.trackUserQuickIconClick(1, "收藏");
                Intent intent1 = new Intent(getActivity(), MyCollectActivity.class);
                // Forwards the follow dot state received from the arg1 == 2 reply.
                intent1.putExtra("extra_type", isRead);
                intent1.putExtra("intent_extra_type", 1);
                startActivity(intent1);
                break;

            case R.id.notcie:
                //消息
                if (!checkLogin()) return;
                UserTracker.trackUserMsgClick();
                InformationActivity.launch(getActivity(), 1);
                break;
            case R.id.order_container:
                //我的订单
                if (!checkLogin()) return;
                UserTracker.trackUserItemButtonClick("我的订单");
                // The order list comes back to the REQ_ORDER_URL branch, which opens the first
                // order's URL.
                mPresenter.getMyOrders(Message.obtain(this, REQ_ORDER_URL));
                break;
            // The avatar, user-info and login-prompt taps share this path. When logged out,
            // checkLogin opens login instead; when logged in, the user's home page opens using the
            // id from LoginManager.
            case R.id.avatar_container:
            case R.id.user_info_container:
                //用户信息
            case R.id.please_login:
                if (!checkLogin()) return;
                UserTracker.trackUserInfoClick();
                PersonHomeActivity.launch(getActivity(), Long.valueOf(manager.getUser().id), mPageBundle);
                break;
            //隐私政策
            case R.id.privacy_container:
                UserTracker.trackUserItemButtonClick("隐私政策");
                PrivacyActivity.launch(mContext, 2);
                break;
            //互联网违法和不良信息举报
            case R.id.cooperation_container:
                UserTracker.trackUserItemButtonClick("互联网违法和不良信息举报");
                PrivacyActivity.launch(mContext, 1);
                break;
            case R.id.vipImg:
            case R.id.vipImg1:
                if (!checkLogin()) return;
                UserTracker.trackUserVipClick();
                Intent intent = new Intent(getActivity(), MemberActivity.class);
                startActivity(intent);
                break;
            case R.id.wallet_container:
                if (!checkLogin()) return;
                UserTracker.trackUserQuickIconClick(1, "我的钱包");
                MyWalletActivity.launch(requireContext(), 0, mPageBundle);
                break;
            case R.id.draft_container:
                if (!checkLogin()) return;
                UserTracker.trackUserItemButtonClick("我的草稿");
                Intent intent3 = new Intent(getActivity(), VideoDraftsActivity.class);
                startActivity(intent3);
                break;
            case R.id.gold_text:
                if (!checkLogin()) return;
                UserTracker.trackUserInfoAreaClick(1, "花生币");
                MyWalletActivity.launch(getActivity(), 1, mPageBundle);
                break;
            case R.id.integral_text:
                if (!checkLogin()) return;
                UserTracker.trackUserInfoAreaClick(1, "积分");
                MyWalletActivity.launch(getActivity(), 0, mPageBundle);
                break;
            case R.id.aboutus_container:
                UserTracker.trackUserItemButtonClick("关于我们");
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.attentionLayout:
                if (!checkLogin()) return;
                UserTracker.trackUserInfoAreaClick(1, "关注");
                Intent intent4 = new Intent(getActivity(), MyAttentionActivity.class);
                startActivity(intent4);
                break;
            case R.id.fansLayout:
                if (!checkLogin()) return;
                UserTracker.trackUserInfoAreaClick(1, "粉丝");
                Intent intent6 = new Intent(getActivity(), MyFansActivity.class);
                startActivity(intent6);
                break;
            case R.id.draw_container:
                if (!checkLogin()) return;
                UserTracker.trackUserItemButtonClick("我的抽奖");
                Intent intent5 = new Intent(mContext, MyAwardListActivity.class);
                startActivity(intent5);
                break;
            case R.id.post_container:
                if (!checkLogin()) return;
                UserTracker.trackUserItemButtonClick("我的帖子");
                Intent intent7 = new Intent(mContext, MyPosterActivity.class);
                startActivity(intent7);
                break;
            case R.id.comment_container:
                if (!checkLogin()) return;
                UserTracker.trackUserItemButtonClick("我的评论");
                Intent intent8 = new Intent(mContext, MyCommentActivity.class);
                startActivity(intent8);
                break;
            case R.id.activity_container:
                if (!checkLogin()) return;
                UserTracker.trackUserItemButtonClick("我的活动");
                // Finishes the host activity, then posts InteractEvent(3, 4) on the event bus.
                getActivity().finish();
                EventBusManager.getInstance().post(new InteractEvent(3, 4));
                break;
            case R.id.back:
                getActivity().finish();
                break;
        }

    }

    /**
     * Taps on the subscribe, history, download and purchased tiles, which go through no login
     * check here.
     */
    @OnClick({R.id.subscribe_container, R.id.history_container, R.id.down_container, R.id.buy_container})
    public void onClick1(View v) {
        switch (v.getId()) {
            case R.id.subscribe_container:
                //订阅
                if (mLivingMaintainDialog != null) {
                    mLivingMaintainDialog.dismiss();
                }
                mLivingMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(requireActivity());
                if (mLivingMaintainDialog != null) {
                    mLivingMaintainDialog.show();
                    break;
                }
                UserTracker.trackUserQuickIconClick(1, "订阅");
                Intent intent2 = new Intent(getActivity(), MySubActivity.class);
                intent2.putExtra("extra_type", isRead);
                startActivity(intent2);
                break;
            case R.id.history_container:
                //浏览历史
                if (mLivingMaintainDialog != null) {
                    mLivingMaintainDialog.dismiss();
                }
                mLivingMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(requireActivity());
                if (mLivingMaintainDialog != null) {
                    mLivingMaintainDialog.show();
                    break;
                }
                UserTracker.trackUserQuickIconClick(1, "浏览历史");
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.down_container:
                //下载管理
                UserTracker.trackUserQuickIconClick(1, "下载");
                startActivity(new Intent(getActivity(), DownLoadActivity.class));
                break;
            case R.id.buy_container:
                //已购
                UserTracker.trackUserQuickIconClick(1, "已购");
                startActivity(new Intent(getActivity(), BuyActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses and drops the maintenance dialog with the view, so it does not stay on screen
        // once the view is destroyed.
        if (mLivingMaintainDialog != null) {
            mLivingMaintainDialog.dismiss();
            mLivingMaintainDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in initData so the download manager stops calling onAllTaskEnd
        // on this fragment.
        BaseDownloadManager.getInstance().removeOnAllTaskEndListener(this);
    }


    @Override
    public void onAllTaskEnd() {
        downRed.setVisibility(View.GONE);
    }
}
