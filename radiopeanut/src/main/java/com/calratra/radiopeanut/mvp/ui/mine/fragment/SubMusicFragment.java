/*
 * Lists the subscribed music for one uid in pages, with pull-to-refresh and load-more at the end
 * of the list. mPage is the shared page cursor: refresh resets it to 1, load-more increments it,
 * and reqData sends it with the uid to the presenter. The presenter's reply reaches handleMessage.
 * Page 1 replaces the list, and later pages are appended to it.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

    private SubMusicAdapter adapter;
    private float downY;
    private int mPage = 1;
    private String id;
    LinearLayoutManager linearLayoutManager;
    List<BaseContent> contents;

    /**
     * Creates the fragment with the id stored under the "uid" argument key.
     */
    public static SubMusicFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("uid", id);
        SubMusicFragment fragment = new SubMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The id is read from the bundle passed to this method, under the same "uid" key that
        // newInstance writes.
        id = savedInstanceState.getString("uid");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setForceLoad(true);
        onVisible();
        return inflater.inflate(R.layout.fragment_sub_music, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        stateLoading();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SubMusicAdapter();
        // The empty view is handed to the adapter, which shows it while the list has no rows.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // The first page is requested before the refresh listener is set. mPage starts at 1, so
        // this reply replaces the list.
        reqData();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging from page 1, so its reply replaces the list instead of
                // being appended.
                mPage = 1;
                reqData();
            }
        });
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
        contents = (List<BaseContent>) data;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // The refresh spinner is stopped on every message, whether or not it carries data.
        smartRefreshLayout.finishRefresh();
        if (message.what == 1001){
            final List<SubMusic> list = (List<SubMusic>) message.obj;
            if (mPage == 1) {
                stateMain();
                adapter.setNewData(list);
            }else {
                adapter.addData(list);
            }
            // An empty or null page ends load-more. For example, if page 4 returns nothing, the
            // adapter stops asking for more and mPage stays at 4.
            if (list!=null&&list.size()>0)
                adapter.loadMoreComplete();
            else
                adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is advanced before the request is sent, so the reply is appended as the next
        // page.
        mPage++;
        reqData();
    }

    private void reqData(){
        CommonParam params = new CommonParam();
        params.put("uid", id);
        params.put("page",mPage);
        mPresenter.getMySubMusic(Message.obtain(this),params);
    }
}
