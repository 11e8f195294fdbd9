/*
 * Shows like notifications as a paged list; tapping a row opens the profile of the user in it.
 * initData wires up the adapter and fires the first request. reqContents asks NoticePresenter for
 * the current page of COUNT items, and handleMessage replaces the rows on page 1 or appends later
 * pages. Pull-to-refresh resets page to 1 and onLoadMoreRequested increments it, so page names the
 * latest request.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SwipeBackBaseActivity;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.mine.Love;
import com.calratra.radiopeanut.mvp.presenter.NoticePresenter;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.NoticeLoveAdapter;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class NoticeLoveActivity extends SwipeBackBaseActivity<NoticePresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size, sent as "pcount".
     */
    public static final int COUNT = 20;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mList;
    @BindView(R.id.view_main)
    SmartRefreshLayout mSwipeLayout;

    private NoticeLoveAdapter mAdapter;
    /**
     * 1-based page counter shared by refresh, load-more and handleMessage.
     */
    private int page = 1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start it from a context that is not an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NoticeLoveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initSwipeRefresh();
        titleBar.setTitle("点赞通知");
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoticeLoveAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mList);
        mList.setAdapter(mAdapter);
        reqDataWithProgressView();
    }

    private void initSwipeRefresh() {
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page makes handleMessage replace the list and finish the refresh.
                page = 1;
                reqContents();
            }
        });
    }

    /**
     * Shows the loading state until handleMessage calls stateMain for page 1.
     */
    private void reqDataWithProgressView() {
        stateLoading();
        reqContents();
    }

    /**
     * For page 2 the request carries p=2 and pcount=20.
     */
    private void reqContents() {
        CommonParam param = new CommonParam();
        param.put("p", page + "");
        param.put("pcount", COUNT + "");
        mPresenter.getNoticeLove(Message.obtain(this), param);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_notice_cityheadline;
    }

    /**
     * Repeats the loading request with the current page value.
     */
    public void onClickEmpty() {
        reqDataWithProgressView();
    }

    @Override
    protected void onDestroy() {
        mList = null;
        super.onDestroy();
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public NoticePresenter obtainPresenter() {
        return new NoticePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // 1001 carries a List of Love. On page 1 it leaves the loading state, stops the refresh
        // and replaces the rows, even when the list is null.
        if (msg.what == 1001) {
            List<Love> list = (List<Love>) msg.obj;
            if (page == 1) {
                stateMain();
                if (mSwipeLayout != null) {
                    mSwipeLayout.finishRefresh();
                }
                mAdapter.setNewData(list);
            } else {
                if (list != null && !list.isEmpty()) mAdapter.addData(list);
            }
            // An empty or null page ends load-more; for example, page 4 returning 0 rows calls
            // loadMoreEnd.
            if (list != null && list.size() > 0) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Love bean = mAdapter.getItem(position);
        if (bean != null) {
            // Rows without a user open nothing; the user id is converted with Long.valueOf before
            // PersonHomeActivity.launch.
            if (bean.user != null){
                PersonHomeActivity.launch(this, Long.valueOf(bean.user.id), null);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        reqContents();
    }
}
