/*
 * Shows an anchor's sent red packets in two tabs: index 0 for the score currency named by
 * Constants.scoreName and index 1 for money in 元. Each tab has its own list, adapter and page
 * counter. initData pages through the server, sending the last shown row's id as a cursor and the
 * tab index as the type; its callback appends to the tab that made the request and advances that
 * tab's counter. Pull-to-refresh and the empty-view retry reset the selected tab's counter to 0
 * first, which makes the callback replace that list, while scrolling to the bottom loads the next
 * page. The money tab is fetched only when it is first opened while empty.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.redpaper.RedpaperApi;
import com.dravovel.xlyt.Api.redpaper.RedpaperHistoryBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.EmptyViewHelper;
import com.dravovel.xlyt.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class RedPacketsHistoryActivity extends AppActivity implements View.OnClickListener {
    private EmptyViewHelper emptyViewHelper;
    private String anchorId;
    @Bind(R.id.score_tab_txt)
    TextView scoreTabTxt;
    @Bind(R.id.money_tab_txt)
    TextView moneyTabTxt;
    @Bind(R.id.score_line_view)
    View scoreLineView;
    @Bind(R.id.money_line_view)
    View moneyLineView;

    @Bind(R.id.total_txt)
    TextView totalTxt;
    @Bind(R.id.total_money_txt)
    TextView totalMoneyTxt;

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private RedpaperHistoryAdapter adapter;
    private RedpaperHistoryAdapter moneyAdapter;
    List<RedpaperHistoryBean.ReadpaperHistoryItem> historyList = new ArrayList<>();//礼币记录列表
    List<RedpaperHistoryBean.ReadpaperHistoryItem> moneyList = new ArrayList<>();//元记录列表

    /**
     * Per-tab count of non-empty pages loaded so far. A value of 0 means the next request starts
     * over and its result replaces the list; for example, a first load that returns rows moves
     * pageIndex from 0 to 1.
     */
    private int pageIndex = 0;
    private int moneyPageIndex = 0;
    /**
     * Scratch copy of the selected tab's counter, set by initData and captured for its callback.
     */
    private int currentPageIndex = 0;
    /**
     * Selected tab, 0 for the score list and 1 for the money list; every branch on it ignores
     * other values.
     */
    private int currentIndex = 0;
    /**
     * Set false when initData starts and true in both callbacks, but only the scroll handler
     * checks it; the refresh paths call initData regardless.
     */
    private boolean loadComplete = true;//用来防止上拉重复请求数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpackets_history);
        ButterKnife.bind(this);
        initHeader("红包历史记录");
        initView();
        initData();

        // This call changes nothing, because currentIndex already starts at 0; the score tab's
        // first page comes from the initData call above.
        setTab(0);
    }


    private void initView() {
        anchorId = getIntent().getStringExtra("anchorId");
        adapter = new RedpaperHistoryAdapter(this, historyList);
        // Both adapters are built once over the two lists and swapped on the ListView by setTab,
        // so each tab keeps its rows while the other is shown.
        moneyAdapter = new RedpaperHistoryAdapter(this, moneyList);
        listView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the counter makes initData send cursor 0 and makes the callback clear
                // the list before adding the new page.
                if (currentIndex == 0) {
                    pageIndex = 0;
                } else if (currentIndex == 1) {
                    moneyPageIndex = 0;
                }
                initData();
            }
        });

        scoreTabTxt.setText(Constants.scoreName);
        scoreTabTxt.setOnClickListener(this);
        moneyTabTxt.setOnClickListener(this);

        //上拉获取更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With fewer than 20 rows in the adapter currently shown, scrolling never requests
                // another page.
                if (listView.getAdapter().getCount() < 20) {//加载数据少于20時不再请求数据
                    return;
                }
                // Scroll state 0 is AbsListView.SCROLL_STATE_IDLE. Together with the last row
                // being visible and no request in flight, it loads the next page of the selected
                // tab.
                if (loadComplete && scrollState == 0 && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
                    //静止不动且listview在最低端
                    initData();
                }

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The empty view's retry resets the selected tab's counter the same way pull-to-refresh
        // does.
        emptyViewHelper = new EmptyViewHelper(this, listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                if (currentIndex == 0) {
                    pageIndex = 0;
                } else if (currentIndex == 1) {
                    moneyPageIndex = 0;
                }
                initData();
            }
        });
    }

    private void initData() {
        loadComplete = false;
        // fId is the paging cursor: the redgiftbagId of the last row already shown, or 0 to start
        // over. For example, with pageIndex 1 and a last score row whose id is 57, the request
        // sends "57"; with pageIndex 0 it sends "0" even when rows are present.
        int fId = 0;
        if (currentIndex == 0) {
            currentPageIndex = pageIndex;
            if (adapter.getList().size() > 0) {
                fId = adapter.getList().get(adapter.getList().size() - 1).getRedgiftbagId();
            }
            if (pageIndex == 0) {
                fId = 0;
            }
        } else if (currentIndex == 1) {
            currentPageIndex = moneyPageIndex;
            if (moneyAdapter.getList().size() > 0) {
                fId = moneyAdapter.getList().get(moneyAdapter.getList().size() - 1).getRedgiftbagId();
            }
            if (moneyPageIndex == 0) {
                fId = 0;
            }
        }
        // Tab and page are copied into finals so the callback updates the tab that made the
        // request, even if the user switches tabs before the reply arrives.
        final int requestIndex = currentIndex;
        final int requestPageIndex = currentPageIndex;
        new RedpaperApi().getRedpaperHistory(this, anchorId,
                String.valueOf(fId), String.valueOf(currentIndex),
                new CallBack<RedpaperHistoryBean>(this) {
                    @Override
                    public void onResultOk(RedpaperHistoryBean result) {
                        super.onResultOk(result);
                        int currentIndex = requestIndex;
                        int currentPageIndex = requestPageIndex;
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                            emptyViewHelper.setEmptyView();
                        }
                        // Page 0 means a fresh load, so the old rows are dropped before the new
                        // ones are added.
                        if (currentPageIndex == 0) {
                            if (currentIndex == 0) {
                                adapter.getList().clear();
                            } else if (currentIndex == 1) {
                                moneyAdapter.getList().clear();
                            }
                        }
                        if (result.getCon() != null) {
                            if (currentIndex == 0) {
                                adapter.getList().addAll(result.getCon());

                                // The summary line is written only while the field pageIndex is
                                // still 0. It reads the field, not the captured copy; the money
                                // tab formats its total with getFormatMoney instead.
                                if (pageIndex == 0) {
                                    totalTxt.setText("共发出" + FormatUtil.getFormatMoneyWithNoZero(result.getIntegralTotal()) + Constants.scoreName + ",共发出" + result.getCount() + "个红包");
                                }
                            } else if (currentIndex == 1) {
                                moneyAdapter.getList().addAll(result.getCon());

                                if (moneyPageIndex == 0) {
                                    totalMoneyTxt.setText("共发出" + FormatUtil.getFormatMoney(result.getIntegralTotal()) + "元" + ",共发出" + result.getCount() + "个红包");
                                }
                            }

                            // A non-empty page advances the counter, while an empty one leaves it
                            // unchanged and shows the no-more-data toast only past page 1. Trace:
                            // pages 0 and 1 both return rows, so the counter reaches 2; a third
                            // reply with no rows then shows the toast, and the counter stays 2.
                            if (result.getCon().size() > 0) {
                                currentPageIndex++;
                            } else if (currentPageIndex > 1) {
                                YToast.shortToast(RedPacketsHistoryActivity.this, getString(R.string.no_more_date_to_load));
                            }
                        }
                        // The counter is written back to the tab that made the request, and that
                        // tab's adapter redraws. A reply with a null con list leaves the counter
                        // unchanged.
                        if (currentIndex == 0) {
                            pageIndex = currentPageIndex;
                            adapter.notifyDataSetChanged();
                        } else if (currentIndex == 1) {
                            moneyPageIndex = currentPageIndex;
                            moneyAdapter.notifyDataSetChanged();
                        }
                        loadComplete = true;
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                            emptyViewHelper.setEmptyView();
                        }
                        loadComplete = true;
                    }
                });
    }

    private void setTab(int val) {
        // Selecting the tab already shown does nothing. Otherwise the colours, underline, summary
        // line and adapter are switched first.
        if (currentIndex != val) {
            if (val == 0) {
                scoreTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                moneyTabTxt.setTextColor(getResources().getColor(R.color.font_gray_dark));
                scoreLineView.setVisibility(View.VISIBLE);
                moneyLineView.setVisibility(View.INVISIBLE);

                totalTxt.setVisibility(View.VISIBLE);
                totalMoneyTxt.setVisibility(View.GONE);

                listView.setAdapter(adapter);
            } else if (val == 1) {
                scoreTabTxt.setTextColor(getResources().getColor(R.color.font_gray_dark));
                moneyTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                scoreLineView.setVisibility(View.INVISIBLE);
                moneyLineView.setVisibility(View.VISIBLE);

                totalTxt.setVisibility(View.GONE);
                totalMoneyTxt.setVisibility(View.VISIBLE);

                listView.setAdapter(moneyAdapter);
            }
            // Must be set before the initData call below, which reads currentIndex to pick the
            // list, the cursor and the request type.
            currentIndex = val;
            // The money tab is fetched only when it is opened with an empty list; later switches
            // show its cached rows.
            if (val == 1 && moneyAdapter.getList().size() == 0) {
                initData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == scoreTabTxt) {
            setTab(0);
        } else if (view == moneyTabTxt) {
            setTab(1);
        }
    }
}
