/*
 * Shows short-video search results for a keyword in a two-column staggered grid, with
 * pull-to-refresh and paged loading. setData supplies the keyword; a request starts then if the
 * page is visible, or later in setUserVisibleHint. reqData builds the query, and handleMessage
 * replaces or appends results depending on mPage. Paging uses a page number plus a max_id cursor
 * taken from the first page's reply. shouldRefresh gates page-1 requests, so a keyword is fetched
 * once until it is refreshed or changed. A subscribed delete event removes the matching video from
 * the list.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.DeleteShortVideoEvent;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SpacesItemDecoration;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.video.adapter.SearchVideoAdapter;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

public class ShortVideoSearchaFragment extends SimpleFragment<IndexPresent>
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private SearchVideoAdapter mSearchAdapter;
    /**
     * Current search keyword; only setData sets it.
     */
    String key;
    @BindView(R.id.view_main)
    SmartRefreshLayout mSwipeLayout;
    private int mPage = 1;
    private boolean shouldRefresh;//控制不要在页面可见时多次刷新请求
    /**
     * Page size, sent as pcount.
     */
    private int COUNT = 10;
    @BindView(R.id.searchRv)
    RecyclerView searchRv;
    /**
     * Cursor from the first page's reply, sent with later pages; 0 means none is known.
     */
    private int mMaxId = 0;

    public ShortVideoSearchaFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void initData() {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        initSwipeRefresh();
        mSearchAdapter = new SearchVideoAdapter();
        mSearchAdapter.setOnItemClickListener(this);
        mSearchAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        mSearchAdapter.setOnLoadMoreListener(this, searchRv);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the grid from moving items between columns to close gaps.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        searchRv.addItemDecoration(new SpacesItemDecoration());
        // With no item animator, replaced or appended data redraws without change animations.
        searchRv.setItemAnimator(null);
        searchRv.setLayoutManager(manager);
        searchRv.setAdapter(mSearchAdapter);
    }


    private void initSwipeRefresh() {
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh arms the page-1 gate and restarts from page 1 for the current
                // keyword.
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
        String k = (String) data;
        // Repeating the current keyword does nothing, so the shown results and page are kept.
        if (k.equals(key)) {
            return;
        }
        mPage = 1;
        key = k;
        shouldRefresh = true;
        // When the page is hidden, the armed shouldRefresh flag lets setUserVisibleHint fetch
        // later. An empty keyword shows the loading state but sends no request.
        if (getUserVisibleHint() && data instanceof String) {
            stateLoading();
            if (TextUtils.isEmpty(key)) {
                return;
            }
            reqData();
        }

    }

    private void reqData() {
        // A page-1 request needs shouldRefresh armed and disarms it, so repeated triggers fetch
        // the first page once; later pages always pass this check.
        if (!shouldRefresh && mPage == 1) {
            return;
        }
        shouldRefresh = false;

        CommonParam commonParam = new CommonParam();
        commonParam.put("page", "" + mPage);
        commonParam.put("pcount", "" + COUNT);
        commonParam.put("word", key);

        // max_id is sent only with later pages, and only once it is known; a page-1 request resets
        // it so that the reply's max_id replaces it.
        if (mPage > 1 && mMaxId > 0) {
            commonParam.put("max_id", mMaxId);
        } else if (mPage == 1) {
            mMaxId = 0;
        }

        if (mPresenter == null) return;
        mPresenter.searchShortVideo(Message.obtain(this), commonParam);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            // Results are highlighted with the keyword current when the reply arrives.
            mSearchAdapter.setKeyWord(key);
            ResponseBase<List<VideoItem>> listResponseBase = (ResponseBase) message.obj;
            List<VideoItem> data = listResponseBase.data;
            // Page 1 replaces the list and ends any pull-to-refresh; later pages append, and an
            // empty later page adds nothing.
            if (mPage == 1) {
                stateMain();
                if (mSwipeLayout != null) {
                    mSwipeLayout.finishRefresh();
                }
                mSearchAdapter.setNewData(data);

                mMaxId = listResponseBase.max_id;
            } else {
                if (data == null || data.isEmpty()) {
                    //没有更多数据
                } else {
                    mSearchAdapter.addData(data);
                }
            }
            // An empty or missing page ends load-more; otherwise the adapter may request the next
            // page.
            if (data != null && data.size() > 0) {
                mSearchAdapter.loadMoreComplete();
            } else {
                mSearchAdapter.loadMoreEnd();
            }
        } else {
            // Any other what value shows the error state, whatever page was requested.
            stateError();
        }
    }


    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Incrementing first makes reqData treat this as a later page, which skips the page-1 gate
        // and adds max_id.
        mPage++;
        BytedanceTracker.trackSearchMoreResults(TinyPref.getInstance().getString("key_click_classfy", "综合"));
        reqData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItem item = mSearchAdapter.getItem(position);

        // Analytics record the stored category label, or a default when none is saved, plus the
        // position and the video's content and id.
        BytedanceTracker.trackSearchClickResults(TinyPref.getInstance().getString("key_click_classfy", "综合"), position + "", item.content, item.id + "");
        PageTrackParams findPageParams = TrackParamUtil.findPageParams(requireView());
        // The page's tracking parameters go to the detail screen as a bundle.
        VideoDetailActivity.launch(getActivity(), item.id, 8, -1, findPageParams.toBundle());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        // Fetches only when the page is visible, a keyword exists and a fetch is pending, so
        // returning to the tab does not repeat the request.
        if (!TextUtils.isEmpty(key)) {
            if (shouldRefresh) {
                stateLoading();
                reqData();
            }
        }

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscriber
    public void onCollectEvent(DeleteShortVideoEvent event) {
        List<VideoItem> data = mSearchAdapter.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        // Removes the first video with the event's id and returns at once, so the loop never
        // continues over the list it has just changed.
        for (VideoItem datum : data) {
            if (datum.id == event.id) {
                data.remove(datum);
                mSearchAdapter.notifyDataSetChanged();
                return;
            }
        }


    }
}
