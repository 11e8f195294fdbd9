/*
 * Shows paged search results of anchors for a keyword, and lets the user follow or unfollow an
 * anchor, open a profile, or join an anchor's current live room. setData and the refresh listener
 * reset state to page 1 and call reqData, and load-more moves to the next page. Presenter replies
 * arrive in handleMessage, which branches on msg.arg1. A tap on an anchor with lor == 1 chains a
 * last-live lookup (8), then a room lookup (10), then enterRoom, which launches one of four player
 * activities. The fields mPage, shouldRefresh, mMaxId, curPos, userId, lastLiveInfo and the busy
 * flag isLoading are shared across these steps.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.SearchAnchor;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.SearchAnocherAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * Acts as the adapter's listener for load-more, row clicks and child-view clicks, so all user
 * input on the list comes back to this class.
 */
public class LiveAnchorSearchaFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.view_main)
    SmartRefreshLayout mSwipeLayout;

    @BindView(R.id.searchRv)
    RecyclerView searchRv;
    /**
     * One-based page number sent with each search. It is reset to 1 by a new keyword or a
     * pull-to-refresh and raised by one on each load-more.
     */
    private int mPage = 1;
    /**
     * Page size sent as "pcount".
     */
    private int COUNT = 10;

    private SearchAnocherAdapter mSearchAdapter;


    /**
     * Busy flag that drops a second follow or live lookup while one is pending. It is cleared in
     * handleMessage, or 500 ms after enterRoom.
     */
    private boolean isLoading;

    /**
     * Current search keyword; setData ignores a keyword equal to it.
     */
    String key;
    /**
     * Must be true for a page-1 request to go out; reqData clears it, so a keyword is fetched once
     * until it changes or the list is pulled to refresh.
     */
    private boolean shouldRefresh;

    /**
     * Room tag passed to the FM player activities: "network" when lastLiveInfo.type is 4,
     * otherwise empty.
     */
    private String msg;

    @Override
    public void showMessage(String message) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void initData() {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        // The adapter is built only once, and setData may already have built it while the fragment
        // was visible.
        if (mSearchAdapter == null) {
            initSwipeRefresh();
        }
    }


    private void initSwipeRefresh() {
        mSearchAdapter = new SearchAnocherAdapter(getActivity(), 1);
        mSearchAdapter.setOnItemChildClickListener(this);
        mSearchAdapter.setOnItemClickListener(this);
        // The view is inflated without a parent and shown by the adapter while the list has no
        // items.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        mSearchAdapter.setEmptyView(emptyView);
        // Binds load-more to searchRv; scrolling near the end calls onLoadMoreRequested.
        mSearchAdapter.setOnLoadMoreListener(this, searchRv);
        searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 10 dp gap above the first row only.
        searchRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                super.getItemOffsets(outRect, position, parent);
                if (position == 0)
                    outRect.top = PixelUtil.dp2px(10f);
            }
        });
        searchRv.setAdapter(mSearchAdapter);
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Sets shouldRefresh so that reqData's page-1 guard lets the reload through.
                shouldRefresh = true;
                mPage = 1;
                reqData();
            }
        });
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }


    @Override
    public void setData(Object data) {
        String text_key = (String) data;
        // An empty keyword, or one equal to the current key, is ignored, so retyping the same word
        // does not fetch again.
        if (!TextUtils.isEmpty(text_key) && !text_key.equals(key)) {
            key = text_key;
            shouldRefresh = true;
            mPage = 1;
            // When hidden, only the keyword and the flags are stored; setUserVisibleHint sends the
            // request once the fragment is shown.
            if (isVisible()) {
                if (data instanceof String) {
                    stateLoading();
                    if (mSearchAdapter == null) {
                        initSwipeRefresh();
                    }
                    if (!TextUtils.isEmpty(key)) {
                        reqData();
                    }
                }
            }
        }

    }

    private int mMaxId;

    /**
     * Page 1 is sent only when shouldRefresh is set, and later pages always go. Example: after a
     * search, load-more makes mPage 2, and the request goes out without the flag.
     */
    private void reqData() {
        if (!shouldRefresh && mPage == 1) {
            return;
        }
        shouldRefresh = false;
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", mPage + "");
        commonParam.put("pcount", COUNT + "");
        commonParam.put("keyword", key);
        // later pages are anchored to the max_id returned with the first page
        if (mPage > 1 && mMaxId > 0) {
            commonParam.put("max_id", mMaxId);
        } else if (mPage == 1) {
            // On page 1 the old max_id is dropped so it is not carried into a new keyword; the
            // page-1 reply stores a fresh one.
            mMaxId = 0;
        }
        // With no presenter, nothing is sent, but shouldRefresh has already been cleared.
        if (mPresenter == null) {
            return;
        }
        mPresenter.searchLiveAnchor(Message.obtain(this), commonParam);
    }

    @Override
    public void handleMessage(Message msg) {
        // 1001 is the success code. Every other code clears the busy flag; unless it came from a
        // follow, unfollow, last-live or enter-room request, it also shows the error state and
        // stops the refresh spinner.
        if (msg.what == 1001) {
            // arg1 11 is the search reply.
            if (msg.arg1 == 11) {
                mSearchAdapter.setKeyWord(key);
                ResponseBase responseArray = (ResponseBase) msg.obj;
                List<SearchAnchor> datas = (List<SearchAnchor>) responseArray.data;
                // Page 1 replaces the list, stops the refresh spinner and records max_id for the
                // following pages; later pages are appended.
                if (mPage == 1) {
                    stateMain();
                    if (mSwipeLayout != null)
                        mSwipeLayout.finishRefresh();
                    mSearchAdapter.setNewData(datas);
                    mMaxId = responseArray.max_id;
                } else {
                    if (datas != null && !datas.isEmpty()) {
                        mSearchAdapter.addData(datas);
                    }
                }
                // A null or empty page ends load-more, and any other page lets the adapter ask for
                // the next one.
                if (datas != null && datas.size() > 0) {
                    mSearchAdapter.loadMoreComplete();
                } else {
                    mSearchAdapter.loadMoreEnd();
                }
            } else if (msg.arg1 == 14) {
                // Follow succeeded: marks the row at curPos, saved when the button was tapped, as
                // followed and redraws only that row.
                isLoading = false;
                SearchAnchor user = mSearchAdapter.getItem(curPos);
                user.uid_info.is_follow = 1;
                mSearchAdapter.notifyItemChanged(curPos);
            } else if (msg.arg1 == 15) {
                isLoading = false;
                SearchAnchor user = mSearchAdapter.getItem(curPos);
                user.uid_info.is_follow = 0;
                mSearchAdapter.notifyItemChanged(curPos);
            } else if (msg.arg1 == 8) {
                // Last-live reply: a positive live_id means the host has a live to join, so the
                // room is fetched; otherwise the host's profile opens using the saved userId.
                lastLiveInfo = (LastLiveInfo) msg.obj;
                if (lastLiveInfo.live_id > 0) {
                    reqLiveData(lastLiveInfo.live_id + "");
                } else {
                    isLoading = false;
                    PersonHomeActivity.launch(getActivity(), Long.valueOf(userId), null);
                }
            } else if (msg.arg1 == 10) {
                EnterLiveInfo enterLiveInfo = (EnterLiveInfo) msg.obj;
                boolean isVideo;
                String playUrl;
                // A user who is not logged in gets the web player, with the anchor nicknames each
                // followed by "、" (the trailing one is kept here).
                if (!LoginManager.getInstance().isLoginValid()) {
                    StringBuffer nameBuffer = new StringBuffer();
                    if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                        for (AnchorInfo info : enterLiveInfo.anchor) {
                            nameBuffer.append(info.nickname + "、");
                        }
                    }
                    LiveWebActivity.launch(getActivity(), enterLiveInfo.h5_ur, enterLiveInfo.title, "" + enterLiveInfo.live_id, enterLiveInfo.bsid, enterLiveInfo.cover,
                            enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, nameBuffer.toString());
                    hideLoading();
                    isLoading = false;
                    return;
                }
                // id 0 means a network live, where type "video" decides the mode. Otherwise
                // stream_status 2 plays play_url as video, and any other status plays
                // bs_stream_backup as non-video.
                if (lastLiveInfo.id == 0) {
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
                enterRoom(enterLiveInfo, playUrl, isVideo);
            }
        } else {
            isLoading = false;
            if (msg.arg1 == 8 || msg.arg1 == 10 || msg.arg1 == 14 || msg.arg1 == 15)
                return;
            stateError();
            if (mSwipeLayout != null)
                mSwipeLayout.finishRefresh();
        }
    }

    /**
     * The reply comes back as arg1 10. is_login=1 is sent only when the app login is not valid.
     */
    private void reqLiveData(String liveId) {
        Message message = Message.obtain(this, 10);
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", liveId);
        if (!LoginManager.getInstance().isLoginValid()) {
            commonParam.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(message, commonParam);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages above 1 skip the shouldRefresh guard in reqData, so the higher page number alone
        // lets the request through.
        mPage += 1;
        BytedanceTracker.trackSearchMoreResults(TinyPref.getInstance().getString("key_click_classfy", "综合"));
        reqData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the request deferred by setData while the fragment was hidden.
        if (isVisibleToUser && !TextUtils.isEmpty(key) && shouldRefresh) {
            stateLoading();
            reqData();
        }
    }

    private String userId;
    private LastLiveInfo lastLiveInfo;

    /**
     * Saves the tapped userId for the no-live fallback in handleMessage. lor == 1 starts the
     * last-live lookup, and isLoading drops repeat taps until it resolves; any other row opens the
     * profile at once.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchAnchor user = mSearchAdapter.getItem(position);

        BytedanceTracker.trackSearchClickResults(TinyPref.getInstance().getString("key_click_classfy", "综合"), "" + position, user.uid_info.nickname, user.uid_info.userid + "");
        userId = user.uid_info.userid + "";
        if (user.lor == 1) {
            if (isLoading)
                return;
            isLoading = true;
            CommonParam commonParam = new CommonParam();
            commonParam.put("userid", user.uid_info.userid);
            mPresenter.getLastLiveByHost(Message.obtain(this, 8), commonParam);

        } else
            PersonHomeActivity.launch(getActivity(), user.uid_info.userid, null);

    }

    /**
     * Row of the last tapped follow button; follow and unfollow replies update this row.
     */
    private int curPos;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SearchAnchor user = mSearchAdapter.getItem(position);
        // Without a valid login this opens the login screen. is_follow 0 sends a follow (arg1 14)
        // after a self-follow check, and any other value asks for confirmation before unfollowing.
        if (view.getId() == R.id.tv_add_attention) {
            curPos = position;
            if (!LoginManager.getInstance().isLoginValid()) {
                LoginActivity.launch(getActivity());
                return;
            }
            if (user.uid_info.is_follow == 0) {
                // The user's stored id is parsed as a long and compared with the row's userid, so
                // the self-follow request is never sent.
                if (user.uid_info.userid == Long.valueOf(LoginManager.getInstance().getUser().userid)) {
                    shortToast("自己不能关注自己");
                    return;
                }
                if (isLoading)
                    return;
                isLoading = true;
                CommonParam commonParam = new CommonParam();
                commonParam.put("f_uid", user.uid_info.userid);
                mPresenter.addAttention(Message.obtain(this, 14), commonParam);
            } else {
                TipsDialog dialog = new TipsDialog.Builder(getActivity())
                        .setContent("确定取消关注该用户？")
                        .setConfirmText("取消")
                        .setCancleText("确定").build();
                // onCancle sends the unfollow (arg1 15), and onSure only clears the busy flag.
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        isLoading = false;
                    }

                    @Override
                    public void onCancle() {
                        CommonParam commonParam = new CommonParam();
                        commonParam.put("f_uid", user.uid_info.userid);
                        mPresenter.delAttention(Message.obtain(LiveAnchorSearchaFragment.this, 15), commonParam);
                    }
                });
                dialog.show();
            }
        } else if (view.getId() == R.id.center || view.getId() == R.id.iv_topic_img) {
            PersonHomeActivity.launch(getActivity(), user.uid_info.userid, null);
        }
    }

    /**
     * Builds the anchor name list, registers the room with MLVBLiveRoom, makes sure the live-room
     * login is valid, and then picks the activity: a host screen or a viewer screen for network
     * lives, and a role-2 viewer or the ForLiver screen for FM lives.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        StringBuffer nameBuffer = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo info : enterLiveInfo.anchor) {
                nameBuffer.append(info.nickname + "、");
            }
        }
        // Reset on every call, so a previous room's "network" tag is not reused.
        msg = "";
        if (lastLiveInfo.type == 4)
            msg = "network";
        RoomInfo roomInfo = new RoomInfo();
        // The mixed play URL is set only for video or network lives, and FM non-video rooms leave
        // it unset.
        if (isVideo || lastLiveInfo.id == 0)
            roomInfo.mixedPlayURL = playUrl;
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);
        // When already logged in, the nickname is synced to the app user's before launching.
        // Otherwise the screen shows loading, logs in, and launches from onSuccess.
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            if (lastLiveInfo.id == 0) {
                // is_cele_anchor 1 opens the push screen with push_url. Every other value opens
                // the viewer and saves the room through DaoUtils.
                if (enterLiveInfo.is_cele_anchor == 1) {
                    YDZBNetLiveActivity.launch(getActivity(), lastLiveInfo.show_name,
                            enterLiveInfo.cover, enterLiveInfo.share_url, 0, enterLiveInfo.push_url, enterLiveInfo.live_id, enterLiveInfo.room_id,
                            enterLiveInfo.coin, isVideo ? "video" : "voice");
                } else {
                    YDZBWatchNetLiveActivity.launch(getActivity(), playUrl, 0, enterLiveInfo.notice, "",
                            enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, enterLiveInfo.cover,
                            "", lastLiveInfo.show_name, enterLiveInfo.live_id, isVideo, false,
                            "", enterLiveInfo.share_url, "");
                    DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(enterLiveInfo));
                }
            } else {
                if (enterLiveInfo.role == 2) {
                    // Drops the trailing separator from the names, so "A、B、" becomes "A、B"; only
                    // one branch runs, so it is trimmed once.
                    YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, lastLiveInfo.id, enterLiveInfo.notice, lastLiveInfo.name,
                            enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img, enterLiveInfo.bs_stream,
                            lastLiveInfo.show_name, enterLiveInfo.live_id, isVideo, false,
                            msg, nameBuffer.length() > 0 ? nameBuffer.deleteCharAt(nameBuffer.length() - 1).toString() : "", enterLiveInfo.title
                    );
                } else {
                    YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, lastLiveInfo.id, enterLiveInfo.notice, lastLiveInfo.name,
                            enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img, enterLiveInfo.bs_stream,
                            lastLiveInfo.show_name, enterLiveInfo.live_id, isVideo, false,
                            msg, nameBuffer.length() > 0 ? nameBuffer.deleteCharAt(nameBuffer.length() - 1).toString() : "", enterLiveInfo.title
                    );
                }
            }
        } else {
            showLoading();
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    // Repeats the choice above once the live-room login succeeds; these calls pass
                    // lastLiveInfo.live_id and show_name where the logged-in path uses
                    // enterLiveInfo.live_id and name.
                    if (lastLiveInfo.id == 0) {
                        if (enterLiveInfo.is_cele_anchor == 1) {
                            YDZBNetLiveActivity.launch(getActivity(), lastLiveInfo.show_name,
                                    enterLiveInfo.cover, enterLiveInfo.share_url, 0, enterLiveInfo.push_url, enterLiveInfo.live_id, enterLiveInfo.room_id,
                                    enterLiveInfo.coin, isVideo ? "video" : "voice");
                        } else {
                            YDZBWatchNetLiveActivity.launch(getActivity(), playUrl, 0, enterLiveInfo.notice, "",
                                    enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, enterLiveInfo.cover, "", lastLiveInfo.show_name,
                                    lastLiveInfo.live_id + "", isVideo, false, "", enterLiveInfo.share_url, "");
                            DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(enterLiveInfo));
                        }
                    } else {
                        if (enterLiveInfo.role == 2) {
                            YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, lastLiveInfo.id, enterLiveInfo.notice, lastLiveInfo.show_name,
                                    enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img, enterLiveInfo.bs_stream, lastLiveInfo.show_name, lastLiveInfo.live_id + "", isVideo, false,
                                    msg, nameBuffer.length() > 0 ? nameBuffer.deleteCharAt(nameBuffer.length() - 1).toString() : "", enterLiveInfo.title
                            );
                        } else {
                            YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, lastLiveInfo.id, enterLiveInfo.notice, lastLiveInfo.show_name,
                                    enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img, enterLiveInfo.bs_stream, lastLiveInfo.show_name, lastLiveInfo.live_id + "", isVideo, false,
                                    msg, nameBuffer.length() > 0 ? nameBuffer.deleteCharAt(nameBuffer.length() - 1).toString() : "", enterLiveInfo.title
                            );
                        }
                    }
                }

                @Override
                public void onFailed() {
                    // Login failed: the spinner is hidden and a toast is shown, and no activity is
                    // launched.
                    hideLoading();
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
        // The busy flag is cleared 500 ms after the call on every path, whether or not the login
        // has finished, so taps in that window are dropped.
        searchRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        }, 500);
    }

}
