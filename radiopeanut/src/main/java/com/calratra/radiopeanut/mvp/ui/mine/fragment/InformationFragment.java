/*
 * Shows the user's message categories (my_fans, money, love, comment, notice, letter) as list rows
 * fetched through NoticePresenter. Data is requested on every onResume and on refresh, and the
 * presenter answers in handleMessage. There, arg1 11 carries a MessageContent that parserData
 * flattens into rows, and arg1 12 updates the row saved in curPos. A row's child click either
 * removes it locally or, for an unread row, asks the presenter to mark that category as read.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.mine.BaseMessage;
import com.calratra.radiopeanut.mvp.modle.mine.MessageContent;
import com.calratra.radiopeanut.mvp.presenter.NoticePresenter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.MessageAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class InformationFragment extends SimpleFragment<NoticePresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MessageAdapter mAdapter;
    private boolean isFirst;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;

    /**
     * Wires refresh and builds the list; the inflated empty view appears whenever the adapter has
     * no rows.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onVisible();
        initRefresh();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new MessageAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onDestroyView() {
        // Drops the list reference before the base teardown runs.
        mRecyclerView = null;
        super.onDestroyView();
    }

    public void initRefresh() {
        // The SmartRefreshLayout pull sends a request with no arg1; its reply reaches
        // handleMessage, which ends the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getNotice(Message.obtain(InformationFragment.this));
            }
        });
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * The request is tagged 11, so its reply is parsed into rows in handleMessage.
     */
    @Override
    public void onRefresh() {
        mPresenter.getNotice(Message.obtain(this, 11));

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            stateLoading();
            isFirst = false;
        }
        // Refetches each time the fragment resumes, tagged 11 like onRefresh.
        mPresenter.getNotice(Message.obtain(this, 11));

    }

    /**
     * First MessageContent received; parserData skips the rebuild when passed this exact object
     * again.
     */
    private MessageContent messageContent = null;
    private List<BaseMessage> messageList = new ArrayList<>();

    /**
     * Always hands the content to the adapter first, then returns early if it is the identical
     * stored object. Otherwise it rebuilds messageList from the non-null categories in a fixed
     * order, tagging each with a msgType code (2, 3, 4, 5, 7, 8) that onItemChildClick later sends
     * as the id. For example, content with only love and notice yields two rows, with msgType 4
     * and 7.
     */
    private void parserData(MessageContent messageContent) {
        if (mAdapter != null)
            mAdapter.setMsgData(messageContent);
        if (this.messageContent == messageContent) {
            return;
        } else if (this.messageContent == null) {
            this.messageContent = messageContent;
        }
        // The same list instance is handed to the adapter each time, so it is cleared rather than
        // replaced.
        if (messageList.size() > 0)
            messageList.clear();
        if (messageContent.my_fans != null) {
            messageContent.my_fans.msgType = 2;
            messageList.add(messageContent.my_fans);
        }
        if (messageContent.money != null) {
            messageContent.money.msgType = 3;
            messageList.add(messageContent.money);
        }
        if (messageContent.love != null) {
            messageContent.love.msgType = 4;
            messageList.add(messageContent.love);
        }
        if (messageContent.comment != null) {
            messageContent.comment.msgType = 5;
            messageList.add(messageContent.comment);
        }
        if (messageContent.notice != null) {
            messageContent.notice.msgType = 7;
            messageList.add(messageContent.notice);
        }
        if (messageContent.letter != null) {
            messageContent.letter.msgType = 8;
            messageList.add(messageContent.letter);
        }
        mAdapter.setNewData(messageList);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_information, container, false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public NoticePresenter obtainPresenter() {
        return new NoticePresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Every reply ends a running refresh, whatever its what or arg1.
        finishRefresh();
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                stateMain();
                MessageContent messageContent = (MessageContent) msg.obj;
                parserData(messageContent);
            } else if (msg.arg1 == 12) {
                // curPos still holds the position of the last child click.
                mAdapter.updatePos(curPos);
            }
        }
    }

    /**
     * Position of the most recently clicked row, kept so the asynchronous reply can update that
     * row.
     */
    private int curPos;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        curPos = position;
        BaseMessage baseMessage = mAdapter.getItem(position);
        if (baseMessage == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_delete:
                // Deleting only removes the row from the adapter's data; no request is sent.
                mAdapter.getData().remove(baseMessage);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_read:
                // Only unread rows trigger a request, with the row's msgType as the id.
                if (baseMessage.is_read == 0) {
                    CommonParam commonParam = new CommonParam();
                    commonParam.put("id",  baseMessage.msgType);
                    mPresenter.setNoticehadRead(Message.obtain(this), commonParam);
                }
                break;
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
