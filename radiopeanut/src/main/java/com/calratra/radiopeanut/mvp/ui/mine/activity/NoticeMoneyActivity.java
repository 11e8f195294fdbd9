/*
 * Shows a paged list of point records with a points total above them. It extends BaseActivity
 * rather than the swipe-back base used by the other notice screens. reqContents sends the page and
 * COUNT to NoticePresenter.getMoneyNotice. handleMessage reads a Mony that holds the total in
 * money and the rows in data: page 1 sets both, and later pages only append rows.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.reward.Money;
import com.calratra.radiopeanut.mvp.modle.reward.Mony;
import com.calratra.radiopeanut.mvp.presenter.NoticePresenter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.NoticeMoneyAdapter;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class NoticeMoneyActivity extends BaseActivity<NoticePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Page size, sent as "pcount".
     */
    public static final int COUNT = 20;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.recyclerView)
    RecyclerView mList;
    @BindView(R.id.view_main)
    SmartRefreshLayout mSwipeLayout;
    private NoticeMoneyAdapter mAdapter;
    /**
     * 1-based page index; page 1 replaces the rows and updates the total, and later pages append.
     */
    private int page = 1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NoticeMoneyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initSwipeRefresh();
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoticeMoneyAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mList);
        mList.setAdapter(mAdapter);
        reqDataWithProgressView();
    }

    private void reqDataWithProgressView() {
        stateLoading();
        reqContents();
    }

    private void reqContents() {
        CommonParam param = new CommonParam();
        param.put("p", page + "");
        param.put("pcount", COUNT + "");
        mPresenter.getMoneyNotice(Message.obtain(this), param);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_noticementy;
    }

    public void onClickEmpty() {
        reqDataWithProgressView();
    }

    @Override
    protected void onDestroy() {
        // Ends any pending refresh, marked as unsuccessful, before the screen goes away.
        if(mSwipeLayout != null) {
            mSwipeLayout.finishRefresh(false);
        }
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

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            // The score label is rewritten only on page 1, so load-more pages keep the total shown
            // by the first page.
            Mony money = (Mony) msg.obj;
            List<Money> list = money.data;
            if (page == 1) {
                stateMain();
                scoreTv.setText("积分：" + money.money);
                mAdapter.setNewData(list);
            } else {
                if (list != null && !list.isEmpty()) mAdapter.addData(list);
            }
            // A non-empty page allows another load-more; an empty or null data list calls
            // loadMoreEnd, for example page 2 with 0 records.
            if (list != null && list.size() > 0) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        reqContents();
    }

    /**
     * Resets to page 1 so the next answer replaces both the rows and the total, without showing
     * the loading state.
     */
    public void onRefresh() {
        page = 1;
        reqContents();
    }

    private void initSwipeRefresh() {
    }
}
