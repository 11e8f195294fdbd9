/*
 * Lists the current user's refund applications, filtered by a status spinner, and shows the refund
 * rules in a dialog. appType holds the filter code sent to WalletApi.getRefundList, and both the
 * spinner and pull-to-refresh query again with it. Each successful response replaces the adapter's
 * whole list. getRule fetches description "2" once and keeps it in rule for the question-mark
 * icon.
 */
package com.dravovel.xlyt.module.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.User.DescriptionBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.wallet.RefundListBean;
import com.dravovel.xlyt.Api.wallet.WalletApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.view.DialogShow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请退款
 */
public class WalletRefundActivity extends AppActivity {
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Handed to WalletRefundAdapter at creation; responses are written through adapter.getList()
     * rather than through this field.
     */
    private List<RefundListBean.ConBean> dataList = new ArrayList<>();
    /**
     * Spinner labels in display order: all, applied, refunding, succeeded, failed; onItemSelected
     * maps each position to the code kept in appType.
     */
    private String[] selectString = {"全部", "申请退款", "退款中", "退款成功", "退款失败"};
    private WalletRefundAdapter adapter;
    /**
     * Stays empty until getRule succeeds, so tapping the icon before then opens the dialog with an
     * empty rule.
     */
    private String rule = "";
    private String appType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_refund);
        ButterKnife.bind(this);
        initHeader("申请退款");
        initView();
    }

    private void initView() {
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.icon_question);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退款规则说明
                DialogShow.showRefundDescription(WalletRefundActivity.this, rule);
            }
        });
        //设置下拉刷新效果
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses the last spinner selection through appType instead of resetting
                // the filter.
                getRefundList(appType);
            }
        });
        //ListView滚动时的效果
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only while the first row is the top visible item, so
                // a downward swipe lower in the list scrolls it instead of refreshing.
                if (firstVisibleItem == 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        //设置筛选
        spinner.setAdapter(new ArrayAdapter<>(this,
                R.layout.simple_txt, Arrays.asList(selectString)));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Codes don't follow display order: position 1 gives "1", 2 gives "3", 3 gives
                // "2", 4 gives "4", and 0 resets appType to "". Every selection reaches the
                // getRefundList call after the switch.
                switch (position) {
                    case 0:
                        appType = "";
                        getRefundList("");
                        break;
                    case 1:
                        appType = "1";
                        break;
                    case 2:
                        appType = "3";
                        break;
                    case 3:
                        appType = "2";
                        break;
                    case 4:
                        appType = "4";
                        break;
                }
                getRefundList(appType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //初始化空view
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_common_layout);
        // ListView shows the shared empty layout whenever the adapter has no rows, including
        // before the first response arrives.
        listView.setEmptyView(emptyView);
        adapter = new WalletRefundAdapter(this, dataList);
        listView.setAdapter(adapter);
        // The first load uses "", the same value as the "全部" (all) entry, and the rules are
        // fetched once alongside it.
        getRefundList("");
        getRule();
    }

    /**
     * 查询我的退款申请列表
     */
    private void getRefundList(String type) {
        WalletApi walletApi = new WalletApi();
        walletApi.getRefundList(this, UserInfo.getUser().getId(), type, "0", new CallBack<RefundListBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                // Stops the refresh indicator on an empty response as well as on success;
                // swipeLayout is checked for null before use.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResultOk(RefundListBean result) {
                super.onResultOk(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                // Replaces rather than appends: a refresh or new filter discards the previous rows
                // before the adapter is notified.
                adapter.getList().clear();
                adapter.getList().addAll(result.getCon());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 退款规则
     */
    private void getRule() {
        UserApi userApi = new UserApi();
        userApi.selectDescription(this, "2", new CallBack<DescriptionBean>(this) {
            @Override
            public void onResultOk(DescriptionBean result) {
                super.onResultOk(result);
                // Both the result and its object are checked, so a missing description leaves rule
                // at its previous value, which is empty on first load.
                if (result != null && result.getObject() != null) {
                    rule = result.getObject().getDescription();
                }
            }
        });
    }
}
