/*
 * Reads network live history from the local database through DaoUtils and lays it out in three
 * groups: today and yesterday in two small grids held in a header view, and earlier entries as the
 * rows of the main two-column grid. initData builds the adapters and the header, then fills them
 * once; onResume and pull-to-refresh rerun the same query-and-show sequence, so the lists follow
 * database changes made while the fragment was away. Each group's label and grid are shown or
 * hidden by whether its query returns rows, and a full empty view covers everything when no
 * history exists. Tapping any entry in any of the three grids either asks LiveManager for the
 * stream by id or opens the recorded playback screen with the entry's url.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.mvp.modle.info.NetLiveInfo;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.NetLiveAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayNetRecordActivity;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

/**
 * Shows local network live history split into today, yesterday and earlier groups; the first two
 * are grids inside the header of the main grid.
 */
public class NetLiveHistoryFragment extends SimpleFragment {

    /**
     * Main grid; its adapter holds the earlier group as data and carries the today and yesterday
     * groups in its header.
     */
    @BindView(R.id.view_main)
    RecyclerView virtualRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Overlay given a white background and made visible whenever the history query finds nothing;
     * each reload hides it again when rows exist.
     */
    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Created in initData and null before then, which onResume relies on to skip reloading until
     * setup has run.
     */
    private NetLiveAdapter adapter;

    /**
     * Header views set in initHeaderView; tip/tip2/tip4 are the labels and tip1/tip3 the grids for
     * today and yesterday.
     */
    TextView tip;
    RecyclerView tip1;
    TextView tip2;
    RecyclerView tip3;
    TextView tip4;

    /**
     * Both are created in initHeaderView; every reload path calls setNewData on them, so the
     * header must be built before any reload runs.
     */
    NetLiveAdapter todayAdapter;
    NetLiveAdapter yesterDay;

    /**
     * Created in initData from the host activity and shared by all three click listeners for
     * entries that have no url.
     */
    LiveManager liveManager;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public NetLiveHistoryFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container applies the root's layout params, while attachToRoot false leaves
        // attaching the view to the framework.
        return inflater.inflate(R.layout.fragment_history_netlive, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapter is non-null only after initData, so the first resume before setup skips the
        // reload.
        if (adapter != null) {
            List<NetLiveInfo> history = DaoUtils.getDbNetLiveManager().queryAllHistory();
            // Uses queryAllHistory, while initData checks listAllHistory; each decides whether the
            // empty view covers the list.
            if (history == null || history.size() <= 0) {
                emptyView.setBackgroundResource(R.color.white);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                List<NetLiveInfo> today = DaoUtils.getDbNetLiveManager().queryToday();
                List<NetLiveInfo> yesterday = DaoUtils.getDbNetLiveManager().queryYesterday();
                List<NetLiveInfo> before = DaoUtils.getDbNetLiveManager().queryAgoday();
                // A group with no rows hides both its label and its grid; the earlier group hides
                // only its label, since its rows sit in the main adapter.
                if (today != null && today.size() > 0) {
                    tip.setVisibility(View.VISIBLE);
                    tip1.setVisibility(View.VISIBLE);
                    todayAdapter.setNewData(today);
                } else {
                    tip.setVisibility(View.GONE);
                    tip1.setVisibility(View.GONE);
                }
                if (yesterday != null && yesterday.size() > 0) {
                    tip2.setVisibility(View.VISIBLE);
                    tip3.setVisibility(View.VISIBLE);
                    yesterDay.setNewData(yesterday);
                } else {
                    tip2.setVisibility(View.GONE);
                    tip3.setVisibility(View.GONE);
                }
                if (before != null && before.size() > 0) {
                    adapter.setNewData(before);
                    tip4.setVisibility(View.VISIBLE);
                } else {
                    tip4.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The loading state covers the setup below; stateMain at the end switches back once the
        // synchronous database reads are done.
        stateLoading();
        initRefresh();
        liveManager = new LiveManager(getActivity());
        adapter = new NetLiveAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        virtualRv.setLayoutManager(layoutManager);
        // Nested scrolling off and a fixed size, the same settings the header grids use, since
        // their content comes only from the database queries below.
        virtualRv.setNestedScrollingEnabled(false);
        virtualRv.setHasFixedSize(true);
        virtualRv.setAdapter(adapter);

        // The header must be added before any data is shown, and initHeaderView also creates
        // todayAdapter and yesterDay that the code below uses.
        adapter.addHeaderView(initHeaderView());

        List<NetLiveInfo> history = DaoUtils.getDbNetLiveManager().listAllHistory();
        if (history == null || history.size() <= 0) {
            emptyView.setBackgroundResource(R.color.white);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Logs each history entry's id and title; this loop has no effect on what is
            // displayed.
            for (NetLiveInfo item: history) {
                Log.e("tag", "----------------history " + item.id + " " + item.title);
            }
            emptyView.setVisibility(View.GONE);
            // Grouping by day is done by the three DAO queries, not here; the fragment only places
            // each returned list into its group.
            List<NetLiveInfo> today = DaoUtils.getDbNetLiveManager().queryToday();
            List<NetLiveInfo> yesterday = DaoUtils.getDbNetLiveManager().queryYesterday();
            List<NetLiveInfo> before = DaoUtils.getDbNetLiveManager().queryAgoday();

            if (today != null && today.size() > 0) {
                tip.setVisibility(View.VISIBLE);
                tip1.setVisibility(View.VISIBLE);
                todayAdapter.setNewData(today);
            } else {
                tip.setVisibility(View.GONE);
                tip1.setVisibility(View.GONE);
            }
            if (yesterday != null && yesterday.size() > 0) {
                tip2.setVisibility(View.VISIBLE);
                tip3.setVisibility(View.VISIBLE);
                yesterDay.setNewData(yesterday);
            } else {
                tip2.setVisibility(View.GONE);
                tip3.setVisibility(View.GONE);
            }
            // Earlier entries replace the main adapter's data; the header is separate from that
            // data, so it stays above these rows.
            if (before != null && before.size() > 0) {
                adapter.setNewData(before);
                tip4.setVisibility(View.VISIBLE);
            } else {
                tip4.setVisibility(View.GONE);
            }

        }


        // The listener's adapter parameter shadows the field, so the outer adapter is reached
        // through NetLiveHistoryFragment.this to read the tapped entry.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NetLiveInfo info = NetLiveHistoryFragment.this.adapter.getItem(position);
                // A record with no url is opened through LiveManager by id; one with a url opens
                // the recorded playback screen.
                if (TextUtils.isEmpty(info.url)) {
                    liveManager.reqData("", info.id, 0, false);
                } else {
                    YDZBPlayNetRecordActivity.launch(getActivity(), info.id, info.url, "", info.isVideo);
                }
            }
        });
        // Called on every path, including no history, because the empty view rather than an error
        // state covers the no-data case.
        stateMain();
    }

    private View initHeaderView() {
        // Inflated without a parent, so layout params from the header's root are not applied.
        View header = getLayoutInflater().inflate(R.layout.recycler_header_netlive, null);
        tip = header.findViewById(R.id.tip);
        tip1 = header.findViewById(R.id.tip1);
        tip2 = header.findViewById(R.id.tip2);
        tip3 = header.findViewById(R.id.tip3);
        tip4 = header.findViewById(R.id.tip4);
        // Each label's text is wrapped in a Spanny with FakeBoldSpan so the three group titles
        // render bold.
        tip.setText(new Spanny("今天", new FakeBoldSpan()));
        tip2.setText(new Spanny("昨天", new FakeBoldSpan()));
        tip4.setText(new Spanny("更早", new FakeBoldSpan()));

        yesterDay = new NetLiveAdapter();
        // Two-column grids to match the main list; nested scrolling is off so the outer list does
        // the scrolling.
        GridLayoutManager yesterday = new GridLayoutManager(getActivity(), 2);
        tip3.setLayoutManager(yesterday);
        tip3.setNestedScrollingEnabled(false);
        tip3.setHasFixedSize(true);
        tip3.setAdapter(yesterDay);

        todayAdapter = new NetLiveAdapter();
        GridLayoutManager today = new GridLayoutManager(getActivity(), 2);
        tip1.setLayoutManager(today);
        tip1.setNestedScrollingEnabled(false);
        tip1.setHasFixedSize(true);
        tip1.setAdapter(todayAdapter);
        // Each header grid reads the tapped entry from its own adapter and applies the same
        // url-or-id rule as the main list.
        todayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NetLiveInfo info = todayAdapter.getItem(position);
                if (TextUtils.isEmpty(info.url)) {
                    liveManager.reqData("", info.id, 0, false);
                } else {
                    YDZBPlayNetRecordActivity.launch(getActivity(),info.id, info.url, "", info.isVideo);
                }
            }
        });
        yesterDay.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NetLiveInfo info = yesterDay.getItem(position);
                if (TextUtils.isEmpty(info.url)) {
                    liveManager.reqData("", info.id, 0, false);
                } else {
                    YDZBPlayNetRecordActivity.launch(getActivity(),info.id, info.url, "", info.isVideo);
                }
            }
        });
        return header;
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reruns the same grouping queries as onResume and always finishes the
                // refresh, whether or not history exists.
                List<NetLiveInfo> history = DaoUtils.getDbNetLiveManager().queryAllHistory();
                if (history == null || history.size() <= 0) {
                    emptyView.setBackgroundResource(R.color.white);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    List<NetLiveInfo> today = DaoUtils.getDbNetLiveManager().queryToday();
                    List<NetLiveInfo> yesterday = DaoUtils.getDbNetLiveManager().queryYesterday();
                    List<NetLiveInfo> before = DaoUtils.getDbNetLiveManager().queryAgoday();
                // Same per-group rules as initData: an empty today or yesterday list hides its
                // label and grid but leaves the old adapter data in place.
                if (today != null && today.size() > 0) {
                        tip.setVisibility(View.VISIBLE);
                        tip1.setVisibility(View.VISIBLE);
                        todayAdapter.setNewData(today);
                    } else {
                        tip.setVisibility(View.GONE);
                        tip1.setVisibility(View.GONE);
                    }
                    if (yesterday != null && yesterday.size() > 0) {
                        tip2.setVisibility(View.VISIBLE);
                        tip3.setVisibility(View.VISIBLE);
                        yesterDay.setNewData(yesterday);
                    } else {
                        tip2.setVisibility(View.GONE);
                        tip3.setVisibility(View.GONE);
                    }
                    if (before != null && before.size() > 0) {
                        adapter.setNewData(before);
                        tip4.setVisibility(View.VISIBLE);
                    } else {
                        tip4.setVisibility(View.GONE);
                    }
                }
                // Reached on both branches, so the refresh header is always dismissed even when
                // the empty view is shown.
                finishRefresh();
            }
        });
    }

    /**
     * Finishes at once, with no delay; the null check covers a refresh callback arriving after the
     * view has been unbound.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Only shows the empty view; the adapters keep their data until the next reload.
     */
    public void updateDate() {
        // Sets the same white background the reload paths use, so the empty view looks the same
        // whichever path shows it.
        emptyView.setBackgroundResource(R.color.white);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter; all data comes from the local database.
        return null;
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Nothing is sent here: with no presenter, no request ever produces a message for this
     * fragment.
     */
    @Override
    public void handleMessage(Message message) {

    }
}
