/*
 * Shows a virtual radio station's player page. It requests the station's home data using the id
 * from the launching intent. When the presenter replies through handleMessage, it fills the
 * header, builds the program/comment pager and hands the program list to PlayManager. Playback
 * feedback arrives separately: the player service pushes progress into the seek bar, and event-bus
 * subscribers for track and status changes update the play button and the seek-bar duration.
 * Likes, collects, comments and the comment popup send presenter requests whose replies
 * handleMessage routes by msg.arg1. Many actions check shortVideoHomeEntity and return until the
 * home reply has arrived.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.radio.RadioAnchorEntity;
import com.calratra.radiopeanut.mvp.modle.radio.RadioContentEntity;
import com.calratra.radiopeanut.mvp.modle.radio.VirtualRadioHomeEntity;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.fragment.VirtualRadioCommentFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.VirtualRadioMainFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.VirtualRadioSubFragment;
import com.calratra.radiopeanut.player.MusicPlayerService;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.player.playback.PlayProgressListener;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.TimeUtil;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.SignSeekBar;
import com.calratra.radiopeanut.widget.dialog.NewCommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.SpeedDialog;
import com.calratra.radiopeanut.widget.dialog.TimeSettingDialog;
import com.calratra.radiopeanut.widget.magic.SimpleSizePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

/**
 * Registered as a progress listener in initView and removed in onDestroy, so onProgressUpdate
 * reaches this screen only between those two calls.
 */
public class VirtualRadioPlayerActivity extends BaseActivity<IndexPresent> implements PlayProgressListener {

    @BindView(R.id.img_cover)
    RoundedImageView imgCover;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.v_seek_start)
    View vSeekStart;
    @BindView(R.id.v_seek_end)
    View vSeekEnd;
    @BindView(R.id.progressBar)
    SeekBar progressBar;
    @BindView(R.id.tv_player_time)
    TextView tvPlayerTime;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_comment_num2)
    TextView tvCommentNum2;
    @BindView(R.id.speedTv)
    TextView tvSpeed;
    @BindView(R.id.tv_alarm)
    TextView tvAlarm;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.v_pager)
    ViewPager vPager;
    @BindView(R.id.appbar)
    AppBarLayout appBar;
    @BindView(R.id.head_root)
    View headRoot;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.signSeekBar)
    SignSeekBar signSeekBar;
    @BindView(R.id.ll_page_bottom_total)
    View mPageBottomBar;

    /**
     * Tab titles for the pager, filled in initViewPager. The indicator adapter reads its count and
     * labels from here, so they must be set before initMagicIndicator runs.
     */
    List<String> titles;
    private RadioContentEntity contentEntity;
    /**
     * Home data of the station, set only by a successful reply to the home request. Until then it
     * is null, and the click handlers and request methods that check it return early.
     */
    private VirtualRadioHomeEntity shortVideoHomeEntity;
    /**
     * This is the index into the program list to play. It stays -1 if no entry is currently
     * playing and no entry has its playing flag set, and initPlayer then starts from the first
     * entry.
     */
    private int playingMusicPos = -1;
    /**
     * Station id taken from the launch intent. It is sent as the home request parameter, prefixed
     * to each program id to match the player's playing id, and parsed as an integer for each Music
     * entry.
     */
    private String id = "0";
    private int delayTime = 1000;
    /**
     * Set while a comment-like request is in flight and cleared when its reply arrives, so a
     * second like tap is ignored in between.
     */
    private boolean isLoad;
    /**
     * First page of comments, kept for the popup. It stays null until a list reply arrives, and
     * showPoPwindow only opens the popup once it is set.
     */
    CommentList commentList;
    /**
     * Seconds left on the sleep countdown shown in tvAlarm. The runnable in setDownTime decrements
     * it once per second.
     */
    int time2;
    private ImageManager imageManager;
    /**
     * Becomes true when initPlayer finds the player already playing one of this station's
     * programs. In that case initPlayer does not restart playback.
     */
    private boolean isPlay;
    private CommonParam commonParam;

    private ShareDialog mShareDialog;
    private NewCommentDialog mCommentDlg;
    CommonNavigatorAdapter navigatorAdapter;
    private Runnable mRunnable;
    private WeakHandler mWeakHandler;

    /**
     * Starts this screen with the station id under the "id" extra, which initData reads back.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, VirtualRadioPlayerActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Paired with removeProgressListener in onDestroy.
        MusicPlayerService.addProgressListener(this);
        return R.layout.activity_virtual_radio_player;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pads the header by the status bar height so its content sits below the status bar.
        headRoot.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        id = getIntent().getStringExtra("id");
        requestData();
        // The play button stays unclickable until the home reply or a prepared status event
        // enables it.
        imgPlay.setClickable(false);

        signSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                // No seek is made while the player reports no duration.
                if (PlayManager.getDuration() == 0){
                    return;
                }
                // The bar works in percent. For example, a release at 50 with a duration of 200000
                // seeks to 200000 * 50 / 100 = 100000.
                int i = progress * PlayManager.getDuration() / 100;
                PlayManager.seekTo(i);
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    /**
     * Builds the two pages, program and comments, from the home data. The comment page takes the
     * content id parsed as a long, so a non-numeric content id throws here. The last call fetches
     * the first comment page; its reply (arg1 29) only updates the comment count and the stored
     * list.
     */
    private void initViewPager() {
        List<BaseFragment> list = new ArrayList<>();
        list.add(VirtualRadioMainFragment.newInstance(shortVideoHomeEntity.getId()));
        list.add(VirtualRadioCommentFragment.newInstance(Long.parseLong(shortVideoHomeEntity.getContentid())));

        titles = new ArrayList<>();
        titles.add("节目");
        titles.add("评论");

        MainPagerAdapter myPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), list, titles);

        vPager.setAdapter(myPagerAdapter);
        vPager.setCurrentItem(0);

        initMagicIndicator();

        reqComments(true, 20L, true);
    }

    /**
     * Gives both titles equal weight, with a fixed-width rounded line in the app colour as the
     * indicator. Tapping a title switches the pager. Each page change animates the indicator
     * through the helper and rebuilds the titles through notifyDataSetChanged.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                int currentItem = vPager.getCurrentItem();
                SimpleSizePagerTitleView simplePagerTitleView = new SimpleSizePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setUnSelectColor("#646464");
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        vPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(PixelUtil.dp2px(20));
                indicator.setColors(getResources().getColor(R.color.app_main_color));
                indicator.setLineHeight(PixelUtil.dp2px(4));
                indicator.setRoundRadius(PixelUtil.dp2px(2));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);

        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                navigatorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates the parameter holder on first use, puts the station id in it and asks the presenter
     * for home data. The reply is handled by case 11 of handleMessage.
     */
    private void requestData() {
        if (commonParam == null) {
            commonParam = new CommonParam();
        }
        if (mPresenter == null) {
            obtainPresenter();
        }
        commonParam.put("id", id);
        mPresenter.reqVirtualRadioHome(Message.obtain(this), commonParam);

    }

    /**
     * With true, shows the program fragment in fl_content with the slide animations. With false,
     * removes the same cached fragment.
     */
    public void changePage(boolean open) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_top_in_from30, R.anim.slide_top_out_to30);
        Fragment programFragment = getProgramFragment();
        if (open) {
            transaction.replace(R.id.fl_content, programFragment);
            programFragment.setUserVisibleHint(true);
        } else {
            transaction.remove(programFragment);
        }
        transaction.commit();
    }

    private Fragment programFragment;

    /**
     * Built lazily from the home data on first call and reused afterwards, so it reflects the data
     * present at that first call.
     */
    public Fragment getProgramFragment() {
        if (programFragment == null) {
            programFragment = VirtualRadioSubFragment.getInstance(shortVideoHomeEntity);
        }
        return programFragment;
    }


    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {

    }

    int time = 0;
    List<Music> list = new ArrayList<>();

    /**
     * msg.arg1 selects which request this reply belongs to, and msg.what equal to 1001 marks
     * success. Failed replies mostly show msg.obj as a toast.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 11: // radio home data
                // These run before the success check, so the play button mirrors the player even
                // if the home request failed.
                imgPlay.setSelected(PlayManager.isPlaying());
                imgPlay.setClickable(PlayManager.isPlaying());
                if (1001 == msg.what && msg.obj instanceof VirtualRadioHomeEntity) {
                    shortVideoHomeEntity = (VirtualRadioHomeEntity) msg.obj;
                    initViewPager();
                    initUi();

                    // A countdown already running in the player is picked up and shown. Otherwise
                    // the stored countdown choice is reset to 0.
                    int aLong = PlayManager.getCountDownTime();
                    if (aLong > 0) {
                        time2 = aLong;
                        setDownTime();
                    } else {
                        SPUtils.putAnyCommit("foshan_key_choose_music_time", 0);
                    }
                }

                break;
            case 3: // like the radio
                hideLoading();
                if (1001 == msg.what) {
                    // The like state and count are toggled locally by one instead of being
                    // reloaded.
                    boolean newState = !shortVideoHomeEntity.isIsLick();
                    shortVideoHomeEntity.setIsLick(newState);
                    ivLike.setSelected(newState);
                    shortVideoHomeEntity.setLikeNum(newState ? shortVideoHomeEntity.getLikeNum() + 1 : shortVideoHomeEntity.getLikeNum() - 1);
                    CommonUtil.setTagNum(tvLikeNum, shortVideoHomeEntity.getLikeNum());
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 13: // comment sent
                hideLoading();
                if (1001 == msg.what) {
                    // The shown count is raised by one at once. A later count reply from
                    // reqComments then overwrites it with the server total.
                    setCommentNum(shortVideoHomeEntity.getCommentNum() + 1);
                    reqComments(true, 20L, true);
                    shortToast("评论成功");
                    reqComments(true, 20L, false);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 29: // comment count only
                hideLoading();
                if (1001 == msg.what) {
                    // A first-page reply clears mIsReqFirst, which lets the popup's loadMore run
                    // again.
                    mIsReqFirst = false;
                    commentList = (CommentList) msg.obj;
                    setCommentNum(commentList.total);
                }
                break;

            case 19: // comment list for the popup
                hideLoading();
                if (1001 == msg.what) {
                    CommentList data = (CommentList) msg.obj;
                    setCommentNum(data.total);
                    Log.d("comment_page", "rep:page=" + msg.arg2);
                    // Only a first-page reply replaces the stored list. Later pages are appended
                    // to the popup while it is showing and are not kept here.
                    if (mPage == 1) {
                        mIsReqFirst = false;
                        this.commentList = data;
                    }
                    if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                        commentPopWindow.setData(this.commentList);
                    } else {
                        if (commentPopWindow != null && commentPopWindow.isShowing()) {
                            commentPopWindow.addData(data);
                        }
                    }
                }
                break;
            case 7: // like a comment
                // Cleared before the success check, so a failed like also unblocks the next tap.
                isLoad = false;
                hideLoading();
                if (1001 == msg.what) {
                    if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        commentPopWindow.updateLike(commentPos);//刷新状态
                    }
                    shortToast((String) msg.obj);
                }
                break;
            case 6: // collect
                hideLoading();
                if (1001 == msg.what) {
                    // The follow flag is flipped locally, matching the inverted state
                    // requestCollect sent.
                    shortVideoHomeEntity.setIsFollow(!shortVideoHomeEntity.isIsFollow());
                    ivCollect.setSelected(shortVideoHomeEntity.isIsFollow());
                } else {
                    shortToast((String) msg.obj);
                }
                break;
        }
    }


    private boolean setDuration;

    private void initUi() {
        // The background colour string must be in a format Color.parseColor accepts, otherwise it
        // throws before the rest of the header is filled.
        int parseColor = Color.parseColor(shortVideoHomeEntity.getBackground_color());
        headRoot.setBackgroundColor(parseColor);
        appBar.setBackgroundColor(parseColor);
        if (imageManager == null) {
            imageManager = new ImageManager();
        }
        imageManager.ShowImage(shortVideoHomeEntity.getImg(), imgCover);
        tvTitle.setText(shortVideoHomeEntity.getName());
        List<RadioAnchorEntity> anchors = shortVideoHomeEntity.getAnchor();
        // The first anchor's image is the avatar, and the name line lists all anchors.
        if (CommonUtil.isNotEmpty(anchors)) {
            imageManager.showCircleImage(anchors.get(0).getImage(), imgAvatar);
            tvName.setText(getAnchorsName(anchors));
        }
        String description = shortVideoHomeEntity.getDescription();
        int scWidth = PixelUtil.getScreenWidth(VirtualRadioPlayerActivity.this);
        // The description gets the screen width less 157dp.
        int width = scWidth - PixelUtil.dp2px(157);

        int lineMaxNumber = CommonUtil.getLineMaxNumber(shortVideoHomeEntity.getDescription(), tvDescription.getPaint(), width);
        // Trims to about two lines. The padded text from createLineStr gives a full line to
        // measure against. Suppose the measured count is 20 chars for both calls and the
        // description has 40 chars: 40 > 20 - 5, so it shows the first min(40, 40) - 5 = 35 chars
        // plus "...". The empty check must stay first, because createLineStr would never grow an
        // empty string.
        if (!TextUtils.isEmpty(description) && description.length() > CommonUtil.getLineMaxNumber(createLineStr(description), tvDescription.getPaint(), width) - 5) {
            String descriptionStr = description.substring(0, Math.min(description.length(), (lineMaxNumber * 2)) - 5) + "...";
            tvDescription.setText(descriptionStr);
        } else {
            tvDescription.setText(description);
        }
        CommonUtil.setTagNum(tvLikeNum, shortVideoHomeEntity.getLikeNum());
        ivLike.setSelected(shortVideoHomeEntity.isIsLick());
        ivCollect.setSelected(shortVideoHomeEntity.isIsFollow());

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Passes the program list and station id to any main program fragment already attached.
        for (Fragment fragment : fragments) {
            if (fragment instanceof VirtualRadioMainFragment) {
                ((VirtualRadioMainFragment) fragment).setNewData(shortVideoHomeEntity.getProgram(), id);
            }
        }

        // Runs last, after the header and fragments have the data.
        initPlayer();
    }

    /**
     * Repeats the text until it is at least 50 chars long. For example, "ab" becomes 25 copies, 50
     * chars. Input that already has 50 or more chars comes back unchanged.
     */
    private String createLineStr(String s) {
        StringBuffer s0 = new StringBuffer(s);
        while (s0.length() < 50) {
            s0.append(s);
        }
        return s0.toString();
    }

    /**
     * Joins the anchor nicknames with " | ". For example, two anchors A and B give "A | B".
     */
    private String getAnchorsName(List<RadioAnchorEntity> anchors) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (RadioAnchorEntity anchor : anchors) {
            if (index++ != 0) {
                sb.append(" | ");
            }
            sb.append(anchor.getNickname());
        }
        return sb.toString();
    }

    /**
     * Matches the player's current item against this station's programs and builds the Music play
     * list. It starts playback only when nothing of this station is already playing.
     */
    private void initPlayer() {
        List<RadioContentEntity> playLists = shortVideoHomeEntity.getProgram();
        long playing_second = shortVideoHomeEntity.playing_second;//播放多少秒
        long duration_sum = shortVideoHomeEntity.duration_sum;//总时间
        // A duration_sum of 0 skips this modulo. The result is not used below.
        long mod = duration_sum == 0 ? 0 : playing_second % duration_sum;//利用取余
        if (playLists != null && playLists.size() > 0) {
            int pos = -1;
            for (RadioContentEntity entity : playLists) {
                pos++;
                // The player's playing id is the station id followed by the program id. For
                // example, station "12" and program 3 give "123".
                if (PlayManager.isPlaying() && PlayManager.getPlayingId().equals(id + entity.id)) {
                    playingMusicPos = pos;
                    imgPlay.setClickable(true);
                    isPlay = true;
                    imgPlay.setSelected(true);
                    entity.setBeSelected(true);
                } else {
                    // With no live match, an entry flagged as playing by the server sets the start
                    // position. If several are flagged, the last one wins.
                    if (entity.playing) {
                        long preSeconds = entity.playing_sec;
                        playingMusicPos = pos;
                    }
                }

                Music e = new Music();
                e.image = shortVideoHomeEntity.getImg();
                e.type = 6;
                e.id = entity.id;
                e.url = entity.getUrl();
                e.title = entity.getTitle();
                // Throws if the station id is not numeric.
                e.contentid = Integer.valueOf(id);
                // The list is a field, also used by startAtPosition for its range check, and each
                // call to initPlayer appends to it.
                list.add(e);
            }
        }
        if (list.size() > 0 && !isPlay) {
            // Falls back to the first program when neither check above found a position.
            if (playingMusicPos < 0) {
                playingMusicPos = 0;
            }
            playLists.get(playingMusicPos).setBeSelected(true);
            PlayManager.play(playingMusicPos, list, shortVideoHomeEntity.getContentid());
        }
    }

    private int seekBarProgress;

    /**
     * Shows elapsed time as currentSecond in milliseconds, formatted by TimeUtil, followed by the
     * given total.
     */
    private void setPlayerTime(int currentSecond, String allTime) {
        tvPlayerTime.setText(String.format("%s/%s", TimeUtil.getHMSTime(currentSecond * 1000), allTime));

    }

    private int currentSecond = 0;

    /**
     * Treats cost as a number of seconds. The hour part appears only when it is non-zero. For
     * example, 3725 gives "01:02:05" and 125 gives "02:05".
     */
    public String millsecondsToMinuteSecondStr(int cost) {

        int hour = cost / 60 / 60;
        int minute = cost / 60 % 60;
        int second = cost % 60;
        String minuteSecondStr = "";
        if (hour > 0) {
            if (hour < 10) {
                minuteSecondStr += "0" + hour + ":";
            } else {
                minuteSecondStr += hour + ":";
            }
        }

        if (minute < 10) {
            minuteSecondStr += "0" + minute + ":";
        } else {
            minuteSecondStr += minute + ":";
        }

        if (second < 10) {
            minuteSecondStr += "0" + second;
        } else {
            minuteSecondStr += second + "";
        }

        return minuteSecondStr;
    }

    /**
     * Drives the countdown label. With no time left it hides the label and returns. Otherwise it
     * drops any pending tick so two loops never run at once, creates the runnable once, and posts
     * it straight away.
     */
    private void setDownTime() {
        if (time2 <= 0) {
            tvAlarm.setVisibility(View.GONE);
            return;
        } else {
            tvAlarm.setVisibility(View.VISIBLE);
        }
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }

        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each run shows the remaining time, decrements it and reposts after 1000ms.
                    // For example, with 3 the label shows 00:03, 00:02 and 00:01, and the fourth
                    // run hides it. Setting time2 to 0 elsewhere ends the loop at the next run.
                    if (time2 > 0) {
                        if (tvAlarm != null) {
                            tvAlarm.setText(millsecondsToMinuteSecondStr(time2));
                        }
                        time2--;
                        mWeakHandler.postDelayed(mRunnable, 1000);
                    } else {
                        if (tvAlarm != null) {
                            tvAlarm.setVisibility(View.GONE);
                            tvAlarm.setText("");
                        }
                    }
                }
            };

        }

        if (mWeakHandler == null) {
            mWeakHandler = new WeakHandler();
        }
        mWeakHandler.post(mRunnable);
    }

    @OnClick({2131362387, 2131362566, 2131362564, 2131362565, 2131363525, 2131362632, 2131362656, 2131362631,
            2131362642, 2131363040, 2131362561, 2131363177, 2131362379})
    public void onViewClicked(View view) {
        // Taps that come too close together are dropped before any branch runs.
        if (isFastClick()) return;

        switch (view.getId()) {
            case R.id.pre_v_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                // Like img_more, this branch does nothing before the home data loads.
                if (shortVideoHomeEntity == null) {
                    return;
                }
                CommonUtil.showShareDialog(this, mShareDialog = ShareDialog.create(this), shortVideoHomeEntity.getName(), shortVideoHomeEntity.getImg(), shortVideoHomeEntity.getDescription(), shortVideoHomeEntity.getShare_url(),shortVideoHomeEntity.xcx_url);
                break;
            case R.id.img_more:
                if (shortVideoHomeEntity == null) {
                    return;
                }


                CommonUtil.showShareDialog(this,
                        mShareDialog = ShareDialog.create(this, 1,
                                shortVideoHomeEntity.isIsFollow() ? 1 : 0,
                                shortVideoHomeEntity.isIsLick() ? 1 : 0)
                        , shortVideoHomeEntity.getName(),
                        shortVideoHomeEntity.getImg(), shortVideoHomeEntity.getDescription(),
                        shortVideoHomeEntity.getShare_url(),shortVideoHomeEntity.xcx_url, this::onVirtualPlatformClick);
                break;
            case R.id.fl_alarm:
                showTimeSettingDialog();
                break;
            case R.id.img_play: // 播放音频
                // The button state is set before the toggle. The StatusChangedEvent that follows
                // sets it again from the player's reported state.
                if (PlayManager.isPause()) {
                    imgPlay.setSelected(false);
                } else {
                    imgPlay.setSelected(true);
                }
                PlayManager.playPause();
                break;
            case R.id.iv_collect://收藏
                requestCollect();
                break;
            case R.id.iv_comment://评论
                showPoPwindow();
                break;
            case R.id.iv_like:
                requestLike();
                break;
            case R.id.tv_comment:
                // Unlogged users are handled by beUnLogin, and the dialog is not shown.
                if (CommonUtil.beUnLogin(this)) return;
                showCommentDialog(0);
                break;
            // Opens the program fragment, which needs the home data.
            case R.id.fl_description://描述
                changePage(true);
                break;
        }
    }

    /**
     * Forwards the position to any attached main program fragment.
     */
    private void playAtRelatePos(int position) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof VirtualRadioMainFragment) {
                ((VirtualRadioMainFragment) fragment).playAtRelatPos(position);
            }
        }
    }

    //收藏
    private void requestCollect() {
        // Sends the opposite of the current follow flag as the wanted state. Case 6 of
        // handleMessage flips the local flag only on success.
        if (shortVideoHomeEntity == null) return;
        if (CommonUtil.beLogined(this)) {
            showLoading();
            CommonParam param = new CommonParam();
            param.put("cid", shortVideoHomeEntity.getId());
            param.put("type", TypeEnum.FavType.RADIOSTATION.getValue());
            param.put("uid", LoginManager.getInstance().getUser().id);
            mPresenter.onFollowClick(Message.obtain(this, 6), param, !shortVideoHomeEntity.isIsFollow());
        }
    }

    //倒计时
    private void showTimeSettingDialog() {
        // Presents the sleep-timer dialog and applies the chosen value in its callback.
        TimeSettingDialog timeSettingDialog = TimeSettingDialog.create(this);
        timeSettingDialog.setOnClickSettingTimeListener(new TimeSettingDialog.OnClickSettingTimeListener() {
            @Override
            public void onClick(int time) {
                // The choice is saved before it is applied. A value of 0 stops the on-screen
                // countdown and cancels the player countdown.
                SPUtils.putAnyCommit("foshan_key_choose_music_time", time);
                if (time != 0) {
                    PlayManager.setCountDownTime(time);
                    time2 = time;
                    setDownTime();
                } else {
                    time2 = 0;
                    PlayManager.setCountDownTime(0);
                    tvAlarm.setText("");
                }
            }
        });
        timeSettingDialog.show();
    }


    //倍速
    private void showSpeedDialog() {
        SpeedDialog speedDialog = SpeedDialog.create(this);
        speedDialog.setOnClickSettingSpeedListener(new SpeedDialog.OnClickSettingSpeedListener() {
            @Override
            public void onClick(float speed) {
                // The speed is saved, applied to the player and shown as, for example, "1.5x" for
                // 1.5.
                SPUtils.putAnyCommit("foshan_key_speed_music", speed);
                PlayManager.setSpeed(speed);
                tvSpeed.setText(String.format("%sx", speed));
            }
        });
        speedDialog.show();
    }

    /**
     * Handles the extra actions of the share dialog opened from img_more, which is only reachable
     * once the home data exists. Unknown codes are ignored.
     */
    private void onVirtualPlatformClick(String code) {
        switch (code) {
            case "collect":
                requestCollect();
                break;
            case "time":
                showTimeSettingDialog();
                break;
            case "like":
                requestLike();
                break;
            case "speed":
                showSpeedDialog();
                break;
            case "report":
                ReportActivity.launch(this, 11, "" + shortVideoHomeEntity.getId());
                break;
        }
    }

    private void requestLike() {
        // A like needs a logged-in user and loaded home data with a non-zero id. The reply lands
        // in case 3.
        if (CommonUtil.beUnLogin(this)) return;
        if (shortVideoHomeEntity == null || shortVideoHomeEntity.getId() == 0) return;
        showLoading();
        mPresenter.addLikeForType(Message.obtain(this), shortVideoHomeEntity.getId(), TypeEnum.LikeType.VIRTUALRADIO);
    }

    private boolean nowState;

    /**
     * Called on a track change and when listening starts. It resets the elapsed second count and
     * arms setDuration, so the next playing status event passes the new track's duration to the
     * seek bar. It also asks the program fragment to reselect its row.
     */
    @Subscriber
    public void onEvent(MetaChangedEvent event) {//切歌和刚开始监听的
        currentSecond = 0;

        setDuration = true;

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof VirtualRadioMainFragment) {
                ((VirtualRadioMainFragment) fragment).selectAtPositon();
            }
        }
    }

    @Subscriber
    public void onEvent(StatusChangedEvent event) {// 播放器的状态
        // Events that do not change the playing state are dropped, including a prepared event that
        // arrives while the state stays the same.
        if (nowState == event.isPlaying()){
            return;
        }
        if (event.isPrepared()) {
            imgPlay.setClickable(true);
        }

        imgPlay.setSelected(event.isPlaying());
        if (event.isPlaying()) { //开始播放
            // The duration is set once per track: only while setDuration is armed and the player
            // reports a non-zero duration.
            if (PlayManager.getDuration() != 0) {
                if (setDuration) {
                    setDuration = false;
                    signSeekBar.setDuration(PlayManager.getDuration());
                }
            }
        }

        nowState = event.isPlaying();
    }


    @Override
    public void onProgressUpdate(long progress, long duration) {
        // Converts to percent for the bar. For example, 30000 of 120000 gives 25.0, and the raw
        // progress is passed along as well.
        float f = progress * 100.0f / duration;//进度条
        signSeekBar.setProgress(f, (int) progress);
    }

    /**
     * Plays only an index inside the current play list. Whatever the index, the program fragment
     * is asked to update its selection.
     */
    private void startAtPosition(int position) {
        if (position < list.size() && position >= 0) {
            PlayManager.play(position);
            currentSecond = 0;
            imgPlay.setSelected(true);
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof VirtualRadioMainFragment) {
                ((VirtualRadioMainFragment) fragment).selectAtPositon();
            }
        }
    }

    /**
     * Calls playPause only when the player is paused, so it resumes playback then and does nothing
     * otherwise.
     */
    public void requestPause() {
        if (PlayManager.isPause()) {
            PlayManager.playPause();
        }
    }

    /**
     * Needs loaded home data. It updates the stored count and both count labels.
     */
    public void setCommentNum(long commentNum) {
        shortVideoHomeEntity.setCommentNum(commentNum);
        CommonUtil.setTagNum(tvCommentNum, commentNum);
        CommonUtil.setTagNum(tvCommentNum2, commentNum);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        MusicPlayerService.removeProgressListener(this);
        super.onDestroy();
    }

    /**
     * The dialog and its listener are created once and reused. A replyId of 0 posts a top-level
     * comment, and a comment id posts a reply. The send is tagged arg1 13 and carries the station
     * id as bsid.
     */
    private void showCommentDialog(long replyId) {
        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(this);
            mCommentDlg.setActivity(this);
            mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
                @Override
                public void onComment(CommonParam param) {
                    Message msg = Message.obtain(VirtualRadioPlayerActivity.this);
                    msg.arg1 = 13;
                    showLoading();
                    param.put("bsid", shortVideoHomeEntity.getId());
                    mPresenter.sendComment(msg, param);
                }
            });
        }
        mCommentDlg.show(Long.parseLong(shortVideoHomeEntity.getContentid()), null, replyId, TypeEnum.ReplyType.ARTICAL);
    }


    /**
     * Index of the comment whose like is in flight, used to refresh that row when the reply comes.
     */
    private int commentPos;
    private CommentPopWindow commentPopWindow;

    private void showPoPwindow() {
        if (shortVideoHomeEntity == null) {
            return;
        }
        // Without a stored list, this only requests the first page, with a case 19 reply. The
        // popup does not open on this call; a later tap finds the list and opens it.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20L, false);
            return;
        }

        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, null);
        }

        // The listener is set again each time the popup is shown. Reply and bottom actions ask for
        // login first and then open the comment dialog.
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                if (LoginManager.getInstance().isLoginValid()) {
                    showCommentDialog(comment.id);
                } else {
                    LoginActivity.launch(VirtualRadioPlayerActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(comment.id);
                        }
                    });
                }
            }

            @Override
            public void onBottomClick() {
                if (LoginManager.getInstance().isLoginValid()) {
                    showCommentDialog(0);
                } else {
                    LoginActivity.launch(VirtualRadioPlayerActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(0);
                        }
                    });
                }
            }


            @Override
            public void loadMore() {
                // Paging waits until the first-page reply has cleared mIsReqFirst.
                if (mIsReqFirst) return;
                mPage++;
                reqComments(false, 20L, false);
            }

            @Override
            public void like(int Pos, int id) {//评论点赞
                // Only one comment-like request runs at a time. Its reply, in case 7, clears
                // isLoad and refreshes the row at commentPos.
                if (isLoad) {
                    return;
                }
                if (shortVideoHomeEntity == null) {
                    return;
                }
                showLoading("处理中...");
                commentPos = Pos;
                isLoad = true;
                CommonParam param = new CommonParam();
                param.put("cid", id);
                param.put("type", 3);
                mPresenter.addLikeComment(Message.obtain(VirtualRadioPlayerActivity.this), param);
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1, and the case 19 reply then replaces the popup
                // data.
                mPage = 1;
                reqComments(true, 20L, false);
            }
        });
        commentPopWindow.setData(commentList);
        commentPopWindow.showAtLocation(mPageBottomBar, Gravity.BOTTOM, 0, 0);
        // Dims the window while the popup is open. The dismiss listener restores full opacity.
        bgAlpha(0.6f);
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

    }

    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Next comment page for popup paging. loadMore raises it, and refresh or any isOnce request
     * resets it to 1.
     */
    private int mPage = 1;
    /**
     * True while a first-page request is pending. It blocks loadMore and non-isOnce requests until
     * a reply in case 19 or 29 clears it.
     */
    private boolean mIsReqFirst;

    /**
     * isOnce forces page 1. isShowing picks the reply branch: true goes to case 29 (count and
     * stored list), false to case 19 (popup data). For example, loadMore on page 1 raises mPage to
     * 2 and sends page "2" without setting mIsReqFirst.
     */
    private void reqComments(boolean isOnce, long pcount, boolean isShowing) {
        if (shortVideoHomeEntity == null) return;
        // A paged request is skipped while a first-page request is still pending.
        if (isOnce == false && mIsReqFirst) return;
        if (isOnce || mPage == 1) {
            mIsReqFirst = true;
        }
        CommonParam parma = new CommonParam();
        parma.put("cid", "" + shortVideoHomeEntity.getContentid());
        if (isOnce) {
            mPage = 1;
            parma.put("page", "1");
        } else {
            parma.put("page", "" + mPage);
        }
        parma.put("type", "" + TypeEnum.ReplyType.ARTICAL.getValue());
        parma.put("pcount", "" + pcount);
        Message message = Message.obtain(VirtualRadioPlayerActivity.this);
        message.arg1 = (isShowing ? 29 : 19);
        Log.d("comment_page", "rep:page=" + message.arg2);
        mPresenter.getCommentList(message, parma);
    }

}
