/*
 * Lists video topics page by page, with pull-to-refresh, and opens a topic's own screen when it is
 * tapped. initData wires up the back button, the list, the load-more footer and the refresh
 * layout, then requests page 1. A refresh resets mPage to 1 and load-more raises it, and both then
 * call reqData. handleMessage uses mPage to decide whether the reply replaces or extends the list.
 * The activity itself acts as the item-click, load-more and refresh listener.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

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
import com.calratra.radiopeanut.mvp.ui.video.adapter.VideoTopicAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Deprecated
public class MoreTopicActivity extends BaseActivity<VideoPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.icon_back)
    View mBack;
    @BindView(R.id.view_main)
    RecyclerView mRecyclervide;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout mSwipeLayout;
    private VideoTopicAdapter mAdapter;
    private int COUNT = 20;
    private int mPage = 1;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_moretopic;
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // The refresh spinner is stopped for every reply, whatever its code, before anything else.
        // The null check covers a reply that arrives after the views have been unbound.
        if (mSwipeLayout != null)
            mSwipeLayout.finishRefresh();
        if (message.what == 1001) {
            List<VideoTopic> topics = (List<VideoTopic>) message.obj;
            // mPage is 1 both on the first load and after onRefresh, so a refresh replaces the
            // whole list.
            if (mPage == 1) {
                stateMain();
                mAdapter.setNewData(topics);
            } else {
                if (topics != null && !topics.isEmpty()) {
                    mAdapter.addData(topics);
                }
            }
            // A non-empty page re-arms the footer, and an empty or null page calls loadMoreEnd so
            // no further pages are requested.
            if (topics != null && topics.size() > 0) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        mBack.setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
        stateLoading();
        mRecyclervide.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoTopicAdapter();
        mAdapter.setLoadMoreView(new VideoLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclervide);
        mRecyclervide.setAdapter(mAdapter);
        mSwipeLayout.setOnRefreshListener(this);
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
    public void onLoadMoreRequested() {
        // mPage is raised before reqData so the reply is appended rather than replacing the list.
        mPage++;
        reqData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoTopic videoTopic = mAdapter.getItem(position);
        // A tap is ignored when no topic is found at that position. Otherwise, rate == 1 is passed
        // to VideoTopicActivity as a boolean flag.
        if (videoTopic != null) {
            VideoTopicActivity.launch(this, videoTopic.id, videoTopic.rate == 1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting mPage to 1 makes handleMessage replace the list instead of appending to it.
        mPage = 1;
        reqData();
    }
}
