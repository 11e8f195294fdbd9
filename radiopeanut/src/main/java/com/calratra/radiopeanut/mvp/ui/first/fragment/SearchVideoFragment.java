/*
 * Shows keyword search results as a paged main list, plus a header title row and a footer list
 * taken from the same reply. setData stores a new keyword, resets to page 1 and arms
 * shouldRefresh. Pull-to-refresh and load-more also end in reqData, which sends keyword, type,
 * page and pcount 3 to the presenter. handleMessage fills the adapter and, for types 1 and 2,
 * builds the header and footer once and afterwards only updates them.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.SearchMedium;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.SearchMoreActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SearchVideoFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.searchRv)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;
    private VertVIdeoAdapter adapter;
    VertVIdeoAdapter footerAdapter;
    /**
     * One-shot permission for a page-1 request. setData and pull-to-refresh set it, and reqData
     * consumes it.
     */
    private boolean shouldRefresh;
    /**
     * Search type sent to the server. It is 2 until initVariables reads it from the arguments.
     * Types 1 and 2 switch handleMessage to the header-and-footer layout with paging disabled.
     */
    private int type = 2;
    private int mPage=1;
    View footerTitle;
    /**
     * Title row of the header. initHeader stores it so that handleMessage can show or hide it for
     * each reply.
     */
    View titleLayout;
    String keyWord;
    public static SearchVideoFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_type", type);
        SearchVideoFragment fragment = new SearchVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        type=bundle.getInt("intent_extra_type");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage=1;
                shouldRefresh = true;
                reqData();
            }
        });
    }

    /**
     * The null check lets this run after the binding's unbind has set refreshLayout to null.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created here or in setData, whichever runs first. The null check keeps a
        // single adapter bound to the list.
        if(adapter==null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter=new VertVIdeoAdapter(true);
            adapter.setOnLoadMoreListener(this,recyclerView);
            recyclerView.setAdapter(adapter);
        }
        initRefresh();
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setData(Object data) {
        String s= (String) data;
        // An empty keyword, or a repeat of the current one, changes nothing, so the same word
        // twice does not reload.
        if(TextUtils.isEmpty(s)||s.equals(keyWord))return;
        keyWord=(String)data;
        shouldRefresh = true;
        mPage=1;
        // When the fragment is not visible, the keyword, page and flag are stored, but no request
        // is sent from here.
        if(isVisible()&&data instanceof String){
        stateLoading();
        if(adapter==null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter=new VertVIdeoAdapter(true);
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty,null));
            adapter.setOnLoadMoreListener(this,recyclerView);
            recyclerView.setAdapter(adapter);
        }
        if(!TextUtils.isEmpty(s))
        reqData();
        }
    }

    @Override
    public void showMessage(String message) {

    }
    /**
     * Replaces the footer list on later page-1 replies. A null or empty list clears it and hides
     * footerTitle. A non-empty list sets the keyword and items but leaves the title's visibility
     * as it is.
     */
    private void refreshFooter(List<BaseContent> audio){
        if(audio==null||audio.size()<=0){
            footerAdapter.setNewData(new ArrayList<>());
            footerTitle.setVisibility(View.GONE);
            return;
        }
        footerAdapter.setKey(keyWord);
        footerAdapter.setNewData(audio);
    }
    /**
     * Builds the footer from the shared row layout: a title row that opens the more-results
     * screen, and an inner list backed by a new footerAdapter. It stores footerTitle and
     * footerAdapter for refreshFooter.
     */
    private View initFooter(List<BaseContent> audio){
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.recycle_item_recycle,null);
        TextView titleText=view.findViewById(R.id.titleTv);
        footerTitle=view.findViewById(R.id.titleLayout);
        view.findViewById(R.id.titleLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // keyWord is read at click time, so the screen opens with the current keyword, not
                // the one the footer was built with.
                SearchMoreActivity.launch(getActivity(),"单视频",12,keyWord);
            }
        });
        if(type==1){
            titleText.setText("单曲");
        }else{
            titleText.setText("单视频");
        }
        RecyclerView recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        footerAdapter =new VertVIdeoAdapter(1);
        footerAdapter.setKey(keyWord);
        recyclerView.setAdapter(footerAdapter);
        footerAdapter.setNewData(audio);
        return  view;
    }
    @Override
    public void handleMessage(@NonNull Message msg) {
        // The spinner stops for every reply. Only what 1001 is handled further.
        finishRefresh();
        if(msg.what== 1001){
            SearchMedium data= (SearchMedium) msg.obj;
            if(mPage==1) {
                stateMain();
                adapter.setKey(keyWord);
                // The empty view shows only when both data.data and data.video are missing or
                // empty. For example, 0 data items and 2 video items keep it hidden.
                if(data==null||((data.data==null||data.data.size()<=0)&&(data.video==null||data.video.size()<=0))){
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.GONE);
                }
                adapter.setNewData(data==null?null:data.data);
                if(type==1||type==2){
                    // For types 1 and 2 the list is a single page. Load-more ends at once, and the
                    // return below skips the completion logic.
                    adapter.loadMoreEnd(true);
                    // The header is added only on the first reply. Later replies reach it through
                    // titleLayout.
                    if(adapter.getHeaderLayoutCount()==0){
                        adapter.addHeaderView(initHeader());
                    }
                    if(data!=null&&data.data!=null&&data.data.size()>0){
                        titleLayout.setVisibility(View.VISIBLE);
                        titleLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tracker.onClick(view);
                                SearchMoreActivity.launch(getActivity(),"视频专辑",2,keyWord);

                            }
                        });
                    }else{
                        titleLayout.setVisibility(View.GONE);
                    }
                    // The footer is built once, from audio if present, otherwise from video. With
                    // neither, no footer is added, and a later reply may still build it. Once a
                    // footer exists, later replies update it from video only.
                    if(adapter.getFooterLayoutCount()==0){
                        if(data!=null&&data.audio!=null&&data.audio.size()>0){
                            adapter.addFooterView(initFooter(data.audio));
                        }else if(data!=null&&data.video!=null&&data.video.size()>0){
                            adapter.addFooterView(initFooter(data.video));
                        }
                    }else{
                       refreshFooter(data!=null?data.video:null);

                    }
                    return;
                }
            }else{
                if(data!=null) adapter.addData(data.data);
            }
            // A page with items keeps load-more active, and an empty or missing one ends it. For
            // example, page 2 with 3 items completes, and page 3 with 0 items ends.
            if(data!=null&&data.data!=null&&data.data.size()>0){
                adapter.loadMoreComplete();
            }else{
                adapter.loadMoreEnd();
            }
        }
    }
    /**
     * Uses the same row layout as the footer but hides its inner list, so only the title row
     * shows.
     */
    private View initHeader(){
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.recycle_item_recycle,null);
        titleLayout=view.findViewById(R.id.titleLayout);
        TextView titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText("专辑");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);
        return  view;
    }
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        reqData();
    }
    private void reqData(){
        // Page-1 requests need the flag, so only setData or pull-to-refresh can start them. For
        // example, mPage 1 with the flag false returns here, while mPage 2 always continues.
        // Clearing the flag next lets each arming send one request.
        if (!shouldRefresh && mPage==1) return;
        shouldRefresh = false;
        if (TextUtils.isEmpty(keyWord)) {
            // Reached, for example, when pull-to-refresh runs before any keyword is set.
            shortToast("请输入搜索的关键字");
            return;
        }
        CommonParam param=new CommonParam();
        param.put("keyword",keyWord);
        param.put("type",type);
        param.put("page",mPage);
        param.put("pcount",3);
        if(mPresenter==null) mPresenter=obtainPresenter();
        mPresenter.getSearchData(Message.obtain(this),param);
    }
}
