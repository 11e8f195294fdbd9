/*
 * Shows a paged list of system notices with pull-to-refresh and load-more. initData reads the read
 * flag, wires the refresh layout and the adapter, then requests page 1 behind the loading state.
 * Every request goes through reqContents, which sends the current page, page size and read flag.
 * handleMessage replaces the list for page 1 or appends later pages, and tells the adapter whether
 * more may follow. Tapping a row opens NoticeSysSecondActivity for that notice's id.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.mine.NoticeMessage;
import com.calratra.radiopeanut.mvp.presenter.NoticePresenter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.UserHeadAdapter;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 系统通知活动类
 */
public class NoticeSystemActivity extends BaseActivity<NoticePresenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Put in arg1 so handleMessage accepts only replies to this screen's list request.
     */
    private static final int GET_SYS_NOTICE = 0x110;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.common_list)
    RecyclerView mList;
    @BindView(R.id.view_main)
    SmartRefreshLayout mSwipeLayout;
    /**
     * One-based page number, set back to 1 by refresh and raised by load-more before each request.
     */
    private int page = 1;
    /**
     * Page size sent as pcount on every request.
     */
    public static final int COUNT = 20;
    private UserHeadAdapter mAdapter;
    /**
     * Read from the "read" extra (default 0) and sent unchanged as is_read on every page request.
     */
    private int isRead;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_notice_system;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isRead = getIntent().getIntExtra("read", 0);
        initSwipeRefresh();
        initView();
        reqDataWithProgressView();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public NoticePresenter obtainPresenter() {
        return new NoticePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * 初始化swipe刷新
     */
    private void initSwipeRefresh() {
        // Without the refresh layout the screen still loads, just without pull-to-refresh.
        if (mSwipeLayout == null) {
            return;
        }
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page is reset before the request so handleMessage replaces the list instead of
                // appending.
                page = 1;
                reqContents();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTitleBar.setTitle("系统消息");
        mAdapter = new UserHeadAdapter();
        // The adapter watches mList's scrolling and calls onLoadMoreRequested near the end.
        mAdapter.setOnLoadMoreListener(this, mList);
        mAdapter.setOnItemClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
    }

    /**
     * Used only for the first load, so the loading state appears once and later refreshes keep the
     * list on screen.
     */
    private void reqDataWithProgressView() {
        stateLoading();
        page = 1;
        reqContents();
    }

    private void reqContents() {
        CommonParam param = new CommonParam();
        // For the third page the request carries p "3", pcount "20" and the read flag as text.
        param.put("p", page + "");
        param.put("pcount", COUNT + "");
        param.put("is_read", isRead + "");
        Message message = Message.obtain(this);
        message.arg1 = GET_SYS_NOTICE;
        mPresenter.getNoticeSystenm(message, param);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Runs for every reply, including failures, so the refresh spinner always stops.
        if (null!=mSwipeLayout) {
            mSwipeLayout.finishRefresh();
        }
        // Only replies with 1001 are handled; any other reply leaves the current state view
        // unchanged.
        if (message.what==1001) {
                if (message.arg1 == GET_SYS_NOTICE) {
                    stateMain();
                    List<NoticeMessage> datas = (List<NoticeMessage>) message.obj;
                    // Page 1 replaces the adapter data, even with an empty or null list, which
                    // clears old rows on refresh.
                    if (page == 1) {
                        mAdapter.setNewData(datas);
                    } else {
                        // An empty later page adds nothing, and page is not lowered back.
                        if (datas == null || datas.isEmpty()) {
                        } else {
                            mAdapter.addData(datas);
                        }
                    }
                    // Any non-empty page allows another load-more, even a short one. For example,
                    // 5 rows on page 2 trigger a request for page 3, and its empty reply ends
                    // paging through loadMoreEnd.
                    if (datas != null && datas.size() > 0) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
        }

    }


    /**
     * Restarts from page 1 without showing the loading state.
     */
    @Override
    public void onRefresh() {
        page = 1;
        reqContents();
    }


    @Override
    public void onLoadMoreRequested() {
        // Page is raised before the request, so handleMessage sees the new page and appends.
        page++;
        reqContents();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as the adapter index; only the item's id is passed to the
        // detail screen.
        NoticeMessage item = mAdapter.getItem(position);
        NoticeSysSecondActivity.launch(this, item.id);
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }
}
