/*
 * Pages through topics with mPage as the only cursor. initData and onRefresh request page 1,
 * onLoadMoreRequested advances the page, and every reply goes to handleMessage, which replaces the
 * list for page 1 or appends to it otherwise. A reply counts as success only when what is 1001.
 * Anything else shows the error state on page 1, or steps mPage back and marks the load as failed.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.VideoLoadMoreView;
import com.calratra.radiopeanut.mvp.ui.video.VideoTopicActivity;
import com.calratra.radiopeanut.mvp.ui.video.adapter.VideoTopicAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * All short-video topics, page by page; a tap opens the topic's videos. Pull-to-refresh reloads
 * from the first page.
 */
public class AllTopicActivity extends BaseActivity<VideoPresenter> implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.icon_back)
    View mBack;
    @BindView(R.id.view_main)
    RecyclerView mRecyclervide;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout mSwipeLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    private VideoTopicAdapter mAdapter;
    /**
     * Page size, sent as pcount. A reply with at least this many topics is taken to mean more
     * pages may follow.
     */
    private static final int COUNT = 20;
    /**
     * 1-based, and names the page last asked for. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int mPage = 1;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_all_topic;
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        shortToast(message);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleTv.setText("全部话题");
        mBack.setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
        mRecyclervide.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoTopicAdapter();
        mAdapter.setLoadMoreView(new VideoLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclervide);
        mRecyclervide.setAdapter(mAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        // The loading state is shown only on first entry; a later refresh keeps the current list
        // on screen until its reply arrives.
        stateLoading();
        reqData();
    }

    private void reqData() {
        CommonParam params = new CommonParam();
        params.put("page", mPage);
        params.put("pcount", COUNT);
        mPresenter.getMoreTopicVideo(Message.obtain(this), params);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Called on every reply, including load-more replies, so the refresh indicator never stays
        // spinning.
        mSwipeLayout.finishRefresh();
        if (message.what != 1001) {
            if (mPage == 1) {
                stateError();
            } else {
                // Undoes the increment from onLoadMoreRequested so a retry asks for the same page.
                // For example, a failed page 3 leaves mPage at 2, and the next load asks for 3
                // again.
                mPage--;
                mAdapter.loadMoreFail();
            }
            return;
        }
        // The presenter is expected to put a List<VideoTopic> in obj; the cast is unchecked.
        List<VideoTopic> topics = (List<VideoTopic>) message.obj;
        if (mPage == 1) {
            stateMain();
            // A page-1 reply replaces everything, which is how a refresh drops the old list. A
            // null list here is passed on as it is.
            mAdapter.setNewData(topics);
        } else if (topics != null) {
            mAdapter.addData(topics);
        }
        // For example, 20 topics keep load-more open, while 7 topics or a null list end it, so the
        // footer stops asking.
        if (topics != null && topics.size() >= COUNT) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        reqData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoTopic videoTopic = mAdapter.getItem(position);
        if (videoTopic != null) {
            // A rate of 1 becomes true; any other value passes false.
            VideoTopicActivity.launch(this, videoTopic.id, videoTopic.rate == 1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging; any pages loaded before are replaced by the page-1 reply.
        mPage = 1;
        reqData();
    }
}
