/*
 * Shows live radio programmes as a looping ViewPager carousel and turns a tap on a page into entry
 * to that live room. A tap goes through two presenter requests: first the latest live of the
 * tapped item's content_id, then room-entry data for that live, and both replies come back through
 * handleMessage. handleMessage either sends a user without a valid app login to a web page, or
 * calls enterRoom, which logs into the YDZB service if needed and launches one of two watch
 * activities. The clickContent and isLoading fields carry the tapped item and a busy flag across
 * these asynchronous steps.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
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
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.MaintainHelper;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.MainPageType;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

public class FmPagerAdapter extends PagerAdapter implements IView {


    /**
     * Backing list for the carousel. It is never null because setList only clears and refills it.
     */
    List<BaseContent> mFocusImages = new ArrayList<>();
    private Context mContext;
    private ImageManager imageManager;
    DialogLoading loading;
    private RadioPresent mPresenter;
    /**
     * Item from the latest tap. enterRoom and handleMessage read it when the asynchronous replies
     * arrive, so a newer tap replaces it.
     */
    private BaseContent clickContent;
    /**
     * Set by reqData and cleared on every reply path, so a second room-entry request is ignored
     * while one is running.
     */
    private boolean isLoading;
    private MaintainHelper.OnNeedMaintainListener mMaintainListener ;
    /**
     * Read by handleMessage when it tracks the click, so setBaseCard must be called before a
     * room-entry reply for a logged-in user can arrive.
     */
    private BaseCard mBaseCard;
    public FmPagerAdapter(Context context) {
        mContext = context;
        imageManager = new ImageManager(context);

    }

    public void setBaseCard(BaseCard card) {
        mBaseCard = card;
    }

    public void setMaintainListener(MaintainHelper.OnNeedMaintainListener maintainListener) {
        mMaintainListener = maintainListener;
    }

    /**
     * Copies the given elements instead of keeping the caller's list; null just empties the
     * carousel.
     */
    public void setList(List<BaseContent> focuses) {
        mFocusImages.clear();
        if(focuses != null) {
            mFocusImages.addAll(focuses);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps a virtual carousel position onto the real list by modulo, e.g. with 3 items, position 7
     * gives index 7 % 3 = 1; returns null for an empty list.
     */
    public BaseContent getItem(int i) {
        if (mFocusImages != null && mFocusImages.size() > 0) {
            return mFocusImages.get(i % mFocusImages.size());
        }else {
            return null;
        }
    }

    public int getListSize() {
        return mFocusImages.size();
    }

    /**
     * Reports Integer.MAX_VALUE pages for two or more items so the pager can scroll almost
     * endlessly, and getItem wraps each position back into the list; a single item gives one page,
     * so it does not loop.
     */
    @Override
    public int getCount() {
        if (mFocusImages == null || mFocusImages.size() <= 0) {
            return 0;
        }else if (mFocusImages.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes the pager discard and rebuild every page after notifyDataSetChanged, so
     * setList shows new data even on pages already created.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Inflates one page, binds the item at the wrapped position and sets its click handler. An
     * empty list yields a page with no data and no handler.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.vp_item_showfm, container, false);
        ImageView showImg = (ImageView) view.findViewById(R.id.showImg);
        ImageView statusImg = (ImageView) view.findViewById(R.id.statusImg);
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        TextView statusTv = (TextView) view.findViewById(R.id.statusTv);
        TextView numTv = (TextView) view.findViewById(R.id.numTv);
        LottieAnimationView animImg = view.findViewById(R.id.animImg);
        animImg.setAnimation("playmusic.json");
        animImg.loop( true); //设置动画循环
        animImg.playAnimation();
        BaseContent item = getItem(position);
        if (item != null) {
            imageManager.ShowImage(item.image, showImg);
            titleTv.setText(item.title);
            // The placeholder is written into the item itself, so it stays on the shared
            // BaseContent and is what the click handler later reads.
            if(TextUtils.isEmpty(item.msg)){
                item.msg = "正在直播：暂无节目信息";
            }
            // Colours characters 0 to 5, which are exactly the five characters of the live prefix,
            // so only the prefix is shown in red.
            statusTv.setText(SpannableUtil.getForegroundColorSpan(item.msg,0,5, Color.parseColor("#FF5C45")));
            String views = item.views;
            numTv.setText(views);
            final BaseContent focusImage = item;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // When the maintain listener reports that maintenance is needed, the tap does
                    // nothing more.
                    if(mMaintainListener!=null&&mMaintainListener.checkNeedMaintain()){
                        return;
                    }
                    Log.d("首页", "FmPagerAdapter==" + String.valueOf(focusImage));
                    //轮播直播点击
                    String msg = focusImage.msg;
                    String live_info = msg;
                    if (!TextUtils.isEmpty(msg) && msg.startsWith("正在直播：")) {
                        // Strips the fixed "正在直播：" prefix when msg starts with it, as the
                        // placeholder set in instantiateItem does; other server text is kept whole.
                        live_info = msg.substring("正在直播：".length());
                    }
                    AliQtTracker.trackLiveClick(AliQtTracker.getSourceDesc(6),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                            "", focusImage.content_id + "", focusImage.title, focusImage.live_id, live_info,
                            AliTrackerHelper.getAudioType(2), AliTrackerHelper.getPlayStatus(3));
                    clickContent = focusImage;
                    // The presenter is built lazily on the first tap from the app component that
                    // mContext leads to, and getlastid depends on it existing.
                    if (mPresenter == null) {
                        mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(mContext));
                    }
                    getlastid(focusImage.content_id + "");
                }
            });
        }

        container.addView(view);
        return view;
    }


    /**
     * Starts step one: the presenter is asked for the last live of this content id, and the reply
     * is expected in handleMessage as a 1001 message with arg1 == 1.
     */
    private void getlastid(String id) {
        Message message = Message.obtain(this, 1);
        CommonParam commonParam = new CommonParam();
        commonParam.put("bsid", id);
        mPresenter.getLastLive(message, commonParam);
    }

    /**
     * The loading dialog is created once and reused; hideLoading cancels it only while it is
     * showing.
     */
    @Override
    public void showLoading() {
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.show();
    }

    @Override
    public void stateError() {

    }

    @Override
    public void hideLoading() {
        if (loading == null) {
            return;
        }

        if (loading.isShowing()) {
            loading.cancel();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Starts step two for a known live id, unless a request is already running. The is_login flag
     * is sent only when the app login is not valid.
     */
    private void reqData(String live_id) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        showLoading();
        Message message = Message.obtain(this);
        CommonParam commonParam = new CommonParam();

        if (!LoginManager.getInstance().isLoginValid()) {
            commonParam.put("is_login", 1);
        }
        commonParam.put("live_id", live_id);
        mPresenter.enterLiveRoomNew(message, commonParam);
    }

    /**
     * Registers the room with MLVBLiveRoom, joins the anchor nicknames, makes sure the YDZB login
     * exists and then launches the watch screen. Callers must have set clickContent, and the
     * login-needed path casts mContext to Activity.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        RoomInfo info = new RoomInfo();
        //直播模式
        if (isVideo) {
            info.mixedPlayURL = playUrl;
        }
        info.roomID = enterLiveInfo.room_id;
        info.roomCreator = clickContent.live_id + "";
        MLVBLiveRoom.sharedInstance(mContext).addRoom(info);
        // Each nickname is followed by "、"; the launch calls remove the last character, so anchors
        // A and B become "A、B".
        StringBuffer nickBuffer = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo info1 : enterLiveInfo.anchor) {
                nickBuffer.append(info1.nickname + "、");
            }
        }
        // Before launching, the YDZB nickname is brought into line with the app user's nickname,
        // and the busy state is cleared.
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                String other = LoginManager.getInstance().getUser().nickname;
                YDZBLoginManager.getInstance().setNickName(other);

            }
            hideLoading();
            isLoading = false;
            // Role 2 opens the viewer screen, and every other role opens the ForLiver screen, with
            // the same arguments.
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(mContext, playUrl, Integer.valueOf(clickContent.content_id), enterLiveInfo.notice,
                        clickContent.title,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, clickContent.image,
                        enterLiveInfo.bs_stream, clickContent.title, enterLiveInfo.live_id, isVideo, false, "", nickBuffer.length() > 0 ? nickBuffer.deleteCharAt(nickBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(mContext, playUrl, Integer.valueOf(clickContent.content_id), enterLiveInfo.notice,
                        clickContent.title,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, clickContent.image,
                        enterLiveInfo.bs_stream, clickContent.title, enterLiveInfo.live_id, isVideo, false, "", nickBuffer.length() > 0 ? nickBuffer.deleteCharAt(nickBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            }
            // Records the entered programme in the local radio store through AppUtil.copyRadio
            // with type 3, after the launch.
            DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(clickContent, 3));
        } else {
            // Without a valid YDZB login, the hosting BaseActivity shows its own loading while the
            // login runs; on success the same launch and record happen, and on failure both
            // loaders close and a toast appears.
            Activity activity = (Activity) mContext;
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoading();
            }
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    hideLoading();
                    isLoading = false;
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(mContext, playUrl, Integer.valueOf(clickContent.content_id), enterLiveInfo.notice,
                                clickContent.title,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, clickContent.image,
                                enterLiveInfo.bs_stream, clickContent.title, enterLiveInfo.live_id, isVideo, false, "", nickBuffer.length() > 0 ? nickBuffer.deleteCharAt(nickBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(mContext, playUrl, Integer.valueOf(clickContent.content_id), enterLiveInfo.notice,
                                clickContent.title,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, clickContent.image,
                                enterLiveInfo.bs_stream, clickContent.title, enterLiveInfo.live_id, isVideo, false, "", nickBuffer.length() > 0 ? nickBuffer.deleteCharAt(nickBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    }
                    DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(clickContent, 3));
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    isLoading = false;
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    ArtUtils.makeText(mContext, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
    }

    /**
     * Routes presenter replies. A what of 1001 with arg1 1 carries a NextLive; other 1001 replies
     * carry EnterLiveInfo; any other what is treated as "not started or ended" and resets the
     * loading state.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1001:
                if (message.arg1 == 1) {
                    NextLive nextLive = (NextLive) message.obj;
                    // A live id above zero goes on to room entry; otherwise the user is told there
                    // is no live.
                    if (Integer.valueOf(nextLive.live_id) > 0) {
                        reqData(nextLive.live_id);
                    } else {
                        isLoading = false;
                        ArtUtils.makeText(mContext, "暂无直播");
                    }
                } else {

                    EnterLiveInfo enterLiveInfo = (EnterLiveInfo) message.obj;
                    // A user without a valid app login is sent to LiveWebActivity with the h5 URL
                    // and the joined anchor names, and the native room path is skipped.
                    if (!LoginManager.getInstance().isLoginValid()) {//未登录，跳转h5
                        isLoading = false;
                        StringBuffer nickBuffer = new StringBuffer();
                        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                            for (AnchorInfo info1 : enterLiveInfo.anchor) {
                                nickBuffer.append(info1.nickname + "、");
                            }
                        }
                        hideLoading();
                        LiveWebActivity.launch(mContext, enterLiveInfo.h5_ur, enterLiveInfo.title, enterLiveInfo.live_id + ""
                                , enterLiveInfo.bsid, enterLiveInfo.cover, enterLiveInfo.bs_stream,
                                enterLiveInfo.bs_stream_backup, nickBuffer.toString());
                        return;
                    }
                    String rtmp_url = enterLiveInfo.play_url;
                    // Stream status 2 plays play_url as video; any other status switches to the
                    // backup stream as audio.
                    boolean isVideo = true;
                    if (enterLiveInfo.stream_status != 2) {
                        isVideo = false;
                        rtmp_url = enterLiveInfo.bs_stream_backup;
                    }

                    // The click position is the item's index in the real list, not the carousel
                    // position, and it is -1 if the list was replaced after the tap.
                    BytedanceTracker.trackHomepageContentClick(enterLiveInfo.bs_name, enterLiveInfo.room_id + "",
                            enterLiveInfo.h5_ur, mBaseCard.name, MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id + "",
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mFocusImages.indexOf(clickContent)+"");

                    enterRoom(enterLiveInfo, rtmp_url, isVideo);

                }
                break;

            default:
                ArtUtils.makeText(mContext, "直播未开始或已结束");
                hideLoading();
                isLoading = false;
        }
    }

    /**
     * Builds the scope from a stand-alone Lifecycle that always reports RESUMED and ignores
     * observers, so ON_DESTROY never arrives through it and bound streams end only on their own.
     */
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

}
