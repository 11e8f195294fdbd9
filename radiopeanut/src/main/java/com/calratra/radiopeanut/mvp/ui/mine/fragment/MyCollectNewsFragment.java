/*
 * Shows the user's collected news as a paged list with pull-to-refresh and load-more, fed through
 * PersonPresenter.getCollectNews. initData sets up the list and asks for page 1. Each request
 * carries mPage, a page size of 8 and a fixed type of 1, and handleMessage turns the reply into a
 * replace, an append or a footer change. Refresh, load-more and a matching collect-change event
 * all set mPage before reqData, and the reply handling relies on mPage still naming the page in
 * flight.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.CollectChangeEvent;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.NewsContentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class MyCollectNewsFragment extends SimpleFragment<PersonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String KEY_USER_ID = "USER_ID";
    private static final int GET_DATA = 272;
    private static final int DELETE_RECORD = 273;
    private static final int PAGE_COUNT = 8;

    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private NewsContentAdapter mAdapter;
    private String mUserId = "";
    /**
     * 1 marks a full reload; higher values are appended pages.
     */
    private int mPage = 1;
    private int mLastClickedPosition = -1;

    public static MyCollectNewsFragment newInstance() {
        Bundle args = new Bundle();
        MyCollectNewsFragment fragment = new MyCollectNewsFragment();
        // The arguments stay empty because this page takes no type.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_personal_news, null);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
    }

    /**
     * Waits 500 ms before stopping the spinner. Both null checks matter, since unbind nulls
     * refreshLayout once the view is destroyed, possibly before the runnable runs.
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

        // Load-more on this adapter calls back into onLoadMoreRequested, and the empty view shows
        // when the list holds no items.
        mAdapter = new NewsContentAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty, null));
        mRecyclerView.setAdapter(mAdapter);

        mPage = 1;
        stateLoading();
        reqData();
    }

    @Override
    public void showMessage(String message) {
    }

    private void reqData() {
        Message message = Message.obtain(this);
        message.arg1 = GET_DATA;

        CommonParam commonParam = new CommonParam();
        commonParam.put("page", mPage);
        commonParam.put("pcount", PAGE_COUNT);
        // The type sent is fixed at 1 for every page.
        commonParam.put("type", 1);
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getCollectNews(message, commonParam);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // A what of 1001 marks success; every other value is handled as an error for the
            // request named in arg1.
            case 1001:
                switch (message.arg1) {
                    case GET_DATA:
                        List data = (List) message.obj;
                        // Page 1 always replaces the list; later pages append only non-empty
                        // results.
                        if (mPage == 1) {
                            stateMain();
                            finishRefresh();
                            mAdapter.setNewData(data);
                        } else {
                            if (data != null && !data.isEmpty()) {
                                mAdapter.addData(data);
                            }
                        }

                        // Only an empty or null page ends loading. With 8 per page, a reply of 5
                        // items still reports complete, so one more request is made, and it must
                        // come back empty before the end footer appears.
                        if (data != null && data.size() > 0) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        break;
                }
                break;

            default:
                if (GET_DATA == message.arg1) {
                    if (mPage == 1) {
                        stateError();
                    } else {
                        // Undoes the increment so a retry asks for the same page: a failed page 2
                        // puts mPage back at 1, and the next load-more requests 2 again.
                        mPage--;
                        mAdapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before asking; handleMessage reverses this if the request fails.
        mPage++;
        reqData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed from onCreate to onDestroy, so events still arrive while the view is torn
        // down and rebuilt.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscriber
    public void onCollectEvent(CollectChangeEvent event) {
        // Events of other types are ignored; type 4 reloads from page 1.
        if (event.type == 4) {
            mPage = 1;
            reqData();
        }
    }

    @Override
    public void setData(Object data) {

    }
}
