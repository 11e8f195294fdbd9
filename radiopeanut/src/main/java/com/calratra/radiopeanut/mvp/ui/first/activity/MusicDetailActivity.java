/*
 * Shows one audio item in its album, plays it through PlayManager, and keeps the header controls
 * (play buttons, two seek bars, download icon, speed and sleep-timer labels, anchor list, ad
 * pager) in step with playback. initData reads the album id and item id from the Intent, then
 * either asks the presenter for details or, offline, plays a downloaded Progress record. Every
 * presenter reply comes back into handleMessage and is routed by msg.arg1: 100 detail, 101/102
 * subscribe, 103/104 follow, 111–113 live room, 10 purchase, 114 popup playlist page. Playback
 * state arrives through onProgressUpdate and the StatusChangedEvent and MetaChangedEvent
 * subscribers; both subscribers return early while isStop is set, which happens between onStop and
 * onResume. Fields are shared across these paths: id is rewritten when the track changes,
 * refreshMusic marks a partial reload, and firstLoad, setDuration, inSeek and isFirst gate the
 * seek bar updates.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;

import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.WhiteLoadMoreView;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.UserAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPreviewActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.player.MusicPlayerService;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.player.playback.PlayProgressListener;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.util.download.DownloadTask;
import com.calratra.radiopeanut.util.download.GetRequest;
import com.calratra.radiopeanut.util.download.task.BaseDownloadListener;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.MusicListPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.SignSeekBar;
import com.calratra.radiopeanut.widget.dialog.BuyDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.SpeedDialog;
import com.calratra.radiopeanut.widget.dialog.TimeSettingDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.simple.eventbus.Subscriber;

/**
 * The activity is itself the listener for recommend-list load-more, header clicks, player
 * progress, the playlist popup, anchor follow buttons and the seek bars. It hooks itself up in
 * initView, initData, initHeader, setHeader and setColor; setColor attaches the seek bar listener
 * only to the bar that is visible.
 */
public class MusicDetailActivity extends CommonBottomActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, PlayProgressListener, MusicListPopWindow.MusicItemListener, BaseQuickAdapter.OnItemChildClickListener, SignSeekBar.OnProgressChangedListener {

    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.moreImg)
    ImageView moreImg;
    /**
     * Hosts the header built by initHeader, with the recommend list below it.
     */
    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    /**
     * Null until the first arg1 100 reply, and many handlers return early while it is null. Its
     * audio field is replaced whenever the track changes: on MetaChangedEvent, on a popup item
     * click, and on a partial reload.
     */
    MusicDetail musicDetail;
    private VertMusicAdapter adapter;
    TextView viewsTv;
    TextView titleTv;
    View userLayout;
    View advLayout;
    MagicIndicator indicator;
    AutoScrollViewPager autoVp;
    /**
     * Holds the popup playlist entries, filled page by page from arg1 114 replies. initData
     * creates it only after the album id check passes.
     */
    private ArrayList<Music> musicList;
    /**
     * Download record for the current audio url. The download icon's state and its click handler
     * both branch on it.
     */
    Progress progress;
    /**
     * Set together with bsType when an ad's live entry is clicked. Read again when the arg1 113
     * reply enters the room.
     */
    private int bsId;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(10);
    /**
     * The id argument becomes albumId (extra_id), and type becomes the id field
     * (intent_extra_type). An empty or absent type puts the screen in single-audio mode.
     */
    public static void launchActivity(Context from, String id, String type, int orderid) {
        Intent intent = new Intent(from, MusicDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("intent_extra_type", type);
        intent.putExtra("extra_orderid", orderid);
        from.startActivity(intent);
    }
    /**
     * Without a type extra, the id field stays empty and the screen runs in single-audio mode: no
     * prev/next buttons and no playlist button.
     */
    public static void launchActivity(Context from, String id) {
        Intent intent = new Intent(from, MusicDetailActivity.class);
        intent.putExtra("extra_id", id);
        from.startActivity(intent);
    }
    @Override
    public int initView(final Bundle savedInstanceState) {
        // Registered here and removed in onDestroy. Its callbacks touch img and rotateAnimation,
        // which initHeader creates.
        MusicPlayerService.addProgressListener(this);
        return R.layout.activity_music_detail;
    }
    private MusicListPopWindow listPopWindow;
    private boolean showPop;
    /**
     * Opens the playlist popup once entries exist. With an empty list it fetches page 1 and sets
     * showPop, so the arg1 114 reply calls back here to open it.
     */
    private void showMusicPoPwindow() {
        if(musicDetail==null) return;
        if (musicList != null && musicList.size() > 0) {
            if (listPopWindow == null) {
                listPopWindow = new MusicListPopWindow(this);
            }
            // The listener and data are set again on every open, so a reused popup shows the
            // current sort and list.
            listPopWindow.setMusicItemListener(this);
            listPopWindow.setData(musicDetail, sort);
            listPopWindow.setData(musicList);

            // Shown at the bottom over the list. bgAlpha(0.6f) dims the screen, and the dismiss
            // listener sets it back to 1.
            listPopWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
            listPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
        } else {
            showPop = true;
            popPage = 1;
            loadPopData();
        }
    }

    @Override
    public void onRefreshList() {
        popPage = 1;
        loadPopData();
    }

    /**
     * Requests an album page keyed by the id field and mListPage, tagged arg1 106, with sort fixed
     * at 0.
     */
    private void loadListData() {
        Message message = Message.obtain(this);
        message.arg1 = 106;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("page", mListPage);
        param.put("sort", 0);
        mPresenter.getMusicAlbumDetail(message, param);
    }

    /**
     * Purchase request tagged arg1 10. Its reply reloads page 1 and broadcasts tag "45".
     */
    private void buy() {
        Message message = Message.obtain(this);
        message.arg1 = 10;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("money", musicDetail.money);
        mPresenter.buyMusicAlbum(message, param);
    }

    /**
     * The dialog appears only when all four checks hold. For example, is_vip 1, member_vip 0,
     * user_audio 0 and is_audition 0 show it, while is_audition 1 (a free preview) skips it.
     */
    private void showBuy() {
        if (musicDetail.is_vip == 1 && musicDetail.member_vip != 1 && musicDetail.user_audio != 1 && musicDetail.audio.is_audition != 1) {
            BuyDialog dialog = BuyDialog.create(this);
            // albumId goes through Long.valueOf, so it must be numeric, as it is in every case
            // initData lets through.
            dialog.initData(musicDetail.title, musicDetail.id + "", "音频", musicDetail.user.nickname, musicDetail.user.id, "", musicDetail.image, musicDetail.title, musicDetail.money, Long.valueOf(albumId));
            dialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                @Override
                public void onBuy() {
                    buy();
                }

                @Override
                public void onOpenVip() {
                }
            });
            dialog.show();
        }
    }

    /**
     * A logged-in user goes on to the purchase check. A logged-out user sees a tip only for VIP
     * content, and that dialog's onCancle callback, not onSure, opens the login screen.
     */
    private void isVip() {
        if (LoginManager.getInstance().isLoginValid()) {
            showBuy();
        } else {
            if (musicDetail.is_vip == 1) {
                TipsDialog dialog = new TipsDialog.Builder(this)
                        .setContent("此内容为VIP专享，请先登录。")
                        .setCancleText("确认")
                        .setConfirmText("取消")
                        .build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onCancle() {
                        LoginActivity.launch(MusicDetailActivity.this);
                    }

                    @Override
                    public void onSure() {

                    }
                });
                dialog.show();
            }
        }
    }

    private void trackPlayPage(MusicDetail musicDetail) {
        // An empty id means single-audio mode. That choice selects which of the two content type
        // labels goes to the tracker.
        String contentType = TextUtils.isEmpty(id) ? "单音频" : "专辑视频";
        AliQtTracker.trackPlayPage((String) TinyPref.getInstance().getString("pre_last_activity"),
                id, musicDetail.title,
                musicDetail.audio.id + "", musicDetail.audio.title, contentType, TinyPref.getInstance().getString("pre_homepage_top_tab_click_lv2"));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 1001 marks a successful reply. Anything else falls to the last branch, which hides
        // loading and clears isLoading so an ad live click can start again.
        if (msg.what == 1001) {
            if (msg.arg1 == 100) {
                // Detail replies that arrive while the screen is stopped are dropped, so no views
                // change in the background.
                if (isStop) {
                    return;
                }
                // Partial reload: refreshMusic is set by onResume and by setHeader(Music) when the
                // player moved to another item. It keeps the album-level fields of musicDetail and
                // swaps in only the new audio, image, subtitle and mini-program url.
                if (refreshMusic && musicDetail != null) {
                    refreshMusic = false;
                    MusicDetail musicDetail2 = (MusicDetail) msg.obj;
                    // refreshMusic is already cleared at this point, so an empty reply ends the
                    // partial reload without retrying it.
                    if(musicDetail2 ==null || musicDetail2.audio==null)return;
                    trackPlayPage(musicDetail2);
                    Log.i("LV2",TinyPref.getInstance().getString("pre_homepage_top_tab_click_lv2"));
                    musicDetail.desc = musicDetail2.audio.title;
                    musicDetail.audio_image = musicDetail2.audio_image;
                    // Uses the id from before the update, because id is only rewritten from the
                    // new audio two steps later.
                    musicDetail2.id = Long.valueOf(id);
                    musicDetail.audio = musicDetail2.audio;
                    musicDetail.subtitle = musicDetail2.subtitle;
                    musicDetail.xcx_url = musicDetail2.xcx_url;
                    if (TextUtils.isEmpty(musicDetail2.audio_image)) {
                        musicDetail.audio.image = musicDetail.image;
                    } else {
                        musicDetail.audio.image = musicDetail2.audio_image;
                    }
                    // albumId, id and collectId now point at the newly loaded item. Later play,
                    // like and collect actions use these values.
                    albumId = musicDetail2.audio.contentid + "";
                    id = musicDetail.audio.id + "";

                    collectId = (int) musicDetail2.audio.id;
                    // Only the base detail and the ad/download area are refreshed here. The full
                    // setHeader is not run again, so the anchor list and click handlers stay as
                    // they were.
                    setDetail(musicDetail2);
                    setAdvLayout(musicDetail2);
                    // Icon state follows the stored download status. Status 5 shows the finished
                    // icon with its tint cleared, status 4 shows the plain download icon, any
                    // other status attaches a listener to the running task, and no record shows
                    // the not-downloaded icon.
                    progress = DownloadManager.getInstance().get(musicDetail2.audio.url);
                    if (progress != null) {
                        if (progress.status == 5) {
                            downImg.setColorFilter(0);
                            downImg.setImageResource(R.mipmap.icon_dwon_detail);
                        } else if (progress.status == 4) {
                            downImg.setImageResource(R.mipmap.icon_down);
                        } else {
                            BaseDownloadManager.getInstance().getTask(musicDetail.audio.url).register(new DetailDownloadListener(downImg));
                        }
                    } else {
                        downImg.setImageResource(R.mipmap.icon_undown);
                    }
                    imageManager.ShowImage(musicDetail.audio.image, showImg);
                    isVip();
                    return;
                }
                // Full load path: leaves the loading state and, for page 1, rebuilds the whole
                // screen from the reply.
                stateMain();
                // onLoadMoreRequested raises mPage. Replies for later pages skip this block, so
                // they change nothing beyond stateMain.
                if (mPage == 1) {
                    musicDetail = (MusicDetail) msg.obj;
                    // A missing audio is replaced with an empty Music so that the field accesses
                    // below still work; a toast tells the user.
                    if (musicDetail.audio == null) {
                        musicDetail.audio = new Music();
                        shortToast("音频为空～");
                    }
                    trackPlayPage(musicDetail);
                    musicDetail.desc = musicDetail.audio.title;
                    if (musicDetail.color_type == 7) {
                        musicDetail.color = "#FFFFFF";
                    }
                    // Captured before the play decisions below, which compare it with contentid
                    // followed by id.
                    String playId = PlayManager.getPlayingId();
                    // The saved speed is applied before playback starts and defaults to 1.0. The
                    // label appears only when the speed differs, so 1.5 shows "1.5x".
                    float speed = SPUtils.getAnyByKey("foshan_key_speed_music", 1.0f);
                    PlayManager.setSpeed(speed);
                    if (speed != 1.0f) {
                        speedTv.setVisibility(View.VISIBLE);
                        speedTv.setText(speed + "x");
                    }
                    // Color.parseColor cannot take an empty string, so an unset color falls back
                    // to white. White also selects the light theme in setColor and setHeader.
                    if (TextUtils.isEmpty(musicDetail.color)) {
                        musicDetail.color = "#FFFFFF";
                    }
                    setColor(musicDetail.color);
                    rootView.setBackgroundColor(Color.parseColor(musicDetail.color));
                    setColor(musicDetail.color);
                    rootView.setBackgroundColor(Color.parseColor(musicDetail.color));
                    progress = DownloadManager.getInstance().get(musicDetail.audio.url);
                    if (progress != null) {
                        if (progress.status == 5) {
                            downImg.setColorFilter(0);
                            downImg.setImageResource(R.mipmap.icon_dwon_detail);
                        } else if (progress.status == 4) {
                            downImg.setImageResource(R.mipmap.icon_down);
                        } else {
                            BaseDownloadManager.getInstance().getTask(musicDetail.audio.url).register(new DetailDownloadListener(downImg));
                        }
                    } else {
                        downImg.setImageResource(R.mipmap.icon_undown);
                    }
                    // Remembered as the target for collect actions in the base class.
                    collectId = (int) musicDetail.audio.id;
                    //id为空 传专辑id 取单音频收藏接口
                    if (!TextUtils.isEmpty(id)) {
                        musicDetail.audio.type = 4;
                        contentId = albumId;
                        likeType = 23;
                        collectType = 51;
                        addShare = 100;
                        shareType = 100;
                        musicDetail.id = Long.valueOf(id);
                        musicDetail.audio.albumName = musicDetail.title;
                    } else {
                        collectType = 15;
                        musicDetail.id = Long.valueOf(albumId);
                        musicDetail.audio.id = musicDetail.audio.contentid;
                        musicDetail.audio.contentid = -1;
                        musicDetail.audio.type = 1;
                        musicDetail.audio.title = musicDetail.title;
                        musicDetail.audio.albumName = musicDetail.id + "";
                        musicDetail.audio.views = musicDetail.views;
                        musicDetail.singleAudio=1;
                    }
                    if (!TextUtils.isEmpty(musicDetail.audio_image)) {
                        musicDetail.audio.image = musicDetail.audio_image;
                    } else {
                        musicDetail.audio.image = musicDetail.image;
                    }
                    musicDetail.audio.creat_time = musicDetail.image;
                    // Catches the -1 set just above, and any other id below 1.
                    if (musicDetail.audio.contentid < 1) {
                        musicDetail.audio.audioType = 1;
                    }
                    // If a type 3 item is playing, a stop event is tracked before this page takes
                    // over the player.
                    if (PlayManager.isPlaying()) {
                        Music music = PlayManager.getPlayingMusic();
                        if (music.type == 3) {
                            BytedanceTrackerUtil.zbDianTaiStop("系统自动停止");
                        }
                    }
                    BytedanceTrackerUtil.switchYinPin(musicDetail);
                    // When the player already holds this item, a paused player with duration 0 is
                    // started again. Otherwise it is resumed if paused and the bars get the known
                    // duration. firstLoad is set before every playOnline so the MetaChangedEvent
                    // that follows does not trigger another header reload.
                    if (playId.equals(musicDetail.audio.contentid + "" + musicDetail.audio.id)) {
                        if (PlayManager.getDuration() == 0 && PlayManager.isPause()) {
                            firstLoad = true;
                            PlayManager.playOnline(musicDetail.audio);
                        } else {
                            Log.e("tag", "--------------------pos 1 " + PlayManager.getDuration());
                            if (PlayManager.isPause()) {
                                PlayManager.playPause();
                            }
                            signSeekBar.setDuration(PlayManager.getDuration());
                            signSeekBar1.setDuration(PlayManager.getDuration());
                        }
                    } else {
                        firstLoad = true;
                        PlayManager.playOnline(musicDetail.audio);
                    }
                    // Shown as playing right away, because every branch above starts or resumes
                    // playback.
                    playIcon1.setImageResource(R.mipmap.icon_pause_new);
                    setBaseDetail(musicDetail);
                    setHeader(musicDetail);
                    // The recommend list arrives whole with the detail, so load-more is closed at
                    // once.
                    adapter.setNewData(musicDetail.recommend);
                    adapter.loadMoreEnd();
                    if (musicDetail.recommend != null && musicDetail.recommend.size() > 0) {
                        tip1.setVisibility(View.VISIBLE);
                    } else {
                        tip1.setVisibility(View.GONE);
                    }
                    // Runs last so the purchase or login prompt opens over a fully built screen.
                    isVip();
                }

            } else if (msg.arg1 == 101) {
                // Subscription added. Other screens get "1" on tag "15"; the follow flag and icon
                // flip; tracker errors are swallowed so they cannot affect the UI update.
                EventBusManager.getInstance().post("1", "15");
                follow = 1;
                attentionTv.setImageResource(R.mipmap.icon_hadsub);
                try {
                    AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), String.valueOf(musicDetail.audio.id), musicDetail.audio.title, String.valueOf(musicDetail.audio.contentid), musicDetail.audio.albumName, AliTrackerHelper.getSubContentType(1));
                } catch (Exception e) {
                }
            } else if (msg.arg1 == 102) {
                EventBusManager.getInstance().post("0", "15");
                follow = 0;
                attentionTv.setImageResource(R.mipmap.icon_unsub);
            } else if (msg.arg1 == 103 || msg.arg1 == 104) {
                // Reply to an anchor follow or unfollow. position was stored by onItemChildClick,
                // and the local is_follow flag is toggled instead of reloading the list.
                EventBusManager.getInstance().post("" + position, "12");
                UserBean user = userAdapter.getItem(position);
                if (user.is_follow == 1) {
                    user.is_follow = 0;
                } else {
                    user.is_follow = 1;
                }
                userAdapter.notifyItemChanged(position);
            } else if (msg.arg1 == 111) {
                // Preview state reply for an ad live entry. A positive live_id with state 1 enters
                // the room directly; every other case opens the preview screen. live_id must parse
                // as an integer.
                hideLoading();
                isLoading = false;
                PreviewData data = (PreviewData) msg.obj;
                if (Integer.valueOf(data.live_id) > 0) {
                    if (data.state == 1) {
                        reqRoomData(data.live_id);
                        return;
                    }

                }

                YDZBPreviewActivity.launch(MusicDetailActivity.this, data.uid_info.getNickname(), data.uid_info.getImage(), data.uid_info.isIs_follow(), data.uid_info.getId(), data.uid_info.getGender(), data.title, data.notice_content, data.background, data.kaibo_time, -1, data.share_image, data.share_url, data.xcx_url);

            } else if (msg.arg1 == 112) {//获取上一场直播信息
                NextLive data = (NextLive) msg.obj;
                // A positive live id enters that room. Otherwise playback is paused and loading
                // ends with a toast.
                if (Integer.valueOf(data.live_id) > 0) {//存在直播
                    reqRoomData(data.live_id);
                } else {
                    if (PlayManager.isPlaying()) {
                        PlayManager.playPause();
                    }
                    hideLoading();
                    isLoading = false;
                    ArtUtils.makeText(this, "暂无直播");
                }
            } else if (msg.arg1 == 113) {
                // Enters the room with the bsType and bsId saved by the ad click, then allows the
                // next click.
                CardManager.enterRoom(this, (EnterLiveInfo) msg.obj, bsType, bsId);
                isLoading = false;
            } else if (msg.arg1 == 10) {
                // After a purchase the detail is reloaded from page 1. The tag "45" broadcast also
                // reaches this activity's own onEvent1, which reloads the popup page.
                refresh();
                EventBusManager.getInstance().post("45", "45");
            } else if (msg.arg1 == 114) {
                MusicAlbumDetail albumDetail = (MusicAlbumDetail) msg.obj;
                // Page 1 replaces the list. When showPop was set, the popup opens now; if extend
                // came back empty, showMusicPoPwindow requests again, but showPop is cleared right
                // after, so a second empty reply does not reopen it.
                if (popPage == 1) {
                    musicList.clear();
                    if (albumDetail.extend != null && albumDetail.extend.size() > 0) {
                        musicList.addAll(albumDetail.extend);
                    }
                    if (showPop) {
                        showMusicPoPwindow();
                        showPop = false;
                    } else {
                        if (listPopWindow != null && listPopWindow.isShowing()) {
                            listPopWindow.setData(albumDetail.extend);
                        }
                    }
                } else {
                    // Later pages are appended both to the open popup and to musicList.
                    if (listPopWindow != null && listPopWindow.isShowing()) {
                        listPopWindow.addData(albumDetail.extend);
                    }
                    if (albumDetail.extend != null) {
                        musicList.addAll(albumDetail.extend);
                    }
                }
            }

        } else {
            hideLoading();
            isLoading = false;
        }
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Tracking is attached before the first load so the page source is known when replies are
        // tracked.
        TrackParamUtil.setTrackNode(this, mPageParams);
        stateLoading();
        contentType = 2;
        albumId = getIntent().getStringExtra("extra_id");
        // Nothing can load without an album id; an empty id or "0" closes the screen before any
        // field below is set.
        if (TextUtils.isEmpty(albumId) || albumId.equals("0")) {
            MusicDetailActivity.this.finish();
            return;
        }
        musicList = new ArrayList<>();
        // Must be set before initHeader runs, because the header hides the playlist controls when
        // id is empty.
        id = getIntent().getStringExtra("intent_extra_type");
        // The stored playlist order for this album. loadPopData sends it and sortChange replaces
        // it.
        sort = DaoUtils.getDbCardManager().getOrder(albumId);
        mPage = 1;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VertMusicAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new WhiteLoadMoreView());
        // The header is added before load-more is attached, and all header view fields are
        // assigned here, before any reply can reach them.
        adapter.addHeaderView(initHeader());
        adapter.setOnLoadMoreListener(this, recyclerView);

        if (NetworkUtil.isConnected()) {
            loadData();
        } else {
            Progress progress;
            // Offline, the downloaded record is found by "-1" and albumId in single-audio mode, or
            // by albumId and id in album mode, matching the ids set on the online path.
            if (TextUtils.isEmpty(id)) {
                progress = DownloadManager.getInstance().get("-1", albumId);
            } else {
                progress = DownloadManager.getInstance().get(albumId, id);
            }
            if (progress != null) {
                stateMain();
                Music music = AppUtil.copyMusic(progress);
                // Same contentid-then-id form the player uses, so it can be compared with
                // getPlayingId.
                String palyId = "" + music.contentid + music.id;
                if (PlayManager.getPlayingId().equals(palyId)) {
                    // A stored duration equal to the player's restarts the item through
                    // playOnline. Any other value resumes a paused player and shows the stored
                    // duration on both bars.
                    if (progress.duration == PlayManager.getDuration()) {
                        firstLoad = true;
                        PlayManager.playOnline(music);
                    } else {
                        if (PlayManager.isPause()) {
                            PlayManager.playPause();
                        }
                        Log.e("tag", "--------------------pos 2 " + PlayManager.getDuration());
                        signSeekBar.setDuration((int) progress.duration);
                        signSeekBar1.setDuration((int) progress.duration);
                    }
                } else {
                    PlayManager.playOnline(music);
                }
                playIcon1.setImageResource(R.mipmap.icon_pause_new);
                // setHeader(Music) also sets refreshMusic and calls loadData, which does nothing
                // while offline.
                setHeader(music);

                imageManager.ShowImage(music.image, showImg);
                advLayout.setVisibility(View.GONE);
                // An empty color selects the light theme, since no detail color exists offline.
                setColor("");
            } else {
                stateError();
            }
        }
        // Single audio has no neighbours to step to.
        if (TextUtils.isEmpty(id)) {
            preView.setVisibility(View.GONE);
            nextView.setVisibility(View.GONE);
        }
        // Both bars stay disabled until the first progress update or a status event with a known
        // duration enables them.
        signSeekBar.setEnabled(false);
        signSeekBar1.setEnabled(false);
    }

    @OnClick({R.id.back, R.id.moreImg})
    public void titleClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.moreImg:
                if(musicDetail==null) return;
                // desc was set to the audio title by the detail reply; showShareDialog decides
                // which text becomes the title.
                showShareDialog(musicDetail.title, musicDetail.share_image, musicDetail.desc, musicDetail.share_url);
                break;
        }
    }

    RoundedImageView headImg;
    ImageView attentionTv, downImg;
    /**
     * albumId is the extra_id value. id is the current item in album mode, empty for single audio,
     * and is rewritten as tracks change. bsType comes from an ad live click.
     */
    private String albumId, id, bsType;
    RecyclerView userRv;
    SeekBar seekBar;
    View divider1, albumLayout;
    SignSeekBar signSeekBar, signSeekBar1;
    TextView countDownTv, speedTv, albumNameTv, tip1;
    ImageView showImg, speedImg, timeImg, musicListImg ;
    ImageView preView, nextView, playIcon, playIcon1;

    /**
     * mPage pages the detail request; mListPage pages loadListData.
     */
    private int mPage = 1, mListPage = 1;
    /**
     * Replies are tagged arg1 100. Single audio sends only cid; album mode adds the item id and
     * mPage. Offline the call does nothing, so no reply arrives.
     */
    private void loadData() {
        if (NetworkUtil.isConnected()) {
            Message message = Message.obtain(this);
            message.arg1 = 100;
            CommonParam param = new CommonParam();
            param.put("cid", albumId);
            if (TextUtils.isEmpty(id)) {
                mPresenter.getMusicDetial(message, param);
            } else {
                param.put("id", id);
                param.put("page", mPage);
                mPresenter.getAlbumMusicDetial(message, param);
            }
        }
    }
    /**
     * Replies are tagged arg1 114 and carry popPage and the current sort, so page, refresh and
     * sort changes all come through here.
     */
    private void loadPopData() {
        Message message = Message.obtain(this);
        message.arg1 = 114;
        CommonParam param = new CommonParam();
        param.put("cid", albumId);
        param.put("page", popPage);
        param.put("sort", sort);
        mPresenter.getMusicAlbumDetail(message, param);

    }

    View tip;
    /**
     * img is the loading spinner; rotateAnimation is shared with the download icon's progress
     * animation.
     */
    ImageView img;
    Animation rotateAnimation;

    /**
     * Inflates the list header and keeps references to its views. It reads id, so initData has to
     * set id first.
     */
    private View initHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.recycle_header_musicdetail, null);
        divider1 = header.findViewById(R.id.divider1);
        userLayout = header.findViewById(R.id.userLayout);
        advLayout = header.findViewById(R.id.advLayout);
        indicator = header.findViewById(R.id.ll_round_points);
        autoVp = header.findViewById(R.id.autoVp);
        showImg = header.findViewById(R.id.showImg);
        downImg = header.findViewById(R.id.downImg);
        speedTv = header.findViewById(R.id.speedTv);
        speedImg = header.findViewById(R.id.speedImg);
        timeImg = header.findViewById(R.id.timeImg);
        musicListImg = header.findViewById(R.id.musicListImg);
        tip = header.findViewById(R.id.tip);
        if (TextUtils.isEmpty(id)) {
            musicListImg.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
        }
        titleTv = header.findViewById(R.id.titleTv);
        viewsTv = header.findViewById(R.id.viewsTv);
        userRv = header.findViewById(R.id.userRv);
        playIcon = header.findViewById(R.id.playIcon);
        playIcon1 = header.findViewById(R.id.playIcon1);
        headImg = header.findViewById(R.id.headImg);
        attentionTv = header.findViewById(R.id.attentionTv);
        countDownTv = header.findViewById(R.id.durationTv);
        albumNameTv = header.findViewById(R.id.albumNameTv);
        albumLayout = header.findViewById(R.id.albumLayout);
        seekBar = header.findViewById(R.id.seekBar);
        signSeekBar = header.findViewById(R.id.signSeekBar);
        signSeekBar1 = header.findViewById(R.id.signSeekBar1);
        preView = header.findViewById(R.id.iv_prev);
        nextView = header.findViewById(R.id.iv_next);
        tip1 = header.findViewById(R.id.tip1);
        img = header.findViewById(R.id.img);
        // The play buttons stay inert until a status event reports a known duration while playing.
        playIcon.setClickable(false);
        playIcon1.setClickable(false);
        header.findViewById(R.id.iv_prev).setOnClickListener(this);
        header.findViewById(R.id.iv_next).setOnClickListener(this);
        header.findViewById(R.id.musicListImg).setOnClickListener(this);
        header.findViewById(R.id.speedImg).setOnClickListener(this);
        header.findViewById(R.id.downImg).setOnClickListener(this);
        header.findViewById(R.id.playIcon).setOnClickListener(this);
        header.findViewById(R.id.playIcon1).setOnClickListener(this);
        header.findViewById(R.id.attentionTv).setOnClickListener(this);
        header.findViewById(R.id.timeLayout).setOnClickListener(this);
        header.findViewById(R.id.closeAdv).setOnClickListener(this);

        // The spinner runs until the first progress update, unless something is already playing.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_1);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        img.startAnimation(rotateAnimation);
        if (PlayManager.isPlaying()) {
            rotateAnimation.cancel();
            img.setVisibility(View.GONE);
        }
        // Without a connection no anchors or recommendations can arrive, so their sections are
        // hidden.
        if (!NetworkUtil.isConnected()) {
            userLayout.setVisibility(View.GONE);
            tip1.setVisibility(View.GONE);
        }
        return header;
    }

    /**
     * One dot per ad. Pager positions are reduced with % size, so with 3 ads position 7 lights dot
     * 1. size must not be 0, and setAdvLayout only calls this with a non-empty list.
     */
    private void initMagicIndicator(int size) {
        indicator.removeAllViews();
        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setCircleCount(size);
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        circleNavigator.setStrokeWidth(0);
        circleNavigator.setNormalCircleColor(0x99cccccc);
        circleNavigator.setCircleSpacing(PixelUtil.dp2px(4));
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                autoVp.setCurrentItem(index);
            }
        });
        indicator.setNavigator(circleNavigator);

        autoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position % size);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(position % size, positionOffset, positionOffsetPixels);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "音频";
        AliQtTracker.onPageStart("hs_play_page");
        isStop = false;
        // If this page's item is the one loaded in the player, the icons show it playing. Album
        // mode checks albumId + id; single mode checks "-1" + albumId.
        if ((PlayManager.getPlayingMusic() != null && !TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals(albumId + id)) || (TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals("-1" + albumId))) {
            playIcon.setImageResource(R.mipmap.icon_play_white);
            playIcon1.setImageResource(R.mipmap.icon_pause_new);
        }
        // In album mode, if the player moved to another item of the same album while the screen
        // was hidden, the header is synced from the player and a partial detail reload starts.
        // Both ids must parse as integers.
        if (musicDetail != null && !TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(id) && PlayManager.getPlayingMusic() != null && PlayManager.getPlayingMusic().contentid == Integer.valueOf(albumId) && PlayManager.getPlayingMusic().id != Integer.valueOf(id)) {
            collectId = (int) PlayManager.getPlayingMusic().id;
            if (!TextUtils.isEmpty(PlayManager.getPlayingMusic().views)) {
                viewsTv.setText("播放:" + PlayManager.getPlayingMusic().views);
            } else {
                viewsTv.setText("播放:0");
            }
            if (musicDetail != null && !TextUtils.isEmpty(musicDetail.color) && !musicDetail.color.equals("#FFFFFF")) {
                titleTv.setText(new Spanny(PlayManager.getPlayingMusic().title, new FakeBoldSpan(0, Color.WHITE)));
            } else {
                titleTv.setText(new Spanny(PlayManager.getPlayingMusic().title, new FakeBoldSpan()));
            }
            id = PlayManager.getPlayingMusic().id + "";
            refreshMusic = true;
            loadData();

        }
        if (userLayout != null && !NetworkUtil.isConnected()) {
            userLayout.setVisibility(View.GONE);
            tip1.setVisibility(View.GONE);
        }

        // isRefresh is set by the tag "57" event and triggers a reload of both the detail and the
        // popup page.
        if (isRefresh) {
            refresh();
            loadPopData();
        }
    }

    /**
     * playPos carries the position saved in onStop into the next play click, through
     * audio.downStatus. prepared mirrors the last status event.
     */
    private int playPos;
    private boolean prepared;

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        // Saves the position only when this page's item is the one loaded; otherwise the next play
        // click starts from 0. The icons are reset to paused in both cases.
        if ((PlayManager.getPlayingMusic() != null && !TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals(albumId + id)) || (TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals("-1" + albumId))) {
            playPos = PlayManager.getCurrentPosition();
        } else {
            playPos = 0;
        }
        playIcon1.setImageResource(R.mipmap.icon_play_new);
        playIcon.setImageResource(R.mipmap.icon_play_pause);
    }

    /**
     * Shows the download button and its divider according to is_download, then builds the ad
     * pager.
     */
    private void setAdvLayout(MusicDetail musicDetail1) {
        if (musicDetail1.is_download == 0) {
            downImg.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else {
            downImg.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        }
        if (musicDetail1.adv != null && musicDetail1.adv.size() > 0) {
            advLayout.setVisibility(View.VISIBLE);
            // The ad box spans the screen minus 32dp at a 343:137 ratio. On a 1080px screen at 3x,
            // width = 1080 − 96 = 984 and height = 984 × 137 / 343 = 393 after integer division.
            int width = PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(32);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 137 / 343);
            params.setMargins(0, PixelUtil.dp2px(20), 0, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            advLayout.setLayoutParams(params);
            ImgAdapter adapter = new ImgAdapter(this);
            adapter.setList(musicDetail1.adv);
            autoVp.setAdapter(adapter);
            // Auto-scroll only makes sense with more than one ad.
            if (musicDetail1.adv.size() > 1) {
                autoVp.setIsScroll(true);
            } else {
                autoVp.setIsScroll(false);
            }
            initMagicIndicator(musicDetail1.adv.size());
            adapter.setLiveClick(new ImgAdapter.onLiveClick() {
                @Override
                public void liveClick(String live_id, String bs_type, int bs_id, int live_mode) {
                    // isLoading blocks repeat clicks until a live reply or a failure clears it.
                    // live_mode 0 asks for the preview state; other modes request room data
                    // through LiveManager with the saved bsType and bsId.
                    if (isLoading) {
                        return;
                    }
                    showLoading();
                    isLoading = true;
                    if (live_mode == 0) {
                        getPreviewData(live_id);
                        return;
                    }
                    bsId = bs_id;
                    bsType = bs_type;
                    new LiveManager(MusicDetailActivity.this).reqData(bsType, live_id, bsId, false);
                }
            });
        } else {
            advLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from a full detail. In album mode it shows the album cover, name and
     * subscribe state; single mode hides the album row and uses the detail title.
     */
    private void setHeader(MusicDetail musicDetail1) {
        if (musicDetail1 == null) {
            return;
        }
        setAdvLayout(musicDetail1);
        // Both the cover and the album name open the album page for albumId.
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                MusicAlbumActivity.launch(MusicDetailActivity.this, albumId, 0);
            }
        });
        albumNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                MusicAlbumActivity.launch(MusicDetailActivity.this, albumId, 0);
            }
        });
        viewsTv.setText("播放" + musicDetail1.audio.views);
        imageManager.ShowImage(musicDetail1.audio.image, showImg);
        if (!TextUtils.isEmpty(id)) {
            imageManager.ShowImage(musicDetail1.image, headImg);
            albumNameTv.setText(musicDetail1.title);
            if (!TextUtils.isEmpty(musicDetail1.color) && !musicDetail1.color.equals("#FFFFFF")) {
                titleTv.setText(new Spanny(musicDetail1.audio.title, new FakeBoldSpan(0, Color.WHITE)));
            } else {
                titleTv.setText(new Spanny(musicDetail1.audio.title, new FakeBoldSpan()));
            }
            follow = musicDetail1.is_follow;
            if (musicDetail1.is_follow == 1) {
                attentionTv.setImageResource(R.mipmap.icon_hadsub);
            } else {
                attentionTv.setImageResource(R.mipmap.icon_unsub);
            }
        } else {
            if (!TextUtils.isEmpty(musicDetail1.color) && !musicDetail1.color.equals("#FFFFFF")) {
                titleTv.setText(new Spanny(musicDetail1.title, new FakeBoldSpan(0, Color.WHITE)));
            } else {
                titleTv.setText(new Spanny(musicDetail1.title, new FakeBoldSpan()));
            }
            albumLayout.setVisibility(View.GONE);
        }
        // A countdown still running in the player is resumed on the label. Otherwise the stored
        // timer choice is cleared.
        if (PlayManager.getCountDownTime() > 0) {
            countDownTv.setVisibility(View.VISIBLE);
            time = PlayManager.getCountDownTime();
            setDownTime();
        } else {
            SPUtils.putAnyCommit("foshan_key_choose_music_time", 0);
        }
        userRv.setLayoutManager(new LinearLayoutManager(this));
        userRv.setHasFixedSize(true);
        userRv.setNestedScrollingEnabled(false);
        // color must be non-null here; the full-load path always fills it before calling. White
        // selects the adapter variant built with 1.
        if (musicDetail1.color.equals("#FFFFFF")) {
            userAdapter = new UserAdapter(1);
        } else {
            userAdapter = new UserAdapter();
        }
        userAdapter.setOnItemChildClickListener(this);
        userRv.setAdapter(userAdapter);
        // With no anchors the section is hidden; the adapter still receives the list.
        if (musicDetail1.anchor == null || musicDetail1.anchor.size() <= 0) {
            userLayout.setVisibility(View.GONE);
        }
        userAdapter.setNewData(musicDetail1.anchor);
    }

    /**
     * follow is the album subscribe state. position is the anchor row whose follow reply is
     * pending.
     */
    private int follow, position;
    private UserAdapter userAdapter;

    /**
     * Used when the player moves to another item. It updates the count and title from the Music,
     * points id at it, and starts a partial reload through refreshMusic and loadData.
     */
    private void setHeader(Music music) {
        if (music == null) {
            return;
        }
        collectId = (int) music.id;
        if (!TextUtils.isEmpty(music.views)) {
            viewsTv.setText("播放:" + PlayManager.getPlayingMusic().views);
        } else {
            viewsTv.setText("播放:0");
        }
        if (musicDetail != null && !TextUtils.isEmpty(musicDetail.color) && !musicDetail.color.equals("#FFFFFF")) {
            titleTv.setText(new Spanny(music.title, new FakeBoldSpan(0, Color.WHITE)));
        } else {
            titleTv.setText(new Spanny(music.title, new FakeBoldSpan()));
        }
        id = music.id + "";
        refreshMusic = true;
        loadData();

    }

    private boolean isStop;

    @Override
    public void onLoadMoreRequested() {
        // Loads the next detail page. handleMessage rebuilds the screen only for page 1.
        mPage++;
        loadData();

    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Fast repeat clicks are ignored.
        if (isFastClick()) return;
        switch (v.getId()) {
            // Prev and next show the spinner until the next progress update, then let the player
            // pick the neighbouring item; MetaChangedEvent then updates the header.
            case R.id.iv_next:
                changeMusic = true;
                img.startAnimation(rotateAnimation);
                img.setVisibility(View.VISIBLE);
                PlayManager.next();
                break;
            case R.id.iv_prev:
                img.startAnimation(rotateAnimation);
                img.setVisibility(View.VISIBLE);
                changeMusic = true;
                PlayManager.prev();
                break;
            case R.id.playIcon:
            case R.id.playIcon1:
                // If the player holds this page's item, the button toggles pause and the icons
                // follow the new state. Otherwise the loaded audio starts, with the saved playPos
                // handed over in downStatus and then cleared.
                if ((!TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals(albumId + id)) || (TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals("-1" + albumId))) {
                    BytedanceTrackerUtil.startOrStopYinPin();
                    PlayManager.playPause();
                    if (PlayManager.isPause()) {
                        playIcon.setImageResource(R.mipmap.icon_play_pause);
                        playIcon1.setImageResource(R.mipmap.icon_play_new);
                    } else {
                        playIcon.setImageResource(R.mipmap.icon_play_white);
                        playIcon1.setImageResource(R.mipmap.icon_pause_new);
                    }
                } else {
                    if (musicDetail != null) {
                        musicDetail.audio.downStatus = playPos;
                        //播放来源 -- 主动播放
                        Constants.music_detail_auto_start_or_handle = "主动播放";
                        PlayManager.playOnline(musicDetail.audio);
                        playPos = 0;
                    }
                }
                break;
            case R.id.attentionTv:
                // Subscribing requires login. When already subscribed, the confirm dialog's
                // onCancle removes the subscription (reply 102); otherwise it is added with type 1
                // (reply 101). Tracker failures are swallowed.
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(MusicDetailActivity.this);
                    return;
                }
                CommonParam param = new CommonParam();
                param.put("cid", albumId);
                if (follow == 1) {
                    TipsDialog dialog = new TipsDialog.Builder(this)
                            .setSwitch(true).setContent("是否取消订阅?")
                            .setConfirmText("取消")
                            .setCancleText("确定")
                            .build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onCancle() {
                            mPresenter.removeAlbumSub(Message.obtain(MusicDetailActivity.this, 102), param);
                            try {
                                BytedanceTracker.trackContentSubs("取消订阅", musicDetail.title, String.valueOf(musicDetail.id), "音频专辑", BytedanceTrackerUtil.convertUserAnchorNameString(musicDetail.anchor), BytedanceTrackerUtil.convertUserAnchorIdString(musicDetail.anchor), "", TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onSure() {
                        }
                    });
                    dialog.show();
                } else {
                    param.put("type", 1);
                    mPresenter.addAlbumSub(Message.obtain(this, 101), param);
                    try {
                        BytedanceTracker.trackContentSubs("订阅", musicDetail.title, String.valueOf(musicDetail.id), "音频专辑", BytedanceTrackerUtil.convertUserAnchorNameString(musicDetail.anchor), BytedanceTrackerUtil.convertUserAnchorIdString(musicDetail.anchor), "", TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    } catch (Exception e) {
                    }

                }

                break;
            case R.id.speedImg:
                // The chosen speed is stored under the same key that the detail reply reads back,
                // then applied to the player.
                SpeedDialog dialog1 = SpeedDialog.create(this);
                dialog1.setOnClickSettingSpeedListener(new SpeedDialog.OnClickSettingSpeedListener() {
                    @Override
                    public void onClick(float speed) {
                        SPUtils.putAnyCommit("foshan_key_speed_music", speed);
                        speedTv.setVisibility(View.VISIBLE);
                        speedTv.setText(speed + "X");
                        PlayManager.setSpeed(speed);
                    }
                });
                dialog1.show();
                break;
            case R.id.timeLayout:
                // A non-zero choice starts the player countdown and the on-screen timer. 0 clears
                // both and resumes a paused player.
                TimeSettingDialog dialog2 = TimeSettingDialog.create(this);
                dialog2.setOnClickSettingTimeListener(new TimeSettingDialog.OnClickSettingTimeListener() {
                    @Override
                    public void onClick(int time1) {
                        SPUtils.putAnyCommit("foshan_key_choose_music_time", time1);
                        if (time1 != 0) {
                            PlayManager.setCountDownTime(time1);
                            countDownTv.setVisibility(View.VISIBLE);
                            time = time1;
                            setDownTime();
                        } else {
                            countDownTv.setVisibility(View.GONE);
                            SPUtils.putAnyCommit("foshan_key_choose_music_time", 0);
                            time = 0;
                            PlayManager.setCountDownTime(time);
                            if (PlayManager.isPause()) {
                                PlayManager.playPause();
                            }
                        }
                    }
                });
                dialog2.show();
                break;
            case R.id.musicListImg:
                showMusicPoPwindow();
                break;
            case R.id.downImg:
                // Status 5 only shows a toast and status 4 restarts the download; other statuses
                // do nothing. With no record, a new download starts, asking for write permission
                // first when needed.
                if (musicDetail == null) return;
                if (progress != null) {
                    if (progress.status == 5) {
                        shortToast("已下载成功");
                    } else if (progress.status == 4) {
                        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            GetRequest<File> request = new GetRequest<>(musicDetail.audio.url);
                            // Queued at priority 100 with the Music attached as extra data, saved
                            // to the download store, and tracked by a listener that drives the
                            // icon. The download time is reported after the start.
                            BaseDownloadManager.request(musicDetail.audio.url, request).priority(100).extra1(musicDetail.audio).save().register(new DetailDownloadListener(downImg)).start();
                            //添加下载时间
                            LiveManager liveManager = new LiveManager(this);
                            liveManager.addDownTime(albumId, id);
                        }

                    }
                } else {
                    if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        GetRequest<File> request = new GetRequest<>(musicDetail.audio.url);
                        BaseDownloadManager.request(musicDetail.audio.url, request).priority(100).extra1(musicDetail.audio).save().register(new DetailDownloadListener(downImg)).start();
                        //添加下载时间
                        LiveManager liveManager = new LiveManager(this);
                        liveManager.addDownTime(albumId, id);
                    } else {
                        // The lambda runs once permission is granted and starts the same request.
                        // This path does not report a download time.
                        PermissionHelper.checkWritePermission(MusicDetailActivity.this, () -> {
                            GetRequest<File> request = new GetRequest<>(musicDetail.audio.url);
                            BaseDownloadManager.request(musicDetail.audio.url, request).priority(100).extra1(musicDetail.audio).save().register(new DetailDownloadListener(downImg)).start();
                            return Unit.INSTANCE;
                        });
                    }
                }
                break;
            case R.id.closeAdv:
                advLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The runnable and handler are created once and reused by every setDownTime call, then dropped
     * in onDestroy.
     */
    private Runnable mRunnable;
    private WeakHandler mWeakHandler;

    /**
     * time counts seconds: each tick shows it, subtracts 1 and reposts after 1000 ms. Pending
     * ticks are removed first so two chains never run together. For example, 90 shows "01:30",
     * then "01:29" a second later; at 0 the label hides.
     */
    private void setDownTime() {
        if (time <= 0) return;
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (time > 0) {

                        countDownTv.setText(millsecondsToMinuteSecondStr(time));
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
     * Splits seconds into h:mm:ss and adds hours only when there are any. 3725 gives hour 1,
     * remainder 125, min 2, second 5, so "01:02:05"; 59 gives "00:59".
     */
    public String millsecondsToMinuteSecondStr(int updateTime) {
        int hour = updateTime / 3600;
        updateTime = updateTime - hour * 3600;
        int min = updateTime / 60;
        int second = updateTime - min * 60;
        String minStr = "";
        if (hour > 0) {
            if (hour < 10) {
                minStr = "0" + hour + ":";
            } else {
                minStr = hour + ":";
            }
        }
        if (min < 10) {
            minStr += "0" + min + ":";
        } else {
            minStr += min + ":";
        }

        if (second < 10) {
            minStr += "0" + second;
        } else {
            minStr += second;
        }

        return minStr;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Set just before this screen calls playOnline, so the MetaChangedEvent caused by that start
     * does not reload the header.
     */
    private boolean firstLoad;

    /**
     * Hides the spinner on the first update after a load, seek or skip, and enables the bars once.
     * Right after a seek it shows seekPos a single time and re-enables the bars. Otherwise it
     * shows the position only for this page's item: 30000 of 120000 gives 25.0. A duration of 0
     * makes the float division Infinity or NaN rather than throwing.
     */
    @Override
    public void onProgressUpdate(long position, long duration) {
        if (img.getVisibility() == View.VISIBLE) {
            rotateAnimation.cancel();
            img.setVisibility(View.GONE);
        }
        if (isFirst) {
            signSeekBar.setEnabled(true);
            signSeekBar1.setEnabled(true);
            isFirst = false;
        }
        if (inSeek) {
            signSeekBar.setProgress(seekPos * 100f / duration, (int) position);
            signSeekBar1.setProgress(seekPos * 100f / duration, (int) position);
            signSeekBar.setEnabled(true);
            signSeekBar1.setEnabled(true);
            inSeek = false;
            return;
        }
        if ((!TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals(albumId + id)) || (TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals("-1" + albumId))) {
            signSeekBar.setProgress(position * 100f / duration, (int) position);
            signSeekBar1.setProgress(position * 100f / duration, (int) position);
        }
    }

    @Override
    protected void onDestroy() {
        // For a logged-in user, the stored copy of this audio gets the current comment count
        // before the screen goes away.
        if (musicDetail != null && LoginManager.getInstance().isLoginValid()) {
            Music music = DaoUtils.getDbMusicManager().queryData(musicDetail.audio.id, musicDetail.audio.contentid);
            if (music != null) {
                music.comments = comments + "";
                DaoUtils.getDbMusicManager().updateMusicModel(music);
            }
        }
        // Stops the countdown chain so no tick touches views after destroy.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
            mRunnable = null;
        }
        MusicPlayerService.removeProgressListener(this);
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        rotateAnimation = null;
        if (musicDetail != null) {
            // Removes every listener registered under this class's canonical name, the tag
            // DetailDownloadListener passes to its super constructor.
            DownloadTask task = BaseDownloadManager.getInstance().getTask(musicDetail.audio.url);
            if (task != null) {
                task.unRegister(MusicDetailActivity.class.getCanonicalName());
            }
        }
        super.onDestroy();
    }
    /**
     * isFirst enables the bars on the first progress update. setDuration lets the next status
     * event push the duration, and MetaChangedEvent sets it again for each new track.
     */
    private boolean refreshMusic, isFirst = true, setDuration = true;
    private boolean changeMusic;

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        if (isStop) {
            return;
        }
        // Icons follow the player state. Once per track, when the duration is known and playback
        // runs, the buttons and bars are enabled and given the duration.
        if (!event.isPlaying()) {
            playIcon1.setImageResource(R.mipmap.icon_play_new);
            playIcon.setImageResource(R.mipmap.icon_play_pause);
        } else {
            playIcon1.setImageResource(R.mipmap.icon_pause_new);
            playIcon.setImageResource(R.mipmap.icon_play_white);
        }
        if (PlayManager.getDuration() != 0 && setDuration && PlayManager.isPlaying()) {
            playIcon.setClickable(true);
            playIcon1.setClickable(true);
            signSeekBar.setEnabled(true);
            signSeekBar1.setEnabled(true);
            setDuration = false;
            signSeekBar.setDuration(PlayManager.getDuration());
            signSeekBar1.setDuration(PlayManager.getDuration());
        }
        prepared = event.isPrepared();
    }

    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        if (isStop) {
            return;
        }
        Music music = event.getMusic();
        // Single-audio mode ignores track changes.
        if (TextUtils.isEmpty(id)) return;
        // A change to another item refreshes the header, except for the one change this screen
        // started itself. id must parse as an integer.
        if (music.id != Integer.valueOf(id) && !firstLoad) {
            setHeader(music);
        }
        // Bars restart at 0, and the new track's duration is applied by the next status event.
        signSeekBar.setProgress(0, 0);
        signSeekBar1.setProgress(0, 0);
        setDuration = true;
        firstLoad = false;

        // offline playback has no loaded detail yet
        if (musicDetail != null) {
            musicDetail.audio = music;
        }
    }

    @Subscriber(tag = "29")
    public void onEnd(String s) {
        if (isStop) {
            return;
        }
        // "1000" means the end of the list was reached and "2000" the start; each shows its toast.
        if (s.equals("1000")) {
            shortToast("已经是最后一首");
        } else if (s.equals("2000")) {
            shortToast("已经是第一首");
        }
        PlayManager.getCurrentPosition();
        PlayManager.getDuration();
    }

    @Subscriber(tag = "11")
    public void onComplete(String s) {
        // Playback finished, so both icons return to the paused look.
        if (isStop) return;
        playIcon1.setImageResource(R.mipmap.icon_play_new);
        playIcon.setImageResource(R.mipmap.icon_play_pause);
    }

    /**
     * time is the remaining countdown in seconds. seekPos and inSeek hand a seek target over to
     * onProgressUpdate.
     */
    private int time;
    private int seekPos;
    private boolean inSeek;

    /**
     * Converts the percent where the finger lifted into a position, disables the bars and shows
     * the spinner until the next progress update. 40% of 200000 gives 80000. The int product wraps
     * once progressP × duration exceeds Integer.MAX_VALUE.
     */
    @Override
    public void getProgressOnActionUp(SignSeekBar bar, int progressP, float progressF) {
        if (PlayManager.getDuration() == 0) return;
        if (isFinishing()) return;
        inSeek = true;
        signSeekBar1.setEnabled(false);
        signSeekBar.setEnabled(false);
        seekPos = progressP * PlayManager.getDuration() / 100;
        PlayManager.seekTo(seekPos);
        img.startAnimation(rotateAnimation);
        img.setVisibility(View.VISIBLE);

    }

    @Override
    public void getProgressOnFinally(SignSeekBar bar, int progressP, float progressF, boolean progressFloat) {
    }

    @Override
    public void onProgressChanged(SignSeekBar bar, int progressP, float progressF, boolean progressFloat) {

    }

    private boolean isLoading;

    /**
     * Locked items open the purchase dialog instead of playing. An item without a url reloads the
     * current popup page. Otherwise the item is marked as an album item, takes the album image
     * when it has none, becomes musicDetail.audio and starts; musicDetail must already be loaded.
     */
    @Override
    public void onItemClick(Music music) {
        if (!showVipBuy(music.is_audition)) return;
        if (TextUtils.isEmpty(music.url)) {
            loadPopData();
            return;
        }
        music.type = 4;
        music.albumName = musicDetail.title;
        if (TextUtils.isEmpty(music.image)) {
            music.image = musicDetail.image;
        }
        music.creat_time = musicDetail.image;
        musicDetail.audio = music;
        if (musicDetail.audio.contentid < 1) {
            musicDetail.audio.audioType = 1;
        }
        BytedanceTrackerUtil.switchYinPin(musicDetail);
        PlayManager.playOnline(music);
    }

    /**
     * Returns true when the item is free to play: an audition item, or an album not locked by VIP.
     * It returns false and shows the purchase dialog for a locked album, or when no detail is
     * loaded yet. These checks need member_vip and user_audio to be exactly 0, unlike showBuy's !=
     * 1.
     */
    private boolean showVipBuy(int is_audition) {
        if (is_audition == 1) return true;
        if (musicDetail == null) return false;
        if (musicDetail.is_vip == 1 && musicDetail.member_vip == 0 && musicDetail.user_audio == 0) {
            BuyDialog dialog = BuyDialog.create(MusicDetailActivity.this);
            dialog.initData(musicDetail.title, musicDetail.id + "", "音频", musicDetail.user.nickname, musicDetail.user.id, "", musicDetail.image, musicDetail.title, musicDetail.money, Long.valueOf(albumId));
            dialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                @Override
                public void onBuy() {
                    // The popup is closed before buying. Buying needs login; without it the login
                    // screen opens.
                    if (listPopWindow != null && listPopWindow.isShowing()) {
                        listPopWindow.dismiss();
                    }
                    if (LoginManager.getInstance().isLoginValid()) {
                        buy();
                    } else {
                        LoginActivity.launch(MusicDetailActivity.this);
                    }
                }

                @Override
                public void onOpenVip() {
                    if (listPopWindow != null && listPopWindow.isShowing()) {
                        listPopWindow.dismiss();
                    }
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * popPage and sort are the popup's paging and order, sent by loadPopData.
     */
    private int popPage = 1, sort;

    @Override
    public void loadMoreMusic() {
        // Next popup page; the arg1 114 handler appends it.
        popPage++;
        loadPopData();
    }

    @Override
    public void sortChange(int order) {
        // A new order starts again from page 1 so the list is replaced, not mixed.
        popPage = 1;
        sort = order;
        loadPopData();
    }

    @Override
    protected void onPause() {
        // Ends the page timing that onResume started.
        AliQtTracker.onPageEnd("hs_play_page");
        super.onPause();
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Following needs login. The request sends f_uid and need_report=1. Unfollow goes through a
     * confirm dialog whose onCancle sends it (reply 104); follow is sent at once (reply 103).
     */
    private void followChange(UserBean userBean) {
        if (userBean == null) return;
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(MusicDetailActivity.this);
            return;
        }
        CommonParam param = new CommonParam();
        param.put("f_uid", userBean.id);
        param.put("need_report",1);
        if (userBean.is_follow == 1) {
            TipsDialog dialog = new TipsDialog.Builder(MusicDetailActivity.this)
                    .setSwitch(true).setCancleText("确认")
                    .setConfirmText("取消")
                    .setContent("是否取消关注？")
                    .build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    IndexTracker.trackUserFollowClick(mPageParams.getSource(), userBean, musicDetail);
                    mPresenter.delAttention(Message.obtain(MusicDetailActivity.this, 104), param);
                }

                @Override
                public void onSure() {

                }
            });
            dialog.show();
        } else {
            IndexTracker.trackUserFollowClick(mPageParams.getSource(), userBean, musicDetail);
            mPresenter.addAttention(Message.obtain(MusicDetailActivity.this, 103), param);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.attentionTv) {
            // Remembered so the follow reply knows which row to flip.
            this.position = position;
            followChange(userAdapter.getItem(position));
        }
    }

    @Override
    protected void showShareDialog(String title, String share_image, String desc, String url) {

        // The dialog is built once, then only its collect and like state is refreshed. musicDetail
        // must be loaded, as titleClick ensures.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 1, musicDetail.is_faved, musicDetail.is_love);
        } else {
            mShareDialog.setStatus(musicDetail.is_faved, musicDetail.is_love);
        }
        String analysis;
        String detail;
        // && binds before ||. With desc "Ep 3" and title "Show", contentTitle becomes "Ep 3" and
        // shareTitle "Show". With desc blank and title "Show", both are "Show". With an empty
        // title, desc fills both.
        if (!" ".equalsIgnoreCase(desc) && !TextUtils.isEmpty(desc) || TextUtils.isEmpty(title)) {
            analysis = desc;
            if (!TextUtils.isEmpty(desc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
                title = desc;
            }
            detail = title;
        } else {
            analysis = title;
            detail = title;
        }
        String finalDesc = detail;
        String finalTitle = analysis;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platformType) {

                mShareDialog.dismiss();
                // Entries such as timer, collect, like, report and speed are handled here; every
                // other platform type goes to sharing.
                if (platformType.equals("time")) {
                    TimeSettingDialog dialog2 = TimeSettingDialog.create(MusicDetailActivity.this);
                    dialog2.setOnClickSettingTimeListener(new TimeSettingDialog.OnClickSettingTimeListener() {
                        @Override
                        public void onClick(int time1) {
                            SPUtils.putAnyCommit("foshan_key_choose_music_time", time1);
                            if (time1 != 0) {
                                PlayManager.setCountDownTime(time1);
                                countDownTv.setVisibility(View.VISIBLE);
                                time = time1;
                                setDownTime();
                            }
                        }
                    });
                    dialog2.show();
                } else if (platformType.equals("collect")) {
                    collectClick();
                } else if (platformType.equals("like")) {
                    likeClick();
                } else if (platformType.equals("report")) {
                    // Reporting needs login and reports the current audio id.
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(MusicDetailActivity.this, 12, musicDetail.audio.id+"");
                    } else {
                        LoginActivity.launch(MusicDetailActivity.this);
                    }
                } else if (platformType.equals("speed")) {
                    SpeedDialog dialog3 = SpeedDialog.create(MusicDetailActivity.this);
                    dialog3.setOnClickSettingSpeedListener(new SpeedDialog.OnClickSettingSpeedListener() {
                        @Override
                        public void onClick(float speed) {
                            speedTv.setVisibility(View.VISIBLE);
                            speedTv.setText(speed + "x");
                            PlayManager.setSpeed(speed);
                        }
                    });
                    dialog3.show();
                } else {
                    String shareTitle = finalDesc;
                    String contentTitle = finalTitle;
                    // The url is adapted to the platform before the click is tracked and shared.
                    final String shareUrl = IndexTracker.convertShareUrl(url, platformType, mBaseDetail);
                    IndexTracker.trackShareIconClick(mPageParams.getSource(), mBaseDetail, platformType);
                    ShareManager mShareManager = new ShareManager(MusicDetailActivity.this);
                    mShareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setText(shareTitle + url);
                            shareModel.setTitle(contentTitle);
                            if (!TextUtils.isEmpty(shareTitle)) {
                                // Descriptions are cut to 140 characters, so a 200-character title
                                // keeps its first 140.
                                shareModel.setDescription(shareTitle.substring(0, Math.min(shareTitle.length(), 140)));
                            }
                            shareModel.setImageUrl(share_image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(contentTitle);
                            if (!TextUtils.isEmpty(shareTitle)) {
                                shareModel.setDescription(shareTitle.substring(0, Math.min(shareTitle.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(musicDetail.share_image);
                            shareModel.setXcxUrl(musicDetail.xcx_url);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(contentTitle);
                            if (!TextUtils.isEmpty(shareTitle)) {
                                shareModel.setDescription(shareTitle.substring(0, Math.min(shareTitle.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(share_image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(contentTitle);
                            if (!TextUtils.isEmpty(shareTitle)) {
                                shareModel.setDescription(shareTitle.substring(0, Math.min(shareTitle.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(share_image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public String copy() {
                            return shareUrl;
                        }

                        @Override
                        public ShareModel generatePoster() {
                            ShareModel shareModel = new ShareModel();
                            // Poster shares prefer the audio image and fall back to the share
                            // image.
                            shareModel.setTitle(contentTitle + "fs=" + musicDetail.subtitle);
                            shareModel.setShareUrl(shareUrl);
                            if (TextUtils.isEmpty(musicDetail.audio_image)) {
                                shareModel.setImageUri(share_image);
                            } else {
                                shareModel.setImageUri(musicDetail.audio_image);
                            }
                            shareModel.model= 15;
                            return shareModel;
                        }
                    });
                    mShareManager.shareTo(platformType);
                }
            }
        });
        mShareDialog.show();
    }

    private void setColor(String color) {
        // Empty or white selects the light theme: dark icons, with signSeekBar and playIcon shown.
        // Any other color tints icons white and shows signSeekBar1 and playIcon1. Only the visible
        // bar gets the seek listener; code elsewhere updates both bars.
        if (TextUtils.isEmpty(color) || color.equals("#FFFFFF")) {
            back.setColorFilter(0xff222222);
            moreImg.setColorFilter(0xff222222);
            titleTv.setTextColor(0xff222222);
            viewsTv.setTextColor(0xffA7A7A7);
            albumNameTv.setTextColor(0xff222222);
            tip1.setTextColor(0xff222222);
            signSeekBar.setVisibility(View.VISIBLE);
            signSeekBar1.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            playIcon1.setVisibility(View.GONE);
            signSeekBar.setOnProgressChangedListener(this);
        } else {
            back.setColorFilter(Color.WHITE);
            moreImg.setColorFilter(Color.WHITE);
            downImg.setColorFilter(Color.WHITE);
            speedImg.setColorFilter(Color.WHITE);
            musicListImg.setColorFilter(Color.WHITE);
            timeImg.setColorFilter(Color.WHITE);
            preView.setColorFilter(Color.WHITE);
            nextView.setColorFilter(Color.WHITE);
            signSeekBar.setVisibility(View.GONE);
            signSeekBar1.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.INVISIBLE);
            playIcon1.setVisibility(View.VISIBLE);
            signSeekBar1.setOnProgressChangedListener(this);

        }
    }

    private void getPreviewData(String live_id) {
        CommonParam param = new CommonParam();
        param.put("live_id", live_id);
        // Reply tagged arg1 111.
        mPresenter.getPreviewLiveState(Message.obtain(this, 111), param);

    }

    public void getlastid(String id) {
        CommonParam param = new CommonParam();
        param.put("bsid", id);
        // Reply tagged arg1 112; a positive live id there leads on to reqRoomData.
        mPresenter.getLastLive(Message.obtain(this, 112), param);

    }

    /**
     * Reply tagged arg1 113. A logged-out user is flagged with is_login=1. Loading shows until the
     * reply or a failure.
     */
    private void reqRoomData(String liveId) {
        Message msg = Message.obtain(this, 113);
        CommonParam param = new CommonParam();
        param.put("live_id", liveId);
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        showLoading();
        mPresenter.enterLiveRoomNew(msg, param);
    }


    private boolean isRefresh;

    @Subscriber(tag = "45")
    public void onEvent1(String position) {
        Log.e("tag", "----------------?? refresh " + position);
        loadPopData();
    }

    @Subscriber(tag = "57")
    public void onEvent2(String position) {
        isRefresh = true;
        if (listPopWindow != null && listPopWindow.isShowing()) {
            listPopWindow.dismiss();
        }
        Log.e("tag", "----------------?? refresh " + position);
    }

    public void refresh() {
        // Page 1 makes handleMessage rebuild the whole screen.
        mPage = 1;
        loadData();
    }

    @Subscriber(tag = "47")
    public void onEvent(String position) {
        MusicDetailActivity.this.finish();
    }
    /**
     * Drives the header download icon from task callbacks. The tag passed to super is the class's
     * canonical name, which onDestroy uses to unregister.
     */
    private class DetailDownloadListener extends BaseDownloadListener {
        ImageView downImg;

        DetailDownloadListener(ImageView view) {
            super(MusicDetailActivity.class.getCanonicalName());
            this.downImg = view;
        }

        @Override
        public void onError(Progress progress) {
            // A failure prints its cause and shows the plain download icon so the user can try
            // again.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
            if (downImg == null) return;
            downImg.setImageResource(R.mipmap.icon_down);
        }

        @Override
        public void onStart(Progress progress) {
            downImg.setImageResource(R.mipmap.icon_downing);
        }

        @Override
        public void onProgress(Progress progress) {
            if (progress != null) {
                // While status is 2, the icon shows the progress image and spins with the shared
                // rotateAnimation; a finished animation is restarted.
                if (progress.status == 2) {
                    if (downImg != null) {
                        downImg.setImageResource(R.mipmap.progress_black);
                        if (downImg.getAnimation() == null) {
                            downImg.startAnimation(rotateAnimation);
                        } else {
                            if (downImg.getAnimation().hasEnded()) {
                                downImg.getAnimation().start();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // On finish the icon shows the downloaded image untinted and the spin stops.
            super.onFinish(file, progress);
            if (downImg == null) return;
            downImg.setColorFilter(0);
            downImg.setImageResource(R.mipmap.icon_dwon_detail);
            if (downImg.getAnimation() != null) {
                downImg.getAnimation().cancel();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so QQUiListener receives the share outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }
}
