/*
 * Shows a bottom popup, two thirds of the screen tall, that lists comments with pull-to-refresh
 * and paged loading. The host fills it with setData for the first page and addData for later
 * pages. User actions go back to the host through CommentItemListener: refresh, load more, the
 * compose button, item taps and likes. Reporting, liking and composing first check the login state
 * and open the login screen when it is not valid. After a like, the row changes only when the host
 * calls updateLike, which flips that row's flag and count locally.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.CommentAdapter;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.utils.PixelUtil;

public class CommentPopWindow extends PopupWindow implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private Context context;
    /**
     * Host callbacks; null until setCommentItemListener is called, and each use checks for null,
     * so events before that are dropped.
     */
    private CommentItemListener listener;
    private View mPopView;
    private RecyclerView commentRv;
    private CommentAdapter adapter;
    private TextView commentNumTv;
    private View showCommentTv;
    private View closeImg;
    private SmartRefreshLayout refreshLayout;

    /**
     * The bundle is only read to build the page tracking parameters attached to the root view.
     */
    public CommentPopWindow(Context context, Bundle params) {
        init(context, params);
    }

    private void init(Context context, Bundle params) {
        this.context = context;

        adapter = new CommentAdapter();
        // Inflated without a parent; the adapter shows it in place of rows whenever the comment
        // list is empty.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_center, null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(this);

        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_comment, null);
        TrackParamUtil.setTrackNode(mPopView, PageTrackParams.getParams(params));
        commentRv = mPopView.findViewById(R.id.commentRv);
        closeImg = mPopView.findViewById(R.id.closeImg);
        commentNumTv = mPopView.findViewById(R.id.commentNumTv);
        showCommentTv = mPopView.findViewById(R.id.showCommentTv);
        refreshLayout = mPopView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (listener != null)
                    listener.onRefresh();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        showCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Composing needs a valid login; otherwise the login screen opens and the popup
                // stays shown.
                if (LoginManager.getInstance().isLoginValid()) {
                    if (listener != null) {
                        listener.onBottomClick();
                    }
                } else {
                    LoginActivity.launch(v.getContext());
                }
            }
        });

        commentRv.setLayoutManager(new LinearLayoutManager(context));
        // Binds paging to the RecyclerView, so reaching the end calls onLoadMoreRequested, which
        // forwards to listener.loadMore.
        adapter.setOnLoadMoreListener(this, commentRv);
        adapter.setOnItemClickListener(this);
        commentRv.setAdapter(adapter);

        this.setContentView(mPopView);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setFocusable(true);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Example: a 1920 px tall screen gives 1920 * 2 / 3 = 1280 px, with the integer division
        // truncating.
        this.setHeight(PixelUtil.getScreenHeight(context) * 2 / 3);

        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true); //设置外部可触
        this.setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes taps outside the popup before its own
        // handling, so such taps do not dismiss it and the close image does instead; other events
        // pass through.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    // Consume the event

                    return true;

                }
                return false;
            }
        });


    }


    /**
     * Replaces the whole list with the first page and stops the refresh animation. The load-more
     * state depends only on whether the page has rows: a non-empty page leaves paging open, and an
     * empty or null list marks the end. Example: total 25 with 10 rows shows "25条评论" and allows
     * another load.
     */
    public void setData(CommentList data) {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
        commentNumTv.setText(data.total + "条评论");
        adapter.setNewData(data.data);
        if (data.data != null && data.data.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Appends a later page. Paging ends only when a page arrives empty or null, so pages of 10, 10
     * and 5 keep it open and a following empty page closes it.
     */
    public void addData(CommentList data) {
        if (data.data != null && !data.data.isEmpty())
            adapter.addData(data.data);
        if (data.data != null && data.data.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (listener != null)
            listener.loadMore();
    }

    /**
     * Replaces any earlier listener; the error-level log line just records the call.
     */
    public void setCommentItemListener(final CommentItemListener listener) {
        this.listener = listener;
        Log.e("tag", "-----------setlistener");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from this popup's own adapter field, which is the adapter that delivered the
        // click.
        if (listener != null)
            listener.onItemClick(this.adapter.getItem(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The report path dismisses the popup first, then opens either the report screen for the
        // comment id or the login screen.
        if (view.getId() == R.id.reportTv) {
            dismiss();
            if (LoginManager.getInstance().isLoginValid())
                ReportActivity.launch(context, 6, "" + this.adapter.getItem(position).id);
            else
                LoginActivity.launch(context);
        } else if (view.getId() == R.id.add_like) {
            // Liking forwards the position and comment id to the host without changing the row
            // itself.
            if (LoginManager.getInstance().isLoginValid()) {
                if (listener != null)
                    listener.like(position, this.adapter.getItem(position).id);
            } else
                LoginActivity.launch(context);
        }
    }


    /**
     * Callbacks the popup sends to its host; like carries the adapter position, which updateLike
     * takes back to find the same row.
     */
    public interface CommentItemListener {
        void onRefresh();

        void loadMore();

        void onBottomClick();

        void onItemClick(Comment comment);

        void like(int pos, int id);
    }

    /**
     * Toggles the like state of the row at pos. A flag of 1 becomes 0 and loves drops by one; any
     * other value becomes 1 and loves rises by one. Only that row is redrawn. Example: is_like 0
     * with loves 4 becomes is_like 1 with loves 5.
     */
    public void updateLike(int pos) {
        Comment like_pro = adapter.getItem(pos);
        if (like_pro.is_like == 1) {//已赞过,点击就是取消点赞
            like_pro.is_like = 0;
            like_pro.loves--;
            adapter.notifyItemChanged(pos);
        } else {//没点赞过,点击就是去点赞
            like_pro.is_like = 1;
            like_pro.loves++;
            adapter.notifyItemChanged(pos);


        }
    }

    /**
     * Returns the row's like flag, or 0 when getItem gives null for that position.
     */
    public int getLikeStatus(int pos) {
        Comment item = adapter.getItem(pos);
        return item != null ? item.is_like : 0;
    }

    private void showDialg(Comment item) {

    }

}
