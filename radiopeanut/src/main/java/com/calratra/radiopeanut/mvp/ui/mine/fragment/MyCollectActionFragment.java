/*
 * Lists the user's collected activities page by page through PersonPresenter, PAGE_COUNT items per
 * page with type 307, and opens a tapped item in ActivityWebActivity. The initial load,
 * pull-to-refresh and a CollectChangeEvent of type 4 all set mPage to 1 and call reqData, while
 * load-more increments mPage first. handleMessage replaces the list for page 1 and appends later
 * pages; a failed first page shows the error layout, and a failed later page rolls mPage back and
 * marks load-more as failed. The fragment is registered on the event bus from onCreate to
 * onDestroy.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.CollectChangeEvent;
import com.calratra.radiopeanut.mvp.modle.mine.ActionItem;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ActivityWebActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.ActionAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class MyCollectActionFragment extends SimpleFragment<PersonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ActionAdapter mAdapter;

    private static final String KEY_USER_ID = "USER_ID";
    private static final int GET_DATA = 0x110;
    private static final int DELETE_RECORD = 0X111;
    private static final int PAGE_COUNT = 8;
    private String mUserId = "";
    private int mPage = 1;
    private int mLastClickedPosition = -1;

    public static MyCollectActionFragment newInstance() {
        // The fragment is created with an empty argument Bundle.
        Bundle args = new Bundle();
        MyCollectActionFragment fragment = new MyCollectActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_news, null);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            // The end of the refresh animation is put off by 500 ms; the null check is repeated
            // inside because the binding can clear refreshLayout during the wait.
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
        // The error layout is chosen before the base class's initData runs; stateError on a failed
        // first page shows it.
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        initRefresh();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ActionAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty_center, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        mPage = 1;
        stateLoading();
        reqData();
    }


    private void reqData() {
        Message message = Message.obtain(this);
        message.arg1 = GET_DATA;
        CommonParam param = new CommonParam();
        // Values go in as ints; e.g. the second page sends page 2, pcount 8 and type 307.
        param.put("page", mPage);
        param.put("pcount", PAGE_COUNT);
        param.put("type", 307);
        // If no presenter is set yet, one is built on demand so the request has somewhere to go.
        if (mPresenter == null)
            mPresenter = obtainPresenter();
        mPresenter.getCollectActions(message, param);
    }


    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        if (1001 == message.what) {
            if (GET_DATA == message.arg1) {
                List<ActionItem> contents = (List<ActionItem>) message.obj;
                // A page 1 reply leaves the loading state, schedules the delayed end of refresh,
                // and replaces the list.
                if (mPage == 1) {
                    stateMain();
                    finishRefresh();
                    mAdapter.setNewData(contents);
                } else {
                    if (contents != null && !contents.isEmpty()) {
                        mAdapter.addData(contents);
                    }
                }
                // Load-more ends only on an empty or null page; a short non-empty page, e.g. 3 of
                // 8, still allows one more request.
                if (contents != null && contents.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        } else {
            if (GET_DATA == (message.arg1)) {
                // A failed first page shows the error layout; a failed later page steps mPage back
                // so the next load-more retries the same page.
                if (mPage == 1) {
                    stateError();
                } else {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request; a failed load rolls it back.
        mPage++;
        reqData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data; activity_id is turned into a string and passed with
        // the item's url.
        ActionItem item = mAdapter.getItem(position);
        ActivityWebActivity.launch(getActivity(), ""+item.activity_id,item.url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the fragment's view.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscriber
    public void onCollectEvent(CollectChangeEvent event){
        // Only type 4 events reload. The reload restarts at page 1 without stateLoading, so the
        // current list stays visible until the reply replaces it.
        if (event.type==4){
            mPage=1;
            reqData();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
