package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener
        , CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    private boolean showEvlopeDialog;

    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(R.id.text)
    TextView numTv;
    private MLVBLiveRoom mLiveRoom;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    private String mLiveId;
    String liveId;
    EnterLiveInfo enterRoomInfo;
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatarUrl = "";
    private boolean mIsVideo = true;
    private boolean mIsBeingLinkMic = false;

    private boolean mBoolNeedRefresh;
    private boolean mBoolRefreshLock;

    private LiveMessageListAdapter mMessageListAdapter;
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    private TCVideoViewMgr mVideoViewMgr;
    private TCVoiceViewMgr mVoiceViewMgr;
    private Timer mTimer = new Timer();
    private Handler mHandler;
    private TimerTask mTimerTask;
    TopicListPopWindow topicListPopWindow;
    private long postId;
    private int postPos;
    CommentDialog mCommentDlg;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    Comment comment;
    private int commentTourist;
    private int mListPage = 1;
    private TopicItem curTopic;
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();
    private int drawId;
    private int nowTask = -1;
    int delay;
    private String redContent;
    private boolean inPut;
    private RedEnvelopeInfo evlopeInfo;

    @BindView(R.id.animImg)
    ImageView animImg;

    /**
     * 发送消息
     */
    private void sendText(final String text) {
        // Blank text is ignored, and text longer than 160 bytes in UTF-8 is rejected before
        // anything is shown or sent. For example, 54 Chinese characters take 162 bytes and are
        // refused.
        if (!TextUtils.isEmpty(text.trim())) {
            try {
                if (text.getBytes("utf8").length > 160) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            // The message is shown locally before the send completes, so the user sees it even if
            // the room send later fails.
            refreshText(text, "我");
            InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, text);
            mLiveRoom.sendRoomTextMsg(text, new SendRoomTextMsgCallback() {
                @Override
                public void onError(final int errCode, final String errInfo) {
                    Log.e(TAG, "sendRoomTextMsg error:" + errCode);
                    // Sending the exact red-envelope phrase triggers the envelope flow. If the
                    // envelope info is not loaded yet, it is fetched first, and the dialog flag
                    // and inPut mark that the user already typed the phrase.
                    if (!TextUtils.isEmpty(redContent) && redContent.equals(text)) {

                        if (evlopeInfo == null) {
                            showEvlopeDialog = true;
                            getRedInfo();
                            inPut = true;
                            return;
                        }
                        // State 1 lets the user grab the envelope; any other state shows the list
                        // of results instead.
                        if (evlopeInfo.state == 1) {
                            getRedEnvelope();
                        } else {
                            getRedList();
                        }
                    }

                    // Task 2 is a "send this text" task. It is reported once: status moves from 0
                    // to 1 before the request, so a second matching message does not report again.
                    // The match uses trimmed text, while the envelope check uses the raw text.
                    if (taskStatus.keySet().contains(2) && taskStatus.get(2).status == 0 && taskStatus.get(2).content.equals(text.trim())) {
                        taskStatus.get(2).status = 1;
                        nowTask = 2;
                        CommonParam param = new CommonParam();
                        param.put("live_id", liveId);
                        param.put("draw_id", drawId);
                        param.put("type", 2);
                        mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 320), param);
                    }
                }

                @Override
                public void onSuccess() {
                    String s = text.trim();
                    Log.d(TAG, "sendRoomTextMsg success: " + redContent + "  " + text + " " + inPut + " " + s);
                    Log.e("tag", "------------------isequal " + text.equals(redContent));
                    // This branch and the task report below mirror the error path, so the same
                    // phrase is acted on whether or not the room send succeeded.
                    if (!TextUtils.isEmpty(redContent) && redContent.equals(text)) {

                        if (evlopeInfo == null) {
                            showEvlopeDialog = true;
                            getRedInfo();
                            inPut = true;
                            return;
                        }
                        if (evlopeInfo.state == 1) {
                            getRedEnvelope();
                        } else {
                            getRedList();
                        }

                    }
                    if (taskStatus.keySet().contains(2) && taskStatus.get(2).status == 0 && taskStatus.get(2).content.equals(text.trim())) {
                        taskStatus.get(2).status = 1;
                        nowTask = 2;
                        CommonParam param = new CommonParam();
                        param.put("live_id", liveId);
                        param.put("draw_id", drawId);
                        param.put("type", 2);
                        mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 320), param);
                    }
                }
            });
        }
    }

    public void refreshText(String text, String name) {
        if (text != null) {
            refreshTextListView(name, text, 0);
        }
    }

    /**
     * Gift messages carry the gift id after "foshan=". The animation URL is taken from the locally
     * cached gift list when it has a non-empty gif for that id; otherwise the URL passed in is
     * used.
     */
    private void ifGift(String content, String gif_front_url) {
        if (content.contains("foshan=")) {
            // This assumes the text after the marker is a plain integer; any other text makes
            // Integer.valueOf throw.
            int giftId = Integer.valueOf(content.split("foshan=")[1]);
            Gift gif = null;
            String giftStrs = SPUtils.getAnyByKey("foshan_local_gift","");
            if(!TextUtils.isEmpty(giftStrs)){
                List<Gift> gifts = JSON.parseArray(giftStrs, Gift.class);
                for (Gift g : gifts) {
                    if(g != null && g.id == giftId){
                        gif = g;
                        break;
                    }
                }

                if(gif == null || TextUtils.isEmpty(gif.gif)){
                    gif= new Gift();
                    gif.gif = gif_front_url;
                }
            }else {
                gif= new Gift();
                gif.gif = gif_front_url;
            }
            if (gif != null && !TextUtils.isEmpty(gif.gif)) {
                animImg.setVisibility(View.VISIBLE);
                // Files ending in "gif" play for the configured delay, and other images are shown
                // for a fixed 2000 ms.
                if (gif.gif.endsWith("gif")){
                    handleRewardMsgNew(gif.gif, delay, true);
                } else {
                    handleRewardMsgNew(gif.gif, 2000, false);
                }
            }
        }
    }


    /**
     * Messages from others are dropped when they repeat the sender and text of the last queued or
     * last shown entry within 500 ms, which filters duplicate deliveries of the same room message.
     * The user's own messages, named "我", are never filtered.
     */
    public void refreshTextListView(String name, String message, int type) {

        // The same timestamp is used for the duplicate check and stored on the new entry, so the
        // next call compares against it.
        long currentTime = System.currentTimeMillis();
        if (!"我".equals(name)) {
            if (!mTmpChatList.isEmpty()) {
                TCChatEntity entity = mTmpChatList.get(mTmpChatList.size() - 1);
                if (currentTime - entity.time < 500 && name.equals(entity.getSenderName()) && message.equals(entity.getContent())) {
                    return;
                }
            }
            if (!mMessageList.isEmpty()) {
                TCChatEntity entity = mMessageList.get(mMessageList.size() - 1);
                if (currentTime - entity.time < 500 && name.equals(entity.getSenderName()) && message.equals(entity.getContent())) {
                    return;
                }
            }
        }

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(name);
        entity.setContent(message);
        entity.setType(type);
        entity.time = currentTime;

        notifyRefreshListView(entity);

        Log.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight() + " " + entity.getSenderName());
    }

    private void notifyRefreshListView(TCChatEntity entity) {

        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        Log.e("tag", "------------------notifyRefreshListView " + mListViewMsgItems.getLastVisiblePosition() + " " + mMessageListAdapter.getCount());
        // The list is flushed at once only when the user is already at the bottom; while the 500
        // ms refresh lock holds, only gift messages containing "foshan=" skip the wait, so a burst
        // of chat lands in one batch instead of one redraw per message.
        if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1) && (!mBoolRefreshLock || entity.getContent().contains("foshan="))) {
            if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.GONE);
            }
            doRefreshListView();
        } else if (mListViewMsgItems.getLastVisiblePosition() < (mMessageListAdapter.getCount() - 1)) {
            //可见的View的最后一个Item不是最后的Item，说明最后位置的View不可见
            numTv.setVisibility(View.VISIBLE);
            if (mTmpChatList.size() > 99) {
                numTv.setText("99+条新消息");
            } else {
                numTv.setText(mTmpChatList.size() + "条新消息");
            }
            // The listener is set again on every queued message, so a tap always flushes whatever
            // is pending at that moment.
            numTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    doRefreshListView();
                    numTv.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Moves every pending message from the temporary list into the shown list and then locks
     * refreshes for 500 ms. The timer posts message 5 to the handler, which runs off the timer
     * thread, so the adapter is only touched from the handler side.
     */
    private void doRefreshListView() {
        if (mBoolNeedRefresh) {
            // The lock is set before the batch is merged so that messages arriving during the
            // flush queue up in the temporary list rather than forcing another redraw.
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();
            mMessageListAdapter.notifyDataSetChanged();

            // Only one pending unlock task is kept; cancelling the old one restarts the 500 ms
            // window from the latest flush.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    mHandler.sendEmptyMessage(5);
                }
            };
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    /**
     * 停止连麦
     */
    private void stopLinkMic() {
        // Calling this again is harmless, because the flag is cleared first and the room quit and
        // views are only torn down while linked.
        if (!mIsBeingLinkMic) {
            return;
        }
        mIsBeingLinkMic = false;
        changeCtrlView(false);
        //退出连麦
        mLiveRoom.quitJoinAnchor(new QuitAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
            }
        });

        // Video mode has a local preview and video views to release. Voice mode only frees the
        // view bound to this user's id.
        if (mIsVideo) {
            mLiveRoom.stopLocalPreview();
            if (null != mVideoViewMgr) {
                mVideoViewMgr.recycleVideoView();
            }
        } else {
            if (null != mVoiceViewMgr) {
                mVoiceViewMgr.recycleVideoView(mUserId);
            }
        }
    }

    /**
     * 加入Pusher
     */
    private void joinPusher() {
        // Claims a view for the local user and marks it as self, with isOthers false, so it is not
        // treated as a remote stream. The preview or voice init starts before joinAnchor is
        // requested.
        if (mIsVideo) {
            TCVideoView view = mVideoViewMgr.applyVideoView(mUserId);
            view.isOthers = false;
            view.setUsed(true);
            view.userID = mUserId;
            view.mWaitContainer.setVisibility(View.GONE);
            view.kickButton.setVisibility(View.VISIBLE);
            view.loadingBkg.setVisibility(View.GONE);
            view.setKickButtonListener();
            // 开始本地视频预览
            mLiveRoom.startLocalPreview(true, view.videoView);
        } else {
            TCVoiceView view = mVoiceViewMgr.getFirstRoomView();
            view.isOthers = false;
            view.setUsed(true);
            view.userID = mUserId;
            // Glide is skipped once the activity is finishing, because loading into a dying
            // activity context is not allowed.
            if (!isFinishing())
                Glide.with(this).load(mAvatarUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_default_avatar)).into(view.mAvatar);
            view.mName.setText(mNickname);
            // 开始语音初始化
            mLiveRoom.startVoiceInit();
        }
        mLiveRoom.joinAnchor(new JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    /**
     * 显示帖子列表
     */
    private void showTopicListPop(List<CircleEntity> list) {
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        // curTopic is read here without a null check, while the listener callbacks below close the
        // popup when it is null.
        topicListPopWindow.setData(list, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                // Paging starts at 1; refresh resets to page 1, and load more asks for the next
                // page under request code 293.
                mListPage++;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 293), curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                TopicEntity entity = new TopicEntity();
                entity.setId(curTopic.id);
                entity.setTitle(curTopic.title);
                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(YDZBWatchFMLiveActivity.this, entity, 0, mLiveId);
                } else {
                    LoginActivity.launch(YDZBWatchFMLiveActivity.this);
                }
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 293), curTopic.id, mListPage);
            }

            @Override
            public void sendComment(long id, int position, int tourist) {
                postId = id;
                postPos = position;
                commentTourist = tourist;
                // Stores which post was tapped so the comment dialog and the reply that follows
                // target that post and its list position.
                reqComments(true, 20);
            }

            @Override
            public void addLike(long id, int position) {
                postId = id;
                postPos = position;
                CommonParam param = new CommonParam();
                param.put("cid", id);
                param.put("type", 4);
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 305), param);
            }
        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 发送评论
     */
    protected void showCommentView() {
        if(curTopic == null) {
            return;
        }
        // One comment dialog is reused. A new top-level comment clears the stored reply target,
        // and a reply stores it.
        if(mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        comment = null;
        mCommentDlg.initData(postId, -1L, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    protected void showCommentView(Comment comment) {
        if(curTopic == null) {
            return;
        }
        if(mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        this.comment=comment;
        // Replies pass the parent comment's id and its author's name; a top-level comment uses -1
        // as the parent id.
        mCommentDlg.initData(postId, comment.id, comment.user.name, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }
}
