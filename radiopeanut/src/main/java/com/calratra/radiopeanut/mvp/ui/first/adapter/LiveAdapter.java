/*
 * Binds rows of live programs in a list. Each row shows a cover, a vertically auto-scrolling pager
 * of host avatars, a status badge and a click handler. A click starts a chain of presenter
 * requests, and their replies come back to handleMessage because the adapter also acts as the
 * presenter's view. Depending on model id and live type, the chain looks up a station's current
 * live, fetches preview state, or asks to enter a room. A successful entry goes through enterRoom,
 * which registers the room and makes sure the live-SDK login is done, then to gotoRoom, which
 * opens a watch or host screen and records history. The fields clickContent, msg and isLoading
 * carry the last click's state from request to reply.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LiveStatus;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPreviewActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * Acts both as the row adapter and as the IView target of RadioPresent requests, so click handling
 * and reply handling share the fields below.
 */
public class LiveAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> implements IView {
    private ImageManager imageManager = new ImageManager();
    /**
     * Called by the follow controls inside each row's host pager; when it is null, taps on those
     * controls do nothing.
     */
    public OnFollowRequestListener listener;
    /**
     * Stays 0 with the no-argument constructor; a value above 0 makes rows show the subtitle
     * instead of the message tag, and it is also passed to click tracking.
     */
    private int type;
    /**
     * Created lazily on the first click that needs a request, from the app component of the
     * adapter's context.
     */
    private RadioPresent mPresenter;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    DialogLoading loading;

    public LiveAdapter() {
        super(R.layout.recycle_item_live);
    }

    /**
     * Uses the image-row layout; this layout is expected to hold a ts_title view, which convert
     * fills when type is above 0.
     */
    public LiveAdapter(int type) {
        super(R.layout.recycle_item_imagelive);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseContent item) {
        // Hides the divider only under the last row, so a row reused from another position has its
        // divider shown again.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }

        ImageView showImg = helper.getView(R.id.showImg);
        imageManager.ShowImage(item.image, showImg);
        AutoScrollVerticalViewPager autoVp = helper.getView(R.id.autoVp);
        // A pager adapter is made once per row view and kept in its tag; it registers itself on
        // the event bus in its constructor.
        AnchorPagerAdapter adapter;
        Object tagAdapter = autoVp.getTag(R.id.autoVp);
        if (tagAdapter instanceof AnchorPagerAdapter) {
            adapter = (AnchorPagerAdapter) tagAdapter;
        } else {
            adapter = new AnchorPagerAdapter(mContext);
            autoVp.setTag(R.id.autoVp, adapter);
        }
        // The adapter is set again on every bind, so a recycled pager shows this item's hosts
        // rather than the previous item's.
        autoVp.setAdapter(adapter);
        adapter.setList(item.user_list);
        // Auto scrolling is turned on only when there are at least two hosts; nothing here turns
        // it off.
        if (item.user_list != null && item.user_list.size() > 1) {
            autoVp.setIsScroll(true);
        }
        LottieAnimationView animImg = helper.getView(R.id.animImg);
        // The Lottie animation loops in every row; the status branches below decide whether it is
        // visible.
        animImg.setAnimation("playmusic.json");
        animImg.loop(true);
        animImg.playAnimation();
        helper.setText(R.id.titleTv, item.title);
        //'21爆发','20传统fm',点播和回顾
        if (item.live_time <= 0 && item.live_end_time <= 0) {
            //正在直播
            if (item.live_type == 1) {
                // Without start or end timestamps, live_type alone picks the badge: 1 shows the
                // living icon with the animation, 0 shows the not-started icon, 2 shows the replay
                // tag. Any other value leaves these views as they were.
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                animImg.setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_living);
            } else if (item.live_type == 0) {//未开始
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                animImg.setVisibility(View.GONE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_unstart);
            } else if (item.live_type == 2) {//点播和回顾
                helper.setVisible(R.id.tv_tag_review, true);
                helper.setVisible(R.id.liveStatusImg, false);
                animImg.setVisibility(View.GONE);
            }
        } else {
            // With timestamps, the current time in seconds decides the badge. For example, with
            // now at 1000: live_time 1200 means not started; live_time 900 with end 950 means
            // replay; live_time 900 with end 1100 means live.
            if (item.live_time > System.currentTimeMillis() / 1000) { //未开播
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                animImg.setVisibility(View.GONE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_unstart);
            } else if (item.live_end_time < System.currentTimeMillis() / 1000) { //点播
                helper.setVisible(R.id.tv_tag_review, true);
                helper.setVisible(R.id.liveStatusImg, false);
                animImg.setVisibility(View.GONE);
            } else { //直播中
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                animImg.setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_living);
            }
        }
        // A type above 0 shows the subtitle; otherwise the message tag is hidden when the message
        // is empty, so a recycled row does not keep old text.
        if (type > 0) {
            helper.setText(R.id.ts_title, item.subtitle);
        } else {
            if (TextUtils.isEmpty(item.message)) {
                helper.setVisible(R.id.tagTv, false);
            } else {
                helper.setVisible(R.id.tagTv, true);
                helper.setText(R.id.tagTv, item.message);
            }
        }
        helper.setText(R.id.viewsTv, item.views);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Saved for the reply handlers, which read the clicked item from this field rather
                // than from the closure.
                clickContent = item;
                AliTrackerHelper.trackSearchResultDianTaiContentClick(item, type);
                /**
                 * 推荐页面点击详情
                 * living	    1正在直播 0未开播 2点播
                 * modelid	    21爆发 20传统FM
                 */
                if (item.live_type == 1 && item.modelid == 20) {//正在直播且传统FM  请求播放
                    // bs_type 4 sets msg to "network"; gotoRoom later passes msg to the watch
                    // activities.
                    if (item.bs_type == 4) {//4网络直播
                        msg = "network";
                    } else {
                        msg = "";
                    }
                    if (mPresenter == null) {
                        mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(mContext));
                    }
                    // Only this FM branch checks isLoading, so repeated taps are dropped until a
                    // reply handler or the error path clears the flag.
                    if (isLoading) {
                        return;
                    }
                    isLoading = true;
                    // The numeric station id is turned into a string; the reply comes back with
                    // request code 1.
                    getlastid(item.bs_id + "");
                } else if (item.modelid == 21) {
                    if (mPresenter == null) {
                        mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(mContext));
                    }
                    if (item.live_type == 1) {
                        //请求直播进入接口，获取参数
                        reqData(item.live_id);
                    } else if (item.live_type == 0) {
                        //跳转预告页
                        position = helper.getLayoutPosition();
                        // Reads live_id from clickContent, which was set at the top of this
                        // listener.
                        getPreviewData();
                    }
                } else {
                    // Items that are neither a live FM program nor model 21 are opened by
                    // CardManager with type 4.
                    CardManager.launchTypeActivity(mContext, 4, item);
                }
            }
        });
    }

    private BaseContent clickContent;
    private int position;

    /**
     * 获取直播预告数据
     */
    private void getPreviewData() {
        CommonParam param = new CommonParam();
        param.put("live_id", clickContent.live_id);
        // Request code 101 matches the preview branch in handleMessage.
        mPresenter.getPreviewLiveState(Message.obtain(this, 101), param);
    }

    /**
     * 获取直播状态
     */
    private void getLiveStatus() {
        CommonParam param = new CommonParam();
        param.put("live_id", clickContent.live_id);
        // Request code 102 matches the live-status branch in handleMessage.
        mPresenter.getLiveStatus(Message.obtain(this, 102), param);
    }

    /**
     * 获取当前fm正在直播id
     */
    private void getlastid(String bsid) {
        CommonParam param = new CommonParam();
        param.put("bsid", bsid);
        // Request code 1 matches the branch that reads a NextLive reply.
        mPresenter.getLastLive(Message.obtain(this, 1), param);
    }

    /**
     * 进入直播
     */
    private void reqData(String liveId) {
        // The dialog shown here is closed by the error path, by the web-page path, or once the
        // room is entered or the SDK login fails.
        showLoading();
        Message message = Message.obtain(this);
        CommonParam param = new CommonParam();
        param.put("live_id", liveId);

        // is_login is set to 1 only when the app login is not valid.
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        // The message carries no request code, so a successful reply falls into the final else
        // branch of handleMessage and is read as EnterLiveInfo.
        mPresenter.enterLiveRoomNew(message, param);
    }

    @Override
    public void showLoading() {
        // Lazily builds the dialog, so hideLoading must tolerate a null dialog.
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.show();
    }

    @Override
    public void hideLoading() {
        if (loading == null) {
            return;
        }
        // The dialog is cancelled only while it is showing, so calling this twice is harmless.
        if (loading.isShowing()) {
            loading.cancel();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void stateError() {

    }

    @Override
    public void handleMessage(Message message) {
        // A what of 1001 is handled as a reply carrying data, and arg1 then tells which request it
        // answers. Any other what goes to the default branch, which treats obj as an error text.
        switch (message.what) {
            case 1001:
                if (message.arg1 == 1) {
                    NextLive next = (NextLive) message.obj;
                    // Integer.valueOf parses the id string; a positive id continues into the room,
                    // while zero or a negative id pauses playback and ends loading.
                    if (Integer.valueOf(next.live_id) > 0) {
                        reqData(next.live_id);
                    } else {
                        if (PlayManager.isPlaying()) {
                            PlayManager.playPause();
                        }
                        isLoading = false;
                        ArtUtils.makeText(mContext, "暂无直播");
                    }

                } else if (message.arg1 == 101) {//直播预告 页面
                    PreviewData data = (PreviewData) message.obj;
                    // The room is entered only when the id is positive and state is 1; otherwise
                    // the preview page opens with the host and notice fields, with -1 passed in
                    // one argument slot.
                    if (Integer.valueOf(data.live_id) > 0 && data.state == 1) {
                        //如果主播已开播，跳转直播页面
                        reqData(data.live_id);
                    } else {
                        YDZBPreviewActivity.launch(mContext, data.uid_info.getNickname(),
                                data.uid_info.getImage(),
                                data.uid_info.isIs_follow()
                                , data.uid_info.getId(),
                                data.uid_info.getGender(),
                                data.title,
                                data.notice_content,
                                data.background,
                                data.kaibo_time, -1,
                                data.share_image,
                                data.share_url,
                                data.xcx_url);
                    }
                } else if (message.arg1 == 102) {//直播状态
                    LiveStatus status = (LiveStatus) message.obj;
                    // Only state 1 leads to entering the room; any other state is ignored without
                    // clearing isLoading.
                    if (status.state != 0) {
                        if (status.state == 1) {
                            reqData(status.data.live_id + "");
                        }
                    }
                } else {
                    // The reply to reqData, which carries stream, room and anchor data.
                    EnterLiveInfo enterLiveInfo = (EnterLiveInfo) message.obj;
                    if (LoginManager.getInstance().isLoginValid()) {
                        //请求成功进入房间
                        String playUrl;
                        boolean isVideo = false;
                        // Picks the stream. Model 21 uses play_url and is video only when type is
                        // "video". For other models, stream_status 2 uses play_url as video; any
                        // other status, such as 1, uses the audio backup stream.
                        if (clickContent.modelid == 21) {
                            playUrl = enterLiveInfo.play_url;
                            isVideo = "video".equals(enterLiveInfo.type) ? true : false;
                        } else {
                            if (enterLiveInfo.stream_status != 2) {
                                playUrl = enterLiveInfo.bs_stream_backup;
                            } else {
                                playUrl = enterLiveInfo.play_url;
                                isVideo = true;
                            }
                        }

                        enterRoom(enterLiveInfo, playUrl, isVideo);
                    } else {
                        //用户未登录，打开h5页面
                        StringBuffer sb = new StringBuffer();
                        // Anchor nicknames are joined, each followed by a separator, and passed to
                        // the web page.
                        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                                sb.append(anchorInfo.nickname + "、");
                            }
                        }
                        // Users without a valid app login get the web page instead of a room, and
                        // the loading state ends here.
                        LiveWebActivity.launch(mContext, enterLiveInfo.h5_ur
                                , enterLiveInfo.title, enterLiveInfo.live_id + "", enterLiveInfo.bsid
                                , enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, sb.toString());
                        hideLoading();
                        isLoading = false;
                    }
                }
                break;
            default:
                hideLoading();
                // The default branch casts obj to a String; an empty text is replaced by a default
                // notice before the toast.
                String err = (String) message.obj;
                if (TextUtils.isEmpty(err))
                    err = "节目暂未开始";
                ArtUtils.makeText(mContext, err);
                // Clears the guard so a later tap on an FM row can send a request again.
                isLoading = false;
                break;
        }
    }

    /**
     * Set when an FM lookup starts and cleared by every branch that ends a click's flow.
     */
    private boolean isLoading;
    /**
     * Holds the value set on the last FM click; model 21 clicks leave it unchanged.
     */
    private String msg;

    /**
     * Opens the screen that matches the clicked item and the entry reply, then writes a history
     * record. It relies on clickContent and msg still holding the click that started this request.
     */
    private void gotoRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        StringBuffer sb = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                sb.append(anchorInfo.nickname + "、");
            }
        }
        // 去掉末尾的分隔符
        String anchorNames = sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "";

        // For model 21, is_cele_anchor 1 opens the broadcasting screen with push_url and coin;
        // otherwise the watcher screen opens with the chosen playUrl.
        if (clickContent.modelid == 21) {
            //爆发赛拿数据跳转
            if (enterLiveInfo.is_cele_anchor == 1) {
                YDZBNetLiveActivity.launch(mContext, clickContent.getTitle(),
                        enterLiveInfo.cover, enterLiveInfo.share_url, 0, enterLiveInfo.push_url
                        , enterLiveInfo.live_id, enterLiveInfo.room_id, enterLiveInfo.coin, enterLiveInfo.type);
            } else {
                YDZBWatchNetLiveActivity.launch(mContext,
                        playUrl,
                        0,
                        enterLiveInfo.notice,
                        "",
                        enterLiveInfo.like_count,
                        enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id,
                        enterLiveInfo.cover,
                        "",
                        clickContent.title,
                        enterLiveInfo.live_id, isVideo
                        , false, msg, enterLiveInfo.share_url, "");
            }

            //加入播放记录
            DaoUtils.getDbNetLiveManager().
                    insertRadioModel(AppUtil.copyNetInfo(enterLiveInfo));
        } else {
            // Role 2 opens the listener screen; any other role opens the host variant with the
            // same arguments.
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(mContext,
                        playUrl,
                        clickContent.bs_id,
                        enterLiveInfo.notice,
                        clickContent.bs_name,
                        enterLiveInfo.like_count,
                        enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id,
                        clickContent.image,
                        enterLiveInfo.bs_stream,
                        clickContent.title,
                        enterLiveInfo.live_id, isVideo,
                        false, msg, anchorNames, enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(mContext,
                        playUrl,
                        clickContent.bs_id,
                        enterLiveInfo.notice,
                        clickContent.bs_name,
                        enterLiveInfo.like_count,
                        enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id,
                        clickContent.image,
                        enterLiveInfo.bs_stream,
                        clickContent.title,
                        enterLiveInfo.live_id, isVideo,
                        false, msg, anchorNames, enterLiveInfo.title);
            }
            //加入播放记录
            if (clickContent.modelid == 20) {
                // Only model 20 items are stored in station history, copied with type 4.
                DaoUtils.getDbRaidoManager()
                        .insertRadioModel(AppUtil.copyRadio(clickContent, 4));
            }
        }
    }

    /**
     * Registers the room with the live SDK before any screen opens, then makes sure the SDK login
     * is done.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        RoomInfo roomInfo = new RoomInfo();
        // The mixed play URL is set only for video streams; audio rooms leave it unset.
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        MLVBLiveRoom.sharedInstance(mContext).addRoom(roomInfo);

        // With a valid SDK login, the SDK nickname is synced to the app user's nickname when they
        // differ, and the flow goes straight to gotoRoom.
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            //登录过了
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {//判断和电台的用户信息是否一致
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }

            hideLoading();
            isLoading = false;
            gotoRoom(enterLiveInfo, playUrl, isVideo);
        } else {
            //未登陆过
            showLoading();
            // The login runs asynchronously. Both callbacks close the dialog and clear isLoading.
            // Success continues with the arguments captured from this call, and failure shows a
            // retry toast.
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    isLoading = false;
                    gotoRoom(enterLiveInfo, playUrl, isVideo);
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    isLoading = false;
                    ArtUtils.makeText(mContext, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }

    }

    /**
     * Pager for one row's hosts. It reports an effectively endless count and maps each position
     * back onto the list with a modulo.
     */
    public class AnchorPagerAdapter extends PagerAdapter {
        private Context context;

        private ImageManager imageManager;

        public AnchorPagerAdapter(Context context) {
            this.context = context;
            imageManager = new ImageManager(context);
            // Registers on the event bus when built; it unregisters only when an event with tag
            // "27" arrives.
            EventBusManager.getInstance().register(this);

        }

        @Subscriber(tag = "27")
        public void onDestory(String message) {
            EventBusManager.getInstance().unregister(this);
        }

        /**
         * Toggles the follow flag of the first host whose id matches the event's user, then
         * redraws the pages; a user who is not in the list leaves the pages unchanged.
         */
        @Subscriber
        public void attentionChange(FollowEvent u) {
            for (UserBean bean : mFocusImages) {
                if (!bean.id.equals(u.userId)) {
                    continue;
                } else {
                    if (bean.is_follow == 1) {
                        bean.is_follow = 0;
                    } else {
                        bean.is_follow = 1;
                    }
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * A copy owned by this pager; setList replaces its contents rather than keeping the
         * caller's list.
         */
        List<UserBean> mFocusImages = new ArrayList<>();

        /**
         * A null list empties the pager, and getCount then returns 0.
         */
        public void setList(List<UserBean> focusImages) {
            mFocusImages.clear();
            if (focusImages != null) {
                mFocusImages.addAll(focusImages);
            }
            notifyDataSetChanged();
        }

        public UserBean getItem(int position) {
            if (mFocusImages == null || mFocusImages.size() <= 0) {
                return null;
            }
            // For example, with 3 hosts position 7 gives 7 % 3 = 1, the second host.
            return mFocusImages.get(position % mFocusImages.size());
        }

        public int getListSize() {
            return mFocusImages.size();
        }

        @Override
        public int getCount() {
            // Returns 0 for no hosts and 1 for a single host, so that host does not repeat. Two or
            // more hosts give Integer.MAX_VALUE so paging can loop.
            return ((mFocusImages == null || mFocusImages.size() <= 0) ? 0 : (mFocusImages.size() == 1 ? 1 : Integer.MAX_VALUE));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a new
            // list or a follow toggle shows up at once.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.vp_item_horhost, container, false);
            ImageView headImg = rootView.findViewById(R.id.headImg);
            TextView nameTv = rootView.findViewById(R.id.nameTv);
            TextView addAttentionTv = rootView.findViewById(R.id.tv_add_attention);
            View addAttentionImg = rootView.findViewById(R.id.addAttentionImg);
            // Both follow controls start hidden, and nothing in this method shows them, although
            // click handlers are still attached.
            addAttentionTv.setVisibility(View.GONE);
            addAttentionImg.setVisibility(View.GONE);
            final UserBean userEntity = getItem(position);

            if (userEntity != null) {
                imageManager.showCircleImage(userEntity.image, headImg);
                nameTv.setText(userEntity.nickname);
                int is_follow = userEntity.is_follow;

                addAttentionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (listener != null) {
                            // The position passed is the pager position, which can be far larger
                            // than the list size, not the index in the host list.
                            listener.onFollow(userEntity, position);
                        }

                    }
                });

                addAttentionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (listener != null) {
                            listener.onFollow(userEntity, position);
                        }

                    }
                });
            }
            // The page view itself is the key object, which isViewFromObject compares by identity.
            container.addView(rootView);
            return rootView;
        }
    }
    /**
     * Replaces any earlier listener; all host pagers created by this adapter read it through the
     * outer instance.
     */
    public void setListener(OnFollowRequestListener listener) {
        this.listener = listener;
    }

    public interface OnFollowRequestListener {
        void onFollow(UserBean userBean, int position);
    }

    /**
     * The lifecycle given to the scope provider always reports RESUMED and keeps no observers, so
     * it never sends the ON_DESTROY event that this scope waits for.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(new LifecycleOwner() {
                    @Override
                    public Lifecycle getLifecycle() {
                        Lifecycle cycle = new Lifecycle() {
                            @Override
                            public void addObserver(LifecycleObserver observer) {

                            }

                            @Override
                            public void removeObserver(LifecycleObserver observer) {

                            }

                            @Override
                            public State getCurrentState() {
                                return State.RESUMED;
                            }
                        };
                        return cycle;

                    }
                }, Lifecycle.Event.ON_DESTROY));
    }
}
