/*
 * Shows one paged list of recommended questions for the category id held in the fragment
 * arguments. initView first fills the list from a cached copy for that category. It then wires row
 * taps to the detail screen, pull-to-refresh and the empty view to reload from page 0, and
 * reaching the bottom to fetch the next page. getRecommendList requests pageIndex and, on success,
 * replaces the items (page 0) or appends them, then advances the page. loadComplete and
 * requestGeneration guard against overlapping loads, and a WatchEvent received through EventBus
 * updates the matching row in place.
 */
package com.dravovel.xlyt.module.qa.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.Api.qa.model.QARecommendListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.qa.QADetailActivity;
import com.dravovel.xlyt.module.qa.event.WatchEvent;
import com.dravovel.xlyt.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问答服务
 */
public class QAMainListFragment extends AppFragment implements View.OnClickListener {
    private static final String TAG = QAMainListFragment.class.getSimpleName();
    /**
     * Bundle key for the category id; the id itself is also the key of this category's cached list
     * in SPUtils.
     */
    private static final String TAG_CLASSIFY_ID = "classifyId";

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private Activity activity;
    private QAMainListAdapter adapter;
    private EmptyViewHelper emptyViewHelper;
    /**
     * Backing list given to the adapter; initView may swap in the cached list before the adapter
     * is built, and later edits go through adapter.getList().
     */
    List<QARecommendBean> dataList = new ArrayList<>();

    /**
     * Next page to request; both refresh paths reset it to 0, and it is incremented only when a
     * page returns at least one item, so an empty page is asked for again on the next bottom
     * scroll.
     */
    private int pageIndex = 0;
    /**
     * False while a request is pending, so repeated bottom scrolls do not start extra page loads;
     * starts true so the first one can.
     */
    private boolean loadComplete = true;
    /**
     * Counts requests sent; only the response to the latest request is applied.
     */
    private int requestGeneration = 0;

    /**
     * Stores classifyId in the arguments, where initView and getRecommendList read it; arguments
     * are restored when the framework re-creates the fragment.
     */
    public static QAMainListFragment getInstance(String classifyId) {
        Bundle args = new Bundle();
        args.putString(TAG_CLASSIFY_ID, classifyId);
        QAMainListFragment pageFragment = new QAMainListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound and initView runs before initData, because the request callbacks use
        // swipeLayout, emptyViewHelper and the adapter created there.
        View view = inflater.inflate(R.layout.layout_listview, null);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onEvent receive WatchEvent posts; onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * For each row whose question id equals the event's, sets enableView and isFee to 1 and raises
     * watchNum by one (4 becomes 5), then redraws the list.
     */
    @Subscribe
    public void onEvent(WatchEvent event) {
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (adapter.getList().get(i).getQuestionId().equals(event.getQuestionId())) {
                adapter.getList().get(i).setEnableView(1);
                adapter.getList().get(i).setIsFee(1);
                int num = adapter.getList().get(i).getWatchNum();
                adapter.getList().get(i).setWatchNum(num + 1);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        // The cache lives in a preference file named after this class and is keyed by category id;
        // it is written on each page-0 success, so the last first page appears before the network
        // answers.
        QARecommendListBean qaRecommendListBean = SPUtils.getInstance(activity, QAMainListFragment.class.getSimpleName())
                .getObj(getArguments().getString(TAG_CLASSIFY_ID), QARecommendListBean.class);
        if (qaRecommendListBean != null && qaRecommendListBean.getCon() != null) {
            dataList = qaRecommendListBean.getCon();
        }
        // If there is no cache, or its con is null, the adapter starts from the empty list.
        adapter = new QAMainListAdapter(getActivity(), dataList, false);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(activity, QADetailActivity.class);
                intent.putExtra("questionId", adapter.getList().get(position).getQuestionId());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 0 makes the success handler clear the rows and rewrite the
                // cache.
                pageIndex = 0;
                initData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fetches the next page only when at least 20 rows are shown, no request is
                // pending, scrolling has stopped and the last row is visible. For example, with 20
                // rows the last index is 19, so coming to rest with row 19 visible fetches page
                // pageIndex; lists under 20 rows never page.
                if (adapter.getList().size() >= 20 && loadComplete && scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        emptyViewHelper = new EmptyViewHelper(getActivity(), listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                // The empty view's retry behaves like pull-to-refresh.
                pageIndex = 0;
                initData();
            }
        });
    }

    private void initData() {
        getRecommendList();
    }

    private void getRecommendList() {
        // Cleared here and set back in both onNull and onResultOk.
        loadComplete = false;
        final String classifyId = getArguments().getString(TAG_CLASSIFY_ID);
        // Each call takes a new number, and a success whose number is no longer the latest is
        // ignored. For example, if a refresh (generation 3) is sent while page 2 (generation 2) is
        // pending, the page-2 result is dropped.
        final int generation = ++requestGeneration;
        YLog.i("userId=" + UserInfo.getUser().getId());

        new QAApi().getRecommendList(getActivity(), UserInfo.getUser().getId(), classifyId, UserInfo.getExpertId(), String.valueOf(pageIndex), new CallBack<QARecommendListBean>(activity) {
            @Override
            public void onNull() {
                super.onNull();
                // After onDestroyView has unbound the views, swipeLayout is null and the view
                // updates are skipped.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                loadComplete = true;
            }

            @Override
            public void onResultOk(QARecommendListBean result) {
                super.onResultOk(result);
                if (generation != requestGeneration) {
                    return;
                }
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                // Page 0 is cached for this category and the old rows are cleared, so a refresh
                // replaces rather than appends.
                if (pageIndex == 0) {
                    SPUtils.getInstance(activity, QAMainListFragment.class.getSimpleName())
                            .putObj(classifyId, result);
                    adapter.getList().clear();
                }
                if (result.getCon() != null) {
                    adapter.getList().addAll(result.getCon());
                    // An empty page leaves pageIndex unchanged and shows the no-more-data toast
                    // only beyond the first page; an empty first page simply shows the empty view.
                    if (result.getCon().size() > 0) {
                        pageIndex++;
                    } else {
                        if (pageIndex > 0 && getActivity() != null) {
                            YToast.shortToast(getActivity(), getActivity().getString(R.string.no_more_date_to_load));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                loadComplete = true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the swipeLayout checks in the callbacks rely on this.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
