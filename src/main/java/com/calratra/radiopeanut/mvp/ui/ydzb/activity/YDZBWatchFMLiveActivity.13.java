package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener{

    @BindView(R.id.animImg)
    ImageView animImg;
    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;

    private int              drawId;
    private MLVBLiveRoom     mLiveRoom;
    @BindView(R.id.unlink_bottom_view_container)
    View                     mBottomViewContainer;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView         mTXCloudVideoView;
    private ImageManager     mImageManager                = new ImageManager();
    private boolean          mIsReqFirst;
    private String           mNickname                    = "";

    private int              commentPage;
    Comment                  comment;

    private int              commentTourist;

    CommentList              commentList;
    CommentPopWindow         commentPopWindow;
    private int              nowStatus;

    private long             postId;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);

    private boolean isinAnim;
    private String  mLiveId;
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();

    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();

    private int              nowTask = -1;              //当前需要完成的任务
    private boolean isVisible;

    private boolean gotoOther, liveShare;

    private boolean isPlayMusic;

    private Handler mRewardHandler;

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String tag) {
        liveShare = false;
    }

    @Subscriber
    public void onEvent(RewardEvent rewardEvent) {

        // When task 3 is present with status 0, a reward marks it as status 3 and reports it once.
        // This runs before the visibility check, so the task is reported even while the screen is
        // hidden. Later rewards skip the report because the status is no longer 0.
        if (this.taskStatus != null) {
            if (this.taskStatus.keySet().contains(3)) {
                if (this.taskStatus.get(3).status == 0) {
                    this.taskStatus.get(3).status = 3;
                    this.nowTask = 3;
                    CommonParam param = new CommonParam();
                    param.put("live_id", this.mLiveId);
                    param.put("draw_id", this.drawId);
                    param.put("type", 3);
                    mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(this, 320), param);
                }
            }
        }
        // Everything after this point, including the balance refresh, the room messages and the
        // on-screen gift, only happens while the screen is visible.
        if (!isVisible) {
            return;
        }
        // The beans balance is re-requested only for rewards with giftPlace 2.
        if (rewardEvent.giftPlace == 2) {
            reqUserBeansCount();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("giftType", rewardEvent.giftType);
        jsonObject.addProperty("giftName", rewardEvent.giftName);
        jsonObject.addProperty("image", rewardEvent.giftImg);
        jsonObject.addProperty("giftId", rewardEvent.id);
        jsonObject.addProperty("giftCount", rewardEvent.giftCount);
        // The gift details are sent as a custom message of type 10 with a JSON body. Send failures
        // are ignored.
        mLiveRoom.sendRoomCustomMsg(String.valueOf(10), String.valueOf(jsonObject), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {

            }

            @Override
            public void onSuccess() {

            }
        });

        RewardMessage rewardMessage = new RewardMessage();
        rewardMessage.userName = mNickname;
        rewardMessage.giftType = rewardEvent.giftType;
        rewardMessage.giftName = rewardEvent.giftName;
        rewardMessage.isOwn = true;
        // The local gift display and the room text message carry the gift id after the "foshan="
        // and "xfoshan=" markers in the text. Other code that reads these strings depends on this
        // exact format.
        ifGift("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + "foshan=" + rewardEvent.id, rewardEvent.giftImg);
        refreshText("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + rewardEvent.giftCount + "xfoshan=" + rewardEvent.id, "我");
        mLiveRoom.sendRoomTextMsg("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + rewardEvent.giftCount + "xfoshan=" + rewardEvent.id,
                new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                    @Override
                    public void onError(int i, String s) {
                        Log.d(TAG, "sendRoomTextMsg error:");
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "sendRoomTextMsg success:");
                    }
                });
    }

    private void showImg(final boolean gif, final int time, final String img) {
        if (gif) {
            Glide.with(this).asGif().load(img).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Reads the per-frame delays through reflection on the GifDrawable state,
                    // frame loader and decoder fields, so it depends on those private field and
                    // class names existing in the Glide version in use. If any lookup throws, the
                    // listener returns false and startAnim is never called, so the GIF shows
                    // without the pop-in and exit animation and no 277 message is sent.
                    Field state = null;
                    try {
                        state = GifDrawable.class.getDeclaredField("state");
                        state.setAccessible(true);
                        Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                        frameLoaderField.setAccessible(true);
                        Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);
                        Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Object gifDecoder = gifDecoderField.get(frameLoaderField.get(state.get(resource)));
                        Method t = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        t.setAccessible(true);
                        // The loop count is forced to 1 so that the summed frame delays match how
                        // long the GIF actually plays. The total is passed as the hold time before
                        // the exit animation starts.
                        resource.setLoopCount(1);//设置循环次数
                        //遍历gif所有帧的延时时间
                        int totalDuration = 0;
                        // The total is the sum of every frame's delay. For example, 20 frames at
                        // 50 ms each gives 1000 ms, so the image stays fully shown for one second
                        // after the 1000 ms entry animation ends.
                        for (int i = 0; i < resource.getFrameCount(); i++) {
                            int frameDuration = (int) t.invoke(gifDecoder, i);
                            totalDuration += frameDuration;
                        }
                        startAnim(true, totalDuration, img);
                    } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                        return false;
                    }
                    // Returning false lets Glide still place the drawable into animImg, because
                    // the listener does not consume the resource.
                    return false;
                }
            }).into(animImg);
        } else {
            mImageManager.ShowImage(img, animImg);
            startAnim(gif, time, img);
        }
    }

    /**
     * Scales animImg from 0.2 to 1 and fades it in over 1000 ms with a bounce, then holds it for
     * `time` ms, then shrinks and fades it back over 1000 ms. A non-GIF image with time 3000 is
     * therefore on screen for about 5 seconds. isinAnim is true from the start of the entry
     * animation until the exit ends.
     */
    private void startAnim(boolean gif, int time, String img) {
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animImg, propertyValuesHolder1, propertyValuesHolder, propertyValuesHolder2);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isinAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Each stage checks isFinishing and isDestroyed because the delayed runnable and
                // the exit callback can fire after the activity is gone. Touching the view or the
                // handler at that point would act on a torn-down screen.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                animImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // The exit starts from the view's current scale and alpha rather than from
                        // 1, so it continues smoothly from wherever the entry left the view.
                        PropertyValuesHolder exit1 = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2f);
                        PropertyValuesHolder exit0 = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2f);
                        PropertyValuesHolder exit2 = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0);
                        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(animImg, exit1, exit0, exit2);
                        animator1.setDuration(1000);
                        animator1.start();
                        animator1.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                // isinAnim is cleared and message 277 is sent only when the exit
                                // completes normally. A cancelled exit leaves isinAnim true and
                                // sends nothing, because onAnimationCancel is empty.
                                isinAnim = false;
                                Message message = mRewardHandler.obtainMessage();
                                message.arg1 = 277;
                                mRewardHandler.sendMessage(message);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                }, time);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            objectAnimator.start();
        }
    }

    private void reqUserBeansCount() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 291;
        CommonParam param = new CommonParam();
        if (mPresenter != null) {
            mPresenter.getUserBeansCount(message, param);
        }
    }

    @Override
    public void onVideoChange(int height) {
        // A height of -1 makes the video fill the parent. Any other value sets the video to full
        // screen width and exactly that height, placed 210 dp from the top.
        if (height == -1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mTXCloudVideoView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = PixelUtil.dp2px(210);
            layoutParams.width = PixelUtil.getScreenWidth(BaseApp.getInstance());
            layoutParams.height = height;
            mTXCloudVideoView.setLayoutParams(layoutParams);
        }
    }

    @Subscriber(tag = "28")
    public void onLiveChangeEvent(String comm) {
        Log.e("tag", "----------------isLive onLiveChangeEvent");
        gotoOther = true;

        // When nowStatus is 2 and no music is playing, the live stream is stopped. Otherwise only
        // the shared player is paused.
        if (nowStatus == 2 && !isPlayMusic) {
            mLiveRoom.stopPlay();
        } else {
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
        }
        Constants.live_room_stop_type = "系统自动停止";
    }

    @Override
    public void sendComment(String content, long replyId) {
        CommonParam param = new CommonParam();
        param.put("cid", postId + "");
        param.put("content", content + "");
        param.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, 304), param);
        try {
            String operation_type = "直接评论";
            String parent_id = "";
            String parent_content = "";
            String parent_user_id = "";
            // A positive replyId is taken to mean a quoted reply. The tracking fields are then
            // read from the `comment` field, so any null there falls into the catch block and only
            // the tracking is skipped. The comment itself has already been sent before this point.
            if (replyId > 0) {
                //回复评论
                operation_type = "引用评论";
                parent_id = String.valueOf(comment.id);
                parent_content = comment.content;
                parent_user_id = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(operation_type, content, "", parent_id, parent_content, parent_user_id);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "21")
    public void onPlayPostEvent(String type) {
        // Integer.valueOf throws on a non-numeric tag payload. Type 1 pauses the shared player and
        // mutes the room, and any other value resumes the player and unmutes the room.
        if (Integer.valueOf(type) == 1) {
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
            mLiveRoom.setMute(true);
        } else {
            if (!PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
            mLiveRoom.setMute(false);
        }
    }

    /**
     * 播放svga动画
     */
    private void loadAnimation(final String assets) {
        if (isFinishing()) {
            return;
        }
        svgaImg.setVisibility(View.VISIBLE);
        svgaImg.setBackgroundColor(Color.TRANSPARENT);
        // The SVGA is set to two loops, but the view is hidden on the first repeat, so the
        // animation is visible for about one pass.
        svgaImg.setLoops(2);
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                //暂停的回调

            }

            @Override
            public void onFinished() {
                //完成的回调
            }

            @Override
            public void onRepeat() {
                svgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onStep(int i, double v) {
                //每帧的回调
            }
        });
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // The parser's frame size is set to 100 by 100 before decoding the asset.
        parser.setFrameSize(100, 100);
        parser.decodeFromAssets(assets, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaImg.setVideoItem(svgaVideoEntity);
                svgaImg.stepToFrame(0, true);
            }

            @Override
            public void onError() {
                svgaImg.setVisibility(View.GONE);
            }
        });
    }

    private void showCommentPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        // The listener is replaced on every call, so handlers always point at the current activity
        // state even though the popup itself is created once and reused.
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // Guests must log in before commenting unless commentTourist is 1. After a
                // successful login, the same comment view opens.
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBWatchFMLiveActivity.this, new LoginManager.DefaultListener() {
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
                    LoginActivity.launch(YDZBWatchFMLiveActivity.this, new LoginManager.DefaultListener() {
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
                //加载更多
                commentPage++;
                reqComments(false, 20);
            }

            @Override
            public void like(int pos, int id) {
                CommonParam param = new CommonParam();
                param.put("cid", id);
                param.put("type", 3);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this);
                message.arg2 = pos;
                message.arg1 = 308;
                mPresenter.addLike(message, param);
                try {
                    // The like is sent first, and tracking follows. The tracking reads commentList
                    // at pos and the popup's like status, and any failure there is swallowed
                    // without affecting the like.
                    comment = commentList.data.get(pos);
                    String cid = "";
                    String create_time = "";
                    String title = "";
                    String p_cid = "";
                    String p_title = "";
                    String p_author_id = "";

                    if (comment != null) {
                        cid = String.valueOf(comment.id);
                        title = comment.content;
                        create_time = comment.create_time;
                        List<Comment> comments = comment.comment;
                        if (comments != null && comments.size() > 0) {
                            //引用的评论
                            Comment c1 = comments.get(0);
                            p_cid = String.valueOf(c1.id);
                            p_title  = c1.content;
                            p_author_id  = String.valueOf(c1.user.userid);
                        }

                    }
                    BytedanceTrackerUtil.likeSortComment(commentPopWindow.getLikeStatus(pos) == 0 ? "点赞" : "取消点赞", create_time, title, cid,  p_cid, p_title, p_author_id);

                }catch (Exception e){

                }

            }

            @Override
            public void onRefresh() {
                commentPage = 1;
                reqComments(true, 20);
            }

        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        // The first open only requests comments and shows loading. Displaying the popup is left to
        // the response handling, while later opens reuse the cached list immediately.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }

    }

    private void reqComments(boolean loading, long count) {
        if (postId > 0) {
            // mIsReqFirst lets only one request through. Once it is set, further calls send
            // nothing until something resets it, and nothing here resets it. Nothing is sent at
            // all when postId is 0 or negative.
            if (!mIsReqFirst) {
                mIsReqFirst = true;
                CommonParam param = new CommonParam();
                param.put("cid", postId);
                // A loading request always resets to page 1. Otherwise the current commentPage is
                // sent with `count` items per page.
                if (loading) {
                    commentPage = 1;
                    param.put("page", "1");
                } else {
                    param.put("page", "" + commentPage);
                }
                param.put("type", "1");
                param.put("pcount", "" + count);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
                message.arg1 = 307;
                mPresenter.getCommentList(message, param);
            }

        }
    }
}
