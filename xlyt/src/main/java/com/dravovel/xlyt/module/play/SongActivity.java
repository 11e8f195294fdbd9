/*
 * Runs the play screen for the song held in Constants.curSong: a swipeable pager of songs, plus a
 * seek bar and play button that follow the player. It enforces a 120-second preview limit on paid
 * songs by clamping drags, pausing and opening the pay dialog. The player callbacks onSongChange,
 * onStateChange and onPosChange redraw the screen, and selecting a pager page posts a delayed
 * handler message that asks MyPlayer to play that song. getSongInfo fetches the server's copy of
 * the song, replaces curSongBean and Constants.curSong, redraws the favourite, praise, download
 * and count views and reloads Constants.curAlbum. Button state lives in ImageView tags that the
 * click handlers read before acting, and much of the shared state sits in static Constants fields.
 */
package com.dravovel.xlyt.module.play;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.dravovel.xlyt.constant.UserInfo;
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

/**
 * 播放页
 */

public class SongActivity extends  AppActivity {


    /**
     * Shows a blurred copy of the current song's logo, drawn by onSongChange after the image
     * loads.
     */
    @Bind(R.id.song_bg_img)
    ImageView songBgImg;
    @Bind(R.id.play_song_name)
    TextView songNameTxt;
    @Bind(R.id.play_song_anchor)
    TextView songAnchorTxt;
    //列表
    @Bind(R.id.play_song_viewpager)
    ZoomViewPager viewpager;
    /**
     * Adapter over songList itself, so any change to songList needs notifyDataSetChanged before
     * the pager shows it.
     */
    PlaySongAdapter playSongAdapter;
    @Bind(R.id.play_song_container)
    RelativeLayout playSongContainer;
    @Bind(R.id.remind_txt)
    TextView remindTxt;
    //底部控制条
    @Bind(R.id.play_song_currenttime)
    TextView songCurrentTimeTxt;
    @Bind(R.id.play_song_duration)
    TextView songDurationTxt;
    @Bind(R.id.play_song_seekbar)
    SeekBar playSongSeekbar;

    @Bind(R.id.play_song_parse)
    ImageView songPraiseImg;
    @Bind(R.id.play_song_parsecount)
    TextView praiseCountTxt;

    /**
     * Login state captured in initData. onResume compares it with the state at resume time and
     * refetches song info when they differ, which picks up a login made from loginInfo.
     */
    private boolean oldLoginStatus;
    private boolean newLoginStatus;

    /**
     * Play URL of the song this screen last drew; onResume redraws only when Constants.curSong's
     * URL differs. It starts empty, so the first onResume draws the song unless that URL is itself
     * empty.
     */
    private String curSongUrl = "";
    private boolean isToLogin = false;//是否去登陆
    /**
     * Provider code taken from the album or the song in initScrollPager. It is sent with the song
     * info, favourite, praise and share requests and passed to the more page.
     */
    private String providerCode = "";
    private String albumName = "";
    /**
     * Comma-joined anchor ids built in getSongInfo and handed to the share call. It stays empty
     * until that request succeeds with a non-empty anchor list.
     */
    private String anchorpersonId = "";

    /**
     * The what code of the delayed message that turns a pager selection into playback.
     */
    private static final int MSG_PLAY_SONG = 1001;//播放加载单曲
    @Bind(R.id.play_img)
    ImageView playImg;
    @Bind(R.id.play_song_favourite)
    ImageView favouriteImg;
    @Bind(R.id.play_song_download)
    ImageView downloadImg;//下载按钮
    @Bind(R.id.play_song_download_progress)
    ProgressBar downloadProgressBar;//下载进度条
    @Bind(R.id.play_song_commentcount)
    TextView commentCountTxt;//评论数量

    /**
     * Pay and listen flags for the current song, read by every 120-second check. initData fills it
     * from Constants.curSong so the checks work before getSongInfo replaces it with the server's
     * copy.
     */
    private SongInfoBean.SongInfo curSongBean = new SongInfoBean.SongInfo();//当前单曲的具体信息

    private int lastIndex = 0;
    /**
     * Songs behind the pager. A page position is an index into this list, and the handler and the
     * previous/next buttons index it directly.
     */
    List<AlbumInfoBean.AlbumSongInfo> songList = new ArrayList<AlbumInfoBean.AlbumSongInfo>();

    //行为统计类型
    private static final String[] countTypes = {"收藏", "评论", "点赞", "下载"};
    /**
     * Created on the main thread with the activity, so its messages run there. msg.arg1 carries
     * the selected page. Playback starts only when that song's id differs from Constants.curSong,
     * so moving the pager to the song already playing, as onSongChange does, does not restart it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_SONG://监听滑动切换单曲
                    // Constants.curSong must be non-null and msg.arg1 a valid songList index when
                    // this runs.
                    if (!Constants.curSong.getId().equals(songList.get(msg.arg1).getId())) {
                        Constants.curSong = songList.get(msg.arg1);
                        lastIndex = msg.arg1;
                        MyPlayer.getInstance(SongActivity.this).mPlay(SongActivity.this, Constants.curSong, false);
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * 监听播放进度
     */
    private SeekBar.OnSeekBarChangeListener songSeekListener = new SeekBar.OnSeekBarChangeListener() {
        private boolean isFromUser = false;

        // On release the player seeks to the bar's value. Past the 120 that remindTxt gives as the
        // free preview, a paid, preview-only, undownloaded song is stopped: playback pauses, a
        // PayRemindVoiceEvent of type 1 is posted and the pay dialog opens. This happens only
        // while the player service exists and reports a state other than 1.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MyPlayer.getInstance(SongActivity.this).mSeekTo(seekBar.getProgress());
            YLog.i("progress" + "===" + seekBar.getProgress());
            if (seekBar.getProgress() >= 120) {
                //需付费才能播放
                if (curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(), curSongBean.getIsExpired()) && curSongBean.getListenType() == 1 && !PlayerUtil.isDownloaded(curSongBean.getId())) {
                    if (XlPlayerService.instance != null && XlPlayerService.instance.getState() != 1) {
                        MyPlayer.getInstance().mPause();
                        PayRemindVoiceEvent event = new PayRemindVoiceEvent();
                        event.setType(1);
                        EventBus.getDefault().post(event);
                        showPayDialog();
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // This runs for programmatic changes from onPosChange as well as for drags, so the
            // time text follows both.
            songCurrentTimeTxt.setText(TimerUtils.intToTime(progress));
            // Only drags are clamped. Dragging such a song to 300 first writes the time for 300.
            // setProgress(120) then re-enters this method with fromUser false, and the text
            // settles on the time for 120.
            if (fromUser && progress >= 120) {
                //需付费才能播放
                if (curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(), curSongBean.getIsExpired()) && curSongBean.getListenType() == 1 && !PlayerUtil.isDownloaded(curSongBean.getId())) {
                    seekBar.setProgress(120);
                }
            }
        }
    };


    /**
     * Order matters here. Views are bound before tags and listeners are set, and the seek listener
     * is attached before the saved position is replayed, so the replay also updates the time text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);

        ButterKnife.bind(this);
        initData();

        //默认是否是收藏,是否是赞，是否下载
        favouriteImg.setTag("-1");
        // Tag "-1" means the state is not known yet: favouriteSong ignores it and downloadSong
        // acts only on "0", until getSongInfo or handleTaskChangeEvent writes real values.
        // setParse flips any tag other than "0" to the unpraised icon.
        songPraiseImg.setTag("-1");
        downloadImg.setTag("-1");
        // playImg starts in the stopped state "0", so the first tap tries to start playback.
        playImg.setTag("0");

        playSongSeekbar.setOnSeekBarChangeListener(songSeekListener);
        // 初始化viewpager
        initScrollPager();

        // The saved position is replayed only when it was stored for the song that is now current,
        // so another song's progress is never shown.
        String songid = SPUtils.getInstance(this).getString("play_songid");
        if (Constants.curSong != null
                && songid != null && songid.equals(Constants.curSong.getId())) {
            onPosChange(SPUtils.getInstance(this).getInt("play_pos", 0),
                    SPUtils.getInstance(this).getInt("play_total", 0));
        }
        // Brings the download button in line with any task the download service already holds for
        // this song.
        if(DownloadService.mInstance != null
                && Constants.curSong != null
                && !TextUtils.isEmpty(Constants.curSong.getId())) {
            handleTaskChangeEvent(DownloadService.mInstance.getTask(Constants.curSong.getId()));
        }

        //试听完整首倒计时结束
        if (Constants.isStartPaySong) {
            // The flag is consumed once, and song info is refetched on the handler after a 2000 ms
            // delay.
            Constants.isStartPaySong = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSongInfo();
                }
            }, 2000);
        }
    }


    /**
     * Copies the pay flags before any request so the 120-second checks have data, and records the
     * login state that onResume compares against.
     */
    private void initData() {

        if(Constants.curSong != null) {
            curSongBean.setNeedPay(Constants.curSong.getNeedPay());
            curSongBean.setListenType(Constants.curSong.getListenType());
            curSongBean.setListenType(Constants.curSong.getListenType());
            curSongBean.setIsExpired(Constants.curSong.getIsExpired());
        }
        oldLoginStatus = Constants.isLogin && Constants.userMode != null;


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a current song there is nothing to show, so the screen closes.
        if (Constants.curSong == null || curSongUrl == null) {
            finish();
            return;
        }
        // The player tells the screen in front of a song change; a song it took up before this
        // page came to the front (the track tapped on the album page) is shown and loaded here.
        if (!curSongUrl.equals(Constants.curSong.getPlayUrl())) {
            onSongChange();
        }

        //登录状态变化后刷新单曲信息
        newLoginStatus = Constants.isLogin && Constants.userMode != null;
        // A changed login state makes the server's favourite, praise and pay fields stale, so they
        // are fetched again.
        if (oldLoginStatus != newLoginStatus) {
            getSongInfo();
            newLoginStatus = true;
            oldLoginStatus = true;
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 显示支付对话框
     */
    AlbumPayDialog dialog;

    /**
     * Needs Constants.curAlbum and shows a toast instead when it is null. onPosChange calls this
     * on every update past 120, so a new dialog is built only when none exists or the last one is
     * closed. A successful payment refetches song info, which refreshes the pay flags and the
     * remind text.
     */
    private void showPayDialog() {

        if (Constants.curAlbum == null) {
            YToast.shortToast(this,"获取专辑信息失败");
            return;
        }

        if (dialog == null || !dialog.isShowing()) {
            if ("xl".equals("fs")) {
                dialog = new AlbumPayDialog(SongActivity.this, Constants.curAlbum,
                        new AlbumPayDialog.OnPayResult() {
                            @Override
                            public void onSuccess() {
                                getSongInfo();
                            }
                        });
            } else {
                dialog = new AlbumPayDialog(SongActivity.this, Constants.curAlbum, 1,
                        new AlbumPayDialog.OnPayResult() {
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
     * 显示试听时间及付费
     */
    private void showRemindTxt() {
        // Shown only for songs that need paying and are not downloaded. The text prefers full-song
        // audition first, then the 120-second preview when listenType is 1, and otherwise the
        // pay-only message.
        if (curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(), curSongBean.getIsExpired()) && !PlayerUtil.isDownloaded(curSongBean.getId())) {
            remindTxt.setVisibility(View.VISIBLE);
            if (curSongBean.getIsAudition() == 1) {
                remindTxt.setText("免费试听整首单曲，付费购买收听更多精彩");
            } else if (curSongBean.getListenType() == 1) {
                remindTxt.setText("免费试听120秒，付费购买收听更多精彩");
            } else {
                remindTxt.setText("付费购买收听更多精彩");
            }
        } else {
            remindTxt.setVisibility(View.GONE);
        }

    }

    /**
     * 播放列表
     */
    private void initScrollPager() {

        //viewpager页面滑动
        playSongContainer.setOnTouchListener(new View.OnTouchListener() {
            // Touches anywhere on the container are forwarded to the pager, so swipes outside the
            // pager's own bounds still move it.
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });
        // The list comes from one of three sources: the current album when its column id equals
        // Constants.curColumnId, every completed download when curColumnId is "-4", or else just
        // the current song. curColumnId must be non-null for the second test.
        if (Constants.curAlbum != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            // Keeps five pages on each side of the current one alive.
            viewpager.setOffscreenPageLimit(5);
            providerCode = String.valueOf(Constants.curAlbum.getProviderCode());
            albumName = Constants.curAlbum.getColumnName();
            songList.addAll(Constants.curAlbum.getCon());
        } else if (Constants.curColumnId.equals("-4") && DownloadService.mInstance != null &&
                DownloadService.mInstance.getCompleteTasks() != null) {//下载列表
            // Each completed task becomes a song built from the task's own fields. The task's
            // describe text becomes the anchor shown under the title.
            for (int i = 0; i < DownloadService.mInstance.getCompleteTasks().size(); i++) {
                DownloadTask curTask = DownloadService.mInstance.getCompleteTasks().get(i);
                AlbumInfoBean.AlbumSongInfo tempSong = new AlbumInfoBean.AlbumSongInfo();
                tempSong.setId(curTask.getSongId());
                tempSong.setName(curTask.getName());
                tempSong.setLogoUrl(curTask.getPicUrl());
                tempSong.setPlayUrl(curTask.getPlayUrl());
                tempSong.setArtist(curTask.getColumnName());
                tempSong.setProviderName("13010");
                tempSong.setAnchorperson(curTask.getDescribe());
                songList.add(tempSong);
            }
        } else if (Constants.curSong != null) {
            // With a single song, the provider code comes from the song's provider name.
            providerCode = Constants.curSong.getProviderName();
            songList.add(Constants.curSong);
        }

        // The adapter keeps this same list, which later refreshes edit in place.
        playSongAdapter = new PlaySongAdapter(this, songList);
        viewpager.setAdapter(playSongAdapter);
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection cancels any pending play and schedules a new one 500 ms later.
                // Swiping quickly from page 2 through 3 to 4 therefore plays only page 4.
                if (mHandler.hasMessages(MSG_PLAY_SONG)) {
                    mHandler.removeMessages(MSG_PLAY_SONG);
                }

                Message msg = new Message();
                msg.what = MSG_PLAY_SONG;
                msg.arg1 = position;
                mHandler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSongChange() {

        // Runs only while the screen is active and the current song has a play URL.
        if (isActive && Constants.curSong != null &&
                Constants.curSong.getPlayUrl() != null) {

            // The logo loads into a throwaway ImageView sized to the screen width and the screen
            // height plus 50, center-cropped. On success a blurred copy goes into songBgImg 500 ms
            // later.
            YPic.with(SongActivity.this)
                    .into(new ImageView(this))
                    .resize(YPic.screenWidth, YPic.screenHeight + 50)
                    .scaleType(YPic.Scale.CENTER_CROP)
                    .listener(new YPic.listener() {
                        @Override
                        public void onSuccess(final Bitmap bitmap) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PlayUtil.blur(SongActivity.this, bitmap, songBgImg);
                                }
                            }, 500);
                        }

                        @Override
                        public void onError() {

                        }
                    })
                    .load(Constants.curSong.getLogoUrl());

            // Recorded so that onResume does not redraw the same song.
            curSongUrl = Constants.curSong.getPlayUrl();

            songNameTxt.setText(Constants.curSong.getName());
            // An empty anchor leaves the previous text, and getSongInfo may later overwrite it
            // from the anchor list.
            if (!TextUtils.isEmpty(Constants.curSong.getAnchorperson())) {
                songAnchorTxt.setText(Constants.curSong.getAnchorperson());
            }

            //判断下载状态，进度等
            if (DownloadService.mInstance != null
                    && Constants.curSong != null) {
                // Redraws the download button for the new song from its task, if the service has
                // one.
                handleTaskChangeEvent(DownloadService.mInstance.getTask(Constants.curSong.getId()));
            }


            // Decides whether songList must be rebuilt. In album mode it is replaced only when its
            // first id or its size differs from the album's, for example a list of 10 songs
            // against an album now holding 12. Outside album mode the flag is always set.
            boolean bDataChange = false;

            //列表数据是否要更新
            if (Constants.curAlbum != null && Constants.curAlbum.getCon() != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                // An empty list, or one whose first id is null, is left as it is, and the album's
                // list is taken to be non-empty here.
                if (songList.size() > 0 && songList.get(0).getId() != null) {
                    if (!songList.get(0).getId().equals(Constants.curAlbum.getCon().get(0).getId())
                            || songList.size() != Constants.curAlbum.getCon().size()) {
                        songList.clear();
                        songList.addAll(Constants.curAlbum.getCon());
                        bDataChange = true;
                    }
                }
            } else if (Constants.curSong != null) {
                bDataChange = true;
            }

            if (bDataChange) {
                // A changed list also gets the one-pixel fake drag from setViewPagerItem.
                playSongAdapter.notifyDataSetChanged();
                setViewPagerItem(true);
            } else {
                setViewPagerItem(false);
            }

            //列表位置是否要滑动
            for (int i = 0; i < songList.size(); i++) {
                // Moves the pager to the entry with the current play URL. The resulting selection
                // posts a play message, which the handler then skips because the id already
                // matches.
                if (Constants.curSong.getPlayUrl().equals(songList.get(i).getPlayUrl())) {
                    if (viewpager.getCurrentItem() != i) {
                        viewpager.setCurrentItem(i);
                    }
                }
            }
            //是否付费 是否已关注 是否赞
            getSongInfo();
        }

    }

    @Override
    public void onStateChange(int state) {

        if (isActive) {

            // Any running loading animation is cleared first, so leaving the buffering state stops
            // the spin.
            playImg.clearAnimation();

            // The tag records the button state that onClick reads: "1" for playing, "2" for
            // buffering and "0" for anything else.
            if (state == 1) {//播放
                playImg.setTag("1");
                playImg.setImageResource(R.drawable.play_song_pause);
            } else if (state == 3) {//缓冲
                // While the tag is "2", taps on the button do nothing.
                playImg.setTag("2");

                playImg.setImageResource(R.drawable.play_loading);
                Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_faster);
                playImg.startAnimation(loadingAnimation);
            } else {
                playImg.setTag("0");
                playImg.setImageResource(R.drawable.play_song_play);
            }
        }
    }

    @Override
    public void onPosChange(int position, int total) {

        if (isActive) {

            // The max and duration change only for a positive total that differs from the current
            // max, and a total of 0 keeps the old max. With a total of 300, the bar max becomes
            // 300 and the duration text shows 300 formatted by TimerUtils.
            if (total > 0 && playSongSeekbar.getMax() != total) {
                playSongSeekbar.setMax(total);
                songDurationTxt.setText(TimerUtils.intToTime(total));
            }
            // Setting progress calls the seek listener with fromUser false, so the time text
            // updates but no clamp happens.
            playSongSeekbar.setProgress(position);
            songCurrentTimeTxt.setText(TimerUtils.intToTime(position));
            if (position >= 120) {
                //需付费才能播放
                if (curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(), curSongBean.getIsExpired()) && curSongBean.getListenType() == 1 && !PlayerUtil.isDownloaded(curSongBean.getId())) {
                    // Reached on every position update past 120 for such a song; showPayDialog
                    // keeps this to a single dialog.
                    showPayDialog();
                }
            }
        }

    }


    /**
     * 更新viewpager位置
     *
     * @param isfade 是否模拟拖动刷新
     */
    public void setViewPagerItem(boolean isfade) {

        // Acts only in album mode with a current song. It searches the album's list rather than
        // songList, which lines up because songList was filled from that list.
        if (Constants.curAlbum == null || TextUtils.isEmpty(Constants.curAlbum.getColumnId()) || !Constants.curAlbum.getColumnId().equals(Constants.curColumnId) || Constants.curSong == null) {
            return;
        }

        for (int i = 0; i < Constants.curAlbum.getCon().size(); i++) {
            if (Constants.curSong.getPlayUrl().equals(Constants.curAlbum.getCon().get(i).getPlayUrl())) {
                if (viewpager.getCurrentItem() != i) {
                    viewpager.setCurrentItem(i);
                }
                // The one-pixel fake drag 800 ms later scrolls the pager, which runs the page
                // transformer over the visible pages again.
                if (isfade) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewpager.beginFakeDrag();
                            viewpager.fakeDragBy(1);
                            viewpager.endFakeDrag();
                        }
                    }, 800);
                }
                // Stops at the first song with a matching play URL.
                return;
            }
        }

    }

    /**
     * 查询当前单曲信息
     */
    private void getSongInfo() {
        // Needs Constants.curSong to be non-null. On success the server copy replaces curSongBean
        // and, once converted, Constants.curSong. The album is then reloaded in the background,
        // and the pay, download, favourite, praise, count and anchor views are redrawn from the
        // server copy.
        SongApi songApi = new SongApi();
        songApi.getSongInfo(this, Constants.curSong.getId(), providerCode, new CallBack<SongInfoBean>(this) {
            @Override
            public void onResultOk(SongInfoBean result) {
                super.onResultOk(result);

                SongInfoBean.SongInfo songInfo = result.getSongInfo();
                if (songInfo != null) {
                    curSongBean = songInfo;
                    //统一生成
                    Constants.curSong = PlayerUtil.getConvertedSong(songInfo);
                    // A song outside any album drops the cached album. That turns off album mode
                    // in the checks of onSongChange, setViewPagerItem and the favourite requests.
                    if (TextUtils.isEmpty(songInfo.getColumnId())) {
                        Constants.curAlbum = null;
                    }


                    //重新加载专辑列表
                    getSongListXQ(songInfo.getColumnId(), providerCode, Constants.albumSortType);
                    //判断是否付费
                    showRemindTxt();

                    // Without download permission the tag becomes "-1" and the button shows the
                    // clear icon, so downloadSong will neither queue the song nor open the pay
                    // dialog.
                    if (songInfo.getIfDownload() == 1 && DownloadService.mInstance != null) {
                        handleTaskChangeEvent(DownloadService.mInstance.getTask(Constants.curSong.getId()));
                    } else {
                        downloadImg.setTag("-1");
                        downloadImg.setImageResource(R.drawable.clear_search);
                    }

                    // The tags written here are what favouriteSong and setParse read to choose
                    // between adding and removing.
                    if (songInfo.getIsCollect() == 1) {
                        favouriteImg.setImageResource(R.drawable.play_song_favourite);
                        favouriteImg.setTag("1");
                    }else{
                        favouriteImg.setImageResource(R.drawable.play_song_unfavourite);
                        favouriteImg.setTag("0");
                    }

                    if (songInfo.getIsPraise() == 1) {
                        songPraiseImg.setImageResource(R.drawable.icon_praise_selected);
                        songPraiseImg.setTag("1");
                    }else{
                        songPraiseImg.setImageResource(R.drawable.icon_praise_white);
                        songPraiseImg.setTag("0");
                    }

                    // The praise and comment counts come straight from the server copy; the
                    // comment count can later be replaced by the value the comment page returns.
                    praiseCountTxt.setText(String.valueOf(songInfo.getPraiseCount()));
                    commentCountTxt.setText(String.valueOf(songInfo.getReplyNum()));


                    // Names and ids are each followed by a comma, and the last comma is cut, so
                    // anchors A and B give "A,B". Null entries are skipped.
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
                        songAnchorTxt.setText(sb.toString().substring(0, sb.length() - 1));
                    }

                    // A paid song without full audition has its time text and bar reset to zero.
                    if (PlayerUtil.isNeedPayAlbum(songInfo.getNeedPay(), songInfo.getIsExpired()) && songInfo.getIsAudition() != 1) {
                        songCurrentTimeTxt.setText("00:00");
                        playSongSeekbar.setProgress(0);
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
     * 请求专辑详情
     *
     * @param columnId 专辑id
     */
    private void getSongListXQ(String columnId, final String providerCode, int sortModel) {
        // The result only replaces Constants.curAlbum and does not rebuild the pager. That happens
        // at the next onSongChange, and showPayDialog also reads the album. A null result keeps
        // the old album.
        AlbumApi api = new AlbumApi();
        api.getAlbumInfo(this, -1, columnId, providerCode, sortModel, new CallBack<AlbumInfoBean>(this) {
            @Override
            public void onResultOk(AlbumInfoBean result) {
                super.onResultOk(result);
                if (result == null) {
                    return;
                }

                Constants.curAlbum = result;
            }
        });
    }

    /**
     * 收藏单曲,取消收藏
     */
    public void favouriteSong() {
        // Tag "0" adds the song, tag "1" removes it and any other tag does nothing. On success the
        // icon and tag flip, the user's collect count moves by one and a FavouriteEvent is posted.
        // The behaviour record is sent right after the request without waiting for its result,
        // with "3" for adding and "4" for removing.
        if (favouriteImg.getTag().equals("0")) {
            // Index 0 of countTypes is the collect label.
            doTracker(TrackerPath.WHERE, 0);
            String favoriteAlbumName = "";
            // The album name is sent only in album mode, and stays empty otherwise.
            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId() != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                favoriteAlbumName = Constants.curAlbum.getColumnName();
            }
            FavouriteApi api = new FavouriteApi();
            api.favouriteSong(this, providerCode, "", Constants.curColumnId, favoriteAlbumName, Constants.curSong.getId(), Constants.curSong.getName(), Constants.curSong.getPlayUrl(),
                    Constants.curSong.getLogoUrl(), new CallBack<BaseBean>(this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            super.onResultOk(result);
                            favouriteImg.setImageResource(R.drawable.play_song_favourite);
                            favouriteImg.setTag("1");
                            YToast.shortToast(SongActivity.this, "收藏成功");
                            Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum()+1);

                            FavouriteEvent event = new FavouriteEvent();
                            event.setFavSong(true);
                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onResultError(BaseBean result) {
                            super.onResultError(result);
                            YToast.shortToast(SongActivity.this, result.getDes());
                        }
                    });
            //记录用户行为
            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId() != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                UserBehaviourHttp.User_Single("3", Constants.curAlbum.getColumnId(), Constants.curAlbum.getColumnName(), Constants.curSong.getId(), Constants.curSong.getName());
            } else {
                UserBehaviourHttp.User_Single("3", "", "", Constants.curSong.getId(), Constants.curSong.getName());
            }
        } else if (favouriteImg.getTag().equals("1")) {
            final FavouriteApi api = new FavouriteApi();
            api.cancelFavouriteSong(this, providerCode, Constants.curSong.getId(), new CallBack<BaseBean>(this) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                    favouriteImg.setImageResource(R.drawable.play_song_unfavourite);
                    favouriteImg.setTag("0");
                    YToast.shortToast(SongActivity.this, "已取消收藏");
                    Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum()-1);
                    FavouriteEvent event = new FavouriteEvent();
                    event.setCancelFavSong(true);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onResultError(BaseBean result) {
                    super.onResultError(result);
                    YToast.shortToast(SongActivity.this, result.getDes());
                }
            });
            //记录用户行为
            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId() != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                UserBehaviourHttp.User_Single("4", Constants.curAlbum.getColumnId(), Constants.curAlbum.getColumnName(), Constants.curSong.getId(), Constants.curSong.getName());
            } else {
                UserBehaviourHttp.User_Single("4", "", "", Constants.curSong.getId(), Constants.curSong.getName());
            }
        }

    }


    /**
     * 点赞或取消点赞
     */
    public void setParse() {
        // The server toggles the praise. When rt is 1 the icon flips according to the current tag;
        // otherwise a toast names the direction that failed. The count always takes the server's
        // sum, and super.onResultOk runs last, after the views are updated.
        if (Constants.curSong != null) {
            CommentApi api = new CommentApi();
            api.sendPraise(this, Constants.curSong.getId(), "4", providerCode, "", new CallBack<PraiseBean>(SongActivity.this) {
                @Override
                public void onResultOk(PraiseBean entity) {
                    if (entity.getRt() == 1) {
                        if (songPraiseImg.getTag().equals("0")) {
                            songPraiseImg.setImageResource(R.drawable.icon_praise_selected);
                            songPraiseImg.setTag("1");
                        } else {
                            songPraiseImg.setImageResource(R.drawable.icon_praise_white);
                            songPraiseImg.setTag("0");
                        }
                    } else {
                        if (songPraiseImg.getTag().equals("0")) {
                            YToast.shortToast(SongActivity.this, "点赞失败");
                        } else {
                            YToast.shortToast(SongActivity.this, "取消点赞失败");
                        }

                    }

                    praiseCountTxt.setText(String.valueOf(entity.getSum()));
                    super.onResultOk(entity);
                }
            });
        }
    }

    /**
     * 下载通知
     * @param event 下载任务变化事件
     */
    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        // Only tasks for the current song update the button, and Constants.curSong must be
        // non-null while events arrive.
        if(event.getTask() != null && Constants.curSong.getId().equals(event.getTask().getSongId())) {
            handleTaskChangeEvent(event.getTask());
        }
    }

    /**
     * 处理下载事件
     * @param task 下载任务
     */
    private void handleTaskChangeEvent(DownloadTask task) {
        //正在下载中
        if (task != null && (task.getState() == 1 ||
                task.getState() == 2 ||
                task.getState() == 3)) {
            // States 1, 2 and 3 show the progress bar and hide the button, and state 4 shows the
            // finished icon with tag "-1". Anything else, including a null task, shows the
            // download icon with tag "0" so the next tap can queue it.
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadImg.setVisibility(View.GONE);
            downloadImg.setTag("-1");
        } else if (task != null && task.getState() == 4) {
            downloadProgressBar.setVisibility(View.GONE);
            downloadImg.setVisibility(View.VISIBLE);
            downloadImg.setTag("-1");
            downloadImg.setImageResource(R.drawable.ic_download_load_complete_white);
        } else {
            downloadProgressBar.setVisibility(View.GONE);
            downloadImg.setVisibility(View.VISIBLE);
            downloadImg.setTag("0");
            downloadImg.setImageResource(R.drawable.ic_download_white);
        }
    }



    /**
     * One handler serves every clickable id; the ViewBinder wires each id to it through the
     * debouncing listener.
     */
    @OnClick({R.id.play_song_back, R.id.play_song_more, R.id.play_song_parselayout,

            R.id.play_song_previous, R.id.play_song_next, R.id.play_song_list, R.id.play_song_favourite,
            R.id.play_song_download, R.id.play_song_share, R.id.play_song_comment, R.id.play_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_song_back://返回
                finish();
                break;
            case R.id.play_song_favourite://收藏单曲
                // Favourite, comment and praise need a login; without one, the login page opens
                // instead.
                if (UserInfo.isLogin()) {
                    favouriteSong();
                } else {
                    loginInfo();
                }
                break;
            case R.id.play_song_download://单曲下载
                downloadSong();
                break;
            case R.id.play_song_share://单曲分享
                onClickWXShare();
                break;
            case R.id.play_song_comment://评论
                if (UserInfo.isLogin()) {
                    Intent intent = new Intent(SongActivity.this, WebCommentActivity.class);
                    intent.putExtra("correlateId", Constants.curSong.getId());
                    intent.putExtra("type", "3");
                    intent.putExtra("picUrl", Constants.curSong.getLogoUrl());
                    intent.putExtra("songNameStr", Constants.curSong.getName());
                    intent.putExtra("columnNameStr", albumName);
                    intent.putExtra("timeStr", "");
                    // Request code 1563 is matched in onActivityResult to read back the new
                    // comment count.
                    startActivityForResult(intent, 1563);
                } else {
                    loginInfo();
                }

                // The tracker runs whether or not the user was logged in.
                doTracker(TrackerPath.WHERE, 1);
                break;
            case R.id.play_song_list://播放列表
                Intent intent2 = new Intent(this, SongListActivity.class);
                boolean unpurchased = false;
                if (Constants.curAlbum != null) {
                    // Tells the list page whether the album still needs buying; the flag is false
                    // when no album is loaded.
                    unpurchased = PlayerUtil.isNeedPayAlbum(Constants.curAlbum.getNeedPay(), Constants.curAlbum.getIsExpired());
                }
                intent2.putExtra("unpurchased", unpurchased);
                startActivity(intent2);
                overridePendingTransition(R.anim.in_from_bottom, 0);
                break;
            case R.id.play_song_previous://上一首
                // Wraps from the first song to the last: with 5 songs, previous on index 0 selects
                // index 4. The selection then plays through the pager's delayed message.
                int preIndex = viewpager.getCurrentItem() - 1;
                if (preIndex == -1) {
                    preIndex = songList.size() - 1;
                }
                viewpager.setCurrentItem(preIndex);
                break;
            case R.id.play_song_next://下一首
                // Wraps from the last song to the first: with 5 songs, next on index 4 selects
                // index 0.
                int nextIndex = viewpager.getCurrentItem() + 1;
                if (nextIndex == songList.size()) {
                    nextIndex = 0;
                }
                viewpager.setCurrentItem(nextIndex);
                break;
            case R.id.play_song_parselayout:
                if (UserInfo.isLogin()) {
                    setParse();
                } else {
                    loginInfo();
                }
                doTracker(TrackerPath.WHERE, 2);
                break;

            case R.id.play_img:
                // Ignored while buffering, and pauses when playing.
                if (!playImg.getTag().equals("2")) {
                    if (playImg.getTag().equals("1")) {
                        MyPlayer.getInstance(SongActivity.this).mPause();
                    } else {
                        //需付费才能播放
                        if (curSongBean != null && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(), curSongBean.getIsExpired()) && curSongBean.getIsAudition() != 1 && !PlayerUtil.isDownloaded(curSongBean.getId())) {
                            // Applies to paid, undownloaded songs without full audition. With
                            // listenType 1 the song may play, and restarts from 0 once the player
                            // is at or past 120. Other listen types open the pay dialog instead.
                            if (curSongBean.getListenType() == 1) {
                                // An empty URL in the service means nothing has been loaded yet,
                                // so the song goes through mPlay instead of play.
                                if (XlPlayerService.instance != null && XlPlayerService.instance.getCurPlayUrl().isEmpty()) {
                                    MyPlayer.getInstance(SongActivity.this).mPlay(this, Constants.curSong, false);
                                } else if (XlPlayerService.instance != null && XlPlayerService.instance.getCurrentPosition() >= 120) {
                                    MyPlayer.getInstance(SongActivity.this).mSeekTo(0);
                                    MyPlayer.getInstance(SongActivity.this).play(Constants.curSong.getPlayUrl());
                                } else {
                                    MyPlayer.getInstance(SongActivity.this).play(Constants.curSong.getPlayUrl());
                                }
                            } else {
                                showPayDialog();
                            }
                        } else {
                            // Covers every other song. mPlay is used when nothing is loaded or the
                            // song is on disk; otherwise play resumes by URL.
                            if (XlPlayerService.instance != null && XlPlayerService.instance.getCurPlayUrl().isEmpty()) {
                                MyPlayer.getInstance(SongActivity.this).mPlay(this, Constants.curSong, false);
                            } else if (PlayerUtil.isDownloaded(Constants.curSong.getId())) {
                                MyPlayer.getInstance(SongActivity.this).mPlay(this, Constants.curSong, false);
                            } else {
                                MyPlayer.getInstance(SongActivity.this).play(Constants.curSong.getPlayUrl());
                            }
                        }
                    }
                }
                break;
            case R.id.play_song_more://单曲更多
                // Opens the more page with the current song's details and album identity.
                if (curSongBean != null) {
                    Intent intent1 = new Intent(SongActivity.this, AlbumMoreActivity.class);
                    intent1.putExtra("bFromAlbum", false);
                    intent1.putExtra("providerCode", providerCode);
                    intent1.putExtra("albumId", Constants.curColumnId);//点击条目时拿得唯一标识id
                    intent1.putExtra("albumName", albumName);
                    intent1.putExtra("curSongBean", curSongBean);
                    startActivity(intent1);
                }
                break;

        }
    }

    /**
     * Nothing is queued while DownloadService.mInstance is null. A song already queued shows
     * "单曲已下载". Paid songs open the pay dialog instead of downloading, and only when the tag is
     * "0".
     */
    private void downloadSong(){
        //判断是否在下载列表
        if(curSongBean != null && DownloadService.mInstance != null
                && DownloadService.mInstance.checkInQueue(curSongBean.getId())) {
            // Any song already in the download queue is reported as downloaded, whatever its
            // progress.
            YToast.shortToast(this, "单曲已下载");
        } else {
            if(curSongBean != null
                    && PlayerUtil.isNeedPayAlbum(curSongBean.getNeedPay(), curSongBean.getIsExpired())) {
                // Paid songs open the pay dialog instead of downloading, but only while the tag is
                // "0".
                if(downloadImg.getTag().equals("0")) {
                    showPayDialog();
                }
            } else  {
                if(DownloadService.mInstance != null && downloadImg.getTag().equals("0")) {
                    DownloadTask task = new DownloadTask();
                    task.setPicUrl(curSongBean.getLogoUrl());
                    task.setColumnId(curSongBean.getColumnId());
                    task.setColumnName(curSongBean.getColumnName());
                    task.setSongId(curSongBean.getId());
                    task.setName(curSongBean.getName());
                    task.setPlayUrl(curSongBean.getPlayUrl());
                    // The describe field takes the anchor text on screen, and the
                    // completed-downloads list later shows it as the anchor.
                    task.setDescribe(songAnchorTxt.getText().toString());

                    // The new task is queued and the button is redrawn from it right away, before
                    // any TaskChangeEvent arrives.
                    DownloadService.mInstance.addToQueue(task);

                    //改变按钮状态
                    handleTaskChangeEvent(task);
                }
            }


        }
        // Tracks a download tap with countTypes index 3 on every path.
        doTracker(TrackerPath.WHERE, 3);
    }



    /**
     * 请登录
     */
    private void loginInfo() {
        // The login page opens on top. Afterwards onResume compares login states and refetches
        // song info when they changed.
        isToLogin = true;
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comment page hands the count back as a string, which is written as is.
        if (requestCode == 1563 && resultCode == RESULT_OK) {
            if (data != null) {
                String songCommentCount = data.getStringExtra("songCommentCount");
                commentCountTxt.setText(songCommentCount);
            }
        }
    }


    /**
     * 分享单曲
     */
    private synchronized void onClickWXShare() {

        // Needs both the server bean and the current song.
        if (curSongBean == null || Constants.curSong == null) {
            return;
        }


        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/single?correlateId=" + Constants.curSong.getId() + "&columnId=" + curSongBean.getColumnId() + "&providerCode=" + providerCode + "&version=3.4.6&appCode=13010";
        // The share link carries the song id, column id and provider code. Songs whose current
        // column is "-3" also carry their play URL and picture.
        if (Constants.curColumnId.equals("-3")) {
            curUrl += "&singlePlayUrl=" + Constants.curSong.getPlayUrl() + "&singlePic=" + Constants.curSong.getLogoUrl();
        }


        PlayWxShareUtil.getInstance(this).share(curUrl, Constants.curSong.getLogoUrl(), Constants.curSong.getName(), albumName, anchorpersonId, Constants.curSong.getId(), 4,
                new ShareUtil.OnPlatformClickListener() {
                    @Override
                    public void onPlatformClick() {
                        // A share action is recorded only when a platform is picked.
                        AppUserRecord.record(SongActivity.this, AppUserRecord.ActionType.SHARE, curSongBean.getId(), curSongBean.getColumnId(), AppUserRecord.ObjType.SONG);
                    }
                });
    }

    /**
     * Uploads only when where is 1 or 5, labelled with countTypes[type], so type must be 0 to 3.
     * Any other value of where sends nothing.
     */
    private void doTracker(int where, int type) {
        switch (where) {
            case 1: {
                UploadUserAction.appTracker(SongActivity.this,
                        Constants.curSong.getName(),
                        TrackerPath.PAGE_NAME, "-",
                        albumName, TrackerPath.POSITION_NAME,
                        countTypes[type]);
            }
            break;
            case 5: {
                UploadUserAction.appTracker(SongActivity.this,
                        Constants.curSong.getName(),
                        "搜索结果页", "-",
                        "-", "-",
                        countTypes[type]);
            }
            break;
        }
    }
}
