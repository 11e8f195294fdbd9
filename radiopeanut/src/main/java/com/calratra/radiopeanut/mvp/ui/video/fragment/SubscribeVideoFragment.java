/*
 * Shows the user's subscribed short videos in a two-column staggered grid, with pull-to-refresh
 * and paged load-more. initData builds the adapter and grid, then requests page 1. Both refresh
 * paths and onLoadMoreRequested change the shared mPage before calling reqData, which asks
 * VideoPresenter.getSubscribeVideo for that page. handleMessage reads mPage to decide whether the
 * reply replaces the list or is appended, and it undoes a failed increment. Recommended topic tags
 * are merged into the video rows as VideoItemWrapper entries, and a DeleteShortVideoEvent drops a
 * matching video from the list.
 */
package com.calratra.radiopeanut.mvp.ui.video.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.DeleteShortVideoEvent;
import com.calratra.radiopeanut.mvp.modle.video.SubscribeVideoListInfo;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.modle.video.VideoItemWrapper;
import com.calratra.radiopeanut.mvp.modle.video.VideoListTag;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.VideoLoadMoreView;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.video.VideoTopicActivity;
import com.calratra.radiopeanut.mvp.ui.video.adapter.VideoAdapterNew;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the adapter's load-more and item-click listener and as a SwipeRefreshLayout listener, so
 * the paging state in mPage is driven from three entry points.
 */
public class SubscribeVideoFragment extends SimpleFragment<VideoPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    TagFlowLayout mTagFlowLayout;

    private VideoAdapterNew mAdapter;

    /**
     * The 1-based page to request next, which every reply is judged against; COUNT is the page
     * size sent as "pcount".
     */
    private int mPage = 1;
    private int COUNT = 8;
    /**
     * Tracking parameters built once and passed to both the video detail and topic screens opened
     * from this list.
     */
    private final Bundle mPageBundle = PageTrackParams.getParams(20).toBundle();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shortvideo_subscribe, null);
    }

    @Override
    public void initData() {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        initRefresh();
        mAdapter = new VideoAdapterNew(true);
        mAdapter.setLoadMoreView(new VideoLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        TextView textView = empty.findViewById(R.id.empty_text);
        // Empty-state text, shown when the first page comes back with no videos.
        textView.setText("还没有订阅内容哦");
        mAdapter.setEmptyView(empty);
        // Two columns with gap handling off; the scroll listener below compensates by recomputing
        // spans when the scroll state changes.
        final StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动状态变化时重新计算列分配
                mLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Starts from page 1 with the loading state shown until handleMessage switches to the main
        // or error state.
        mPage = 1;
        stateLoading();
        reqData();
    }


    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();

    }

    /**
     * Pull-to-refresh resets to page 1, so the reply replaces the whole list instead of appending
     * to it.
     */
    private void initRefresh() {
        // 设置刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
        // The header inset is applied 500 ms later, and only if the view is still bound, because
        // unbind sets refreshLayout to null.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout!=null){
                    refreshLayout.setHeaderInsetStart(SmartUtil.px2dp(44));
                }
            }
        },500);
    }

    /**
     * Called at the start of every reply, success or failure, so the refresh spinner stops within
     * about 500 ms; the inner null check covers an unbind during the delay.
     */
    private void finishRefresh() {
        if (refreshLayout!=null){
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout!=null){
                        refreshLayout.finishRefresh();
                    }
                }
            },500);
        }
    }

    private View initHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recycle_header_videotopic1, null);
        mTagFlowLayout = view.findViewById(R.id.tag_layout);
        return view;
    }

    /**
     * Sends whatever mPage currently holds, so callers must set or bump it first.
     */
    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("page", mPage);
        param.put("pcount", COUNT);
        mPresenter.getSubscribeVideo(Message.obtain(this), param);
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void handleMessage(Message message) {
        // Any reply stops the refresh header, even one for a load-more request.
        finishRefresh();
        if (message.what == 1001) {
            SubscribeVideoListInfo model = (SubscribeVideoListInfo) message.obj;
            // With null data, the list is left as it is and only loadMoreEnd runs below.
            if (model.data != null) {
                if (mPage == 1) {
                    stateMain();
                    if (model.data == null || model.data.isEmpty()) {
                        // A first page with no videos clears the adapter, and the empty view set
                        // in initData appears.
                        mAdapter.setNewData(null);
                    } else {
                        mAdapter.setNewData(wrapVideoList(model));
                    }
                } else {
                    // Later pages are appended only when they produce rows; an empty page adds
                    // nothing and ends load-more below.
                    List<VideoItemWrapper> wrapVideoTags = wrapVideoList(model);
                    if (wrapVideoTags != null && !wrapVideoTags.isEmpty()) {
                        mAdapter.addData(wrapVideoList(model));
                    }
                }
            }
            // A non-empty page keeps load-more active for the next page, while an empty or null
            // page marks the end of the list.
            if (model.data != null && model.data.size() > 0) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            // A failed first page shows the error layout; a failed later page goes back to the
            // previous page number so it can be retried.
            if (mPage == 1) {
                stateError();
            } else {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * 封装列表，推荐话题按其 index 插入
     *
     * @param subscribeVideoListInfo 正常视频列表
     * @return 封装后的列表
     */
    private List<VideoItemWrapper> wrapVideoList(SubscribeVideoListInfo subscribeVideoListInfo) {
        List<VideoItemWrapper> list = new ArrayList<>();
        for (VideoItem videoItem : subscribeVideoListInfo.data) {
            list.add(new VideoItemWrapper(videoItem, null));
        }
        // Each tag goes to its index in the list as it exists so far, counting tags already
        // placed. For example, videos [A,B,C] with tags at index 1 and 9 give [A,T1,B,C], then T2
        // is appended at the end because 9 is at least the size 4.
        if (subscribeVideoListInfo.rec != null && subscribeVideoListInfo.rec.size() > 0) {
            for (VideoListTag videoTag : subscribeVideoListInfo.rec) {
                if (videoTag.index >= list.size()) {
                    list.add(new VideoItemWrapper(null, videoTag));
                    continue;
                }
                list.add(videoTag.index, new VideoItemWrapper(null, videoTag));
            }
        }
        return list;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request is sent; a failed later page is rolled
        // back, so the next load-more asks for the same page again.
        mPage++;
        reqData();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        reqData();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Each wrapper holds either a video or a topic tag. A video opens the detail screen, and a tag
     * opens its topic screen, with rate == 1 passed as a flag.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItemWrapper wrapper = mAdapter.getItem(position);
        if (wrapper == null) {
            return;
        }
        if (wrapper.videoItem != null) {
            VideoDetailActivity.launch(getActivity(), wrapper.videoItem.id, 5, -1, mPageBundle);
        } else if (wrapper.tag != null) {
            VideoTopicActivity.launch(getActivity(), wrapper.tag.tid, wrapper.tag.rate == 1, mPageBundle);
        }
    }

    /**
     * Removes only the first video row whose id matches the deleted id and then redraws the whole
     * list. Tag rows have no videoItem and are skipped.
     */
    @Subscriber
    public void onCollectEvent(DeleteShortVideoEvent event) {
        List<VideoItemWrapper> videoItems = mAdapter.getData();
        if (videoItems == null || videoItems.isEmpty()) {
            return;
        }
        Iterator<VideoItemWrapper> iterator = videoItems.iterator();
        while (iterator.hasNext()) {
            VideoItemWrapper item = iterator.next();
            if (item.videoItem != null && item.videoItem.id == event.id) {
                iterator.remove();
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Applies the same system-bar styling as onResume whenever the fragment becomes visible. The
     * visibility change is logged only when the fragment is already resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .init();
        }
        if (isResumed()) {
            if (isVisibleToUser) {
                Log.d("SubscribeVideoFragment", "onResume");
            } else {
                Log.d("SubscribeVideoFragment", "onPause");
            }
        }
    }
}
