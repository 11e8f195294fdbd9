/*
 * Shows locally stored history entries of type 14, read through DaoUtils, with no presenter or
 * network request. initData queries the records, sets up the list and its empty view, and fills
 * the adapter. Pull-to-refresh repeats the same query and swaps the result in, while updateDate
 * empties only the list on screen.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.mvp.modle.info.HistoryContent;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.NewsRecordAdapter;
import com.calratra.radiopeanut.util.DaoUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

public class NewsHistoryFragment extends SimpleFragment {

    @BindView(R.id.view_main)
    RecyclerView virtualRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private NewsRecordAdapter adapter;

    public NewsHistoryFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        stateLoading();
        // Records are read before the adapter exists and are applied at the end of initData.
        List<HistoryContent> datas = DaoUtils.getDbCardManager().queryHistoryforType(14);
        initRefresh();
        virtualRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is disabled and the list is marked fixed-size, so content changes do
        // not resize the RecyclerView itself.
        virtualRv.setNestedScrollingEnabled(false);
        virtualRv.setHasFixedSize(true);
        adapter = new NewsRecordAdapter();
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
        virtualRv.setAdapter(adapter);
        // The loading state lasts only while the query and setup run on this thread, because
        // stateMain follows directly.
        stateMain();
        adapter.setNewData(datas);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The query runs inside the refresh callback, and the refresh ends at once rather
                // than after a delay.
                List<HistoryContent> btpNews = DaoUtils.getDbCardManager().queryHistoryforType(14);
                adapter.setNewData(btpNews);
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Clears only the adapter; this method does not touch the stored records, so a later refresh
     * shows them again.
     */
    public void updateDate() {
        adapter.setNewData(new ArrayList<>());
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is used, and setData, showMessage and handleMessage do nothing here.
        return null;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }
}
