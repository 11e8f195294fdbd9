/*
 * Binds live-show entries into recycler rows and turns a row tap into navigation to a live,
 * playback or event screen. convert fills each row with the cover, a highlighted title, a status
 * badge, a type label and a scrolling pager of hosts. Taps on radio or influencer entries start
 * presenter requests whose replies return through handleMessage. That method picks the stream URL
 * and registers the room, and enterRoom signs in to YDZBLoginManager when needed before gotoRoom
 * launches a screen. clickContent and isLoading carry the tapped entry and a busy flag across
 * these asynchronous steps, while the nested pager adapter follows event-bus follow changes.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.InteractiveLiveEntity;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.SpannableUtil;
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
 * Implements IView so the messages it hands to the presenter name this adapter as their target,
 * and the replies reach handleMessage.
 */
public class LiveAdapter extends BaseQuickAdapter<InteractiveLiveEntity, BaseViewHolder> implements IView {


    /**
     * Loads the row covers; the nested pager adapter keeps its own instance for avatars.
     */
    private ImageManager imageManager = new ImageManager();
    /**
     * When non-empty, every bound title highlights this keyword; setKeyWord does not rebind, so
     * rows already on screen change only on their next bind.
     */
    private String keyWord;
    /**
     * Created by the first showLoading and reused afterwards; hideLoading does nothing while it is
     * null.
     */
    DialogLoading loading;
    /**
     * Receives follow taps from every host page in every row; when null, those taps only reach the
     * click tracker.
     */
    public OnFollowRequestListener listener;
    /**
     * The entry behind the latest tap; handleMessage, enterRoom and gotoRoom read its model type,
     * title, thumb and ids after the replies arrive.
     */
    private InteractiveLiveEntity clickContent;


    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    public LiveAdapter() {
        super(R.layout.recycle_item_imagelive);

    }


    @Override
    protected void convert(BaseViewHolder helper, final InteractiveLiveEntity InteractiveLiveEntity) {
        ImageView showImg = helper.getView(R.id.showImg);
        imageManager.ShowImage(InteractiveLiveEntity.getThumb(), showImg);
        AutoScrollVerticalViewPager autoVp = helper.getView(R.id.autoVp);
        // The pager's own tag holds the adapter made on this row's previous bind; it is
        // unregistered before being replaced, otherwise each rebind would leave one more adapter
        // receiving FollowEvent posts.
        Object oldAnchorAdapter = autoVp.getTag(R.id.autoVp);
        if (oldAnchorAdapter instanceof AnchorPagerAdapter)
            EventBusManager.getInstance().unregister(oldAnchorAdapter);
        // A fresh adapter per bind registers on the event bus in its constructor and then gets the
        // host list; a null host list gives an empty pager.
        AnchorPagerAdapter anchorPagerAdapter = new AnchorPagerAdapter(mContext);
        autoVp.setTag(R.id.autoVp, anchorPagerAdapter);
        autoVp.setAdapter(anchorPagerAdapter);
        anchorPagerAdapter.setList(InteractiveLiveEntity.getHost());
        LottieAnimationView animImg = helper.getView(R.id.animImg);
        // The looping animation is always started; the status branches below decide whether it is
        // visible.
        animImg.setAnimation("playmusic.json");
        animImg.loop(true);
        animImg.playAnimation();
        // Auto scrolling is switched on only for two or more hosts, the same size at which the
        // pager adapter switches to its endless count.
        if (InteractiveLiveEntity.getHost() != null && InteractiveLiveEntity.getHost().size() > 1) {
            autoVp.setIsScroll(true);
        }

        // Wraps matches of keyWord in the title with a red foreground colour span; a null or empty
        // keyword shows the plain title.
        if (!TextUtils.isEmpty(keyWord))
            helper.setText(R.id.titleTv, SpannableUtil.getForegroundColorSpan1(InteractiveLiveEntity.getTitle(), keyWord, "#ff4f53"));
        else
            helper.setText(R.id.titleTv, InteractiveLiveEntity.getTitle());


        // When both times are zero or negative, live_status picks the badge: 1 shows the live
        // badge with the animation, 0 the not-started badge, 2 the replay tag with no badge.
        // Otherwise the times, in epoch seconds, decide: with live_time 1000 and live_end_time
        // 2000, a clock of 500 gives not started, 1500 live and 2500 ended.
        if (InteractiveLiveEntity.live_time <= 0 && InteractiveLiveEntity.live_end_time <= 0) {
            if (InteractiveLiveEntity.getLive_status() == 1) {                       //正在直播
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                animImg.setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_living);
            } else if (InteractiveLiveEntity.getLive_status() == 0) {                //未开始
                helper.setVisible(R.id.tv_tag_review, false);      //点播
                helper.setVisible(R.id.liveStatusImg, true);
                animImg.setVisibility(View.GONE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_unstart);
            } else if (InteractiveLiveEntity.getLive_status() == 2) {                //已结束
                helper.setVisible(R.id.tv_tag_review, true);      //点播
                helper.setVisible(R.id.liveStatusImg, false);
                animImg.setVisibility(View.GONE);
            }
        } else {

            // This check runs before the end-time check. An entry whose start time has not yet
            // come shows the not-started badge.
            if (InteractiveLiveEntity.live_time > System.currentTimeMillis() / 1000) {
                helper.setVisible(R.id.tv_tag_review, false);      //点播
                helper.setVisible(R.id.liveStatusImg, true);
                animImg.setVisibility(View.GONE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_unstart);
            } else if (InteractiveLiveEntity.live_end_time < System.currentTimeMillis() / 1000) {                //已结束
                helper.setVisible(R.id.tv_tag_review, true);      //点播
                helper.setVisible(R.id.liveStatusImg, false);
                animImg.setVisibility(View.GONE);
            } else {                       //正在直播
                helper.setVisible(R.id.tv_tag_review, false);
                helper.setVisible(R.id.liveStatusImg, true);
                animImg.setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_living);
            }
        }


        // Model types 2 and 3 share the radio label, 1 gets the event label and 4 the influencer
        // label; any other type leaves the label as it is.
        if (InteractiveLiveEntity.getModel_type() == 2 || InteractiveLiveEntity.getModel_type() == 3) {
            helper.setText(R.id.tagTv, "电台");
        } else if (InteractiveLiveEntity.getModel_type() == 1) {
            helper.setText(R.id.tagTv, "活动");
        } else if (InteractiveLiveEntity.getModel_type() == 4) {
            helper.setText(R.id.tagTv, "网红");
        }
        helper.setText(R.id.viewsTv, InteractiveLiveEntity.getViews());
        // The listener captures this entry. Type 2 asks for the station's latest live by bsid when
        // live_status is 1, or opens the recording when it is 2; type 1 opens the event screen;
        // type 4 asks to enter its live directly; type 3 does nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                AliTrackerHelper.trackSearchResultDianTaiContentClick(InteractiveLiveEntity, 0);

                if (InteractiveLiveEntity.getModel_type() == 2) {
                    // The presenter is built lazily from the application component reached through
                    // the adapter's context, then kept for later taps.
                    if (mPresenter == null)
                        mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(mContext));
                    if (InteractiveLiveEntity.getLive_status() == 1) {                       //正在直播
                        clickContent = InteractiveLiveEntity;
                        // isLoading blocks further requests from any row until a reply, a failure
                        // or the no-live case clears it.
                        if (isLoading)
                            return;
                        isLoading = true;

                        // getlastid only sends the lookup; the loading dialog appears when reqData
                        // runs.
                        getlastid(InteractiveLiveEntity.bsid + "");
                    } else if (InteractiveLiveEntity.getLive_status() == 2) {                //已结束
                        //跳转点播
                        YDZBPlayRecordActivity.launch(mContext, InteractiveLiveEntity.getContentid(), InteractiveLiveEntity.bsid, InteractiveLiveEntity.getModel_name(), false);
                    }
                } else if (InteractiveLiveEntity.getModel_type() == 1) {
                    // Long.valueOf throws NumberFormatException when the content id is not a plain
                    // number.
                    ZhiboActivity.launch(mContext, Long.valueOf(InteractiveLiveEntity.getContentid()));
                } else if (InteractiveLiveEntity.getModel_type() == 4) {
                    clickContent = InteractiveLiveEntity;
                    if (isLoading)
                        return;
                    if (mPresenter == null)
                        mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(mContext));
                    isLoading = true;
                    // Influencer entries skip the latest-live lookup and enter the room by their
                    // own live id.
                    reqData(InteractiveLiveEntity.getLive_id());
                }
            }
        });
    }

    private RadioPresent mPresenter;
    /**
     * Set just before a request is sent; each path in handleMessage, enterRoom and the login
     * callbacks that ends the chain clears it again.
     */
    private boolean isLoading;

    private String liveId;

    /**
     * Shows the dialog, remembers the id and asks the presenter to enter the live room, adding
     * is_login 1 when the app login is not valid. The message names this adapter, so the reply is
     * handled in handleMessage.
     */
    private void reqData(String liveId) {
        showLoading();
        this.liveId = liveId;
        Message message = Message.obtain(this);
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", liveId);
        if (!LoginManager.getInstance().isLoginValid()) {
            commonParam.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(message, commonParam);
    }

    /**
     * Creates the dialog on first use, then shows the same instance each time.
     */
    public void showLoading() {
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every reply path can
     * call it without checks.
     */
    public void hideLoading() {
        if (loading == null)
            return;
        if (loading.isShowing()) {
            loading.cancel();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void stateError() {

    }

    /**
     * Messages with what 1001 carry a NextLive when arg1 is 1 and an EnterLiveInfo otherwise.
     * Every other what value ends the chain: the dialog is hidden, a not-started toast is shown
     * and isLoading is freed.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                if (message.arg1 == 1) {
                    NextLive nextLive = (NextLive) message.obj;
                    // Integer.valueOf throws on a non-numeric id. An id of zero or less means the
                    // station has no live show: running playback is paused, isLoading is freed and
                    // a toast is shown; no dialog is open yet because getlastid never showed one.
                    int live_id = Integer.valueOf(nextLive.live_id);
                    if (live_id <= 0) {
                        if (PlayManager.isPlaying()) {
                            PlayManager.playPause();
                        }
                        isLoading = false;
                        ArtUtils.makeText(mContext, "暂无直播");
                        return;
                    }
                    // Chains into reqData, which shows the dialog and sends the enter-room
                    // request; its reply is again handled by this method.
                    reqData(nextLive.live_id);

                } else {
                    EnterLiveInfo enterLiveInfo = (EnterLiveInfo) message.obj;
                    // The guest path hides the loading dialog and clears isLoading before it
                    // opens the web page.
                    if (!LoginManager.getInstance().isLoginValid()) {
                        hideLoading();
                        isLoading = false;
                        StringBuffer stringBuffer = new StringBuffer();

                        // Nicknames are joined with the 、 separator and the trailing one is kept:
                        // anchors A and B give "A、B、".
                        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                                stringBuffer.append(anchorInfo.nickname + "、");
                            }
                        }
                        LiveWebActivity.launch(mContext, enterLiveInfo.h5_ur, enterLiveInfo.title, enterLiveInfo.live_id + "", enterLiveInfo.bsid, enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, stringBuffer.toString());
                        return;
                    }
                    boolean isVideo;
                    String playUrl;
                    // Influencer lives are video only when type is "video" and always use
                    // play_url; other lives are video only when stream_status is 2 and otherwise
                    // play the bs_stream_backup audio stream.
                    if (clickContent.getModel_type() == 4) {

                        isVideo = "video".equals(enterLiveInfo.type);
                        playUrl = enterLiveInfo.play_url;

                    } else {
                        if (enterLiveInfo.stream_status == 2) {
                            isVideo = true;
                            playUrl = enterLiveInfo.play_url;
                        } else {
                            isVideo = false;
                            playUrl = enterLiveInfo.bs_stream_backup;
                        }
                    }
                    // enterRoom may open the room now or only after an asynchronous login, so
                    // nothing after this call can rely on the room being open.
                    enterRoom(enterLiveInfo, playUrl, isVideo);
                }
                break;

            default:
                hideLoading();
                ArtUtils.makeText(mContext, "节目暂未开始");
                isLoading = false;
                break;
        }


    }


    /**
     * Opens the screen that matches the entry type and the user's role, then records the visit
     * locally. clickContent must already be set, since titles, thumb, bsid and model name come
     * from the tapped entry rather than the reply.
     */
    private void gotoRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isvideo) {

        // Nicknames are joined with 、 and the trailing separator is dropped when passed on:
        // anchors A and B give "A、B", and no anchors give an empty string.
        StringBuffer stringBuffer = new StringBuffer();

        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                stringBuffer.append(anchorInfo.nickname + "、");
            }
        }

        if (clickContent.getModel_type() == 4) {
            // An is_cele_anchor of 1 opens the host screen with the push URL and coin count;
            // anyone else opens the viewer screen with playUrl.
            if (enterLiveInfo.is_cele_anchor == 1) {
                //主播
                YDZBNetLiveActivity.launch(mContext, clickContent.getTitle(), enterLiveInfo.cover, enterLiveInfo.share_url, 0, enterLiveInfo.push_url, enterLiveInfo.live_id, enterLiveInfo.room_id, enterLiveInfo.coin, isvideo ? "video" : "voice");
            } else {
                //用户
                YDZBWatchNetLiveActivity.launch(mContext, playUrl, 0, enterLiveInfo.notice, "", enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, enterLiveInfo.cover, "", clickContent.getTitle(), enterLiveInfo.live_id, isvideo, false, "", enterLiveInfo.share_url, "");
            }
            // Influencer visits are stored through the net-live DAO from a copy built out of the
            // reply.
            DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(enterLiveInfo));
        } else {
            // Role 2 opens the FM viewer screen and every other role opens the host variant; only
            // the launched branch runs deleteCharAt, so the separator is removed once.
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(mContext, playUrl, clickContent.bsid, enterLiveInfo.notice,
                        clickContent.getModel_name(), enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id, clickContent.getThumb(), enterLiveInfo.bs_stream,
                        clickContent.getTitle(), enterLiveInfo.live_id, isvideo, false, "",
                        stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(mContext, playUrl, clickContent.bsid, enterLiveInfo.notice,
                        clickContent.getModel_name(), enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                        clickContent.getThumb(), enterLiveInfo.bs_stream, clickContent.getTitle(),
                        enterLiveInfo.live_id, isvideo, false, "",
                        stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            }
        }
        // Radio entries are stored from the tapped entry rather than from the reply.
        if (clickContent.getModel_type() == 2)
            DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(clickContent, 4));
    }


    /**
     * Registers the room with the shared MLVBLiveRoom instance, then opens it once the YDZB login
     * is valid, logging in first when it is not. The third argument is the video flag chosen in
     * handleMessage.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean type) {

        RoomInfo info = new RoomInfo();

        // The mixed play URL is set for every influencer live but only for video on other lives,
        // so audio radio rooms leave it unset.
        if (clickContent.getModel_type() == 4) {
            info.mixedPlayURL = playUrl;
        } else {
            if (type) {//视频
                info.mixedPlayURL = playUrl;
            }
        }

        info.roomID = enterLiveInfo.room_id;
        // The room creator field is filled with the live id from the reply.
        info.roomCreator = enterLiveInfo.live_id;

        MLVBLiveRoom.sharedInstance(mContext).addRoom(info);




        // With a valid login, the YDZB nickname is synced to the app user's nickname when they
        // differ, and the room opens at once.
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname))
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);

            hideLoading();
            isLoading = false;
            gotoRoom(enterLiveInfo, playUrl, type);

        } else {
            // This cast needs the adapter's context to be an Activity; a BaseActivity also shows
            // its own loading view while the login runs.
            Activity activity = (Activity) mContext;
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showLoading();
            // Both callbacks hide both loading views and free isLoading; only success opens the
            // room, while failure shows a retry toast.
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    isLoading = false;
                    if (activity instanceof BaseActivity)
                        ((BaseActivity) activity).hideLoading();
                    gotoRoom(enterLiveInfo, playUrl, type);
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    isLoading = false;
                    if (activity instanceof BaseActivity)
                        ((BaseActivity) activity).hideLoading();
                    ArtUtils.makeText(mContext, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }


    }

    /**
     * Asks the presenter for the latest live of a station id; the message names this adapter, so
     * the reply reaches handleMessage.
     */
    private void getlastid(String id) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("bsid", id);//电台id
        mPresenter.getLastLive(Message.obtain(this, 1), commonParam);
    }

    /**
     * Pages read this field at tap time, so setting it later also affects pages already shown.
     */
    public void setListener(OnFollowRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the tapped host and the pager's virtual position, which for two or more hosts
     * can exceed the list size: with 3 hosts, page 7 reports 7 for the host at index 1.
     */
    public interface OnFollowRequestListener {
        void onFollow(UserBean userBean, int position);
    }

    /**
     * The lifecycle handed to AutoDispose always reports RESUMED and discards every observer added
     * to it, so the scope provider receives no lifecycle events from it; ON_DESTROY is the end
     * event it is given.
     */
    @SuppressLint("CheckResult")
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return new Lifecycle() {
                    @Override
                    public void addObserver(@NonNull LifecycleObserver observer) {

                    }

                    @Override
                    public void removeObserver(@NonNull LifecycleObserver observer) {

                    }

                    @NonNull
                    @Override
                    public State getCurrentState() {
                        return State.RESUMED;
                    }
                };
            }
        }, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Pager for the hosts of one row; it keeps its own copy of the host list, registers on the
     * event bus when constructed and loops endlessly once it has two or more hosts.
     */
    public class AnchorPagerAdapter extends PagerAdapter {
        private ImageManager imageManager;
        List<UserBean> mFocusImages = new ArrayList<>();
        private Context context;

        public AnchorPagerAdapter(Context context) {
            this.context = context;
            // Avatars are loaded as circles through a manager built from the row's context.
            imageManager = new ImageManager(context);
            // Each instance registers on the event bus. convert unregisters a row's previous
            // instance when it rebinds the row; otherwise the tag "27" event unregisters it.
            EventBusManager.getInstance().register(this);
        }


        /**
         * An event-bus post with tag "27" unregisters this instance, after which it no longer
         * receives FollowEvent.
         */
        @Subscriber(tag = "27")
        public void onDestory(String string) {
            EventBusManager.getInstance().unregister(this);
        }


        /**
         * Flips is_follow between 1 and 0 for the first host whose id matches the event's user id,
         * then redraws; because getItemPosition returns POSITION_NONE, every page is rebuilt and
         * the follow views swap.
         */
        @Subscriber
        public void attentionChange(FollowEvent event) {
            for (UserBean bean : mFocusImages) {
                if (bean.id.equals(event.userId)) {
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
         * Copies into its own list; null or empty input clears it, giving a count of 0.
         */
        public void setList(List<UserBean> focusImages) {
            mFocusImages.clear();
            if (focusImages != null && !focusImages.isEmpty()) {
                mFocusImages.addAll(focusImages);
            }
            notifyDataSetChanged();
        }

        /**
         * Maps a virtual position onto the list with modulo: with 3 hosts, position 7 gives index
         * 1. Returns null only for an empty list.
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
         * One host gives a single fixed page; two or more give Integer.MAX_VALUE pages so auto
         * scrolling can keep advancing, with getItem wrapping each position.
         */
        @Override
        public int getCount() {
            if (mFocusImages != null && mFocusImages.size() > 0) {
                if (mFocusImages.size() == 1)
                    return 1;
                else
                    return Integer.MAX_VALUE;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by the view itself, the object returned from instantiateItem.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Inflates a page for the host at this virtual position; a null host still adds an empty
         * page. The add image shows when is_follow is not 1 and the text when it is, and both
         * report taps through the outer listener.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(R.layout.vp_item_horhost, container, false);

            ImageView headImg = view.findViewById(R.id.headImg);
            TextView nameTv = view.findViewById(R.id.nameTv);
            TextView attentionTv = view.findViewById(R.id.tv_add_attention);
            View addAttentionImg = view.findViewById(R.id.addAttentionImg);
            UserBean userEntity = getItem(position);
            if (null != userEntity) {
                imageManager.showCircleImage(userEntity.image, headImg);
                nameTv.setText(userEntity.nickname);
                boolean isAttention = userEntity.is_follow == 1;
                addAttentionImg.setVisibility(isAttention ? View.GONE : View.VISIBLE);
                attentionTv.setVisibility(isAttention ? View.VISIBLE : View.GONE);
                attentionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (listener != null) {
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
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed so notifyDataSetChanged destroys and recreates the pages
            // on screen, which is how follow changes appear.
            return POSITION_NONE;
        }


    }
}
