/*
 * Shows one tab of live content: current, upcoming or past broadcasts (type 0–2) in a vertical
 * list, or recorded network-live reviews (type 3) in a two-column grid, optionally limited to one
 * host. loadData and the item click handlers send requests through InteractivePresent, and every
 * reply returns through handleMessage, which is routed by message.arg1. Entering a room is a chain
 * of calls: a click stores the chosen item in entity, then getlastid or getPreviewData may run
 * first, reqRoomData fetches room details, and handleMessage chooses the stream URL for enterRoom,
 * which logs into the live-room service if needed before gotoRoom opens the player. isLoading
 * blocks a second entry attempt while one is in progress, and follow changes from the adapter and
 * from FollowEvent update items in place.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.WrapContentLinearLayoutManager;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.InteractiveLiveEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveLiveReviewEntity;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.InteractiveLiveAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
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
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

/**
 * 直播列表
 */
public class InteractiveLiveListFragment extends BaseStateRefreshLoadingFragment<Object, InteractivePresent> {

    /**
     * Tab kind taken from the "value_1" argument: 0, 1 and 2 list InteractiveLiveEntity items and
     * are sent to the server as type + 1; 3 lists InteractiveLiveReviewEntity records.
     */
    private int type;
    /**
     * Paging cursor for the type 0–2 list, taken from message.arg2 of each list reply and passed
     * back into getLiveList.
     */
    private int maxId;
    /**
     * Item currently being entered or previewed; the reply cases in handleMessage, gotoRoom and
     * enterRoom read it, so it must be set before the room request goes out.
     */
    private InteractiveLiveEntity entity;
    private boolean isNet;
    /**
     * True from the moment a room entry starts until a 1002 reply, a failed or empty lookup, or
     * 500 ms after enterRoom; reqRoomData(InteractiveLiveEntity) and getlastid return at once
     * while it is set.
     */
    private boolean isLoading;
    /**
     * Sent as max_id for type 3 pages after the first, but only when it is positive; it is reset
     * to 0 on every first-page load.
     */
    private int mMaxId;
    /**
     * Host filter from "value_2"; 0 means no filter, so host_userid is left out of the record
     * request.
     */
    private long hostId;

    public static InteractiveLiveListFragment getInstance(int type) {
        return getInstance(type, 0);
    }

    /**
     * Packs type and hostId under the same keys that getContentViewId reads back.
     */
    public static InteractiveLiveListFragment getInstance(int type, long hostId) {
        Bundle bundle = new Bundle();
        bundle.putInt("value_1", type);
        bundle.putLong("value_2", hostId);

        InteractiveLiveListFragment fragment = new InteractiveLiveListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * type and hostId are read from the arguments here, so the other methods see type 0 and hostId
     * 0 until this has run; type 3 gets its own layout.
     */
    @Override
    public int getContentViewId() {
        if (getArguments() != null) {
            type = getArguments().getInt("value_1");
            hostId = getArguments().getLong("value_2", 0);
        }

        if (type == 3)
            return R.layout.layout_base_state_recycle_type3;

        return R.layout.layout_base_state_recycle_p12;
    }

    @Override
    protected void initView() {

    }

    /**
     * The adapter reports follow-button taps. Taps are ignored when the user is logged out or taps
     * too quickly. Following goes straight to the request. For an item already followed, a
     * confirmation dialog appears, and only its onCancle callback sends the unfollow; onSure does
     * nothing. The list element at the tapped position is passed along for tracking, or null when
     * the position is out of range.
     */
    @Override
    protected MultiItemTypeAdapter getAdapter() {

        InteractiveLiveAdapter adapter = new InteractiveLiveAdapter(mContext, mItems, type);
        adapter.setListener((entity, position) -> {

            if (CommonUtil.beUnLogin(mContext) || super.beFastClick()) return;

            Object content = null;
            if (position > -1 && position < mItems.size())
                content = mItems.get(position);

            if (entity.isFollow()) {
                TipsDialog dialog = new TipsDialog.Builder(mContext)
                        .setContent("是否取消关注?")
                        .setConfirmText("取消")
                        .setCancleText("确定")
                        .setSwitch(true)
                        .build();
                Object finalContent = content;
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onCancle() {
                        requestAttentionClick(entity, finalContent);
                    }

                    @Override
                    public void onSure() {

                    }
                });

                dialog.show();
            } else {
                requestAttentionClick(entity, content);
            }
        });
        return adapter;
    }

    private AnchorEntity selectItem;

    /**
     * Remembers the anchor in selectItem so that the arg1 7 reply can flip its state. The request
     * asks for the opposite of the current state, so a followed anchor is unfollowed.
     */
    private void requestAttentionClick(AnchorEntity entity, Object content) {
        selectItem = entity;
        CommonParam param = new CommonParam();
        param.put("f_uid", entity.getUserid());

        InteractiveTracker.trackUserFollowClick(42, entity, content);

        getPresenter().onAttentionClick(Message.obtain(this, 7), param, !entity.isFollow());
    }

    /**
     * Type 3 requests 10 records per page under arg1 100. For example, page 3 with mMaxId 57 sends
     * page=3, pcount=10, max_id=57. The other types use getLiveList with category type + 1 and the
     * current maxId cursor.
     */
    @Override
    protected void loadData(int page) {
        if (type == 3) {
            CommonParam param = new CommonParam();
            param.put("page", page);
            param.put("pcount", 10);
            if (hostId != 0) {
                param.put("host_userid", hostId);
            }
            if (page > 1) {
                if (mMaxId > 0)
                    param.put("max_id", mMaxId);
            } else if (page == 1) {
                mMaxId = 0;
            }

            getPresenter().getRecordList(Message.obtain(this, 100), param);
        } else {
            getPresenter().getLiveList(Message.obtain(this), page, type + 1, maxId);
        }
    }

    /**
     * Type 3 uses two columns; getLayoutManager below also sets padding for each mode.
     */
    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        if (type == 3) {
            return new GridLayoutManager(getActivity(), 2);
        } else {
            return super.initLayoutManager();
        }
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    /**
     * what 1002 ends any loading state first. The second switch then dispatches on arg1, and what
     * 1001 means success there.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1002:
                isLoading = false;
                hideLoading();
                break;
        }

        // Cases 100, 1 and 11 are list pages. Page 1 replaces mItems, later pages append, and
        // isPageMore on the new batch decides whether more can load.
        switch (message.arg1) {
            case 100:
            case 1:
            case 11:
                if (1001 == message.what) {
                    List<Object> objects = (List<Object>) message.obj;
                    maxId = message.arg2;
                    if (mCurrPage == 1)
                        mItems.clear();

                    if (CommonUtil.isNotEmpty(objects)) {
                        mItems.addAll(objects);
                    }

                    loadingComplete(true, CommonUtil.isPageMore(objects));
                } else {
                    loadingComplete(false);
                }
                break;

            // Reply to getlastid. A positive live_id leads on to the room request; otherwise
            // playback is paused and the entry attempt ends with a toast.
            case 2: {
                NextLive next = (NextLive) message.obj;

                if (Integer.valueOf(next.live_id) > 0) {
                    reqRoomData(next.live_id);
                } else {
                    if (PlayManager.isPlaying())
                        PlayManager.playPause();

                    isLoading = false;
                    ArtUtils.makeText(mContext, "暂无直播");
                }
            }
            break;

            // Room details from enterLiveRoomNew. A guest gets the web player, with anchor names
            // joined by "、" (the trailing separator is kept). A logged-in user with a model 4 item
            // gets play_url, which is video when info.type is "video". For other items,
            // stream_status 2 means video via play_url and anything else means audio via
            // bs_stream_backup.
            case 3:
                if (message.what == 1001) {
                    EnterLiveInfo info = (EnterLiveInfo) message.obj;
                    if (!LoginManager.getInstance().isLoginValid()) {
                        StringBuffer sb = new StringBuffer();
                        if (info.anchor != null && info.anchor.size() > 0)
                            for (AnchorInfo vo : info.anchor) {
                                sb.append(vo.nickname + "、");
                            }

                        LiveWebActivity.launch(getActivity(), info.h5_ur, info.title, "" + info.live_id
                                , info.bsid, info.cover, info.bs_stream, info.bs_stream_backup, sb.toString());
                        hideLoading();
                        isLoading = false;
                    } else {
                        String url;
                        boolean isVideo = false;
                        if (entity.getModel_type() == 4) {
                            url = info.play_url;
                            if ("video".equals(info.type))
                                isVideo = true;
                        } else {
                            if (info.stream_status == 2) {
                                url = info.play_url;
                                isVideo = true;
                            } else {
                                url = info.bs_stream_backup;
                            }

                        }
                        enterRoom(info, url, isVideo);
                    }
                } else {
                    hideLoading();
                    isLoading = false;
                    String ret = (String) message.obj;
                    if (ret.contains("登录")) {
                        LoginActivity.launch(mContext);
                    } else {
                        shortToast(ret);
                    }
                }
                break;

            // Reply to requestAttentionClick; on success the stored anchor's follow flag is
            // flipped locally and the whole list is redrawn.
            case 7:
                hideLoading();
                if (message.what == 1001) {
                    selectItem.setFollow(!selectItem.isFollow());
                    shortToast(selectItem.isFollow() ? "关注成功" : "取消关注成功");
                    mAdapter.notifyDataSetChanged();
                }
                break;

            // Reply to getPreviewData. A live_id above 0 with state 1 means the preview has gone
            // live, so the room is requested; otherwise the preview page opens with the clicked
            // position.
            case 101:
                PreviewData preview = (PreviewData) message.obj;
                if (Integer.valueOf(preview.live_id) > 0 && preview.state == 1) {
                    reqRoomData(preview.live_id);
                } else {
                    YDZBPreviewActivity.launch(getActivity(), preview.uid_info.getNickname(), preview.uid_info.getImage(), preview.uid_info.isIs_follow(), preview.uid_info.getId(), preview.uid_info.getGender(), preview.title, preview.notice_content, preview.background, preview.kaibo_time, clickPos, preview.share_image, preview.share_url, preview.xcx_url);
                }
                break;
        }
    }

    /**
     * Handles follow events posted elsewhere with a list position; out-of-range positions and
     * non-live items are ignored.
     */
    @Subscriber
    public void onEvent(FollowEvent event) {
        if (event.position < 0 || event.position >= mItems.size()
                || !(mItems.get(event.position) instanceof InteractiveLiveEntity))
            return;

        // This assumes the InteractiveLiveEntity at that position has at least one host. It also
        // always marks the host as followed, never unfollowed.
        AnchorEntity entity = ((InteractiveLiveEntity) mItems.get(event.position)).getHost().get(0);
        entity.setFollow(true);
        mAdapter.notifyItemChanged(event.position);
    }

    /**
     * Position of the last clicked preview item, handed to the preview page in the arg1 101 reply.
     */
    private int clickPos;

    /**
     * Every click is tracked before routing. For type 0–2, item is cast to InteractiveLiveEntity.
     * isLogined returns true unconditionally, so in the type 0 branch only the model type decides:
     * 2 and 3 look up the last program, 1 opens ZhiboActivity, and 4 requests the room. Types 1
     * and 2 open ZhiboActivity, except for the two special cases handled first.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        super.onItemClick(view, holder, item, position);
        if (beFastClick()) return;

        InteractiveTracker.trackLiveListContentClick(type, item, position);
        AliTrackerHelper.trackLiveZhiboListContentClick(1, type, item, position);

        switch (type) {
            case 0:
            case 1:
            case 2:
                InteractiveLiveEntity entity = (InteractiveLiveEntity) item;
                // Type 2 with model 3 plays a recording and needs a valid login.
                if (type == 2 && entity.getModel_type() == 3) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        YDZBPlayRecordActivity.launch(mContext, entity.getLive_id(), entity.bsid
                                , entity.getTitle(), false);
                    } else {
                        LoginActivity.launch(getActivity());
                    }
                    return;
                }

                // 预告类型先查询直播状态
                if (type == 1 && entity.getModel_type() == 4) {
                    // clickPos and entity are stored for the arg1 101 reply, which needs both.
                    clickPos = position;
                    this.entity = entity;
                    getPreviewData();
                    return;
                }

                if (type != 0) {
                    // contentid must parse as a long here; the item is copied into the history
                    // table after launch.
                    ZhiboActivity.launch(mContext, Long.parseLong(entity.getContentid()));
                    DaoUtils.getDbCardManager().insertHistoryModel(AppUtil.copy(entity));

                } else {
                    if (isLogined() && entity.getModel_type() == 2) {
                        getlastid(entity);
                    } else if (entity.getModel_type() == 1) {
                        ZhiboActivity.launch(mContext, Long.parseLong(entity.getContentid()));
                        DaoUtils.getDbCardManager().insertHistoryModel(AppUtil.copy(entity));
                    } else if (isLogined() && entity.getModel_type() == 4) {
                        reqRoomData(entity);
                    } else if (isLogined() && entity.getModel_type() == 3) {
                        getlastid(entity);
                    }
                }

                break;

            // Type 3 saves the review to network-live history and plays it; file_type 1 selects
            // video playback.
            case 3:
                if (LoginManager.getInstance().isLoginValid()) {
                    InteractiveLiveReviewEntity review = (InteractiveLiveReviewEntity) item;
                    DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(review));
                    YDZBPlayNetRecordActivity.launch(getActivity(), review.getVod_info().getId()
                            , review.getVod_info().getPlay_url(), review.getUid_info().getUserid()
                            , review.getVod_info().getFile_type() == 1);// == 1 是视频 点击播放执行视频回看
                } else {
                    LoginActivity.launch(getActivity());
                }
                break;
        }
    }

    /**
     * Uses the entity stored by onItemClick; the reply returns under arg1 101.
     */
    private void getPreviewData() {
        CommonParam param = new CommonParam();
        param.put("live_id", entity.getLive_id());
        mPresenter.getPreviewLiveState(Message.obtain(this, 101), param);
    }

    /**
     * Opens the right player for the entered room. Anchor names are joined and the final separator
     * removed, e.g. "A、B、" becomes "A、B". For model 4, is_cele_anchor 1 opens the streaming screen
     * with push_url; otherwise the watch screen opens and the visit is saved as network history.
     * For other models, role 2 picks the listener screen and any other role picks the ForLiver
     * screen. isListenBack is "network" only for model 3.
     */
    private void gotoRoom(EnterLiveInfo info, String url, boolean isVideo) {
        StringBuffer sb = new StringBuffer();
        if (info.anchor != null && info.anchor.size() > 0) {
            for (AnchorInfo vo : info.anchor) {
                sb.append(vo.nickname + "、");
            }
        }


        String isListenBack = entity.getModel_type() == 3 ? "network" : "";
        if (entity.getModel_type() == 4) {
            if (info.is_cele_anchor == 1)
                YDZBNetLiveActivity.launch(getActivity(), entity.getTitle(), info.cover, info.share_url
                        , 0, info.push_url, info.live_id, info.room_id, info.coin, isVideo ? "video" : "voice");
            else {
                YDZBWatchNetLiveActivity.launch(getActivity(), url, 0, info.notice, "", info.like_count
                        , info.viewer_count, info.room_id, info.cover, "", entity.getTitle()
                        , info.live_id, isVideo, false, isListenBack, info.share_url, "");
                //点播率网络直播记录
                DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(info));
            }
        } else {
            if (info.role == 2) {
                YDZBWatchFMLiveActivity.launch(getActivity(), url//String playUrl
                        , entity.bsid//String liveId
                        , info.notice//String des
                        , entity.getModel_name()//creatCreatorName
                        , info.like_count//likeCount
                        , info.viewer_count//memberCount
                        , info.room_id
                        , entity.getThumb()
                        , info.bs_stream
                        , entity.getModel_name()
                        , info.live_id
                        , isVideo
                        , false
                        , isListenBack
                        , sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : ""
                        , info.title
                );
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), url//String playUrl
                        , entity.bsid//String liveId
                        , info.notice//String des
                        , entity.getModel_name()//creatCreatorName
                        , info.like_count//likeCount
                        , info.viewer_count//memberCount
                        , info.room_id
                        , entity.getThumb()
                        , info.bs_stream
                        , entity.getModel_name()
                        , info.live_id
                        , isVideo
                        , false
                        , isListenBack
                        , sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : ""
                        , info.title
                );
            }

        }

        // Non-model-4 visits are saved as radio history after launch.
        hideLoading();
        if (entity.getModel_type() != 4) {
            //非网络直播点播录记录
            DaoUtils.getDbRaidoManager().insertRadioModel(AppUtil.copyRadio(entity));
        }
    }

    /**
     * mixedPlayURL is set only for video or model 4 rooms, so audio FM rooms are registered
     * without it. If the live-room login is valid, its nickname is synced with the app user first.
     * Otherwise a login runs and gotoRoom follows only on success. isLoading is cleared 500 ms
     * later whatever the login outcome.
     */
    private void enterRoom(EnterLiveInfo info, String url, boolean isVideo) {

        RoomInfo roomInfo = new RoomInfo();
        if (isVideo || entity.getModel_type() == 4)
            roomInfo.mixedPlayURL = url;
        roomInfo.roomID = info.room_id;
        roomInfo.roomCreator = info.live_id;

        // The room is registered with the shared MLVBLiveRoom before any player screen opens.
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname))
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            gotoRoom(info, url, isVideo);
        } else {
            Activity activity = getActivity();
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showLoading();
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                        InteractiveLiveListFragment.this.hideLoading();
                    }
                    gotoRoom(info, url, isVideo);
                }

                @Override
                public void onFailed() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                        InteractiveLiveListFragment.this.hideLoading();
                    }
                    ArtUtils.makeText(getActivity(), "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }

        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        }, 500);
    }

    /**
     * 获取直播间id
     */
    private void reqRoomData(String live_id) {
        // Overload used after a last-program or preview lookup. It has no isLoading guard and does
        // not set entity, so it relies on the entity already stored by getlastid or onItemClick.
        Message message = Message.obtain(InteractiveLiveListFragment.this);
        CommonParam param = new CommonParam();
        param.put("live_id", live_id);
        //未登录
        if (!LoginManager.getInstance().isLoginValid()) {
            // is_login 1 is added only when the app login is not valid, which leads to the guest
            // branch in arg1 3 handling.
            param.put("is_login", 1);
        }
        showLoading();
        mPresenter.enterLiveRoomNew(message, param);
    }

    /**
     * 获取直播间
     */
    private void reqRoomData(InteractiveLiveEntity one) {
        // Guarded direct entry, used for model 4 items in the type 0 tab.
        if (isLoading)
            return;

        isLoading = true;
        this.entity = one;
        Message message = Message.obtain(InteractiveLiveListFragment.this);
        CommonParam param = new CommonParam();
        param.put("live_id", one.getLive_id());
        //未登录
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        showLoading();
        mPresenter.enterLiveRoomNew(message, param);
    }

    /**
     * 获取上一场节目
     */
    private void getlastid(InteractiveLiveEntity live) {
        // Stores the entity and asks for the last program of its bsid; the reply returns under
        // arg1 2.
        if (isLoading)
            return;

        isLoading = true;
        entity = live;
        CommonParam param = new CommonParam();
        param.put("bsid", live.bsid);
        mPresenter.getLastLive(Message.obtain(this, 2), param);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    /**
     * Linear mode gets 16dp top padding; grid mode also gets 9dp left and 16dp right padding.
     */
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (type != 3) {
            mRecyclerView.setPadding(0, PixelUtil.dp2px(16), 0, 0);
            return new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        } else {
            mRecyclerView.setPadding(PixelUtil.dp2px(9), PixelUtil.dp2px(16)
                    , PixelUtil.dp2px(16), 0);
            return new GridLayoutManager(mContext, 2);
        }
    }

    /**
     * 是否登录
     */
    private boolean isLogined() {
        return true;
    }

    /**
     * Registration with the event bus is needed so that onEvent receives FollowEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }
}
