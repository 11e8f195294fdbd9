/*
 * Shows one live radio channel: it loads the channel and its program schedule, plays the channel's
 * stream, and lets the user switch channels, set a sleep timer, favorite, like and share. reqData
 * sends two presenter requests tagged with arg1 codes, and handleMessage routes each reply by that
 * code to update the views, start playback or fill the channel-list popup. The fields mId,
 * mChannel, mPage, maxid and data are shared between the request methods and the reply handler, so
 * a channel picked in the popup only takes effect once reqData runs again. The countdown label is
 * driven by a runnable reposted once a second on a WeakHandler until the stored time reaches zero.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.util.GsonUtil;

import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.SimpleLoadMoreView;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramList;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.radio.Channel;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.second.adapter.FMProgramListAdapter;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.OtherRadioListPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.TimeSettingDialog;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * 类描述：第三方电台
 */
public class OtherRadioActivity extends BaseActivity<RadioPresent> {

    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;

    @BindView(R.id.durationTv)
    TextView countDownTv;

    @BindView(R.id.showImg)
    RoundedImageView showImg;

    @BindView(R.id.program_title)
    TextView programTitle;

    @BindView(R.id.viewsTv)
    TextView viewsTv;

    @BindView(R.id.loading)
    View loading;

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.playIcon)
    ImageView playIcon;
    private FMProgramListAdapter mAdapter;
    /**
     * The six codes below are put in Message.arg1 when a request is sent, and handleMessage uses
     * them to tell the replies apart.
     */
    private static final int GET_LIST = 272;

    private static final int GET_CHANNEL = 273;

    private static final int DEL_COLLECT = 274;

    private static final int ADD_COLLECT = 275;

    private static final int ADD_LIKE = 276;

    private static final int ADD_RADIOLIST = 277;

    //节目内容
    ProgramList mProgramList;

    /**
     * Details of the current channel from the GET_CHANNEL reply; it stays null until that reply
     * arrives, so every method that reads it must wait for or check that reply.
     */
    Channel mChannel;

    /**
     * Id of the channel on screen; it is taken from the launch intent and replaced when a channel
     * is picked in the popup list.
     */
    private int mId;

    private String mChannelName;

    /**
     * Page of the channel list popup to request next; page 1 replaces the cached list and any
     * higher page appends to it.
     */
    private int mPage = 1;

    /**
     * Set when the popup is requested before any list data is cached, so that the ADD_RADIOLIST
     * reply opens it.
     */
    private boolean showPop;

    private ImageManager mImageManager;

    private OtherRadioListPopWindow listPopWindow;

    private Runnable mRunnable;

    /**
     * Remaining countdown value; the runnable in setDownTime lowers it by one on each one-second
     * tick and formats it as seconds.
     */
    private int time;

    /**
     * Taken from arg2 of the last channel-list reply and sent back as max_id on later list
     * requests once it is above zero.
     */
    private int maxid;
    /**
     * Every channel-list page loaded so far, in order; it is cleared when page 1 comes back.
     */
    private List<RadioInfo> data;

    /**
     * Starts this screen for a channel id and a title; the id must be non-zero or initData
     * finishes the activity at once.
     */
    public static void launch(Context context, int id, String title) {
        Intent intent = new Intent(context, OtherRadioActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    /**
     * A missing id reads as 0, which initData treats as invalid input.
     */
    private void getIntentData() {
        mId = getIntent().getIntExtra("extra_id", 0);
        mChannelName = getIntent().getStringExtra("extra_title");
    }

    @Override
    public RadioPresent obtainPresenter() {
        return new RadioPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Does nothing until the GET_CHANNEL reply has set mChannel.
     */
    private void updateView() {
        if (mChannel == null) {
            return;
        }
        mImageManager.ShowImage(mChannel.img, showImg);
        programTitle.setText(mChannel.name);
        viewsTv.setText(mChannel.time_slot);
    }

    /**
     * Reuses the player's current track when it already plays this channel's stream; otherwise
     * builds a new track from mChannel and starts it online. It reads mChannel, so it runs only
     * after the GET_CHANNEL reply.
     */
    private void startPlayMusic() {
        Music music = PlayManager.getPlayingMusic();
        // A track counts as the same only if the id, the type 5 and the stream URL all match; a
        // changed stream URL for the same id still starts a new track.
        if (music != null && music.id == mId && music.type == 5 && music.url.equals(mChannel.stream)) {
            playIcon.setImageResource(R.mipmap.icons_suspend);
            if (PlayManager.isPause()) {
                BytedanceTrackerUtil.zbDianTaiStart("直播", "系统自动播放");
                PlayManager.playPause();
            }
            playIcon.setClickable(true);
        } else {
            Music newmusic = new Music();
            newmusic.image = mChannel.img;
            newmusic.type = 5;
            newmusic.id = mId;
            newmusic.url = mChannel.stream;
            newmusic.title = mChannel.name;
            newmusic.contentid = -3;
            newmusic.audioType = 2;
            newmusic.albumName = mChannelName;
            newmusic.start_play_time = System.currentTimeMillis();
            // Any current playback is toggled off before the new track starts.
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }

            BytedanceTrackerUtil.saveMusicDetail(null, null);
            Constants.music_detail_auto_start_or_handle = "系统自动播放";
            // The new track is stored as JSON in a shared constant before playOnline is called, so
            // tracking code that reads it sees this track.
            Constants.zhibo_music_detail_info_json = GsonUtil.toJson(newmusic);
            BytedanceTrackerUtil.zbDianTaiEnterRoom(
                    BytedanceTrackerUtil.convertLiveInfo(mChannelName, mChannelName, String.valueOf(mId)),
                    "直播", "系统自动播放");

            PlayManager.playOnline(newmusic);
        }
    }

    /**
     * Handles presenter replies; when what is 1001, arg1 selects the branch. Any other what value
     * only hides the loading view when the request was GET_CHANNEL.
     */
    @Override
    public void handleMessage(Message msg) {
        if (1001 == msg.what) {
            if (GET_CHANNEL == msg.arg1) {
                loading.setVisibility(View.GONE);
                mChannel = (Channel) msg.obj;
                // The channel must be stored before updateView and startPlayMusic, which both read
                // mChannel.
                stateMain();
                updateView();
                startPlayMusic();
                // If the player already has a sleep timer running, the label continues from its
                // value; otherwise the stored timer choice is reset to 0.
                if (PlayManager.getCountDownTime() > 0) {
                    countDownTv.setVisibility(View.VISIBLE);
                    time = PlayManager.getCountDownTime();
                    setDownTime();
                } else {
                    SPUtils.putAnyCommit("foshan_key_choose_music_time", 0);
                }
            } else if (GET_LIST == msg.arg1) {
                mProgramList = (ProgramList) msg.obj;
                // A null program list is passed on as null, which leaves the adapter showing its
                // empty view.
                mAdapter.setNewData(mProgramList == null ? null : mProgramList.list);
                if (mProgramList != null && mProgramList.list != null && mProgramList.list.size() > 0) {
                    // Scrolls to the first program whose type is 1, and current_index ends on that
                    // index. For types [0, 0, 1, 0] it stops at 2; if no item has type 1, it ends
                    // on the last index.
                    int current_index = -1;
                    for (int i = 0; i < mProgramList.list.size(); i++) {
                        current_index++;
                        if (mProgramList.list.get(i).type == 1) {
                            mRecyclerView.scrollToPosition(i);
                            break;
                        }
                    }
                    // The page source reported to tracking is the previous activity, unless that
                    // equals source description 6, in which case the last main tab clicked is
                    // reported.
                    String source = TinyPref.getInstance().getString("pre_last_activity");
                    if(AliQtTracker.getSourceDesc(6).equals(source)){
                        source = TinyPref.getInstance().getString("pre_ali_main_tab_click");
                    }
                    AliQtTracker.trackLiveRoomDetailPage(source,
                            String.valueOf(mId),
                            mChannelName, mProgramList.list.get(current_index).id,
                            mProgramList.list.get(current_index).name,
                            AliTrackerHelper.getVideoType(2),
                            AliTrackerHelper.getPlayStatus(3));
                }
            } else if (ADD_COLLECT == msg.arg1 || DEL_COLLECT == msg.arg1) {
                // The favorite flag is flipped locally on success, whether the request was an add
                // or a delete; the reply body is not read.
                mChannel.is_faved = mChannel.is_faved == 1 ? 0 : 1;
                if (mChannel.is_faved == 1) {
                    shortToast("收藏成功");
                } else {
                    shortToast("取消收藏成功");
                }
            } else if (msg.arg1 == ADD_LIKE) {
                // The like flag is flipped locally the same way, so it stays correct only while
                // replies come back in the order the requests were sent.
                mChannel.is_love = mChannel.is_love == 1 ? 0 : 1;
                if (mChannel.is_love == 1) {
                    shortToast("点赞成功");
                } else {
                    shortToast("取消点赞成功");

                }
            } else if (msg.arg1 == ADD_RADIOLIST) {
                // Caches the page first, so a popup opened later shows every page loaded so far.
                List<RadioInfo> list = (List<RadioInfo>) msg.obj;
                maxid = msg.arg2;
                if (data == null) {
                    data = new ArrayList<>();
                }
                if (mPage == 1) {
                    data.clear();
                }
                data.addAll(list);
                // Opens a popup that was requested before any data existed; showMusicPoPwindow
                // then finds data not empty and shows it.
                if (showPop) {
                    showPop = false;
                    showMusicPoPwindow();
                }

                // A popup already on screen gets only the new page: it is replaced on page 1 and
                // appended on later pages.
                if (listPopWindow != null && listPopWindow.isShowing()) {
                    if (mPage == 1) {
                        listPopWindow.setData(list);
                    } else {
                        listPopWindow.addData(list);
                    }
                }
            }
        } else if (GET_CHANNEL == msg.arg1) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the content type for tracking each time the screen comes to the front, paired with
        // the page start and end calls in onResume and onPause.
        Constants.TRACK_CONTENT_TYPE = "电台直播";
        AliQtTracker.onPageStart("hs_live_room_detail_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliQtTracker.onPageEnd("hs_live_room_detail_page");
    }

    /**
     * Reads the intent, sets up the title bar and the program list, then shows the loading state
     * and sends both data requests.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getIntentData();
        // An id of 0 means no channel was given, so the screen closes before any view is set up or
        // request sent.
        if (mId == 0) {
            finish();
            return;
        }
        // The play button stays disabled until startPlayMusic finds this channel already playing
        // or a playback status event arrives.
        playIcon.setClickable(false);
        // The title bar's more icon opens the share dialog, and only once the channel details have
        // loaded.
        TitleBar.ImageAction imageAction = new TitleBar.ImageAction(com.calratra.radiopeanut.R.mipmap.icon_detail_more) {
            @Override
            public void performAction(View view) {
                if (mChannel == null) {
                    return;
                }
                showShareDialog(mChannel.name, mChannel.img, mChannel.name, mChannel.share_url);
            }
        };
        titleBar.addAction(imageAction);
        titleBar.setTitle(mChannelName);

        mAdapter = new FMProgramListAdapter();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_center, null);
        TextView tip = emptyView.findViewById(R.id.empty_text);
        tip.setText("暂无节目单");
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mImageManager = new ImageManager();

        // The loading state is left by stateMain in the GET_CHANNEL success branch; on failure
        // only the loading view is hidden.
        stateLoading();
        reqData();
    }

    /**
     * Asks for one page of the channel list at mPage, adding max_id once a reply has set maxid
     * above zero.
     */
    private void reqListData() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", mPage);
        if (maxid > 0) {
            commonParam.put("max_id", maxid);
        }
        mPresenter.getMoreOtherRadio(Message.obtain(this, ADD_RADIOLIST), commonParam);
    }

    /**
     * Shows the cached channel list as a bottom popup, or, when nothing is cached, marks showPop
     * and fetches the current page so the reply opens it.
     */
    private void showMusicPoPwindow() {
        if (data != null && data.size() > 0) {
            if (listPopWindow == null) {
                listPopWindow = new OtherRadioListPopWindow(this);
            }
            // The listener is set again on every show; its callbacks change mPage and mId, which
            // the shared reply handling then reads.
            listPopWindow.setMusicItemListener(new OtherRadioListPopWindow.OtherRadioListener() {
                @Override
                public void loadMoreMusic() {
                    mPage++;
                    reqListData();
                }

                @Override
                public void onItemClick(RadioInfo item) {
                    // Picking a channel changes mId and the title, then reloads details and
                    // schedule through reqData; startPlayMusic in the reply switches playback.
                    listPopWindow.dismiss();
                    mId = item.id;
                    titleBar.setTitle(item.name);
                    reqData();
                }
            });
            listPopWindow.setData(data);
            listPopWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
            // Dims the window behind the popup, and the dismiss listener restores full opacity.
            bgAlpha(0.6f);
            listPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1.0f);
                }
            });
        } else {
            showPop = true;
            reqListData();
        }
    }

    /**
     * Sets the alpha of the whole activity window; 1.0 is fully opaque.
     */
    protected void bgAlpha(float f) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = f;
        getWindow().setAttributes(params);
    }

    /**
     * Sends two requests for mId: the channel details after a 100 ms post on the list view and the
     * program list at once. Their replies can arrive in any order, and handleMessage handles each
     * on its own.
     */
    private void reqData() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain(OtherRadioActivity.this);
                message.arg1 = GET_CHANNEL;
                CommonParam commonParam = new CommonParam();
                commonParam.put("id", mId);
                // The presenter is created here if it is still null, so both requests have one to
                // call.
                if (mPresenter == null) {
                    mPresenter = obtainPresenter();
                }
                mPresenter.getOtherRadio(message, commonParam);
            }
        }, 100);

        Message message = Message.obtain(OtherRadioActivity.this);
        message.arg1 = GET_LIST;
        CommonParam commonParam = new CommonParam();
        commonParam.put("id", mId);
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getProgramList(message, commonParam);
    }

    /**
     * Posts the countdown runnable; onDestroy clears its queue and sets it to null.
     */
    private WeakHandler mWeakHandler;

    /**
     * Starts or restarts the countdown label from the current time value; a value of zero or less
     * leaves the label as it is.
     */
    private void setDownTime() {
        if (time <= 0) {
            return;
        }
        // Removes any pending tick first, so a restart never runs two tick chains at once.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        // The runnable is created once and reused; it reads the field time on each tick, so a new
        // time value takes effect on the next post.
        if (mRunnable == null && countDownTv != null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // While time is positive it shows the value, lowers it by one and posts itself
                    // a second later; at zero it hides the label and stops reposting.
                    if (time > 0) {
                        if (countDownTv != null) {
                            countDownTv.setText(millsecondsToMinuteSecondStr(time));
                        }
                        time--;
                        mWeakHandler.postDelayed(mRunnable, 1000);
                    } else {
                        countDownTv.setVisibility(View.GONE);
                    }

                }
            };
        }
        if (mWeakHandler == null) {
            mWeakHandler = new WeakHandler();
        }
        mWeakHandler.post(mRunnable);
    }

    /**
     * Formats a count of seconds as mm:ss, with an hh: prefix only when there is at least one
     * hour. For 125 it gives "02:05"; for 3725 it gives 1 hour, 2 minutes and 5 seconds, which is
     * "01:02:05".
     */
    public String millsecondsToMinuteSecondStr(int time) {
        String resultStr = "";
        final int HOUR = 60 * 60;
        final int MINUTE = 60;
        String strMinute = "";
        String strSec = "";
        int hour = time / HOUR;
        int minute = time % HOUR / MINUTE;
        time = time % MINUTE;
        if (hour > 0) {
            if (hour < 10) {
                resultStr = resultStr + "0" + hour + ":";
            } else {
                resultStr = resultStr + "" + hour + ":";
            }
        }
        if (minute < 10) {
            strMinute = "0" + minute;
            resultStr = resultStr + strMinute + ":";
        } else {
            strMinute = minute + "";
            resultStr = resultStr + strMinute + ":";
        }

        if (time < 10) {
            strMinute = "0" + time;
            resultStr = resultStr + strMinute;
        } else {
            strSec = time + "";
            resultStr = resultStr + strSec;
        }
        return resultStr;
    }

    /**
     * Handles taps on the channel-list entry, the play button and the timer icon.
     */
    @OnClick({R.id.list_item, R.id.timeImg, com.calratra.radiopeanut.R.id.playIcon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item: {
                showMusicPoPwindow();
                break;
            }
            case com.calratra.radiopeanut.R.id.playIcon: {
                // The start or stop is reported to tracking and recorded in Constants before
                // playPause toggles the player, based on whether it is paused right then.
                if (PlayManager.isPause()) {
                    BytedanceTrackerUtil.zbDianTaiStart("直播", "主动播放");
                    Constants.music_detail_auto_start_or_handle = "主动播放";
                } else {
                    BytedanceTrackerUtil.zbDianTaiStop("主动停止");
                    Constants.music_detail_auto_stop_or_handle = "主动停止";
                }
                PlayManager.playPause();
                break;
            }
            case com.calratra.radiopeanut.R.id.timeImg: {
                // The timer dialog passes back the chosen value; this handler stores it in
                // preferences and in the player.
                TimeSettingDialog timeSettingDialog = TimeSettingDialog.create(this);
                timeSettingDialog.setOnClickSettingTimeListener(new TimeSettingDialog.OnClickSettingTimeListener() {
                    @Override
                    public void onClick(int time) {
                        SPUtils.putAnyCommit("foshan_key_choose_music_time", time);
                        // A non-zero choice starts the player timer and the label together; zero
                        // cancels both and resumes playback if the player is paused.
                        if (time != 0) {
                            PlayManager.setCountDownTime(time);
                            countDownTv.setVisibility(View.VISIBLE);
                            OtherRadioActivity.this.time = time;
                            setDownTime();
                        } else {
                            countDownTv.setVisibility(View.GONE);
                            SPUtils.putAnyCommit("foshan_key_choose_music_time", 0);
                            OtherRadioActivity.this.time = 0;
                            PlayManager.setCountDownTime(0);
                            if (PlayManager.isPause()) {
                                PlayManager.playPause();
                            }
                        }
                    }
                });
                timeSettingDialog.show();
            }
        }
    }

    /**
     * Toggles the channel favorite: a fast repeat tap is ignored, and a user without a valid login
     * is sent to login instead.
     */
    public void collectClick() {
        if (isFastClick()) {
            return;
        }
        if (!LoginManager.getInstance().isLoginValid()) {
            // The login success callback is empty, so after logging in the user has to tap again.
            LoginActivity.launch(OtherRadioActivity.this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                }
            });
        } else {
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", mChannel.id);
            // The request type tells the server what kind of content cid refers to; add or delete
            // is chosen from the current is_faved flag.
            commonParam.put("type", 53);
            if (mChannel.is_faved == 1) {
                mPresenter.delCollect(Message.obtain(this, DEL_COLLECT), commonParam);
            } else {
                mPresenter.addCoolect(Message.obtain(this, ADD_COLLECT), commonParam);
            }
        }
    }

    /**
     * Sends a like request for the channel after the login check; the reply flips is_love in
     * handleMessage.
     */
    public void likeClick() {
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", mChannel.id);
        commonParam.put("type", 27);
        mPresenter.addLike(Message.obtain(this, ADD_LIKE), commonParam);
    }


    ShareDialog mShareDialog;

    /**
     * Opens the share dialog, which also holds the favorite and like buttons. The dialog is
     * created once and its flags refreshed from mChannel on later calls.
     */
    protected void showShareDialog(final String title, final String image,
                                   final String desc,
                                   final String shareUrl) {
        if (mChannel == null) {
            return;
        }
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this,
                    0, mChannel.is_faved, mChannel.is_love);
        } else {
            mShareDialog.setStatus(mChannel.is_faved, mChannel.is_love);
        }
        final String shareDesc;
        final String shareTitle;
        // Chooses the share title and text so that a blank value falls back to the other. For desc
        // " " and title "Radio" both become "Radio"; for an empty title and desc "News" both
        // become "News"; if both are empty they pass through unchanged.
        if (TextUtils.isEmpty(desc) || " ".equalsIgnoreCase(desc)) {
            if (!TextUtils.isEmpty(title)) {
                shareDesc = title;
                shareTitle = title;
            } else if (TextUtils.isEmpty(desc)) {
                shareDesc = desc;
                shareTitle = title;
            } else {
                shareDesc = desc;
                shareTitle = desc;
            }
        } else if (TextUtils.isEmpty(title) || " ".equalsIgnoreCase(title)) {
            shareDesc = desc;
            shareTitle = desc;
        } else {
            shareDesc = desc;
            shareTitle = title;
        }
        // Each tap dismisses the dialog, then collect and like go to their own handlers and any
        // other platform name goes to ShareManager.
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                if (platform.equals("collect")) {
                    collectClick();
                } else if (platform.equals("like")) {
                    likeClick();
                } else {
                    ShareManager shareManager = new ShareManager(OtherRadioActivity.this);
                    shareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setText(shareDesc + shareUrl);
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                // Descriptions are cut to their first 140 characters; a
                                // 200-character text keeps characters 0 to 139, and a shorter one
                                // is kept whole.
                                shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            shareModel.setImageUrl(image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            // This model alone prefers the channel's own share image when one is
                            // set, falling back to the image passed in.
                            if (TextUtils.isEmpty(mChannel.share_image)) {
                                shareModel.setImageUrl(image);
                            } else {
                                shareModel.setImageUrl(mChannel.share_image);
                            }
                            shareModel.setXcxUrl(mChannel.xcx_url);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public String copy() {
                            return shareUrl;
                        }

                        // The poster is built from mChannel directly rather than the fallback
                        // title and text above.
                        @Override
                        public ShareModel generatePoster() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(mChannel.name);
                            shareModel.setShareUrl(mChannel.share_url);
                            shareModel.setImageUri(mChannel.img);
                            shareModel.model = 15;
                            return shareModel;
                        }
                    });

                    // The tap is reported to tracking before the share starts.
                    BytedanceTrackerUtil.shareSortClick(platform);
                    shareManager.shareTo(platform);
                }
            }
        });
        mShareDialog.show();
    }

    /**
     * Last playing state seen from a status event, so that repeated events with the same state are
     * ignored.
     */
    private boolean nowStatu;

    /**
     * Updates the play button when playback changes state and enables it; the icon follows
     * PlayManager.isPause rather than the event value.
     */
    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        if (event.isPlaying() == nowStatu) {
            return;
        }
        nowStatu = event.isPlaying();
        playIcon.setClickable(true);
        if (PlayManager.isPause()) {
            playIcon.setImageResource(R.mipmap.icon_play_pause);
        } else {
            playIcon.setImageResource(R.mipmap.icons_suspend);
        }
    }

    /**
     * Playback errors arrive as string events with tag "10"; the button goes back to the play
     * icon.
     */
    @Subscriber(tag = "10")
    public void onEvent(String error) {
        shortToast("播放出错");
        playIcon.setImageResource(R.mipmap.icon_play_pause);
    }



    /**
     * Stops pending countdown ticks before the activity is torn down, so no tick touches its views
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        mWeakHandler = null;
        super.onDestroy();
    }

    /**
     * Forwards activity results to the Tencent SDK so that QQ share callbacks reach the shared
     * QQUiListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    /**
     * A string event with tag "17" is reported to the server as a share of the current channel id
     * with type 200.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String share) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", mId);
        commonParam.put("type", 200);//分享类型
        mPresenter.addNewsShare(Message.obtain(this), commonParam);
    }

    /**
     * Returns the layout resource that BaseActivity inflates for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_other_radio;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
