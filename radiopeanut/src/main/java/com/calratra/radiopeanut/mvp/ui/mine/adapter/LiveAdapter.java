/*
 * Binds live and radio-program rows into a list and turns a tap into playback: recordings open a
 * record player, and live items are resolved through the presenter into a live-room screen. In tag
 * mode, a tap on a live row calls getLastId. Its NextLive reply in handleMessage calls reqData,
 * and that EnterLiveInfo reply either opens a web page for logged-out users or goes through
 * enterRoom, which may first log in to the live-room service. The isLoading flag, the loading
 * dialog, msg and clickContent are set along that chain and cleared at its exits. The inner
 * AnchorPagerAdapter pages anchor cards endlessly and reports follow taps through the outer
 * listener.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.app.Activity;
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
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorFmEntity;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * The adapter is also the IView that receives presenter replies, so every Message it sends comes
 * back to its own handleMessage.
 */
public class LiveAdapter extends BaseQuickAdapter<AnchorFmEntity, BaseViewHolder> implements IView {

    private ImageManager imageManager = new ImageManager();
    /**
     * Above zero selects status mode, driven by item.status and account; zero or below selects tag
     * mode, driven by the string tag and station name.
     */
    private int type;
    /**
     * Read by AnchorPagerAdapter's follow buttons; a null listener makes those taps do nothing.
     */
    public OnFollowRequestListener listener;
    private String keyword;
    private String liveId;
    /**
     * Created lazily on first showLoading and reused afterwards.
     */
    DialogLoading loading;
    /**
     * Built lazily on the first tag-mode live tap and used by both getLastId and reqData.
     */
    private RadioPresent mPresenter;
    private LiveManager liveManager;
    /**
     * Empty for rows whose type is "fm", otherwise "network"; handed unchanged to the watch
     * activities.
     */
    private String msg;
    /**
     * The row whose tap started the current live lookup; enterRoom reads its bs_id, station name,
     * image and title.
     */
    private AnchorFmEntity clickContent;
    /**
     * Blocks a second reqData while one is in flight; every finishing branch sets it back to
     * false.
     */
    private boolean isLoading;

    /**
     * Leaves type at 0, so rows bind in tag mode.
     */
    public LiveAdapter() {
        super(R.layout.recycle_item_subfm);
    }

    public LiveAdapter(int type) {
        super(R.layout.recycle_item_subfm);
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorFmEntity item) {
        ImageView showImg = helper.getView(R.id.showImg);
        imageManager.ShowImage(item.getImage(), showImg);
        LottieAnimationView view = helper.getView(R.id.animImg);
        view.setAnimation("playmusic.json");
        view.loop(true);
        view.playAnimation();
        // Status 1 shows the living icon, play label and animation; status 4 shows the not-started
        // icon; any other status shows the review tag instead.
        if (type > 0) {
            helper.setText(R.id.tv_view_num, "主播：" + item.account);
            if (item.status == 1) {
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_living);
                helper.setVisible(R.id.tv_play_fm, true);
                view.setVisibility(View.VISIBLE);
            } else if (item.status == 4) {
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                helper.setVisible(R.id.tv_play_fm, false);
                view.setVisibility(View.GONE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_unstart);
            } else {
                helper.setVisible(R.id.tv_tag_review, true);
                helper.setVisible(R.id.liveStatusImg, false);
                helper.setVisible(R.id.tv_play_fm, false);
                view.setVisibility(View.GONE);
            }
            // The title is only written here when a keyword is set, with matches coloured #ff4f53.
            if (!TextUtils.isEmpty(keyword)) {
                helper.setText(R.id.titleTv, SpannableUtil.getForegroundColorSpan1(item.name, keyword, "#ff4f53"));
            }
            helper.setText(R.id.fm_name, "所属电台：" + item.getTitle());
        } else {
            // Tag "1" is live, "0" not started and "2" review; each branch sets all four indicator
            // views so recycled rows do not keep old state.
            if ("1".equals(item.getTag())) {
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_living);
                helper.setVisible(R.id.tv_play_fm, true);
                view.setVisibility(View.VISIBLE);
            } else if ("0".equals(item.getTag())) {
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                helper.setVisible(R.id.tv_play_fm, false);
                view.setVisibility(View.GONE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_unstart);
            } else if ("2".equals(item.getTag())) {
                helper.setVisible(R.id.tv_tag_review, true);
                helper.setVisible(R.id.liveStatusImg, false);
                helper.setVisible(R.id.tv_play_fm, false);
                view.setVisibility(View.GONE);
            }

            helper.setText(R.id.titleTv, item.getTitle());
            helper.setText(R.id.fm_name, "所属电台：" + item.getStation_name());
            // Shows the time followed by the raw host uid string, separated by one space.
            helper.setText(R.id.tv_view_num, item.getTime() + " " + item.getHost_uids());
        }

        // A new listener is attached on every bind so it captures the current item.
        helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The position is looked up at click time, so it reflects the list as it is then;
                // indexOf gives -1 if the item has been removed.
                BytedanceTracker.trackSearchClickResults(TinyPref.getInstance().getString("key_click_classfy", "综合"), mData.indexOf(item) + "", item.name, item.record_id);
                AliTrackerHelper.trackSearchResultDianTaiContentClick(item, type);
                if (type > 0) {
                    // In status mode, a record_id takes priority over a live_id, and a row with
                    // neither only shows a toast.
                    if (!TextUtils.isEmpty(item.live_id) || !TextUtils.isEmpty(item.record_id)) {
                        if (!TextUtils.isEmpty(item.record_id)) {
                            YDZBPlayRecordActivity.launch(mContext, item.record_id, 0,
                                    "", false);
                            return;
                        }
                        // LiveManager is created once and kept for later taps.
                        if (liveManager == null)
                            liveManager = new LiveManager(mContext);
                        liveManager.reqData("", item.live_id, -1, "");
                    } else {
                        ArtUtils.makeText(mContext, "暂无直播");
                    }
                    return;
                }
                // Only live rows (tag "1") go through the presenter lookup; review rows (tag "2")
                // open the recording directly, and other tags do nothing.
                if ("1".equals(item.getTag())) {
                    if ("fm".equals(item.type)) {
                        msg = "";
                    } else {
                        msg = "network";
                    }
                    clickContent = item;
                    if (mPresenter == null)
                        mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(mContext));
                    getLastId(item.bs_id + "");
                } else if ("2".equals(item.getTag())) {
                    YDZBPlayRecordActivity.launch(mContext, item.getId() + "", item.bs_id, item.getStation_name(), false);
                }
            }
        });
        helper.addOnClickListener(R.id.delete);
    }

    /**
     * Asks for the latest live of the station; the reply arrives in handleMessage with arg1 1.
     */
    private void getLastId(String bsId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("bsid", bsId);
        mPresenter.getLastLive(Message.obtain(this, 1), commonParam);
    }


    /**
     * Returns at once if a request is already running, so rapid taps open one room.
     */
    private void reqData(String liveId) {
        if (isLoading) return;
        isLoading = true;
        showLoading();
        this.liveId = liveId;
        Message message = Message.obtain(this);

        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", liveId);
        // Logged-out users send is_login 1; the reply for them is routed to the web page in
        // handleMessage.
        if (!LoginManager.getInstance().isLoginValid()) {
            commonParam.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(message, commonParam);
    }

    @Override
    public void showLoading() {
        if (loading == null)
            loading = new DialogLoading(mContext);
        loading.show();
    }

    @Override
    public void hideLoading() {
        // Nothing to hide if the dialog was never created.
        if (loading == null) return;

        if (loading.isShowing()) {
            loading.cancel();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Replies with what 1001 carry a result. For those, arg1 1 is handled as the NextLive reply
     * from getLastId, and any other arg1 as the EnterLiveInfo reply from reqData. Any other what
     * hides the dialog and shows a not-started toast.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            if (message.arg1 == 1) {
                NextLive nextLive = (NextLive) message.obj;
                // For example, a live_id of "0" gives 0, so current playback is paused and a
                // no-live toast is shown instead of entering a room.
                if (Integer.valueOf(nextLive.live_id) <= 0) {
                    if (PlayManager.isPlaying()) {
                        PlayManager.playPause();
                    }
                    isLoading = false;
                    ArtUtils.makeText(mContext, "暂无直播");
                    return;
                }
                reqData(nextLive.live_id);
            } else {
                EnterLiveInfo enterLiveInfo = (EnterLiveInfo) message.obj;
                // Without a valid app login the room is opened as a web page, with anchor
                // nicknames joined by "、" including a trailing separator.
                if (!LoginManager.getInstance().isLoginValid()) {
                    StringBuffer hostNames = new StringBuffer();
                    if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                        for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                            hostNames.append(anchorInfo.nickname + "、");
                        }
                    }
                    LiveWebActivity.launch(mContext, enterLiveInfo.h5_ur, enterLiveInfo.title, enterLiveInfo.live_id + "", enterLiveInfo.bsid, enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, hostNames.toString());
                    hideLoading();
                    isLoading = false;
                    return;
                }
                String playUrl = enterLiveInfo.play_url;
                boolean isVideo = false;
                // Stream status 2 is treated as video using play_url; every other status plays
                // bs_stream_backup as audio.
                if (enterLiveInfo.stream_status == 2) {
                    isVideo = true;
                } else {
                    playUrl = enterLiveInfo.bs_stream_backup;
                }
                enterRoom(enterLiveInfo, playUrl, isVideo);
            }
        } else {
            // Clears both the dialog and the guard so the next tap can retry.
            hideLoading();
            ArtUtils.makeText(mContext, "节目暂未开始");
            isLoading = false;
        }
    }

    /**
     * Registers the room with MLVBLiveRoom, then opens the viewer or anchor screen. It logs in to
     * the live-room service first when that session is not valid.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        RoomInfo roomInfo = new RoomInfo();
        // For anchors "A" and "B" this builds "A、B、"; the launch call later drops the last
        // character to give "A、B".
        StringBuffer hostNames = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                hostNames.append(anchorInfo.nickname + "、");
            }
        }
        // The mixed play URL is only set for video rooms; audio rooms leave it unset.
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        MLVBLiveRoom.sharedInstance(mContext).addRoom(roomInfo);
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // Keeps the live-room nickname in step with the app user's nickname before entering.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            hideLoading();
            isLoading = false;
            // host names without the trailing separator
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(mContext, playUrl, clickContent.bs_id, enterLiveInfo.notice, clickContent.getStation_name(), enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                        clickContent.getImage(), enterLiveInfo.bs_stream, clickContent.getTitle(), enterLiveInfo.live_id, isVideo, false, msg, hostNames.length() > 0 ? hostNames.deleteCharAt(hostNames.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(mContext, playUrl, clickContent.bs_id, enterLiveInfo.notice, clickContent.getStation_name(), enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                        clickContent.getImage(), enterLiveInfo.bs_stream, clickContent.getTitle(), enterLiveInfo.live_id, isVideo, false, msg, hostNames.length() > 0 ? hostNames.deleteCharAt(hostNames.length() - 1).toString() : "", enterLiveInfo.title);
            }
        } else {
            // Assumes the adapter's context is an Activity; the activity-level loader is only used
            // when it is a BaseActivity.
            Activity activity = (Activity) mContext;
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showLoading();
            // Both callbacks clear the adapter dialog, the guard and the activity loader before
            // acting.
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    isLoading = false;
                    if (activity instanceof BaseActivity)
                        ((BaseActivity) activity).hideLoading();
                    // The same role split as the already-logged-in path; deleteCharAt runs once
                    // here because only one branch executes.
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(mContext, playUrl, clickContent.bs_id, enterLiveInfo.notice, clickContent.getStation_name(), enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                clickContent.getImage(), enterLiveInfo.bs_stream, clickContent.getTitle(), enterLiveInfo.live_id, isVideo, false, msg, hostNames.length() > 0 ? hostNames.deleteCharAt(hostNames.length() - 1).toString() : "", enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(mContext, playUrl, clickContent.bs_id, enterLiveInfo.notice, clickContent.getStation_name(), enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                clickContent.getImage(), enterLiveInfo.bs_stream, clickContent.getTitle(), enterLiveInfo.live_id, isVideo, false, msg, hostNames.length() > 0 ? hostNames.deleteCharAt(hostNames.length() - 1).toString() : "", enterLiveInfo.title);
                    }
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    isLoading = false;
                    if (activity instanceof BaseActivity)
                        ((BaseActivity) activity).hideLoading();
                    // Shows a network-unstable toast; the user must tap again to retry.
                    ArtUtils.makeText(mContext, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
    }

    public void setKeyWord(String content) {
        keyword = content;
    }

    public void setListener(OnFollowRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen hosting the pager to perform follow or unfollow for the tapped
     * anchor.
     */
    public interface OnFollowRequestListener {

        public void onFollow(UserBean userEntity, int position);
    }

    /**
     * Supplies an owner whose Lifecycle always reports RESUMED and whose add and remove observer
     * calls do nothing. Disposal is bound to ON_DESTROY of that lifecycle.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(new LifecycleOwner() {

            @Override
            public Lifecycle getLifecycle() {
                Lifecycle lifecycle = new Lifecycle() {
                    @Override
                    public State getCurrentState() {
                        return State.RESUMED;
                    }

                    @Override
                    public void addObserver(LifecycleObserver observer) {

                    }

                    @Override
                    public void removeObserver(LifecycleObserver observer) {

                    }
                };
                return lifecycle;
            }
        }, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void stateError() {

    }

    /**
     * Inner, not static, so its follow buttons can reach the outer adapter's listener.
     */
    public class AnchorPagerAdapter extends PagerAdapter {

        /**
         * The real anchor list; pager positions are mapped onto it by modulo.
         */
        List<UserBean> mFocusImages = new ArrayList<>();
        private Context context;
        private ImageManager imageManager;

        public AnchorPagerAdapter(Context context) {
            this.context = context;
            imageManager = new ImageManager(context);
            // Registers for bus events on construction; it stays registered until a "27" tagged
            // event arrives.
            EventBusManager.getInstance().register(this);
        }

        @Subscriber(tag = "27")
        public void onDestory(String action) {
            EventBusManager.getInstance().unregister(this);
        }

        /**
         * Flips is_follow between 1 and 0 for the first anchor whose id matches, then redraws;
         * unmatched ids change nothing.
         */
        @Subscriber
        public void attentionChange(FollowEvent event) {
            Iterator<UserBean> iterator = mFocusImages.iterator();
            while (iterator.hasNext()) {
                UserBean userBean = iterator.next();
                if (userBean.id.equals(event.userId)) {
                    if (userBean.is_follow == 1) {
                        userBean.is_follow = 0;
                    } else {
                        userBean.is_follow = 1;
                    }
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Copies into the existing list; null clears it.
         */
        public void setList(List<UserBean> image) {
            mFocusImages.clear();
            if (null != image) {
                mFocusImages.addAll(image);
            }
            notifyDataSetChanged();
        }

        /**
         * Maps any pager position onto the list, e.g. size 3 and position 7 gives index 1; returns
         * null for an empty list.
         */
        public UserBean getItem(int position) {
            if (mFocusImages != null && mFocusImages.size() > 0)
                return mFocusImages.get(position % mFocusImages.size());
            return null;
        }

        public int getListSize() {
            return mFocusImages.size();
        }


        /**
         * One item gives a single page, and two or more give Integer.MAX_VALUE pages so the pager
         * can scroll without an end.
         */
        @Override
        public int getCount() {
            if (mFocusImages != null && mFocusImages.size() > 0) {
                if (mFocusImages.size() == 1) {
                    return 1;
                } else {
                    return Integer.MAX_VALUE;
                }
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pages are added directly to the container in instantiateItem, so they are removed the
         * same way.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {

            LayoutInflater inflate = LayoutInflater.from(viewGroup.getContext());
            View v = inflate.inflate(R.layout.vp_item_horhost, viewGroup, false);

            ImageView headImg = v.findViewById(R.id.headImg);
            TextView nameTv = v.findViewById(R.id.nameTv);
            TextView tv_focus = v.findViewById(R.id.tv_add_attention);
            View addAttentionImg = v.findViewById(R.id.addAttentionImg);

            // The position can be far beyond the list size, and getItem wraps it.
            final UserBean userEntity = getItem(position);
            if (userEntity != null) {
                imageManager.showCircleImage(userEntity.image, headImg);
                nameTv.setText(userEntity.nickname);
                boolean flag = userEntity.is_follow == 1 ? true : false;
                // A followed anchor shows the followed label; an unfollowed one shows the add
                // button.
                addAttentionImg.setVisibility(flag ? View.GONE : View.VISIBLE);
                tv_focus.setVisibility(flag ? View.VISIBLE : View.GONE);

                tv_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (listener != null) {
                            // Passes the pager position, not the list index, so a receiver needing
                            // the index must reduce it modulo getListSize.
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
            viewGroup.addView(v);
            return v;
        }

        /**
         * Every page is treated as changed, so notifyDataSetChanged rebuilds visible pages and
         * follow flips show at once.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
