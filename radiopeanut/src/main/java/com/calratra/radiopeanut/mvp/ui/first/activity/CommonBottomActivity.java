/*
 * Base screen for content detail pages that run the fixed bottom bar's like, collect, comment,
 * share and report actions against the loaded detail. A subclass hands the loaded detail to
 * setBaseDetail or setDetail; until then mBaseDetail is null and most actions return at once. Each
 * action builds a CommonParam, sends it through the presenter with a request code, and
 * handleMessage switches on the reply's arg1 to update the detail, the bottom bar and the comment
 * popup. The flags collectLoad, mIsReqFirst and isLoad stop repeat requests while one is in
 * flight, and handleMessage clears them. Event bus tags carry comment counts, logout and share
 * completion in and out.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.markmjw.platform.ShareModel;

import com.badoo.mobile.util.WeakHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SwipeBackBaseActivity;
import com.calratra.radiopeanut.event.CollectChangeEvent;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.detail.BaseDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.NewsDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.PageBottomBar;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.GetSuccessDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.tencent.tauth.Tencent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * 一级频道底部固定内容页面
 */

public abstract class CommonBottomActivity extends SwipeBackBaseActivity<IndexPresent> implements PageBottomBar
        .onViewClickListener, CommentDialog.CommentClickListener, CommentPopWindow.CommentItemListener {

    /**
     * Found in initData under view_bottom; its taps come back to this class as the click listener.
     */
    protected PageBottomBar mPageBottomBar;
    /**
     * Created on the first showCommentView call and reused for both top-level comments and
     * replies.
     */
    protected CommentDialog mCommentDlg;
    /**
     * Built once with the shareType and status current at that time; later opens only refresh the
     * collect and like status.
     */
    protected ShareDialog mShareDialog;
    /**
     * Null until a detail is set; while null, handleMessage ignores replies and most handlers do
     * nothing.
     */
    protected BaseDetail mBaseDetail;//详情页数据
    /**
     * Built on first showPoPwindow with the page tracking bundle, then reused.
     */
    private CommentPopWindow commentPopWindow;
    protected LoginManager loginManager;
    /**
     * Holds only the page-1 reply; later pages are appended to the popup but not stored here.
     */
    protected CommentList commentList;
    /**
     * Total comment count from the latest comment-list reply, narrowed to int.
     */
    protected int comments;
    /**
     * Created by addContentViews; onDestroy drops its pending callbacks.
     */
    private WeakHandler mWeakHandler;

    protected ImageManager imageManager;
    /**
     * Sent as cid instead of the detail id when collectType is 15 or 4.
     */
    protected int collectId;//收藏id
    /**
     * Taken from the detail's user in setBaseDetail or addcommentClick, or set by setUserId.
     */
    private String userId;
    protected boolean isMedium;//是否中等图
    /**
     * True from sending a collect or uncollect request until its reply; collectClick ignores taps
     * meanwhile.
     */
    protected boolean collectLoad;//是否加载收藏
    /** Set by a page that reloads its detail only to refresh the comment count; the reply then updates just that count. */
    protected boolean isJustComment;
    /**
     * Passed to ShareDialog.create only, so a change after the dialog exists has no effect.
     */
    protected int shareType;//分享
    /**
     * Sent as the type of comment requests; the value 8 also remaps the like type to 9 and the
     * collect type to 16.
     */
    protected int mCommentType;
    private GetSuccessDialog mSuccessDialog;
    /**
     * True while a comment-list request is pending; reqComments and loadMore do nothing while it
     * is set.
     */
    private boolean mIsReqFirst;//评论列表请求中
    /**
     * Sent as request_id on likes, collects and top-level comments only when non-empty.
     */
    protected String requestId = null;
    /**
     * When non-empty it is sent as cid and the detail id moves to content_id, for both comment
     * posts and list requests.
     */
    protected String contentId;
    /**
     * The comment being replied to or liked, passed to the submit tracker; null for a top-level
     * comment.
     */
    protected Comment comment = null;

    /**
     * Request codes; handleMessage reads them back from message.arg1.
     */
    protected final int ADD_LIKE = 1;//喜欢
    protected final int ADD_COLLECT = 2; //收藏
    protected final int DEL_COLLECT = 3;//取消收藏
    protected final int ADD_COMMENT = 4;//添加评论
    protected final int GET_COMMENTLIST = 5;// 获取评论列表
    protected final int ADD_COMMENTLIKE = 6;//评论点赞
    protected final int ADD_REWARD = 7;//打赏
    /**
     * Comment page to request; first loads reset it to 1 and loadMore advances it.
     */
    private int mPage = 1;//加载更多页数
    /**
     * Like type sent unless mCommentType is 8.
     */
    protected int likeType = 1;//点赞类型
    protected int collectType = 1;//收藏类型
    /**
     * Sent with the view report; the value 3 also selects report category 13 instead of 2.
     */
    protected int contentType = 1;
    /**
     * 1 reports a share on the detail id; any other value sends contentId as cid and the detail id
     * as contentid.
     */
    protected int addShare = 1;
    /**
     * Built on the first share call and reused; its provider reads mBaseDetail each time a model
     * is requested, so it follows the current detail.
     */
    private ShareManager mShareManager;

    /**
     * 点赞
     */
    @Override
    public void likeClick() {
        // Nothing to like until a detail is loaded.
        if (mBaseDetail == null) {
            return;
        }
        // Without a valid login only the login screen opens; the like is not resent after login.
        if (loginManager.isLoginValid()) {
            CommonParam mCommonParam = new CommonParam();
            mCommonParam.put("cid", mBaseDetail.id);//内容id
            if (!TextUtils.isEmpty(requestId)) {
                mCommonParam.put("request_id", requestId);
            }
            // Comment type 8 overrides the like type with 9.
            if (mCommentType == 8) {
                mCommonParam.put("type", 9);

            } else {
                mCommonParam.put("type", likeType);
            }
            // The reply flips is_love and the count locally, so no detail reload is needed.
            mPresenter.addLike(Message.obtain(this, ADD_LIKE), mCommonParam);
            // The source comes from the page tracking params attached to the window's decor view.
            IndexTracker.trackLikeClick(TrackParamUtil.findPageParams(getWindow().getDecorView()).getSource(),
                    mBaseDetail);

        } else {
            LoginActivity.launch(this);
        }
    }

    @Override
    public void collectClick() {

        // Rapid repeat taps are dropped before any other check.
        if (isFastClick()) {
            return;
        }

        if (mBaseDetail == null) {
            return;
        }

        if (loginManager.isLoginValid()) {

            // A collect or uncollect request is still in flight.
            if (collectLoad) return;
            CommonParam mCommonParam = new CommonParam();

            // Collect types 15 and 4 target collectId rather than the detail id.
            if (collectType == 15 || collectType == 4) {
                mCommonParam.put("cid", collectId);
            } else {

                mCommonParam.put("cid", mBaseDetail.id);//内容id
            }
            if (!TextUtils.isEmpty(requestId)) {
                mCommonParam.put("request_id", requestId);
            }
            // Comment type 8 overrides the collect type with 16.
            if (mCommentType == 8) {
                mCommonParam.put("type", 16);

            } else {
                mCommonParam.put("type", collectType);
            }
            // Set before sending; handleMessage clears it on replies with arg1 2 or 3, on success
            // or failure.
            collectLoad = true;
            // The current is_faved picks uncollect versus collect; the flag itself changes only on
            // a successful reply.
            if (mBaseDetail.is_faved == 1) {
                mPresenter.delCollect(Message.obtain(this, DEL_COLLECT), mCommonParam);
            } else {
                mPresenter.addCoolect(Message.obtain(this, ADD_COLLECT), mCommonParam);
            }
            IndexTracker.trackCollectionClick(TrackParamUtil.findPageParams(getWindow().getDecorView()).getSource(),
                    mBaseDetail);
        } else {
            // The login listener does nothing on success, so the user must tap collect again.
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                }
            });
        }
    }

    /**
     * 回复评论
     */
    protected void showCommentView(Comment comment) {

        if (mBaseDetail == null) {
            return;
        }


        if (mCommentDlg == null) {

            // Created once and reused; the listener and data are reset on every open.
            mCommentDlg = CommentDialog.create(this);
        }
        // Kept so sendComment can pass the replied comment to the tracker.
        this.comment = comment;
        // Passes the target comment id and its author's name so the dialog addresses the reply;
        // the comment and its user must be non-null.
        mCommentDlg.initData(mBaseDetail.id, comment.id, comment.user.name, mCommentType, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    protected void showCommentView() {


        if (mBaseDetail == null) {
            return;
        }

        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }

        // Clears the reply target and passes -1L as the reply id, which sendComment treats as a
        // top-level comment.
        this.comment = null;
        mCommentDlg.initData(mBaseDetail.id, -1L, mCommentType, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * 分享
     */
    @Override
    public void shareClick() {
        if (mBaseDetail == null) {
            return;
        }
        // The share dialog uses the detail's own title, image, description and link.
        showShareDialog(mBaseDetail.title, mBaseDetail.image, mBaseDetail.desc, mBaseDetail.share_url);
    }

    @Override
    public void commentClick() {
        // Opens the comment list, or first loads it when no list is held yet.
        showPoPwindow();
    }

    @Override
    public void addcommentClick() {
        if (mBaseDetail == null) {
            return;
        }


        // Commenting is allowed when logged in or when the detail allows guest comments
        // (comment_tourist 1).
        if (loginManager.isLoginValid() || mBaseDetail.comment_tourist == 1) {

            // Fills userId from the detail's author only if nothing set it earlier.
            if (TextUtils.isEmpty(userId) && mBaseDetail.user != null) {
                userId = mBaseDetail.user.id;
            }
            showCommentView();
        } else {
            // After a successful login the comment dialog opens without another tap.
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView();
                }
            });
        }
    }


    /**
     * 打赏
     */
    protected void addScore() {

        if (mBaseDetail == null) {
            return;
        }

        // Rewarding requires login; the score object on the detail must be non-null here.
        if (loginManager.isLoginValid()) {

            CommonParam mCommonParam = new CommonParam();
            mCommonParam.put("cid", mBaseDetail.id);
            mCommonParam.put("sid", mBaseDetail.score.id);
        } else {
            LoginActivity.launch(this);
        }
    }

    /**
     * Hook with an empty body that subclasses can override.
     */
    protected void sendCommentSuccess(String msg) { }

    /**
     * 处理请求结果
     */
    @Override
    public void handleMessage(Message message) {
        // Runs for every reply: the loading view is hidden and the comment-like guard cleared
        // before anything else.
        hideLoading();
        isLoad = false;
        // Without a detail, the flag resets at the end are skipped as well.
        if (mBaseDetail == null) {
            return;
        }

        // what 1001 marks success; arg1 holds the request code.
        if (message.what == 1001) {
            switch (message.arg1) {
                case ADD_LIKE:

                    // A non-empty message from the reply is shown in place of the default text.
                    String errorMessage = (String) message.obj;
                    shortToast(TextUtils.isEmpty(errorMessage) ? "点赞成功" : errorMessage);

                    // Toggles locally, e.g. is_love 1 with loves 10 becomes 0 with 9, and the
                    // reverse on the next success.
                    if (mBaseDetail.is_love == 1) {
                        mBaseDetail.is_love = 0;
                        mBaseDetail.loves--;
                    } else {
                        mBaseDetail.is_love = 1;
                        mBaseDetail.loves++;
                    }

                    mPageBottomBar.updateLoveView();

                    break;
                // Clears the guard, marks the detail collected, and posts CollectChangeEvent 3 for
                // a live detail or 4 for any other, so other screens can refresh.
                case ADD_COLLECT:
                    collectLoad = false;
                    mBaseDetail.is_faved = 1;
                    shortToast("收藏成功");
                    mPageBottomBar.updateCollectView();

                    if (mBaseDetail instanceof ZhiboDetail) {
                        EventBusManager.getInstance().post(new CollectChangeEvent(3));
                    } else {
                        EventBusManager.getInstance().post(new CollectChangeEvent(4));
                    }

                    break;
                case DEL_COLLECT:
                    collectLoad = false;
                    mBaseDetail.is_faved = 0;
                    shortToast("取消收藏成功");
                    mPageBottomBar.updateCollectView();
                    if (mBaseDetail instanceof ZhiboDetail) {
                        EventBusManager.getInstance().post(new CollectChangeEvent(3));
                    } else {
                        EventBusManager.getInstance().post(new CollectChangeEvent(4));
                    }

                    break;
                case ADD_COMMENT:
                    // Clears the stored comment_page preference once a comment is posted.
                    TinyPref.getInstance().putString("comment_page", "");
                    // An empty message falls back to the comment_success string.
                    CommentResult mAddComment = (CommentResult) message.obj;
                    if (TextUtils.isEmpty(mAddComment.msg)) {
                        mAddComment.msg = getString(R.string.comment_success);
                    }
                    shortToast(mAddComment.msg);
                    // Reloads the first 20 comments so the new one appears; this is skipped if
                    // another list request is still pending.
                    reqComments(true, 20);
                    // Announces the new comment on event tag 58.
                    EventBusManager.getInstance().post("58", "58");
                    break;
                case GET_COMMENTLIST:
                    CommentList result = (CommentList) message.obj;
                    comments = (int) result.total;
                    mIsReqFirst = false;
                    // Only page 1 replaces the stored list.
                    if (mPage == 1) {
                        commentList = result;
                    }

                    // While the popup is open, page 1 replaces its content and later pages are
                    // appended; when it is closed nothing is shown.
                    if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        commentPopWindow.addData(result);
                    }
                    // Announces the refreshed list on event tag 46.
                    EventBusManager.getInstance().post("46", "46");

                    // Shows the total carried by the stored first-page list.
                    mPageBottomBar.updateCommentsNum("" + commentList.total);

                    break;

                case ADD_COMMENTLIKE:
                    // Uses the row position saved by like.
                    commentPopWindow.updateLike(commentPos);
                    shortToast((String) message.obj);

                    break;
                case ADD_REWARD:

                    // The reward reply text feeds both the success dialog and the toast, with a
                    // default when empty.
                    String data = (String) message.obj;
                    if (mSuccessDialog == null) {
                        mSuccessDialog = GetSuccessDialog.create(this);
                    }
                    mSuccessDialog.initData(mBaseDetail.score.img, data, mBaseDetail.score.url);
                    mSuccessDialog.show();
                    // Marks the detail as already rewarded.
                    mBaseDetail.is_score = 1;

                    //打赏成功提示
                    shortToast(TextUtils.isEmpty(data) ? "打赏成功" : data);
                    break;
                // Codes 17 and 20 only show the reply text; 20 has a default when the text is
                // empty.
                case 17:
                    shortToast((String) message.obj);
                    break;
                case 20:
                    String msg = (String) message.obj;
                    if (TextUtils.isEmpty(msg)) {
                        shortToast("分享成功");
                    } else {
                        shortToast(msg);
                    }

                    break;
            }
        } else if (message.arg1 == 100) {
            stateError();
        } else if (message.arg1 == 6) {
            isLoad = false;
        }

        // Codes 2 and 3 are ADD_COLLECT and DEL_COLLECT; clearing here also covers failures, so a
        // failed request does not keep collect disabled.
        if (message.arg1 == 2 || message.arg1 == 3) {
            collectLoad = false;
        }
        // Covers failed list replies, so paging can request again.
        if (message.arg1 == GET_COMMENTLIST) {
            mIsReqFirst = false;
        }
    }

    /**
     * Event tag 59 carries the comment count as text straight to the bottom bar.
     */
    @Subscriber(tag = "59")
    public void onCommentEvent(String comments) {
        mPageBottomBar.updateCommentsNum(comments);
    }

    /**
     * 发送评论
     *
     * @param comment
     * @param replyId
     */
    @Override
    public void sendComment(String comment, long replyId) {

        if (mBaseDetail == null) {
            return;
        }

        CommonParam mCommonParam = new CommonParam();

        // With a contentId the comment targets it and the detail id goes in content_id, matching
        // reqComments.
        if (!TextUtils.isEmpty(contentId)) {
            mCommonParam.put("content_id", mBaseDetail.id);
            mCommonParam.put("cid", contentId);
        } else {
            mCommonParam.put("cid", "" + mBaseDetail.id);
        }
        mCommonParam.put("content", "" + comment);
        // -1 means a top-level comment; request_id is only sent for top-level comments.
        if (replyId != -1) {
            mCommonParam.put("replyId", "" + replyId);
        } else if (!TextUtils.isEmpty(requestId)) {
            mCommonParam.put("request_id", requestId);
        }
        mCommonParam.put("type", mCommentType);

        // The ADD_COMMENT reply reloads the first page of the list.
        mPresenter.sendComment(Message.obtain(this, ADD_COMMENT), mCommonParam);
        int source = TrackParamUtil.findPageParams(getWindow().getDecorView()).getSource();

        // this.comment is the reply target set by showCommentView, or null for a top-level
        // comment.
        IndexTracker.trackSubmitComment(source, mBaseDetail, comment, this.comment);
    }

    /**
     * Shares straight to the given platform key without the dialog; newsDetail is used only for ad
     * tracking.
     */
    protected void share(final String position, NewsDetail newsDetail) {

        if (mBaseDetail == null) {
            return;
        }
        // Built once; the provider below reads mBaseDetail each time, so later share calls use the
        // current detail.
        if (mShareManager == null) {
            mShareManager = new ShareManager(this);
            mShareManager.setShareContentProvider(new IShareContentProvider() {
                @Override
                public ShareModel getWeiboShareModel() {
                    ShareModel shareModel = new ShareModel();
                    // The Weibo text joins the description and the link.
                    shareModel.setText(mBaseDetail.desc + mBaseDetail.share_url);
                    shareModel.setTitle(mBaseDetail.title);
                    if (!TextUtils.isEmpty(mBaseDetail.desc)) {
                        // Descriptions are cut to at most 140 characters, e.g. a 200-character
                        // text keeps its first 140 and a 50-character one is kept whole.
                        shareModel.setDescription(mBaseDetail.desc.substring(0, Math.min(mBaseDetail.desc.length(),
                                140)));
                    }

                    shareModel.setImageUri(mBaseDetail.image);
                    shareModel.setImageUri("");
                    return shareModel;
                }

                @Override
                public ShareModel getWeChatShareModel() {
                    ShareModel shareModel = new ShareModel();
                    shareModel.setTitle(mBaseDetail.title);
                    if (!TextUtils.isEmpty(mBaseDetail.desc)) {
                        shareModel.setDescription(mBaseDetail.desc.substring(0, Math.min(mBaseDetail.desc.length(),
                                140)));
                    }

                    // The WeChat model also carries the mini-program link and the image URL.
                    shareModel.setXcxUrl(mBaseDetail.xcx_url);
                    shareModel.setShareUrl(mBaseDetail.share_url);

                    shareModel.setImageUri(mBaseDetail.image);
                    shareModel.setImageUri("");
                    shareModel.setImageUrl(mBaseDetail.image);

                    return shareModel;
                }

                @Override
                public ShareModel getQQShareModel() {
                    ShareModel shareModel = new ShareModel();
                    shareModel.setTitle(mBaseDetail.title);
                    if (!TextUtils.isEmpty(mBaseDetail.desc)) {
                        shareModel.setDescription(mBaseDetail.desc.substring(0, Math.min(mBaseDetail.desc.length(),
                                140)));
                    }

                    shareModel.setShareUrl(mBaseDetail.share_url);
                    shareModel.setImageUri(mBaseDetail.image);
                    shareModel.setImageUri("");
                    return shareModel;
                }

                @Override
                public ShareModel getQzoneShareModel() {
                    ShareModel shareModel = new ShareModel();
                    shareModel.setTitle(mBaseDetail.title);
                    if (!TextUtils.isEmpty(mBaseDetail.desc)) {
                        shareModel.setDescription(mBaseDetail.desc.substring(0, Math.min(mBaseDetail.desc.length(),
                                140)));
                    }

                    shareModel.setShareUrl(mBaseDetail.share_url);
                    shareModel.setImageUri(mBaseDetail.image);
                    shareModel.setImageUri("");
                    return shareModel;
                }

                @Override
                public String copy() {
                    // Copy puts the plain share link on offer.
                    return mBaseDetail.share_url;
                }

                @Override
                public ShareModel generatePoster() {
                    // The poster uses title, link and image without trimming.
                    ShareModel shareModel = new ShareModel();
                    shareModel.setTitle(mBaseDetail.title);
                    shareModel.setShareUrl(mBaseDetail.share_url);
                    shareModel.setImageUri(mBaseDetail.image);

                    return shareModel;
                }
            });
        }
        //增加投放分享埋点
        if (newsDetail != null) {
            try {
                UserBean user = newsDetail.user;
                List<String> nameList = new ArrayList<>();
                List<String> idList = new ArrayList<>();
                nameList.add(user.nickname);
                idList.add(user.id);
                BytedanceTrackerUtil.shareClick(position, newsDetail.title, String.valueOf(newsDetail.id),
                        Constants.TRACK_CONTENT_TYPE, nameList, idList, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // position is the platform key used to pick one of the models above.
        mShareManager.shareTo(position);
    }

    /**
     * 打开分享弹框
     *
     * @param title 分享标题
     * @param desc  分享描述
     * @param url   分享链接
     */
    protected void showShareDialog(final String title, final String image, String desc, final String url) {
        // Callers must have a detail loaded, since its collect and like status is read here.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, shareType, mBaseDetail.is_faved, mBaseDetail.is_love);
        } else {
            mShareDialog.setStatus(mBaseDetail.is_faved, mBaseDetail.is_love);
        }
        final String newTitle;
        final String newDesc;

        // Blank means empty or a single space. A blank description with a title reuses the title
        // for both, e.g. title "A" and desc " " give "A" and "A"; a blank title with a description
        // takes the app name as title; otherwise both pass through.
        if ((" ".equalsIgnoreCase(desc) || TextUtils.isEmpty(desc)) && !TextUtils.isEmpty(title)) {
            newDesc = title;
            newTitle = title;
        } else if (!TextUtils.isEmpty(desc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            newDesc = desc;
            newTitle = getString(R.string.app_name);
        } else {
            newDesc = desc;
            newTitle = title;
        }
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(final String platform) {

                // The dialog closes before any action runs.
                mShareDialog.dismiss();

                // Collect, like and report reuse the page's own actions instead of sharing.
                if (platform.equals("collect")) {
                    collectClick();
                } else if (platform.equals("like")) {
                    likeClick();
                } else if (platform.equals("report")) {
                    //举报
                    if (LoginManager.getInstance().isLoginValid()) {
                        // contentType 3 reports under category 13, all others under 2.
                        if (contentType == 3) {
                            ReportActivity.launch(CommonBottomActivity.this, 13, mBaseDetail.id + "");
                        } else {
                            ReportActivity.launch(CommonBottomActivity.this, 2, mBaseDetail.id + "");
                        }
                    } else {
                        LoginActivity.launch(CommonBottomActivity.this);
                    }
                } else {

                    // Each platform gets its own link from the tracker; the Weibo text below still
                    // uses the unconverted url.
                    String shareUrl = IndexTracker.convertShareUrl(url, platform, mBaseDetail);
                    IndexTracker.trackShareIconClick(TrackParamUtil
                            .findPageParams(getWindow().getDecorView()).getSource(), mBaseDetail, platform);

                    // A new manager per tap so its provider captures this tap's converted link and
                    // texts.
                    ShareManager shareManager = new ShareManager(CommonBottomActivity.this);
                    shareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setText(newDesc + url);
                            shareModel.setTitle(newTitle);
                            if (!TextUtils.isEmpty(newDesc)) {
                                // Same 140-character cut as in share.
                                shareModel.setDescription(newDesc.substring(0, Math.min(newDesc.length(), 140)));
                            }

                            shareModel.setImageUrl(image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(newTitle);
                            if (!TextUtils.isEmpty(newDesc)) {
                                shareModel.setDescription(newDesc.substring(0, Math.min(newDesc.length(), 140)));
                            }

                            shareModel.setShareUrl(shareUrl);

                            // WeChat prefers the detail's dedicated share image and falls back to
                            // the given image.
                            if (!TextUtils.isEmpty(mBaseDetail.share_image)) {
                                shareModel.setImageUrl(mBaseDetail.share_image);
                            } else {
                                shareModel.setImageUrl(image);
                            }
                            shareModel.setXcxUrl(mBaseDetail.xcx_url);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(newTitle);
                            if (!TextUtils.isEmpty(newDesc)) {
                                shareModel.setDescription(newDesc.substring(0, Math.min(newDesc.length(), 140)));
                            }

                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(newTitle);
                            if (!TextUtils.isEmpty(newDesc)) {
                                shareModel.setDescription(newDesc.substring(0, Math.min(newDesc.length(), 140)));
                            }

                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public String copy() {
                            return shareUrl;
                        }

                        @Override
                        public ShareModel generatePoster() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUri(image);
                            // The poster keeps the full description, not the 140-character cut.
                            shareModel.setDescription(newDesc);
                            shareModel.model = mBaseDetail.type;
                            if (mBaseDetail.type == 4) {
                                shareModel.setTitle(newTitle);
                            } else {
                                shareModel.setTitle(newTitle);
                            }
                            return shareModel;
                        }
                    });
                    // The platform key selects which model above is built.
                    shareManager.shareTo(platform);
                }
            }
        });
        mShareDialog.show();
    }

    /**
     * 显示评论列表
     */
    private void showPoPwindow() {
        if (mBaseDetail == null) {
            return;
        }

        // Without a list the first tap only starts loading; the popup is not opened when the reply
        // arrives, so a second tap is needed.
        if (commentList == null) {
            //加载评论列表
            reqComments(true, 20);
            return;
        }


        // Created once; the tracking bundle comes from the page params on the decor view.
        if (commentPopWindow == null) {
            PageTrackParams trackParams = TrackParamUtil.findPageParams(getWindow().getDecorView());
            commentPopWindow = new CommentPopWindow(this,trackParams.toBundle());
        }

        // Data is reset on each open so the popup shows the current first page.
        commentPopWindow.setCommentItemListener(this);
        commentPopWindow.setData(commentList);
        commentPopWindow.showAtLocation(mPageBottomBar, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the popup; dismissing restores full opacity.
        bgAlpha(0.6f);
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

    }

    /**
     * 加载评论列表
     *
     * @param firstLoad 是否从第一页加载
     * @param maxSize   每页条数
     */
    private void reqComments(boolean firstLoad, long maxSize) {
        if (mBaseDetail == null) {
            return;
        }
        // One list request at a time; the reply with arg1 5 clears the flag.
        if (mIsReqFirst) {
            return;
        }
        mIsReqFirst = true;
        CommonParam mCommonParam = new CommonParam();
        // A first load resets to page 1; otherwise the page already advanced by loadMore is sent.
        if (firstLoad) {
            mPage = 1;
            mCommonParam.put("page", "" + mPage);
        } else {
            mCommonParam.put("page", "" + mPage);
        }
        // Type 8 goes as a number, other types as text.
        if (mCommentType == 8) {
            mCommonParam.put("type", 8);
        } else {
            mCommonParam.put("type", "" + mCommentType);
        }
        // With a contentId the list is fetched for it, with the detail id in content_id.
        if (!TextUtils.isEmpty(contentId)) {
            mCommonParam.put("content_id", mBaseDetail.id);
            mCommonParam.put("cid", contentId);
        } else {
            mCommonParam.put("cid", "" + mBaseDetail.id);
        }
        mCommonParam.put("pcount", "" + maxSize);
        // arg1 5 equals GET_COMMENTLIST, which handleMessage switches on.
        Message msg = Message.obtain(this);
        msg.arg1 = 5;

        mPresenter.getCommentList(msg, mCommonParam);
    }

    /**
     * Item点击评论弹框
     *
     * @param item
     */
    @Override
    public void onItemClick(final Comment item) {
        // Replying to an item follows the same login or guest rule as addcommentClick and opens
        // the dialog after login.
        if (LoginManager.getInstance().isLoginValid() || mBaseDetail.comment_tourist == 1) {
            showCommentView(item);
        } else {
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(item);
                }
            });
        }
    }

    @Override
    public void onBottomClick() {

        // The popup's bottom entry opens a top-level comment under the same login or guest rule.
        if (LoginManager.getInstance().isLoginValid() || mBaseDetail.comment_tourist == 1) {
            showCommentView();
        } else {
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView();
                }
            });
        }

    }

    @Override
    public void loadMore() {
        // Paging waits for the pending request; otherwise the page advances first, e.g. after page
        // 1 the next request asks for page 2.
        if (mIsReqFirst) {
            return;
        }
        mPage++;
        reqComments(false, 20);
    }

    /**
     * True while a comment-like request is pending; handleMessage clears it on any reply.
     */
    private boolean isLoad;
    /**
     * Row of the liked comment, read back when the like reply arrives.
     */
    private int commentPos;//点赞评论的位置

    @Override
    public void like(int position, int commentId) {
        // Drops rapid taps, a like still in flight, and pages without a detail.
        if (isFastClick()) {
            return;
        }

        if (isLoad) {
            return;
        }

        if (mBaseDetail == null) {
            return;
        }

        // Set before sending so the reply can update the right row.
        isLoad = true;
        commentPos = position;
        CommonParam mCommonParam = new CommonParam();
        mCommonParam.put("cid", commentId);//评论id
        // Type 3 marks the target as a comment rather than content.
        mCommonParam.put("type", 3);//评论点赞

        try {
            // A current status of 1 labels the event as cancelling the like.
            String title = (commentPopWindow.getLikeStatus(position) == 1) ? "取消点赞" : "点赞";

            String cIdByAdapter = "";
            String cCreateTime = "";
            String cContentByAdapter = "";
            String rIdByAdapter = "";
            String rContentByAdapter = "";
            String uIdByAdapter = "";

            // The position is looked up in commentList.data, which holds the first-page result.
            this.comment = commentList.data.get(position);

            List<String> nameList = new ArrayList<>();
            List<String> idList = new ArrayList<>();

            if (comment != null) {
                cIdByAdapter = String.valueOf(comment.id);
                cContentByAdapter = comment.content;
                cCreateTime = comment.create_time;

                // The first sub-comment supplies the reply id, text and user for tracking.
                if (comment.comment != null && comment.comment.size() > 0) {
                    Comment subComm = comment.comment.get(0);
                    rIdByAdapter = String.valueOf(subComm.id);
                    rContentByAdapter = subComm.content;
                    uIdByAdapter = String.valueOf(subComm.user.userid);
                }

            }

            // Audio, live and video content use the short comment event; other types also send the
            // author name and id lists.
            if (Constants.TRACK_CONTENT_TYPE.equals("音频") || Constants
                    .TRACK_CONTENT_TYPE.equals("活动直播")) {
                BytedanceTrackerUtil.likeSortComment(title, cCreateTime, mBaseDetail.title, String.valueOf
                        (mBaseDetail.id), rIdByAdapter, rContentByAdapter, uIdByAdapter);
            } else if (Constants.TRACK_CONTENT_TYPE.equals("视频")) {
                BytedanceTrackerUtil.likeSortComment(title, cCreateTime, mBaseDetail.title, String.valueOf
                        (mBaseDetail.id), rIdByAdapter, rContentByAdapter, uIdByAdapter);
            } else if (Constants.TRACK_CONTENT_TYPE.equals("文章专题")) {
                UserBean user = mBaseDetail.user;
                if (!TextUtils.isEmpty(user.nickname)) {
                    nameList.add(user.nickname);
                }
                if (!TextUtils.isEmpty(user.id)) {
                    idList.add(user.id);
                }

                BytedanceTrackerUtil.likeComment(title, mBaseDetail
                        .title, String.valueOf(mBaseDetail.id), cCreateTime, Constants
                        .TRACK_CONTENT_TYPE, nameList, idList, cIdByAdapter, cContentByAdapter,
                        rIdByAdapter, rContentByAdapter, uIdByAdapter);
            } else {
                UserBean user = mBaseDetail.user;
                if (!TextUtils.isEmpty(user.nickname)) {
                    nameList.add(user.nickname);
                }
                if (!TextUtils.isEmpty(user.id)) {
                    idList.add(user.id);
                }

                BytedanceTrackerUtil.likeComment(title, mBaseDetail
                        .title, String.valueOf(mBaseDetail.id), cCreateTime, Constants
                        .TRACK_CONTENT_TYPE, nameList, idList, cIdByAdapter, cContentByAdapter,
                        rIdByAdapter, rContentByAdapter, uIdByAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mPresenter.addLike(Message.obtain(this, ADD_COMMENTLIKE), mCommonParam);


    }

    protected void addContentViews() {

        // The stored value is in seconds and is multiplied by 1000 before the day check.
        long lastTime = TinyPref.getInstance().getLong("content_view_over");
        boolean isYesterday = false;

        // 0 means no time is stored.
        if (lastTime != 0) {
            isYesterday = isYeaterday(lastTime * 1000);
        }

        // A stored time that is not more than a day before today's midnight stops the report;
        // otherwise the value is reset to 0 and the report goes ahead.
        if (!isYesterday && lastTime != 0) {
            return;
        } else {
            TinyPref.getInstance().putLong("content_view_over", 0);
        }

        // The report fires after view_content_prize_second seconds, e.g. 30 gives a 30000 ms
        // delay; the detail id is read when it fires.
        mWeakHandler = new WeakHandler();
        mWeakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonParam mCommonParam = new CommonParam();
                mCommonParam.put("cid", mBaseDetail.id);
                mCommonParam.put("type", contentType);
                mPresenter.addContentViews(Message.obtain(CommonBottomActivity.this), mCommonParam);

            }
        }, mBaseDetail.view_content_prize_second * 1000);

    }

    @Override
    protected void initImmersionBar() {
        // Configures a dark status bar font and lets the keyboard pan the layout while staying
        // hidden at start.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager
                        .LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.text_black)
                .init();
    }


    /**
     * alpha ranges from 0 to 1 and applies to the whole window.
     */
    protected void bgAlpha(float alpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().setAttributes(lp);

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loginManager = LoginManager.getInstance();
        // The layout must contain a PageBottomBar with the id view_bottom.
        mPageBottomBar = (PageBottomBar) findViewById(R.id.view_bottom);
        mPageBottomBar.setOnViewClickListener(this);

        imageManager = new ImageManager(this);
    }

    @Override
    public IndexPresent obtainPresenter() {
        // The presenter is built from the app component of this context.
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed view report so it does not run after the page is gone.
        super.onDestroy();
        if (mWeakHandler != null)
            mWeakHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 时间戳是否早于今天零点一天以上
     *
     * @param time 时间戳时间(毫秒）
     * @return
     */
    private boolean isYeaterday(long time) {
        Date now = new Date();
        // Formatting today and parsing the result back gives today's local midnight.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String yyyyMMdd = dateFormat.format(now);
        Date startDate = null;
        boolean isYeaterday = false;
        try {
            startDate = dateFormat.parse(yyyyMMdd);

            long startTime = startDate.getTime();

            // True only when time is more than 24 hours before midnight, e.g. midnight minus 25
            // hours is true, midnight minus 2 hours is false.
            isYeaterday = ((startTime - time) > 0
                    && (startTime - time) > (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            // A parse failure leaves the result false.
            e.printStackTrace();
        }
        return isYeaterday;
    }

    /**
     * Event tag 9 closes this page.
     */
    @Subscriber(tag = "9")
    public void onLogoutEvent(String msg) {
        finish();
    }

    /**
     * Event tag 17 reports one more share for the current detail.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String close) {


        if (mBaseDetail == null) {
            return;
        }

        CommonParam mCommonParam = new CommonParam();
        // addShare 1 reports on the detail id; other values report on contentId with the detail id
        // as contentid.
        if (addShare == 1) {
            mCommonParam.put("cid", mBaseDetail.id);
        } else {
            mCommonParam.put("cid", contentId);
            mCommonParam.put("contentid", mBaseDetail.id);
        }
        mCommonParam.put("type", addShare);//增加分享次数
        mPresenter.addNewsShare(Message.obtain(this), mCommonParam);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Tencent SDK so QQ share callbacks reach QQUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    @Override
    public boolean useEventBus() {
        // Must stay true for the Subscriber methods in this class to receive events.
        return true;
    }

    @Override
    public void showMessage(String message) {
        // Logs each presenter message before showing it as a toast.
        Log.e("tag", "----------message " + message);
        shortToast(message);
    }

    protected void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Stores even a null detail, then stops. Otherwise it updates the bar, loads the first 20
     * comments except on the live page, captures the author id, and schedules the view report when
     * the view prize is on and the user is logged in.
     */
    public void setBaseDetail(BaseDetail baseDetail) {

        mBaseDetail = baseDetail;

        if (baseDetail == null) {
            return;
        }
        mPageBottomBar.updateView(baseDetail);


        if (!(this instanceof ZhiboActivity)) {
            reqComments(true, 20);//加载评论
        }


        if (mBaseDetail.user != null) {
            userId = mBaseDetail.user.id;
        }

        // 开启浏览奖励且已登录时上报浏览
        if (mBaseDetail.view_content_prize == 1 && loginManager.isLoginValid()) {
            addContentViews();
        }

    }

    /**
     * Same as setBaseDetail but without capturing the author id or scheduling the view report.
     */
    public void setDetail(BaseDetail baseDetail){
        mBaseDetail = baseDetail;
        if (baseDetail == null) {
            return;
        }
        mPageBottomBar.updateView(baseDetail);
        if (!(this instanceof ZhiboActivity)) {
            reqComments(true, 20);//加载评论
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, subject to the pending-request guard.
        mPage = 1;
        reqComments(true, 20);
    }
}
