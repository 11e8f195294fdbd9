/*
 * Shows paged search results for a keyword, requested 10 per page, in a LiveAdapter list with
 * pull-to-refresh and load-more. The keyword arrives through setData. A new non-empty keyword
 * resets to page 1 and triggers a request only while the fragment is visible. reqData skips page-1
 * requests unless shouldRefresh is set, so only a new keyword or a pull-to-refresh reloads the
 * first page, while load-more bumps mPage. handleMessage replaces the list on page 1 or appends to
 * it, and stores arg2 as maxId for later pages.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.LiveAdapter;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

public class ColumnSearchFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final int ENTER_ROOM = 0x110;
    @BindView(R.id.searchRv)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    /**
     * Last accepted keyword. setData ignores an empty keyword or one equal to this.
     */
    String keyWord;
    /**
     * Set true right after the first initView call. Together with the adapter check, it keeps the
     * list setup to a single run.
     */
    private boolean loading = false;
    private LiveAdapter adapter;
    private int mPage = 1;
    /**
     * Taken from each reply's arg2 and sent as max_id only on pages after the first.
     */
    private int maxId;
    /**
     * Lets reqData through its page-1 guard. It is set by setData and pull-to-refresh and cleared
     * by the next request.
     */
    private boolean shouldRefresh;


    public static ColumnSearchFragment newInstance(int check) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_type", check);
        ColumnSearchFragment fragment = new ColumnSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);

    }


    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and raises shouldRefresh, since reqData would otherwise skip a
                // page-1 request.
                mPage = 1;
                shouldRefresh = true;
                reqData();
            }
        });
    }

    /**
     * The null check covers replies arriving after unbind has cleared refreshLayout.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        initView();
        loading = true;
        initRefresh();
    }

    private void initView() {
        // Builds the adapter only once. Later calls from setData find adapter non-null and do
        // nothing.
        if (adapter == null && !loading) {
            stateLoading();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new LiveAdapter(1);
            // The empty view appears when a reply sets an empty list.
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {
        String key = (String) data;
        // A repeated or empty keyword keeps the current results and pagination. A new one resets
        // to page 1 and raises shouldRefresh.
        if (!TextUtils.isEmpty(key) && !key.equals(keyWord)) {
            keyWord = key;
            shouldRefresh = true;
            mPage = 1;
            // When the fragment is not visible, the keyword and flags are stored and no request is
            // sent here.
            if (isVisible() && data instanceof String) {
                initView();
                loading = true;
                if (!TextUtils.isEmpty(key)) {
                    reqData();
                }
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Runs for every reply, so a pull-to-refresh spinner stops whatever the outcome.
        finishRefresh();
        if (msg.what == 1001) {
            List user = (List) msg.obj;
            adapter.setKeyWord(keyWord);
            // mPage is still 1 for a first page or a refresh, so the list is replaced and the
            // loading state ends. Later pages append.
            if (mPage == 1) {
                stateMain();
                adapter.setNewData(user);
            } else {
                adapter.addData(user);
            }
            maxId = msg.arg2;
            // Paging ends when fewer than 10 rows arrive. Since pcount is 10, a full page of
            // exactly 10 keeps loading enabled.
            if (user != null && user.size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before the request, so reqData's page-1 guard does not apply to
        // load-more.
        mPage++;
        BytedanceTracker.trackSearchMoreResults(TinyPref.getInstance().getString("key_click_classfy", "综合"));
        reqData();
    }

    private void reqData() {
        // Page-1 requests pass only with shouldRefresh set. Any page above 1 always passes.
        if (!shouldRefresh && mPage == 1) {
            return;
        }
        shouldRefresh = false;
        if (TextUtils.isEmpty(keyWord)) {
            shortToast("请输入搜索的关键字");
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("keyword", keyWord);
        commonParam.put("page", mPage);
        commonParam.put("pcount", 10);
        // max_id needs a positive stored value and a page after the first, so first-page and
        // refresh requests never send it.
        if (maxId > 0 && mPage > 1) {
            commonParam.put("max_id", maxId);
        }
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.searchColunm(Message.obtain(this), commonParam);
    }

}
