/*
 * Shows collected radio items as a looping ViewPager carousel and turns a tap on a page into
 * entering that item's live room. It also acts as the presenter's view: instantiateItem binds each
 * page and sets its click handler. A tap stores the item in clickContent, creates the presenter on
 * first use, shows a loading dialog and sends the latest-live request. handleMessage receives the
 * replies, then either sends the enter-room request, opens a web page for a user not logged in to
 * the app, or calls enterRoom. enterRoom registers the room, ensures the live-room login and
 * launches a watch screen chosen by role.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.calratra.radiopeanut.mvp.modle.mine.CollectRadioInfo;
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
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Pager adapter and IView in one object, so presenter replies come back to the same instance that
 * holds the tapped item and the loading dialog.
 */
public class FmPagerAdapter extends PagerAdapter implements IView {

    /**
     * Backing data for the carousel. setList replaces its contents, and getItem and getCount read
     * it with wrap-around.
     */
    List<CollectRadioInfo> mFocusImages = new ArrayList<>();
    private ImageManager imageManager;
    private Context mContext;
    private RadioPresent mPresenter;
    /**
     * Created lazily by either showLoading overload and reused afterwards. hideLoading does
     * nothing until one of them has run.
     */
    DialogLoading loading;


    /**
     * The most recently tapped item. Each tap overwrites it. enterRoom and its login callback read
     * its live_id, bs_id, name and img later, when the replies arrive.
     */
    private CollectRadioInfo clickContent;

    public FmPagerAdapter(Context context) {
        mContext = context;
        imageManager = new ImageManager(context);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the pager. A null list simply empties the carousel.
     */
    public void setList(List<CollectRadioInfo> list) {
        mFocusImages.clear();
        if (list != null) {
            mFocusImages.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps any pager position onto the list with modulo. With 3 items, position 7 gives index 7 %
     * 3 = 1. Returns null when the list is empty.
     */
    public CollectRadioInfo getItem(int position) {
        if (mFocusImages == null || mFocusImages.size() <= 0) {
            return null;
        }
        return mFocusImages.get(position % mFocusImages.size());
    }

    public int getListSize() {
        return mFocusImages.size();
    }

    /**
     * Returns 0 when empty and 1 for a single item, so a lone page does not wrap. Larger lists
     * report an effectively endless count, and getItem folds each position back into the list.
     */
    @Override
    public int getCount() {
        if (mFocusImages == null || mFocusImages.size() <= 0) {
            return 0;
        }
        if (mFocusImages.size() == 1) {
            return 1;
        }
        // Setting a large value here so that it can scroll circularly like crazy
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the inflated view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        // The object is the view added in instantiateItem, so removing it from the container is
        // all the cleanup a page needs.
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflates a new page view on every call; views are not reused between positions.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.vp_item_showfm, container, false);
        ImageView img = view.findViewById(R.id.showImg);
        ImageView statusImg = view.findViewById(R.id.statusImg);
        TextView titleTv = view.findViewById(R.id.titleTv);
        TextView statusTv = view.findViewById(R.id.statusTv);
        TextView numTv = view.findViewById(R.id.numTv);

        LottieAnimationView animImg = view.findViewById(R.id.animImg);
        // Starts a looping Lottie animation on every page, whether or not an item is found for the
        // position.
        animImg.setAnimation("playmusic.json");
        animImg.loop(true);
        animImg.playAnimation();
        CollectRadioInfo focusImage = getItem(position);
        if (focusImage != null) {
            imageManager.ShowImage(focusImage.img, img);
            titleTv.setText(focusImage.name);
            if (!TextUtils.isEmpty(focusImage.live_room_title)) {
                // Colours characters 0 to 5 of the live room title in red-orange. When the title
                // is empty, statusTv keeps the text from the layout.
                statusTv.setText(SpannableUtil.getForegroundColorSpan(focusImage.live_room_title, 0, 5, Color.parseColor("#FF5C45")));
            }
            numTv.setText(focusImage.views);
            // Only pages that have an item get a click handler, so taps do nothing while the list
            // is empty.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // The item is saved before any request is sent, because enterRoom reads it
                    // only after both server replies have arrived.
                    clickContent = focusImage;
                    if (mPresenter == null) {
                        // The presenter is built from the app component on the first tap and
                        // reused for every later tap.
                        mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(mContext));
                    }
                    showLoading();
                    // Starts the request chain: the latest-live lookup first, then reqData when a
                    // live id comes back.
                    getlastid(focusImage.bs_id);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void showLoading() {
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.show();
    }

    @Override
    public void showLoading(String msg) {
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.setLoadingText(msg);
        loading.show();
    }

    @Override
    public void hideLoading() {
        // Returns early if no loading dialog was ever created. A dialog that exists but is not
        // showing is left alone.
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

    @Override
    public void stateError() {

    }


    /**
     * Sends the enter-room request for the given live id, using a message with code 2. is_login is
     * set to 1 only when the app login is not valid.
     */
    private void reqData(String live_id) {
        Message msg = Message.obtain(FmPagerAdapter.this, 2);
        CommonParam body = new CommonParam();
        body.put("live_id", live_id);
        if (!LoginManager.getInstance().isLoginValid()) {
            body.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(msg, body);

    }

    // 1获取最新的一期
    private void getlastid(String bsid) {
        // The message is obtained with this adapter as target and code 1, so the presenter's reply
        // reaches handleMessage here.
        Message msg = Message.obtain(FmPagerAdapter.this, 1);
        CommonParam body = new CommonParam();
        body.put("bsid", bsid);
        mPresenter.getLastLive(msg, body);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        boolean isVideo;
        // Only what 1001 is processed. Any other value just hides this adapter's loading dialog.
        // Within it, arg1 equal to 1 is read as a NextLive reply and anything else as an
        // EnterLiveInfo reply.
        if (msg.what == 1001) {
            if (msg.arg1 == 1) {
                NextLive nextLiveInfo = (NextLive) msg.obj;
                // live_id is parsed as an integer. A value of 0 or less ends the flow with the
                // "暂无直播" toast instead of a second request.
                if (Integer.valueOf(nextLiveInfo.live_id) > 0) {//下期直播id
                    reqData(nextLiveInfo.live_id);
                } else {
                    // Hides the host activity's loading indicator as well as this adapter's own
                    // dialog, since either may be showing.
                    Activity activity = (Activity) mContext;
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    hideLoading();
                    ArtUtils.makeText(mContext, "暂无直播");
                }
            } else {
                EnterLiveInfo enterLiveRoomNew = (EnterLiveInfo) msg.obj;
                if (!LoginManager.getInstance().isLoginValid()) {//判断APP是否登陆
                    // Anchor nicknames are joined with "、" and the trailing separator is kept:
                    // nicknames A and B give "A、B、". None gives an empty string.
                    StringBuffer anchorSb = new StringBuffer();
                    if (enterLiveRoomNew.anchor != null && enterLiveRoomNew.anchor.size() > 0) {
                        for (AnchorInfo anchorInfo : enterLiveRoomNew.anchor) {
                            anchorSb.append(anchorInfo.nickname + "、");
                        }
                    }
                    // Users not logged in to the app are sent to a web page instead of the live
                    // room. The return skips enterRoom.
                    LiveWebActivity.launch(mContext, enterLiveRoomNew.h5_ur,
                            enterLiveRoomNew.title, enterLiveRoomNew.live_id + "", enterLiveRoomNew.bsid,
                            enterLiveRoomNew.cover, enterLiveRoomNew.bs_stream, enterLiveRoomNew.bs_stream_backup,
                            anchorSb.toString());
                    hideLoading();
                    return;
                }

                // Starts from play_url. When stream_status is not 2, bs_stream_backup is used
                // instead and isVideo becomes false. Only status 2 plays the live stream with
                // isVideo true.
                String mixedPlayURL = enterLiveRoomNew.play_url;
                if (enterLiveRoomNew.stream_status != 2) {//主播 没在直播 播放回看
                    isVideo = false;
                    mixedPlayURL = enterLiveRoomNew.bs_stream_backup;
                } else {
                    isVideo = true;
                }
                enterRoom(enterLiveRoomNew, mixedPlayURL, isVideo);
            }
        } else {
            hideLoading();
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(new LifecycleOwner() {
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
     * Builds a RoomInfo from the reply and registers it with the shared MLVBLiveRoom instance.
     * Then, either right away or after a live-room login succeeds, it launches a watch screen and
     * records the tapped item.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String mixedPlayURL, boolean isVideo) {

        StringBuffer anchorSb = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                anchorSb.append(anchorInfo.nickname + "、");
            }
        }
        RoomInfo roomInfo = new RoomInfo();
        // The stream URL is set on the room only for live playback. For replay, mixedPlayURL is
        // left unset on RoomInfo but still passed to the launched screen.
        if (isVideo) {
            roomInfo.mixedPlayURL = mixedPlayURL;
        }
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;

        MLVBLiveRoom.sharedInstance(mContext)
                .addRoom(roomInfo);
        // Without a valid live-room login, the host activity shows loading and the screen is
        // launched only in onSuccess. A failure hides both loading indicators and shows a retry
        // toast.
        if (!YDZBLoginManager.getInstance().isLoginValid()) {
            final Activity activity = (Activity) mContext;
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoading();
            }
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    // Role 2 opens the viewer screen with the tapped item's live_id. Any other
                    // role opens the liver screen with its bs_id and the reply's live_id.
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(mContext,
                                mixedPlayURL,
                                Integer.valueOf(clickContent.live_id),
                                enterLiveInfo.notice,
                                clickContent.name,
                                enterLiveInfo.like_count,
                                enterLiveInfo.viewer_count,
                                enterLiveInfo.room_id,
                                clickContent.img,
                                enterLiveInfo.bs_stream,
                                clickContent.name,
                                clickContent.live_id,
                                isVideo, false, "", anchorSb.length() > 0 ? anchorSb.deleteCharAt(anchorSb.length() - 1).toString() : "", enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(mContext,
                                mixedPlayURL,
                                Integer.valueOf(clickContent.bs_id),
                                enterLiveInfo.notice, clickContent.name,
                                enterLiveInfo.like_count,
                                enterLiveInfo.viewer_count,
                                enterLiveInfo.room_id,
                                clickContent.img,
                                enterLiveInfo.bs_stream,
                                clickContent.name,
                                enterLiveInfo.live_id,
                                isVideo, false, "", anchorSb.length() > 0 ? anchorSb.deleteCharAt(anchorSb.length() - 1).toString() : "", enterLiveInfo.title);
                    }

                    // Once the screen is launched, the tapped item is marked with type 1 and a
                    // copy is inserted through the radio database manager.
                    clickContent.type = 1;
                    DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(clickContent));
                    hideLoading();
                }

                @Override
                public void onFailed() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                    hideLoading();
                    ArtUtils.makeText(mContext, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });

        } else {
            //保持昵称与APP一致
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                // Updates the live-room nickname only when it differs from the app user's
                // nickname, so the two stay the same.
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            // Same role-based launch as onSuccess, run right away because the live-room login is
            // already valid.
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(mContext,
                        mixedPlayURL,
                        Integer.valueOf(clickContent.live_id),
                        enterLiveInfo.notice,
                        clickContent.name,
                        enterLiveInfo.like_count,
                        enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id,
                        clickContent.img,
                        enterLiveInfo.bs_stream,
                        clickContent.name,
                        clickContent.live_id,
                        isVideo, false, "", anchorSb.length() > 0 ? anchorSb.deleteCharAt(anchorSb.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(mContext,
                        mixedPlayURL,
                        Integer.valueOf(clickContent.bs_id),
                        enterLiveInfo.notice, clickContent.name,
                        enterLiveInfo.like_count,
                        enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id,
                        clickContent.img,
                        enterLiveInfo.bs_stream,
                        clickContent.name,
                        enterLiveInfo.live_id,
                        isVideo, false, "", anchorSb.length() > 0 ? anchorSb.deleteCharAt(anchorSb.length() - 1).toString() : "", enterLiveInfo.title);
            }

            // Same bookkeeping as the login-success path: mark type 1, store a copy, hide this
            // adapter's dialog.
            clickContent.type = 1;
            DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(clickContent));
            hideLoading();
        }
    }
}
