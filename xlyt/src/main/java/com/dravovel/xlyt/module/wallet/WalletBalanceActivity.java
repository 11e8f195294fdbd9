/*
 * Cash balance screen: shows the cached balance, lists cash records with pull-to-refresh, and
 * gates withdrawal. initData fetches records, balance and the minimum withdrawal amount, then
 * refreshes the list, the balance text and the button style. The withdraw button and the top-right
 * menu route the user through the same checks: the Alipay account must exist and a withdrawal
 * password must be set before withdrawing, refunding or editing the account. Otherwise they send
 * the user to add the account or set a password.
 */
package com.dravovel.xlyt.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.wallet.CashRecordBean;
import com.dravovel.xlyt.Api.wallet.WalletApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.webinfo.ClickType;
import com.dravovel.xlyt.components.webinfo.WebPopupWinManager;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.user.findpassword.FindPasswordStep1Activity;
import com.dravovel.xlyt.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletBalanceActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.withdraw_btn)
    Button withdrawBtn;

    private WalletBalanceRecordAdapter adapter;
    private List<CashRecordBean.CashListBean> dataList = new ArrayList<>();
    /**
     * Zero means the next successful load replaces the list instead of appending; it grows by one
     * for each non-empty page received.
     */
    private int pageIndex = 0;
    /**
     * False while a getCashRecord request is in flight, set back to true when it returns with a
     * result or with nothing.
     */
    private boolean loadComplete = true;
    /**
     * Stays 0.0 until the first successful load, so before then only a non-positive balance greys
     * the button.
     */
    private double withdrawminCash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_balance_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("现金");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);
        rightImg.setImageResource(R.drawable.play_song_more);
        // setOnClickListener makes a view clickable, so the setClickable(false) below must run
        // after it to keep the button inert until data arrives.
        withdrawBtn.setOnClickListener(this);

        adapter = new WalletBalanceRecordAdapter(this, dataList);
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from the first page, so the reply replaces the
                // current rows.
                pageIndex = 0;
                WalletBalanceActivity.this.initData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Experts and users whose role is 1 never see the withdraw button.
        if (UserInfo.isExpert() || UserInfo.getUser().getRole() == 1) {
            withdrawBtn.setVisibility(View.GONE);
        } else {
            withdrawBtn.setVisibility(View.VISIBLE);
        }
        withdrawBtn.setClickable(false);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cached balance on every resume, before any new server value arrives.
        moneyTxt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance()));
        setWithdrawBtnState();
    }

    private void setWithdrawBtnState() {
        // Example: balance 5 with a minimum of 10 gives the grey style; balance 20 gives the
        // primary style. Only the background changes; clicks are filtered in onClick.
        if (UserInfo.getBalance() <= 0d || UserInfo.getBalance() < withdrawminCash) {
            withdrawBtn.setBackgroundResource(R.drawable.shape_corner_gray);
        } else {
            withdrawBtn.setBackgroundResource(R.drawable.shape_corner_primary);
        }
    }

    private void initData() {
        loadComplete = false;
        WalletApi walletApi = new WalletApi();
        walletApi.getCashRecord(this, UserInfo.getAnchorId(),
                UserInfo.getUser().getId(),
                new CallBack<CashRecordBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        if (null != swipeLayout)
                            swipeLayout.setRefreshing(false);
                        loadComplete = true;
                    }

                    @Override
                    public void onResultOk(CashRecordBean result) {
                        super.onResultOk(result);
                        if (null != swipeLayout)
                            swipeLayout.setRefreshing(false);
                        // The first successful reply enables the withdraw button, which initView
                        // left inert.
                        withdrawBtn.setClickable(true);
                        // The server's withdrawable cash becomes the cached balance, so onResume
                        // and onClick see the same value.
                        UserInfo.setBalance(result.getWithdrawCash());
                        moneyTxt.setText(FormatUtil.getFormatMoney(UserInfo.getBalance()));
                        if(result.getCashList()!=null) {
                            //有数据
                            if (pageIndex == 0)
                                adapter.getList().clear();
                            adapter.getList().addAll(result.getCashList());
                            adapter.notifyDataSetChanged();
                            // A non-empty page moves pageIndex forward; an empty one after the
                            // first page shows the no-more-data toast, while an empty first page
                            // just leaves the list empty.
                            if (result.getCashList().size() > 0) {
                                pageIndex = pageIndex + 1;
                            } else {
                                if (pageIndex > 0) {
                                    //没有更多数据了
                                    YToast.shortToast(WalletBalanceActivity.this, getString(R.string.no_more_date_to_load));
                                }
                            }
                        }
                        loadComplete = true;
                        // The minimum is stored before setWithdrawBtnState so the button style
                        // uses the value just received.
                        withdrawminCash = result.getWithdrawMinCash();
                        setWithdrawBtnState();
                    }
                });
    }

    /**
     * Shows the balance menu anchored to the header's right image and starts the screen that
     * matches the chosen item.
     */
    private void initPopUpWindow() {
        WebPopupWinManager.showBalanceMenu(this, rightImg, new WebPopupWinManager.OnItemClickListener() {
            @Override
            public void onClick(ClickType type) {
                if (type == ClickType.BALANCE_RECOD) {
                    startActivity(WalletWithDrawRecordActivity.class);
                } else if (type == ClickType.BALANCE_PWD) {
                    if (UserInfo.hasPayPwd()) {
                        startActivity(WalletPwdMainActivity.class);
                    } else {
                        startActivity(new Intent(WalletBalanceActivity.this, FindPasswordStep1Activity.class).putExtra("PwdType", PwdType.TYPE_NEW_PWD));
                    }
                } else if (type == ClickType.BALANCE_REQ_BACK) {
                    // Refund needs an Alipay account and a withdrawal password; a missing account
                    // opens the add screen, a missing password opens the new-password flow, and
                    // missing pay info does nothing.
                    if (UserInfo.getInfo().getCon() != null && UserInfo.getInfo().getCon().getAlipayInfo() != null) {
                        if (!TextUtils.isEmpty(UserInfo.getInfo().getCon().getAlipayInfo().getAlipayAccount())) {
                            if (!TextUtils.isEmpty(UserInfo.getInfo().getCon().getAlipayInfo().getWithdrawalPass())) {
                                startActivity(new Intent(WalletBalanceActivity.this, WalletRefundActivity.class));
                            } else {
                                startActivity(new Intent(WalletBalanceActivity.this, FindPasswordStep1Activity.class).putExtra("PwdType", PwdType.TYPE_NEW_PWD));
                            }
                        } else {
                            startActivity(new Intent(WalletBalanceActivity.this, WalletAddAlipayActivity.class));
                        }
                    }
                } else if (type == ClickType.BALANCE_ACCOUNT) {
                    // Same checks as refund, but with both present it opens the Alipay screen with
                    // type 0 to change the existing account.
                    if (UserInfo.getInfo().getCon() != null && UserInfo.getInfo().getCon().getAlipayInfo() != null) {
                        if (!TextUtils.isEmpty(UserInfo.getInfo().getCon().getAlipayInfo().getAlipayAccount())) {
                            if (!TextUtils.isEmpty(UserInfo.getInfo().getCon().getAlipayInfo().getWithdrawalPass())) {
                                startActivity(new Intent(WalletBalanceActivity.this, WalletAddAlipayActivity.class).putExtra("type", 0));
                            } else {
                                startActivity(new Intent(WalletBalanceActivity.this, FindPasswordStep1Activity.class).putExtra("PwdType", PwdType.TYPE_NEW_PWD));
                            }
                        } else {
                            startActivity(new Intent(WalletBalanceActivity.this, WalletAddAlipayActivity.class));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == withdrawBtn) {
            // A non-positive balance does nothing, and a balance below the minimum only shows a
            // toast naming that minimum.
            if (UserInfo.getBalance() <= 0d) {
                //返回
            } else if (UserInfo.getBalance() < withdrawminCash) {
                YToast.shortToast(WalletBalanceActivity.this, "小于最小提现金额" + withdrawminCash + "元");
            } else {
                if (UserInfo.getInfo().getCon() != null && UserInfo.getInfo().getCon().getAlipayInfo() != null) {
                    if (!TextUtils.isEmpty(UserInfo.getInfo().getCon().getAlipayInfo().getAlipayAccount())) {
                        if (!TextUtils.isEmpty(UserInfo.getInfo().getCon().getAlipayInfo().getWithdrawalPass())) {
                            // The minimum is passed as the "min" extra to the withdraw screen.
                            startActivity(new Intent(WalletBalanceActivity.this, WalletWithDrawActivity.class).putExtra("min", withdrawminCash));
                        } else {
                            startActivity(new Intent(WalletBalanceActivity.this, FindPasswordStep1Activity.class).putExtra("PwdType", PwdType.TYPE_NEW_PWD));
                        }
                    } else {
                        startActivity(new Intent(WalletBalanceActivity.this, WalletAddAlipayActivity.class));
                    }
                }
            }
        } else if (v == rightTxt) {

        } else if (v == rightImg) {
            initPopUpWindow();
        }
    }
}
