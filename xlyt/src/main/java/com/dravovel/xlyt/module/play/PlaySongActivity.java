/*
 * Shows the full-screen player for the song held in Constants.curSong, with a swipeable pager of
 * the album's songs, play controls, a seek bar, and buttons for favourite, praise, comment,
 * download and share. Player callbacks (onSongChange, onStateChange, onPosChange) update the
 * views, and a new song triggers getSongInfo, whose response refreshes curSongBean, the pay flags
 * on Constants.curSong and, through getSongListXQ, Constants.curAlbum. Pay flags in curSongBean
 * gate play, seek and download, and reaching position 120 on a preview song opens the pay dialog.
 * Several buttons keep their state in string tags that the click handlers read. A page swipe
 * starts its song only after the pager rests on it for one second.
 */
package com.dravovel.xlyt.module.play;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumApi;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.song.SongApi;
import com.dravovel.xlyt.Api.song.SongInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadTask;
import com.dravovel.xlyt.components.download.TaskChangeEvent;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.comment.WebCommentActivity;
import com.dravovel.xlyt.module.mine.favorite.FavouriteEvent;
import com.dravovel.xlyt.module.qa.event.PayRemindVoiceEvent;
import com.dravovel.xlyt.module.radio.ZoomOutPageTransformer;
import com.dravovel.xlyt.module.radio.ZoomViewPager;
import com.dravovel.xlyt.module.single.AlbumMoreActivity;
import com.dravovel.xlyt.module.single.AlbumPayDialog;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.PlayUtil;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlaySongActivity extends AppActivity implements View.OnClickListener {
    /**
     * Play URL of the song the views were last filled for. onSongChange compares
     * Constants.curSong's URL with it to tell a new song apart from a repeat callback for the same
     * one. Starting as "" means the first callback with a non-empty URL counts as a new song.
     */
    private String curSongUrl = "";
    private boolean isToLogin = false;
    /**
     * Set from the album's provider code when the pager is built from Constants.curAlbum,
     * otherwise from the song's provider name. It is sent with the song info, favourite, praise
     * and share requests.
     */
    private String providerCode = "";
    /**
     * Filled only when Constants.curAlbum matches Constants.curColumnId, and stays "" for a lone
     * song. It is passed as the album field to tracking, the comment page and sharing.
     */
    private String albumName = "";
    /**
     * Comma-joined anchorperson ids built in getSongInfo and passed to the share call. It stays ""
     * until a response lists at least one anchorperson.
     */
    private String anchorpersonId = "";
    /**
     * Starts as an empty SongInfo carrying only the pay fields copied in LoadFram, and is replaced
     * by each getSongInfo response. The pay checks in play, seek, download and the remind text
     * read this object, not Constants.curSong.
     */
    private SongInfoBean.SongInfo curSongBean = new SongInfoBean.SongInfo();
    private int lastIndex = 0;
    /**
     * Read from the "fromAlbum" extra both in LoadFram and in onNewIntent, because a reused
     * instance receives later intents only through onNewIntent.
     */
    private boolean isFromAlbum = false;

    View play_song;
    View play_song_container;
    TextView play_song_name;
    TextView play_song_anchor;
    /**
     * Tag "1" while the player reports state 1 and "0" otherwise, as set by onStateChange. onClick
     * pauses on "1" and runs the play logic on any other value.
     */
    ImageView play_song_play;
    SeekBar play_song_seekbar;
    TextView play_song_currenttime;
    TextView play_song_duration;
    /**
     * Tag "0" means a download can be started. "-1" covers a task in progress, a finished task, or
     * a song the server marks as not downloadable. The tag is set by handleTaskChangeEvent and
     * getSongInfo.
     */
    ImageView play_song_download;
    /**
     * Tag "1" means praised and "0" not praised, as set by getSongInfo and flipped by setParse.
     */
    ImageView play_song_parse;
    TextView play_song_parsecount;
    TextView play_song_commentcount;
    /**
     * Tag "1" means favourited and "0" not. favouriteSong does nothing while the tag is still
     * "-1", which lasts until the first song info arrives.
     */
    ImageView play_song_favourite;
    ProgressBar play_song_download_progress;
    ZoomViewPager play_song_viewpager;
    PlaySongAdapter playSongAdapter;

    private TextView remindTxt;

    /**
     * Data for the pager adapter: all songs of Constants.curAlbum in album order, or only the
     * current song. It is changed in place and followed by notifyDataSetChanged, so page indexes
     * match album indexes in the handler and in setViewPagerItem.
     */
    List<AlbumInfoBean.AlbumSongInfo> songList = new ArrayList<>();

    /**
     * 左右滑动停止后切换到所选页对应的歌曲
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        // msg.arg1 is the page index chosen by onPageSelected. The switch happens only while the
        // album still matches Constants.curColumnId and that page holds a song other than the
        // current one. Because of this, a setCurrentItem from setViewPagerItem, which also fires
        // onPageSelected, lands on the playing song and does not restart it. Returning true marks
        // every message as handled.
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1039:
                    if (Constants.curAlbum != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && Constants
                            .curAlbum.getColumnId().equals(Constants.curColumnId)) {
                        // With no current song nothing is switched. The index is read from the
                        // album's list, which has the same order as the pager pages built in
                        // initScrollPager.
                        if (Constants.curSong != null && !Constants.curSong.getId().equals(Constants.curAlbum.getCon().get
                                (msg.arg1).getId())) {
                            Constants.curSong = Constants.curAlbum.getCon().get(msg.arg1);
                            lastIndex = msg.arg1;
                            MyPlayer.getInstance(PlaySongActivity.this).mPlay(PlaySongActivity.this, Constants.curSong, false);
                        }
                    }
                    break;
            }
            return true;
        }
    });


    @Override
    protected void LoadFram() {
        super.LoadFram();
        setContentView(R.layout.activity_play_song);
        // Only the pay-related fields are copied, so the pay checks work before getSongInfo
        // answers. The remaining fields are filled only when the response replaces curSongBean.
        if (Constants.curSong != null) {
            curSongBean.setNeedPay(Constants.curSong.getNeedPay());
            curSongBean.setListenType(Constants.curSong.getListenType());
            curSongBean.setListenType(Constants.curSong.getListenType());
            curSongBean.setIsExpired(Constants.curSong.getIsExpired());
        }
        // Snapshot of the login state. onResume compares it with the state on return, so that
        // logging in or out on another screen, such as LoginActivity, causes a fresh song info
        // request.
        oldLoginStatus = Constants.isLogin && Constants.userMode != null;

        isFromAlbum = getIntent().getBooleanExtra("fromAlbum", false);

        play_song = findViewById(R.id.play_song);

        play_song_favourite = (ImageView) findViewById(R.id.play_song_favourite);
        play_song_favourite.setOnClickListener(this);
        // The favourite click has no effect while the tag is "-1", because favouriteSong only acts
        // on "0" or "1".
        play_song_favourite.setTag("-1");

        play_song_parse = (ImageView) findViewById(R.id.play_song_parse);
        play_song_parse.setTag("-1");
        play_song_parsecount = (TextView) findViewById(R.id.play_song_parsecount);
        play_song_commentcount = (TextView) findViewById(R.id.play_song_commentcount);

        play_song_download = (ImageView) findViewById(R.id.play_song_download);
        play_song_download.setOnClickListener(this);
        // The download click enqueues only on tag "0", so it is blocked until
        // handleTaskChangeEvent or getSongInfo sets a real state.
        play_song_download.setTag("-1");
        play_song_download_progress = (ProgressBar) findViewById(R.id.play_song_download_progress);


        findViewById(R.id.play_song_back).setOnClickListener(this);
        findViewById(R.id.play_song_parselayout).setOnClickListener(this);
        findViewById(R.id.play_song_comment).setOnClickListener(this);
        findViewById(R.id.play_song_more).setOnClickListener(this);
        findViewById(R.id.play_song_previous).setOnClickListener(this);
        findViewById(R.id.play_song_next).setOnClickListener(this);
        findViewById(R.id.play_song_list).setOnClickListener(this);
        findViewById(R.id.play_song_share).setOnClickListener(this);

        play_song_container = findViewById(R.id.play_song_container);
        play_song_name = (TextView) findViewById(R.id.play_song_name);
        play_song_anchor = (TextView) findViewById(R.id.play_song_anchor);
        play_song_play = (ImageView) findViewById(R.id.play_song_play);
        play_song_play.setOnClickListener(this);
        // The button starts in the not-playing state until onStateChange reports state 1.
        play_song_play.setTag("0");
        play_song_seekbar = (SeekBar) findViewById(R.id.play_song_seekbar);
        play_song_seekbar.setOnSeekBarChangeListener(songSeekListener);
        play_song_currenttime = (TextView) findViewById(R.id.play_song_currenttime);
        play_song_duration = (TextView) findViewById(R.id.play_song_duration);
        remindTxt = (TextView) findViewById(R.id.remind_txt);
        initScrollPager();

        // The saved position is restored only when the saved song id equals the current song, so a
        // position left over from another song is never shown. Missing values default to 0 for
        // both position and total.
        String songId = SPUtils.getInstance(this).getString("play_songid");
        if (Constants.curSong != null && songId != null && songId.equals(Constants.curSong.getId())) {
            onPosChange(SPUtils.getInstance(this).getInt("play_pos", 0), SPUtils.getInstance(this).getInt("play_total", 0));
        }
        // Shows the state of an existing download task for this song before the song info request
        // returns.
        if (DownloadService.mInstance != null && Constants.curSong != null)
            handleTaskChangeEvent(DownloadService.mInstance.getTask(Constants.curSong.getId()));
        // One-shot flag. Clearing it means only this creation schedules the refetch, which runs
        // 2000 ms later on mHandler's thread.
        if (Constants.isStartPaySong) {
            Constants.isStartPaySong = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //重新获取单曲详情
                    getSongInfo();
                }
            }, 2000);
        }
    }

    private boolean oldLoginStatus;
    private boolean newLoginStatus;

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.curSong != null && curSongUrl != null) {
            newLoginStatus = Constants.isLogin && Constants.userMode != null;
            //登录状态变化时刷新一次单曲详情
            if (oldLoginStatus != newLoginStatus) {
                getSongInfo();
                newLoginStatus = true;
                oldLoginStatus = true;
            }
        } else finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isFromAlbum = intent.getBooleanExtra("fromAlbum", false);
    }

    AlbumPayDialog dialog;

    /**
     * Needs Constants.curAlbum and shows a toast without it. The isShowing guard stops a second
     * dialog from stacking while onPosChange keeps reporting positions past 120. On a successful
     * payment, either dialog refetches song info so the pay flags and the remind text update.
     */
    private void showPayDialog() {
        if (Constants.curAlbum == null) {
            YToast.shortToast(this, "获取专辑信息失败");
        } else if (dialog == null || !dialog.isShowing()) {
            if ("xl".equals("fs")) {
                dialog = new AlbumPayDialog(this, Constants.curAlbum, new AlbumPayDialog.OnPayResult() {
                    @Override
                    public void onSuccess() {
                        getSongInfo();
                    }
                });
            } else {
                dialog = new AlbumPayDialog(this, Constants.curAlbum, 1, new AlbumPayDialog.OnPayResult() {
                    @Override
                    public void onSuccess() {
                        getSongInfo();
                    }
                });
            }
            dialog.open();
        }
    }


    /**
     * Visible only for a song that needs payment and is not downloaded. isAudition is tested
     * first, so a song that has both isAudition 1 and listenType 1 shows the whole-song text
     * rather than the 120 text.
     */
    private void showRemindTxt() {
        //付费才能听和专辑内的单曲：单曲显示试听时长120秒 或者  可试听整首单曲
        if (curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(), curSongBean.getIsExpired()) && !PlayerUtil
                .isDownloaded(curSongBean.getId())) {
            remindTxt.setVisibility(View.VISIBLE);
            if (curSongBean.getIsAudition() == 1) {
                remindTxt.setText("免费试听整首单曲，付费购买收听更多精彩");
            } else if (curSongBean.getListenType() == 1) {
                remindTxt.setText("免费试听120秒，付费购买收听更多精彩");
            } else {
                remindTxt.setText("付费购买收听更多精彩");
            }

        } else remindTxt.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_song_back:
                finish();
                break;
            case R.id.play_song_more:
                if (curSongBean != null) {
                    Intent intent = new Intent(this, AlbumMoreActivity.class);
                    intent.putExtra("bFromAlbum", false);
                    intent.putExtra("providerCode", providerCode);
                    intent.putExtra("albumId", Constants.curColumnId);
                    intent.putExtra("albumName", albumName);
                    intent.putExtra("curSongBean", curSongBean);
                    startActivity(intent);
                }
                break;
            case R.id.play_song_parselayout:
                if (Constants.isLogin && Constants.userMode != null)
                    setParse();
                else
                    loginInfo();
                // Tracking is sent whether or not the user was logged in. Type 2 is the praise
                // entry in doTracker.
                doTracker(TrackerPath.WHERE, 2);
                break;
            case R.id.play_song_previous:
                MyPlayer.getInstance(this).mPreSong();
                break;
            case R.id.play_song_play:
                if (play_song_play.getTag().equals("1")) {
                    MyPlayer.getInstance(this).mPause();
                } else {
                    //单曲为付费单曲 并且不是听整首  且未下载
                    if ((curSongBean != null && (PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(), curSongBean.getIsExpired()))) &&
                            curSongBean.getIsAudition() != 1 && (!PlayerUtil.isDownloaded(curSongBean.getId()))) {
                        if (curSongBean.getListenType() == 1) {
                            if (XlPlayerService.instance != null && XlPlayerService.instance.getCurPlayUrl().isEmpty()) {
                                MyPlayer.getInstance(this).mPlay(this, Constants.curSong, false);
                            } else {
                                if (XlPlayerService.instance != null && XlPlayerService.instance.getCurrentPosition() >= 120) {
                                    MyPlayer.getInstance(this).mSeekTo(0);
                                    MyPlayer.getInstance(this).play(Constants.curSong.getPlayUrl());
                                } else
                                    MyPlayer.getInstance(this).play(Constants.curSong.getPlayUrl());
                            }
                        } else {
                            showPayDialog();
                        }
                    } else {
                        // For a song that may play: with no URL loaded yet, or for a downloaded
                        // song, playback starts through mPlay. Otherwise play is called with the
                        // stream URL to resume. When the service instance is null, the play(url)
                        // branch runs.
                        if (XlPlayerService.instance != null && XlPlayerService.instance.getCurPlayUrl().isEmpty()) {
                            MyPlayer.getInstance(this).mPlay(this, Constants.curSong, false);
                        } else {
                            if (PlayerUtil.isDownloaded(Constants.curSong.getId())) {
                                MyPlayer.getInstance(this).mPlay(this, Constants.curSong, false);
                            } else
                                MyPlayer.getInstance(this).play(Constants.curSong.getPlayUrl());
                        }
                    }
                }
                break;
            case R.id.play_song_next:
                MyPlayer.getInstance(this).mNextSong();
                break;
            case R.id.play_song_list:
                // Tells the list screen whether the album itself still needs payment, which is
                // false when there is no album. The list slides in from the bottom.
                Intent intent2 = new Intent(this, SongListActivity.class);
                boolean unpurchased = false;
                if (Constants.curAlbum != null)
                    unpurchased = PlayerUtil.isNeedPayAlbum(Constants.curAlbum.getNeedPay(), Constants.curAlbum
                            .getIsExpired());
                intent2.putExtra("unpurchased", unpurchased);
                startActivity(intent2);
                overridePendingTransition(R.anim.in_from_bottom, 0);
                break;
            case R.id.play_song_favourite:
                if (Constants.isLogin && Constants.userMode != null)
                    favouriteSong();
                else
                    loginInfo();
                break;
            case R.id.play_song_download:
                // Uses the service instance only when it is running, like LoadFram.
                if (curSongBean != null && DownloadService.mInstance != null && DownloadService.mInstance.checkInQueue(curSongBean.getId())) {
                    // A song already in the download queue only shows a toast and is not queued
                    // again.
                    YToast.shortToast(this, "单曲已下载");
                } else {
                    if (curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(), curSongBean.getIsExpired())) {
                        // For a paid song, a tap on an available download button opens the pay
                        // dialog instead of queueing a download.
                        if (play_song_download.getTag().equals("0"))
                            showPayDialog();
                    } else {
                        // Nothing happens when the download service is not running. The
                        // description is taken from the anchor text view, which getSongInfo may
                        // have replaced with the joined anchorperson names. The button is updated
                        // from the new task right away.
                        if (play_song_download.getTag().equals("0") && DownloadService.mInstance != null) {
                            DownloadTask task = new DownloadTask();
                            task.setPicUrl(curSongBean.getLogoUrl());
                            task.setColumnId(curSongBean.getColumnId());
                            task.setColumnName(curSongBean.getColumnName());
                            task.setSongId(curSongBean.getId());
                            task.setName(curSongBean.getName());
                            task.setPlayUrl(curSongBean.getPlayUrl());
                            task.setDescribe(play_song_anchor.getText().toString());
                            DownloadService.mInstance.addToQueue(task);
                            handleTaskChangeEvent(task);
                        }
                    }
                }
                doTracker(TrackerPath.WHERE, 3);
                break;
            case R.id.play_song_share:
                onClickWXShare();
                break;
            case R.id.play_song_comment:
                if (!Constants.isLogin || Constants.userMode == null) {
                    loginInfo();
                } else {
                    // Opened for a result under request code 1563, which onActivityResult matches
                    // to read back the updated comment count.
                    Intent intent = new Intent(this, WebCommentActivity.class);
                    intent.putExtra("correlateId", Constants.curSong.getId());
                    intent.putExtra("type", "3");
                    intent.putExtra("picUrl", Constants.curSong.getLogoUrl());
                    intent.putExtra("songNameStr", Constants.curSong.getName());
                    intent.putExtra("columnNameStr", albumName);
                    intent.putExtra("timeStr", "");
                    startActivityForResult(intent, 1563);
                }
                doTracker(TrackerPath.WHERE, 1);
                break;
        }
    }

    /**
     * 初始化左右滑动切换歌曲的ViewPager
     */
    private void initScrollPager() {
        play_song_viewpager = (ZoomViewPager) findViewById(R.id.play_song_viewpager);
        play_song_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return play_song_viewpager.dispatchTouchEvent(event);
            }
        });
        if (Constants.curAlbum != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && Constants.curAlbum
                .getColumnId().equals
                        (Constants.curColumnId)) {
            play_song_viewpager.setOffscreenPageLimit(5);
            providerCode = String.valueOf(Constants.curAlbum.getProviderCode());

            albumName = Constants.curAlbum.getColumnName();
            // The album's order is kept, so page i is album song i, as both handleMessage and
            // setViewPagerItem assume.
            songList.addAll(Constants.curAlbum.getCon());
        } else if (Constants.curSong != null) {
            providerCode = Constants.curSong.getProviderName();
            songList.add(Constants.curSong);
        }
        playSongAdapter = new PlaySongAdapter(this, songList);
        play_song_viewpager.setAdapter(playSongAdapter);
        play_song_viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        play_song_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mHandler.hasMessages(1039))
                    mHandler.removeMessages(1039);
                Message msg = new Message();
                msg.what = 1039;
                msg.arg1 = position;
                mHandler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSongChange() {
        if (isActive && Constants.curSong != null && Constants.curSong.getPlayUrl() != null) {
            boolean bSongnotChange = Constants.curSong.getPlayUrl().equals(curSongUrl);
            if (bSongnotChange) {
                boolean bSongToAlbum = false;
                boolean bSongnListChange = false;
                if (Constants.curAlbum != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && !
                        TextUtils.isEmpty
                                (Constants.curColumnId) && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                    // An album change is detected by a different album name or a different first
                    // song id. Either one rebuilds the list, resets the provider code and the
                    // name, and moves the pager to the playing song.
                    bSongToAlbum = !albumName.equals(Constants.curAlbum.getColumnName());
                    if (songList.size() > 0 && songList.get(0).getId() != null && !songList.get(0).getId()
                            .equals(Constants.curAlbum.getCon().get(0).getId())) {
                        bSongnListChange = true;
                    } else bSongnListChange = false;
                }
                if (bSongToAlbum || bSongnListChange) {
                    play_song_viewpager.setOffscreenPageLimit(3);
                    providerCode = String.valueOf(Constants.curAlbum.getProviderCode());

                    albumName = Constants.curAlbum.getColumnName();

                    songList.clear();
                    songList.addAll(Constants.curAlbum.getCon());

                    playSongAdapter.notifyDataSetChanged();
                    setViewPagerItem(true);
                }
            } else {
                // Stored first, so the next callback for this same song takes the lighter branch
                // above.
                curSongUrl = Constants.curSong.getPlayUrl();
                play_song_name.setText(Constants.curSong.getName());
                if (!TextUtils.isEmpty(Constants.curSong.getAnchorperson()))
                    play_song_anchor.setText(Constants.curSong.getAnchorperson());
                // The logo is loaded into a throwaway ImageView sized to the screen. Only the
                // bitmap passed to the listener is used, blurred onto the background view
                // play_song.
                YPic.with(this).into(new ImageView(this)).resize(YPic.screenWidth, YPic.screenHeight).listener
                        (new YPic.listener() {
                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                // The blur needs a measured view. If the view has no size yet, the
                                // blur is retried once after 800 ms without checking the size
                                // again.
                                if (play_song.getMeasuredWidth() != 0 && play_song.getMeasuredHeight() != 0) {
                                    PlayUtil.blur(PlaySongActivity.this, bitmap, play_song);
                                } else {//视图尚未测量完成时延迟模糊
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PlayUtil.blur(PlaySongActivity.this, bitmap, play_song);
                                        }
                                    }, 800);
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        }).load(Constants.curSong.getLogoUrl());
                // For a matching album, the list is replaced only when its first song id differs.
                // For a song outside any matching album, the adapter is always refreshed and the
                // pager nudged. Otherwise the pager just moves to the song without a fake drag.
                boolean bDataChange = false;
                if (Constants.curAlbum != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && Constants
                        .curAlbum.getColumnId().equals(Constants.curColumnId)) {
                    if (songList.get(0).getId() != null && !songList.get(0).getId().equals(Constants
                            .curAlbum.getCon().get(0).getId())) {
                        songList.clear();
                        songList.addAll(Constants.curAlbum.getCon());
                        bDataChange = true;
                    }
                } else if (Constants.curSong != null) {
                    bDataChange = true;
                }
                if (bDataChange) {
                    playSongAdapter.notifyDataSetChanged();
                    setViewPagerItem(true);
                } else
                    setViewPagerItem(false);
                getSongInfo();

            }
        }
    }

    @Override
    public void onStateChange(int state) {
        // Only state 1 shows the pause icon and sets tag "1". Every other state shows the play
        // icon.
        if (isActive) {
            if (state == 1) {
                play_song_play.setTag("1");
                play_song_play.setImageResource(R.drawable.play_song_pause);
            } else {
                play_song_play.setTag("0");
                play_song_play.setImageResource(R.drawable.play_song_play);
            }
        }
    }

    @Override
    public void onPosChange(int position, int total) {
        if (isActive) {
            if (total > 0 && play_song_seekbar.getMax() != total) {
                play_song_seekbar.setMax(total);
                play_song_duration.setText(TimerUtils.intToTime(total));
            }
            play_song_seekbar.setProgress(position);
            play_song_currenttime.setText(TimerUtils.intToTime(position));
            //单曲为付费单曲 并且只能试听120秒  且未下载
            if (position >= 120 && curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(),
                    curSongBean.getIsExpired()) && curSongBean.getListenType() == 1 && !PlayerUtil.isDownloaded(curSongBean
                    .getId())) {
                showPayDialog();
            }
        }
    }

    /**
     * Finds the current song's index in the album by play URL, not by id, and moves the pager only
     * if it is elsewhere. It does nothing when the song is not in the matching album. The first
     * match ends the search.
     */
    public void setViewPagerItem(boolean bFadeDrag) {
        if (Constants.curAlbum != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && Constants.curAlbum
                .getColumnId().equals
                        (Constants.curColumnId) && Constants.curSong != null) {
            for (int i = 0; i < Constants.curAlbum.getCon().size(); i++) {
                if (Constants.curSong.getPlayUrl().equals(Constants.curAlbum.getCon().get(i).getPlayUrl())) {
                    if (play_song_viewpager.getCurrentItem() != i)
                        play_song_viewpager.setCurrentItem(i);
                    if (bFadeDrag) {// 用FakeDrag轻微拖动ViewPager，强制刷新两侧页面
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                play_song_viewpager.beginFakeDrag();
                                play_song_viewpager.fakeDragBy(1f);
                                play_song_viewpager.endFakeDrag();
                            }
                        }, 800);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Needs Constants.curSong to be non-null. The response replaces curSongBean and copies the pay
     * flags onto the shared Constants.curSong, so later pay checks on either object agree.
     */
    private void getSongInfo() {
        new SongApi().getSongInfo(this, Constants.curSong.getId(), providerCode, new CallBack<SongInfoBean>(this) {
            @Override
            public void onResultOk(SongInfoBean result) {
                super.onResultOk(result);
                SongInfoBean.SongInfo songInfo = result.getSongInfo();
                if (songInfo != null) {
                    curSongBean = songInfo;
                    Constants.curSong.setNeedPay(songInfo.getNeedPay());
                    Constants.curSong.setIsExpired(songInfo.getIsExpired());
                    Constants.curSong.setListenType(songInfo.getListenType());
                    Constants.curSong.setIsAudition(songInfo.getIsAudition());
                    // A song without a column id clears the shared album, so the album checks
                    // elsewhere treat it as a lone song. The album request below is still sent
                    // with that empty id.
                    if (TextUtils.isEmpty(songInfo.getColumnId())) {
                        Constants.curAlbum = null;
                    }
                    getSongListXQ(songInfo.getColumnId(), providerCode, Constants.albumSortType);
                    showRemindTxt();

                    // ifDownload == 1 lets the download button reflect the service's task state.
                    // Otherwise the button shows a different icon and its tag is set to "-1".
                    if (songInfo.getIfDownload() == 1 && DownloadService.mInstance != null)
                        handleTaskChangeEvent(DownloadService.mInstance.getTask(Constants.curSong.getId()));
                    else {
                        play_song_download.setImageResource(R.drawable.clear_search);
                        play_song_download.setTag("-1");
                    }
                    if (songInfo.getIsCollect() == 1) {
                        play_song_favourite.setImageResource(R.drawable.play_song_favourite);
                        play_song_favourite.setTag("1");
                    } else {
                        play_song_favourite.setImageResource(R.drawable.play_song_unfavourite);
                        play_song_favourite.setTag("0");
                    }
                    if (songInfo.getIsPraise() == 1) {
                        play_song_parse.setImageResource(R.drawable.play_song_parse);
                        play_song_parse.setTag("1");
                    } else {
                        play_song_parse.setImageResource(R.drawable.icon_praise_white);
                        play_song_parse.setTag("0");
                    }
                    play_song_parsecount.setText(String.valueOf(songInfo.getPraiseCount()));
                    play_song_commentcount.setText(String.valueOf(songInfo.getReplyNum()));
                    // Null entries are skipped. The names and ids are each joined with a comma and
                    // the last character is cut off. For example, names A and B give "A,B," and
                    // then "A,B".
                    if (songInfo.getAnchorpersonList() != null && songInfo.getAnchorpersonList().size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        StringBuffer sbids = new StringBuffer();
                        for (int i = 0; i < songInfo.getAnchorpersonList().size(); i++) {
                            if (songInfo.getAnchorpersonList().get(i) != null) {
                                sb.append(songInfo.getAnchorpersonList().get(i).getAnchorpersonName());
                                sb.append(",");
                                sbids.append(songInfo.getAnchorpersonList().get(i).getAnchorpersonId());
                                sbids.append(",");
                            }
                        }
                        anchorpersonId = sbids.toString().substring(0, sbids.length() - 1);
                        play_song_anchor.setText(sb.toString().substring(0, sb.length() - 1));
                    }
                    //付费且不可试听整首的单曲：播放进度归0
                    if (PlayerUtil.isNeedPayAlbum(songInfo.getNeedPay(), songInfo.getIsExpired()) && songInfo.getIsAudition() != 1) {
                        play_song_currenttime.setText("00:00");
                        play_song_seekbar.setProgress(0);
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * Requests the album with -1 and the current sort type, and replaces Constants.curAlbum only
     * on a non-null result. songList is not touched here; onSongChange picks up the new album the
     * next time it compares first ids or names.
     */
    private void getSongListXQ(String columnId, String providerCode, int sortType) {
        new AlbumApi().getAlbumInfo(this, -1, columnId, providerCode, sortType, new CallBack<AlbumInfoBean>(this) {
            @Override
            public void onResultOk(AlbumInfoBean result) {
                super.onResultOk(result);
                if (result != null) {
                    Constants.curAlbum = result;
                }
            }
        });
    }

    /**
     * Keeps preview songs within the 120 limit. User drags are clamped to 120 while the thumb
     * moves, and on release the player seeks first and then the pay check runs.
     */
    private SeekBar.OnSeekBarChangeListener songSeekListener = new SeekBar.OnSeekBarChangeListener() {
        private boolean isFromUser = false;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MyPlayer.getInstance(PlaySongActivity.this).mSeekTo(seekBar.getProgress());
            YLog.i("progress===" + seekBar.getProgress());
            //单曲为付费单曲 并且只能试听120秒  且未下载
            if (seekBar.getProgress() >= 120 && curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(),
                    curSongBean.getIsExpired()) && curSongBean.getListenType() == 1 && !PlayerUtil.isDownloaded(curSongBean
                    .getId()) && XlPlayerService.instance != null && XlPlayerService.instance.getState() != 1) {
                // Runs only when the player state is not 1. It pauses, posts a PayRemindVoiceEvent
                // of type 1 for subscribers, and opens the pay dialog. Because of the clamp, this
                // path is reached with progress exactly 120.
                MyPlayer.getInstance().mPause();
                PayRemindVoiceEvent event = new PayRemindVoiceEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
                showPayDialog();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The time text also follows the progress that onPosChange sets, not only user drags.
            // Only a user drag is clamped.
            play_song_currenttime.setText(TimerUtils.intToTime(progress));
            //单曲为付费单曲 并且只能试听120秒  且未下载
            if (fromUser && progress >= 120 && curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(),
                    curSongBean.getIsExpired()) && curSongBean.getListenType() == 1 && !PlayerUtil.isDownloaded(curSongBean
                    .getId())) {
                seekBar.setProgress(120);
            }
        }
    };

    /**
     * Acts on the favourite tag: "0" adds, "1" removes, and anything else does nothing. The icon,
     * tag, local collect count and FavouriteEvent change only when the server accepts. The request
     * includes the album name only when the album matches the current column.
     */
    public void favouriteSong() {
        if (play_song_favourite.getTag().equals("0")) {
            doTracker(TrackerPath.WHERE, 0);
            String favoriteAlbumName = "";
            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId() != null && Constants.curAlbum
                    .getColumnId().equals
                            (Constants.curColumnId)) {
                favoriteAlbumName = Constants.curAlbum.getColumnName();
            }
            new FavouriteApi().favouriteSong(this, providerCode, "", Constants.curColumnId, favoriteAlbumName,
                    Constants.curSong.getId(), Constants.curSong.getName(), Constants.curSong.getPlayUrl(), Constants
                            .curSong.getLogoUrl(), new CallBack<BaseBean>(this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            super.onResultOk(result);
                            play_song_favourite.setImageResource(R.drawable.play_song_favourite);
                            play_song_favourite.setTag("1");
                            YToast.shortToast(PlaySongActivity.this, "收藏成功");
                            // The local collect count moves by one to match the server, without a
                            // reload. The event posted next lets other subscribed screens refresh
                            // their favourite data.
                            Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon()
                                    .getUserExtendInfo().getCollectNum() + 1);
                            FavouriteEvent event = new FavouriteEvent();
                            event.setFavSong(true);
                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onResultError(BaseBean result) {
                            super.onResultError(result);
                            YToast.shortToast(PlaySongActivity.this, result.getDes());
                        }
                    });

            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId() != null && Constants.curAlbum
                    .getColumnId().equals
                            (Constants.curColumnId)) {//专辑中进入播放界面
                // This behaviour record is sent as soon as the request goes out, whatever the
                // server answers. Code "3" here pairs with "4" in the cancel branch.
                UserBehaviourHttp.User_Single("3", Constants.curAlbum.getColumnId(), Constants.curAlbum
                        .getColumnName(), Constants.curSong.getId(), Constants.curSong.getName());
            } else {
                UserBehaviourHttp.User_Single("3", "", "", Constants.curSong.getId(), Constants.curSong.getName());
            }
        } else if (play_song_favourite.getTag().equals("1")) {
            new FavouriteApi().cancelFavouriteSong(this, providerCode, Constants.curSong.getId(), new CallBack<BaseBean>
                    (this) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                    play_song_favourite.setImageResource(R.drawable.play_song_unfavourite);
                    play_song_favourite.setTag("0");
                    YToast.shortToast(PlaySongActivity.this, "已取消收藏");
                    Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon()
                            .getUserExtendInfo().getCollectNum() - 1);
                    FavouriteEvent event = new FavouriteEvent();
                    event.setCancelFavSong(true);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onResultError(BaseBean result) {
                    super.onResultError(result);
                    YToast.shortToast(PlaySongActivity.this, result.getDes());
                }
            });

            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId() != null && Constants.curAlbum
                    .getColumnId().equals
                            (Constants.curColumnId)) {//专辑中进入播放界面
                UserBehaviourHttp.User_Single("4", Constants.curAlbum.getColumnId(), Constants.curAlbum.getColumnName(),
                        Constants.curSong.getId(), Constants.curSong.getName());
            } else {
                UserBehaviourHttp.User_Single("4", "", "", Constants.curSong.getId(), Constants.curSong.getName());
            }
        }
    }

    /**
     * One sendPraise request serves both praise and unpraise. On rt 1 the icon flips based on the
     * current tag. Otherwise a toast, chosen by the current tag, reports the failure. The count is
     * always replaced with the server's sum, even on failure.
     */
    public void setParse() {
        if (Constants.curSong != null)
            new CommentApi().sendPraise(this, Constants.curSong.getId(), "4", providerCode, "", new CallBack<PraiseBean>
                    (this) {
                @Override
                public void onResultOk(PraiseBean result) {
                    if (result.getRt() == 1) {
                        if (play_song_parse.getTag().equals("0")) {
                            play_song_parse.setImageResource(R.drawable.play_song_parse);
                            play_song_parse.setTag("1");
                        } else {
                            play_song_parse.setImageResource(R.drawable.icon_praise_white);
                            play_song_parse.setTag("0");
                        }
                    } else {
                        if (play_song_parse.getTag().equals("0")) {
                            YToast.shortToast(PlaySongActivity.this, "点赞失败");
                        } else {
                            YToast.shortToast(PlaySongActivity.this, "取消点赞失败");
                        }
                    }
                    play_song_parsecount.setText(String.valueOf(result.getSum()));
                    super.onResultOk(result);
                }
            });
    }

    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        if (event.getTask() != null && Constants.curSong.getId().equals(event.getTask().getSongId()))
            handleTaskChangeEvent(event.getTask());
    }

    private void handleTaskChangeEvent(DownloadTask task) {
        // States 1, 2 and 3 show the progress bar and hide the button. State 4 shows the finished
        // icon. A null task or any other state shows the download icon with tag "0". The first two
        // cases set the tag to "-1", which blocks a new enqueue from the button.
        if (task != null && (task.getState() == 1 || task.getState() == 2 || task.getState() == 3)) {
            play_song_download_progress.setVisibility(View.VISIBLE);
            play_song_download.setVisibility(View.GONE);
            play_song_download.setTag("-1");
        } else if (task != null && task.getState() == 4) {
            play_song_download_progress.setVisibility(View.GONE);
            play_song_download.setVisibility(View.VISIBLE);
            play_song_download.setTag("-1");
            play_song_download.setImageResource(R.drawable.ic_download_load_complete_white);
        } else {
            play_song_download_progress.setVisibility(View.GONE);
            play_song_download.setVisibility(View.VISIBLE);
            play_song_download.setTag("0");
            play_song_download.setImageResource(R.drawable.ic_download_white);
        }
    }

    /**
     * After login, onResume sees the changed login state and refetches song info, updating the
     * favourite and praise states.
     */
    private void loginInfo() {
        isToLogin = true;
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the comment page under request code 1563 with data updates
        // the count, which is used as the returned string.
        if (requestCode == 1563 && resultCode == RESULT_OK && data != null) {
            String songCommentCount = data.getStringExtra("songCommentCount");
            play_song_commentcount.setText(songCommentCount);
        }
    }

    private synchronized void onClickWXShare() {
        if (curSongBean != null && Constants.curSong != null) {
            // The share link is built from the song id, the column id from curSongBean and
            // providerCode. When curColumnId is "-3", the link also carries the play URL and the
            // logo. A share is recorded only when the user picks a platform.
            String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/single?correlateId=" + Constants.curSong.getId() +
                    "&columnId=" + curSongBean.getColumnId() + "&providerCode=" + providerCode + "&version=3.3.2&appCode=13010";
            if (Constants.curColumnId.equals("-3")) {//单曲模块单独处理
                curUrl = curUrl + "&singlePlayUrl=" + Constants.curSong.getPlayUrl() + "&singlePic=" + Constants.curSong
                        .getLogoUrl();
            }
            PlayWxShareUtil.getInstance(this).share(curUrl, Constants.curSong.getLogoUrl(), Constants.curSong.getName(),
                    albumName, anchorpersonId, Constants.curSong.getId(), 4, new ShareUtil.OnPlatformClickListener() {
                        @Override
                        public void onPlatformClick() {
                            AppUserRecord.record(PlaySongActivity.this, AppUserRecord.ActionType.SHARE, curSongBean.getId(), curSongBean.getColumnId(), AppUserRecord.ObjType.SONG);
                        }
                    });
        }
    }

    /**
     * 统计播放界面单曲收藏 评论 点赞 下载
     */
    private void doTracker(int where, int type) {
        switch (where) {
            case 1://播放界面
                if (type == 0) {
                    //单曲收藏
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), TrackerPath.PAGE_NAME, "-", albumName,
                            TrackerPath.POSITION_NAME, "收藏");
                } else if (type == 1) {//评论
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), TrackerPath.PAGE_NAME, "-", albumName,
                            TrackerPath.POSITION_NAME, "评论");
                } else if (type == 2) {
                    //点赞
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), TrackerPath.PAGE_NAME, "-", albumName,
                            TrackerPath.POSITION_NAME, "点赞");
                } else if (type == 3) {
                    //下载
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), TrackerPath.PAGE_NAME, "-", albumName,
                            TrackerPath.POSITION_NAME, "下载");
                }
                break;
            case 5://搜索结果页
                if (type == 0) {
                    //单曲收藏
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "搜索结果页", "-", "-", "-", "收藏");
                } else if (type == 1) {//评论
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "搜索结果页", "-", "-", "-", "评论");
                } else if (type == 2) {
                    //点赞
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "搜索结果页", "-", "-", "-", "点赞");
                } else if (type == 3) {
                    //下载
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "搜索结果页", "-", "-", "-", "下载");
                }
        }
    }

}
