/*
 * Shows a paged, vertical list of videos for one topic and keeps it in sync with like and delete
 * events. initData sets up the refresh layout and the adapter, then requests page 1.
 * Pull-to-refresh resets mPage to 1, load-more increments it, and both go through reqData.
 * Presenter replies arrive in handleMessage, where mPage decides whether the list is replaced
 * (page 1) or appended to. A like tap stores the row in mLastClickedPosition so the later reply
 * can flip that item, while bus events update or remove the item that matches by id.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.DeleteShortVideoEvent;
import com.calratra.radiopeanut.event.LikeVideoEvent;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.modle.video.VoteVideo;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.VoteTopicVideoAdapter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.event.VideoCountEvent;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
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

public class VoteTopicVideoFragment extends SimpleFragment<VideoPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the arguments in initVariables and sent with every list request as "opt"; topicId
     * goes as "id" and is also passed to the detail screen.
     */
    private int type;
    private int topicId;

    /**
     * One-based page of the latest list request; handleMessage reads it when the reply arrives to
     * choose between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Page size, sent as "pcount".
     */
    private int COUNT = 8;

    private VoteTopicVideoAdapter mAdapter;

    /**
     * Adapter position of the row whose like request is pending, or -1 when none, so a like reply
     * with nothing pending changes no item.
     */
    private int mLastClickedPosition = -1;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vote_topic_video, null);
    }

    @Override
    public void initVariables(Bundle args) {
        super.initVariables(args);
        // Bundle.getInt yields 0 when the key is absent.
        topicId = args.getInt("extra_id");
        type = args.getInt("extra_type");
    }

    /**
     * The reply is not returned here; it comes back later through handleMessage, because the
     * message is obtained for this fragment.
     */
    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("id", topicId);
        param.put("opt", type);
        param.put("page", mPage);
        param.put("pcount", COUNT);
        mPresenter.getTopicVideoList(Message.obtain(this), param);
    }

    private void initRefresh(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
        // Runs after 500 ms, when the view may already be unbound, so refreshLayout is checked for
        // null inside the runnable.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.setHeaderInsetStart(SmartUtil.px2dp(44));
                }
            }
        }, 500);
    }

    private void finishRefresh(){
        if (refreshLayout != null) {
            // The 500 ms delay means the fragment's views may have been unbound, hence the second
            // null check.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        setErrorResource(com.calratra.radiopeanut.R.layout.vw_error_no_scroll);
        super.initData();
        initRefresh();

        mAdapter = new VoteTopicVideoAdapter();
        // Load-more is tied to mRecyclerView and ends up in onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemChildClickListener(this);

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        View emptyImg = emptyView.findViewById(R.id.emptyImg);
        // The cast requires emptyImg's parent in view_empty to be a FrameLayout; the 50 dp top
        // margin moves the empty image down.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyImg.getLayoutParams();
        layoutParams.topMargin = PixelUtil.dp2px(50f);
        emptyImg.setLayoutParams(layoutParams);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Starts the loading state before the first request; stateMain or stateError in
        // handleMessage ends it.
        mPage = 1;
        stateLoading();
        reqData();
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            // arg1 15: response to a like / unlike request
            if (message.arg1 == 15) {
                hideLoading();
                // A like reply is applied only while a row is pending.
                if (mLastClickedPosition >= 0) {
                    VideoItem videoItem = mAdapter.getItem(mLastClickedPosition);
                    if (videoItem != null) {
                        // The flip follows the item's local state at reply time: is_like true with
                        // like 5 becomes false with 4, and false with 5 becomes true with 6.
                        if (videoItem.is_like) {
                            shortToast("取消点赞成功");
                            videoItem.is_like = false;
                            videoItem.like--;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            shortToast("点赞成功");
                            videoItem.is_like = true;
                            videoItem.like++;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // Cleared so that a repeated reply does not flip the item again.
                    mLastClickedPosition = -1;
                }
            } else {
                VoteVideo video = (VoteVideo) message.obj;

                // Only a first-page reply leaves the loading or refreshing state and posts the
                // topic's total count.
                if (mPage == 1) {
                    stateMain();
                    finishRefresh();
                    EventBusManager.getInstance().post(new VideoCountEvent(video.total, 3));
                }

                if (mPage == 1) {
                    if (video.video != null && video.video.size() > 0) {
                        mAdapter.setNewData(video.video);
                    }
                } else {
                    if (video.video != null && video.video.size() > 0) {
                        mAdapter.addData(video.video);
                    }
                }
                // An empty page ends load-more, so no further page is requested. A short page,
                // such as 3 items when COUNT is 8, still counts as complete, so the end is found
                // by the next, empty page.
                if (video.video == null || video.video.isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            // A failed like request only hides the loading indicator; the item keeps its state.
            if (message.arg1 == 15) {
                hideLoading();
            } else {
                // A failure on a later page rolls mPage back and marks the load-more as failed, so
                // the next load-more requests the same page again.
                if (mPage == 1) {
                    stateError();
                    finishRefresh();
                } else {
                    mPage -= 1;
                    mAdapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; handleMessage rolls it back if that page fails.
        mPage += 1;
        reqData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItem item = mAdapter.getItem(position);
        if (item != null) {
            // The cover opens the detail screen with the page's tracking parameters, which are
            // found from the tapped view.
            if (view.getId() == R.id.video_cover) {
                PageTrackParams params = TrackParamUtil.findPageParams(view);
                VideoDetailActivity.launch(getActivity(), item.id, 7, topicId, params.toBundle());
            }else if (view.getId() == R.id.praise_icon || view.getId() == R.id.praise_text) {
                mLastClickedPosition = position;
                showLoading();
                CommonParam param = new CommonParam();
                param.put("cid", item.id);
                param.put("type", 2);
                mPresenter.addLikeComment(Message.obtain(this), param);
            }
        }
    }

    @Subscriber
    public void onLikeEvent(LikeVideoEvent event) {
        // Updates the like state from events posted elsewhere. The is_like check makes an event
        // for an item already in that state a no-op, so its count is not changed twice. The loop
        // stops at the first matching id.
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            for (VideoItem item : mAdapter.getData()) {
                if (event.id == item.id) {
                    if (item.is_like != event.isLike) {
                        if (event.isLike) {
                            item.is_like = true;
                            item.like++;
                        } else {
                            item.is_like = false;
                            item.like--;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Subscriber
    public void onCollectEvent(DeleteShortVideoEvent event) {
        List<VideoItem> datas = mAdapter.getData();
        if (datas != null && !datas.isEmpty()) {
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop; only the first item with a matching id is removed.
            Iterator<VideoItem> iterator = datas.iterator();
            while (iterator.hasNext()) {
                VideoItem item = iterator.next();
                if (item.id == event.id) {
                    iterator.remove();
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
