/*
 * Shows the host messages of one live broadcast, chosen by the category id mCid, as a paged list.
 * Every load goes through reqData, which sends the category, page and page size to IndexPresent.
 * The reply arrives in handleMessage, which replaces the list for page 1 and appends to it for
 * later pages. Pull-to-refresh and a tap on the new-message banner reload page 1, and the
 * adapter's load-more callback asks for the next page. The fragment must be hosted by
 * ZhiboActivity, because page 1 replies pass a count to it.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ZhiboNewsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

/**
 * 直播互动评论list
 */
public class ZhiboNewsFragment extends SimpleFragment<IndexPresent> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Sent as "pcount", the number of items asked for on each page.
     */
    private static final int PAGE_COUNT = 15;
    private long mCid;

    @BindView(R.id.child_list)
    RecyclerView mZhiboList;

    @BindView(R.id.tv_new_msg)
    TextView mNewMsg;

    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    private int oldSum;
    private Runnable mAutoRefreshRunnable;
    private WeakHandler mHandler = new WeakHandler();

    private int mMaxId;
    private int mRefreshTime = 10;
    private int mPage = 1;
    ZhiboNewsAdapter mZhiboNewsListAdapter;
    private boolean isFrst = true;
    private ZhiboDetail mZhiboDetail;


    public ZhiboNewsFragment() {
    }

    public static ZhiboNewsFragment newInstance(long category) {
        Bundle args = new Bundle();
        args.putLong("cid", category);
        ZhiboNewsFragment fragment = new ZhiboNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle state) {
        // Reads the category id that newInstance stores under "cid".
        mCid = state.getLong("cid");
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public void onDestroyView() {
        // Drops every callback and message still queued on the handler before the views are
        // unbound, so none of them runs against released views.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void setZhiboDetail(ZhiboDetail mZhiboDetail) {
        this.mZhiboDetail = mZhiboDetail;
    }

    @Override
    public void onRefresh() {
        // This is the SwipeRefreshLayout callback; the SmartRefreshLayout listener set up in
        // initRefresh does the same reset and reload.
        mPage = 1;
        reqData();
    }

    /**
     * 请求数据
     */
    private void reqData() {
        CommonParam params = new CommonParam();
        params.put("cid", mCid + "");
        // "id" is sent only when mMaxId is not 0; a banner tap sets it back to 0.
        if (mMaxId != 0) {
            params.put("id", mMaxId + "");
        }
        params.put("pcount", PAGE_COUNT + "");
        params.put("page", mPage + "");
        params.put("request_times", 2);
        // handleMessage acts only on replies with what 1001 and arg1 100.
        mPresenter.getLiveData(Message.obtain(this, 100), params);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zhibo_news, container, false);
        return rootView;
    }

    public void initRefresh() {
        // Pulling down always restarts from page 1, so handleMessage replaces the list rather than
        // adding to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }


    @Override
    public void initData() {
        // The refresh listener has to be registered before the first request, so that the reply's
        // finishRefresh has a layout to act on.
        initRefresh();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mZhiboList.setLayoutManager(linearLayoutManager);
        // Shown by the adapter while the list has no items, with a short "host arriving soon"
        // notice.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.emptyImg);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.empty_text);
        tvEmpty.setText("主持人马上就位，敬请期待！");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Moves the empty image 10 dp down from the top, converted to pixels for the margin.
        params.setMargins(0, PixelUtil.dp2px(10.0F), 0, 0);
        mZhiboNewsListAdapter = new ZhiboNewsAdapter(getActivity());
        mZhiboList.setAdapter(mZhiboNewsListAdapter);
        mZhiboNewsListAdapter.setEmptyView(emptyView);
        // A tap hides the banner and reloads page 1 from the start, so the newest messages replace
        // the list.
        mNewMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                mNewMsg.setVisibility(View.GONE);
                mPage = 1;
                mMaxId = 0;
                reqData();
            }
        });
        // From here on the adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mZhiboNewsListAdapter.setOnLoadMoreListener(this, mZhiboList);
        mPage = 1;
        reqData();
    }


    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // Runs for every reply, so the pull spinner stops even when the message is not one handled
        // below.
        finishRefresh();
        switch (message.what) {
            case 1001:
                switch (message.arg1) {
                    case 100:
                        mNewMsg.setVisibility(View.GONE);
                        ResponseBase<ZhiboDetail> responseBase = (ResponseBase<ZhiboDetail>) message.obj;
                        ZhiboDetail detail = responseBase.data;
                        mZhiboDetail = detail;
                        // Page 1 replaces the adapter data; for example, after a refresh the old
                        // pages are dropped and only the first 15 items remain.
                        if (mPage == 1) {
                            mZhiboNewsListAdapter.setNewData(mZhiboDetail.host);
                            // arg2 is kept as oldSum and passed to ZhiboActivity; the cast throws
                            // if another activity hosts this fragment.
                            oldSum = message.arg2;
                            ((ZhiboActivity)getActivity()).setOldSum(oldSum);
                        } else {
                            mZhiboNewsListAdapter.addData(mZhiboDetail.host);
                        }
                        // A null or empty page calls loadMoreEnd, which stops further load-more
                        // callbacks; any items keep load-more open for the next page.
                        if (mZhiboDetail.host != null && mZhiboDetail.host.size() > 0) {
                            mZhiboNewsListAdapter.loadMoreComplete();
                        } else {
                            mZhiboNewsListAdapter.loadMoreEnd();
                        }
                        break;
                }
                break;
        }
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // For example, mPage 2 becomes 3 and reqData asks for page 3 with 15 items, and the reply
        // is appended because mPage is not 1.
        mPage = mPage + 1;
        reqData();
    }

    /**
     * Shows the banner with the count; for example, a sum of 3 puts 3 into the "new content, tap
     * to view" text. The msg argument is not used.
     */
    public void setMsg(String msg, int sum) {
        mNewMsg.setVisibility(View.VISIBLE);
        mNewMsg.setText("发现" + sum + "新内容，点击查看");
    }


}
