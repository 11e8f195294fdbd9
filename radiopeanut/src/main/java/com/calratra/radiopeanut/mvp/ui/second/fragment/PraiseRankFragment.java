/*
 * Shows a paged, pull-to-refresh list of praise-ranking entries and turns a tap on an entry into
 * playback. initData wires the refresh layout and adapter, then reqData asks the presenter for a
 * page of 20. Each reply comes back through handleMessage, which branches on msg.what (1001 for
 * success) and msg.arg1 to tell list pages apart from the tap flow. A tap runs a chain of
 * requests: first the column's last live (102), then either entering a room (103) or fetching a
 * replay (2). mPage, item and isLoading carry state between these steps.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.modle.radio.PraiseRank;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.second.adapter.PraiseRankAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 榜单  点赞榜
 */

public class PraiseRankFragment extends SimpleFragment<YDZBPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Built in initData; handleMessage replaces its data on page 1 and appends to it on later
     * pages.
     */
    private PraiseRankAdapter mAdapter;
    private ImageManager imageManager;
    /**
     * One-based page number sent to the server. Refresh resets it to 1 and load-more raises it; a
     * failed later page lowers it back so the next load-more asks for the same page.
     */
    private int mPage = 1;
    /**
     * Passed to CardManager.enterRoom together with bsId when a logged-in user enters a room.
     */
    private String bsType;
    private int bsId;
    //是否正在加载
    private boolean isLoading;
    /**
     * Rank period sent as datetype with every list request; read from the arguments, and 0 if
     * absent.
     */
    private int dateType;
    /**
     * Entry last tapped; later replies read its rid and bsid, so it must be set before the tap
     * chain starts.
     */
    PraiseRank item;
    /**
     * When true, the tap flow posts event-bus notices ("28" before a replay, "55" before a room)
     * and passes the flag on to the replay screen.
     */
    private boolean isLive;

    /**
     * Creates the fragment with only the rank period, so isLive falls back to false in
     * initVariables.
     */
    public static PraiseRankFragment newInstance(int dateType) {
        Bundle bundle = new Bundle();
        bundle.putInt("dateType", dateType);
        PraiseRankFragment fragment = new PraiseRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PraiseRankFragment newInstance(int dateType,boolean isLive) {
        Bundle bundle = new Bundle();
        bundle.putInt("dateType", dateType);
        bundle.putBoolean("isLive",isLive);
        PraiseRankFragment fragment = new PraiseRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Both values come from the bundle handed to this method, with 0 and false as defaults.
        dateType = savedInstanceState.getInt("dateType", 0);
        isLive = savedInstanceState.getBoolean("isLive", false);
    }

    public void initRefresh() {
        // A pull resets to the first page, so the reply takes the page-1 path and replaces the
        // list instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        super.initData();

        initRefresh();
        mAdapter = new PraiseRankAdapter();
        // The adapter calls onLoadMoreRequested when the list nears its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(empty);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        imageManager = new ImageManager();
        // Shows the loading state until the first page reply calls stateMain or stateError.
        stateLoading();
        reqData();

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranklist_praise, container, false);
    }


    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // 1001 marks a successful reply; the else branch handles failures for every request tag.
        if (1001 == msg.what) {
            if (1 == msg.arg1) {
                finishRefresh();
                List<PraiseRank> commentList = (List<PraiseRank>) msg.obj;
                // Page 1 replaces the list, so an empty or null page shows the empty view; later
                // pages only append non-empty results.
                if (mPage == 1) {
                    stateMain();
                    mAdapter.setNewData(commentList);
                } else {
                    if (commentList != null && commentList.size() > 0)
                        mAdapter.addData(commentList);
                }
                // A non-empty page re-arms load-more, and an empty or null page ends it; for
                // example, a third page with no rows stops further requests.
                if (commentList != null && commentList.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }


            } else if (msg.arg1 == 102) {
                //获取回听
                NextLive nextLive = (NextLive) msg.obj;
                // The column's last live id is parsed as a number. Zero or less means nothing is
                // live, so the replay of the last tapped entry is fetched instead.
                if (Integer.valueOf(nextLive.live_id) <= 0) {
                    if (item != null) {
                        //回听
                        CommonParam param = new CommonParam();
                        param.put("live_id", item.rid);
                        // Tagged 2 so that its reply lands in the arg1 == 2 branch below.
                        mPresenter.getBackListen(Message.obtain(this, 2), param);
                    }
                } else {
                    //直播
                    reqRoomData(nextLive.live_id);
                }

            } else if (msg.arg1 == 103) {
                hideLoading();
                isLoading = false;
                if (isLive) {
                    EventBusManager.getInstance().post("55", "55");
                }
                EnterLiveInfo enterLiveInfo = (EnterLiveInfo) msg.obj;
                // Without a valid login, the room opens in the web page given by the reply; with
                // one, CardManager enters the room.
                if (!LoginManager.getInstance().isLoginValid()) {
                    // Builds the anchor line for the web player. Each nickname is followed by "、",
                    // so anchors A and B give "A、B、", and no anchors give an empty string.
                    StringBuffer ancher = new StringBuffer();
                    if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                        for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                            ancher.append(anchorInfo.nickname + "、");
                        }
                    }
                    LiveWebActivity.launch(getActivity(), enterLiveInfo.h5_ur, enterLiveInfo.title, enterLiveInfo.live_id + "", enterLiveInfo.bsid, enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, ancher.toString());
                    hideLoading();
                    isLoading = false;
                } else {
                    CardManager.enterRoom((BaseActivity) getActivity(), enterLiveInfo, bsType, bsId);
                }

            } else if (msg.arg1 == 2) {
                hideLoading();
                isLoading = false;
                //回听
                NextLive nextLive = (NextLive) msg.obj;
                if (isLive) {
                    EventBusManager.getInstance().post("28", "28");
                }
                // Opens the replay using the reply's id and the tapped entry's bsid, parsed as an
                // integer.
                YDZBPlayRecordActivity.launch(getActivity(), nextLive.id, Integer.valueOf(item.bsid), "", isLive);
            }
        } else {
            // A failed first page shows the error state. A failed later page undoes the page
            // increment and re-arms load-more so the user can retry.
            if (1 == msg.arg1 && mPage == 1) {
                stateError();
                finishRefresh();
            } else if (1 == msg.arg1) {
                mPage--;
                mAdapter.loadMoreComplete();
            }
            // Every failure clears the busy flag and hides the spinner, so a failed tap chain does
            // not block later taps.
            isLoading = false;
            hideLoading();
        }

    }

    private void reqRoomData(String liveId) {
        // Tagged 103 so the room reply reaches the matching branch in handleMessage.
        Message message = Message.obtain(this, 103);
        CommonParam param = new CommonParam();
        param.put("live_id", liveId);
        // is_login is sent only when the user is not logged in.
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        showLoading();
        mPresenter.enterLiveRoomNew(message, param);
    }

    private void reqData() {
        Message message = Message.obtain(this);
        message.arg1 = 1;
        CommonParam commonParam = new CommonParam();
        commonParam.put("datetype", dateType);
        commonParam.put("page", mPage);
        commonParam.put("pcount", 20);
        // If there is no presenter yet, no request is sent and the list stays as it is.
        if (mPresenter != null)
            mPresenter.getPraiseRankList(message, commonParam);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        item = mAdapter.getItem(position);
        // Logged-out users are sent to the login screen instead of starting the tap chain; the
        // tapped entry is still kept in item.
        if (LoginManager.getInstance().isLoginValid()) {
            getlastid(item.id);
        } else {
            LoginActivity.launch(getActivity());
        }
    }

    /**
     * id is the column id to look up. The method also reads item, so onItemClick must set it
     * first.
     */
    public void getlastid(String id) {
        // Entries of type 2 open their replay directly from rid, with no request and no busy
        // check.
        if (item.type == 2) {
            if (isLive) {
                EventBusManager.getInstance().post("28", "28");
            }
            YDZBPlayRecordActivity.launch(getActivity(), item.rid, Integer.valueOf(item.bsid), "", isLive);
            return;
        }
        if (isLoading) {
            //请求进行中，忽略重复点击
            return;
        }
        isLoading = true;
        showLoading();
        //跳转到直播
        CommonParam param = new CommonParam();
        param.put("column_id", id);
        // Asks for the column's last live; the reply arrives tagged 102.
        mPresenter.getLastLiveByColumn(Message.obtain(this, 102), param);

    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page; if the request fails, handleMessage steps back.
        mPage++;
        reqData();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
