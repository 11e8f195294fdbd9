/*
 * Shows search results of one kind for a keyword that arrives through setData, with
 * pull-to-refresh and load-more paging. The type argument picks the adapter: VertVIdeoAdapter for
 * 2 or 4, VertMusicAdapter for 1 or 3, NewsContentAdapter otherwise. Every request goes through
 * reqData, which only sends when a new keyword or a pull has set shouldRefresh, or when paging
 * past page 1. handleMessage replaces the data on page 1 and appends on later pages, and an empty
 * page ends load-more.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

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
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.NewsContentAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

public class SearchItemFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * type is stored under "intent_extra_type" and read back in initVariables.
     */
    public static SearchItemFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("intent_extra_type", type);
        SearchItemFragment fragment = new SearchItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page being requested: reset to 1 by a new keyword or a pull, raised by one on each
     * load-more.
     */
    private int mPage = 1;
    private int type;
    /**
     * Set by a new keyword or a pull and consumed by reqData, so each setting allows one
     * first-page request.
     */
    private boolean shouldRefresh;
    @BindView(R.id.searchRv)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    String keyWord;

    /**
     * Its concrete class depends on type, and handleMessage casts it back by the same rule, so the
     * two type checks must stay in step.
     */
    private BaseQuickAdapter adapter;

    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        type = arguments.getInt("intent_extra_type");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        return view;
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull restarts at page 1 and sets the flag so that reqData will send.
                mPage = 1;
                shouldRefresh = true;
                reqData();
            }
        });
    }

    private void finishRefresh() {
        // Skips the call once unbind has cleared refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter is built only once, so a repeated initData keeps the current list and only
        // registers the refresh listener again.
        if (adapter == null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (type == 2 || type == 4) {
                adapter = new VertVIdeoAdapter(1, true);
            } else if (type == 1 || type == 3) {
                adapter = new VertMusicAdapter(1, true);
            } else {
                adapter = new NewsContentAdapter();
                View view = new View(getActivity());
                // For news results, a blank header 1px wide and 10dp tall adds spacing above the
                // first item.
                view.setLayoutParams(new ViewGroup.LayoutParams(1, PixelUtil.dp2px(10)));
                adapter.addHeaderView(view);
            }
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
            // Registers this fragment so that reaching the end of the list calls
            // onLoadMoreRequested.
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
        }
        initRefresh();
    }


    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void setData(Object data) {
        String query = (String) data;
        // Empty or unchanged keywords are ignored; a new one resets paging and sets the refresh
        // flag.
        if (!TextUtils.isEmpty(query) && !query.equals(keyWord)) {
            keyWord = query;
            shouldRefresh = true;
            mPage = 1;
            // only a visible page loads results for the new keyword
            if (isVisible() && data instanceof String) {
                stateLoading();
                // Builds the adapter here by the same type rule if initData has not done so yet.
                if (adapter == null){
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    if (type == 2 || type == 4) {
                        adapter = new VertVIdeoAdapter(1);
                    } else if (type == 1 || type == 3) {
                        adapter = new VertMusicAdapter(1);
                    } else {
                        adapter = new NewsContentAdapter();
                    }
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
                    adapter.setOnLoadMoreListener(this, recyclerView);
                    recyclerView.setAdapter(adapter);
                }
                if (!TextUtils.isEmpty(query)) {
                    reqData();
                }
            }
        }

    }

    @Override
    public void handleMessage(Message msg) {
        // The refresh spinner stops on every reply, successful or not.
        finishRefresh();
        if (msg.what == 1001) {
            List list = (List) msg.obj;
            // On page 1 the screen switches to its main state, the keyword goes to the adapter,
            // and the data is replaced; a null or empty list becomes an empty one, which shows the
            // empty view.
            if (mPage == 1) {
                stateMain();
                if (type == 2 || type == 4) {
                    VertVIdeoAdapter vertVIdeoAdapter = ((VertVIdeoAdapter) adapter);
                    vertVIdeoAdapter.setKey(keyWord);
                } else if (type == 1 || type == 3) {
                    VertMusicAdapter vertMusicAdapter = (VertMusicAdapter) adapter;
                    vertMusicAdapter.setKey(keyWord);
                } else {
                    ((NewsContentAdapter) adapter).setKey(keyWord);
                }
                if (list != null && list.size() > 0) {
                    adapter.setNewData(list);
                } else {
                    adapter.setNewData(new ArrayList());
                }
            } else {
                adapter.addData(list);
            }
            // A non-empty page keeps load-more open; an empty or null page ends it, so if page 3
            // returns nothing, no further load-more requests follow.
            if (list != null && list.size() > 0) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raising the page first is what lets reqData's check pass, since mPage is then above 1.
        mPage += 1;
        BytedanceTracker.trackSearchMoreResults(TinyPref.getInstance().getString("key_click_classfy","综合"));
        reqData();
    }

    private void reqData() {
        // Example: after initData with no keyword, mPage is 1 and the flag is false, so nothing is
        // sent; a new keyword sets the flag, and the next call sends page 1 and clears the flag.
        if (shouldRefresh || mPage > 1) {
            shouldRefresh = false;
        } else return;
        // The flag is already cleared at this point, so an empty keyword only shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(keyWord)) {
            shortToast("请输入搜索的关键字");
            return;
        }
        CommonParam params = new CommonParam();
        params.put("keyword", keyWord);
        params.put("type", type);
        params.put("page", mPage);
        // Obtains a presenter on demand when none is set yet.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getNewSearchData(Message.obtain(this), params);
    }

}
