/*
 * Shows a paged, vertical ranking of reward contributors for one host, with a header line giving
 * the total and a user-info dialog on row taps. launch puts an int host id in the intent, and
 * initData reads it back, sets up refresh, the adapter and the header, then shows the loading
 * state and calls reqData. Pull-to-refresh resets mPage to 1, and load-more increments it.
 * handleMessage gets the presenter's RewardRankList, updates the header total and fills or extends
 * the list. mPage is shared by reqData, handleMessage and onLoadMoreRequested.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.YDZBRewardRankAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveHostInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RewardRankInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RewardRankList;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.UserInfoDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 榜单
 */
public class YDZBRewardRankActivity extends BaseActivity<YDZBPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private static final int GET_LIST = 0x110;
    /**
     * Intent key shared by launch and initData.
     */
    private static final String KEY_HOST_USER_ID = "HOST_USER_ID";
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    private YDZBRewardRankAdapter mAdapter;

    private int mPage = 1;
    private int COUNT = 8;
    private String mLiveId;
    /**
     * Host id from the intent; 0 when the extra is absent.
     */
    private int mHostUserId;
    /**
     * Header text view found by initHeader and written by handleMessage.
     */
    private TextView mTotalBeans;
    private int type;
    private int rgType;


    public static void launch(Context context, int hostUserId) {
        Intent intent = new Intent(context, YDZBRewardRankActivity.class);
        intent.putExtra(KEY_HOST_USER_ID, hostUserId);
        context.startActivity(intent);
    }

    /**
     * 设置刷新功能
     */
    private void initRefresh() {
        refreshLayout.setBackgroundColor(0xFFF7F7F7);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
        // Checked because the runnable fires 500 ms later, possibly after the views are unbound.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.setHeaderInsetStart(SmartUtil.px2dp(44));
                }
            }
        }, 500);
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    /**
     * Ends the refresh animation and resets the tip text after 500 ms, if the view is still bound.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        tipsTv.setText("松开即可刷新");
                    }
                }
            }, 500);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData(savedInstanceState);
        // Defaults to 0 when the launch intent has no host id.
        mHostUserId = getIntent().getIntExtra(KEY_HOST_USER_ID, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(0xFF000000);
        initRefresh();
        mAdapter = new YDZBRewardRankAdapter(1);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        // The header returned by initHeader stays above the rows and holds mTotalBeans.
        mAdapter.setHeaderView(initHeader());
        mAdapter.setOnItemClickListener(this);
        //布局类型
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        stateLoading();
        reqData();
    }

    /**
     * Inflates the header and keeps its total_reward text view for handleMessage.
     */
    private View initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.recycler_header_reward_rank, null);
        mTotalBeans = view.findViewById(R.id.total_reward);
        return view;
    }

    /**
     * Passes values as ints, where the record screen passes strings; the request is skipped when
     * there is no presenter.
     */
    private void reqData() {
        Message mes = Message.obtain(this);
        mes.arg1 = GET_LIST;
        CommonParam commonParam = new CommonParam();
        commonParam.put("type", type);
        commonParam.put("rg_type", rgType);
        commonParam.put("live_id", mLiveId);
        commonParam.put("host_userid", mHostUserId);
        commonParam.put("page", mPage);
        commonParam.put("pcount", COUNT);
        if (mPresenter != null) {
            mPresenter.getRewardRankList(mes, commonParam);
        }
    }


    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (1001 == msg.what) {
            if (GET_LIST == msg.arg1) {
                finishRefresh();
                // The header total is rewritten on every successful page, so the latest reply's
                // all_coin_num is shown. Example: all_coin_num 1200 gives "总贡献1200花生币".
                RewardRankList rewardRankList = (RewardRankList) msg.obj;
                if (mTotalBeans != null) {
                    mTotalBeans.setText("总贡献" + rewardRankList.all_coin_num + "花生币");
                }
                List<RewardRankInfo> recordList = rewardRankList.data;
                // Page 1 always calls setNewData, so a refresh that returns no rows replaces the
                // old ones; later pages append only when non-empty.
                if (mPage == 1) {
                    stateMain();
                    mAdapter.setNewData(recordList);
                } else {
                    if (recordList != null && recordList.size() > 0) {
                        mAdapter.addData(recordList);
                    }
                }
                // An empty page ends load-more; a failed later page lowers mPage again, so the
                // next load-more retries it.
                if (recordList != null && recordList.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        } else {
            // A failed first page shows the error state and stops the refresh; a failed later page
            // keeps the rows and marks load-more as failed.
            if (GET_LIST == msg.arg1) {
                if (mPage == 1) {
                    stateError();
                    finishRefresh();
                } else {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        }

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Increments mPage before the request; a failed reply steps it back.
        mPage++;
        reqData();
    }

    /**
     * Looks up the tapped row and opens UserInfoDialog for its uid_info. isSelf is true only when
     * the login is valid and the row's userid equals the logged-in user's id, so a guest always
     * gets false.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RewardRankInfo info = mAdapter.getItem(position);
        if (info != null) {
            LiveHostInfo userInfo = info.uid_info;
            boolean isSelf = false;
            if (LoginManager.getInstance().isLoginValid()) {
                if (userInfo.userid.equals(LoginManager.getInstance().getUser().id)) {
                    isSelf = true;
                }
            }
            (new UserInfoDialog(this, userInfo, isSelf)).show();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ydzbreward_rank;
    }
}
