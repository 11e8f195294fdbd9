/*
 * Shows a paged list of the user's fans with pull-to-refresh and load-more, and lets the user
 * follow or unfollow a fan from a row's button. initData reads the read flag from the intent,
 * wires the refresh layout and the adapter, and then asks for the current page. Every request goes
 * through reqContents, which sends page, COUNT and is_read to NoticePresenter. Replies come back
 * in handleMessage: page 1 replaces the list, later pages append, and an empty page ends
 * load-more. Follow changes store the tapped row in mLastClickPosition so that the reply can
 * update that row's both flag.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SwipeBackBaseActivity;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.presenter.NoticePresenter;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.NoticeMyFanAdapter;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class NoticeMyFansActivity extends SwipeBackBaseActivity<NoticePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Stored as msg.arg1 on list requests so that handleMessage can tell their replies apart from
     * follow replies, which use arg1 14 and 15.
     */
    private static final int GET_MY_FANS = 0x110;

    @BindView(R.id.recyclerView)
    RecyclerView mList;
    @BindView(R.id.view_main)
    SmartRefreshLayout mSwipeLayout;

    // 当前页
    private int page = 1;
    /**
     * Page size, sent as pcount with every request.
     */
    public static final int COUNT = 20;
    private NoticeMyFanAdapter mAdapter;
    /**
     * Gets the value from the launch extras. Without any extras it keeps its default of 0; with
     * extras that lack the key it becomes -1. In every case it is sent as is_read.
     */
    private int is_read;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the activity from a context that is not an activity.
     */
    public static void launch(Context context, int read) {
        Bundle bundle = new Bundle();
        bundle.putInt("read", read);
        Intent intent = new Intent(context, NoticeMyFansActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns false when there are no extras or the key is absent. is_read is assigned before the
     * -1 check, so in that case it keeps -1.
     */
    private boolean parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return false;
        }

        is_read = bundle.getInt("read", -1);
        if (-1 == is_read) {
            return false;
        }

        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        parseIntent();
        initSwipeRefresh();
        titleBar.setTitle("我的粉丝");
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoticeMyFanAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);

        // Ties load-more to mList; each trigger calls onLoadMoreRequested, which moves page
        // forward.
        mAdapter.setOnLoadMoreListener(this, mList);
        mList.setAdapter(mAdapter);

        // Shows the loading state first; handleMessage switches to stateMain when a page-1 reply
        // arrives.
        reqDataWithProgressView();
    }

    private void initSwipeRefresh() {
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新回调
                // 从第一页开始
                page = 1;
                // The reply is handled as page 1, so it replaces the list and stops the refresh
                // animation.
                reqContents();
            }
        });
    }

    private void reqDataWithProgressView() {
        stateLoading();
        reqContents();
    }

    /**
     * Values go as strings; for example, page 3 gives p="3" and pcount="20". The reply is later
     * read through its what, arg1 and obj.
     */
    private void reqContents() {

        CommonParam commonParam = new CommonParam();
        commonParam.put("p", "" + page);
        commonParam.put("pcount", "" + COUNT);
        commonParam.put("is_read", "" + is_read);
        Message msg = Message.obtain(this);
        msg.arg1 = GET_MY_FANS;
        mPresenter.getNoticeMyFan(msg, commonParam);
    }

    /**
     * Retries the current page, which is not reset to 1, and shows the loading state again.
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
    public NoticePresenter obtainPresenter() {
        return new NoticePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Row of the last follow-button tap, -1 until the first tap. Replies with arg1 14 or 15 change
     * the row stored here.
     */
    private int mLastClickPosition = -1;

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message msg) {
        // Only replies whose what is 1001 are handled. Any other reply is ignored, and the loading
        // or refresh state stays as it is.
        if (msg.what == 1001) {

            if (msg.arg1 == GET_MY_FANS) {

                // The choice depends on page when the reply arrives; for example, after one
                // load-more page is 2, so that reply is appended.
                if (page == 1) {
                    List<UserBean> itemList = (List<UserBean>) msg.obj;
                    if (mSwipeLayout != null) {
                        mSwipeLayout.finishRefresh();
                    }

                    // Runs even when the list is null or empty and replaces all previous rows.
                    stateMain();
                    mAdapter.setNewData(itemList);

                } else {
                    List<UserBean> itemList = (List<UserBean>) msg.obj;
                    // A later page that is null or empty adds nothing.
                    if (itemList != null && !itemList.isEmpty()) {
                        mAdapter.addData(itemList);
                    }

                }
                List<UserBean> itemList = (List<UserBean>) msg.obj;


                // Any non-empty page, even one shorter than COUNT, keeps load-more open; only a
                // null or empty page ends it. For example, with COUNT 20, a page of 5 still allows
                // another request, and only when that one comes back empty does loadMoreEnd run.
                if (itemList != null && itemList.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else if (msg.arg1 == 14) {
                // Sets both to 1 on the stored row and redraws only that row; arg1 15 below sets
                // it to 0 the same way.
                UserBean userBean = mAdapter.getItem(mLastClickPosition);
                userBean.both = 1;
                mAdapter.notifyItemChanged(mLastClickPosition);
            } else if (msg.arg1 == 15) {
                UserBean userBean = mAdapter.getItem(mLastClickPosition);
                userBean.both = 0;
                mAdapter.notifyItemChanged(mLastClickPosition);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moved forward before the request is sent, so the reply for page 2 is appended. A failed
        // request does not move it back.
        page = page + 1;
        reqContents();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserBean userBean = mAdapter.getItem(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only the tv_attention child is handled. When both is 1, a confirmation dialog opens.
        // Otherwise, with a valid login the follow request is sent at once, and without one the
        // login screen opens.
        if (view.getId() == R.id.tv_attention) {
            mLastClickPosition = position;
            final UserBean userBean = mAdapter.getItem(position);
            if (userBean.both == 1) {
                // The labels are set so that the button wired to onCancle carries the confirm
                // text. That is why the removal request is sent from onCancle and onSure does
                // nothing.
                TipsDialog tipsDialog = new TipsDialog.Builder(this)
                        .setSwitch(true)
                        .setCancleText("确认")
                        .setConfirmText("取消")
                        .setContent("是否取消关注？")
                        .build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {
                        CommonParam commonParam = new CommonParam();
                        // userBean is final and captured, so the request uses the fan from the
                        // tapped row even if the user waits before answering.
                        commonParam.put("f_uid", userBean.id);
                        mPresenter.delAttention(me.jessyan.art.mvp.Message.obtain(NoticeMyFansActivity.this), commonParam);
                    }
                });
                tipsDialog.show();
            } else {
                if (LoginManager.getInstance().isLoginValid()) {
                    CommonParam commonParam = new CommonParam();
                    commonParam.put("f_uid", userBean.id);
                    // No arg1 is set here; the reply updates the row stored in mLastClickPosition.
                    mPresenter.addAttention(me.jessyan.art.mvp.Message.obtain(this), commonParam);
                } else {
                    LoginActivity.launch(this);
                }
            }

        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Reuses the activity_notice_cityheadline layout. It must contain recyclerView, view_main
        // and titleBar, because the binding requires all three.
        return R.layout.activity_notice_cityheadline;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }
}
