/*
 * Shows paged live-room search results for a keyword pushed in through setData, in a LiveAdapter
 * list with pull-to-refresh and load-more. setData stores the keyword and resets to page 1. When
 * the fragment is visible it then calls reqData, which sends keyword, page and an optional max_id
 * to IndexPresent.searchLive. The reply comes back to handleMessage, which replaces the list on
 * page 1 and appends on later pages. The shouldRefresh flag and mPage gate reqData together: a
 * page-1 request goes out only after a refresh or a new keyword has set the flag, while later
 * pages from onLoadMoreRequested always pass.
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
import com.calratra.radiopeanut.mvp.ui.adapter.LiveAdapter;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

@SuppressWarnings("deprecation")
public class LiveSearchFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final int ENTER_ROOM = 0x110;
    /**
     * Once true, initView returns at once, so the list is set up only by the first initData call.
     */
    private boolean loading = false;
    /**
     * Page to request next; refresh and new keywords reset it to 1, load-more increments it, and
     * handleMessage compares it with 1 to choose between replacing and appending.
     */
    private int mPage = 1;
    private LiveAdapter adapter;
    @BindView(R.id.searchRv)
    RecyclerView recyclerView;
    /**
     * Filled from the "intent_extra_type" argument in initVariables.
     */
    private int type;
    /**
     * Current search keyword; setData ignores the same keyword again unless a refresh is still
     * pending.
     */
    String keyWord;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;

    /**
     * Stores the type under "intent_extra_type", the key initVariables reads back.
     */
    public static LiveSearchFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("intent_extra_type", type);
        LiveSearchFragment fragment = new LiveSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Taken from arg2 of each search reply and sent back as max_id, but only for pages after the
     * first and only when positive.
     */
    private int maxId;

    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        type = arguments.getInt("intent_extra_type");
    }

    private void initRefresh() {
        // Pull-to-refresh restarts at page 1 and sets shouldRefresh, so reqData does not drop the
        // page-1 request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                shouldRefresh = true;
                reqData();
            }
        });
    }

    private void finishRefresh() {
        // handleMessage calls this for every reply; the null check skips it when the layout is not
        // bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        // initView must run before loading is set, because it returns early once loading is true.
        initView();
        loading = true;
        initRefresh();
    }

    private void initView() {

        if (adapter != null || loading) {
            return;
        }
        // The loading state lasts until handleMessage switches to stateMain on the first page.
        stateLoading();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveAdapter();
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
        // Scrolling to the end of the list calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setData(@Nullable Object data) {
        // The cast assumes a String. A null or empty keyword returns at once, and so does the same
        // keyword while no refresh is pending; sending "jazz" twice while visible runs one search,
        // because reqData clears the flag.
        String newKey = (String) data;
        if (TextUtils.isEmpty(newKey) || (newKey.equals(keyWord) && !shouldRefresh)) {
            return;
        }
        keyWord = newKey;
        // Marks a page-1 request as wanted; reqData clears the flag when it handles it.
        shouldRefresh = true;
        mPage = 1;
        // While hidden, the keyword and page are only stored and no request is sent here.
        if (isVisible() && data instanceof String) {
            initView();
            loading = true;
            if (!TextUtils.isEmpty(keyWord)) {
                reqData();
            }
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Stops the refresh animation for any reply, including codes other than 1001.
        finishRefresh();
        switch (msg.what) {
            // 1001 carries the result list in obj and the next max_id in arg2.
            case 1001:
                List list = (List) msg.obj;
                adapter.setKeyWord(keyWord);

                if (mPage == 1) {
                    stateMain();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                maxId = msg.arg2;
                // A null or empty page ends load-more; otherwise the adapter allows another load.
                if (list != null && list.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, and reqData lets any page above 1 through without
        // shouldRefresh.
        mPage++;
        // Records a tracker event with the saved classification key, or a fixed default label when
        // none is saved.
        BytedanceTracker.trackSearchMoreResults(TinyPref.getInstance().getString("key_click_classfy", "综合"));
        reqData();
    }

    private boolean shouldRefresh;

    private void reqData() {
        // Drops page-1 requests nobody asked for: with shouldRefresh false, page 1 returns here
        // while page 2 continues.
        if (!shouldRefresh && mPage == 1) {
            return;
        }
        // Cleared before the keyword check, so an empty keyword also uses up the pending refresh.
        shouldRefresh = false;
        if (TextUtils.isEmpty(keyWord)) {
            // Shows a short toast and sends nothing.
            shortToast("请输入搜索的关键字");
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("keyword", keyWord);
        commonParam.put("page", mPage);
        // Example: maxId 57 on page 3 adds max_id 57; on page 1, or with maxId 0, it is left out.
        if (maxId > 0 && mPage > 1) {
            commonParam.put("max_id", maxId);
        }
        if (mPresenter == null) {
            // The presenter is created on demand if the base class has not set one yet.
            mPresenter = obtainPresenter();
        }
        // Message.obtain(this) sends the reply back to this fragment's handleMessage.
        mPresenter.searchLive(Message.obtain(this), commonParam);
    }

}
