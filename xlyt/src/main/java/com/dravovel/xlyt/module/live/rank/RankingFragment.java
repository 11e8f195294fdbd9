/*
 * Shows one paged ranking list and chooses its source from the fragment arguments. With an
 * anchorId it loads the fan ranking of that anchor; otherwise RMB, JF or FANS load an anchor
 * ranking, and 3 or 5 load a column ranking. onCreateView reads the arguments, attaches the
 * matching adapter to its backing list and fetches page 0. Pulling up increments pageIndex and
 * fetches the next page through initData, which repeats the same routing. Each fetch callback
 * stops the pull indicator, clears its list on page 0, appends the results and notifies its
 * adapter.
 */
package com.dravovel.xlyt.module.live.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.anchor.bean.FansListBean;
import com.dravovel.xlyt.Api.rank.AnchorRankBean;
import com.dravovel.xlyt.Api.rank.ColumnRankBean;
import com.dravovel.xlyt.Api.rank.RankApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends AppFragment {

    private Context context;
    private String anchorId;
    private String dateType;  //总:total   月：month   周:week   日：day
    /**
     * Also takes FANS, 3 and 5; with any other value no adapter is set and no fetch runs.
     */
    private String rankingType; //RMB:现金榜，JF:积分榜
    private ColumnRankAdapter columnRankAdapter;
    private AnchorRankAdapter anchorRankAdapter;
    private PtrClassicFrameLayout ptrFrameLayout;
    private ListView listView;
    private FansRankAdapter fansRankAdapter;

    /**
     * Each list is given to its adapter once, and callbacks change it in place before calling
     * notifyDataSetChanged; only the list matching the routing is filled.
     */
    public List<ColumnRankBean.ColumnRankItem> columnRankList = new ArrayList<>();
    public List<AnchorRankBean.AnchorRankItem> anchorRankList = new ArrayList<>();
    public List<FansListBean.FansBean> fansRankList = new ArrayList<>();
    /**
     * Zero-based page number sent with every request; 0 means the list is replaced, and higher
     * values mean new rows are appended.
     */
    private int pageIndex = 0;


    /**
     * Leaves anchorId out of the arguments, so getString returns null and the fragment shows an
     * anchor or column ranking.
     */
    public static RankingFragment getInstance(String dateType, String rankingType) {
        RankingFragment rankingFragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dateType", dateType);
        bundle.putString("rankingType", rankingType);
        rankingFragment.setArguments(bundle);
        return rankingFragment;
    }

    /**
     * A non-null anchorId turns RMB, JF and FANS into the fan ranking of that anchor.
     */
    public static RankingFragment getInstance(String anchorId, String dateType, String rankingType) {
        RankingFragment rankingFragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        bundle.putString("dateType", dateType);
        bundle.putString("rankingType", rankingType);
        rankingFragment.setArguments(bundle);
        return rankingFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating views, creating adapters and building API callbacks, all of which run
        // after attach.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_ranking, null);
        listView = (ListView) view.findViewById(R.id.rank_list_view);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        // The frame is set to LOAD_MORE mode, though the handler still supplies both pull-up and
        // pull-down callbacks.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.LOAD_MORE);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Tests listView instead of the content view passed in by the frame.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advances before fetching, so the request asks for the next page; for example,
                // after page 0 the first pull-up loads page 1.
                pageIndex++;
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 0 makes the callback clear the list before it adds the fresh
                // results.
                pageIndex = 0;
                initData();
            }
        });
        TextView emptyView = (TextView) view.findViewById(R.id.tv_empty);
        // The empty text shows whenever the attached adapter has no rows, including while page 0
        // is still loading.
        listView.setEmptyView(emptyView);

        // Reset here because the fragment instance keeps its fields when its view is created
        // again.
        pageIndex = 0;
        anchorId = getArguments().getString("anchorId");
        dateType = getArguments().getString("dateType");
        rankingType = getArguments().getString("rankingType");
        // Same routing as initData; the branch also decides which adapter is created, and each
        // fetch method notifies only its own adapter.
        if ("RMB".equals(rankingType) || "JF".equals(rankingType) || "FANS".equals(rankingType)) {
            if (anchorId != null) {
                fansRankAdapter = new FansRankAdapter(context, fansRankList, rankingType);
                listView.setAdapter(fansRankAdapter);
                initFansData();
            } else {
                anchorRankAdapter = new AnchorRankAdapter(context, anchorRankList, rankingType);
                listView.setAdapter(anchorRankAdapter);
                initAnchorData();
            }
        } else if ("3".equals(rankingType) || "5".equals(rankingType)) {
            columnRankAdapter = new ColumnRankAdapter(context, columnRankList, rankingType);
            listView.setAdapter(columnRankAdapter);
            initColumnData();
        }
        return view;
    }

    //查询数据
    private void initData() {
        if ("RMB".equals(rankingType) || "JF".equals(rankingType) || "FANS".equals(rankingType)) {
            if (anchorId != null) {
                initFansData();
            } else {
                initAnchorData();
            }
        } else if ("3".equals(rankingType) || "5".equals(rankingType)) {
            initColumnData();
        }
    }

    private void initAnchorData() {
        RankApi rankApi = new RankApi();
        rankApi.getAnchorRanking(context, pageIndex, rankingType, dateType, new CallBack<AnchorRankBean>(context) {
            @Override
            public void onResultOk(AnchorRankBean result) {
                super.onResultOk(result);
                // Stops the pull indicator first, so it ends whether or not rows came back.
                ptrFrameLayout.refreshComplete();
                // A null con leaves the list unchanged; an empty con on page 0 still clears the
                // list, which leaves the empty view showing.
                if (result.getCon() != null) {
                    if (pageIndex == 0) {
                        anchorRankList.clear();
                    }
                    anchorRankList.addAll(result.getCon());
                    anchorRankAdapter.notifyDataSetChanged();
                }
                // Only later pages report that nothing more is left; an empty page 0 just shows
                // the empty view.
                if (pageIndex != 0 && ( result.getCon() == null || result.getCon().size() == 0 )) {
                    YToast.shortToast(context, context.getString(R.string.no_more_date_to_load));
                }
            }
            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    private void initColumnData() {
        RankApi rankApi = new RankApi();
        // Same flow as initAnchorData, applied to the column list and its adapter.
        rankApi.getColumnRanking(context, pageIndex, rankingType, dateType, new CallBack<ColumnRankBean>(context) {
            @Override
            public void onResultOk(ColumnRankBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                if (result.getCon() != null) {
                    if (pageIndex == 0) {
                        columnRankList.clear();
                    }
                    columnRankList.addAll(result.getCon());
                    columnRankAdapter.notifyDataSetChanged();
                }
                if (pageIndex != 0 && ( result.getCon() == null || result.getCon().size() == 0 )) {
                    YToast.shortToast(context, context.getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    private void initFansData() {
        RankApi rankApi = new RankApi();
        // Sends anchorId, then dateType, then rankingType, and fills the fan list the same way as
        // the other two fetches.
        rankApi.getFansRankings(context, pageIndex, anchorId, dateType, rankingType, new CallBack<FansListBean>(context) {
            @Override
            public void onResultOk(FansListBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                if (result.getCon() != null) {
                    if (pageIndex == 0) {
                        fansRankList.clear();
                    }
                    fansRankList.addAll(result.getCon());
                    fansRankAdapter.notifyDataSetChanged();
                }
                if (pageIndex != 0 && ( result.getCon() == null || result.getCon().size() == 0 )) {
                    YToast.shortToast(context, context.getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }
}
