/*
 * Shows the user's bean balance (the coin value of WealthInfo) and a paged log of score entries,
 * both requested through RewardPresenter. Every load sends two requests with this fragment as the
 * message target, told apart by arg1, and handleMessage routes each reply: page 1 replaces the
 * log, later pages append, and load-more advances page before requesting. mIsFirst and
 * mIsOtherReady make the first load leave the loading state only when the second successful reply
 * arrives, or at the first failed one. An event bus message tagged "26" re-requests only the
 * balance, and the recharge button opens ReChargetActivity unless MaintainHelper reports
 * maintenance.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.reward.WealthInfo;
import com.calratra.radiopeanut.mvp.presenter.RewardPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.activity.ReChargetActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.RewardScoreLogAdapter;
import com.calratra.radiopeanut.util.MaintainHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class MyBeansFragment extends SimpleFragment<RewardPresenter>
        implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mList;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recharge_beans)
    View tvRecharge;
    /**
     * arg1 tags put on outgoing messages so handleMessage can tell a balance reply from a log
     * reply.
     */
    private static final int GET_WEALTH_IFNO = 0x110;
    private static final int GET_LOG_LIST = 0x111;

    /**
     * Page size sent as pcount with each log request.
     */
    public final static int COUNT = 10;

    private int page = 1;
    private RewardScoreLogAdapter mAdapter;
    /**
     * With mIsFirst true, the first successful reply only sets mIsOtherReady and the second calls
     * stateMain; the class never sets mIsFirst to false, so once mIsOtherReady is true later
     * replies call stateMain directly.
     */
    private boolean mIsFirst = true;
    private boolean mIsOtherReady = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_beans, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RewardScoreLogAdapter();
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mList);
        mList.setAdapter(mAdapter);
        // Resetting here makes a newly built view start from page 1 and wait again for both
        // replies.
        page = 1;
        mIsFirst = true;
        mIsOtherReady = false;
        reqDataWithProgressView();
        // INVISIBLE rather than GONE hides the recharge button during maintenance while keeping
        // its space in the layout.
        tvRecharge.setVisibility(MaintainHelper.isMaintaining() ? View.INVISIBLE : View.VISIBLE);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts the log at page 1 and re-requests the balance too, since
                // reqContents always sends both.
                page = 1;
                reqContents();
            }
        });
    }

    private void finishRefresh() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }


    private void reqDataWithProgressView() {
        stateLoading();
        reqContents();
    }

    private void reqContents() {
        // If mPresenter has not been set yet, one is built here so the requests below never go to
        // a null presenter.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        CommonParam param = new CommonParam();
        // Values are sent as strings; e.g. page 2 with COUNT 10 sends "2" and "10".
        param.put("page", "" + page);
        param.put("pcount", COUNT+"");
        Message message = Message.obtain(this);
        message.arg1 = GET_LOG_LIST;
        mPresenter.getScoreLogList(message, param);

        CommonParam param2 = new CommonParam();
        param2.put("type", 1);
        Message message2 = Message.obtain(this);
        message2.arg1 = GET_WEALTH_IFNO;
        mPresenter.getWealthInfo(message2, param2);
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
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

        // Replies with what == 1001 carry data; any other reply is treated as a failure that
        // ends the loading state and any pending refresh or load-more.
        if (message.what == 1001) {
            if (GET_LOG_LIST == (message.arg1)) {
                List contents = (List) message.obj;
                if (page == 1) {
                    finishRefresh();
                    // On the first load, whichever reply comes first only marks itself ready; e.g.
                    // log then balance: the log reply sets mIsOtherReady, the balance reply sees
                    // it set and shows the main view.
                    if (mIsFirst) {
                        if (mIsOtherReady) {
                            stateMain();
                        } else {
                            mIsOtherReady = true;
                        }
                    } else {
                        stateMain();
                    }
                    // Page 1 always replaces the list, including with null, which leaves the
                    // adapter's empty view showing.
                    mAdapter.setNewData(contents);
                } else {
                    if (contents != null && !contents.isEmpty()) {
                        mAdapter.addData(contents);
                    }
                }
                // Only an empty or null page calls loadMoreEnd; e.g. with COUNT 10 a final page of
                // 3 still calls loadMoreComplete, and the next, empty, page ends loading.
                if (contents != null && contents.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else if (GET_WEALTH_IFNO == (message.arg1)) {
                WealthInfo info = (WealthInfo) message.obj;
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
                // The coin value is turned into text by string concatenation before display.
                scoreTv.setText("" + info.coin);
            }
        } else {
            finishRefresh();
            stateMain();
            if (GET_LOG_LIST == (message.arg1)) {
                // Undoes the increment made in onLoadMoreRequested so the next attempt asks for
                // the same page; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // The load-more footer is returned to its idle state after a failed log request.
                mAdapter.loadMoreComplete();
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request and stepped back if the load fails.
        page++;
        reqContents();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscriber(tag = "26")
    public void event(String string) {
        CommonParam param2 = new CommonParam();
        param2.put("type", 1);
        Message message2 = Message.obtain(this);
        message2.arg1 = GET_WEALTH_IFNO;
        mPresenter.getWealthInfo(message2, param2);
    }

    @OnClick(R.id.recharge_beans)
    public void recharge() {
        Intent intent = new Intent(getActivity(), ReChargetActivity.class);
        startActivity(intent);
    }
}
