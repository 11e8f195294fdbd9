/*
 * Lists shop goods for one content id, loaded page by page. initData builds the adapter and sends
 * page 1. Pull-to-refresh resets to page 1, load-more advances mPage, and both go through loadData
 * to the presenter. handleMessage replaces or appends items by page and rolls the page back on
 * failure. Tapping an item opens its link in an external app for certain store hosts, and
 * otherwise in ShopWebActivity.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.ShopItem;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ShopAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ShopListFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Content id from the "extra_id" argument, sent as cid with every request.
     */
    private String id;
    private int mPage = 1;
    private ShopAdapter shopAdapter;
    public static ShopListFragment newInstance(String content_id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", content_id);
        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        id = bundle.getString("extra_id");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commentlist, container, false);
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage=1;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is wired to the list before loadData, so the first reply has an adapter to
        // fill.
        shopAdapter=new ShopAdapter(new ImageManager(getActivity()));
        shopAdapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(shopAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_center, null);
        shopAdapter.setEmptyView(emptyView);
        stateLoading();
        loadData();
        initRefresh();
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopItem item=shopAdapter.getItem(position);
                // Links containing one of these three store hosts go to the system through
                // gotoShop. Any other link opens in the in-app web screen.
                if(item.link.contains("taobao.com")||item.link.contains("jd.com")||item.link.contains("tmall.com")){
                    gotoShop(item.link);
                }else{
                    if (!item.link.startsWith("http")){
                        item.link="http://"+item.link;
                    }
                    ShopWebActivity.launch(getActivity(),item.link,item.title,false);
                }

            }
        });
    }

    /**
     * Fires an ACTION_VIEW intent for the link. Any exception, such as no activity able to handle
     * the URI, is caught and ignored, and the tap then does nothing.
     */
    public void gotoShop(String link){
        try{
            Intent intent=new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            startActivity(intent);
        }catch(Exception e){
        }
    }

    /**
     * Sends the current mPage and cid. Whether this is a first load, refresh or load-more is known
     * only from mPage when the reply arrives.
     */
    private void loadData() {
        CommonParam param = new CommonParam();
        param.put("page", mPage);
        param.put("cid", id);
        mPresenter.getGoodList(Message.obtain(this,1),param);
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

    /**
     * Code 1001 with arg1 1 carries the goods list. Any other code shows the error state on page 1
     * only; a failed later page marks load-more as failed so that the same page can be requested again.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        finishRefresh();
        if(msg.what== 1001){
            if(msg.arg1==1){
                stateMain();
                List<ShopItem> data= (List<ShopItem>) msg.obj;
                // Page 1 replaces the list, so a pull-to-refresh drops earlier pages. Later pages
                // append.
                if(mPage==1){
                    shopAdapter.setNewData(data);
                }else{
                    shopAdapter.addData(data);
                }
                // A null or empty page ends load-more. For example, page 4 returning no items
                // stops further requests.
                if(data!=null && data.size()>0){
                    shopAdapter.loadMoreComplete();
                }else{
                    shopAdapter.loadMoreEnd();
                }
            }
        }else{
            if(mPage==1){
                stateError();
            }else{
                // For example, a failed page 3 sets mPage back to 2, so the next load-more
                // increments it to 3 again.
                mPage--;
                shopAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request. A failed reply undoes it in handleMessage.
        mPage++;
        loadData();
    }
}
