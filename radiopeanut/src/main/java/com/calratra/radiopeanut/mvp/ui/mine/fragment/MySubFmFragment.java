/*
 * Shows the signed-in user's subscribed radio channels in a paged list and lets the user
 * unsubscribe from a row. initData sets up the refresh layout, list and adapter, then calls
 * reqData, which asks PersonPresenter for one page. handleMessage gets the reply and uses mPage to
 * decide whether to replace the rows or append them. Pull-to-refresh, tag "15" events and
 * subscription-change replies each reset mPage to 1 and reload. mPage and maxId are shared by
 * every request path, so each path must set mPage before calling reqData.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorFmEntity;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.LiveAdapter;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * Subscribed radio list, loaded in pages of PAGE_COUNT items; each row has a control that
 * unsubscribes.
 */
public class MySubFmFragment extends SimpleFragment<PersonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener
        , BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Written into arg1 of each list request so that handleMessage can tell list replies apart
     * from other replies.
     */
    private static final int GET_DATA = 272;
    private static final int DELETE_RECORD = 273;
    private static final String KEY_USER_ID = "USER_ID";
    private static final int PAGE_COUNT = 8;
    private String mUserId = "";
    private LiveAdapter mAdapter;
    /**
     * One-based page number. Load-more raises it, and the refresh paths reset it to 1.
     * handleMessage reads it to choose between replacing the list and appending to it.
     */
    private int mPage = 1;
    /**
     * Paging cursor taken from arg2 of each successful load and sent as max_id only when positive;
     * it is not cleared on refresh.
     */
    private int maxId;
    private int mLastClickedPosition = -1;
    private int pos;
    private int isSub;

    public static MySubFmFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MySubFmFragment fragment = new MySubFmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_news, null);
        return view;
    }

    private void initRefresh() {
        // Setting the page back to 1 makes the reply go through the replace branch in
        // handleMessage.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            mPage = 1;
            reqData();
        });
    }

    /**
     * The refresh indicator is closed 500 ms later. refreshLayout is checked again inside the
     * Runnable because the view can be unbound before the delayed code runs.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        initRefresh();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new LiveAdapter();
        // Ties load-more to this RecyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty, null));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mPage = 1;
        // The loading state stays until the first reply calls either stateMain or stateError.
        stateLoading();
        reqData();
    }

    /**
     * Each call asks for PAGE_COUNT (8) rows of the page in mPage. While maxId is 0, as it is
     * before the first reply, max_id is left out of the request.
     */
    private void reqData() {
        Message message = Message.obtain(this);
        message.arg1 = GET_DATA;
        CommonParam param = new CommonParam();
        param.put("page", mPage);
        param.put("pcount", PAGE_COUNT);
        if (maxId > 0)
            param.put("max_id", maxId);
        // The presenter is created here if it does not exist yet, so reqData can run before any
        // other code has set mPresenter.
        if (mPresenter == null)
            mPresenter = obtainPresenter();
        mPresenter.getSubFm(message, param);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void handleMessage(Message msg) {
        if (1001 == msg.what) {
            if (GET_DATA == msg.arg1) {
                List<AnchorFmEntity> entities = (List<AnchorFmEntity>) msg.obj;
                // Taken before the page check, so every successful load moves the cursor,
                // including a refresh.
                maxId = msg.arg2;
                // Page 1 replaces the rows shown so far, even when entities is null or empty.
                // Later pages append only when they contain rows.
                if (mPage == 1) {
                    stateMain();
                    finishRefresh();
                    mAdapter.setNewData(entities);
                } else {
                    if (entities != null && !entities.isEmpty())
                        mAdapter.addData(entities);
                }
                // A non-empty page allows another load-more. An empty or null page ends paging.
                // For example, if page 3 returns 0 rows, loadMoreEnd is called and mPage stays at
                // 3 until the next reset.
                if (entities != null && entities.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else if (msg.arg1 == 6) {
                //订阅状态变更成功
                mPage = 1;
                reqData();
            }
        } else if (GET_DATA == msg.arg1) {
            // A failed later page leaves the current list and mPage unchanged; only a failed first
            // page shows the error state.
            if (mPage == 1)
                stateError();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request is sent, so the reply is handled as an
        // append.
        mPage = mPage + 1;
        reqData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits onSubEvent to the lifetime of the
        // fragment.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Any event on tag "15" reloads the list, whatever the payload is.
     */
    @Subscriber(tag = "15")
    public void onSubEvent(String data) {
        mPage = 1;
        reqData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete view inside a row is handled. Clicks on other child views are ignored.
        switch (view.getId()) {
            //取消订阅
            case R.id.delete:
                pos = position;
                isSub = 1;
                // isSub is fixed at 1 here, so this path always asks for confirmation and then
                // removes the subscription.
                changeSub(mAdapter.getItem(position).column_id);
                break;
        }
    }

    /**
     * The request sends the row's column_id as rid, with type 1. When isSub is 1, a confirmation
     * dialog is shown first. Otherwise addSub is called at once. In both cases the reply Message
     * is built with the value 6.
     */
    private void changeSub(String cId) {
        CommonParam param = new CommonParam();
        param.put("rid", cId);
        param.put("type", 1);

        if (isSub == 1) {
            TipsDialog dialog = new TipsDialog.Builder(getActivity())
                    .setSwitch(true)
                    .setContent("是否取消订阅?")  //设置内容
                    .setConfirmText("取消")   //设置确定按钮文字
                    .setCancleText("确定")   //设置取消按钮文字
                    .build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {
                }

                @Override
                public void onCancle() {
                    // The removal request is sent only from onCancle. onSure is empty, so the
                    // other button only closes the choice without changing anything.
                    mPresenter.removeSub(Message.obtain(MySubFmFragment.this, 6), param);
                }
            });
            dialog.show();

        } else {
            mPresenter.addSub(Message.obtain(MySubFmFragment.this, 6), param);
        }
    }
}
