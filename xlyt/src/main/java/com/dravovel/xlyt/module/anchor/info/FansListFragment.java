/*
 * Shows one anchor's fan ranking for a single period in a pull-to-refresh list. getInstance packs
 * the anchor id, the period code and a money label into the arguments Bundle. onCreateView reads
 * them back before initView builds the list and sends the first request. Each
 * AnchorListApi.getFansRankings request ends in onResultOk, which refills current_list (the same
 * list object the adapter draws from) and switches between the list and the no_ranking label, or
 * in onNull, which shows the label. Pulling the list down or tapping the label repeats the same
 * request.
 */
package com.dravovel.xlyt.module.anchor.info;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.FansListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.CFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝榜
 */
public class FansListFragment extends CFragment implements View.OnClickListener{
    /**
     * All three are filled only from the arguments in onCreateView; type is the period code that
     * onResultOk compares with "0", "1" and "2".
     */
    private String anchorId, type, moneyName;
    /**
     * Set in onAttach, which the framework runs before onCreateView, so it is already available
     * when initView builds the adapter and sends the request.
     */
    private Activity activity;
    private View view;
    public ListView fansListView;
    private PtrClassicFrameLayout ptrFrameLayout;
    public TextView no_ranking;
    private boolean is_onRefresh = false;
    /**
     * Handed to FansListAdapter by reference, so it has to be cleared and refilled in place, never
     * reassigned, for notifyDataSetChanged to show the new rows.
     */
    public List<FansListBean.FansBean> current_list = new ArrayList<>();
    /**
     * Holds the rows of the last result for one period; only the list matching type is ever
     * written by this fragment.
     */
    public List<FansListBean.FansBean> day_fans_list = new ArrayList<>();
    public List<FansListBean.FansBean> week_fans_list = new ArrayList<>();
    public List<FansListBean.FansBean> all_fans_list = new ArrayList<>();
    public FansListAdapter fansListAdapter;


    /**
     * Stores the three values under the keys that onCreateView reads back; a fragment made with
     * the plain constructor has no arguments, and getArguments() then returns null there.
     */
    public static FansListFragment getInstance(String anchorId, String type, String moneyName) {
        FansListFragment fansListFragment = new FansListFragment();
        Bundle data = new Bundle();
        data.putString("anchorId", anchorId);
        data.putString("type", type);
        data.putString("moneyName", moneyName);
        fansListFragment.setArguments(data);
        return fansListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fans_list_fragment, null);
        anchorId = getArguments().getString("anchorId");
        type = getArguments().getString("type");
        moneyName = getArguments().getString("moneyName");
        initView();
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    private void initView() {
        fansListView = (ListView) view.findViewById(R.id.list_view_ranking);
        no_ranking = (TextView) view.findViewById(R.id.no_ranking);
        no_ranking.setOnClickListener(this);
        fansListAdapter = new FansListAdapter(activity, current_list, moneyName);
        fansListView.setAdapter(fansListAdapter);
        getFansRankings(anchorId, type);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list cannot scroll further up, so a normal
                // upward scroll is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, fansListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getFansRankings(anchorId, type);
            }
        });

    }

    /**
     * The parameters shadow the fields of the same names; the callback reads the parameter type.
     */
    private void getFansRankings(String anchorId, String type) {
        new AnchorListApi().getFansRankings(activity, anchorId, type, new CallBack<FansListBean>(activity) {
            @Override
            public void onResultOk(FansListBean result) {
                //粉丝排行
                ptrFrameLayout.refreshComplete();
                // Cleared first so rows from an earlier response never mix with new ones; a type
                // other than "0", "1" or "2" leaves it empty, and the label is shown.
                current_list.clear();
                if(type.equals("0")){       //当日榜
                    day_fans_list.clear();
                    day_fans_list.addAll(result.getCon());
                    current_list.addAll(day_fans_list);
                }else if(type.equals("1")){ //周榜
                    week_fans_list.clear();
                    week_fans_list.addAll(result.getCon());
                    current_list.addAll(week_fans_list);
                }else if(type.equals("2")){ //总榜
                    all_fans_list.clear();
                    all_fans_list.addAll(result.getCon());
                    current_list.addAll(all_fans_list);
                }
                // For example, a result with 3 fans shows the list and hides the label, while 0
                // fans hides the list and shows the label, which also serves as the retry button.
                if(current_list.size() > 0){
                    ptrFrameLayout.setVisibility(View.VISIBLE);
                    no_ranking.setVisibility(View.GONE);
                }else{
                    ptrFrameLayout.setVisibility(View.GONE);
                    no_ranking.setVisibility(View.VISIBLE);
                }
                fansListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNull() {
                // Unlike onResultOk, this path does not call refreshComplete and leaves
                // current_list and the adapter unchanged; it only swaps which view is visible.
                super.onNull();
                ptrFrameLayout.setVisibility(View.GONE);
                no_ranking.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_ranking:
                // Tapping the empty-state label retries with the same anchor and period.
                getFansRankings(anchorId, type);
                break;
        }
    }
}
