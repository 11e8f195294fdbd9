/*
 * Shows a paged music list with pull-to-refresh and load-more. initData sets up the adapter and
 * sends the first page request to IndexPresent.getSubMusic1. The reply, a List of SubMusic, comes
 * back to handleMessage. Both load-more and refresh change mPage and call reqData again, and
 * handleMessage uses mPage to choose between replace and append. setData keeps a separate contents
 * list of BaseContent that the paging path does not touch.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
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
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.SubMusic;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SubMusicAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SubMusicFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout smartRefreshLayout;
    private String id;

    /**
     * Stores the id and a type in the arguments. initVariables reads "extra_id" from the Bundle it
     * is given, not from getArguments().
     */
    public static SubMusicFragment newInstance(String id, int type) {
        Bundle args = new Bundle();
        args.putString("extra_id", id);
        args.putInt("intent_extra_type", type);
        SubMusicFragment fragment = new SubMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle savedInstanceStates) {
        super.initVariables(savedInstanceStates);
        Bundle intent = savedInstanceStates;
        id = intent.getString("extra_id");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setForceLoad(true);
        onVisible();
        // Inflating with the container and attachToRoot false applies the parent's layout params
        // without attaching the view.
        return inflater.inflate(R.layout.fragment_sub_music, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        stateLoading();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SubMusicAdapter();
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // The first request goes out before the refresh listener is attached; the listener only
        // serves later pull gestures.
        reqData();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the list rather than extend it.
                mPage = 1;
                reqData();
            }
        });
    }

    /**
     * One-based page number, shared by refresh, load-more and handleMessage.
     */
    private int mPage = 1;

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast; data must be a List of BaseContent.
        contents = ((List<BaseContent>) data);
    }

    @Override
    public void showMessage(String message) {

    }

    private SubMusicAdapter adapter;

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch for every message, so a load-more reply also ends any refresh
        // animation still running.
        smartRefreshLayout.finishRefresh();
        switch (msg.what) {
            case 1001:
                List<SubMusic> list = (List<SubMusic>) msg.obj;
                // Page 1 switches from the loading state and replaces the list; any other page is
                // appended.
                if (mPage == 1) {
                    stateMain();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // A null or empty page calls loadMoreEnd and stops paging. A page with at least
                // one item lets the next load-more request go out.
                if (list != null && list.size() > 0)
                    adapter.loadMoreComplete();
                else
                    adapter.loadMoreEnd();
                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        mPage++;
        reqData();
    }

    /**
     * Sends only the page number, with no category or page size.
     */
    private void reqData() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", mPage);
        mPresenter.getSubMusic1(Message.obtain(this), commonParam);
    }


    /**
     * Assigned in initData and set on the recycler view.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Filled only by setData.
     */
    List<BaseContent> contents;

    private float downY;

    @Override
    public boolean useEventBus() {
        return true;
    }


}
