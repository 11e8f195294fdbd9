/*
 * Shows a paged, pull-to-refresh comment list for one item id, and lets the user like a comment,
 * report it, open the comment dialog on it and post comments. Every request goes through the
 * presenter with a Message whose code comes back in handleMessage. handleMessage then updates the
 * adapter and the page state. mPage, isload and isFrist are shared between the request paths and
 * that reply handler. When shouldRefresh is set, a handler runnable asks for a comment count every
 * ten seconds using maxId and shows a banner that reloads page 1 when tapped.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.NewsMsg;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.CommentAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;


public class CommentListFragment extends SimpleFragment<IndexPresent>

        implements  BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener , CommentDialog.CommentClickListener {

    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Page to request next, counted from 1; reset to 1 for every reload and corrected from the
     * reply's arg2 when a list arrives.
     */
    private int mPage = 1;

    private CommentAdapter commentAdapter;
    private String id;
    private int type;
    /**
     * True from a local change (a successful post or a tag "58" event) until page 1 arrives; while
     * it is true, loadSize skips the poll.
     */
    private boolean isFrist;
    @BindView(R.id.tv_new_msg)
    TextView mNewMsg;
    /**
     * Id of the first comment on the last page 1 that had rows, sent as max_id by each poll; stays
     * 0 until such a page arrives.
     */
    private int maxId;
    private WeakHandler mHandler;
    private Runnable mAutoRefreshRunnable;
    private boolean shouldRefresh;
    /**
     * Set when the banner is tapped, so that the next page-1 reply posts its total under tag "59"
     * once and then clears the flag.
     */
    private boolean handle = false;
    /**
     * Only the id is stored, so initVariables reads type as 0 and shouldRefresh as false.
     */
    public static CommentListFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public static CommentListFragment newInstance(String id,int type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putInt("intent_extra_type", type);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A true shouldRefresh turns on the ten-second poll and the new-comment banner in initData.
     */
    public static CommentListFragment newInstance(String id,int type, boolean shouldRefresh) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putInt("intent_extra_type", type);
        bundle.putBoolean("extra_booleninfo", shouldRefresh);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True while a list request is pending; cleared by every list reply and by every failure
     * reply.
     */
    private boolean isload;
    /**
     * Position of the last tapped like button; sendComment reads the comment at this position for
     * its tracking event.
     */
    private int commentPos;
    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        id = bundle.getString("extra_id");
        type = bundle.getInt("intent_extra_type");
        shouldRefresh = bundle.getBoolean("extra_booleninfo", false);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commentlist, container, false);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Pull-to-refresh always goes back to page 1.
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        commentAdapter = new CommentAdapter(1);
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(this);

        //设置空页面
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        // type 1 lifts the empty-page image 100dp up from the bottom.
        if (type == 1) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.findViewById(R.id.emptyImg).getLayoutParams();
            params.bottomMargin = PixelUtil.dp2px(100);
        }
        commentAdapter.setEmptyView(view);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Comment comment=commentAdapter.getItem(position);
                // Opening the dialog needs a valid login; without one, the login screen opens
                // instead.
                if(LoginManager.getInstance().isLoginValid())
                {
                    showCommentView(comment);
                }
                else
                {
                    LoginActivity.launch(getActivity());

                }

            }
        });

        // The adapter is set up before the first loadData, because the reply writes into it.
        stateLoading();
        loadData();
        initRefresh();
        if (shouldRefresh) {
            mHandler = new WeakHandler();
            mAutoRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                        loadSize();
                }
            };
            // Tapping the banner reloads page 1 and sets handle, so that reply posts its total.
            mNewMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    handle = true;
                    mPage = 1;
                    loadData();
                }
            });
            // The poll is not periodic by itself. Each 1001 poll result or skipped poll posts the
            // next run, so a failed poll stops the cycle.
            mHandler.postDelayed(mAutoRefreshRunnable,10*1000);
        }
    }

    private void loadSize() {
        // Skips the poll until a fresh page 1 has arrived after a local change, and asks again in
        // ten seconds.
        if (isFrist) {
            mHandler.postDelayed(mAutoRefreshRunnable,10*1000);
            return;
        }

        CommonParam param = new CommonParam();
        param.put("type", 0);
        param.put("max_id", maxId);
        param.put("cid", id);

        mPresenter.getCommentSize(Message.obtain(this,1001),param);

    }

    CommentDialog mCommentDlg;


    /**
     * The dialog is created once and reused; each call points it at the tapped comment and this
     * fragment's id, and registers this fragment to receive sendComment. Long.parseLong throws
     * NumberFormatException if id is not numeric.
     */
    protected void showCommentView(Comment commentObj) {
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create((BaseActivity) getActivity());
        }
        mCommentDlg.initData(Long.parseLong(id), commentObj.id,commentObj.user.name, 0, 0);
        mCommentDlg.setCommentClickListener(this);
        if (!getActivity().isFinishing()) {
            mCommentDlg.show();
        }
    }

    /**
     * A call made while a request is pending is dropped. The requested page rides on the reply in
     * arg2, and mPage is set back to it when the list arrives.
     */
    private void loadData() {
        Log.e("tag","--------------isload "+isload);
        if (isload)return;
        isload=true;
        CommonParam param = new CommonParam();
        param.put("type", 0);
        param.put("page", mPage);
        param.put("cid", id);
        Message message = Message.obtain(this, 1000);
        message.arg2 = mPage;
        mPresenter.getCommentList(message, param);
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    /**
     * Replies with what equal to 1001 are results, split by arg1 on the request codes used here:
     * 1000 list page, 2 like, 3 post, 1001 poll count. Any other what is handled as a failure.
     * finishRefresh runs first, so the refresh spinner stops on every reply.
     */
    @Override
    public void handleMessage(Message msg) {
        finishRefresh();
        if (msg.what==1001) {
            if (msg.arg1 == 1000) {
                if(commentAdapter==null)
                {
                    isload=false;
                    return;
                }
                stateMain();
                CommentList mCommentList = (CommentList) msg.obj;
                isload=false;
                mPage = msg.arg2;
                if (handle && mPage == 1) {
                    handle = false;
                    EventBusManager.getInstance().post(mCommentList.total + "", "59");
                }
                if (mPage == 1) {
                    mNewMsg.setVisibility(View.GONE);
                    if (mCommentList.data != null && mCommentList.data.size() > 0) {
                        // Example: if page 1 arrives with ids 90, 85, 80, maxId becomes 90 for the
                        // following polls.
                        maxId = mCommentList.data.get(0).id;
                    }
                    isFrist = false;
                    commentAdapter.setNewData(mCommentList.data);
                    if (getActivity() instanceof ZhiboActivity) {
                        ((ZhiboActivity) getActivity()).setCommentList(mCommentList);
                    }
                } else {
                    commentAdapter.addData(mCommentList.data);
                }
                // An empty page, including an empty page 1, ends load-more; a non-empty page lets
                // the adapter ask for the next one.
                if (mCommentList.data != null && mCommentList.data.size() > 0) {
                    commentAdapter.loadMoreComplete();
                } else {
                    commentAdapter.loadMoreEnd();
                }
            } else if (msg.arg1 == 2) {
                if (getActivity() instanceof ZhiboActivity) {
                    ((ZhiboActivity) getActivity()).setCommentList(null);
                }

                // The like state of the tapped comment (carried by the request) is flipped locally
                // rather than re-fetched, and its row redrawn where the list still holds it.
                Comment comment = (Comment) msg.objs[0];
                int likePos = commentAdapter.getData().indexOf(comment);
                if (comment.is_like == 1) {
                    comment.is_like = 0;
                    comment.loves = comment.loves - 1;
                } else {
                    comment.is_like = 1;
                    comment.loves = comment.loves + 1;
                }
                if (likePos >= 0) commentAdapter.notifyItemChanged(likePos);
                shortToast((String) msg.obj);
            } else if (msg.arg1 == 3) {
                // Pauses polling until the reload below brings page 1 back.
                isFrist=true;
                CommentResult commentList = (CommentResult) msg.obj;
                // An empty server message falls back to the local success string.
                if (TextUtils.isEmpty(commentList.msg)) {
                    commentList.msg = getString(R.string.comment_success);
                }
                shortToast(commentList.msg);
                mPage = 1;
                loadData();
            } else if (msg.arg1 == 1001) {
                NewsMsg mNewsMsg = (NewsMsg) msg.obj;
                // A null result returns before rescheduling, so polling stops here just as it does
                // on a failure.
                if (mNewsMsg == null) return;
                if (mNewsMsg.count > 0) {
                    mNewMsg.setVisibility(View.VISIBLE);
                    mNewMsg.setText(mNewsMsg.msg);
                }
                mHandler.postDelayed(mAutoRefreshRunnable,10*1000);

            }
        } else {
            isload=false;
            // Only a failed first-page list load shows the error page. Failed later pages keep the
            // list on screen, mark load-more as failed and step mPage back before the failed page
            // (arg2), so the next load-more asks for it again.
            if (mPage == 1&&msg.arg1==1000) {
                stateError();
            } else if (msg.arg1 == 1000) {
                mPage = msg.arg2 - 1;
                commentAdapter.loadMoreFail();
            }
        }
    }
    /**
     * Example: with page 2 shown, mPage becomes 3 and page 3 is requested; if a load is already
     * pending, the call is dropped, and the pending reply resets mPage from its own arg2.
     */
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        loadData();
    }

    /**
     * Reporting and liking both need a valid login; without one, the login screen opens instead.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.reportTv) {
            if(LoginManager.getInstance().isLoginValid()) {
                ReportActivity.launch(getActivity(), 6, commentAdapter.getItem(position).id+"");
            }
            else
            {
                LoginActivity.launch(getActivity());

            }

        } else if (view.getId() == R.id.add_like) {
            // Recorded before the login check, so it changes even when no like is sent.
            commentPos = position;
            if(LoginManager.getInstance().isLoginValid()) {
                CommonParam param = new CommonParam();
                param.put("cid", commentAdapter.getItem(position).id);
                param.put("type", 3);
                Message likeMsg = Message.obtain(this, 2);
                likeMsg.objs = new Object[]{commentAdapter.getItem(position)};
                mPresenter.addLike(likeMsg, param);
            }
            else
            {
                LoginActivity.launch(getActivity());

            }
        }
    }

    /**
     * Any String posted under tag "58" reloads page 1 and sets isFrist, so polling waits until
     * that page arrives.
     */
    @Subscriber(tag = "58")
    public void onEvent(String e) {
        isFrist = true;
        mPage = 1;
        loadData();
    }

    /**
     * A replyId of -1 means no replyId parameter is sent; the post result returns with arg1 3.
     */
    @Override
    public void sendComment(String string, long replyId) {
        Log.e("tag","----------------message sendcomment "+string);
        CommonParam param = new CommonParam();
        param.put("cid", "" + id);
        param.put("content", "" + string);
        if (replyId != -1) {
            param.put("replyId", "" + replyId);
        }

        param.put("type", 0);

        mPresenter.sendComment(Message.obtain(this,3), param);

        // Tracking sits in try/catch, so a failure here (for example a comment with no user) does
        // not affect the post already sent. When a comment is found at commentPos, the event name
        // and fields switch from the direct-comment values to that comment's id, content and user
        // id.
        try {
            Comment mComment = commentAdapter.getItem(commentPos);
            String event_nameStr = "直接评论";
            String cidStr = "";
            String contentStr = "";
            String dynamic_idStr = "";
            if (mComment != null) {
                event_nameStr = "引用评论";
                cidStr = String.valueOf(mComment.id);
                contentStr = mComment.content;
                dynamic_idStr = String.valueOf(mComment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(event_nameStr, string, "", cidStr, contentStr, dynamic_idStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes queued poll runs so loadSize does not fire after the fragment is gone; mHandler is
     * null when polling was never turned on.
     */
    @Override
    public void onDestroy() {
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
