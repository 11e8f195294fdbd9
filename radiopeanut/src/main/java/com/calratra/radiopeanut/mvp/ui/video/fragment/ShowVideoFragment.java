/*
 * Shows a two-column staggered grid of short videos under a header of up to six hot topics,
 * loading the list page by page through the presenter. initData builds the adapter and header,
 * then requests page one and the hot topics. Pull-to-refresh, load-more and bus events reset or
 * advance mPage and call reqData. Every reply comes back through handleMessage, which replaces the
 * list on page one or appends on later pages, and keeps the max_id from page one for later
 * requests. Taps open a video's detail page, an ad target or a topic page.
 */
package com.calratra.radiopeanut.mvp.ui.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.DeleteShortVideoEvent;
import com.calratra.radiopeanut.event.PublisedVideoEvent;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.modle.video.VideoItemWrapper;
import com.calratra.radiopeanut.mvp.modle.video.VideoListInfo;
import com.calratra.radiopeanut.mvp.modle.video.VideoListTag;
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.AllTopicActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.VideoLoadMoreView;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.video.VideoTopicActivity;
import com.calratra.radiopeanut.mvp.ui.video.adapter.VideoAdapterNew;
import com.calratra.radiopeanut.shortvideo.util.ShortVideoTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.NoScrollGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class ShowVideoFragment extends SimpleFragment<VideoPresenter> implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    private VideoAdapterNew mAdapter;
    /**
     * Page number for the next list request: reset to 1 by refresh and events, raised by one on
     * each load-more, and read in handleMessage to choose between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Page size, sent as pcount.
     */
    private int COUNT = 8;
    /**
     * max_id taken from the latest page-one reply; cleared whenever page one is requested and sent
     * with later pages only while above zero.
     */
    private int mMaxId = 0;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Tracking params for key 21; their source and bundle go with topic clicks and detail
     * launches.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(21);
    View mHeader;
    View moreContainer;
    LinearLayout mTagContainer;
    private NoScrollGridView tagGv;
    private TextView moreTv;
    private View titleLayout;
    /**
     * arg1 carried by the hot-topic request, so handleMessage can tell its reply apart from a
     * video-list reply.
     */
    private  int GET_HOT_TOPIC = 100;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shortvideo_show, null);
    }

    @Override
    public void initData() {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        stateLoading();
        initRefresh();
        mAdapter = new VideoAdapterNew(false);
        mAdapter.setLoadMoreView(new VideoLoadMoreView());
        // The topic header sits above the videos as the adapter's header view, so it scrolls with
        // the grid.
        mAdapter.addHeaderView(initHeader());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEmptyView(LayoutInflater.from(this.getContext()).inflate(R.layout.view_empty, null));
        final StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With GAP_HANDLING_NONE, span assignments are recomputed on each scroll-state
                // change so cells of uneven height are placed again across the two columns; the
                // item animator is removed so these moves are not animated.
                recyclerViewLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Page one and the hot topics are requested together; both replies arrive in handleMessage
        // in whatever order they come.
        mPage = 1;
        reqData();
        reqHotData();
    }

    /**
     * Requests hot topics with hot=1; the message carries GET_HOT_TOPIC so the reply is routed to
     * updateView1.
     */
    private void reqHotData() {
        CommonParam params = new CommonParam();
        params.put("hot",1);
        mPresenter.getMoreTopicVideo(Message.obtain(this,GET_HOT_TOPIC),params);
    }

    /**
     * Builds the topic header; titleLayout is made visible only later, by updateView1, once at
     * least one topic arrives.
     */
    private View initHeader() {
        //标签
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.recycle_header_videotopic, null);
        tagGv = mHeader.findViewById(R.id.tagGv);
        moreTv = mHeader.findViewById(R.id.moreTv);
        titleLayout = mHeader.findViewById(R.id.titleLayout);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                startActivity(new Intent(getActivity(), AllTopicActivity.class));
            }
        });
        return mHeader;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black) //虚拟导航栏背景色，但只有全面屏手机才可改变。
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
    }

    /**
     * refreshLayout is null once the bindings are cleared, and a reply can still reach
     * handleMessage after that.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Example: the first load sends page=1 and pcount=8 and clears mMaxId; after a page-one reply
     * sets mMaxId to 500, a load-more sends page=2, pcount=8 and max_id=500. While mMaxId is 0,
     * max_id is left out.
     */
    private void reqData() {
        CommonParam params = new CommonParam();
        params.put("page", mPage);
        params.put("pcount", COUNT);
        if (mPage > 1) {
            if (mMaxId > 0) {
                params.put("max_id", mMaxId);
            }
        } else if (mPage == 1) {
            mMaxId = 0;
        }
        mPresenter.getAllVideo(Message.obtain(this), params);
    }

    /**
     * Walks back from the end and returns the last wrapper that holds a video, skipping tag
     * wrappers; returns null for a null or empty list, or when every entry is a tag.
     */
    private VideoItem findLastVideo(List<VideoItemWrapper> videoItemList) {
        if (videoItemList != null && !videoItemList.isEmpty()) {
            for (int i = videoItemList.size() - 1; i >= 0; i--) {
                VideoItemWrapper videoItemWrapper = videoItemList.get(i);
                if (videoItemWrapper.videoItem != null) {
                    return videoItemWrapper.videoItem;
                }
            }
        }
        return null;
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Each reply, of any kind, stops the refresh spinner.
        finishRefresh();
        if (msg.what == 1001 && msg.arg1 == 11) {
            VideoListInfo videoList = (VideoListInfo) msg.obj;
            stateMain();
            if (videoList.data != null && videoList.data.video != null) {
                if (videoList.data.video.data != null && videoList.data.video.data.size() > 0) {
                    // Page one replaces the list and records max_id; later pages append and leave
                    // mMaxId unchanged.
                    if (mPage == 1) {
                        mAdapter.setNewData(wrapVideoList(videoList));
                        mMaxId = videoList.max_id;
                    } else {
                        List<VideoItemWrapper> videoItemWrapperList = wrapVideoList(videoList);
                        if (videoItemWrapperList != null && !videoItemWrapperList.isEmpty()) {
                            mAdapter.addData(wrapVideoList(videoList));
                        }
                    }
                }
                // A non-empty page lets the adapter ask for another page; an empty or missing one
                // ends paging.
                if (videoList.data.video.data != null && !videoList.data.video.data.isEmpty()) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else {
                mAdapter.loadMoreEnd();
            }
        } else if(msg.what == 1001 && msg.arg1 ==GET_HOT_TOPIC){

            updateView1((List<VideoTopic>) msg.obj);

        }else if (mPage == 1 && msg.arg1 == 11) {
            stateError();
        } else if (msg.arg1 == 11) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Fills the header grid with at most six topic titles; for example, ten topics show the first
     * six. Cell i opens data.get(i), which matches because the grid rows are built from the same
     * leading items in the same order. Null or empty data leaves the header as it was.
     */
    private void updateView1(List<VideoTopic> data) {
        if(data!=null && data.size()>0){
           titleLayout.setVisibility(View.VISIBLE);
           int count = 0;
            if (data.size()<6){
                count  = data.size();
            }else{
                count = 6;
            }
            List<Map<String,String>> list = new ArrayList<>();
            for(int i = 0;i<count;i++){
                Map<String,String> map = new HashMap<>();
                map.put("text",data.get(i).title);
                list.add(map);
             }
            SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), list, R.layout.grid_item_text,new String[]{"text"},new int[]{R.id.titleTv});
            tagGv.setAdapter(simpleAdapter);
            tagGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Tracker.onItemClick(adapterView, view, i, l);
                    VideoTopic item = data.get(i);
                    ShortVideoTracker.trackTopicClick(mPageParams.getSource(), item);
                    VideoTopicActivity.launch(getActivity(), item.id, item.rate == 1, mPageParams.toBundle());
                }
            });

        }
       
    }

    /**
     * Wraps each video, then inserts each recommended tag at its index, or appends it when the
     * index is past the end. Inserts run in rec order on the growing list, so three videos with
     * tags at indexes 1 and 10 give video, tag, video, video, tag.
     */
    private List<VideoItemWrapper> wrapVideoList(VideoListInfo videoList) {
        List<VideoItemWrapper> wrappers = new ArrayList<>();
        for (VideoItem item : videoList.data.video.data) {
            wrappers.add(new VideoItemWrapper(item, null));
        }
        if (videoList.rec != null && videoList.rec.size() > 0) {
            for (VideoListTag tag : videoList.rec) {
                if (tag.index >= wrappers.size()) {
                    wrappers.add(new VideoItemWrapper(null, tag));
                } else {
                    wrappers.add(tag.index, new VideoItemWrapper(null, tag));
                }
            }
        }
        return wrappers;
    }

    @Override
    public void onLoadMoreRequested() {
        mPage = mPage + 1;
        reqData();
    }

    /**
     * Same reset as the SmartRefreshLayout listener, for the SwipeRefreshLayout callback.
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        reqData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItemWrapper dataWrapper = mAdapter.getItem(position);
        if (dataWrapper == null) {
            return;
        }
        // Videos with adv_type above zero are ads. Status 0 logs the click, then opens the url in
        // the in-app web page if one is set. Any other status opens the card target first and logs
        // the click afterwards.
        if (dataWrapper.videoItem != null) {
            //广告跳转
            if (dataWrapper.videoItem.adv_type > 0) {
                //新的广告
                if (dataWrapper.videoItem.status == 0) {
                    reqAdvClick(dataWrapper.videoItem.id);
                    //跳转到本地webview
                    if (!TextUtils.isEmpty(dataWrapper.videoItem.url)) {
                        ShopWebActivity.launch(getActivity(), dataWrapper.videoItem.url, dataWrapper.videoItem.title, true);
                    }
                } else {
                    //官方广告
                    CardManager.launchCardClick(dataWrapper.videoItem.modelid, dataWrapper.videoItem.cid, dataWrapper.videoItem.content_id, dataWrapper.videoItem.url, dataWrapper.videoItem.title, getActivity());
                    reqAdvClick(dataWrapper.videoItem.id);
                }
            } else {
                //普通跳转
                VideoDetailActivity.launch(getActivity(), dataWrapper.videoItem.id, 1, -1, mPageParams.toBundle());
            }
        } else if (dataWrapper.tag != null) {
            // Tag cells open their topic page, passing rate == 1 as a flag.
            VideoListTag videoListTag = dataWrapper.tag;
            ShortVideoTracker.trackTopicClick(mPageParams.getSource(), videoListTag);
            VideoTopicActivity.launch(getActivity(), videoListTag.tid, videoListTag.rate == 1, mPageParams.toBundle());
        }

    }

    /**
     * Reports an ad click by id; its reply also passes through handleMessage, which stops the
     * refresh spinner.
     */
    private void reqAdvClick(int id) {
        CommonParam params = new CommonParam();
        params.put("id", id);
        mPresenter.addAdvClick(Message.obtain(this), params);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * A published video reloads page one, but only when the list already has items; an empty list
     * is left alone.
     */
    @Subscriber
    public void onEvent(PublisedVideoEvent event) {
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            mPage = 1;
            stateLoading();
            reqData();
        }
    }

    /**
     * Removes only the first video whose id matches the deleted one, through the list returned by
     * getData, then redraws the grid.
     */
    @Subscriber
    public void onCollectEvent(DeleteShortVideoEvent event) {
        List<VideoItemWrapper> dataWrappers = mAdapter.getData();
        if (dataWrappers != null && !dataWrappers.isEmpty()) {
            for (Iterator<VideoItemWrapper> it = dataWrappers.iterator(); it.hasNext(); ) {
                VideoItemWrapper wrapper = it.next();
                if (wrapper.videoItem != null && wrapper.videoItem.id == event.id) {
                    it.remove();
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Applies the same bar styling as onResume, here to the host activity, each time the fragment
     * becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ImmersionBar.with(getActivity())
                    .navigationBarColor(R.color.black) //虚拟导航栏背景色，但只有全面屏手机才可改变。
                    .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                    .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                    .init();
        }
    }
}
