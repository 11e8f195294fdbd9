package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.markmjw.platform.ShareModel;
import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.IntimacyTaskAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.IntimacyTask;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.ShareType;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter> implements
        IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {


    @BindView(R.id.hdzb_reward)
    View mReward;

    @BindView(R.id.tip)
    View tip;

    EnterLiveInfo enterRoomInfo;

    private String mLiveId;

    private String mTitle = "";

    private boolean mIsVideo = true;

    private MLVBLiveRoom mLiveRoom;

    private WeakHandler mWeakHandler;

    private Runnable mRunnable;

    private int mTime;

    private String nextLiveId;

    private int mBeautyRate = 3;
    private int mWhiteRate = 5;
    private boolean liveShare;
    private TopicItem curTopic;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private String playType = "系统自动播放";
    private Boolean finish = false;
    private int likeCount = 0;

    /**
     * Builds the bottom beauty panel. Both sliders start from the stored rates, so reopening the
     * panel shows the last chosen values.
     */
    private Dialog createBeautyDialog() {
        Dialog mBeautyDialog;
        mBeautyDialog = new Dialog(this, R.style.dialog_bottom);
        mBeautyDialog.setContentView(R.layout.dialog_hdzb_beauty);
        mBeautyDialog.setCanceledOnTouchOutside(true);
        mBeautyDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBeautyDialog.getWindow().setDimAmount(0.0f);
        // This sets the activity window background, not the dialog's.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = mBeautyDialog.getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(this);
        mBeautyDialog.getWindow().setAttributes(params);
        View finish = mBeautyDialog.findViewById(R.id.finish_beauty);
        SeekBar beautySeekBar = mBeautyDialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteSeekBar = mBeautyDialog.findViewById(R.id.white_seek_bar);
        beautySeekBar.setProgress(mBeautyRate);
        whiteSeekBar.setProgress(mWhiteRate);

        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBeautyRate = progress;
                // Each slider sends both current rates, so moving one keeps the other's last
                // value.
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG, "美颜=" + mBeautyRate + ",美白=" + mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                Tracker.onStopTrackingTouch(seekBar);
            }
        });

        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWhiteRate = progress;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG, "美颜=" + mBeautyRate + ",美白=" + mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                Tracker.onStopTrackingTouch(seekBar);
            }
        });

        finish.setOnClickListener(v -> {
            Tracker.onClick(v);
            mBeautyDialog.dismiss();
        });
        return mBeautyDialog;
    }

    /**
     * 创建直播结束弹窗
     */
    private Dialog createLiveFinishDialog() {
        // Reports leaving this room and resets the like count before the finish dialog is built,
        // so the next room starts from zero.
        reportExitRoom();
        likeCount = 0;
        // Picks a whole number from 1 to 10 for the auto-jump countdown. With mTime = 3 the label
        // shows 3s, 2s, 1s and 0s, then the next tick moves to the next room, about 4.1 s after
        // the dialog appears.
        mTime = (int) ((Math.random() * 10) + 1);
        Dialog mLiveFinishDialog = new Dialog(this, R.style.floag_dialog);
        mLiveFinishDialog.setContentView(R.layout.dialog_live_finish_layout);
        mLiveFinishDialog.setCanceledOnTouchOutside(true);
        mLiveFinishDialog.getWindow().setGravity(Gravity.CENTER);
        mLiveFinishDialog.getWindow().setDimAmount(0.0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = mLiveFinishDialog.getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(this);
        params.height = PixelUtil.getScreenHeight(this);
        mLiveFinishDialog.getWindow().setAttributes(params);
        mLiveFinishDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        mLiveFinishDialog.getWindow().setDimAmount(0.5f);
        View cancel_next = mLiveFinishDialog.findViewById(R.id.cancel_next);
        View cancel_finish = mLiveFinishDialog.findViewById(R.id.cancel_finish);
        TextView countTv = mLiveFinishDialog.findViewById(R.id.countTv);
        TextView tip = mLiveFinishDialog.findViewById(R.id.tip);
        tip.setText("当前节目直播已结束，即将进入下一个节目的直播间");
        // Closing from the finish dialog posts a RefreshEvent so listeners can reload before this
        // activity ends.
        cancel_finish.setOnClickListener(v -> {
            Tracker.onClick(v);
            mLiveFinishDialog.dismiss();
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });
        cancel_next.setOnClickListener(v -> {
            Tracker.onClick(v);
            showLoading("正在进入下一个直播间中");
            //获取下一个直播间
            getNextLive();
            // Stops the countdown when the user moves on manually, so getNextLive is not called a
            // second time when the timer runs out.
            if (mWeakHandler != null)
                if (mRunnable != null) {
                    mWeakHandler.removeCallbacks(mRunnable);
                }
            mRunnable = null;
            mWeakHandler = null;
        });
        // The handler and runnable are created here and first posted from onShow, so they must
        // exist before the dialog is shown.
        mWeakHandler = new WeakHandler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick shows the remaining time and posts itself again one second later. When
                // mTime drops below 0 the loop stops posting and moves to the next room.
                if (mTime >= 0) {
                    countTv.setText(mTime + "s");
                    mWeakHandler.postDelayed(mRunnable, 1000);
                    mTime--;
                } else {
                    // Skips fetching the next room if the activity is already finishing, for
                    // example after the user chose to close it.
                    if (!isFinishing()) {
                        showLoading("正在进入下一个直播间中");
                        //获取下一个直播间
                        getNextLive();
                    }
                    // Clears the countdown after it finishes so a later finish dialog starts with
                    // a new handler and runnable.
                    if (mWeakHandler != null)
                        if (mRunnable != null) {
                            mWeakHandler.removeCallbacks(mRunnable);
                        }
                    mRunnable = null;
                    mWeakHandler = null;
                }
            }
        };

        mLiveFinishDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The first tick is delayed 100 ms so the countdown starts only after the dialog
                // is visible.
                mWeakHandler.postDelayed(mRunnable, 100);
            }
        });
        return mLiveFinishDialog;
    }

    /**
     * 获取下一个直播间
     */
    private void getNextLive() {
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        // The reply to this request is tagged 321. Entering a room uses arg1 322, so replies can
        // be told apart.
        mPresenter.getNextRoom(Message.obtain(this, 321), params);
        // Records the stop reason and sets finish before the play event is tracked, because the
        // tracker below is passed this flag.
        Constants.live_room_stop_type = "播放完毕";
        finish = true;
        String title;
        if (curTopic != null) {
            title = curTopic.title;
        } else {
            title = "";
        }
        if (mIsVideo) {
            AliTrackerHelper.trackZhiBoVideoPlay(
                    true,
                    AliQtTracker.getSourceDesc(mPageParams.getSource()),
                    title,
                    !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "",
                    2,
                    2,
                    finish,
                    AliTrackerHelper.getPlayType("系统自动播放".equals(playType)),
                    0,
                    mIsVideo
            );
        } else {
            AliTrackerHelper.trackAudioPlay(
                    true
            );
        }
    }

    /**
     * 进入下一个直播间
     */
    private void reportEnterNextRoom(String id) {
        // Keeps the target id so the reply to the enter request can be matched to the room it was
        // for.
        nextLiveId = id;
        Message message = Message.obtain(this);
        message.arg1 = 322;
        CommonParam params = new CommonParam();
        params.put("live_id", id);
        // is_login = 1 is sent only when the login is not valid.
        if (!LoginManager.getInstance().isLoginValid()) {
            params.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(message, params);
    }

    protected void showShareDialog(String tip, String logo, String desc, String url) {
        // Sharing needs the room info for the title, cover and link parameters, and it is skipped
        // without a URL.
        if (enterRoomInfo == null) {
            return;
        }
        liveShare = true;
        final String title;
        String tempRequestInfo;
        String share_desc;
        final String image;
        final String shareUrl;
        title = enterRoomInfo.title;
        share_desc = enterRoomInfo.share_subtitle;
        shareUrl = url;
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        // The share dialog is created once and reused; each call replaces its platform listener
        // with the current content.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }

        image = enterRoomInfo.cover;

        Timber.e("showShareDialog:" + title + "," + share_desc + "," + image + "," + shareUrl);
        String tempShareTitle = "";
        // Chooses the share title and description. A non-blank title wins as the title; the
        // subtitle is used when it has content. Examples: title "A" with subtitle "B" gives A/B.
        // Title "A" with an empty subtitle gives A/A. An empty title with subtitle "B" gives B/B.
        // A title of a single space with subtitle "B" also gives B/B.
        if (!" ".equalsIgnoreCase(share_desc) &&
                !TextUtils.isEmpty(share_desc) || TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(share_desc) || !" ".equalsIgnoreCase(title) && !TextUtils.isEmpty(title)) {
                tempShareTitle = title;
                tempRequestInfo = share_desc;
            } else {
                tempShareTitle = share_desc;
                tempRequestInfo = share_desc;
            }
        } else {
            tempShareTitle = title;
            tempRequestInfo = title;
        }
        final String shareDes = tempRequestInfo;
        final String shareTitle = tempShareTitle;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                // Every platform except Weibo shares the URL converted for that platform. Weibo
                // puts the raw URL after the description in its text.
                final String replaced = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_RADIO, platform, enterRoomInfo);
                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), enterRoomInfo, platform);
                ShareManager mShareManager = new ShareManager(YDZBWatchFMLiveActivityForLiver.this);
                mShareManager.setShareContentProvider(new IShareContentProvider() {

                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setText(shareDes + shareUrl);
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDes)) {
                            // Descriptions are cut to at most 140 characters; a 200-character
                            // subtitle keeps only its first 140.
                            shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                        }
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDes)) {
                            shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                        }
                        shareModel.setShareUrl(replaced);
                        // WeChat prefers the dedicated share image and falls back to the cover
                        // when none is set.
                        if (TextUtils.isEmpty(enterRoomInfo.share_image)) {
                            shareModel.setImageUrl(image);
                        } else {
                            shareModel.setImageUrl(enterRoomInfo.share_image);
                        }
                        shareModel.setXcxUrl(enterRoomInfo.xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDes)) {
                            shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                        }
                        shareModel.setShareUrl(replaced);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDes)) {
                            shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                        }
                        shareModel.setShareUrl(replaced);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        return replaced;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        // The poster title carries the room time after the title, inside
                        // "time=(...)".
                        shareModel.setTitle(shareTitle
                                + "time=(" + enterRoomInfo.time + ")"
                        );
                        shareModel.setShareUrl(replaced);
                        shareModel.setImageUri(image);
                        shareModel.model = 15;
                        return shareModel;
                    }
                });
                mShareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }

    /**
     * Reports a share of this live id with type 200.
     */
    private void addShare() {
        CommonParam request = new CommonParam();
        request.put("cid", mLiveId);
        request.put("type", 200);
        mPresenter.addNewsShare(Message.obtain(this), request);
    }

    private void showOnlineUserDialog() {
        // The online user list is shown only when a live id is known.
        if (!TextUtils.isEmpty(mLiveId)) {
            OnlineUserDialog onlineUserDialog = new OnlineUserDialog(YDZBWatchFMLiveActivityForLiver.this, mLiveId, LoginManager.getInstance().getUser().id, false);
            onlineUserDialog.show(getSupportFragmentManager(), "online");
        }
    }

    private void showTaskDialog(List<IntimacyTask> data) {
        // The task click listener is created once and reused by every task dialog. Only the reward
        // action does anything; it acts as a tap on the reward view when that view is bound.
        if (mViewClickListener == null) {
            mViewClickListener = new IntimacyTaskAdapter.OnViewClickListener() {
                @Override
                public void onAttentionClicked() {

                }

                @Override
                public void onWatchLiveClicked() {

                }

                @Override
                public void onWatchTimeClicked() {
                }

                @Override
                public void onRewardClicked() {
                    if (mReward != null) {
                        mReward.performClick();
                    }
                }
            };
        }
        Dialog mIntimacyTaskDialog = new Dialog(this, R.style.dialog_bottom);
        mIntimacyTaskDialog.setContentView(R.layout.dialog_intimacy_task);
        mIntimacyTaskDialog.setCanceledOnTouchOutside(true);
        mIntimacyTaskDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = mIntimacyTaskDialog.getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(this);
        mIntimacyTaskDialog.getWindow().setAttributes(params);
        mIntimacyTaskDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ListView listView = mIntimacyTaskDialog.findViewById(R.id.list_view);
        IntimacyTaskAdapter adapter = new IntimacyTaskAdapter(data, mIntimacyTaskDialog, mViewClickListener);
        listView.setAdapter(adapter);
        TextView mIntimacyNumTx = mIntimacyTaskDialog.findViewById(R.id.intimacy_num);
        // Shows the intimacy value stored in mIntimacyNum when the dialog is opened.
        mIntimacyNumTx.setText(String.valueOf(mIntimacyNum));
        mIntimacyTaskDialog.show();
    }

    private List<IntimacyTask> buildTestData() {
        List<IntimacyTask> data = new ArrayList<>();
        data.add(new IntimacyTask());
        data.add(new IntimacyTask());
        data.add(new IntimacyTask());
        return data;
    }

    /**
     * Any String event posted with tag "9" closes this activity, whatever its content.
     */
    @Subscriber(tag = "9")
    public void onEvent(String event) {
        this.finish();
    }

    private int mIntimacyNum;

    private ShareDialog mShareDialog;

    private IntimacyTaskAdapter.OnViewClickListener mViewClickListener;
}
