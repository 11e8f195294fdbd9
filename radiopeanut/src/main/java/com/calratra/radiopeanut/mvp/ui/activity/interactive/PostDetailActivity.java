/*
 * Shows one community post: it loads the post by the id from the launching intent and lays out its
 * title, author, first video, first audio, topic text and images as list items. It also drives one
 * shared video player that renders inline in the video item and moves to a full-screen container
 * in landscape. Presenter replies come back through handleMessage keyed by msg.arg1, where
 * msg.what 1001 marks success, and each branch updates circleEntity and the bottom bar. The player
 * is created only once the adapter hands over the video item's views. Accelerometer jumps let the
 * system rotate the screen, and onConfigurationChanged turns that rotation into moving the player
 * between views. A comment popup pages through comments twenty at a time, and a separate
 * MediaPlayer plays the post's audio item on demand.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.activity.BaseStateRefreshingLoadingActivity;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.event.DeletePosterEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.VideoEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.PostDetailAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleImageEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.player.TXPhoneStateListener;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.TimeUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.dialog.NewCommentDialog;
import com.calratra.radiopeanut.widget.dialog.PostMoreDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * Registered as its own accelerometer listener and as the vod player's listener, so sensor
 * readings and playback events both arrive on the overrides below.
 */
public class PostDetailActivity extends BaseStateRefreshingLoadingActivity<Object, InteractivePresent> implements SensorEventListener, ITXVodPlayListener {

    @BindView(R.id.fl_calc_padding)
    View headRoot;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.img_more)
    ImageView imageMore;
    @BindView(R.id.moreImg)
    View moreImg;

    /**
     * Post id taken from the "value_1" extra in getContentViewId; it is 0 when the extra is
     * absent, and loadData sends it to the presenter.
     */
    private long id;

    /**
     * Player for the post's audio item, created on first use by getMediaPlayer and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set once setDataSource succeeds, so a second tap while prepareAsync is still running does
     * not set a second source.
     */
    private boolean isLoad;
    /**
     * Set in onMediaPlayerPrepared; after that, a play tap just calls start instead of loading
     * again.
     */
    private boolean isLoadComplete;


    @BindView(R.id.iv_collect)
    View imgCollect;
    @BindView(R.id.iv_like)
    View imgLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;

    /**
     * Cached first page of comments from the last page-1 reply. Null makes showPoPwindow request
     * page 1 again, which is why a sent comment clears it.
     */
    CommentList commentList;
    /**
     * The loaded post. It is null until the detail reply arrives, and most click paths return
     * early while it is null.
     */
    private CircleEntity circleEntity;
    private PostMoreDialog postMoreDialog;
    private NewCommentDialog mCommentDlg;
    private ShareDialog mShareDialog;
    private CommentPopWindow commentPopWindow;

    @OnClick({R.id.iv_fullscreen, R.id.img_more, R.id.iv_share, R.id.iv_collect, R.id.iv_like, R.id.iv_comment, R.id.backImg, R.id.moreImg, R.id.video_lock_icon, R.id.tv_comment, R.id.video_container, R.id.playStatus})
    public void onViewClicked(View view) {
        // Each button here reads circleEntity or the shared player, so ordering against the detail
        // load and initPlayer matters for the branches that lack null checks.
        switch (view.getId()) {
            case R.id.backImg:
                onBackPressed();
                break;
            case R.id.moreImg:
            case R.id.img_more:
                if (circleEntity == null) {
                    return;
                }
                // The post's own author gets a delete confirmation, and everyone else gets the
                // more-menu path.
                if (CommonUtil.isMe(circleEntity.getUser().getId())) {
                    TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("确认删除？").setConfirmText("取消").setCancleText("确认").build();
                    tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            // The delete request is sent from onCancle, the callback paired with
                            // the button labelled through setCancleText. Its reply is handled by
                            // handleMessage case 17.
                            mPresenter.deletePost(Message.obtain(PostDetailActivity.this), circleEntity.getId());
                        }
                    });
                    tipsDialog.show();
                } else {
                    showPostMoreDialog();
                }
                break;
            case R.id.tv_comment:
                // beUnLogin returns true when the user still has to log in, which ends the click.
                if (CommonUtil.beUnLogin(this)) {
                    return;
                }
                // Built once and reused. Its listener tags the send request with arg1 13, so
                // handleMessage bumps the comment count and reloads the list.
                if (mCommentDlg == null) {
                    mCommentDlg = new NewCommentDialog(this);
                    mCommentDlg.setActivity(this);
                    mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
                        @Override
                        public void onComment(CommonParam param) {
                            Message message = Message.obtain(PostDetailActivity.this);
                            message.arg1 = 13;
                            showLoading();
                            getPresenter().sendComment(message, param);
                        }
                    });
                }
                // A reply target of 0 addresses the post itself rather than a single comment, the
                // same as showCommentDialog(0).
                mCommentDlg.show(circleEntity.getId(), null, 0, TypeEnum.ReplyType.CIRCLE);
                break;
            case R.id.iv_comment:
                showPoPwindow();
                break;
            case R.id.iv_fullscreen:
                // This button only ever asks for portrait; entering landscape goes through the
                // adapter's requestFullScreen callback.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_share:
                if (circleEntity == null) {
                    return;
                }
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(this);
                }
                CommonUtil.showShareDialog(this, mShareDialog, circleEntity.getTitle(), CommonUtil.getShareImage(circleEntity), circleEntity.getContent(), circleEntity.getShare_url(), circleEntity.xcx_url);
                break;
            case R.id.iv_collect:
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(this);
                    return;
                }
                CommonParam param = new CommonParam();
                param.put("cid", circleEntity.getId());
                param.put("type", TypeEnum.FavType.CIRCLE.getValue());
                param.put("uid", LoginManager.getInstance().getUser().id);
                // The request carries the inverted is_fav value. The 6 matches case 6 in
                // handleMessage, which flips the local flag when the request succeeds.
                getPresenter().onFollowClick(Message.obtain(this, 6), param, !circleEntity.isIs_fav());
                break;
            case R.id.iv_like:
                if (CommonUtil.beUnLogin(this)) {
                    return;
                }
                getPresenter().addLikeForType(Message.obtain(this), circleEntity.getId(), TypeEnum.LikeType.CIRCLE);
                break;
            case R.id.video_lock_icon:
                // Locking hides the full-screen, back and more buttons and makes changeOrientation
                // ignore portrait. INVISIBLE keeps the full-screen button's layout space while it
                // is hidden.
                if (mIsLandscapeLocked) {
                    mIsLandscapeLocked = false;
                    mLandscapeLock.setImageResource(R.mipmap.icon_unlock_landscape);
                    fullscreenImg.setVisibility(View.VISIBLE);
                    backImg.setVisibility(View.VISIBLE);
                    moreImg.setVisibility(View.VISIBLE);
                } else {
                    mIsLandscapeLocked = true;
                    mLandscapeLock.setImageResource(R.mipmap.icon_lock_landscape);
                    fullscreenImg.setVisibility(View.INVISIBLE);
                    backImg.setVisibility(View.GONE);
                    moreImg.setVisibility(View.GONE);
                }
                break;
            case R.id.video_container:
                // Taps before PLAY_EVT_VOD_PLAY_PREPARED are ignored, so the controls are not
                // toggled over the loading shadow.
                if (!isPrepared) {
                    return;
                }
                resetHideDelayed();
                break;
            case R.id.playStatus:
                // Keeps the inline play toggle, the big icon and the "21" event in step with the
                // player: "1" is posted when playback resumes and "0" when it pauses.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    innerPlay.setSelected(false);
                    playStatus.setImageResource(R.mipmap.icons_play_big);
                    EventBusManager.getInstance().post("0", "21");
                } else {
                    EventBusManager.getInstance().post("1", "21");
                    innerPlay.setSelected(true);
                    playStatus.setImageResource(R.mipmap.icons_suspend);
                    mPlayer.resume();
                }
                break;
        }
    }

    @BindView(R.id.video_view_shadow)
    RelativeLayout mVideoViewShadow;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.playerBottomLayout)
    LinearLayout playerBottomLayout;
    @BindView(R.id.iv_fullscreen)
    ImageView fullscreenImg;
    @BindView(R.id.progress)
    SeekBar mSeekBar;
    @BindView(R.id.playDuration)
    TextView playCurrentPosition;
    @BindView(R.id.videoDuration)
    TextView videoDuration;
    @BindView(R.id.playStatus)
    ImageView playStatus;
    @BindView(R.id.video_lock_icon)
    ImageView mLandscapeLock;

    /**
     * Created once in initPlayer and set to null in onDestroy; onPlayEvent returns early while it
     * is null.
     */
    private TXVodPlayer mPlayer;
    private Calendar mCalendar;
    /**
     * True while a seek bar is being dragged and for 500 ms after release, so progress events do
     * not move the thumb under the finger.
     */
    private boolean mStartSeek = false;
    /**
     * Last accelerometer reading per axis, truncated to int, which onSensorChanged compares with
     * the next reading.
     */
    private int mX;
    private int mY;
    private int mZ;
    /**
     * When true, changeOrientation ignores switches to portrait and resetHideDelayed leaves the
     * back, more and full-screen buttons hidden.
     */
    private boolean mIsLandscapeLocked;
    private boolean isLandscape;
    /**
     * True while a page-1 comment request is pending; it blocks load-more until the page-1 reply
     * in case 19 clears it.
     */
    private boolean mIsReqFirst;

    @BindView(R.id.video_container)
    View videoContainer;
    private TXPhoneStateListener mPhoneListener = null;
    private SensorManager sensorManager;
    /**
     * True until the first progress event sets the duration text and seek bar maximum. A
     * resolution change resets it so the next progress event refreshes both.
     */
    private boolean isFirst = true;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(104);
    /**
     * Whole second at which the sensor last unlocked rotation, used to throttle orientation
     * requests.
     */
    private long lastTimeStamp = 0;
    /**
     * Mirrors the last orientation applied by changeOrientation; onBackPressed uses it to choose
     * between leaving the screen and returning to portrait.
     */
    protected int CurOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Views of the video list item, handed over by the adapter callback. They stay null until that
     * item is bound, which is why each use is null-checked.
     */
    private View innerLoading;
    private TextView innerVideoTime;
    private TextView innerPlayTime;
    private TXCloudVideoView innerVideoView;
    private boolean isPrepared;
    private SeekBar innerSeekBar;
    private View innerPlay;
    @BindView(R.id.ll_page_bottom_total)
    View mPageBottomBar;

    @Override
    public int getContentViewId() {
        // Reads the post id as a side effect of choosing the layout.
        id = getIntent().getLongExtra("value_1", 0);
        return R.layout.activity_post_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TrackParamUtil.setTrackNode(this, mPageParams);
        // Pads the header by the status bar height so it sits below the immersive status bar.
        headRoot.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        // The full-screen video container stays hidden until changeOrientation switches to
        // landscape.
        videoContainer.setVisibility(View.GONE);
        // Keeps every item view cached instead of rebinding it, including the video item whose
        // view the player renders into.
        mRecyclerView.setItemViewCacheSize(Integer.MAX_VALUE);
        // Hidden until initUi shows it with either the delete icon or the more icon.
        imageMore.setVisibility(View.GONE);

    }

    /**
     * Wires the full-screen seek bar, then builds the player and renders into the inline view if
     * the adapter has already supplied one, otherwise into the full-screen view. Ends with
     * getViewFinish, which now finds mPlayer set and starts the first video.
     */
    private void initPlayer() {
        mVideoViewShadow.setVisibility(View.VISIBLE);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds and shown as mm:ss; for example, 125000 gives 125 s,
                // which is "02:05".
                playCurrentPosition.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
                if (mPlayer != null) {
                    // seek takes seconds, so a progress of 125000 ms becomes 125.0.
                    mPlayer.seek((float) seekBar.getProgress() / 1000);
                }
                // Clears mStartSeek 500 ms later, so progress events that arrive just after the
                // seek do not snap the thumb back to the old position.
                WeakHandler weakHandler = new WeakHandler();
                weakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mStartSeek = false;
                    }
                }, 500);
            }

        });
        mPlayer = new TXVodPlayer(this);
        //设置画面方向
        mPlayer.setRenderRotation(0);
        mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mPlayer.setVodListener(this); // 这里可以通过 setVodListener 接收点播播放相关的事件通知

        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        mPlayer.setConfig(mPlayConfig);
        mPlayer.setAutoPlay(true);//自动播放
        if (innerVideoView != null) {
            mPlayer.setPlayerView(innerVideoView);
        } else {
            mPlayer.setPlayerView(mVideoView);
        }

        // Started here and stopped in onDestroy, with the same player instance passed in.
        mPhoneListener = new TXPhoneStateListener(this, mPlayer);
        mPhoneListener.startListen();
        getViewFinish();
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        // The adapter's callback supplies the video item's views, and requestPlay and
        // requestFullScreen let that item drive the shared player.
        return new PostDetailAdapter(this, mItems, new PostDetailAdapter.OnVideoViewCreatLister() {
            @Override
            public void getVideoView(TXCloudVideoView videoView, SeekBar seekBar, View loadingView, TextView playTime, TextView videoTime, View play) {
                innerPlayTime = playTime;
                innerVideoTime = videoTime;
                innerLoading = loadingView;
                innerVideoView = videoView;
                innerSeekBar = seekBar;
                innerPlay = play;
                // The first call creates the player, which calls getViewFinish again and starts
                // the video. Later calls, when the item is bound again, restart playback from the
                // first video's URL.
                getViewFinish();
                // Mirrors the full-screen seek bar listener: mm:ss text while dragging, and a seek
                // in seconds plus a delayed reset of mStartSeek on release.
                innerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        innerPlayTime.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        mStartSeek = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Tracker.onStopTrackingTouch(seekBar);
                        if (mPlayer != null) {
                            mPlayer.seek((float) seekBar.getProgress() / 1000);
                        }
                        WeakHandler weakHandler = new WeakHandler();
                        weakHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mStartSeek = false;
                            }
                        }, 500);
                    }

                });
            }

            @Override
            public void requestPlay(boolean isPlay) {
                if (isPlay) {
                    // Also updates the full-screen big icon, so both views agree after an inline
                    // toggle.
                    mPlayer.resume();
                    playStatus.setImageResource(R.mipmap.icons_suspend);
                } else {
                    mPlayer.pause();
                    playStatus.setImageResource(R.mipmap.icons_play_big);
                }
            }

            @Override
            public void requestFullScreen() {
                // The landscape request leads to onConfigurationChanged, where
                // changeOrientation(true) moves rendering to the full-screen view.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
    }

    /**
     * Called from the adapter callback and at the end of initPlayer; the first call builds the
     * player and the next one starts playback. The start path needs circleEntity loaded with at
     * least one video.
     */
    private void getViewFinish() {
        if (mPlayer == null) {
            initPlayer();
        } else {
            startPlayFromUrl(circleEntity.getVideo().get(0).getVideo());
        }
    }

    @Override
    protected void loadData(int page) {
        // The page argument is ignored; the whole post is fetched in a single request.
        getPresenter().getPostDetail(Message.obtain(this), id);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        // Routes presenter replies by arg1. what 1001 means success, and in several branches a
        // failure carries its message text in obj.
        switch (msg.arg1) {
            case 1:
                if (msg.what == 1001) {
                    // Reply carrying the post itself.
                    circleEntity = (CircleEntity) msg.obj;
                    initUi();
                    // Item order is title string at 0, author at 1, then the first video and first
                    // audio when present, then the topic, then every image. Cases 2 and 7 rely on
                    // the author sitting at index 1.
                    mItems.clear();
                    mItems.add(circleEntity.getTitle());
                    // The author's tag carries the post's create time so the author row can show
                    // it.
                    circleEntity.getUser().setTag(circleEntity.getCreate_time());
                    mItems.add(circleEntity.getUser());
                    if (CommonUtil.isNotEmpty(circleEntity.getVideo()))
                        mItems.add(circleEntity.getVideo().get(0));
                    if (CommonUtil.isNotEmpty(circleEntity.getAudio()))
                        mItems.add(circleEntity.getAudio().get(0));
                    // Without a topic the content is wrapped in a new TopicEntity; otherwise the
                    // existing topic carries the content in its tag, so one row type renders both.
                    if (circleEntity.getTopic() == null) {
                        mItems.add(new TopicEntity(circleEntity.getContent()));
                    } else {
                        TopicEntity topicEntity = circleEntity.getTopic();
                        topicEntity.setTag(circleEntity.getContent());
                        mItems.add(topicEntity);
                    }
                    if (CommonUtil.isNotEmpty(circleEntity.getImage_org()))
                        mItems.addAll(circleEntity.getImage_org());
                    loadingComplete(true, false);
                } else {
                    loadingComplete(false);
                }
                break;
            case 6:
                hideLoading();
                if (msg.what == 1001) {
                    // The server was sent the inverted value, so success is mirrored by flipping
                    // the local flag and the icon.
                    circleEntity.setIs_fav(!circleEntity.isIs_fav());
                    imgCollect.setSelected(circleEntity.isIs_fav());
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 7:
                hideLoading();
                if (msg.what == 1001) {
                    AnchorEntity user = circleEntity.getUser();
                    // Flips the follow state locally and redraws only the author row at index 1.
                    user.setFollow(!user.isFollow());
                    mAdapter.notifyItemChanged(1);
                }
                break;
            case 17:
                shortToast("删除成功");
                // Runs without a what check. It announces the deleted post's id through
                // DeletePosterEvent and then closes the screen.
                DeletePosterEvent deletePosterEvent = new DeletePosterEvent();
                deletePosterEvent.id = circleEntity.getId();
                EventBusManager.getInstance().post(deletePosterEvent);
                finish();
                break;
            case 12:
                if (msg.what == 1001) {
                    shortToast("屏蔽成功");
                } else {
                    shortToast("屏蔽失败");
                }
                break;
            case 2:
                if (msg.what == 1001) {
                    AnchorEntity user = circleEntity.getUser();
                    user.setFollow(!user.isFollow());
                    mAdapter.notifyItemChanged(1);
                } else {
                    // The follow state was not flipped on failure, so a current follow means the
                    // unfollow failed.
                    shortToast(circleEntity.getUser().isFollow() ? "取消关注失败" : "添加关注失败");
                }
                break;
            case 3:
                if (msg.what == 1001) {
                    // Mirrors the toggled like locally; for example, like 5 with is_like false
                    // becomes is_like true and 6, and a second success returns it to 5.
                    circleEntity.setIs_like(!circleEntity.isIs_like());
                    circleEntity.setLike(circleEntity.isIs_like() ? circleEntity.getLike() + 1 : circleEntity.getLike() - 1);
                    initUi();
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 13: {
                hideLoading();
                if (msg.what == 1001) {
                    // Counts the new comment, drops the cached page and reloads page 1. If the
                    // popup was never opened, case 19 only caches the reply.
                    circleEntity.setComment_num(circleEntity.getComment_num() + 1);
                    commentList = null;
                    initUi();
                    reqComments(true, 20);
                } else {
                    shortToast((String) msg.obj);
                }
            }
            break;
            case 33:
                hideLoading();
                if (msg.what == 1001) {
                    // arg2 holds the list position that like() stored in the request message.
                    commentPopWindow.updateLike(msg.arg2);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 19: {
                if (msg.what == 1001) {
                    CommentList dataList = (CommentList) msg.obj;
                    Log.d("comment_page", "rep:page=" + msg.arg2);
                    // Only page-1 replies replace the cache; later pages are passed straight to
                    // the popup.
                    if (mPage == 1) {
                        mIsReqFirst = false;
                        commentList = dataList;
                    }
                    // the comment popup has not been created when a comment is sent before opening the list
                    if (commentPopWindow == null) {
                        break;
                    }
                    // Shows the popup on every successful list reply, including load-more and
                    // refresh replies.
                    commentPopWindow.showAtLocation(mPageBottomBar, Gravity.BOTTOM, 0, 0);
                    // A page-1 reply replaces the popup's data, and any other page is appended.
                    if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        commentPopWindow.addData(dataList);
                    }
                    // Dims the window behind the popup; the dismiss listener restores it to 1.
                    bgAlpha(0.6f);
                }
            }
            break;
        }
    }

    /**
     * Redraws the more icon and the collect, like and count widgets from circleEntity. It is
     * called after the load, after a like and after a sent comment.
     */
    private void initUi() {
        if (circleEntity == null) return;
        imageMore.setVisibility(View.VISIBLE);
        // The post's own author sees a delete icon instead of the more icon.
        imageMore.setImageResource(CommonUtil.isMe(circleEntity.getUser().getId()) ? R.mipmap.icon_delete_comment : R.mipmap.icon_detail_more);
        imgCollect.setSelected(circleEntity.isIs_fav());
        imgLike.setSelected(circleEntity.isIs_like());
        CommonUtil.setTagNum(tvCommentNum, circleEntity.getComment_num());
        CommonUtil.setTagNum(tvLikeNum, circleEntity.getLike());
    }

    /**
     * Shows the shadow and the inline loading view, which stay visible until
     * PLAY_EVT_VOD_PLAY_PREPARED hides them.
     */
    public void startPlayFromUrl(String url) {
        mVideoViewShadow.setVisibility(View.VISIBLE);
        if (innerLoading != null) innerLoading.setVisibility(View.VISIBLE);
        tipsTv.setVisibility(View.GONE);

        // Pauses the app's own audio player and records that fact, so onDestroy or an audio pause
        // can resume it.
        if (PlayManager.isPlaying()) {
            PlayManager.playPause();
            hasPausedOuterMusic = true;
            EventBusManager.getInstance().post("1", "21");
        }
        // An empty URL leaves the loading state showing and starts nothing.
        if (!TextUtils.isEmpty(url)) {
            mPlayer.startPlay(url);

            playStatus.setImageResource(R.mipmap.icons_suspend);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Playback resumes only on Wi-Fi or when the "pre_key_videoitem" preference is true;
        // otherwise the player stays paused.
        boolean isPlay = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
        if (!NetworkUtil.isWifiConnected(this) && !isPlay) {
            if (mPlayer != null) {
                mPlayer.pause();
                mVideoView.onPause();
            }
        } else {
            if (mPlayer != null) {
                mPlayer.resume();
                mVideoView.onResume();
            }
        }

        // The sensor manager is cached; the listener is registered on every resume and removed in
        // onStop.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        }
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mVideoView.onPause();
            mPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Resumes the app's audio only if this screen paused it and it is still paused.
        if (hasPausedOuterMusic && PlayManager.isPause()) {
            PlayManager.playPause();
        }
        // Posts "0" under "21" on exit, the same value sent when playback stops.
        EventBusManager.getInstance().post("0", "21");
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();
            mVideoView = null;
        }
        if (mPlayer != null) {
            // Detaching the listener before stopping keeps playback events from reaching this
            // activity during teardown.
            mPlayer.setVodListener(null);
            mPlayer.stopPlay(true);
            mPlayer = null;
        }
        if (mPhoneListener != null) {
            mPhoneListener.stopListen();
            mPhoneListener = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are ignored until a post with at least one video has loaded.
        if (event.sensor == null) return;
        if (circleEntity == null || CommonUtil.isEmpty(circleEntity.getVideo()))
            return;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) event.values[SensorManager.DATA_X];
            int y = (int) event.values[SensorManager.DATA_Y];
            int z = (int) event.values[SensorManager.DATA_Z];

            mCalendar = Calendar.getInstance();
            long stamp = mCalendar.getTimeInMillis() / 1000;

            // A jump above 2 on any axis unlocks rotation; for example, x going from 0 to 9 when
            // the phone turns onto its side. Stamps are whole seconds, so with lastTimeStamp 100 a
            // stamp of 101 is skipped and 102 passes.
            if (getMaxValue(Math.abs(mX - x), Math.abs(mY - y), Math.abs(mZ - z)) > 2 && stamp - lastTimeStamp > 1) {
                lastTimeStamp = stamp;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

            // Stores every reading, so the threshold compares consecutive readings rather than a
            // fixed baseline.
            mX = x;
            mY = y;
            mZ = z;

        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Maps the new configuration to landscape or portrait handling.
        changeOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);

    }

    private void changeOrientation(boolean isLandscape) {
        // While locked, portrait changes are ignored so the video stays full-screen.
        if (!isLandscape && mIsLandscapeLocked) {
            return;
        }
        this.isLandscape = isLandscape;
        if (isLandscape) {
            // Video orientation "1" rotates the picture by 90 degrees; any other value leaves it
            // at 0.
            mPlayer.setRenderRotation(TextUtils.equals("1", circleEntity.getVideo().get(0).getOrientation()) ? 90 : 0);//设置画面方向
            // Rendering moves to the full-screen view; the portrait branch moves it back to the
            // inline item view.
            mPlayer.setPlayerView(mVideoView);
            CurOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // Swaps force-not-fullscreen for fullscreen; the keep-screen-on flag is added in both
            // orientations.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoContainer.setVisibility(View.VISIBLE);
            mLandscapeLock.setVisibility(View.VISIBLE);
            fullscreenImg.setVisibility(View.VISIBLE);
            backImg.setVisibility(View.VISIBLE);
            moreImg.setVisibility(View.VISIBLE);
        } else {
            mPlayer.setRenderRotation(0);//设置画面方向
            mPlayer.setPlayerView(innerVideoView);
            videoContainer.setVisibility(View.GONE);
            CurOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            mLandscapeLock.setVisibility(View.GONE);
            backImg.setVisibility(View.GONE);
            moreImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back requests portrait instead of closing the screen.
        if (CurOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private int getMaxValue(int x, int y, int z) {
        return Math.max(x, Math.max(y, z));
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        if (mPlayer == null) {
            return;
        }
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            // A resolution change allows the next progress event to re-read the duration.
            mStartSeek = false;
            isFirst = true;
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // At the end the video is rewound to 0 and paused, the controls are shown and the
            // inline toggle is cleared.
            EventBusManager.getInstance().post("0", "21");
            mPlayer.pause();
            mPlayer.seek(0);
            playerBottomLayout.setVisibility(View.VISIBLE);
            if (innerPlay != null) {
                innerPlay.setSelected(false);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // Hides the shadow, loading view and controls, and sets isPrepared so container taps
            // start toggling the controls.
            mVideoViewShadow.setVisibility(View.GONE);
            if (innerLoading != null) innerLoading.setVisibility(View.GONE);
            isPrepared = true;
            mVideoViewShadow.setVisibility(View.GONE);
            playerBottomLayout.setVisibility(View.GONE);
            playStatus.setVisibility(View.GONE);
            boolean isPlayCache = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
            boolean showFirstTips = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
            // Plays on Wi-Fi or when the "pre_key_videoitem" preference is true.
            if (NetworkUtil.isWifiConnected(this) || isPlayCache) {
                mPlayer.resume();
                innerPlay.setSelected(true);
            } else {
                // "pre_key_item_first_tip" defaults to true, and in that case playback also
                // resumes on a metered network.
                if (showFirstTips) {
                    tipsTv.setVisibility(View.GONE);
                    mPlayer.resume();
                    innerPlay.setSelected(true);
                } else {
                    TipsDialog build = new TipsDialog.Builder(this).setCancleText("土豪随意")
                            .setConfirmText("暂停播放")
                            .setContent("当前为非WIFI网络，可在设置中关闭自动播放")
                            .build();
                    build.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {
                            tipsTv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCancle() {
                            TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                            tipsTv.setVisibility(View.GONE);
                            mPlayer.resume();
                            innerPlay.setSelected(true);
                        }
                    });
                }
            }

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // Posts "1" under "21" when playback begins, the counterpart of the "0" sent on pause
            // and end.
            EventBusManager.getInstance().post("1", "21");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Skips updates while a seek is in progress, so the thumb stays where the user put it.
            if (mStartSeek) {
                return;
            }
            int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
            // Duration text and seek bar maximums are set once per resolution.
            if (isFirst) {
                isFirst = false;
                videoDuration.setText(TimeUtil.getMS((long) duration));
                if (innerVideoTime != null)
                    innerVideoTime.setText(TimeUtil.getMS((long) duration));
                mSeekBar.setMax(duration);
                if (innerSeekBar != null)
                    innerSeekBar.setMax(duration);
            }
            // Same mm:ss formatting as the seek bar listeners, applied to both time labels.
            playCurrentPosition.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
            if (innerPlayTime != null)
                innerPlayTime.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
            if (mSeekBar != null)
                mSeekBar.setProgress(progress);
            if (innerSeekBar != null)
                innerSeekBar.setProgress(progress);
        } else if (event < 0) {
            // Negative events are errors; the shadow and loading view return and the tips text
            // shows a failure message.
            mVideoViewShadow.setVisibility(View.VISIBLE);
            if (innerLoading != null) innerLoading.setVisibility(View.VISIBLE);
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");

        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * Set in startPlayFromUrl when the app's audio was paused for this video; read by onDestroy
     * and by the audio pause path.
     */
    private boolean hasPausedOuterMusic;

    @Override
    public String getTitleText() {
        return "帖子详情";
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object object, int position) {
        super.onItemClick(view, holder, object, position);
        if (beFastItemClick())
            return;
        if (object instanceof CircleImageEntity) {
            ArrayList<String> imageList = new ArrayList<>();
            // Builds the URL list of every image and opens the viewer at the tapped image's index.
            for (CircleImageEntity circleImageEntity : circleEntity.getImage_org()) {
                imageList.add(circleImageEntity.getImage());
            }
            BigImageViewActivity.launch(this, imageList, circleEntity.getImage_org().indexOf(object));
        }
        // The audio row reacts only to its play button, and that view's selected state decides
        // between play and pause.
        if (object instanceof RadioEntity && view.getId() == R.id.fl_play) {
            startPlayRadio(view.isSelected(), ((RadioEntity) object).getAudio(), (RadioEntity) object);
        }
        if (object instanceof AnchorEntity) {
            AnchorEntity anchor = (AnchorEntity) object;
            if (view.getId() == R.id.fl_avatar) {
                PersonHomeActivity.launch(PostDetailActivity.this, anchor.getId(), null);
            }
            if (view.getId() == R.id.attention_container) {
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(this);
                    return;
                }
                // Unfollowing asks for confirmation first; as with delete, the request is sent
                // from onCancle.
                if (anchor.isFollow()) {
                    TipsDialog tipsDialog = new TipsDialog.Builder(this)
                            .setSwitch(true)
                            .setContent("是否取消关注?")
                            .setConfirmText("取消")
                            .setCancleText("确定")
                            .build();
                    tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            requestAttentionClick(anchor);
                        }
                    });
                    tipsDialog.show();
                } else {
                    requestAttentionClick(anchor);
                }
            }
        }
    }

    /**
     * Sends the inverted follow state with arg1 7, and case 7 flips the local state on success.
     */
    private void requestAttentionClick(AnchorEntity anchor) {
        CommonParam param = new CommonParam();
        param.put("f_uid", anchor.getId());
        showLoading();
        getPresenter().onAttentionClick(Message.obtain(this, 7), param, !anchor.isFollow());
    }

    /**
     * Audio playback has three stages: the first play tap sets the source and prepares
     * asynchronously, preparation starts playback, and later play taps call start directly.
     */
    private void startPlayRadio(boolean selected, String url, RadioEntity radioEntity) {
        if (selected) {
            if (isLoadComplete) {
                EventBusManager.getInstance().post("1", "21");
                mediaPlayer.start();
                BytedanceTrackerUtil.postAudioPlay(radioEntity);
            } else if (!isLoad) {
                try {
                    getMediaPlayer().setDataSource(url);
                    isLoad = true;
                    // On completion the audio rewinds to 0 and reports the finished play to both
                    // trackers.
                    mediaPlayer.setOnCompletionListener(mp -> {
                        mp.seekTo(0);
                        AliTrackerHelper.trackPostAudioPlay(radioEntity, AliQtTracker.getSourceDesc(mPageParams.getSource()), mediaPlayer, true);
                        BytedanceTrackerUtil.postAudioStop(radioEntity, mediaPlayer, true);
                    });
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(this::onMediaPlayerPrepared);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // On pause, the app's audio is resumed if this screen had paused it.
            if (getMediaPlayer().isPlaying()) {
                if (hasPausedOuterMusic && PlayManager.isPause()) {
                    PlayManager.playPause();
                }
                mediaPlayer.pause();
            }
            EventBusManager.getInstance().post("0", "21");
            BytedanceTrackerUtil.postAudioPlay(radioEntity);
        }
    }

    /**
     * Marks the audio as loaded and starts it; it does nothing once mediaPlayer is null.
     */
    public void onMediaPlayerPrepared(MediaPlayer player) {
        if (mediaPlayer == null) return;
        isLoadComplete = true;
        mediaPlayer.start();
    }

    /**
     * Creates the MediaPlayer lazily; the fields elsewhere assume this has run first.
     */
    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    private void showPostMoreDialog() {
    }

    /**
     * Toggles the video controls. When they are shown, any pending hide is cancelled and a new one
     * hides the bar and big icon after 5000 ms.
     */
    private void resetHideDelayed() {

        if (playerBottomLayout.getVisibility() == View.VISIBLE) {
            playerBottomLayout.setVisibility(View.GONE);
            playStatus.setVisibility(View.GONE);
            // The back and more buttons are only shown in landscape; in portrait their visibility
            // is left as changeOrientation set it.
            if (isLandscape) {
                backImg.setVisibility(View.GONE);
                moreImg.setVisibility(View.GONE);
            }
            mLandscapeLock.setVisibility(View.GONE);
            fullscreenImg.setVisibility(View.INVISIBLE);
        } else {
            playerBottomLayout.setVisibility(View.VISIBLE);
            playStatus.setVisibility(View.VISIBLE);
            if (!mIsLandscapeLocked && isLandscape) {
                backImg.setVisibility(View.VISIBLE);
                moreImg.setVisibility(View.VISIBLE);
                fullscreenImg.setVisibility(View.VISIBLE);
            }
            if (!isLandscape) {
                fullscreenImg.setVisibility(View.VISIBLE);
            }
            if (isLandscape) {
                mLandscapeLock.setVisibility(View.VISIBLE);
            }
            // Drops the previous pending hide, so repeated taps keep the controls up for a full 5
            // s from the last tap.
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playerBottomLayout.setVisibility(View.GONE);
                    playStatus.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Shared by resetHideDelayed so a pending hide can be cancelled.
     */
    WeakHandler weakHandler = new WeakHandler();

    //评论列表
    private int mPage = 1;

    /**
     * Creates the popup once and sets its listener again on each open. It shows cached comments
     * right away, or fetches page 1 and lets case 19 show the popup.
     */
    private void showPoPwindow() {
        if (circleEntity == null) return;
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, null);
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // Guests may comment only when comment_tourist is 1; otherwise the user logs in
                // first and the dialog opens on success.
                if (!LoginManager.getInstance().isLoginValid() && circleEntity.getComment_tourist() != 1) {
                    LoginActivity.launch(PostDetailActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(comment.id);
                        }
                    });
                } else {
                    // Replies target the tapped comment's id; the bottom bar uses 0 to comment on
                    // the post.
                    showCommentDialog(comment.id);
                }
            }

            @Override
            public void onBottomClick() {
                if (!LoginManager.getInstance().isLoginValid() && circleEntity.getComment_tourist() != 1) {
                    LoginActivity.launch(PostDetailActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(0);
                        }
                    });
                } else {
                    showCommentDialog(0);
                }
            }

            @Override
            public void loadMore() {
                // Load-more waits while a page-1 request is still pending.
                if (mIsReqFirst) return;
                mPage++;
                reqComments(false, 20);
            }

            @Override
            public void like(int position, int commentId) {
                if (circleEntity == null) return;
                showLoading("处理中...");
                CommonParam param = new CommonParam();
                param.put("cid", commentId);
                param.put("type", 3);
                Message msg = Message.obtain(PostDetailActivity.this);
                // The position travels in arg2 so case 33 can update the right row.
                msg.arg2 = position;
                msg.arg1 = 33;
                mPresenter.addLikeComment(msg, param);
            }

            @Override
            public void onRefresh() {
                mPage = 1;
                reqComments(true, 20);
            }
        });
        // Restores full window brightness whenever the popup closes.
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        // Without a cached page the popup is shown only when the reply arrives in case 19.
        if (commentList == null)
            reqComments(true, 20);
        else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mPageBottomBar, Gravity.BOTTOM, 0, 0);
            bgAlpha(.6f);
        }
    }

    /**
     * Reuses the comment dialog built on the first tap; a commentId of 0 comments on the post, and
     * any other value replies to that comment.
     */
    private void showCommentDialog(long commentId) {
        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(PostDetailActivity.this);
            mCommentDlg.setActivity(PostDetailActivity.this);
            mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
                @Override
                public void onComment(CommonParam param) {
                    Message message = Message.obtain(PostDetailActivity.this);
                    message.arg1 = 13;
                    showLoading();
                    getPresenter().sendComment(message, param);
                }
            });
        }
        mCommentDlg.show(circleEntity.getId(), null, commentId, TypeEnum.ReplyType.CIRCLE);
    }

    /**
     * 此方法用于改变背景的透明度
     */
    private void bgAlpha(float f) {
        // Alpha 0.6 dims the window behind the comment popup, and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    //刷新评论
    private void reqComments(boolean isRefresh, long size) {
        // Sends one comment-page request tagged with arg1 19; refresh always asks for page 1 and
        // resets mPage.
        if (circleEntity == null) return;
        // A load-more call is dropped while a page-1 request is pending, which keeps pages from
        // arriving ahead of page 1.
        if (!isRefresh && mIsReqFirst) return;
        if (isRefresh || mPage == 1) mIsReqFirst = true;
        CommonParam param = new CommonParam();
        // Every parameter is sent as a string, including the numeric page and page size.
        param.put("cid", "" + circleEntity.getId());
        if (isRefresh) {
            mPage = 1;
            param.put("page", "" + 1);
        } else {
            param.put("page", "" + mPage);
        }
        param.put("type", "" + 1);
        param.put("pcount", "" + size);
        Message message = Message.obtain(PostDetailActivity.this);
        message.arg1 = 19;
        Log.d("comment_page", "rep:page=" + message.arg2);
        mPresenter.getCommentList(message, param);
    }

    /**
     * Starts the screen with the post id in the "value_1" extra, which getContentViewId reads
     * back.
     */
    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("value_1", id);
        context.startActivity(intent);
    }

    /**
     * Forwards to the Context overload.
     */
    public static void launch(FragmentActivity context, long id) {
        launch((Context) context, id);
    }
}
