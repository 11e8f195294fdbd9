/*
 * Shows the user's score total and a paged list of score records, with pull-to-refresh and
 * load-more. initData sets up the list and fires two requests, one for the record list and one for
 * the wealth info. Both are answered in handleMessage, which tells them apart by arg1. On success,
 * the loading state gives way to the main view only after both first replies arrive, tracked by
 * mIsFirst and mIsOtherReady. The page field is shared by refresh, load-more and the error path.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.reward.Money;
import com.calratra.radiopeanut.mvp.modle.reward.Mony;
import com.calratra.radiopeanut.mvp.modle.reward.WealthInfo;
import com.calratra.radiopeanut.mvp.presenter.RewardPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyWalletActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.NoticeMoneyAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MyScoreFragment extends SimpleFragment<RewardPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * These arg1 tags tell the presenter replies apart in handleMessage.
     */
    private static final int GET_WEALTH_IFNO = 0x110;
    private static final int GET_LOG_LIST = 0x111;
    /**
     * Page size; it matches the "pcount" value sent, and any page shorter than this ends
     * load-more.
     */
    public static final int COUNT = 10;

    @BindView(R.id.recyclerView)
    RecyclerView mList;
    private NoticeMoneyAdapter mAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    
    private int page = 1;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_score, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NoticeMoneyAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mList);
        mList.setAdapter(mAdapter);
        // The first load shows the loading state and fetches both the record list and the wealth
        // info.
        reqDataWithProgressView();
    }

    private void initRefresh(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and reloads only the record list, not the
                // wealth info.
                page = 1;
                reqContents();
            }
        });
    }

    private void finishRefresh(){
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }
    // 积分列表与财富信息两个请求都返回后才切到主界面
    private boolean mIsFirst = true;
    /**
     * Set by whichever of the two first replies comes first, so the second one calls stateMain.
     * Once set it stays true, so later page-1 replies switch to the main view directly.
     */
    private boolean mIsOtherReady = false;

    private void reqDataWithProgressView() {
        stateLoading();
        reqContents();
        CommonParam commonParam = new CommonParam();
        // Wealth info is requested with type 2.
        commonParam.put("type", 2);
        Message msg = Message.obtain(this);
        msg.arg1 = GET_WEALTH_IFNO;
        mPresenter.getWealthInfo(msg, commonParam);
    }

    private void reqContents() {
        CommonParam commonParam = new CommonParam();
        // The page is read at send time, so callers must set page before calling this.
        commonParam.put("p", page + "");
        commonParam.put("pcount", "10");
        Message msg = Message.obtain(this);
        msg.arg1 = GET_LOG_LIST;
        mPresenter.getMoneyNotice(msg, commonParam);
    }

    public void onClickEmpty() {
        reqDataWithProgressView();
    }

    @Override
    public void onDetach() {
        mList = null;
        super.onDetach();
    }

    @Override
    public RewardPresenter obtainPresenter() {
        return new RewardPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001){
            if (GET_LOG_LIST == message.arg1) {
                Mony mmoney = (Mony) message.obj;
                // A non-empty red_env value goes to the title bar of the wallet screen, so the
                // host must be a MyWalletActivity.
                if (!TextUtils.isEmpty(mmoney.red_env)) {
                    MyWalletActivity newsWenDaActivity = (MyWalletActivity) getActivity();
                    newsWenDaActivity.setTitleBarRight(mmoney.red_env);
                }
                List<Money> messages = mmoney.data;
                // Page 1 also carries the score total and replaces the list; later pages only
                // append data that is not empty.
                if (page == 1) {
                    finishRefresh();
                    scoreTv.setText("我的积分："+mmoney.money);
                    if (mIsFirst) {
                        if (mIsOtherReady) {
                            stateMain();
                        } else {
                            mIsOtherReady = true;
                        }
                    } else {
                        stateMain();
                    }
                    mAdapter.setNewData(messages);
                } else {
                    if (messages != null && !messages.isEmpty()) {
                        mAdapter.addData(messages);
                    }
                }
                // Fewer rows than COUNT means the last page: 7 rows end load-more, while 10 rows
                // leave it open for the next page.
                if (messages == null || messages.size() < COUNT) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                
            }else if (GET_WEALTH_IFNO == message.arg1 && message.what == 1001) {
                WealthInfo wealthInfo = (WealthInfo) message.obj;
                // The wealth reply also ends a refresh and counts toward the ready check.
                finishRefresh();
                if (mIsFirst) {
                    if (mIsOtherReady) {
                        stateMain();
                    } else {
                        mIsOtherReady = true;
                    }
                } else {
                    stateMain();
                }
            }
        } else {
            finishRefresh();
            // A failed later page rolls page back so load-more retries it: if page 3 fails, page
            // becomes 2, and the next onLoadMoreRequested asks for 3 again.
            if (GET_LOG_LIST == message.arg1 && page > 1) {
                page--;
                mAdapter.loadMoreComplete();
            }
            // Any failure leaves the loading state, so the screen is not left showing it.
            stateMain();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request, and the error path in handleMessage undoes this if
        // the request fails.
        page++;
        reqContents();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void setData(Object data) {

    }

}
