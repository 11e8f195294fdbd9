/*
 * Shows the current user's watched questions in a paged list, with pull-to-refresh and loading of
 * more pages when the list is scrolled to its end. onCreateView binds the views, wires the
 * listeners and requests the first page; every load then goes through initData, which fetches the
 * page at pageIndex and moves pageIndex forward only when that page is non-empty. Pull-to-refresh
 * and the empty view's retry both reset pageIndex to 0, so the next result replaces the list
 * instead of extending it. loadComplete is false while a request is pending and stops scrolling
 * from starting another load. Tapping a row opens the detail screen for that question.
 */
package com.dravovel.xlyt.module.qa.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.Api.qa.model.QAUserWatchListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.qa.QADetailActivity;
import com.dravovel.xlyt.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public class QAUserWatchFragment extends AppFragment {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private QAUserWatchAdapter adapter;
    /**
     * Next page to request, starting at 0; set back to 0 by refresh or retry, and raised by one
     * after each non-empty page.
     */
    private int pageIndex = 0;
    private List<QARecommendBean> dataList = new ArrayList<>();
    private EmptyViewHelper helper;
    /**
     * Reset to false at the start of initData and back to true in the callbacks; the scroll
     * listener loads only while it is true.
     */
    private  boolean loadComplete = true;

    public static QAUserWatchFragment getInstance() {
        Bundle args = new Bundle();
        QAUserWatchFragment pageFragment = new QAUserWatchFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_listview, null);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        adapter = new QAUserWatchAdapter(getActivity(), dataList, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), QADetailActivity.class);
            // The tapped position indexes the adapter's list directly to get the question id sent
            // to the detail screen.
            intent.putExtra("questionId", adapter.getList().get(position).getQuestionId());
            intent.putExtra("type", "3");
            startActivity(intent);
        });
        swipeLayout.setOnRefreshListener(() -> {
            // With pageIndex at 0, onResultOk clears the old rows before adding the new page.
            pageIndex = 0;
            initData();
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Lists with fewer than 20 rows never load more on scroll. With 25 rows, a load
                // starts when scrolling stops and row 24 is the last one visible.
                if (adapter.getList().size() >= 20) {
                    if (loadComplete
                            && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                            && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                        // Requests the page at pageIndex, which the last successful non-empty load
                        // has already advanced.
                        initData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The empty view's retry action restarts from the first page, the same way a
        // pull-to-refresh does.
        helper = new EmptyViewHelper(getActivity(), listView, R.layout.layout_emptyview_common, () -> {
            pageIndex = 0;
            initData();
        });
        setFooter(listView);
    }

    private void initData() {
        loadComplete = false;
        // Holds the page number this request was sent for. If a refresh resets pageIndex to 0
        // while page 2 is still loading, page 2's late result no longer matches and is dropped.
        final int requestPage = pageIndex;
        new QAApi().getUserWatchQuestion(getActivity(), UserInfo.getUser().getId(), String.valueOf(pageIndex),
                new CallBack<QAUserWatchListBean>(getActivity()) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        // swipeLayout is null after onDestroyView unbinds the views, so a response
                        // arriving later leaves the views alone.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                            helper.setEmptyView();
                        }
                        // A null result still re-enables loading, but pageIndex stays the same, so
                        // the next attempt asks for that page again.
                        loadComplete = true;
                    }

                    @Override
                    public void onResultOk(QAUserWatchListBean result) {
                        super.onResultOk(result);
                        if (requestPage != pageIndex) {
                            return;
                        }
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                            helper.setEmptyView();
                        }
                        if (result.getCon() != null) {
                            // Page 0 replaces the list and later pages append to it. For example,
                            // a refresh that returns 20 items while 30 are shown leaves 20 rows.
                            if (pageIndex == 0) {
                                adapter.getList().clear();
                            }
                            adapter.getList().addAll(result.getCon());
                            adapter.notifyDataSetChanged();
                            // An empty page leaves pageIndex unchanged and shows a toast when the
                            // fragment is still attached to an activity.
                            if (result.getCon().size() > 0) {
                                pageIndex++;
                            }  else if (getActivity() != null) {
                                YToast.shortToast(getActivity(), getActivity().getString(R.string.no_more_date_to_load));
                            }
                        }
                        loadComplete = true;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; the request callbacks check swipeLayout for exactly
        // this.
        ButterKnife.unbind(this);
    }
}
