/*
 * Lists items similar to one content id, as music or video rows depending on type. initData picks
 * the adapter, wires refresh and load-more, and sends page 1. Every request goes through loadData
 * with cid, type, page and a page size of 10. handleMessage replaces or appends by page, and rolls
 * the page back when a later page fails.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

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
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SimilarListFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String id;
    private int mPage = 1;
    /**
     * Type from "extra_type", 1 when absent. Type 1 selects VertMusicAdapter and type 2 selects
     * VertVIdeoAdapter, and the value is also sent to the server.
     */
    private int type;
    /**
     * Held as the base adapter type so either row adapter fits. All later calls go through shared
     * BaseQuickAdapter methods.
     */
    BaseQuickAdapter mAdapter;
    public static SimilarListFragment newInstance(String content_id,int type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", content_id);
        bundle.putInt("extra_type", type);
        SimilarListFragment fragment = new SimilarListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        id = bundle.getString("extra_id");
        type=bundle.getInt("extra_type",1);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_similarlist, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if(type==1){
            mAdapter=new VertMusicAdapter(true);
        }else if(type==2){
            mAdapter=new VertVIdeoAdapter(true);
        }
        // The empty view, adapter and listener are set before loadData, so the first reply has an
        // adapter to fill.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty,null));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this,recyclerView);
        initRefresh();
        stateLoading();
        loadData();
    }
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 1, which makes handleMessage replace rather than append.
                mPage=1;
                loadData();
            }
        });
    }
    private void loadData(){
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("type", type);
        param.put("page", mPage);
        param.put("pcount", 10);
        mPresenter.getSimilarList(Message.obtain(this,1),param);
    }
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }
    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        finishRefresh();
        // Any 1001 reply is taken as data, without checking arg1.
        if(msg.what== 1001){
            stateMain();
            List data= (List) msg.obj;
            if(mPage==1){
                mAdapter.setNewData(data);
            }else{
                mAdapter.addData(data);
            }
            // A null or empty page ends load-more. For example, page 2 with 10 items completes,
            // and page 3 with 0 items ends.
            if(data!=null && data.size()>0){
                mAdapter.loadMoreComplete();
            }else{
                mAdapter.loadMoreEnd();
            }
        }else {
            if(mPage==1){
                stateError();
            }else{
                // Undoes the increment from onLoadMoreRequested, so the retry asks for the same
                // page.
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        loadData();
    }
}
