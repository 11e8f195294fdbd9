/*
 * Lists the radios of one category in a three-column grid with pull-to-refresh and load-more
 * paging. initData wires up the list and sends the first request through RadioPresent. Every
 * request goes through reqData using the shared page and maxId fields, and handleMessage applies
 * each reply and stores the max_id it returns for the next request. Refresh resets paging to the
 * start and load-more advances the page, while tapping an item opens its detail screen and stores
 * it locally with type 3.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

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
import com.calratra.radiopeanut.mvp.modle.radio.MoreVirtualRadio;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.second.adapter.VirtualAdapter;
import com.calratra.radiopeanut.util.DaoUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class VirtualFragment extends SimpleFragment<RadioPresent> implements BaseQuickAdapter.RequestLoadMoreListener {


    private String id;
    @BindView(R.id.recycler_view)
    RecyclerView virtualRv;
    VirtualAdapter adapter;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    /**
     * page starts at 1 and grows by one per load-more; maxId starts at 0 and is replaced by each
     * reply's max_id, so together they tell the server where the next page continues.
     */
    private int page=1;
    private int maxId;

    public static VirtualFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("extra_id", id);
        VirtualFragment fragment = new VirtualFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_virtual,container,false);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting both makes the next reply take the page==1 branch and replace the list
                // instead of appending to it.
                page=1;
                maxId=0;
                reqData();
            }


        });
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        id=savedInstanceState.getString("extra_id");
    }

    @Override
    public void initData() {
        super.initData();
        // An empty or null category id shows the error state and returns before the refresh
        // listener and adapter are set up, so no request is ever sent.
        if(TextUtils.isEmpty(id)){
            stateError();
            return;
        }
        initRefresh();
        virtualRv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        virtualRv.setNestedScrollingEnabled(false);
        virtualRv.setHasFixedSize(true);
        adapter=new VirtualAdapter(getActivity());
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty,null));
        virtualRv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,virtualRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is modified in place with type 3 before being inserted, so the list's
                // own copy also carries that type afterwards.
                VirtualRadioDetailActivity.launch(getActivity(),VirtualFragment.this.adapter.getItem(position).id,VirtualFragment.this.adapter.getItem(position).name);
                RadioInfo item = VirtualFragment.this.adapter.getItem(position);
                item.type=3;
                DaoUtils.getDbRaidoManager().insertRadioModel(item);
            }
        });

        // The loading state stays until the first 1001 reply arrives and switches to the main
        // view.
        stateLoading();
        reqData();
    }

    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("cateid",id);
        param.put("page",page);
        param.put("max_id",maxId);
        // Example: after a refresh, page=1 and max_id=0 are sent; if the reply carries max_id 50,
        // the next load-more sends page=2 with max_id=50.
        mPresenter.getMoreVirtualRadio(Message.obtain(this, 1),param);
    }

    private void finishRefresh(){
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // Every reply ends a pending pull-to-refresh, including ones with other codes; the null
        // check covers a reply that arrives after the views were unbound.
        finishRefresh();
        switch (message.what){
            case 1001:
               MoreVirtualRadio radio=(MoreVirtualRadio)message.obj;
                maxId=radio.max_id;
                if(page==1){
                    stateMain();
                    adapter.setNewData(radio.data);
                }else{
                    adapter.addData(radio.data);
                }
                // An empty or null page ends load-more, so no further page is requested until the
                // next refresh.
                if(radio.data!=null&&radio.data.size()>0) {
                    adapter.loadMoreComplete();
                }else{
                    adapter.loadMoreEnd(true);
                }
                break;

        }
    }

    @Override
    public RadioPresent obtainPresenter() {
        return new RadioPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        reqData();
    }
}
