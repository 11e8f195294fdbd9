/*
 * Shows the comments for the id passed as an argument, loaded one page at a time. initVariables
 * reads the id, and initData builds the adapter, shows the loading state and asks for page 1.
 * Pull-to-refresh and load-more both call loadData, sharing the mPage counter. Replies come back
 * in handleMessage, which reads mPage again to decide whether the data replaces the list or is
 * appended, and whether the adapter can load further pages.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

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
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.adapter.CommentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Paged comment list for one id, requested with comment type 0.
 */
public class LiveListFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    private CommentAdapter commentAdapter;
    /**
     * Read from the "extra_id" argument and sent as "cid". It stays null if newInstance was given
     * null.
     */
    private String id;

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }
    @Override
    public void setData(@Nullable Object data) {

    }
    /**
     * The id is stored under "extra_id", the key initVariables reads back.
     */
    public static LiveListFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        LiveListFragment listFragment = new LiveListFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
        // This relies on bundle being the arguments created by newInstance; a null bundle throws
        // here.
        id = bundle.getString("extra_id");
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commentlist, container, false);
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets to page 1 so the reply replaces the list instead of appending
                // to it.
                mPage = 1;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        commentAdapter = new CommentAdapter();
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(commentAdapter);
        stateLoading();
        loadData();
        // The refresh listener is attached after the first request, so a pull before then is not
        // handled.
        initRefresh();
    }

    /**
     * Shared by refresh, load-more and handleMessage. handleMessage reads its value when the reply
     * arrives, not when the request was sent, so changing it while a request is pending changes
     * how that reply is applied.
     */
    private int mPage = 1;

    private void loadData() {
        CommonParam param = new CommonParam();
        // Each request sends type 0, the page number and the id. The page goes as an int, not as a
        // string.
        param.put("type", 0);
        param.put("page", mPage);
        param.put("cid", id);
        mPresenter.getCommentList(Message.obtain(this,1), param);
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }
    @Override
    public void handleMessage(@NonNull Message msg) {
        // The spinner is stopped for every reply, whether it succeeded or failed, and whichever
        // page it was for.
        finishRefresh();
        if (msg.what == 1001) {
            // Success replies with any other arg1 are ignored. They only stop the spinner.
            if (msg.arg1 == 1) {
                CommentList respond = (CommentList) msg.obj;
                if (mPage == 1) {
                    // respond.data may be null. The size check below then ends load-more.
                    commentAdapter.setNewData(respond.data);
                } else {
                    commentAdapter.addData(respond.data);
                }
                // An empty or null page means there are no more comments, so the footer stops
                // asking for more. For example, if page 3 returns no items, the list stays as
                // pages 1 and 2, and loading ends.
                if (respond.data != null && respond.data.size() > 0) {
                    commentAdapter.loadMoreComplete();
                } else {
                    commentAdapter.loadMoreEnd();
                }
            }

        } else {
            // Failures after page 1 mark the footer as failed and step mPage back, so the next
            // load-more requests that page again.
            if (mPage == 1) {
                stateError();
            } else {
                commentAdapter.loadMoreFail();
                mPage--;
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. If the request fails, handleMessage steps it
        // back, so a retry asks for the same page again.
        mPage++;
        loadData();
    }
}
