/*
 * Shows one paged list of collected items, where the type passed to newInstance picks both the
 * list adapter and the type sent with each request. initData builds the list and asks for page 1.
 * reqData sends page, page size and type to PersonPresenter, and handleMessage reads the reply to
 * replace or extend the list and set the load-more footer. Refresh, load-more and a collect-change
 * event each set mPage before calling reqData, so mPage must still name the requested page when
 * the reply arrives.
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
import com.calratra.radiopeanut.mvp.ui.mine.adapter.CollectMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.CollectVIdeoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class MyCollectMedimFragment extends SimpleFragment<PersonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String KEY_USER_ID = "USER_ID";
    private static final int GET_DATA = 272;
    private static final int DELETE_RECORD = 273;
    private static final int PAGE_COUNT = 8;

    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter mAdapter;
    private String mUserId = "";
    /**
     * Page of the latest request; 1 means a fresh load that replaces the list.
     */
    private int mPage = 1;
    private int mLastClickedPosition = -1;
    /**
     * Read from the arguments in initVariables; initData handles only 51 and 52.
     */
    int type;

    public static MyCollectMedimFragment newInstance(int type) {
        Bundle args = new Bundle();
        // Kept in the arguments so the value survives fragment re-creation.
        args.putInt("type", type);
        MyCollectMedimFragment fragment = new MyCollectMedimFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
        this.type = bundle.getInt("type");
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
     * Stops the spinner 500 ms later. refreshLayout is checked again inside the runnable because
     * unbind may have set it to null by then.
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

        // Only these two values create an adapter; any other type leaves mAdapter null and the
        // next line throws, so newInstance must be given 51 or 52.
        if (type == 51) {
            mAdapter = new CollectMusicAdapter(1);
        } else if (type == 52) {
            mAdapter = new CollectVIdeoAdapter(1);
        }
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
        // arg1 tags the request as GET_DATA so handleMessage can tell which call replied.
        Message message = Message.obtain(this);
        message.arg1 = GET_DATA;

        CommonParam commonParam = new CommonParam();
        commonParam.put("page", mPage);
        commonParam.put("pcount", PAGE_COUNT);
        commonParam.put("type", type);
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getMediumCollect(message, commonParam);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // 1001 is the success code; any other what value falls to default and counts as a
            // failure.
            case 1001:
                switch (message.arg1) {
                    case GET_DATA:
                        List data = (List) message.obj;
                        // Page 1 replaces whatever is listed, including after a refresh; later
                        // pages only append when they bring items.
                        if (mPage == 1) {
                            stateMain();
                            finishRefresh();
                            mAdapter.setNewData(data);
                        } else {
                            if (data != null && !data.isEmpty()) {
                                mAdapter.addData(data);
                            }
                        }

                        // The end footer appears only when a page comes back empty or null. With 8
                        // per page, a reply of 3 items still reports complete, so one more request
                        // follows and must return empty before loading stops.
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
                        // A failed first page swaps the screen to the error layout.
                        stateError();
                    } else {
                        // Rolls back the increment made by onLoadMoreRequested: a failed page 3
                        // returns mPage to 2, and the next load-more asks for page 3 again.
                        mPage--;
                        mAdapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        reqData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, paired with the unregister in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscriber
    public void onCollectEvent(CollectChangeEvent event) {
        // Only events of type 4 reload, and the list restarts at page 1.
        if (event.type == 4) {
            mPage = 1;
            reqData();
        }
    }

    @Override
    public void setData(Object data) {

    }
}
