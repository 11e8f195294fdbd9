/*
 * Shows an activity page in an embedded web view with a bottom bar for liking, collecting,
 * commenting and sharing, driven by presenter replies. initView and initData both call
 * parseIntent: the first picks the layout or finishes, and the second sets up the web view, loads
 * the URL and requests details when the id is non-empty and not "0". Every presenter result comes
 * back through handleMessage, which switches on msg.arg1 to update shared state such as
 * detailInfo, isLike, likeNum, isCollect and commentList; any msg.what other than 1001 takes the
 * failure branch. Comments are paged through reqComments and shown in a CommentPopWindow whose
 * callbacks return here, and sharing builds per-platform ShareModels only after a platform is
 * picked.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.CollectChangeEvent;
import com.calratra.radiopeanut.event.LikePhotoEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.ActionSignResult;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.ShowPoster;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.interaction.ActivityInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.dialog.ActivityDialog;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.NetworkUtil;

import org.simple.eventbus.Subscriber;

public class ActivityWebActivity extends BaseWebActivity implements CommentPopWindow.CommentItemListener,
        CommentDialog.CommentClickListener {
    private static final String TAG = "ActivityWebActivity";

    /**
     * Tracking parameters whose source is passed to every tracker call here; they are also handed
     * to the comment pop-up as a bundle.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(33);
    private CommentPopWindow commentPopWindow;
    private BaseContent shareInfo;
    private ActivityInfo detailInfo;
    /**
     * Local like count, seeded from detailInfo.loves and moved by one on each like reply; the
     * label shows "999+" from 1000 upward and is hidden at zero.
     */
    private int likeNum;
    /**
     * Mirrors detailInfo.is_love == 1 and decides which way the next own-like reply flips the icon
     * and count.
     */
    private boolean isLike;
    private boolean isOrder;
    private boolean isOwn;
    /**
     * Chooses between delCollect and collect in requestCollect, and is flipped by the collect
     * replies.
     */
    private boolean isCollect;
    private ImageManager imageManager;
    @BindView(R.id.ll_page_bottom_total)
    View bottom;
    @BindView(R.id.ll_header_view)
    View headerView;
    @BindView(R.id.iv_comment)
    ImageView commentImg;
    @BindView(R.id.iv_like)
    ImageView praiseImg;
    @BindView(R.id.iv_collect)
    ImageView collectImg;
	@BindView(R.id.iv_share)
	ImageView shareImg;
    @BindView(R.id.tv_like_num)
    TextView praiseNumTv;
    @BindView(R.id.tv_comment_num)
    TextView commentNumTv;
    @BindView(R.id.titleLayout)
    View titleLayout;
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.headImg)
    ImageView headImg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.sexImg)
    ImageView sexImg;
    @BindView(R.id.editorTv)
    TextView editorTv;
    @BindView(R.id.moreImg)
    ImageView moreImg;
    /**
     * Holds the first page of comments; later pages are appended only to the pop-up, so total and
     * like() read this first-page object.
     */
    private CommentList commentList;
    private boolean isLoading;
    /**
     * One-based comment page index, reset to 1 by refresh and raised by loadMore.
     */
    private int mPage = 1;
    private int COUNT = 20;
    private int mCommentType = 21;
    /**
     * Comment being replied to, or null for a top-level comment; handed to the submit tracker in
     * sendComment.
     */
    private Comment mLastChooseComment;
    /**
     * Position of the comment whose like is pending, used when a like reply arrives with isPost
     * false.
     */
    private int commentPos;
    /**
     * When true, back closes the activity instead of stepping back through web history.
     */
    private boolean mShowBrowser;
    /**
     * Author user id from the detail reply, passed to the comment dialog and sent as create_uid.
     */
    private int userId;
    private IWXAPI api;
    /**
     * Set by requestLike so the next arg1 7 reply updates the activity's own like state instead of
     * a comment's like.
     */
    private boolean isPost;
    /**
     * Content id from the extras, sent as cid with detail, like, collect and comment requests.
     */
    private String id;
    private static final String KEY_REQUEST_ID = "REQUEST_ID";

    private String mRequestId;
    /**
     * Becomes true after a page finishes loading; toIndex does nothing until then.
     */
    private boolean loadFinish;
    /**
     * Set by toIndex so the next finished page load clears web history.
     */
    private boolean needClearHistory;

    /**
     * Requests the activity detail keyed by cid; the result comes back through handleMessage,
     * which reads it as an ActivityInfo under arg1 11.
     */
    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("cid", id);
        mPresenter.getActivityDetail(Message.obtain(this), param);
    }

    /**
     * Stores the URL under extra_url, the title under extra_title and an int id, and adds
     * FLAG_ACTIVITY_NEW_TASK so a non-activity context can start it.
     */
    public static void launch(Context context, String url, String titleStr, boolean showBrowser, int id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", titleStr);
        bundle.putBoolean("extra_booleninfo", showBrowser);
        bundle.putInt("extra_id", id);
        Intent intent = new Intent(context, ActivityWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Puts the id and the page URL under extra_stringinfo, which parseIntent needs to be
     * non-empty.
     */
    public static void launch(Context context, String id, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_stringinfo", url);
        Intent intent = new Intent(context, ActivityWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

	/**
	 * Also carries a request id that initData shows in the title bar when isOrder is false.
	 */
	public static void launch(Context context, String id, String shareInfo, String requestId) {
		Bundle bundle = new Bundle();
		bundle.putString("extra_id", id);
		bundle.putString("extra_stringinfo", shareInfo);
		bundle.putString(KEY_REQUEST_ID, requestId);
		Intent intent = new Intent(context, ActivityWebActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}


    /**
     * With isOrder true, initData shows the id itself in the title bar.
     */
    public static void launch(Context context, String id, String url, boolean isOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_stringinfo", url);
        bundle.putBoolean("isOrder", isOrder);
        Intent intent = new Intent(context, ActivityWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Fills id, mUrl, mRequestId and isOrder from the extras; returns false when there are no
     * extras or the URL under extra_stringinfo is empty. Missing strings default to "", and
     * isOrder defaults to false.
     */
    private boolean parseIntent() {
        Bundle bd = getIntent().getExtras();
        if (bd == null) {
            return false;
        }
        id = bd.getString("extra_id", "");
        mUrl = bd.getString("extra_stringinfo", "");
        mRequestId = bd.getString(KEY_REQUEST_ID);
        isOrder = bd.getBoolean("isOrder");
        if (TextUtils.isEmpty(mUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Finishes before any layout is chosen when the extras are unusable.
        if (!parseIntent()) {
            finish();
            return 0;
        }
        // Hardware acceleration is turned on for the window that hosts the web view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return R.layout.activity_activity_web;
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_comment, R.id.tv_comment, R.id.iv_like, R.id.tv_like_num, R.id.iv_collect,
            R.id.moreImg, R.id.tv_comment_num})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_comment:
            case R.id.tv_comment_num:
                showPoPwindow();
                break;
            case R.id.iv_share:
            case R.id.moreImg:
                // Sharing waits for the detail reply; until detailInfo is set, taps on share or
                // more do nothing.
                if (detailInfo != null) {
                    showShareDialog(detailInfo.title, detailInfo.image, detailInfo.desc, detailInfo.share_url, detailInfo.xcx_url,
                            detailInfo.share_image, 118);
                }
                break;
            case R.id.tv_comment:
                // Writing a comment needs a valid login; otherwise the login screen opens instead.
                if (LoginManager.getInstance().isLoginValid()) {
                    showCommentView();
                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.iv_like:
            case R.id.tv_like_num:
                requestLike();
                break;
            case R.id.iv_collect:
                requestCollect();
                break;
            default:
                break;
        }
    }

    /**
     * Only runs when CommonUtil.beLogined passes. isCollect picks removal or adding; handleMessage
     * treats arg1 1 as added and arg1 2 as removed, and both clear the loading indicator.
     */
    private void requestCollect() {
        if (CommonUtil.beLogined(this)) {
            showLoading("处理中...");
            CommonParam param = new CommonParam();
            param.put("cid", id);
            param.put("type", TypeEnum.FavType.ACTIVE.getValue());

            Log.d("request_id", "like.request_id=" + param.get("request_id"));
            if (isCollect) {
                mPresenter.delCollect(Message.obtain(this), param);
            } else {
                mPresenter.collect(Message.obtain(this), param);
            }
            InteractiveTracker.trackCollectionClick(mPageParams.getSource(), detailInfo);
        }
    }

    /**
     * Uses the same addLikeComment call as comment likes, but sets isPost first so the reply is
     * applied to this activity's own like state.
     */
    private void requestLike() {
        if (CommonUtil.beLogined(this)) {
            isPost = true;
            showLoading("处理中...");
            CommonParam param = new CommonParam();
            param.put("cid", id);
            param.put("type", 15);
            mPresenter.addLikeComment(Message.obtain(this), param);
            InteractiveTracker.trackLikeClick(mPageParams.getSource(), detailInfo);
        }
    }


    /**
     * Runs the setup only when the extras parse; otherwise the activity finishes. toIndex also
     * calls this again to reload.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (parseIntent()) {
            initWebView();
            // Title order: the id or the request id first, then mTitle if it is non-empty; the
            // detail reply and page titles may overwrite it later.
            if (isOrder) {
                tip1.setText(id);
            } else {
                tip1.setText(mRequestId);
            }
            mWebView.setWebViewClient(new ShopWebClient());
            // The WeChat API object is created and registered with the same app id string.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            imageManager = new ImageManager(this);
            if (!TextUtils.isEmpty(mTitle)) {
                tip1.setText(mTitle);
            }
            bottom.setVisibility(View.VISIBLE);
            // The page loads only when the network is connected; the tag "69" event handler
            // reloads it later.
            if (NetworkUtil.isConnected()) {
                loadData(mUrl);
            }
            // Detail is skipped for an empty id or "0", so detailInfo stays null and sharing stays
            // disabled.
            if (!TextUtils.isEmpty(id) && !"0".equals(id)) reqData();
        } else {
            finish();
        }
    }

    /**
     * Back steps through web history while possible and only then leaves the activity; a null web
     * view or mShowBrowser skips the history check.
     */
    @Override
    public void onBackPressed() {
        if (mWebView == null) {
            super.onBackPressed();
            return;
        }
        if (mShowBrowser) {
            super.onBackPressed();
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any string event with tag "69" reloads the current URL; the payload is ignored.
     */
    @Subscriber(tag = "69")
    public void onEvent(String str) {
        loadData(mUrl);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only msg.what 1001 counts as success; every other what value falls through to the
        // failure branch at the end.
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                // A null detail leaves every label and flag as it was.
                detailInfo = (ActivityInfo) msg.obj;
                if (detailInfo == null) {
                    return;
                }
                detailInfo.id = id;
                tip1.setText(detailInfo.title);
                // detailInfo.user is read without a null check, both here and for userId,
                // nickname, gender and level.
                if (!TextUtils.isEmpty(detailInfo.user.photo)) {
                    imageManager.showCircleImage(detailInfo.user.photo, headImg);
                }
                if (detailInfo.comments == 0) {
                    commentNumTv.setVisibility(View.INVISIBLE);
                } else {
                    commentNumTv.setVisibility(View.VISIBLE);
                }
                // Count labels cap at 999: comments of 999 show "999", while 1000 or more show
                // "999+".
                if (detailInfo.comments < 1000) {
                    commentNumTv.setText("" + detailInfo.comments);
                } else {
                    commentNumTv.setText("999+");
                }
                if (detailInfo.loves < 1000) {
                    praiseNumTv.setText("" + detailInfo.loves);
                } else {
                    praiseNumTv.setText("999+");
                }
                likeNum = detailInfo.loves;
                if (likeNum == 0) {
                    praiseNumTv.setVisibility(View.INVISIBLE);
                } else {
                    praiseNumTv.setVisibility(View.VISIBLE);
                }
                // The icons are set only for the liked or faved state; the default icons from the
                // layout cover the other state.
                if (detailInfo.is_love == 1) {
                    praiseImg.setImageResource(R.mipmap.icon_praised);
                }
                if (detailInfo.is_faved == 1) {
                    collectImg.setImageResource(R.mipmap.icon_collect_pressed);
                }
                isLike = detailInfo.is_love == 1;
                isCollect = detailInfo.is_faved == 1;
                this.userId = detailInfo.user.userid;
                nameTv.setText(detailInfo.user.nickname);
                // Gender "f" or "m" picks an icon; any other value, including null, hides it.
                if ("f".equals(detailInfo.user.gender)) {
                    sexImg.setVisibility(View.VISIBLE);
                    sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
                } else if ("m".equals(detailInfo.user.gender)) {
                    sexImg.setVisibility(View.VISIBLE);
                    sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
                } else {
                    sexImg.setVisibility(View.INVISIBLE);
                }
                // An empty level hides the editor label; otherwise the level text is shown.
                if (TextUtils.isEmpty(detailInfo.user.level)) {
                    editorTv.setVisibility(View.GONE);
                } else {
                    editorTv.setText(detailInfo.user.level);
                }
            } else if (msg.arg1 == 12) {
                isLoading = false;
                CommentList list = (CommentList) msg.obj;
                // Page 1 replaces commentList; later pages leave it alone, so the shown total
                // always comes from the first page's reply.
                if (mPage == 1) {
                    commentList = list;
                }
                if (commentList.total == 0) {
                    commentNumTv.setVisibility(View.INVISIBLE);
                } else {
                    commentNumTv.setVisibility(View.VISIBLE);
                }
                if (commentList.total < 1000) {
                    commentNumTv.setText("" + commentList.total);
                } else {
                    commentNumTv.setText("999+");
                }

                // The pop-up is updated only while it is showing; a reply that arrives before the
                // pop-up opens just stores the list.
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    if (mPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else {
                        commentPopWindow.addData(list);
                    }
                }
            } else if (msg.arg1 == 7) {
                // With isPost set, this reply is for the activity's own like; otherwise it is for
                // a comment like started by like().
                hideLoading();
                if (isPost) {
                    isPost = false;
                    if (isLike) {
                        praiseImg.setImageResource(R.mipmap.post_detail_no_like);
                        shortToast("取消点赞成功");
                        isLike = false;
                        // Example: likeNum 1000 drops to 999, so the label changes from "999+" to
                        // "999".
                        likeNum--;
                        if (likeNum < 1000) {
                            praiseNumTv.setText("" + likeNum);
                        } else {
                            praiseNumTv.setText("999+");
                        }
                        // The like event needs a numeric id; a non-numeric id skips the event, but
                        // the local state still flips.
                        try {
                            int postId = Integer.valueOf(id);
                            EventBusManager.getInstance().post(new LikePhotoEvent(postId, false));
                        } catch (NumberFormatException e) {

                        }
                    } else {
                        praiseImg.setImageResource(R.mipmap.icon_praised);
                        shortToast("点赞成功");
                        isLike = true;
                        likeNum++;
                        if (likeNum < 1000) {
                            praiseNumTv.setText("" + likeNum);
                        } else {
                            praiseNumTv.setText("999+");
                        }
                        try {
                            int postId = Integer.valueOf(id);
                            EventBusManager.getInstance().post(new LikePhotoEvent(postId, true));
                        } catch (NumberFormatException e) {

                        }
                    }
                    // Keeps detailInfo's like flag in step with isLike for later tracker calls.
                    if (detailInfo != null) detailInfo.toggleLike();
                    if (likeNum == 0) {
                        praiseNumTv.setVisibility(View.INVISIBLE);
                    } else {
                        praiseNumTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Comment like: the pop-up updates the row stored in commentPos by like().
                    commentPopWindow.updateLike(commentPos);
                }
            } else if (msg.arg1 == 1) {
                hideLoading();
                collectImg.setImageResource(R.mipmap.icon_collect_pressed);
                shortToast("收藏成功");
                isCollect = true;
                if (detailInfo != null) detailInfo.toggleFav();
                // Both collect outcomes post the same CollectChangeEvent(2) so other screens can
                // refresh.
                EventBusManager.getInstance().post(new CollectChangeEvent(2));
            } else if (msg.arg1 == 2) {
                hideLoading();
                collectImg.setImageResource(R.mipmap.icon_collect_black);
                shortToast("取消收藏成功");
                isCollect = false;
                if (detailInfo != null) detailInfo.toggleFav();
                EventBusManager.getInstance().post(new CollectChangeEvent(2));
            } else if (msg.arg1 == 3) {
                // A blank server message is replaced by the comment_success string before the
                // toast, then the first page of comments is reloaded.
                CommentResult result = (CommentResult) msg.obj;
                if (TextUtils.isEmpty(result.msg)) {
                    result.msg = getString(R.string.comment_success);
                }
                shortToast(result.msg);
                reqComments(true);
            } else if (msg.arg1 == 13) {
                // Posts the string "22" under tag "22" and then closes this screen.
                EventBusManager.getInstance().post("22", "22");
                finish();
            } else if (msg.arg1 == 14) {
                // Shows the result's error_msg and then loads the URL returned with it.
                ActionSignResult result = (ActionSignResult) msg.obj;
                shortToast(result.error_msg);
                loadData(result.url);
            } else if (msg.arg1 == 15) {
                // Passes the uploaded URL, width and height to the page's returnPhotoURL function,
                // then drops the head of the images queue and uploads the next one, so images go
                // up one at a time.
                hideLoading();
                UploadResult result = (UploadResult) msg.obj;
                mWebView.evaluateJavascript("javascript:returnPhotoURL('" + result.getUrl() + "','" + result.getWidth() + "','" + result
                        .getHeight() + "')", value -> {
                });
                images.remove(0);
                uploadImages();
            } else if (msg.arg1 == 21) {
                // The upload signature from this reply starts the video upload.
                UploadSig info = (UploadSig) msg.obj;
                uploadVideo(info.sign);
            } else if (msg.arg1 == 100) {
                // When a poster should show, the view is reported first and then an ActivityDialog
                // displays poster.poster.
                ShowPoster poster = (ShowPoster) msg.obj;
                if (poster.show) {
                    CommonParam param = new CommonParam();
                    param.put("activity_id", id);
                    mPresenter.reportPoster(Message.obtain(this), param);
                    ActivityDialog dlg = ActivityDialog.create(this);
                    dlg.initData(poster.poster);
                    dlg.show();
                }
            }
        } else {
            // Failure clears both the loading indicator and isLoading, so the next comment request
            // is not dropped; only arg1 14 failures show msg.obj as a toast.
            hideLoading();
            isLoading = false;
            if (msg.arg1 == 14) {
                shortToast((String) msg.obj);
            }
        }
    }


    /**
     * isLoading stays true until a type-12 reply or a failed request clears it. A second request before then is
     * dropped, and that includes a refresh, a load-more or a reload after posting a comment.
     */
    private void reqComments(boolean showLoading) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        // A true flag resets to page 1, so reloads after a comment always fetch the first page;
        // loadMore passes false to keep its raised mPage.
        if (showLoading) {
            mPage = 1;
        }
        param.put("page", "" + mPage);
        param.put("type", "21");
        param.put("pcount", "" + COUNT);
        mPresenter.getCommentList(Message.obtain(this, 12), param);
    }

    /**
     * The first tap only fetches comments and does not open the pop-up; once commentList is set, a
     * later tap opens it.
     */
    private void showPoPwindow() {
        if (commentList == null) {
            reqComments(true);
            return;
        }
        // One pop-up instance is reused, and each opening gets the current first-page list again.
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(this);
        commentPopWindow.setData(commentList);
        commentPopWindow.showAtLocation(commentNumTv, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to 0.6 alpha while the pop-up shows; the dismiss listener restores
        // full opacity.
        bgAlpha(0.6f);
        //popupWindow消失屏幕变为不透明
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    @Override
    public void onItemClick(final Comment comment) {
        // Without a login, the reply dialog opens from the login success callback for the same
        // comment.
        if (LoginManager.getInstance().isLoginValid()) {
            showCommentView(comment);
        } else {
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(comment);
                }
            });
        }
    }

    /**
     * A single CommentDialog is shared by top-level comments and replies; each call re-initialises
     * it. Integer.valueOf needs id to be numeric.
     */
    protected void showCommentView(Comment comment) {
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        mCommentDlg.initData(Integer.valueOf(id), comment.id, comment.user.name, mCommentType, userId);
        mLastChooseComment = comment;
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    private CommentDialog mCommentDlg;

    /**
     * Passes -1L as the parent id, which sendComment treats as a top-level comment with no
     * replyId.
     */
    protected void showCommentView() {
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        mCommentDlg.initData(Integer.valueOf(id), -1L, mCommentType, userId);
        mLastChooseComment = null;
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    @Override
    public void onBottomClick() {
        showCommentView();
    }

    @Override
    public void loadMore() {
        mPage++;
        reqComments(false);
    }

    /**
     * Likes a comment by its own id. isPost is left false, so the reply updates the pop-up row at
     * commentPos instead of the activity's like count.
     */
    @Override
    public void like(int position, int otherId) {
        this.commentPos = position;
        CommonParam param = new CommonParam();
        param.put("cid", otherId);
        param.put("type", 3);
        mPresenter.addLikeComment(Message.obtain(this), param);
        try {
            // Looks up the comment in the first-page list for tracking only; any exception is
            // swallowed so tracking never blocks the like.
            Comment comment = commentList.data.get(position);
            String c_id = "";
            String c_content = "";
            String posttime = "";
            String r_id = "";
            String r_content = "";
            String r_uid = "";
            if (comment != null) {
                c_id = String.valueOf(comment.id);
                c_content = comment.content;
                posttime = comment.create_time;
                List<Comment> replis = comment.comment;
                // Only the first reply, if there is one, is reported alongside the comment.
                if (replis != null && replis.size() > 0) {
                    r_id = String.valueOf(replis.get(0).id);
                    r_content = replis.get(0).content;
                    r_uid = String.valueOf(replis.get(0).user.userid);
                }
            }
            // The like or unlike label comes from isLike, the activity's own like state.
            BytedanceTrackerUtil.likeSortComment(isLike ? "取消点赞" : "点赞", posttime, c_content, c_id, r_id, r_content, r_uid);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with a valid login asks whether a poster should show; the reply is handled
        // under arg1 100.
        if (LoginManager.getInstance().isLoginValid() && mPresenter != null) {
            CommonParam param = new CommonParam();
            param.put("activity_id", id);
            mPresenter.checkPoster(Message.obtain(this), param);
        }
    }


    @Override
    public void onRefresh() {
        mPage = 1;
        reqComments(true);
    }

    /**
     * replyId is added only for replies (commentId other than -1); create_uid is the activity
     * author's id from the detail reply.
     */
    @Override
    public void sendComment(String content, long commentId) {
        CommonParam param = new CommonParam();
        param.put("cid", "" + id);
        param.put("content", "" + content);
        if (commentId != -1) {
            param.put("replyId", "" + commentId);
        }
        Log.d("request_id", "comment.request_id=" + param.get("request_id"));
        param.put("type", mCommentType);
        param.put("create_uid", userId);
        mPresenter.sendComment(Message.obtain(this), param);
        InteractiveTracker.trackSubmitComment(mPageParams.getSource(), detailInfo, content, mLastChooseComment);
    }


    /**
     * 通知刷新数据
     */
    public void toIndex() {
        // Only after a page has finished loading: marks history for clearing and reruns initData,
        // which parses the intent again, reloads the URL and requests detail again.
        if (mWebView != null && loadFinish) {
            needClearHistory = true;
            initData(null);
        }
    }

    @Override
    public void showMessage(String msg) {

    }


    //设置背景灰色计算
    protected void bgAlpha(float bgAlpha) {
        // Sets the whole window's alpha, from 0 (transparent) to 1 (opaque); used to dim behind
        // the comment pop-up.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Left empty so titles passed here never change tip1.
     */
    @Override
    protected void setTitle(String title) {
    }


    @Override
    protected void showShareDialog(final String shareTitle, final String image, final String shareDesc, final String shareUrl, final
    String xcx_url, final String xcx_image, final int model) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }
        // An empty or single-space description falls back to the title when the title is
        // non-empty; for example, desc " " with title "Run" becomes "Run".
        String finalShareDesc = (" ".equalsIgnoreCase(shareDesc) || TextUtils.isEmpty(shareDesc)) && !TextUtils.isEmpty(shareTitle) ?
                shareTitle : shareDesc;
        // An empty title falls back to the app name string.
        String finalSharetitle = TextUtils.isEmpty(shareTitle) ? getString(R.string.app_name) : shareTitle;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(final String platform) {
                mShareDialog.dismiss();
                // The share URL is converted for the chosen platform; every model except Weibo
                // uses this converted URL.
                String finalUrl = InteractiveTracker.convertShareUrl(shareUrl, platform, detailInfo);

                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), detailInfo, platform);
                //配置平台分享内容
                ShareManager shareManager = new ShareManager(ActivityWebActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel weiboModel = new ShareModel();
                        // Weibo text joins the description and the raw, unconverted share URL.
                        weiboModel.setText(finalShareDesc + shareUrl);
                        weiboModel.setTitle(finalSharetitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            // Descriptions are cut to at most 140 characters; a 200-character
                            // description keeps its first 140.
                            weiboModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        weiboModel.setShareUrl(shareUrl);
                        weiboModel.setImageUrl(image);
                        weiboModel.model = model;
                        weiboModel.setImageUri("");
                        return weiboModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalSharetitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(finalUrl);
                        // WeChat prefers the mini-program image and falls back to the main image
                        // when it is empty.
                        if (TextUtils.isEmpty(xcx_image)) {
                            shareModel.setImageUrl(image);
                        } else {
                            shareModel.setImageUrl(xcx_image);
                        }
                        shareModel.model = model;
                        shareModel.setXcxUrl(xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalSharetitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(finalUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        shareModel.model = model;
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalSharetitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(finalUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        shareModel.model = model;
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        // Copy hands out the converted URL, not the raw one.
                        return finalUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalSharetitle);
                        shareModel.setShareUrl(finalUrl);
                        // The poster model carries the image as its image URI rather than its
                        // image URL.
                        shareModel.setImageUri(image);
                        shareModel.model = model;
                        return shareModel;
                    }

                });
                // The provider is set before shareTo so the manager can ask it for the model that
                // fits the platform.
                shareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }


    /**
     * Adds history clearing and a single interception path to the base web client.
     */
    private class ShopWebClient extends MyWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // History is cleared only after the reloaded page finishes, so the old entries are
            // gone before the next back press.
            if (needClearHistory) {
                needClearHistory = false;
                mWebView.clearHistory();
            }
            loadFinish = true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Sends the request-object form to the string-URL overload, so both forms pass through
            // the same interception.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }
    }


    /**
     * Copies each non-empty page title into tip1, replacing any title set earlier.
     */
    private class ActivityChromeClient extends MyWebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                tip1.setText(title);
            }
        }
    }
}
