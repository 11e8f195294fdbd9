package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {
    private boolean isinAnim;
    private int commentPage;// 评论页
    private MLVBLiveRoom mLiveRoom;
    private String mLiveId;
    CommentDialog mCommentDlg;
    CommentList commentList;
    @BindView(com.calratra.radiopeanut.R.id.svgaImg)
    SVGAImageView svgaImg;
    @BindView(com.calratra.radiopeanut.R.id.animImg)
    ImageView animImg;
    @BindView(com.calratra.radiopeanut.R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    EnterLiveInfo enterRoomInfo;
    Comment comment;
    CommentPopWindow commentPopWindow;
    private int commentTourist;
	private TopicItem curTopic;
    private int cropIndex;
    private int drawId;
    private List<UploadImageEntity> uploadImageEntities;
    private ImageManager mImageManager = new ImageManager();
    private String mNickname = "";
    private String mHostUserId = "";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();
    private int nowTask = -1;
    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();
    private Handler mRewardHandler;


    /**
     * Handles a gift sent by this viewer. If draw task 3 is still pending (status 0), it is marked
     * 3 before the report goes out, so a second gift arriving before the reply does not report the
     * task again. The same event is then sent to the room as custom message "10" and as a text
     * message, and echoed locally.
     */
    @Subscriber
    public void onEvent(RewardEvent event) {
        if(taskStatus != null&&taskStatus.keySet().contains(3)&&taskStatus.get(3).status==0){
            taskStatus.get(3).status =3;
            nowTask = 3;
            CommonParam commonParam = new CommonParam();
            commonParam.put("live_id",mLiveId);
            commonParam.put("draw_id",drawId);
            commonParam.put("type",3);
            mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(this,320),commonParam);
        }
        // Only gifts with giftPlace 2 trigger a refresh of the user's bean count.
        if (event.giftPlace == 2) {
            reqUserBeansCount();
        }
        //礼物自定义消息
        JsonObject giftJson = new JsonObject();
        giftJson.addProperty("giftType", event.giftType);
        giftJson.addProperty("giftName", event.giftName);
        giftJson.addProperty("image", event.giftImg);
        giftJson.addProperty("giftId", event.id);
        giftJson.addProperty("giftCount", event.giftCount);
        mLiveRoom.sendRoomCustomMsg(String.valueOf(10), giftJson.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });

        //打赏消息
        RewardMessage message = new RewardMessage();
        message.userName = mNickname;
        message.giftType = event.giftType;
        message.giftName = event.giftName;
        message.isOwn = true;
        //打赏文本消息
        ifGift("打赏主播" + event.nickName + event.giftName+"foshan="+event.id, event.giftImg);
        refreshText("打赏主播" + event.nickName + event.giftName + event.giftCount + "x"+"foshan="+event.id, "我");
        mLiveRoom.sendRoomTextMsg("打赏主播" + event.nickName + event.giftName + event.giftCount + "x"+"foshan="+event.id, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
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



    //显示图片
    private void showImg(boolean isGif, int time, String mTask) {
        if (isGif) {
            Glide.with(this)
                    .asGif()
                    .load(mTask)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Glide does not expose per-frame delays, so this reaches into
                            // GifDrawable's private state, then its frame loader, then its
                            // decoder, and calls getDelay. The field and class names must match
                            // the bundled Glide build.
                            try {
                                Field state = GifDrawable.class.getDeclaredField("state");
                                state.setAccessible(true);

                                Field frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                frameLoader.setAccessible(true);

                                Field gifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                gifDecoder.setAccessible(true);

                                Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                Object gifDecoder1 = gifDecoder.get(frameLoader.get(state.get(resource)));
                                Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                getDelay.setAccessible(true);
                                // The GIF plays a single time so that the summed delay matches
                                // what is actually shown.
                                resource.setLoopCount(1);
                                int totalTime = 0;
                                int frameCount = resource.getFrameCount();
                                // 将所有的帧时长相加
                                for (int i = 0; i < frameCount; i++) {
                                    totalTime += (Integer) getDelay.invoke(gifDecoder1, i);
                                }
                                startAnim(true, totalTime, mTask);
                            } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                            }
                            return false;
                        }
                    })
                    .into(animImg);
        } else {
            mImageManager.ShowImage(mTask, animImg);
            startAnim(isGif, time, mTask);
        }
    }

    //显示礼物动画
    private void startAnim(boolean isGif, int time, String mTask) {
        //如果是gif 需要播放完了 在走接下来的逻辑
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.2F, 1.0F);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0F, 1.0F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.2F, 1.0F);
        ObjectAnimator inAnim = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleX, scaleY, alpha);
        inAnim.setDuration(1000);
        inAnim.setInterpolator(new BounceInterpolator());
        inAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // isinAnim is true from the start of the bounce-in until the fade-out ends.
                isinAnim = true;
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Each stage checks whether the activity is finishing or destroyed. This keeps
                // delayed callbacks from touching views or the handler after the screen has gone.
                if (YDZBWatchNetLiveActivity.this.isFinishing() || YDZBWatchNetLiveActivity.this.isDestroyed()) {
                    return;
                }
                animImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (YDZBWatchNetLiveActivity.this.isFinishing() || YDZBWatchNetLiveActivity.this.isDestroyed()) {
                            return;
                        }
                        // The fade-out starts from the view's current scale and alpha, so it does
                        // not jump if the bounce left slightly different values.
                        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2F);
                        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2F);
                        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0F);
                        ObjectAnimator outAnim = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleX, scaleY, alpha);
                        outAnim.setDuration(1000);
                        outAnim.start();
                        outAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The flag is cleared before the lifecycle check, so it is reset
                                // even when the screen is closing.
                                isinAnim = false;
                                if (YDZBWatchNetLiveActivity.this.isFinishing() || YDZBWatchNetLiveActivity.this.isDestroyed()) {
                                    return;
                                }
                                // Message 277 tells mRewardHandler that this gift has finished, so
                                // the next one can be shown.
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
        inAnim.start();
    }

    //请求用户光豆数量
    private void reqUserBeansCount() {
        // The reply is routed back under arg1 291.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 291;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", mHostUserId);

        if (mPresenter != null) {
            mPresenter.getUserBeansCount(message, commonParam);
        }
    }

    //评论的发送
    @Override
    public void sendComment(String content, long parentId) {
        CommonParam commonParam = new CommonParam();
        // The comment is posted against postId, not mLiveId.
        commonParam.put("cid", "" + postId);
        commonParam.put("content", "" + content);
        commonParam.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, 304), commonParam);
        try{
            String replayToComment = "直接评论";
            String replyToCommentId = "";
            String replyToUserId = "";
            String replayToContent = "";
            // A positive parentId means a reply. The tracking fields are then read from the
            // comment field set by showCommentView, which must not be null and must have a user.
            if (parentId > 0) {
                replayToComment = "引用评论";
                replyToCommentId = String.valueOf(comment.id);
                replayToContent = comment.content;
                replyToUserId = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(replayToComment, content, "", replyToCommentId, replayToContent, replyToUserId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 视频详情播放状态改变，控制声音
     * @param cur 为 1 时静音
     */
    @Subscriber(tag = "21")
    public void onPlayPostEvent(String cur) {
       // Integer.valueOf throws if cur is null or not numeric. Any value other than 1 unmutes the
       // room.
       if (Integer.valueOf(cur) == 1) {
           mLiveRoom.setMute(true);
       } else {
           mLiveRoom.setMute(false);
       }
   }

    /**
     * The SVGA asset is decoded at a 100x100 frame size and set to 2 loops. It is hidden on the
     * first repeat, so only one pass is visible.
     */
    private void loadAnimation(String assets) {
        if (isFinishing()) {
            return;
        }
        svgaImg.setVisibility(View.VISIBLE);
        svgaImg.setBackgroundColor(Color.TRANSPARENT);
        svgaImg.setLoops(2);//循环次数
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
                svgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.setFrameSize(100, 100);
        parser.decodeFromAssets(assets, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaImg.setVideoItem(svgaVideoEntity);
                // Playback starts once the asset is parsed, from frame 0. On a parse error the
                // view is hidden again.
                svgaImg.stepToFrame(0, true);// 从0帧开始动画

            }

            @Override
            public void onError() {
                svgaImg.setVisibility(View.GONE);
            }
        });

    }


    /**
     * The popup is created once and reused. Its listeners are reattached on every call.
     */
    private void showCommentPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // Guests may comment only when commentTourist is 1. Otherwise, login comes first
                // and the same action resumes on success.
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBWatchNetLiveActivity.this, new LoginManager.DefaultListener() {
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
                    LoginActivity.launch(YDZBWatchNetLiveActivity.this, new LoginManager.DefaultListener() {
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
                // The page is advanced before the request. Together with the mIsReqFirst guard,
                // this means a skipped request still moves the page number.
                commentPage++;
                reqComments(false, 20);

            }

            @Override
            public void like(int pos, int id) {
                //点赞
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 3);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this);
                // arg2 carries the row position so the reply under arg1 308 can update that row.
                message.arg2 = pos;
                message.arg1 = 308;
                mPresenter.addLike(message, commonParam);
                    try{
                        comment = commentList.data.get(pos);
                        String commentId = "";
                        String title = "";
                        String pubDate = "";
                        String replayToCommentId = "";
                        String replayToContent = "";
                        String replyToUserId = "";
                        if (comment != null) {
                            commentId = String.valueOf(comment.id);
                            title = comment.content;
                            pubDate = comment.create_time;
                            List<Comment> comment1 = comment.comment;
                            if (comment1 != null && comment1.size() > 0) {
                                replayToCommentId = String.valueOf(comment1.get(0).id);
                                replayToContent = comment1.get(0).content;
                                replyToUserId = String.valueOf(comment1.get(0).user.userid);
                            }
                        }
                        // The like/unlike label comes from the popup's current like status for the
                        // row, read right after addLike is called.
                        BytedanceTrackerUtil.likeSortComment(commentPopWindow.getLikeStatus(pos) == 0 ? "点赞" : "取消点赞", pubDate, title, commentId, replayToCommentId, replayToContent, replyToUserId);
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
                // Restores full window brightness, which bgAlpha(0.6f) dimmed when the popup
                // opened.
                bgAlpha(1f);
            }
        });

        // On first open, the popup is shown only after the list loads. After that, the cached list
        // is shown immediately.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    private boolean mIsReqFirst = false;
    private long postId;

    //评论列表
    private void reqComments(boolean isPullRefresh, long pcount) {
        // With no post id, nothing is requested.
        if (postId <= 0) {
            return;
        }
        // While mIsReqFirst is true, further calls send nothing. This stops overlapping list
        // requests until the flag is cleared.
        if (!mIsReqFirst) {
            mIsReqFirst = true;
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", postId);
            // A pull-to-refresh always resets to page 1. Loading more uses the current
            // commentPage.
            if (isPullRefresh) {
                commentPage = 1;
                commonParam.put("page", "" + 1);
            } else {
                commonParam.put("page", "" + commentPage);
            }
            commonParam.put("type", "1");
            commonParam.put("pcount", "" + pcount);
            me.jessyan.art.mvp.Message mMessage = me.jessyan.art.mvp.Message.obtain(this);
            mMessage.arg1 = 307;
            mPresenter.getCommentList(mMessage, commonParam);
        }


    }

    //我在评论
    protected void showCommentView(Comment comment) {
        // With no current topic, the reply dialog does not open. The comment's user must be
        // non-null for the name.
        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        this.comment = comment;
        // The reply targets postId, with the chosen comment's id as parent.
        mCommentDlg.initData(postId, comment.id, comment.user.name, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    @Override
    public void onSendClicked(String content) {
        sendText(content);
        InteractiveTracker.trackSubmitComment(mPageParams.getSource(),enterRoomInfo,content);
    }

    @Override
    public void onChooseImage() {
        onViewClicked();
    }

    //压缩图片存放目录
    private String getPath() {
        // The result of mkdirs is ignored. An existing directory leaves it false, which is fine
        // here.
        String path = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        new File(path).mkdirs();
        return path;
    }

    private void uploadImage() {
        // Compresses the image at cropIndex. Files under Constants.DEFAULT_SIZE are left as they
        // are.
        Luban.with(this)
                .load(uploadImageEntities.get(cropIndex).getUrl())
                .ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are not compressed, so animated images keep their
                        // frames.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Output files are named by the MD5 of the source path in base 32. A
                        // 128-bit digest gives up to 26 characters, and the same source always
                        // maps to the same name.
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            BigInteger bi = new BigInteger(1, md.digest());
                            return bi.toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        // If MD5 is unavailable, an empty name is returned.
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("sendposter", file.getAbsolutePath());
                        // The form carries pic_name, then the file under the "Filedata" field,
                        // then the session id. The reply returns under 311 with arg2 = 2.
                        MultipartBody.Part body1 = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part body2 = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                        //表单类型
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), fileBody);

                        //将所有的部分添加到列表中
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(body1);
                        parts.add(body);
                        parts.add(body2);
                        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, 311);
                        message.arg2 = 2;
                        mPresenter.upLoadImage(message, parts);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();

    }

}
