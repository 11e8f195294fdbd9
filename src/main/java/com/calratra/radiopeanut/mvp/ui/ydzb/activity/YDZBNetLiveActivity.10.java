package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.dialog.TopicDialog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener,
        ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {
    @BindView(R.id.animImg)
    ImageView animImg;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;
    private TopicItem curTopic;
    private boolean isinAnim;
    private int mListPage;
    private String mLiveId;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);

    /**
     * Pops animImg in (scale 0.2 to 1, alpha 0 to 1, 1000 ms with a bounce), holds it for delay
     * ms, then shrinks it out over 1000 ms. isinAnim is true from the pop-in start until the exit
     * ends. Nothing runs once the activity is finishing or destroyed.
     */
    private void startAnim(boolean islocal, int delay, String img) {
        if (!isFinishing() && !isDestroyed()) {
            // 缩放、渐显出现
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.0f);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.0f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleXHolder, scaleYHolder, alphaHolder);
            animator.setDuration(1000);
            animator.setInterpolator(new BounceInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isinAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Callbacks and the delayed runnable can arrive after the activity has gone,
                    // so every stage checks again.
                    if (!isFinishing() && !isDestroyed()) {
                        if (islocal) {
                            mImageManager.ShowImage(img, animImg);
                        }
                        animImg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && !isDestroyed()) {
                                    // The exit starts from the current scale and alpha, not from
                                    // 1, so the view does not jump.
                                    PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2f);
                                    PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2f);
                                    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0.0f);
                                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleXHolder, scaleYHolder, alphaHolder);
                                    animator.setDuration(1000);
                                    animator.start();
                                    // The listener is added after start(). Only onAnimationEnd
                                    // does any work, and that callback comes later.
                                    animator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The busy flag is cleared before arg1 277 is posted,
                                            // so whatever reacts to 277 already sees isinAnim as
                                            // false.
                                            isinAnim = false;
                                            Message message = mRewardHandler.obtainMessage();
                                            message.arg1 = 277;
                                            mRewardHandler.sendMessage(message);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });
                                }
                            }
                        }, delay);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    private void showImg(boolean islocal, int delay, String img) {
        if (islocal) {
            // Local GIFs take their hold time from the file, so the delay argument is used only in
            // the other branch.
            Glide.with(YDZBNetLiveActivity.this).asGif().load(img).
                    listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // Glide offers no total GIF duration, so this follows the private
                                // chain GifDrawable.state, then GifState.frameLoader, then
                                // GifFrameLoader.gifDecoder to reach the decoder and its
                                // getDelay(int). These field and class names must match the Glide
                                // build on the classpath.
                                Field state = GifDrawable.class.getDeclaredField("state");
                                state.setAccessible(true);
                                Field frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                frameLoader.setAccessible(true);
                                Field gifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                gifDecoder.setAccessible(true);

                                Class<?> GifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                Object gifCoder = gifDecoder.get(frameLoader.get(state.get(resource)));
                                Method getDelayMethod = GifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                getDelayMethod.setAccessible(true);
                                // The GIF plays once, so the summed frame delays match how long it
                                // is on screen.
                                resource.setLoopCount(1);
                                // 获取当前gif动画的总时长
                                int gifAllDuration = 0;
                                // Adds up each frame's delay in milliseconds. For example, frames
                                // of 100, 100 and 200 ms give 400, which becomes the hold time
                                // before the shrink-out. With zero frames the hold time is 0.
                                for (int i = 0, frameCount = resource.getFrameCount(); i < frameCount; i++) {
                                    int gifCurrentFrameDuration = (int) getDelayMethod.invoke(gifCoder, i);
                                    gifAllDuration = gifAllDuration + gifCurrentFrameDuration;
                                }
                                // Reached only when every reflective lookup succeeds. Any of the
                                // exceptions listed below is swallowed, and then no enter or exit
                                // animation runs and no 277 message is posted for this GIF.
                                startAnim(true, gifAllDuration, img);
                            } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException
                                    | NoSuchMethodException | InvocationTargetException e) {
                            }
                            // Returning false lets Glide still put the GIF into animImg itself.
                            return false;
                        }
                    }).into(animImg);
        } else {
            // For other images, the caller's delay is the hold time.
            mImageManager.ShowImage(img, animImg);
            startAnim(islocal, delay, img);
        }
    }

    private void showChooseDialog(final String topicId, final int type) {
        TipsDialog.Builder builder = new TipsDialog.Builder(this);
        builder.setConfirmBackGround(R.drawable.bg_unattention, -1);
        String title = "关闭话题";
        // Type 1 means replacing the topic. Any other value closes the topic given by topicId.
        if (type == 1) {
            title = "替换话题";
        }
        builder.setConfirmText(title);
        builder.setCancleText("查看话题");
        builder.setContent("请选择");
        TipsDialog tipsDialog = builder.build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if (type == 1) {
                    showTopicDialog();
                } else {
                    showCloseTopicDialog(topicId);
                }
            }

            @Override
            public void onCancle() {
                // The topic needs a positive id before its details can open. Otherwise the user is
                // told to wait while the new topic syncs.
                if (curTopic != null && curTopic.id > 0) {
                    TopicDialog topicDialog = TopicDialog.newInstance(curTopic.id, mLiveId);
                    topicDialog.setPageTrackParams(mPageParams);
                    topicDialog.show(getSupportFragmentManager(), "topic_fm");
                } else {
                    longToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
                }
            }
        });
        tipsDialog.show();
    }

    TopicListPopWindow topicListPopWindow;

    private void showTopicListPop(List<CircleEntity> list) {
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        // curTopic is used here before any null check, so callers must set it first. The window is
        // reused, but its listener is replaced on every call.
        topicListPopWindow.setData(list, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                // The page advances before the request, and refresh resets it to 1. Both requests
                // use message code 308.
                mListPage++;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, 308),
                        curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                TipsDialog.Builder builder = new TipsDialog.Builder(YDZBNetLiveActivity.this);
                // Posting is blocked while streaming, so only the confirm text on the cancel
                // button is shown.
                builder.setContent("您当前正在推流，无法发贴");
                builder.setCancleText("确认");
                builder.isShowSure(false);
                builder.build().show();
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, 308),
                        curTopic.id, mListPage);
            }

            @Override
            public void sendComment(long id, int position, int tourist) {
                // Stores the target post for reqComments and sendComment. When commentTourist is
                // 1, guests may comment without logging in.
                postId = id;
                postPos = position;
                commentTourist = tourist;
                reqComments(true, 20L);
            }

            @Override
            public void addLike(long id, int position) {
                postId = id;
                postPos = position;
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 4);
                // Post likes use type 4 with code 309. Comment likes use type 3 with code 338.
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, 309), commonParam);
            }
        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    CommentPopWindow commentPopWindow;

    protected void showCommentView() {
        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        // Clearing comment makes the next sendComment track a direct comment rather than a reply.
        comment = null;
        // A parent id of -1 marks a top-level comment.
        mCommentDlg.initData(postId, -1L, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    private long postId;
    private int postPos;

    @Override
    public void sendComment(String txt, long pCommentId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", "" + postId);
        commonParam.put("content", "" + txt);
        commonParam.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, 310), commonParam);
        try {
            String CommentsCategory = "直接评论";
            String replyComment_ID = "";
            String replyComment_Text = "";
            String replyCommentAuthor_id = "";
            // A positive parent id means a reply. Its details are read from the comment field set
            // by showCommentView(Comment).
            if (pCommentId > 0) {
                CommentsCategory = "引用评论";
                replyComment_ID = String.valueOf(comment.id);
                replyComment_Text = comment.content;
                replyCommentAuthor_id = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(CommentsCategory, txt, "",
                    replyComment_ID, replyComment_Text, replyCommentAuthor_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAnimation(String path) {
        if (isFinishing()) {
            return;
        }
        // The view is shown before decoding finishes.
        svgaImg.setVisibility(View.VISIBLE);
        svgaImg.setBackgroundColor(Color.TRANSPARENT);
        // Two loops are requested, but onRepeat hides the view at the end of the first pass, so
        // the effect is seen once.
        svgaImg.setLoops(2);
        svgaImg.setCallback(new SVGACallback() {

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {
                svgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {

            }
        });
        SVGAParser sVGAParser = SVGAParser.Companion.shareParser();
        // Frames are decoded at 100x100.
        sVGAParser.setFrameSize(100, 100);
        sVGAParser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {

            @Override
            public void onError() {
                // On a decode failure the view is hidden so no empty frame stays visible.
                svgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(SVGAVideoEntity sVGAVideoEntity) {
                svgaImg.setVideoItem(sVGAVideoEntity);
                // Goes to frame 0 and starts playback.
                svgaImg.stepToFrame(0, true);
            }
        });

    }

    CommentList commentList;
    Comment comment;
    private int commentTourist;

    private void showCommentPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // Logged-out users must log in first unless commentTourist is 1. The dialog opens
                // only after login succeeds.
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBNetLiveActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView(comment);
                        }
                    });
                } else {
                    showCommentView(comment);
                }
            }

            @Override
            public void onBottomClick() {
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBNetLiveActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView();
                        }
                    });
                } else {
                    showCommentView();
                }
            }

            @Override
            public void loadMore() {
                commentPage = commentPage + 1;
                reqComments(false, 20L);
            }

            @Override
            public void like(int position, int id) {
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 3);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this);
                // arg2 carries the row position along with code 338.
                message.arg2 = position;
                message.arg1 = 338;
                mPresenter.addLike(message, commonParam);
                try {
                    String CommentsCategory = "点赞";
                    String comment_ID = "";
                    String comment_Text = "";
                    String comment_PushTime = "";
                    String replyComment_ID = "";
                    String replyComment_Text = "";
                    String replyCommentAuthor_id = "";
                    // This overwrites the comment field that sendComment reads for replies.
                    comment = commentList.data.get(position);
                    if (comment != null) {
                        comment_ID = String.valueOf(comment.id);
                        comment_Text = comment.content;
                        comment_PushTime = comment.create_time;
                        List<Comment> children = comment.comment;
                        if (children != null && children.size() > 0) {
                            replyComment_ID = String.valueOf(children.get(0).id);
                            replyComment_Text = children.get(0).content;
                            replyCommentAuthor_id = String.valueOf(children.get(0).user.userid);
                        }
                    }
                    // A nonzero like status counts as already liked, so the click is tracked as an
                    // unlike.
                    if (commentPopWindow.getLikeStatus(position) != 0) {
                        CommentsCategory = "取消点赞";
                    }
                    BytedanceTrackerUtil.likeSortComment(CommentsCategory, comment_PushTime, comment_Text, comment_ID,
                            replyComment_ID, replyComment_Text, replyCommentAuthor_id);
                } catch (Exception e) {

                }
            }

            @Override
            public void onRefresh() {
                commentPage = 1;
                reqComments(true, 20L);
            }
        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        // On the first open, comments are fetched and a loader is shown, and the window is not
        // shown from here. Later opens show the cached list and dim the background to 0.6.
        // Dismissing restores it to 1.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20L);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    private boolean mIsReqFirst;

    private void reqComments(boolean isRefresh, long pcount) {
        // Only one request goes out until mIsReqFirst is cleared. Calls with a post id of 0 or
        // less do nothing.
        if (postId > 0 && !mIsReqFirst) {
            mIsReqFirst = true;
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", postId);
            if (isRefresh) {
                // A refresh always resets paging to the first page.
                commentPage = 1;
                commonParam.put("page", "1");
            } else {
                commonParam.put("page", "" + commentPage);
            }
            commonParam.put("type", "1");
            commonParam.put("pcount", "" + pcount);
            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = 337;
            mPresenter.getCommentList(message, commonParam);
        }
    }

    private int commentPage = 1;

    protected void showCommentView(Comment comment) {
        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        this.comment = comment;
        // comment and its user must be non-null. Its id becomes the parent id, which sendComment
        // treats as a reply when positive.
        mCommentDlg.initData(postId, comment.id, comment.user.name, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    CommentDialog mCommentDlg;
    ImageManager mImageManager = new ImageManager(BaseApp.getInstance());
}
