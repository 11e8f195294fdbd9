package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.TopicPopWindow;
import com.calratra.radiopeanut.widget.dialog.AddTopicDialog;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.dialog.TopicDialog;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 主播看到的房间
 */
public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener,
        ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener
        , IAdClickListener {
   @BindView(R.id.animImg)
    ImageView animImg;


    private ImageManager mImageManager = new ImageManager();
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private boolean isPlayMusic;
    private long postId;
    private int postPos;

    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    private TopicPopWindow topicPopWindow;
    List<TopicEntity> items;

    private int mPage;
    private String keyWord;


    TopicListPopWindow topicListPopWindow;
    private int mListPage;
    private TopicItem curTopic;


    CommentDialog mCommentDlg;
    Comment comment;

    private boolean isinAnim = false;

    private Handler mRewardHandler;
    private boolean gotoOther;

    private String mLiveId;
    private MLVBLiveRoom mLiveRoom;

    String topitTitle;

    private void showChooseDialog(String topicId,int status) {
        // Status 1 means another topic is already live, so the confirm action replaces it; any
        // other status offers to close the current topic.
        final String str = (status==1)?"替换话题":"关闭话题";
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setConfirmBackGround(R.drawable.bg_unattention, -1).setConfirmText(str)
                .setCancleText("查看话题").setContent("请选择").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if (status==1){
                    showTopicDialog();
                }else {
                    showCloseTopicDialog(topicId);
                }
            }

            @Override
            public void onCancle() {
                // A topic published a moment ago may not be synced yet, so a missing topic or an
                // id of 0 or less shows a wait message instead of an empty detail view.
                if (curTopic!=null&&curTopic.id>0){
                    TopicDialog topicDialog = TopicDialog.newInstance(curTopic.id,mLiveId) ;
                    topicDialog.setPageTrackParams(mPageParams);
                    topicDialog.show(getSupportFragmentManager(), "topic_fm");
                }else {
                    shortToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
                }
            }
        });
        tipsDialog.show();
    }

    private void showCloseTopicDialog(String topicId){
        // The button labels are swapped on purpose: the "确认" text is on the cancel button, so
        // onCancle performs the action and onSure does nothing.
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("确认").setConfirmText("取消")
                .setContent("确认关闭当前话题？").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                closeTopic(topicId);
            }
        });
        tipsDialog.show();
    }

    private void showTopicDialog(){
        // Same swapped labels as the close dialog: onCancle carries the confirmed replace action.
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("确认").setConfirmText("取消")
                .setContent("其他主播正在发话题，确认要继续发话题替换掉TA的话题吗？").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                showTopicPop();
            }
        });
        tipsDialog.show();
    }

    private int commentTourist;

    private int nowStatus;
    private AddTopicDialog addTopicDialog;



    private void showTopicPop() {
        // The first call has no data yet, so it sets showPop and loads page 1. The data callback
        // is expected to call this method again, and the second call shows the popup.
        if (items == null) {
            showPop = true;
            mPage = 1;
            getTopicData();
            return;
        }
        showPop = false;
        if (topicPopWindow == null) {
            topicPopWindow = new TopicPopWindow(this);
        }
        topicPopWindow.setData(items);
        topicPopWindow.setTopicItemListener(new TopicPopWindow.TopicItemListener() {
            @Override
            public void loadMore() {
                // loadMore keeps the current keyWord, but refresh resets only the page, so a
                // search term stays in effect after a refresh.
                mPage = mPage + 1;
                getTopicData();
            }

            @Override
            public void search(String title) {
                mPage = 1;
                keyWord = title;
                getTopicData();
            }

            @Override
            public void addTopic() {
                if (addTopicDialog==null){
                    addTopicDialog = AddTopicDialog.create(YDZBWatchFMLiveActivityForLiver.this);
                }
                // A new listener is set on each open because the dialog is reused across calls.
                addTopicDialog.setListener(new AddTopicDialog.addTopicClickListener() {
                    @Override
                    public void addTopic(String s, String s1) {
                        // 调用添加话题接口
                        YDZBWatchFMLiveActivityForLiver.this.addTopic(s,s1);
                        addTopicDialog.dismiss();
                    }
                });
                addTopicDialog.show();

            }

            @Override
            public void publishTopic(TopicEntity item) {
                // The title is stored before publishing so the publish result can show it.
                topitTitle = item.getTitle();
                YDZBWatchFMLiveActivityForLiver.this.publishTopic(item.getId()+"");
            }

            @Override
            public void refresh() {
                mPage = 1;
                getTopicData();
            }
        });
        topicPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }




    private boolean showPop;




    /**
     * 处理带 foshan= 标记的礼物特效
     */
    private void ifGift(String content, String userName) {
        if (content.contains("foshan=")) {

            // Takes the text after the first "foshan=" as the gift id. A non-numeric or empty
            // suffix throws NumberFormatException, and a second "foshan=" in the content is
            // ignored.
            int tmpGiftId = Integer.valueOf(content.split("foshan=")[1]);


            //拿到本地礼物
            Gift localgift = null;
            // The locally stored gift list takes priority. The network list is read only when the
            // local entry is missing or empty, not when the id is absent from a non-empty local
            // list.
            String localJsonStr = SPUtils.getAnyByKey("foshan_local_gift", "");
            if (!TextUtils.isEmpty(localJsonStr)) {
                List<Gift> giftLoacal = JSON.parseArray(localJsonStr, Gift.class);

                for (Gift gift : giftLoacal) {
                    if (gift != null && gift.id == tmpGiftId) {
                        localgift = gift;
                        break;
                    }
                }
            } else {
                String json = SPUtils.getAnyByKey("foshan_net_gift", "");
                if (!TextUtils.isEmpty(json)) {
                    List<Gift> giftNet = JSON.parseArray(json, Gift.class);

                    for (Gift gift : giftNet) {
                        if (gift != null && gift.id == tmpGiftId) {
                            localgift = gift;
                            break;
                        }
                    }
                }
            }

            // Only gifts that have an image path show the effect. Paths ending in "gif" take the
            // gif path, with 2000 ms as the fallback duration.
            if (localgift != null && !TextUtils.isEmpty(localgift.gif)) {
                //开始播放
                animImg.setVisibility(View.VISIBLE);

                if (localgift.gif.endsWith("gif")) {
                    handleRewardMsgNew(localgift.gif,2000,true);
                } else  {
                    handleRewardMsgNew(localgift.gif, 2000,false);

                }
            }
        }
    }


    protected void handleRewardMsgNew(String gift_image, int effect_time,boolean isOwn) {

        // The effect is queued on mRewardHandler with arg1 276 instead of running directly, so
        // that handler decides when it plays. The handler must be created before any gift message
        // arrives, or this line throws a NullPointerException.
        Message msg = mRewardHandler.obtainMessage();
        RewardMessage message = new RewardMessage();
        message.image = gift_image;
        message.time = effect_time;
        message.isOwn = isOwn;
        msg.obj = message;
        msg.arg1 = 276;
        mRewardHandler.sendMessage(msg);
    }

    private void startAnim(boolean un_static, int effect_time, String gift_image) {
        PropertyValuesHolder holderScaleBigX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder holderScaleBigY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animImg, holderScaleBigX, holderScaleBigY, holderAlpha);
        objectAnimator.setDuration(1000);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        objectAnimator.setInterpolator(bounceInterpolator);
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Set when the bounce starts, not when the effect is queued, so isinAnim covers
                // only effects that are already playing.
                isinAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator can finish after the activity is closing, so each later step checks
                // again before it touches the view or posts work.
                if (!isFinishing() && !isDestroyed()) {

                    if (un_static) {
                        mImageManager.ShowImage(gift_image, animImg);

                    }
                    if (!isFinishing() && !isDestroyed()) {
                        animImg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && !isDestroyed()) {
                                    // The shrink starts from the view's current scale and alpha
                                    // rather than a fixed 1, so it does not jump if the bounce
                                    // left different values.
                                    PropertyValuesHolder holderScaleSmallX = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(),0.2f);
                                    PropertyValuesHolder holderScaleSmallY = PropertyValuesHolder.ofFloat("scaleY",animImg.getScaleY(), 0.2f);

                                    PropertyValuesHolder holderAlphaS = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0f);
                                    ObjectAnimator objectAnimatorS = ObjectAnimator.ofPropertyValuesHolder(animImg, holderScaleSmallX, holderScaleSmallY, holderAlphaS);
                                    objectAnimatorS.setDuration(1000);
                                    objectAnimatorS.start();
                                    // The listener is added after start(). The end callback still
                                    // fires because it comes one animation frame later.
                                    objectAnimatorS.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Clears the busy flag and sends arg1 277 to
                                            // mRewardHandler. This is the only place in this file
                                            // that marks an effect as done, so a cancelled or
                                            // skipped shrink leaves isinAnim true.
                                            isinAnim = false;
                                            Message msg = mRewardHandler.obtainMessage();
                                            msg.arg1 = 277;
                                            mRewardHandler.sendMessage(msg);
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
                        }, effect_time);
                    }

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Starting the animator on a finishing activity would target a view that is being torn
        // down.
        if (!isFinishing() && !isDestroyed()) {
            objectAnimator.start();
        }

    }

    private void showImg(boolean isGif, int effect_time, String imagePath) {

        if (isGif) {
            Glide.with(this).asGif().load(imagePath).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                    // Returning false lets Glide handle the failure itself; no animation starts,
                    // so isinAnim stays unchanged.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // Reads the frame-delay table from private Glide fields (GifDrawable.state
                        // -> frameLoader -> gifDecoder) because GifDrawable exposes no public
                        // per-frame delay. If any of these names is absent at runtime, the catch
                        // blocks swallow the error and startAnim is never called, so the gif stays
                        // on screen with no pop-in or fade-out.
                        Field stateField = GifDrawable.class.getDeclaredField("state");
                        stateField.setAccessible(true);
                        Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                        Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                        gifFrameLoaderField.setAccessible(true);
                        Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                        Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);
                        Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(stateField.get(resource)));
                        Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        getDelayMethod.setAccessible(true);
                        //设置播放次数，默认无限循环
                        resource.setLoopCount(1);
                        //获得总帧数
                        int count = resource.getFrameCount();
                        int delay = 0;
                        for (int i = 0; i < count; i++) {
                            //计算每一帧所需要的时间进行累加
                            delay += (int) getDelayMethod.invoke(gifDecoder, i);
                        }
                        // Passes true so onAnimationEnd reloads imagePath into animImg through
                        // ImageManager after the 1 s bounce.
                        startAnim(true, delay, imagePath);

                    } catch (NoSuchFieldException e) {

                    } catch (ClassNotFoundException classE) {

                    } catch (IllegalAccessException e) {

                    } catch (NoSuchMethodException e) {

                    } catch (InvocationTargetException invocationTargetException) {

                    }
                    // Returning false lets Glide still set the GifDrawable on animImg; this
                    // listener only measures timing.
                    return false;

                }
            }).into(animImg
            );
        } else {
            mImageManager.ShowImage(imagePath, animImg);
            startAnim(isGif, effect_time, imagePath);

        }


    }


    @Subscriber(tag = "28")
    public void onLiveChangeEvent(String msg) {
        // Marks that playback was stopped by this event. When nowStatus is 2 and no music is
        // playing, the live room stream is stopped; otherwise the shared PlayManager is paused,
        // but only if it is playing.
        gotoOther = true;
        if (nowStatus==2&&!isPlayMusic){
            mLiveRoom.stopPlay();
        }else {
            if (PlayManager.isPlaying()){
                PlayManager.playPause();
            }
        }
        Constants.live_room_stop_type = "系统自动停止";
    }


    private void showTopicListPop(List<CircleEntity> datas) {
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        // Reads curTopic without a null check, so this must only be called after curTopic is set.
        // The callbacks below guard it again because curTopic can be cleared while the popup is
        // open.
        topicListPopWindow.setData(datas,curTopic.title,curTopic.intro,curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
               if (curTopic==null){
                   topicListPopWindow.dismiss();
                   return;
               }
                // Pages are 1-based; refresh resets the page to 1 and loadMore moves to the next
                // page, both using request id 326.
                mListPage = mListPage+1;
                // 加载更多 curTopic.id,mListPage
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this,326),curTopic.id,mListPage);
            }

            @Override
            public void addPost() {
                if (curTopic==null){
                    topicListPopWindow.dismiss();
                    return;
                }
                // 跳去发表观点
                TopicEntity entity = new TopicEntity();
                entity.setId(curTopic.id);
                entity.setTitle(curTopic.title);
                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(YDZBWatchFMLiveActivityForLiver.this, entity,0,mLiveId);
                } else {
                    LoginActivity.launch(YDZBWatchFMLiveActivityForLiver.this);
                }

            }

            @Override
            public void refresh() {
                if (curTopic==null){
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                // 刷新  curTopic.id,mListPage
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this,326),curTopic.id,mListPage);
            }

            @Override
            public void sendComment(long post_id,int pos,int type) {
                postId = post_id;
                postPos = pos;
                commentTourist = type;
                // Stores the target post, position and commenter type first, because the comment
                // flow started here reads postId, postPos and commentTourist instead of taking
                // them as arguments.
                reqComments(true,20);
            }

            @Override
            public void addLike(long post_id,int pos) {
                // postPos is stored so the reply to request 327 can update the like count at that
                // list position.
                postId = post_id;
                postPos = pos;
                CommonParam param = new CommonParam();
                param.put("cid",post_id);
                param.put("type", 4);
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this,327), param);
            }

        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    protected void showCommentView() {
        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null){
            mCommentDlg = CommentDialog.create(this);
        }
        // Clears any earlier reply target so the dialog opens as a new top-level comment on
        // postId.
        comment = null;
        mCommentDlg.initData(postId,-1L,1,0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

}
