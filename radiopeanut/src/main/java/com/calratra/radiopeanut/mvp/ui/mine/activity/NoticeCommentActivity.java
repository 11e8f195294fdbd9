/*
 * Shows comment notifications as a paged list and lets the user open the item each notice points
 * to or send a reply. initData builds the list, then reqContents asks NoticePresenter for one page
 * of COUNT entries using the shared page counter. The presenter answers through handleMessage,
 * which replaces the rows on page 1 and appends them otherwise. Pull-to-refresh and the empty and
 * retry handlers reset page to 1, while onLoadMoreRequested increments it, so page names the
 * latest request when its answer arrives. sendComment builds a reply request from a clicked
 * notice, and its result also comes back through handleMessage.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SwipeBackBaseActivity;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.mine.CommentDetail;
import com.calratra.radiopeanut.mvp.presenter.NoticePresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ActivityWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PostDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.NoticeCommentAdapter;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

public class NoticeCommentActivity extends SwipeBackBaseActivity<NoticePresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size, sent as "pcount" on every list request.
     */
    public static final int COUNT = 20;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mList;
    @BindView(R.id.view_main)
    SmartRefreshLayout mSwipeLayout;

    private NoticeCommentAdapter mAdapter;
    /**
     * 1-based index of the page last requested; handleMessage compares it with 1 to choose between
     * replacing and appending rows.
     */
    private int page = 1;

    /**
     * Starts the screen with FLAG_ACTIVITY_NEW_TASK, so a context that is not an Activity can also
     * launch it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NoticeCommentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initSwipeRefresh();
        titleBar.setTitle("评论通知");
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoticeCommentAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mList);
        mList.setAdapter(mAdapter);
        reqDataWithProgressView();
    }

    private void initSwipeRefresh() {
        // A pull resets to the first page, so the answer replaces the list instead of being
        // appended to it; no loading state is shown on this path.
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                reqContents();
            }
        });
    }

    /**
     * Switches the screen to its loading state before fetching; stateMain in handleMessage
     * switches back once page 1 arrives.
     */
    private void reqDataWithProgressView() {
        stateLoading();
        reqContents();
    }

    /**
     * Sends the current page as "p" and the page size as "pcount", both as strings; for page 3 the
     * request carries p=3 and pcount=20.
     */
    private void reqContents() {
        CommonParam param = new CommonParam();
        param.put("p", page + "");
        param.put("pcount", COUNT + "");
        mPresenter.getNoticeComment(Message.obtain(this), param);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_notice_cityheadline;
    }

    /**
     * Restarts from page 1 with the loading state, the same path as the first load.
     */
    public void onClickEmpty() {
        page = 1;
        reqDataWithProgressView();
    }

    /**
     * Same restart as onClickEmpty: page 1 with the loading state shown.
     */
    public void onClickRetry() {
        page = 1;
        reqDataWithProgressView();
    }

    @Override
    protected void onDestroy() {
        // Drops the list reference before the base class tears the screen down.
        mList = null;
        super.onDestroy();
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public NoticePresenter obtainPresenter() {
        return new NoticePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // A message with what 1001 carries either the result of a posted reply (arg1 3, a
        // CommentResult) or a page of CommentDetail rows.
        if (msg.what == 1001) {
            if (msg.arg1 == 3) {
                CommentResult result = (CommentResult) msg.obj;
                // An empty server message is replaced by the comment_success string before it is
                // shown as a toast.
                if (TextUtils.isEmpty(result.msg)) {
                    result.msg = getString(R.string.comment_success);
                }
                // Clears the value stored under "comment_page" once a reply result arrives.
                TinyPref.getInstance().putString("comment_page", "");
                shortToast(result.msg);
            } else {
                List<CommentDetail> list = (List<CommentDetail>) msg.obj;
                // Page 1 comes from the first load, a refresh or a retry: it ends the refresh
                // animation, leaves the loading state and replaces every row.
                if (page == 1) {
                    if (mSwipeLayout != null) {
                        mSwipeLayout.finishRefresh();
                    }
                    stateMain();
                    mAdapter.setNewData(list);
                } else {
                    // A later page that came back null is treated as empty, so it falls through to
                    // loadMoreEnd below.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (list != null && !list.isEmpty()) mAdapter.addData(list);
                }
                // A non-empty page re-arms load-more, and an empty or null one ends it. Example:
                // with 20 per page, if page 3 returns 0 rows, loadMoreEnd runs and page stays 3
                // until a refresh resets it.
                if (list != null && list.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Routes by the notice's status; for most statuses a deleted comment or deleted content
        // stops navigation with a toast.
        CommentDetail detail = mAdapter.getItem(position);
        if (detail == null) {
            return;
        }
        if (detail.status == 32) {
            if ((detail.comment != null && detail.comment.del == 1) || (detail.content != null && detail.content.del == 1)) {
                shortToast("该内容已被删除");
                return;
            }
            // Status 32 opens the post by the id inside the commented content, while status 2
            // below uses the content's own id.
            PostDetailActivity.launch(this, detail.comment.content.contentid);
        } else if (detail.status == 2) {
            //帖子详情
            if ((detail.comment != null && detail.comment.del == 1) || (detail.content != null && detail.content.del == 1)) {
                shortToast("该内容已被删除");
                return;
            }
            PostDetailActivity.launch(this, detail.content.id);
        } else if (detail.status == 1) {
            if ((detail.comment != null && detail.comment.del == 1) || (detail.content != null && detail.content.del == 1)) {
                shortToast("该内容已被删除");
                return;
            }
            // Passes the content's model id, content id, share URL and title to CardManager, which
            // picks the screen to open.
            CardManager.launchCardClick(detail.content.modelid, detail.content.contentid, detail.content.share_url, detail.content.title, this);

        } else if (detail.status == 30) {
            // Statuses 30, 101, 105 and 110 run only the deletion check; an intact item opens
            // nothing.
            if ((detail.comment != null && detail.comment.del == 1) || (detail.content != null && detail.content.del == 1)) {
                shortToast("该内容已被删除");
                return;
            }
        } else if (detail.status == 3) {
            // Status 3 uses the notice's own del flag and del_msg instead of the comment and
            // content flags, then routes by comment.type.
            if (detail.del == 1) {
                shortToast(detail.del_msg);
            } else {
                if (detail.comment.type == 7) {
                    PostDetailActivity.launch(this, detail.comment.content.contentid);
                } else if (detail.comment.type == 5 || detail.comment.type == 11 || detail.comment.type == 16
                        || detail.comment.type == 20) {
                    //这些类型不跳转
                } else if(detail.comment.type<=1){
                    // Types 0 and 1, and any negative type, go through CardManager with an empty
                    // title.
                    CardManager.launchCardClick(detail.comment.modelid, detail.comment.cid, detail.comment.share_url, "", this);
                } else if (detail.comment.type == 14){
                    MusicDetailActivity.launchActivity(this,""+detail.comment.cid);
                } else if (detail.comment.type == 15) {
                    VideoDetailActivity.launchActivity(this,""+detail.comment.cid);
                } else if (detail.comment.type == 16){
                    MusicAlbumActivity.launch(this, ""+detail.comment.cid,0);
                } else if (detail.comment.type == 17){
                    VideoAlbumActivity.launch(this,""+detail.comment.cid,0,0);
                } else if (detail.comment.type == 21) {
                    ActivityWebActivity.launch(this, String.valueOf(detail.comment.cid), detail.share_url);
                }
            }
        } else if (detail.status == 101) {
            if ((detail.comment != null && detail.comment.del == 1) || (detail.content != null && detail.content.del == 1)) {
                shortToast("该内容已被删除");
                return;
            }
        } else if (detail.status == 105) {
            if ((detail.comment != null && detail.comment.del == 1) || (detail.content != null && detail.content.del == 1)) {
                shortToast("该内容已被删除");
                return;
            }
        } else if (detail.status == 110) {
            if ((detail.comment != null && detail.comment.del == 1) || (detail.content != null && detail.content.del == 1)) {
                shortToast("该内容已被删除");
                return;
            }
        }else if(detail.status == 21){
            // Status 21 opens the web page without a deletion check.
            ActivityWebActivity.launch(this, String.valueOf(detail.comment.cid), detail.share_url);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page; handleMessage appends it because page is now above 1.
        page++;
        reqContents();
    }

    /**
     * Builds and sends a reply to the notice in bean. cid is the id of the comment being replied
     * to, and -1 means there is none, so no replyId is sent.
     */
    public void sendComment(CommentDetail bean, String content, long cid) {
        CommonParam param = new CommonParam();
        // Maps the notice status to the request type: 30 to 5, 32 to 7, 2 to 1, 1 to 0, 110 to 20,
        // and 3 to the comment's own type. Any other status is sent unchanged, so status 101 goes
        // out as type 101. Status 3 without a comment sends no type.
        if (bean.status == 30) {
            param.put("type", 5);
        } else if (bean.status == 32) {
            param.put("type", 7);
        } else if(bean.status == 3){
            if(bean.comment != null){
                param.put("type", bean.comment.type);
            }
        } else if(bean.status == 2){
            param.put("type", 1);
        } else if(bean.status == 1){
            param.put("type", 0);
        }else if (bean.status == 110){
            param.put("type", 20);
        }else {
            param.put("type", bean.status);
        }
        // Target id: content.contentid when positive, otherwise content.id; without content, the
        // id inside the comment's content, else comment.cid. Example: content with contentid 0 and
        // id 57 sends cid 57.
        if (bean.content != null) {
            if (bean.content.contentid > 0) {
                param.put("cid", bean.content.contentid);
            } else {
                param.put("cid", bean.content.id);
            }
        } else if ((bean.comment != null && bean.comment.content != null)) {
            param.put("cid", bean.comment.content.contentid);
        } else if (bean.comment != null && bean.comment.content == null) {
            param.put("cid", bean.comment.cid);
        }
        param.put("content", "" + content);
        if (cid != -1) {
            param.put("replyId", cid + "");
        }
        // The sender's id and nickname are added only while the login is valid.
        if (LoginManager.getInstance().isLoginValid()) {
            param.put("uid", LoginManager.getInstance().getUser().id);
            param.put("userName", LoginManager.getInstance().getUser().nickname);
        }
        // create_uid is sent only when the notice's user id is nonzero.
        if (Integer.valueOf(bean.user.id) != 0) {
            param.put("create_uid", bean.user.id);
        }
        mPresenter.sendComment(Message.obtain(this), param);
    }



}
