/*
 * Routes a request to open a live room to the right screen, chaining server calls through
 * RadioPresent and reacting to each reply in handleMessage. A public reqData or getLastId call
 * sets isLoading and shows a loading dialog. It then asks either for a station's latest live (type
 * fm with a positive bsId) or for a live's status. Each reply may start the next call (status,
 * preview, room entry) until a final branch opens an activity or shows a toast and clears
 * isLoading. The fields live_id, bsType, bsId and finish carry the request's details across these
 * asynchronous steps.
 */
package com.calratra.radiopeanut.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.LiveStatus;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.HistoryActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayNetRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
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
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 直播间跳转的管理类
 */
public class LiveManager implements IView {

    private RadioPresent mPresenter;
    private String title;

    /**
     * Guards against overlapping chains: set by each public entry call and cleared only on final
     * branches, so a second call made while a chain is running is ignored.
     */
    private boolean isLoading;
    private int bsId;//电台ID
    /**
     * Room type ("fm", "video", "voice", "network" and so on), later passed to enterRoom as bt. It
     * must be non-null by then, because enterRoom calls bt.equals.
     */
    private String bsType;
    private String live_id;
    private Context context;
    DialogLoading loading;
    /**
     * Set through setIsFisnish. Once true, handleMessage drops every later reply.
     */
    public boolean isFinish;
    /**
     * When true, gotoRoom finishes the stored context if it is an Activity, closing the calling
     * screen after the room screen opens.
     */
    private boolean finish;

    public LiveManager(Context context) {
        this.context = context;
        this.mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(context));
    }

    /**
     * Reports a view of the given id. The reply comes back to handleMessage like any other reply.
     */
    public void addView(String id){
        CommonParam param = new CommonParam();
        param.put("id", id);
        mPresenter.addViews(Message.obtain(this), param);
    }

    public void addView(String id, int bt_id){
        CommonParam param = new CommonParam();
        param.put("id", id);
        param.put("type", bt_id);
        mPresenter.addViews(Message.obtain(this), param);
    }

    public void addDownTime(String cid, String id){
        CommonParam param = new CommonParam();
        param.put("cid", cid);
        param.put("audioId", id);
        mPresenter.addDownTime(Message.obtain(this), param);
    }

    /**
     * finish is stored before the isLoading check, so it is overwritten even when this call is
     * ignored. It then applies to the chain already running.
     */
    public void reqData(String live_id, boolean finish) {
        this.finish = finish;
        if (isLoading) return;
        isLoading = true;
        showLoading();
        this.live_id = live_id;
        getLiveStatus();
    }

    /**
     * Unlike the other overloads, this one leaves finish at its previous value.
     */
    public void reqData(String bt, String live_id, int bsId, String bt_name) {
        if (isLoading) return;
        isLoading = true;
        showLoading();
        this.live_id = live_id;
        this.bsType = bt;
        this.bsId = bsId;
        // For an fm station with a known id, first ask which live is the latest. Otherwise query
        // the given live_id directly.
        if ("fm".equals(bt) && bsId > 0) {
            getlastid(bsId + "");
        } else {
            getLiveStatus();
        }
    }

    public void reqData(String bt, String live_id, int bsId, boolean finish) {
        this.finish = finish;
        if (isLoading) return;
        isLoading = true;
        showLoading();
        this.live_id = live_id;
        this.bsType = bt;
        this.bsId = bsId;
        if ("fm".equals(bt) && bsId > 0) {
            getlastid(bsId + "");
        } else {
            getLiveStatus();
        }
    }

    /**
     * Starts the chain from the station's latest live without a live_id. This works when bt is fm
     * or not, and finish keeps its previous value.
     */
    public void getLastId(String bt, int bsId, String bt_name){
        if (isLoading) return;
        isLoading = true;
        showLoading();
        this.bsType = bt;
        this.bsId = bsId;
        getlastid(bsId + "");
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused. With a null context, for example after
        // setIsFisnish(true), nothing is shown.
        if (loading == null && context != null) {
            loading = new DialogLoading(context);
        }
        if (loading != null && context != null) {
            loading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null && context != null && loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {

        // The owner always reports RESUMED and drops every observer, so it never sends an
        // ON_DESTROY event of its own. Late replies are cut off in handleMessage by the context
        // and isFinish checks instead.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                return new Lifecycle() {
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
            }
        }, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void stateError() {

    }

    /**
     * Uses the stored live_id from the current chain. The reply is handled under arg1 101.
     */
    private void getPreviewData() {
        CommonParam param = new CommonParam();
        param.put("live_id", live_id);
        mPresenter.getPreviewLiveState(Message.obtain(this, 101), param);
    }

    public void getPreviewData(String live_id) {
        CommonParam param = new CommonParam();
        param.put("live_id", live_id);
        mPresenter.getPreviewLiveState(Message.obtain(this, 101), param);
    }

    /**
     * The reply is handled under arg1 102, where state 0 to 3 picks the next step.
     */
    private void getLiveStatus() {
        CommonParam param = new CommonParam();
        param.put("live_id", live_id);
        mPresenter.getLiveStatus(Message.obtain(this, 102), param);
    }

    /**
     * The reply is handled under arg1 1 and carries the station's latest live.
     */
    private void getlastid(String bsid) {
        CommonParam param = new CommonParam();
        param.put("bsid", bsid);
        mPresenter.getLastLive(Message.obtain(this, 1), param);
    }

    /**
     * Final request of a chain. is_login=1 is sent only when the user is not logged in. The reply
     * reaches the last success branch of handleMessage as an EnterLiveInfo.
     */
    private void reqData(String live_id) {
        Message msg = Message.obtain(this);
        CommonParam param = new CommonParam();
        param.put("live_id", live_id);
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(msg, param);
    }

    /**
     * 设置为结束后隐藏加载框并置空 context，之后的回调不再处理
     */
    public void setIsFisnish(boolean isFigsh) {
        // Clearing context makes showLoading a no-op and makes handleMessage return at once.
        // isLoading is not reset here, so a chain left running keeps later calls blocked.
        if (isFigsh) {
            hideLoading();
            context = null;
        }
        this.isFinish = isFigsh;
    }

    @Override
    public void handleMessage(Message message) {

        if (this.context == null) {
            return;
        }
        if (isFinish) {
            return;
        }
        // 1001 marks a successful reply. arg1 tells the reply kinds apart, using the same numbers
        // the requests tag their messages with: 1, 101, 102, and any other value for room entry.
        if (message.what == 1001) {
            if (message.arg1 == 1) {
                NextLive nextLive = (NextLive) message.obj;
                // live_id must be a numeric string, because Integer.valueOf throws on null or
                // non-digits. For example, "0" means the station has no live.
                if (Integer.valueOf(nextLive.live_id) > 0) {
                    // A type set by the caller is kept; the reply's type only fills an empty one.
                    if (TextUtils.isEmpty(bsType)) {
                        bsType = nextLive.type;
                    }
                    reqData(nextLive.live_id);
                } else {
                    isLoading = false;
                    hideLoading();
                    getLiveStatus();
                    ArtUtils.makeText(context, "暂无直播");
                }
            } else if (message.arg1 == 101) {
                PreviewData data = (PreviewData) message.obj;
                // Enters the room only when the preview reports a positive id and state 1. Any
                // other case opens the preview page, with isLoading already cleared.
                if (Integer.valueOf(data.live_id) > 0 && data.state == 1) {
                    reqData(data.live_id);
                } else {
                    isLoading = false;
                    hideLoading();
                    YDZBPreviewActivity.launch(context, data.uid_info.getNickname(), data.uid_info.getImage(), data.uid_info.isIs_follow(), data.uid_info.getId(), data.uid_info.getGender(), data.title, data.notice_content, data.background, data.kaibo_time, 0, data.share_image, data.share_url, data.xcx_url);
                }
            } else if (message.arg1 == 102) {
                LiveStatus status = (LiveStatus) message.obj;
                // Status states: 0 closed (toast), 1 live (enter the room), 2 ended (open the
                // replay), 3 not started (fetch preview data, keeping isLoading set).
                if (status.state == 0) {
                    isLoading = false;
                    hideLoading();
                    if (TextUtils.isEmpty(status.error_msg)) {
                        status.error_msg = "直播间已关闭";
                    }
                    ArtUtils.makeText(context, status.error_msg);
                } else if (status.state == 1) {
                    bsType = status.data.room_type;
                    reqData(status.data.live_id + "");
                } else if (status.state == 2) {
                    isLoading = false;
                    hideLoading();
                    bsType = status.data.room_type;
                    if ("fm".equals(status.data.room_type)) {
                        // For fm, the replay also gets the station id bsId, which is 0 when the
                        // chain started without one.
                        YDZBPlayRecordActivity.launch(context, status.data.record_id + "", bsId, "", false);
                    } else if ("network".equals(status.data.room_type)) {
                        ArtUtils.makeText(context, "直播已经结束");
                    } else if (context instanceof HistoryActivity) { //来自历史记录
                        YDZBPlayNetRecordActivity.launch(context, status.data.record_id + "", "", "-123", "video".equals(status.data.room_type));
                    } else {
                        YDZBPlayNetRecordActivity.launch(context, status.data.record_id + "", "", "", "video".equals(status.data.room_type));
                    }
                } else if (status.state == 3) {
                    getPreviewData();
                }
            } else {
                EnterLiveInfo data = (EnterLiveInfo) message.obj;
                // This is the room-entry reply. A guest sees the H5 page and the flags are reset
                // right away. A logged-in user has them reset in gotoRoom, or in the login failure
                // callback if the second login fails.
                if (LoginManager.getInstance().isLoginValid()) {
                    enterRoom(context, data, bsType, bsId);
                } else {
                    StringBuffer sb = new StringBuffer();
                    // Builds the anchor names joined by "、". Here the trailing separator is kept,
                    // for example "A、B、".
                    if (data.anchor != null && data.anchor.size() > 0) {
                        for (AnchorInfo ai : data.anchor) {
                            sb.append(ai.nickname + "、");
                        }
                    }
                    LiveWebActivity.launch(context, data.h5_ur, data.title, data.live_id + "", data.bsid, data.cover, data.bs_stream, data.bs_stream_backup, sb.toString());
                    hideLoading();
                    isLoading = false;
                }
            }
        } else {
            // Any result other than 1001 is treated as a failure whose obj is the error text, and
            // it ends the chain.
            hideLoading();
            String error_msg = (String) message.obj;
            ArtUtils.makeText(context, error_msg);
            isLoading = false;
        }
    }

    /**
     * Chooses the play URL and the audio or video mode, registers the room with MLVBLiveRoom, then
     * opens it through gotoRoom. If the live service session is not valid, it first logs into that
     * service.
     */
    public void enterRoom(Context context, EnterLiveInfo data, String bt, int bsId) {
        // Covers direct callers. From handleMessage this path is only reached when logged in. The
        // web page is launched with the manager's own context.
        if (!LoginManager.getInstance().isLoginValid()) {
            StringBuffer sb = new StringBuffer();
            if (data.anchor != null && data.anchor.size() > 0) {
                for (AnchorInfo ai : data.anchor) {
                    sb.append(ai.nickname + "、");
                }
            }
            LiveWebActivity.launch(this.context, data.h5_ur, data.title, data.live_id + "", data.bsid, data.cover, data.bs_stream, data.bs_stream_backup, sb.toString());
            hideLoading();
            isLoading = false;
            return;
        }
        String playurl;
        boolean isVideo;
        // For video/voice rooms the mode follows data.type. For other types, stream_status 2 means
        // video on play_url; otherwise it is audio on bs_stream_backup. Example: bt "fm" with
        // stream_status 1 gives bs_stream_backup and isVideo false.
        if (bt.equals("video") || bt.equals("voice")) {
            playurl = data.play_url;
            if ("video".equals(data.type)) {
                isVideo = true;
            } else {
                isVideo = false;
            }
        } else {
            playurl = data.play_url;
            if (data.stream_status == 2) {
                isVideo = true;
            } else {
                playurl = data.bs_stream_backup;
                isVideo = false;
            }
        }
        RoomInfo roomInfo = new RoomInfo();
        // Only audio rooms outside video/voice, such as fm with stream_status not 2, leave
        // mixedPlayURL unset.
        if (isVideo || bt.equals("video") || bt.equals("voice")) {
            roomInfo.mixedPlayURL = playurl;
        }
        roomInfo.roomID = data.room_id;
        roomInfo.roomCreator = data.live_id;
        MLVBLiveRoom.sharedInstance(context).addRoom(roomInfo);
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // Keeps the live service nickname in step with the app user's nickname before
            // entering.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            gotoRoom(context, data, bt, playurl, data.bs_name, bsId, isVideo);
        } else {
            // playurl and isVideo are assigned in branches, so they are not effectively final.
            // They are copied here so the anonymous listener can capture them.
            String url = playurl;
            boolean video = isVideo;
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    gotoRoom(context, data, bt, url, data.bs_name, bsId, video);
                }

                @Override
                public void onFailed() {
                    // After a failed login the loading dialog and isLoading are reset here.
                    hideLoading();
                    isLoading = false;
                    ArtUtils.makeText(context, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
    }

    /**
     * 根据类型进入详情页
     */
    private void gotoRoom(Context context, EnterLiveInfo data, String bt, String playurl, String name, int bsId, boolean isVideo) {
        // Example: anchors A and B give "A、B" once the last separator is removed. With no anchors
        // the text stays empty.
        StringBuffer sb = new StringBuffer();
        if (data.anchor != null && data.anchor.size() > 0) {
            for (AnchorInfo ai : data.anchor) {
                sb.append(ai.nickname + "、");
            }
        }
        // 去掉末尾的分隔符，没有主播时保持为空
        String anchors = sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : sb.toString();
        if (bt.equals("video") || bt.equals("voice")) { //语音，视频
            // is_cele_anchor 1 opens the host screen with push_url. Other users watch the stream,
            // and the live is saved to the local history table.
            if (data.is_cele_anchor == 1) {
                YDZBNetLiveActivity.launch(context, name, data.cover, data.share_url, 0,
                        data.push_url, data.live_id, data.room_id,data.coin, isVideo? "video":"voice");
            } else {
                YDZBWatchNetLiveActivity.launch(context, playurl, 0, data.notice, name,
                        data.like_count, data.viewer_count, data.room_id, data.cover, "",
                        name, data.live_id, isVideo, false, bt, data.share_url, "");
                DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(data));
            }
        } else {
            // role 2 opens the viewer screen. Any other role opens the anchor's screen, with the
            // same arguments.
            if (data.role == 2) {//用户进
                YDZBWatchFMLiveActivity.launch(context, playurl, bsId, data.notice, name,
                        data.like_count, data.viewer_count, data.room_id, data.cover, data.bs_stream,
                        name, data.live_id, isVideo, false, bt, anchors, data.title);
            } else { //主播进入房间
                YDZBWatchFMLiveActivityForLiver.launch(context, playurl, bsId, data.notice, name,
                        data.like_count, data.viewer_count, data.room_id, data.cover, data.bs_stream,
                        name, data.live_id, isVideo, false, bt, anchors, data.title);
            }
        }
        hideLoading();
        isLoading = false;
        // Uses the manager's stored context, not the parameter, so only the screen that created
        // this manager is finished.
        if (finish && this.context instanceof Activity) ((Activity)this.context).finish();
    }
}
