/*
 * Shows a pull-to-refresh list of live-interaction sections loaded through LiveInteractiveApi,
 * keeping only sections of type 8, 10 or 11. The categoryId argument picks the request: if it is
 * empty, the uncategorised call is used, otherwise the category call with categoryId and
 * categoryType. Each successful response refills the shared sectionList in place, creates the
 * adapter on the first load and notifies it after that, and starts a countdown from the response's
 * next change time. When the countdown ends it loads again. A load can start when the view is
 * created, on a swipe, from the empty view's refresh action or when the countdown ends, and
 * destroying the view cancels the countdown.
 */
package com.dravovel.xlyt.module.live;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.LiveInteractiveBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播互动
 */
public class NewLiveTabFragment extends AppFragment {
    /**
     * Set in onAttach, which runs before onCreateView, so initView and both requests can use it.
     */
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    /**
     * Both loaders clear and refill this same instance, and it is the list passed to the adapter
     * when the adapter is first built.
     */
    private List<LiveInteractiveBean.SectionListBean> sectionList =new ArrayList<>();
    private NewLiveTabAdapter newLiveTabAdapter;
    private EmptyViewHelper helper; //空布局
    private String categoryId ;
    /**
     * Only one countdown is held at a time, because every successful load cancels the old one
     * before starting another.
     */
    private CountDownTimer timer;
    /**
     * Only sent by the category request.
     */
    private int categoryType;

    /**
     * Both values go into the arguments bundle and are read back in onCreateView.
     */
    public static NewLiveTabFragment getInstance(String categoryId,int categoryType){
        Bundle bundle=new Bundle();
        bundle.putString("categoryId",categoryId);
        bundle.putInt("categoryType",categoryType);
        NewLiveTabFragment fragment=new NewLiveTabFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, null);

        initView(view);

        // Without arguments no load starts here, so the list stays empty until a swipe or an
        // empty-view refresh.
        if (getArguments()!=null){
            categoryId = getArguments().getString("categoryId");
            categoryType = getArguments().getInt("categoryType");
            refreshData();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending countdown so that it cannot start a load after the view is gone.
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    private void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        // An adapter kept from a load on an earlier view is attached to the new ListView.
        if (newLiveTabAdapter!=null){
            listView.setAdapter(newLiveTabAdapter);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

       // Uses context, so this needs onAttach to have run first.
       helper = new EmptyViewHelper(context,listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        helper.setEmptyView();
    }
    /**
     * A null or "" categoryId goes to initData, and any other value goes to initDataX.
     */
    private void refreshData(){
        if(TextUtils.isEmpty(categoryId)){
            initData();
        }else{
            initDataX(categoryId,categoryType);
        }
    }
    private void initData(){
        new LiveInteractiveApi().getLiveInteractive(context,new CallBack<LiveInteractiveBean>(context){
            @Override
            public void onResultOk(LiveInteractiveBean result) {
                super.onResultOk(result);
                swipeRefreshLayout.setRefreshing(false);
                // Cancels the old countdown before a new one starts, so two countdowns never
                // overlap.
                if (timer!=null){
                    timer.cancel();
                    timer=null;
                }
                initTimer(result.getNextChangeTime());

                // When the list is null, the sections shown before stay, and a blank TextView is
                // set as the empty view.
                if (result.getSectionList()!=null){
                   sectionList.clear();
                    //过滤数据 只保留类型 8、10、11
                    for (int i = 0; i <result.getSectionList().size() ; i++) {
                        // Parses the type string, so "10" is kept and "9" is dropped. A
                        // non-numeric type throws NumberFormatException.
                        int type = Integer.valueOf(result.getSectionList().get(i).getSectionType());
                        if(type==11||type==10||type==8)
                            sectionList.add(result.getSectionList().get(i));
                    }
                    // The adapter is built on the first success only. Later loads only notify it.
                    if(newLiveTabAdapter==null){
                        newLiveTabAdapter=new NewLiveTabAdapter(context,sectionList);
                        listView.setAdapter(newLiveTabAdapter);
                    }else
                        newLiveTabAdapter.notifyDataSetChanged();
                }else
                    listView.setEmptyView(new TextView(context));
            }

            @Override
            public void onResultError(LiveInteractiveBean result) {
                // An error or a null result stops the spinner and leaves the list and the
                // countdown as they were.
                super.onResultError(result);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNull() {
                super.onNull();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    private void initDataX(String categoryId, int categoryType){
        // Handles the response in the same way as initData, but asks for the given category.
        new LiveInteractiveApi().getLiveInteractiveX(context, categoryId, categoryType, new CallBack<LiveInteractiveBean>(context){
            @Override
            public void onResultOk(LiveInteractiveBean result) {
                super.onResultOk(result);
                swipeRefreshLayout.setRefreshing(false);
                if (timer!=null){
                    timer.cancel();
                    timer=null;
                }
                initTimer(result.getNextChangeTime());
                if (result.getSectionList()!=null){
                    sectionList.clear();
                    //过滤数据 只保留类型 8、10、11
                    for (int i = 0; i <result.getSectionList().size() ; i++) {
                        int type = Integer.valueOf(result.getSectionList().get(i).getSectionType());
                        if(type==11||type==10||type==8)
                          sectionList.add(result.getSectionList().get(i));
                    }

                    if(newLiveTabAdapter==null){
                        newLiveTabAdapter=new NewLiveTabAdapter(context,sectionList);
                        listView.setAdapter(newLiveTabAdapter);
                    }else
                        newLiveTabAdapter.notifyDataSetChanged();

                }else
                    listView.setEmptyView(new TextView(context));
            }

            @Override
            public void onResultError(LiveInteractiveBean result) {
                super.onResultError(result);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNull() {
                super.onNull();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * The time is in seconds, so 90 becomes a 90000 ms countdown. Its ticks do nothing, and
     * onFinish starts a load that sets the next countdown if it succeeds. A value of 0 or less
     * sets no countdown, so no automatic reload follows.
     */
    private void initTimer(long time){

        if (time>0){
            timer=new CountDownTimer(time*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    refreshData();
                }
            };
            timer.start();
        }
    }
}
