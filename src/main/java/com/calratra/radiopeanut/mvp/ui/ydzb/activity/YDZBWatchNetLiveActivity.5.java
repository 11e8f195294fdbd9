package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.TinyPref;

public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {
    private int drawId;
    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    private boolean mBoolNeedRefresh;
    private boolean mBoolRefreshLock;
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;
    private Handler mHandler;
    private int mListPage = 1;


    private int isSub;
    TopicListPopWindow topicListPopWindow;
    private MLVBLiveRoom mLiveRoom;         // 云直播及连麦模块
    private boolean mIsBeingLinkMic;        // 标识是否正在连麦
    private boolean mIsVideo = true;
    private String mLiveId;

    EnterLiveInfo enterRoomInfo;


    private String mUserId = "";
    private String mNickname = "";
    private String mAvatarUrl = "";

    private TCVideoViewMgr mVideoViewMgr;
    private TCVoiceViewMgr mVoiceViewMgr;

    private long postId;
    private int postPos;
    private int commentTourist;
    CommentDialog mCommentDlg;
    private int isFollow;

    Dialog dialog;

    Comment comment;


    private List<TCChatEntity> mMessageList = new ArrayList<>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();

    private LiveMessageListAdapter mMessageListAdapter;

    private TopicItem curTopic;


    /**
     * The subscription state comes from isSub, where 1 means subscribed. Both add and remove
     * report back under message id 297.
     */
    private void changeSub() {
        if (!LoginManager.getInstance().isLoginValid()) {//未登录，跳转到登录页
            LoginActivity.launch(this);
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("rid", enterRoomInfo.column_id);
        commonParam.put("type", 1);
        if (isSub == 1) {//已订阅，再次点击，取消订阅
            // In this dialog the labels are swapped: the button labelled "取消" fires onCancle, and
            // that is what performs the unsubscribe. onSure does nothing.
            Dialog dialog = new TipsDialog.Builder(this).setSwitch(true).setContent("是否取消订阅?").setConfirmText("取消").setCancleText("确定").build();
            ((TipsDialog) (dialog)).setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    mPresenter.removeSub(Message.obtain(YDZBWatchNetLiveActivity.this, 297), commonParam);
                    // Tracking failures are swallowed so that analytics can never interrupt the
                    // subscribe action. The request has already been sent by this point.
                    try {
                        BytedanceTracker.trackContentSubs("取消订阅", enterRoomInfo.title, enterRoomInfo.live_id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor), enterRoomInfo.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onSure() {

                }
            });

            ((TipsDialog) (dialog)).show();
        } else {//未订阅，再次点击，添加订阅
            mPresenter.addSub(Message.obtain(this, 297), commonParam);

            try {
                BytedanceTracker.trackContentSubs("订阅", enterRoomInfo.title, enterRoomInfo.live_id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor), enterRoomInfo.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
            } catch (Exception e) {

            }
        }
    }


    /**
     * 刷新消息列表
     *
     * @param senderName 发送者的名字
     * @param content    发送的内容
     */
    public void refreshTextListView(String senderName, String content, int type) {
        TCChatEntity entity;
        long currentTime = System.currentTimeMillis();

        // Only messages from other senders are checked for duplicates; a message sent locally as
        // "我" is always added, even if it repeats the previous one.
        if (!"我".equals(senderName)) {
            if (!mTmpChatList.isEmpty()) {
                entity = mTmpChatList.get(mTmpChatList.size() - 1);
                // A message is dropped when the same sender and text arrive again within 500 ms of
                // the newest entry. The pending buffer is checked first and then the shown list,
                // so a repeat is caught whether or not the first copy has been flushed yet.
                if (currentTime - entity.time < 500
                        && senderName.equals(entity.getSenderName())
                        && content.equals(entity.getContent())) {
                    return;
                }
            }
            if (!mMessageList.isEmpty()) {
                entity = mMessageList.get(mMessageList.size() - 1);
                if (currentTime - entity.time < 500
                        && senderName.equals(entity.getSenderName())
                        && content.equals(entity.getContent())) {
                    return;
                }
            }
        }

        // The timestamp taken above is stored on the entry, so the next call compares against this
        // arrival time and not against the time the entry is flushed.
        entity = new TCChatEntity();
        entity.setSenderName(senderName);
        entity.setContent(content);
        entity.setType(type);
        entity.time = currentTime;

        notifyRefreshListView(entity);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        Log.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
    }

    /**
     * 通知刷新列表
     */
    private void notifyRefreshListView(TCChatEntity entity) {
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        // Entries are always buffered in mTmpChatList first. They are flushed straight away only
        // when the list is scrolled to its last row and no flush happened within the last 500 ms.
        // While the refresh lock is held, a message whose text contains "foshan=" skips the
        // throttle and flushes at once.
        if (mListViewMsgItems.getLastVisiblePosition() != (mMessageListAdapter.getCount() - 1)
                || (mBoolRefreshLock
                && !entity.getContent().contains("foshan="))) {
            // The unread counter is shown only when the user has scrolled up. If the list is at
            // the bottom and only the lock held the message back, it stays buffered without a
            // badge until the timer message fires.
            if (mListViewMsgItems.getLastVisiblePosition() < (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.VISIBLE);
                // The badge counts buffered entries and is capped in text at "99+" once there are
                // 100 or more.
                if (mTmpChatList.size() > 99) {
                    numTv.setText("99+条新消息");
                } else {
                    numTv.setText(mTmpChatList.size() + "条新消息");
                }
                // Tapping the badge flushes the buffer at once. The click listener is replaced on
                // every new message, but each copy does the same thing.
                numTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        doRefreshListView();
                        numTv.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            // The badge is hidden only when the last row is visible, so it still shows if the
            // flush was reached through some other path.
            if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.GONE);
            }
            doRefreshListView();
        }

    }


    /**
     * 刷新消息列表
     */
    private void doRefreshListView() {
        // This is a throttle. A flush takes the lock and schedules message 5 for 500 ms later, and
        // the handler is expected to call back in here. If more messages were buffered in the
        // meantime, they are flushed and the lock is held again. If nothing is pending, the lock
        // is released, so later messages flush immediately.
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            // The buffer is appended to the adapter's list before notifyDataSetChanged, and
            // cleared afterwards, so every entry is moved exactly once.
            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();
            mMessageListAdapter.notifyDataSetChanged();
            // Only one delayed task is kept. A new flush cancels the previous one so the 500 ms
            // window restarts from the latest flush.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    // 5: message for the handler to refresh the list again
                    mHandler.sendEmptyMessage(5);
                }
            };
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    private void stopLinkMic() {
        // Calling this more than once is harmless. The flag is cleared before the room calls, so a
        // second call returns right away.
        if (!mIsBeingLinkMic) return;

        mIsBeingLinkMic = false;
        changeCtrlView(false);
        mLiveRoom.quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // Teardown follows the mode used when joining: video releases the local preview and the
        // video view slot, and voice releases the slot held for this user id.
        if (mIsVideo) {//视频连麦
            mLiveRoom.stopLocalPreview();
            if (null != mVideoViewMgr) {
                mVideoViewMgr.recycleVideoView();
            }
        } else {//语音连麦
            if (null != mVoiceViewMgr) {
                mVoiceViewMgr.recycleVideoView(mUserId);
            }
        }
    }


    private void joinPusher() {
        // In video mode a view slot is claimed under the own user id and marked as not belonging
        // to someone else before the local preview starts on it. In voice mode the first room view
        // is taken and filled with the own avatar and name.
        if (mIsVideo) {
            TCVideoView videoView = mVideoViewMgr.applyVideoView(mUserId);
            videoView.isOthers = false;//标记为自己
            videoView.setUsed(true);
            videoView.userID = mUserId;
            videoView.mWaitContainer.setVisibility(View.GONE);
            videoView.kickButton.setVisibility(View.VISIBLE);
            videoView.loadingBkg.setVisibility(View.GONE);
            videoView.setKickButtonListener();
            mLiveRoom.startLocalPreview(true, videoView.videoView);
        } else {
            TCVoiceView voiceView = mVoiceViewMgr.getFirstRoomView();
            voiceView.isOthers = false;
            voiceView.setUsed(true);
            voiceView.userID = mUserId;
            // Glide is skipped once the activity is finishing, so no image load is started against
            // an activity that is closing.
            if (!isFinishing()) {
                Glide.with(this).load(mAvatarUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_default_avatar)).into(voiceView.mAvatar);
            }
            voiceView.mName.setText(mNickname);
            mLiveRoom.startVoiceInit();
        }
        // The request to join the anchor is sent only after the local preview or voice setup has
        // begun. Errors from the join are ignored here.
        mLiveRoom.joinAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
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
     * This reads curTopic's fields without a null check, so callers must set curTopic first. The
     * listener callbacks re-check curTopic because it may be cleared while the popup stays open.
     */
    private void showTopicListPop(List<CircleEntity> dataList) {
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        topicListPopWindow.setData(dataList, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                // Load more and refresh share the page counter. Refresh resets it to 1, and both
                // deliver their results under message id 293.
                mListPage++;
                mPresenter.getTopicDetailList(Message.obtain(YDZBWatchNetLiveActivity.this, 293), curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                //用户点击进入发帖
                if (isFastClick()) return;
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                TopicEntity topicEntity = new TopicEntity();
                topicEntity.setId(curTopic.id);
                topicEntity.setTitle(curTopic.title);

                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(YDZBWatchNetLiveActivity.this, topicEntity, 0, mLiveId);
                } else {
                    LoginActivity.launch(YDZBWatchNetLiveActivity.this);
                }
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(Message.obtain(YDZBWatchNetLiveActivity.this, 293), curTopic.id, mListPage);
            }

            // The post id and position are stored on the activity so the comment flow and the like
            // result (id 305) can find the row they belong to.
            @Override
            public void sendComment(long postId, int position, int isTourist) {
                YDZBWatchNetLiveActivity.this.postId = postId;
                postPos = position;
                commentTourist = isTourist;
                reqComments(true, 20L);
            }

            @Override
            public void addLike(long postId, int position) {
                YDZBWatchNetLiveActivity.this.postId = postId;
                postPos = position;
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", postId);
                commonParam.put("type", 4);
                mPresenter.addLike(Message.obtain(YDZBWatchNetLiveActivity.this, 305), commonParam);
            }
        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }


    protected void showCommentView() {
        if (null == curTopic) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        // Clearing comment means the dialog opens as a new top-level comment on postId and not as
        // a reply.
        comment = null;
        mCommentDlg.initData(postId, -1L, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }


    /**
     * Collect works like subscribe: isFollow == 1 means collected, the request uses type 53 with
     * enterRoomInfo.bsid, and both outcomes report under id 296.
     */
    private void changeCollect() {
        if (!LoginManager.getInstance().isLoginValid()) {//未登录，跳转到登录页
            LoginActivity.launch(this);
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", enterRoomInfo.bsid);
        commonParam.put("type", 53);
        if (isFollow == 1) {//已收藏，再次点击，取消收藏
            Dialog dialog = new TipsDialog.Builder(this).setContent("是否取消收藏?").setConfirmText("取消").setCancleText("确定").build();
            ((TipsDialog) (dialog)).setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    mPresenter.delCollect(Message.obtain(YDZBWatchNetLiveActivity.this, 296), commonParam);
                }

                @Override
                public void onSure() {

                }
            });

            ((TipsDialog) (dialog)).show();
        } else {//未收藏，再次点击，添加收藏
            mPresenter.addCollect(Message.obtain(this, 296), commonParam);
        }
    }

    private void getUserTask() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        commonParam.put("draw_id", drawId);
        mPresenter.getUserTask(Message.obtain(YDZBWatchNetLiveActivity.this, 313), commonParam);
    }

}
