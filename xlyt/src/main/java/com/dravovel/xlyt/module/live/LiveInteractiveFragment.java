/*
 * Shows the live interactive page: a swipe-refreshable list of sections with optional channel and
 * ranking footers. One request loads it on first view creation, on pull-to-refresh, on empty-view
 * retry and when a countdown expires. Each successful load cancels any running countdown and
 * starts a new one from the server's next change time, so reloads chain for as long as the view
 * exists. Footers are removed and rebuilt on every success. The section list object is kept and
 * refilled so the adapter keeps seeing the same list.
 */
package com.dravovel.xlyt.module.live;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class LiveInteractiveFragment extends AppFragment {

    /**
     * Set in onAttach, which runs before onCreateView, so the footer manager and the requests
     * created there get a non-null context.
     */
    private Context context;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private View footerBroadcastView;
    private View footerAnchorView;

    /**
     * At most one countdown is kept; it is cancelled before a new one is made and when the view is
     * destroyed.
     */
    private CountDownTimer timer;
    private EmptyViewHelper helper;
    private LiveInteractiveAdapter liveViewTypeAdapter;
    private LiveFooterViewManager footerManager;

    /**
     * Owned here and handed to the adapter once; later loads clear and refill it instead of
     * replacing it.
     */
    private List<LiveInteractiveBean.SectionListBean> sectionList = new ArrayList<>();

    public static LiveInteractiveFragment getInstance() {
        Bundle arg = new Bundle();
        LiveInteractiveFragment fragment = new LiveInteractiveFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view  = inflater.inflate(R.layout.layout_list,null);
        // Must exist before initData runs, because the load callback builds footers through it.
        footerManager = new LiveFooterViewManager(context);
        initView(view);
        initData();
        return view ;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onFinish from reloading into a view that no longer exists.
        if(timer!=null) {
            timer.cancel();
            timer=null;
        }
        super.onDestroyView();
    }

    /**
     * 初始化主布局
     * @param view
     */
    private void initView(View view){
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        listView = (ListView) view.findViewById(R.id.listView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // The empty-view retry runs the same load as a swipe.
        helper = new EmptyViewHelper(context, listView, R.layout.layout_emptyview_common, new EmptyViewHelper
                .RefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        helper.setEmptyView();

    }

    /**
     * remove footerview
     */
    public void removeFooter(){
        // After any earlier load both fields stay set even once their footers are removed;
        // removing a footer the list no longer holds has no effect.
        if(footerBroadcastView!=null){
            listView.removeFooterView(footerBroadcastView);
        }
        if(footerAnchorView!=null){
            listView.removeFooterView(footerAnchorView);
        }
    }

    /**
     * 初始化数据
     */
    private void initData(){
        new LiveInteractiveApi().getLiveInteractive(context, new CallBack<LiveInteractiveBean>(context) {
            @Override
            public void onResultOk(LiveInteractiveBean result) {
                super.onResultOk(result);

                // Stops the refresh spinner on every outcome: success here, and error and null
                // below.
                swipeRefreshLayout.setRefreshing(false);

                // Replaces the previous countdown so that only one reload is ever pending.
                if(timer!=null) {
                    timer.cancel();
                    timer=null;
                }

                initTimer(result.getNextChangeTime());
                // Footers are dropped first so the count checks below see zero and rebuild them
                // from this response.
                removeFooter();

                // With a channel section, the channel footer goes first and the ranking footer
                // follows it; without one, only the ranking footer is added. A switch value of 0
                // means no ranking footer. All footers are added as not selectable.
                if(result.getBroadcastSection()!=null&&result.getBroadcastSection().getSectionDetails()!=null){
                    if(listView.getFooterViewsCount()==0) {
                        footerBroadcastView = footerManager.getBroadcastView(result.getBroadcastSection().getLayout(),
                                result.getBroadcastSection().getSectionName(),
                                result.getBroadcastSection().getSectionDetails());
                        listView.addFooterView(footerBroadcastView, null, false);

                        if (result.getRankPo() != null && result.getRankPo().getAnchorpersonSwitch() != 0) {
                            footerAnchorView = footerManager.getAnchorRankView(result.getRankPo());
                            listView.addFooterView(footerAnchorView, null, false);
                        }
                    }
                }else if(listView.getFooterViewsCount()==0&&result.getRankPo()!=null&&result.getRankPo().getAnchorpersonSwitch()!=0){
                    footerAnchorView = footerManager.getAnchorRankView(result.getRankPo());
                    listView.addFooterView(footerAnchorView, null, false);
                }

                // A null section list keeps the previous sections on screen and sets a blank
                // TextView as the empty view.
                if(result.getSectionList()!=null) {
                    sectionList.clear();
                    sectionList.addAll(result.getSectionList());
                    if (liveViewTypeAdapter == null) {
                        liveViewTypeAdapter = new LiveInteractiveAdapter(context, sectionList);
                        listView.setAdapter(liveViewTypeAdapter);
                    } else
                        liveViewTypeAdapter.notifyDataSetChanged();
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
     * init timer
     * @param totalTime
     */
    private void initTimer(long totalTime){
        // The server time is in seconds: 90 becomes a 90000 ms countdown whose one-second ticks do
        // nothing. Zero or a negative value disables the reload, and no timer is made once the
        // view is gone.
        if(totalTime>0&&getView()!=null){
            timer = new CountDownTimer(totalTime*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The reload starts the next countdown from the new response, which forms the
                    // chain.
                    initData();
                }
            };
            timer.start();
        }
    }
}
