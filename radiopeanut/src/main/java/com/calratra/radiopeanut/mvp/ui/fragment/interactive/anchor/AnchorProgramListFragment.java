/*
 * Lists one anchor's content in three switchable categories: radio (0), video (1) and FM (2). Taps
 * open detail screens, or a live room for FM items that are live. The selected category, the page
 * and maxId go to the presenter. Replies with arg1 11 fill the list, and replies with arg1 7 carry
 * the room data needed to go live. Logged-out users get a web page. Logged-in users get a native
 * live screen chosen by role, after first logging into the live component if needed. tagFmEntity,
 * set at tap time, carries the tapped item through to that reply.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorFmEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorProgramEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.AnchorProgramAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.util.CommonUtil;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class AnchorProgramListFragment extends BaseStateRefreshLoadingFragment<Object, InteractivePresent> {

    private long id;//主播id
    @BindView(R.id.tv_radio)
    TextView tvRadio;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_fm)
    TextView tvFm;
    /**
     * When true, tapping a live FM item closes the host activity instead of entering the room, and
     * the flag is also passed to the play-record screen.
     */
    private boolean back;

    public static AnchorProgramListFragment getInstance(long id, boolean back) {
        AnchorProgramListFragment programListFragment = new AnchorProgramListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", id);
        bundle.putBoolean("extra_booleninfo", back);
        programListFragment.setArguments(bundle);
        return programListFragment;
    }

    /**
     * Selected category, 0 (radio) by default; it is sent as currentPos + 1, so the server sees 1
     * to 3.
     */
    private int currentPos;
    /**
     * The FM item whose room is being requested; enterRoom reads its id, title and image once the
     * reply arrives, so it must be set before the request is sent.
     */
    private AnchorFmEntity tagFmEntity;

    /**
     * Marks exactly one of the three tabs as selected; with isNeedRefesh it also shows the loading
     * view and calls onRefresh to reload the list for the new category.
     */
    private void setCurrentPosView(int pos, boolean isNeedRefesh) {
        tvRadio.setSelected(pos == 0);
        tvVideo.setSelected(pos == 1);
        tvFm.setSelected(pos == 2);
        if (isNeedRefesh) {
            showLoading();
            onRefresh();
        }
    }

    @Override
    public int getContentViewId() {
        this.id = getArguments().getLong("value_1");
        this.back = getArguments().getBoolean("extra_booleninfo");
        return R.layout.fragment_anchor_program;
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new AnchorProgramAdapter(mContext, mItems);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(int page) {
        // The category is sent 1-based, together with the maxId remembered from the last list
        // reply.
        getPresenter().getAnchorRadioList(Message.obtain(this), id, page, currentPos + 1,maxId);
    }

    @Override
    protected void initView() {
        // Casts the host to PersonHomeActivity, so this fragment must live inside that activity;
        // the FM tab is hidden for normal users.
        tvFm.setVisibility(((PersonHomeActivity) getActivity()).isNormalUser() ? View.GONE : View.VISIBLE);
        // Only marks the starting tab; no reload is requested from here.
        setCurrentPosView(currentPos, false);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    /**
     * Last positive arg2 from a list reply; it starts at 0 and changes only when a later reply
     * carries a positive arg2.
     */
    private int maxId;

    @Override
    public void handleMessage(Message message) {
        // arg1 says which request answered: 7 is set by onItemClick when asking for room data, and
        // 11 marks list replies.
        switch (message.arg1) {
            case 11:
                //主播节目列表
                hideLoading();
                switch (message.what) {
                    case 1001:
                        List<Object> items = (List<Object>) message.obj;
                        if (mCurrPage == 1) {
                            mItems.clear();
                        }

                        if (CommonUtil.isNotEmpty(items)) {
                            mItems.addAll(items);
                        }
                        // isPageMore decides from the returned items whether another page can be
                        // loaded.
                        loadingComplete(true, CommonUtil.isPageMore(items));
                        //收到 得到maxid 下次加载 使用maxid加以区分
                        if (message.arg2 > 0)
                            maxId=message.arg2;
                        break;
                    default:
                        loadingComplete(false, false);
                        break;
                }
                break;
            case 7:
                //查询房间信息
                hideLoading();
                switch (message.what) {
                    case 1001:
                        EnterLiveInfo enterLiveInfo = (EnterLiveInfo) message.obj;
                        // Logged-out users get the web live page, with each anchor nickname
                        // followed by "、" (anchors A and B give "A、B、").
                        if (!LoginManager.getInstance().isLoginValid()) {
                            StringBuffer anchorNickStr = new StringBuffer();
                            if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                                for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                                    anchorNickStr.append(anchorInfo.nickname + "、");
                                }
                            }
                            LiveWebActivity.launch(getActivity(), enterLiveInfo.h5_ur, enterLiveInfo.title, enterLiveInfo.live_id + "",
                                    enterLiveInfo.bsid, enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup,
                                    anchorNickStr.toString());
                            hideLoading();
                            return;
                        }
                        String playUrl = enterLiveInfo.play_url;
                        boolean isVideo = true;
                        // Status 2 plays play_url as video; any other status falls back to
                        // bs_stream_backup with isVideo false.
                        if (enterLiveInfo.stream_status == 2) {//播放状态
                        } else {//非播放状态
                            playUrl = enterLiveInfo.bs_stream_backup;
                            isVideo = false;
                        }
                        enterRoom(enterLiveInfo, playUrl, isVideo);
                        break;
                    default:
                        // On failure, obj holds the text shown in the toast.
                        shortToast((String) message.obj);
                        break;
                }
                break;
        }
    }

    private void enterRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        // Nicknames are joined with "、" and the last separator is removed, so anchors A and B give
        // "A、B"; with no anchors the string stays empty.
        StringBuffer anchorNickStr = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                anchorNickStr.append(anchorInfo.nickname + "、");
            }
            anchorNickStr.deleteCharAt(anchorNickStr.length() - 1);
        }
        RoomInfo roomInfo = new RoomInfo();
        // Only video rooms get mixedPlayURL; audio-only rooms leave it unset.
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = enterLiveInfo.room_id;//房间号
        roomInfo.roomCreator = enterLiveInfo.live_id;
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);  //将正在播放的直播信息保存在IM直播组件里
        // If the live component is already logged in, its nickname is synced to the app user's and
        // the screen opens at once; otherwise it logs in first and opens the screen in onSuccess.
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname))
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);//用户昵称
            // Role 2 opens YDZBWatchFMLiveActivity; any other role opens
            // YDZBWatchFMLiveActivityForLiver with the same arguments.
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, tagFmEntity.bs_id, enterLiveInfo.notice, tagFmEntity.getTitle(),
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, tagFmEntity.getImage(), enterLiveInfo.bs_stream,
                        tagFmEntity.getTitle(), enterLiveInfo.live_id, isVideo, false, "",
                        anchorNickStr.toString(), enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl,
                        tagFmEntity.bs_id, enterLiveInfo.notice, tagFmEntity.getTitle(), enterLiveInfo.like_count,
                        enterLiveInfo.viewer_count, enterLiveInfo.room_id, tagFmEntity.getImage(), enterLiveInfo.bs_stream,
                        tagFmEntity.getTitle(), enterLiveInfo.live_id, isVideo, false, "",
                        anchorNickStr.toString(), enterLiveInfo.title);
            }
        } else {
            // The loading view stays up until one of the login callbacks hides it.
            showLoading();
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, tagFmEntity.bs_id, enterLiveInfo.notice, tagFmEntity.getTitle(),
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, tagFmEntity.getImage(), enterLiveInfo.bs_stream,
                                tagFmEntity.getTitle(), "" + enterLiveInfo.live_id, isVideo, false, "",
                                anchorNickStr.toString(), enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl,
                                tagFmEntity.bs_id, enterLiveInfo.notice, tagFmEntity.getTitle(), enterLiveInfo.like_count,
                                enterLiveInfo.viewer_count, enterLiveInfo.room_id, tagFmEntity.getImage(), enterLiveInfo.bs_stream,
                                tagFmEntity.getTitle(), "" + enterLiveInfo.live_id, isVideo, false, "",
                                anchorNickStr.toString(), enterLiveInfo.title);
                    }
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    // A failed login to the live component only shows a toast and does not open
                    // any room.
                    ArtUtils.makeText(getActivity(), "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
    }


    /**
     * Each tab stores its index in currentPos and reloads the list for that category.
     */
    @OnClick({R.id.tv_radio, R.id.tv_video, R.id.tv_fm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_radio:
                currentPos = 0;
                setCurrentPosView(currentPos, true);
                break;
            case R.id.tv_video:
                currentPos = 1;
                setCurrentPosView(currentPos, true);
                break;
            case R.id.tv_fm:
                currentPos = 2;
                setCurrentPosView(currentPos, true);
                break;
        }
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object data, int position) {
        super.onItemClick(view, viewHolder, data, position);
        if (beFastClick()) return;
        // Categories 0 and 1 hold AnchorProgramEntity items, and the model id picks the screen;
        // any id other than 15, 16 or 17 opens the video detail screen.
        if (currentPos == 0 || currentPos == 1) {
            if (data instanceof AnchorProgramEntity) {
                AnchorProgramEntity entity = (AnchorProgramEntity) data;
                switch (entity.getModelid()) {
                    case 15:
                        //声音
                        MusicDetailActivity.launchActivity(mContext, entity.getContentid() + "");
                        break;
                    case 16:
                        //声音专辑
                        MusicAlbumActivity.launch(mContext, entity.getContentid() + "", entity.getIs_status());
                        break;
                    case 17:
                        //视频专辑
                        VideoAlbumActivity.launch(mContext, entity.getContentid() + "", entity.getIs_status(), 0);
                        break;
                    default:
                        VideoDetailActivity.launchActivity(mContext, entity.getContentid() + "");
                        break;
                }
            }
        } else {
            // Category 2 holds AnchorFmEntity items; other item types are ignored here.
            if (data instanceof AnchorFmEntity) {
                // A second, separate fast-click check applies only to FM items.
                if (isFastClick()) return;
                AnchorFmEntity entity = (AnchorFmEntity) data;
                if (entity.isLiving()) {
                    // With back set, a live item closes the host activity and no room request is
                    // sent.
                    if (back) {
                        getActivity().finish();
                        return;
                    }
                    // arg1 7 routes the reply into the room branch of handleMessage.
                    Message m = Message.obtain(this, 7);
                    CommonParam param = new CommonParam();
                    param.put("live_id", entity.getId());
                    if (!LoginManager.getInstance().isLoginValid()) {
                        // is_login 1 is added only for logged-out users.
                        param.put("is_login", 1);
                    }
                    // The tapped item is stored before the request so that enterRoom can read it
                    // when the reply arrives.
                    this.tagFmEntity = entity;
                    showLoading();
                    mPresenter.enterLiveRoomNew(m, param);
                } else {
                    //需要登录
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(mContext);
                    } else {
                        YDZBPlayRecordActivity.launch(mContext, entity.getId() + "", 0, entity.getTitle(), back);
                    }
                }
            }
        }
    }
}
