/*
 * Shows paged search results for virtual radios in a three-column grid, with pull-to-refresh and
 * load-more. A keyword arrives through setData, which resets paging and, when the fragment is
 * visible, builds the list and calls reqData. reqData sends keyword, type, page and any max_id to
 * IndexPresent, and the reply comes back through handleMessage to fill or extend the adapter. The
 * shared fields mPage, maxId and shouldRefresh tie these steps together: shouldRefresh must be set
 * before a page-1 request, or reqData drops it. Tapping a result opens its detail page, reports
 * the click and stores the item locally with type 3.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.second.adapter.VirtualAdapter;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

/**
 * 虚拟电台搜索结果页
 */
public class VirtualRadioSearchFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.view_main)
    RecyclerView virtualRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Current result page, starting at 1; reset to 1 by a new keyword or a pull-to-refresh, and
     * raised by one on each load-more.
     */
    private int mPage = 1;
    String keyWord;

    private VirtualAdapter adapter;
    /**
     * Read from the arguments in initVariables and sent with every search request.
     */
    private int type;
    /**
     * Taken from arg2 of each result message and sent as max_id on later requests only while it is
     * above zero; a new keyword resets it to 0, so that search's first page goes without it.
     */
    private int maxId;
    /**
     * Gate for page-1 requests: set by setData and by the refresh listener, and cleared by reqData
     * once a request passes.
     */
    private boolean shouldRefresh;


    /**
     * Stores type under the same key that initVariables reads back.
     */
    public static VirtualRadioSearchFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("intent_extra_type", type);
        VirtualRadioSearchFragment fragment = new VirtualRadioSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle args) {
        super.initVariables(args);
        type = args.getInt("intent_extra_type");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_refresh_recycler, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
        initView();
    }

    /**
     * Builds the grid and adapter only once, so setData can call this again without replacing the
     * adapter or its data; the loading state stays until page 1 arrives and handleMessage calls
     * stateMain.
     */
    private void initView() {
        if (adapter == null) {
            stateLoading();
            virtualRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            adapter = new VirtualAdapter(getActivity());
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
            adapter.setOnLoadMoreListener(this, virtualRv);
            virtualRv.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    private void initRefresh() {
        // Pull-to-refresh goes back to page 1 and raises shouldRefresh so reqData does not drop
        // the request; maxId keeps its last value here.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                shouldRefresh = true;
                reqData();
            }
        });
    }

    private void finishRefresh(){
        // refreshLayout is nulled when the views are unbound, so a reply that arrives later must
        // not touch it.
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {
        String s = (String) data;
        // Only a non-empty keyword that differs from the current one starts a new search;
        // repeating the same keyword changes nothing.
        if (!TextUtils.isEmpty(s) && !s.equals(keyWord)) {
            keyWord = s;
            shouldRefresh = true;
            mPage = 1;
            maxId = 0;
            // When the fragment is not visible, the new keyword and reset paging are kept, but no
            // request is sent here.
            if (isVisible()) {
                if (data instanceof String) {
                    initView();
                    if (!TextUtils.isEmpty(s)) {
                        reqData();
                    }
                }
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Every reply ends the refresh spinner, even one whose what is not 1001.
        finishRefresh();
        if (message.what == 1001) {
            List<RadioInfo> list = (List<RadioInfo>) message.obj;
            adapter.setKey(keyWord);
            // Page 1 replaces the list and leaves the loading state, while later pages append.
            // Example: after two load-mores mPage is 3, so the new results go after the earlier
            // ones.
            if (mPage == 1) {
                stateMain();
                adapter.setNewData(list);
            }else {
                adapter.addData(list);
            }
            maxId = message.arg2;
            // A null or empty page ends load-more; any other page lets the adapter ask for the
            // next one.
            if (list != null && list.size() > 0) {
                adapter.loadMoreComplete();
            }else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so mPage is 2 or more here and reqData's page-1
        // gate does not apply; the tracked category defaults to 综合 when none is stored.
        mPage++;
        String key_click_classfy = (String) TinyPref.getInstance().getString("key_click_classfy", "综合");
        BytedanceTracker.trackSearchMoreResults(key_click_classfy);
        reqData();
    }

    private void reqData() {
        // A page-1 request passes only when shouldRefresh is set, and the flag is cleared right
        // away so the same trigger cannot send twice.
        if (!shouldRefresh && mPage == 1) {
            return;
        }
        shouldRefresh = false;
        // With no keyword, a prompt to enter one is shown and nothing is sent.
        if (TextUtils.isEmpty(keyWord)) {
            shortToast("请输入搜索的关键字");
            return;
        }
        CommonParam param = new CommonParam();
        param.put("keyword", keyWord);
        param.put("type", type);
        param.put("page", mPage);
        if (maxId > 0) {
            param.put("max_id", maxId);
        }
        // Creates the presenter if the base class has not supplied one yet.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.searchVirtualRadios(Message.obtain(this), param);
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail page for the tapped item's id and name, then reports the click with the
        // position and the item's id as strings.
        VirtualRadioDetailActivity.launch(getActivity(), this.adapter.getItem(position).id, this.adapter.getItem(position).name);
        String key_click_classfy = (String) TinyPref.getInstance().getString("key_click_classfy", "综合");
        BytedanceTracker.trackSearchClickResults(key_click_classfy, position+"", this.adapter.getItem(position).name, this.adapter.getItem(position).id+"");
        RadioInfo i = this.adapter.getItem(position);
        // The tapped item is saved to the local radio database with its type set to 3.
        i.type = 3;
        DaoUtils.getDbRaidoManager().insertRadioModel(i);
    }
}
