/*
 * Lists the videos of one topic in a two-column staggered grid, with pull-to-refresh, paged
 * load-more and ad items. The topic id and the list option come from the fragment's arguments and
 * are sent with every page request. handleMessage acts only on replies with arg1 11: it fills or
 * appends the list and, on page 1, broadcasts the topic's total through a VideoCountEvent.
 * EventBus events drop a deleted video from the list or reload page 1 after a video is published.
 */
package com.calratra.radiopeanut.mvp.ui.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.DeleteShortVideoEvent;
import com.calratra.radiopeanut.event.PublisedVideoEvent;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.modle.video.VoteVideo;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.event.VideoCountEvent;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.video.adapter.VideoAdapter;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.Iterator;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

public class TopicVideoFragment extends SimpleFragment<VideoPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;

    private VideoAdapter mAdapter;

    /**
     * The 1-based page number shared by reqData, handleMessage and load-more; COUNT is the page
     * size.
     */
    private int mPage = 1;
    private int COUNT = 8;

    /**
     * Read from the arguments in initVariables; type goes out as "opt" and picks the count kind in
     * VideoCountEvent.
     */
    private int topicId, type;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topicvideo, null);
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // Missing keys give 0 through Bundle.getInt.
        topicId = bundle.getInt("extra_id");
        type = bundle.getInt("extra_type");
    }

    private void initRefresh() {
        // The delayed runnable checks for null because unbind can clear refreshLayout before the
        // 500 ms have passed.
        refreshLayout.setBackgroundColor(0xfff7f7f7);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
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
     * Only the arg1 11 page 1 paths call this, so a load-more reply never touches the refresh
     * header.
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

    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("id", topicId);
        param.put("opt", type);
        param.put("page", mPage);
        param.put("pcount", COUNT);
        mPresenter.getTopicVideoList(Message.obtain(this), param);
    }

    @Override
    public void initData() {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        initRefresh();
        mAdapter = new VideoAdapter(1);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        View emptyImg = empty.findViewById(R.id.emptyImg);
        // The cast requires the empty image's parent in view_empty to be a FrameLayout. The image
        // is pushed 50 dp down from the top.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyImg.getLayoutParams();
        layoutParams.topMargin = PixelUtil.dp2px(50.0F);
        emptyImg.setLayoutParams(layoutParams);
        mAdapter.setEmptyView(empty);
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
        mPage = 1;
        stateLoading();
        reqData();
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void handleMessage(Message message) {
        // Replies with arg1 other than 11 fail both branches and change nothing.
        if (message.what == 1001 && message.arg1 == 11) {
            VoteVideo voteVideo = (VoteVideo) message.obj;
            if (mPage == 1) {
                stateMain();
                finishRefresh();
                // Only the first page reports the total: type 1 maps to count kind 1, and any
                // other type maps to 2.
                EventBusManager.getInstance().post(new VideoCountEvent(voteVideo.total, type == 1 ? 1 : 2));
            }
            if (mPage == 1) {
                // An empty first page leaves whatever the adapter already holds, so a refresh that
                // finds no videos keeps the old rows.
                if (voteVideo.video != null && voteVideo.video.size() > 0) {
                    mAdapter.setNewData(voteVideo.video);
                }
            } else {
                if (voteVideo.video != null && voteVideo.video.size() > 0) {
                    mAdapter.addData(voteVideo.video);
                }
            }
            // As long as a page has videos, load-more stays active; a null or empty page ends it.
            if (voteVideo.video != null && !voteVideo.video.isEmpty()) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            // A failed first page shows the error layout, while a failed later page is undone by
            // decrementing mPage, so retrying asks for the same page.
            if (message.arg1 == 11 && mPage == 1) {
                stateError();
                finishRefresh();
            } else if (message.arg1 == 11) {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before reqData, so handleMessage sees the page that was asked for.
        mPage++;
        reqData();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItem videoItem = mAdapter.getItem(position);
        // Tracking parameters are looked up from the clicked view rather than held in a field.
        PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(view);
        // Items with adv_type above 0 are ads. Each click is reported, then opens either a web
        // page (status 0) or a card target.
        if (videoItem.adv_type > 0) {
            reqAdvClick(videoItem.id);
            if (videoItem.status == 0) {//网页跳转
                ShopWebActivity.launch(getActivity(), videoItem.url, videoItem.title, true);
            } else {
                CardManager.launchCardClick(videoItem.modelid, videoItem.cid, videoItem.content_id, videoItem.url, videoItem.title, getActivity());
            }
        } else {
            VideoDetailActivity.launch(getActivity(), videoItem.id, 2, topicId, type, pageTrackParams.toBundle());
        }
    }

    private void reqAdvClick(int adv_id) {
        CommonParam param = new CommonParam();
        param.put("id", adv_id);
        mPresenter.addAdvClick(Message.obtain(this), param);
    }

    /**
     * Removes only the first item with the deleted id and redraws the whole list.
     */
    @Subscriber
    public void onCollectEvent(DeleteShortVideoEvent event) {
        List<VideoItem> videoItems = mAdapter.getData();
        if (videoItems == null || videoItems.isEmpty()) {
            return;
        }
        Iterator<VideoItem> iterator = videoItems.iterator();
        while (iterator.hasNext()) {
            VideoItem item = iterator.next();
            if (item.id == event.id) {
                iterator.remove();
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * A published video reloads from page 1, but only after initData has created the adapter.
     */
    @Subscriber
    public void refersh(PublisedVideoEvent event) {
        if (mAdapter != null) {
            mPage = 1;
            reqData();
        }
    }
}
