package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LinkMemberDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {


    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    TopicListPopWindow topicListPopWindow;

    CommentDialog mCommentDlg;
    Comment comment;
    private long postId;
    private int postPos;
    private int mListPage;
    private TopicItem curTopic;
    private int commentTourist;

    ImageManager mImageManager = new ImageManager(BaseApp.getInstance());//图片加载
    @BindView(R.id.animImg)
    ImageView animImg;
    int delay = 3000;//打赏时间间隔

    protected MLVBLiveRoom mLiveRoom;
    private List<AnchorInfo> mPusherList;//正在播放的主播用户列表
    private List<TCSimpleUserInfo> mMemberList = new ArrayList<>();
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<>();

    private TCVideoViewMgr mPlayerVideoViewList; // 视频连麦的View管理组件
    private TCVoiceViewMgr mPlayerVoiceViewList; // 音频连麦的View管理组件

    private boolean mIsVideo = true; // 是否是视频互动直播

    private void ifGift(String content, String image) {
        // Gift messages carry the gift id after the marker "foshan=". The text after the first
        // marker must parse as an int, or Integer.valueOf throws NumberFormatException.
        if (content.contains("foshan=")) {
            String[] s = content.split("foshan=");
            int foshanInt = Integer.valueOf(s[1]);
            // The cached gift list is only a lookup. When it is empty, or has no entry with this
            // id, the incoming image is used instead.
            String localGifts = SPUtils.getAnyByKey("foshan_local_gift", "");
            Gift gift = null;
            if (!TextUtils.isEmpty(localGifts)) {
                List<Gift> localGiftList = JSON.parseArray(localGifts, Gift.class);
                for (Gift anwserResult : localGiftList) {
                    if (anwserResult != null) {
                        if (anwserResult.id == foshanInt) {
                            gift = anwserResult;
                            break;
                        }
                    }
                }
                // A cached entry with no gif is treated as missing. This lets the image from the
                // message still be shown.
                if (gift == null || TextUtils.isEmpty(gift.gif)) {
                    gift = new Gift();
                    gift.gif = image;
                    gift.id = foshanInt;
                }
            } else {
                gift = new Gift();
                gift.gif = image;
                gift.id = foshanInt;
            }

            if (gift != null && !TextUtils.isEmpty(gift.gif)) {
                animImg.setVisibility(View.VISIBLE);
                // A gif waits for delay (3000 ms) before the reward handler acts on it. Any other
                // image waits a fixed 2000 ms.
                if (gift.gif.endsWith("gif")) {
                    handleRewardMsgNew(gift.gif, delay, true);
                } else {
                    handleRewardMsgNew(gift.gif, 2000, false);
                }
            }
        }
    }

    //奖励处理
    protected void handleRewardMsgNew(String userImg, int times, boolean isgif) {
        // The reward is queued on mRewardHandler, not played here. The handler picks it out by
        // arg1 276.
        Message message = mRewardHandler.obtainMessage();

        RewardMessage rewardMessage = new RewardMessage();
        rewardMessage.image = userImg;
        rewardMessage.time = times;
        // isOwn carries the "is a gif" flag here, not ownership.
        rewardMessage.isOwn = isgif;

        message.obj = rewardMessage;
        message.arg1 = 276;
        mRewardHandler.sendMessage(message);
    }

    /**
     * Set while an entrance animation has started and before its exit animation has ended.
     */
    private boolean isinAnim;

    /**
     * Plays the reward in two phases. First a 1000 ms bounce grows animImg from 0.2 scale and 0
     * alpha to full. After delay ms, a 1000 ms animation shrinks and fades it back out. For a gif,
     * delay is the summed frame time, so the image stays on screen for one full play.
     */
    private void startAnim(final boolean in, int delay, final String url) {
        // Animations and their callbacks can outlive the activity. Every stage checks again before
        // it touches views.
        if (isFinishing() || isDestroyed())
            return;

        //1、构造动画变化的属性（如：控件的缩放、移动、旋转、透明度等）
        PropertyValuesHolder pv1 = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f);
        PropertyValuesHolder pv3 = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
        //2.1、将属性添加给动画
        ObjectAnimator ob = ObjectAnimator.ofPropertyValuesHolder(animImg, pv1, pv3, pv2);
        //2.2、设置动画的时长
        ob.setDuration(1000);
        ob.setInterpolator(new BounceInterpolator());
        ob.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                //开始动画时执行动作
                isinAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //结束动画时执行动作
                if (isFinishing() || isDestroyed())
                    return;
                // In the gif path the image is loaded again after the bounce ends. This restarts
                // the one-shot gif from its first frame.
                if (in) {
                    mImageManager.ShowImage(url, animImg);
                }
                animImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed())
                            return;
                        // The exit starts from the current scale and alpha rather than from fixed
                        // values. This avoids a jump if the bounce left the view slightly off 1.
                        PropertyValuesHolder pv1 = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2f);//缩小为原来的0.2倍
                        PropertyValuesHolder pv3 = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2f);//缩小为原来的0.2倍
                        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0.0f);//透明度
                        ObjectAnimator ob = ObjectAnimator.ofPropertyValuesHolder(animImg, pv1, pv3, pv2);
                        ob.setDuration(1000);
                        ob.start();
                        ob.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (isFinishing() || isDestroyed())
                                    return;
                                // Cleared before message 277 is sent, so the handler sees the slot
                                // as free when it gets the message.
                                isinAnim = false;

                                // Arg1 277 tells the handler this reward is finished.
                                Message mesg = mRewardHandler.obtainMessage();
                                mesg.arg1 = 277;
                                mRewardHandler.sendMessage(mesg);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                }, delay);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        //3、启动动画
        if (isFinishing() || isDestroyed())
            return;
        ob.start();
    }

    /**
     * in=true loads iconUrl as a gif and times the display by its frame delays. Otherwise the
     * image is shown at once, and the fixed delay passed in is used.
     */
    private void showImg(final boolean in, int delay, String iconUrl) {
        if (in) {
            Glide.with(this).asGif().load(iconUrl)
                    .listener(new RequestListener<GifDrawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                            // Returning false lets Glide handle the failure as usual. No animation
                            // starts, so isinAnim never becomes true for this reward.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Glide does not expose per-frame delays. The delays are read through
                            // the GifDrawable, GifState, GifFrameLoader and GifDecoder private
                            // fields by their internal names. If those names change, one of the
                            // catches below fires and the reward is never animated.
                            try {
                                // 通过反射获取到gif图片的播放数据
                                Field fState = GifDrawable.class.getDeclaredField("state");
                                fState.setAccessible(true);

                                Field fFrameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                fFrameLoader.setAccessible(true);
                                Field fGifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                fGifDecoder.setAccessible(true);

                                Class cGifDecoder = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                                Object state = fState.get(resource);
                                Object frameLoader = fFrameLoader.get(state);
                                Object gifDecoder = fGifDecoder.get(frameLoader);

                                Method getDelay = cGifDecoder.getDeclaredMethod("getDelay", int.class);
                                getDelay.setAccessible(true);
                                // The loop count is limited to one so the gif plays once, matching
                                // the summed delay.
                                resource.setLoopCount(1);
                                // This is the frame count, not a loop count. The loop sums each
                                // frame's delay in milliseconds. For example, 20 frames at 100 ms
                                // give totalDelay 2000.
                                int loopCount = resource.getFrameCount();
                                int totalDelay = 0;
                                for (int i = 0; i < loopCount; i++) {
                                    totalDelay += (int) getDelay.invoke(gifDecoder, i);//  计算每帧的间隔时间
                                }
                                startAnim(true, totalDelay, iconUrl);
                            } catch (NoSuchFieldException e) {
                            } catch (ClassNotFoundException e) {
                            } catch (IllegalAccessException e) {
                            } catch (NoSuchMethodException e) {
                            } catch (InvocationTargetException e) {
                            }
                            // Returning false lets Glide still set the drawable into animImg.
                            return false;
                        }
                    }).into(animImg);
        } else {
            mImageManager.ShowImage(iconUrl, animImg);
            startAnim(in, delay, iconUrl);
        }
    }

    private void inveteLianmai() {
        Collection<TCSimpleUserInfo> values = mLinkedMemebers.values();
        ArrayList<TCSimpleUserInfo> linkMembers = null;
        // linkMembers stays null when nobody is linked. The dialog receives null rather than an
        // empty list.
        if (mLinkedMemebers.size() > 0) {
            linkMembers = new ArrayList<>(values);
        }
        LinkMemberDialog linkMemberDialog = new LinkMemberDialog(this,mMemberList, true, new LinkMemberDialog.LinkMicOprate() {
            @Override
            public void link(final TCSimpleUserInfo userInfo) {
                // The member is recorded and given a view before the request is sent. If the
                // request fails, the reject, timeout and error callbacks below must undo both.
                mLinkedMemebers.put(userInfo.userid, userInfo);
                allocLinkView(userInfo.userid,userInfo.nickname);
                mLiveRoom.requestJoinAnchor("host_invite", userInfo.userid, new RequestJoinAnchorCallback() {
                    @Override
                    public void onAccept() {
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_LINKING;
                        shortToast("同意连麦");
                        mLinkedMemebers.put(userInfo.userid, userInfo);
                    }

                    @Override
                    public void onReject(String reason) {
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                        recycleLinkView(userInfo.userid);
                        shortToast("拒绝连麦");
                        mLinkedMemebers.remove(userInfo.userid);
                    }

                    @Override
                    public void onTimeOut() {
                        boolean isActive;
                        // A view existing for the user means the link slot is still held. Only
                        // then is it recycled and the user kicked. The map entry is removed in
                        // every case.
                        if (mIsVideo) {
                            isActive = (mPlayerVideoViewList.getVideoView(userInfo.userid) != null);
                        } else {
                            isActive = (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null);
                        }
                        if (isActive) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("观众未接受邀请，取消连麦");
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                        mLinkedMemebers.remove(userInfo.userid);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        boolean isActive;
                        if (mIsVideo) {
                            isActive = (mPlayerVideoViewList.getVideoView(userInfo.userid) != null);
                        } else {
                            isActive = (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null);
                        }
                        if (isActive) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("未知错误");
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                        mLinkedMemebers.remove(userInfo.userid);
                    }
                });
            }

            @Override
            public void unlink(TCSimpleUserInfo simpleUserInfo) {
                if (simpleUserInfo != null) {
                    // 直接踢掉了，将要退房的用户动画隐藏
                    for (AnchorInfo item : mPusherList) {
                        if (simpleUserInfo.userid.equalsIgnoreCase(item.userID)) {
                            onAnchorExit(item);
                            break;
                        }
                    }
                    simpleUserInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                    mLiveRoom.kickoutJoinAnchor(simpleUserInfo.userid);
                }
            }
        }
                ,linkMembers
        );
        linkMemberDialog.show();
    }

    private void showTopicListPop(List<CircleEntity> data) {

        // The popup is reused. Its listener is replaced on every call, so the callbacks always see
        // the current fields.
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        // curTopic is read here without a null check. Callers must set it first, even though the
        // callbacks below test it again.
        topicListPopWindow.setData(data, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                // Paging is 1-based. Refresh resets the page to 1, and loadMore moves to the next
                // page.
                mListPage++;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this, 308), curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                new TipsDialog.Builder(YDZBFMLiveActivity.this)
                        .setContent("您当前正在推流，无法发贴")
                        .setCancleText("确认")
                        .isShowSure(false)
                        .build().show();
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this, 308), curTopic.id, mListPage);
            }

            @Override
            public void sendComment(long id, int mPostPos, int tourist) {
                postId = id;
                postPos = mPostPos;
                commentTourist = tourist;
                // postId, postPos and commentTourist are stored before the comment list is
                // requested. Later comment handling reads them from the fields.
                reqComments(true, 20);
            }

            @Override
            public void addLike(long id, int mPostPos) {
                postId = id;
                postPos = mPostPos;
                CommonParam commonParam = new CommonParam();
                // The like is sent with the post id and type 4. The same field holds a comment's
                // post id with type 1 in sendComment.
                commonParam.put("cid", id);
                commonParam.put("type", 4);
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this, 309), commonParam);
            }
        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }


    protected void showCommentView() {

        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null)
            mCommentDlg = CommentDialog.create(this);
        // comment is cleared for a fresh top-level comment. sendComment dereferences it only when
        // commentId > 0.
        comment = null;
        // -1 is passed as the reply target, so the dialog opens on the post itself rather than on
        // a reply.
        mCommentDlg.initData(postId, -1, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    @Override
    public void sendComment(String content, long commentId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", "" + postId);
        commonParam.put("content", "" + content);
        commonParam.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, 310), commonParam);

        try {
            String actionType = "直接评论";
            String talkId = "";
            String talkContent = "";
            String talkUserId = "";
            // A positive commentId marks a quoted reply. comment must then hold the quoted
            // comment, or the tracker call throws.
            if (commentId > 0) {
                actionType = "引用评论";
                talkId = String.valueOf(comment.id);
                talkContent = comment.content;
                talkUserId = String.valueOf(comment.user.userid);
            }


            BytedanceTrackerUtil.sendSortComment(actionType, content, "", talkId, talkContent, talkUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
