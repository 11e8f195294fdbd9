/*
 * Shows a paged list of reward history entries for a type and id passed in the intent, with
 * pull-to-refresh and load-more. reqData tags each request with GET_LIST in arg1 and sends type,
 * id, page and pcount. handleMessage checks both what and arg1 before it touches the list. mPage
 * is shared by three parts: refresh resets it to 1, load-more raises it, and the reply handler
 * replaces the list on page 1, appends later pages, and steps mPage back in its other branch.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.WhiteLoadMoreView;
import com.calratra.radiopeanut.mvp.modle.reward.RewardHistoryList;
import com.calratra.radiopeanut.mvp.presenter.RewardPresenter;
import com.calratra.radiopeanut.mvp.ui.video.adapter.RewardPersonAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class RewardPersonActivity extends BaseActivity<RewardPresenter> implements BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Intent extra keys used by both launch and parseIntent.
     */
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_ID = "ID";
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    private RewardPersonAdapter mAdapter;
    private int mType;
    private int mId;
    private int mPage = 1;
    /**
     * Page size: eight entries per request.
     */
    private int COUNT = 8;
    /**
     * Written to arg1 so that handleMessage can tell list replies apart from any other message
     * sent to this activity.
     */
    private static final int GET_LIST = 0x110;


    public static void launch(Context context, int type, int id) {
        Intent intent = new Intent(context, RewardPersonActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }




    private void parseIntent() {
        // Missing extras default to 0 and are sent to the server unchanged.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        mId = getIntent().getIntExtra(KEY_ID, 0);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData(savedInstanceState);
        parseIntent();
        initRefresh();
        mAdapter = new RewardPersonAdapter();
        mAdapter.setLoadMoreView(new WhiteLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // When a result has no entries, the adapter shows view_empty instead of a blank list.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        stateLoading();
        reqData();
    }

    private void initRefresh() {
        refreshLayout.setBackgroundColor(0xfff7f7f7);
        // A pull sets mPage back to 1, so the reply replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
        // The header inset is applied after a 500 ms delay, and only if the layout is still bound
        // at that point.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(refreshLayout != null){
                    refreshLayout.setHeaderInsetStart(SmartUtil.px2dp(44));
                }
            }
        }, 500);
    }


    /**
     * Stops the spinner 500 ms later. The two null checks cover the view being cleared before the
     * call or during the delay.
     */
    private void finishRefresh() {
        if(refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, 500);
        }
    }



    private void reqData() {
        Message message = Message.obtain(this);
        message.arg1 = GET_LIST;
        CommonParam params = new CommonParam();
        params.put("type", mType);
        params.put("id", mId);
        params.put("page", mPage);
        params.put("pcount", COUNT);
        // If there is no presenter, the request is skipped.
        if (mPresenter != null) {
            mPresenter.getRewardHistory(message, params);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_reward_person;
    }

    @Override
    public RewardPresenter obtainPresenter() {
        return new RewardPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        if (1001 == message.what) {
            if (GET_LIST == message.arg1) {
                ResponseBase<RewardHistoryList> data = (ResponseBase<RewardHistoryList>) message.obj;
                // Page 1 covers both the first load and a refresh: the spinner is stopped, the
                // loading state is left, and the list is replaced.
                if (mPage == 1) {
                    finishRefresh();
                    stateMain();
                    mAdapter.setNewData(data.data.list);
                } else {
                    // On later pages, a non-empty list is appended and the footer is re-armed,
                    // while an empty or null list calls loadMoreEnd. For example, a page of 8 rows
                    // appends 8, and a page of 0 ends paging.
                    if (data.data.list != null && !data.data.list.isEmpty()) {
                        mAdapter.addData(data.data.list);
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        } else {
            // A failed page-1 or refresh request still stops the spinner, and a failed first load
            // shows the error layout. A failed load-more steps mPage back and resets the footer so
            // the page can be requested again.
            if(GET_LIST == message.arg1) {
                finishRefresh();
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreComplete();
                } else if (getCurrentState() == STATE_LOADING) {
                    stateError();
                }
            }
        }
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage is raised before reqData, so pages 2, 3 and so on are requested in turn and each
        // reply is appended.
        mPage++;
        reqData();
    }
}
