/*
 * Shows a paged list of the user's subscriptions, using a music adapter when type is 1 and a video
 * adapter when type is 2, and lets the user unsubscribe from a row. reqData sends page, pcount and
 * type to PersonPresenter.getMediumSub, and the reply comes back through handleMessage, which
 * replaces the list on page 1 and appends on later pages. Pull-to-refresh, load-more and a tag
 * "15" event bus event all drive the shared mPage counter and call reqData. A delete tap stores
 * the row in pos and asks for confirmation, and the removal reply then drops that row from the
 * adapter.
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
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.DeleteClickListener;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.VertVIdeoAdapter;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * Implements the adapter's load-more callback and the delete callback that each adapter receives
 * through setListener in initData.
 */
public class MySubMedimFragment extends SimpleFragment<PersonPresenter> implements
        BaseQuickAdapter.RequestLoadMoreListener, DeleteClickListener {

    private static final String KEY_USER_ID = "USER_ID";
    /**
     * Request tag put in message.arg1 so handleMessage can tell list replies apart from other
     * presenter replies.
     */
    private static final int GET_DATA = 272;
    private static final int DELETE_RECORD = 273;
    /**
     * Rows asked for per request, sent as pcount.
     */
    private static final int PAGE_COUNT = 8;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter mAdapter;
    private String mUserId = "";
    /**
     * 1-based page of the current list request; page 1 means the reply replaces the list instead
     * of extending it.
     */
    private int mPage = 1;
    private int mLastClickedPosition = -1;

    /**
     * Adapter index of the row awaiting unsubscribe, set in onDelete and read when the removal
     * reply arrives.
     */
    private int pos;

    /**
     * Chooses the adapter and is also sent with every list request.
     */
    int type;

    public static MySubMedimFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MySubMedimFragment fragment = new MySubMedimFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        type = savedInstanceState.getInt("type");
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

    /**
     * Ends the refresh animation after 500 ms; the runnable checks refreshLayout again because the
     * binding may have set it to null by then.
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

        if (type == 1) {
            mAdapter = new VertMusicAdapter(1);
            ((VertMusicAdapter) mAdapter).setListener(this);
        } else if (type == 2) {
            mAdapter = new VertVIdeoAdapter(1);
            ((VertVIdeoAdapter) mAdapter).setListener(this);
        }

        // Ties load-more to the RecyclerView so that reaching the end calls onLoadMoreRequested,
        // and the empty view shows while the data list is empty.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);

        // Starts from the first page and shows the loading state until the first reply.
        mPage = 1;

        stateLoading();
        reqData();

    }

    private void reqData() {
        Message message = Message.obtain(this);
        message.arg1 = GET_DATA;
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", mPage);
        commonParam.put("pcount", PAGE_COUNT);
        commonParam.put("type", type);

        // Creates the presenter on first use if it has not been set yet.
        if (mPresenter == null) mPresenter = obtainPresenter();
        mPresenter.getMediumSub(message, commonParam);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // 1001 marks a successful reply; any other value goes to the failure branch.
        if (1001 == message.what) {
            if (GET_DATA == message.arg1) {
                List data = (List) message.obj;
                // Page 1 replaces the list even when data is null or empty, which clears old rows
                // after a refresh; later pages append only non-empty results.
                if (mPage == 1) {
                    stateMain();
                    finishRefresh();
                    mAdapter.setNewData(data);
                } else if (data != null && !data.isEmpty()) {
                    mAdapter.addData(data);
                }
                // An empty or null page ends load-more so the footer stops asking; for example, an
                // empty third page calls loadMoreEnd and leaves mPage at 3.
                if (data != null && data.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else if (message.arg1 == 6){
                // Removes the row saved in pos from the backing list and animates only that row
                // out.
                mAdapter.getData().remove(pos);
                mAdapter.notifyItemRemoved(pos);
            }
        } else  {
            // A failed first page shows the error layout; a failed later page steps mPage back, so
            // failing page 3 sets mPage to 2 and the next load-more asks for 3 again.
            if (GET_DATA == message.arg1 && mPage == 1) {
                stateError();
            } else if (GET_DATA == message.arg1) {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; a failed load-more steps mPage back in handleMessage.
        mPage++;
        reqData();
    }

    /**
     * Registering here and unregistering in onDestroy keeps the event subscriber alive for the
     * whole fragment lifecycle, not only while the view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Any event on tag 15 reloads from page 1; the cid value is not read.
     */
    @Subscriber(tag = "15")
    public void onSubEvent(String cid){
        mPage = 1;
        reqData();
    }

    /**
     * Operation 1 confirms first and then calls removeAlbumSub; any other value calls addAlbumSub
     * at once with type 1.
     */
    private void subChange(String cid, int operation) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", cid);
        if (operation == 1) {
            // The dialog's cancel button carries the confirm label, so onCancle performs the removal
            TipsDialog tipsDialog = new TipsDialog.Builder(getActivity())
                    .setSwitch(true)
                    .setCancleText("确认")
                    .setConfirmText("取消")
                    .setContent("是否取消订阅？")
                    .build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {
                }

                @Override
                public void onCancle() {
                    Message message = Message.obtain(MySubMedimFragment.this, 6);
                    mPresenter.removeAlbumSub(message, commonParam);
                }
            });
            tipsDialog.show();
        } else {
            commonParam.put("type", 1);
            Message message = Message.obtain(MySubMedimFragment.this, 7);
            mPresenter.addAlbumSub(message, commonParam);
        }
    }

    @Override
    public void onDelete(int position, String cid) {
        // Saves the position first, because the removal reply arrives later and does not carry the
        // row index.
        pos = position;
        subChange(cid, 1);
    }
}
