/*
 * Shows the detail page of one audio item inside an album and drives its playback. initData reads
 * the album, audio and activity ids from the intent, builds the header views and requests the
 * detail. Each presenter request is answered through handleMessage, keyed by arg1; the detail
 * result fills the header, picks a light or coloured theme and starts or resumes the track in
 * PlayManager. Playback state then flows back through the progress listener and the event-bus
 * handlers, which keep the play icons, seek bars and header in step and are muted between onStop
 * and onResume. The fields id and albumId form the key matched against the player's id, and id
 * changes when the player moves to another track of the album. Subscriptions, anchor follows, VIP
 * purchase, live entries from ads, sharing, the sleep timer, speed, downloads and a paged comment
 * popup all hang off the same page.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.WhiteLoadMoreView;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.UserAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPreviewActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.player.MusicPlayerService;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.player.playback.PlayProgressListener;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.util.download.DownloadTask;
import com.calratra.radiopeanut.util.download.GetRequest;
import com.calratra.radiopeanut.util.download.task.BaseDownloadListener;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.PageBottomBar;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.SignSeekBar;
import com.calratra.radiopeanut.widget.dialog.BuyDialog;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.SpeedDialog;
import com.calratra.radiopeanut.widget.dialog.TimeSettingDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.tauth.Tencent;

import java.io.File;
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
 * The activity is itself the load-more, click, player-progress, anchor-row, seek-bar, bottom-bar,
 * comment-popup and comment-dialog listener. Every listener registered in initView, initData,
 * initHeader, setHeader, setColor and the comment code therefore points back at this one instance.
 */
public class MusicDetailActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, PlayProgressListener, BaseQuickAdapter.OnItemChildClickListener, SignSeekBar.OnProgressChangedListener, PageBottomBar.onViewClickListener, CommentPopWindow.CommentItemListener, CommentDialog.CommentClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.moreImg)
    ImageView moreImg;
    @BindView(R.id.view_bottom)
    PageBottomBar pageBottomBar;
    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    @BindView(R.id.rootView)
    View rootView;

    /**
     * Page counter shared by two flows. onLoadMoreRequested bumps it before reloading the detail.
     * The comment code sends it as the comment page, and handleMessage case 5 treats a value of 1
     * as "replace the cached list".
     */
    private int mPage = 1;
    private int popPage = 1;
    /**
     * Page tracking parameters, registered as the track node in initData and handed to the comment
     * popup as a bundle when the popup is first built.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(10);

    private VertMusicAdapter adapter;
    ImageView showImg;
    ImageView downImg;
    TextView speedTv;
    ImageView speedImg;
    ImageView musicListImg;
    ImageView timeImg;
    TextView titleTv;
    TextView viewsTv, albumNameTv;
    TextView countDownTv, tip1;
    RecyclerView userRv;
    UserAdapter userAdapter;
    SeekBar seekBar;
    RoundedImageView headImg;
    ImageView attentionTv;
    ImageView bgImg;
    ImageView preView, nextView;
    AutoScrollViewPager autoVp;
    MagicIndicator indicator;
    ShareDialog mShareDialog;

    //头部 layout
    View userLayout, advLayout;
    View albumLayout;

    View divider1;
    /**
     * Id of the audio shown. It starts as the intent_extra_type extra and is replaced when the
     * player moves to another track of the same album, in onResume or setHeader(Music). Joined to
     * albumId it forms the key compared with PlayManager.getPlayingId(). For example, albumId "12"
     * and id "345" give "12345"; with an empty id the key is "-1" followed by albumId.
     */
    private String id;
    /**
     * True until the first progress callback, which enables both seek bars once and then clears
     * it.
     */
    private boolean isFirst = true;
    /**
     * Lets the StatusChangedEvent handler push the player's duration to the seek bars only once
     * per track. The MetaChangedEvent handler sets it back to true for the next track.
     */
    private boolean setDuration = true;
    private ImageManager imageManager;
    SignSeekBar signSeekBar;
    SignSeekBar signSeekBar1;
    private String albumId;
    /**
     * Handler and runnable behind the sleep-timer label. setDownTime creates both lazily, and
     * onDestroy drops them after removing pending ticks.
     */
    private WeakHandler mWeakHandler;
    private Runnable mRunnable;
    /**
     * Seconds left on the sleep-timer label. The runnable in setDownTime reads and decrements this
     * field on each tick, so writing it changes the running countdown.
     */
    private int time;
    /**
     * Set when the user releases a seek bar. The next progress callback then draws seekPos instead
     * of the reported position and clears this flag.
     */
    private boolean inSeek;
    /**
     * Album subscription state, where 1 means subscribed. In onClick it chooses between the
     * unsubscribe confirmation and a direct subscribe request.
     */
    private int follow;

    /**
     * Saved play record for this audio, album and activity. It is read in initData before
     * initHeader uses it to restore the seek bars.
     */
    Music localMusic;
    MusicDetail musicDetail;
    Progress progress;
    /**
     * Row of the anchor list whose follow request is in flight. The case 103/104 result reads it
     * back to flip that row.
     */
    private int position;
    private String bsType;
    private int bsId;
    ImageView playIcon, playIcon1;
    private String activityId;
    /**
     * Marks a detail reload that onResume started because the player switched tracks on its own.
     * The result then updates the page without restarting playback.
     */
    private boolean isNext;
    private boolean changeMusic;
    Animation rotateAnimation;
    /**
     * Set just before this page calls playOnline, so the MetaChangedEvent from that start does not
     * swap the header. The MetaChangedEvent handler clears it.
     */
    private boolean firstLoad;
    /**
     * Seek target in player units, computed in getProgressOnActionUp and drawn by the next
     * progress tick.
     */
    private int seekPos;
    /**
     * True between onStop and onResume. Every event-bus handler returns early while it is set.
     */
    private boolean isStop;
    /**
     * Stays true until the first detail result arrives. This keeps onResume from reloading the
     * page on the initial entry.
     */
    private boolean isFirstIn;
    /**
     * Guards the live and preview entry points against repeated taps. It is cleared by the preview
     * result, the no-live replay result, the room result or any failed response.
     */
    private boolean isLoading;
    private boolean isRefresh;
    private boolean end;
    /**
     * Asks the comment-list result to open the popup. It is set when the first tap on the comment
     * button had no list to show yet.
     */
    private boolean showPop;

    /**
     * The euid argument becomes the album id (extra_id) and wid becomes the audio id
     * (intent_extra_type). initData finishes at once when the album id is empty or "0".
     */
    public static void launchActivity(Context context, String euid, String wid, String activityId) {
        Intent intent = new Intent(context, MusicDetailActivity.class);
        intent.putExtra("extra_id", euid);
        intent.putExtra("intent_extra_type", wid);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Registers for player progress before the layout is inflated; onDestroy removes the same
        // listener.
        MusicPlayerService.addProgressListener(this);
        isFirstIn = true;
        return R.layout.activity_music_detail;
    }

    /**
     * Resets popPage and requests the detail again. loadData returns silently when offline, so
     * nothing happens then.
     */
    public void onRefreshList() {
        popPage = 1;
        loadData();
    }

    /**
     * Sends the purchase under arg1 10 with the audio id and price. Case 10 in handleMessage then
     * reloads the detail and posts tag 45. musicDetail must already be loaded.
     */
    private void buy() {
        Message msg = Message.obtain(this);
        msg.arg1 = 10;
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", id);
        commonParam.put("money", musicDetail.money);
        mPresenter.buyMusicAlbum(msg, commonParam);
    }

    /**
     * Offers the purchase dialog only when the item is VIP content that the user neither covers by
     * membership nor has bought, and the audio is not marked as an audition; otherwise it does
     * nothing. albumId must parse as a long for the dialog data.
     */
    private void showBuy() {
        if (musicDetail.is_vip == 1 && musicDetail.member_vip != 1 && musicDetail.user_audio != 1 && musicDetail.audio.is_audition != 1) {
            BuyDialog buyDialog = BuyDialog.create(this);
            buyDialog.initData(musicDetail.title, musicDetail.id + "", "音频", musicDetail.user.nickname, musicDetail.user.id, "", musicDetail.image, musicDetail.title, musicDetail.money, Long.valueOf(albumId));
            buyDialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                @Override
                public void onBuy() {
                    buy();
                }

                @Override
                public void onOpenVip() {

                }
            });
            buyDialog.show();
        }
    }

    /**
     * Logged-in users go straight to the purchase check. Logged-out users see a login prompt, and
     * only for VIP content. As in the subscription dialog, the cancel button carries the confirm
     * text, so onCancle is what opens login.
     */
    private void isVip() {
        if (LoginManager.getInstance().isLoginValid()) {
            showBuy();
        } else if (musicDetail.is_vip == 1) {
            TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("此内容为VIP专享，请先登录。").setCancleText("确认").setConfirmText("取消").build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    LoginActivity.launch(MusicDetailActivity.this);
                }

                @Override
                public void onSure() {

                }
            });
            tipsDialog.show();
        }
    }


    /**
     * The content type label depends only on whether id is empty: an empty id reports a single
     * audio, otherwise the album label is used. Two values stored earlier in TinyPref are passed
     * through unchanged.
     */
    private void trackPlayPage(MusicDetail data) {
        String type = TextUtils.isEmpty(id) ? "单音频" : "专辑视频";
        AliQtTracker.trackPlayPage(TinyPref.getInstance().getString("pre_last_activity"), id, data.title, data.audio.id + "", data.audio.title, type, TinyPref.getInstance().getString("pre_homepage_top_tab_click_lv2"));
    }

    /**
     * Single sink for presenter results. A what of 1001 dispatches on arg1 to the request that
     * produced it, using the codes set in buy, loadData, the follow and subscription calls, the
     * live calls and the comment calls. Any other what clears the loading view and all in-flight
     * flags, so the guarded actions can be tried again.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == 1001) {
            if (msg.arg1 == 100) {//详情

                // The first detail response ends the initial-entry phase. From here on, onResume
                // may reload when the player changes tracks.
                isFirstIn = false;

                stateMain();

                musicDetail = (MusicDetail) msg.obj;

                // A missing audio is replaced by an empty Music, so the field writes below and the
                // player call do not meet a null.
                if (musicDetail.audio == null) {
                    musicDetail.audio = new Music();
                    shortToast("音频为空～");
                }

                trackPlayPage(musicDetail);

                pageBottomBar.showComment(musicDetail);

                musicDetail.desc = musicDetail.audio.title;

                if (musicDetail.complete) {
                    signSeekBar.setDragProgress(true, 0);
                    signSeekBar1.setDragProgress(true, 0);
                }

                pageBottomBar.showComment(musicDetail);

                musicDetail.desc = musicDetail.audio.title;
                //显示色彩
                if (musicDetail.color_type == 7) {
                    musicDetail.color = "#FFFFFF";
                }
                // Colour type 7 and an empty colour both fall back to white, which setColor treats
                // as the light theme with dark icons. Color.parseColor below needs a valid colour
                // string.
                if (TextUtils.isEmpty(musicDetail.color)) {
                    musicDetail.color = "#FFFFFF";
                }

                if (TextUtils.isEmpty(musicDetail.color)) {
                    musicDetail.color = "#FFFFFF";
                }
                setColor(musicDetail.color);
                rootView.setBackgroundColor(Color.parseColor(musicDetail.color));

                // Stamps page context onto the audio before it reaches the player: the album name,
                // the activity id, and a play status of 1 when the detail reports the item
                // complete, else 0.
                musicDetail.audio.type = 8;
                musicDetail.audio.albumName = musicDetail.title;
                musicDetail.audio.creat_time = musicDetail.audio.image;
                musicDetail.audio.activityId = activityId;

                if (musicDetail.complete) {
                    musicDetail.audio.playStatus = 1;
                } else {
                    musicDetail.audio.playStatus = 0;
                }
                musicDetail.audio.downStatus = 0;

                playIcon1.setImageResource(R.mipmap.icon_pause_new);

                setHeader(musicDetail);

                adapter.setNewData(musicDetail.recommend);

                // Recommendations arrive whole in the detail response, so load-more is ended at
                // once.
                adapter.loadMoreEnd();

                if (musicDetail.recommend != null && musicDetail.recommend.size() > 0) {
                    tip1.setVisibility(View.VISIBLE);
                } else {
                    tip1.setVisibility(View.GONE);
                }

                isVip();

                // A reload started from onResume stops here, because the player is already on this
                // track.
                if (isNext) {
                    isNext = false;
                    return;
                }
                if (musicDetail.audio.contentid < 1) {
                    musicDetail.audio.audioType = 1;
                }
                BytedanceTrackerUtil.switchYinPin(musicDetail);
                // The player key is contentid followed by the audio id. If it matches but the
                // duration is 0 while paused, the track is started again as if not loaded.
                // Otherwise a paused track is resumed and the bars take the known duration. Any
                // other track is started fresh, with firstLoad set so the resulting meta change
                // keeps this header.
                if (PlayManager.getPlayingId().equals(musicDetail.audio.contentid + "" + musicDetail.audio.id)) {
                    if (PlayManager.getDuration() == 0 && PlayManager.isPause()) {
                        firstLoad = true;
                        PlayManager.playOnline(musicDetail.audio);
                    } else {
                        if (PlayManager.isPause())
                            PlayManager.playPause();
                        signSeekBar.setDuration(PlayManager.getDuration());
                        signSeekBar1.setDuration(PlayManager.getDuration());
                    }
                } else {
                    firstLoad = true;
                    PlayManager.playOnline(musicDetail.audio);
                }
            } else if (msg.arg1 == 101) {//添加关注
                // Album subscription result. Tag 15 carries the new state as "1" or "0", and the
                // icon and follow follow it.
                EventBusManager.getInstance().post("1", "15");

                follow = 1;
                attentionTv.setImageResource(R.mipmap.icon_hadsub);
            } else if (msg.arg1 == 102) {//取关
                EventBusManager.getInstance().post("0", "15");
                follow = 0;
                attentionTv.setImageResource(R.mipmap.icon_unsub);
            } else if (msg.arg1 == 103 || msg.arg1 == 104) {//添加关注
                // Anchor follow or unfollow result. It flips is_follow on the row saved in
                // position and redraws only that row; tag 12 carries the row index.
                EventBusManager.getInstance().post(position + "", "12");
                UserBean item = userAdapter.getItem(position);

                if (item.is_follow == 1) {
                    item.is_follow = 0;
                } else {
                    item.is_follow = 1;
                }
                userAdapter.notifyItemChanged(position);
            } else if (msg.arg1 == 111) {//预告
                hideLoading();
                isLoading = false;
                PreviewData previewData = (PreviewData) msg.obj;
                // A preview whose live id is positive and whose state is 1 goes straight into the
                // room. Any other preview opens the preview screen with the host and notice
                // details. live_id must be numeric.
                if (Integer.valueOf(previewData.live_id) > 0 && previewData.state == 1) {
                    reqRoomData(previewData.live_id);
                } else {
                    YDZBPreviewActivity.launch(this, previewData.uid_info.getNickname(), previewData.uid_info.getImage(), previewData.uid_info.isIs_follow(), previewData.uid_info.getId(), previewData.uid_info.getGender(), previewData.title, previewData.notice_content, previewData.background, previewData.kaibo_time, -1, previewData.share_image, previewData.share_url, previewData.xcx_url);
                }
            } else if (msg.arg1 == 112) {//直播--》重播
                Log.e("tag", "-------------handle intent 17");
                NextLive nextLive = (NextLive) msg.obj;
                // A positive live id enters the room. Otherwise playback is paused, loading ends
                // and a "no live stream" toast is shown.
                if (Integer.valueOf(nextLive.live_id) > 0) {
                    reqRoomData(nextLive.live_id);
                } else {
                    if (PlayManager.isPlaying())
                        PlayManager.playPause();
                    hideLoading();
                    isLoading = false;
                    ArtUtils.makeText(this, "暂无直播");
                }
            } else if (msg.arg1 == 113) {//进入直播

                EnterLiveInfo obj = (EnterLiveInfo) msg.obj;

                // Hands the room info to CardManager with bsType and bsId; the live click handler
                // set bsId from the ad's type.
                CardManager.enterRoom(this, obj, bsType, bsId);

                isLoading = false;
            } else if (msg.arg1 == 10) {//音频购买成功

                refresh();

                EventBusManager.getInstance().post("45", "45");
            } else if (msg.arg1 == 4) {//发布评论成功

                // After posting, the stored comment_page is cleared and page 1 is requested again,
                // so the new comment shows. The server message is used when present, else the
                // default success text.
                TinyPref.getInstance().putString("comment_page", "");
                CommentResult obj = (CommentResult) msg.obj;
                if (TextUtils.isEmpty(obj.msg))
                    obj.msg = getString(R.string.comment_success);
                shortToast(obj.msg);

                reqComments(true, 20);

                EventBusManager.getInstance().post("58", "58");
            } else if (msg.arg1 == 5) {//获取评论成功

                CommentList obj = (CommentList) msg.obj;
                // Releases the single-request guard set in reqComments; failures clear it in the
                // else branch at the bottom.
                mIsReqFirst = false;
                // Page 1 replaces the cached list and the popup contents. Later pages are only
                // appended to an open popup, so commentList keeps page 1, and its total drives the
                // count on the bottom bar.
                if (mPage == 1)
                    commentList = obj;
                if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                    commentPopWindow.setData(commentList);
                } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.addData(obj);
                }
                EventBusManager.getInstance().post("46", "46");

                pageBottomBar.updateCommentsNum(commentList.total + "");
                // Finishes the first tap on the comment button, which had to fetch before it could
                // show anything.
                if (showPop) {
                    showPop = false;
                    commentClick();
                }
            } else if (msg.arg1 == 6) {//点赞成功

                // commentPopWindow is assumed non-null here because like() is only reached from
                // the popup. isLoad is cleared so the next like can be sent.
                isLoad = false;
                commentPopWindow.updateLike(commentPos);

                shortToast((String) msg.obj);
            }
        } else {
            hideLoading();
            isLoading = false;
            mIsReqFirst = false;
            isLoad = false;
        }
    }

    /**
     * Order matters here. albumId, activityId, id and localMusic must be read before initHeader
     * runs inside addHeaderView, because initHeader draws the saved progress from localMusic and
     * every later request keys on these ids.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        TrackParamUtil.setTrackNode(this, mPageParams);

        moreImg.setVisibility(View.GONE);

        // The loading state stays until the first detail result calls stateMain. When offline, the
        // page switches to the error state instead.
        stateLoading();

        imageManager = new ImageManager(this);

        albumId = getIntent().getStringExtra("extra_id");
        if (TextUtils.isEmpty(albumId) || albumId.equals("0")) {
            finish();
            return;
        }

        activityId = getIntent().getStringExtra("activityId");

        id = getIntent().getStringExtra("intent_extra_type");

        // Looks up the saved record for this audio, album and activity. id and albumId must parse
        // as numbers at this point.
        localMusic = DaoUtils.getDbActivityMusicManager().queryData(Long.valueOf(id), Integer.valueOf(albumId), activityId);

        mPage = 1;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new VertMusicAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new WhiteLoadMoreView());
        adapter.addHeaderView(initHeader());
        adapter.setOnLoadMoreListener(this, recyclerView);
        if (NetworkUtil.isConnected()) {
            loadData();
        } else {
            stateError();
        }
        pageBottomBar.setOnViewClickListener(this);
        // Both seek bars stay disabled until playback reports progress or a known duration.
        signSeekBar.setEnabled(false);
        signSeekBar1.setEnabled(false);
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Sharing needs the loaded detail. musicDetail.audio.image goes in as the mini-program image.
     */
    @OnClick({R.id.back, R.id.moreImg})
    public void titleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.moreImg:
                if (musicDetail == null)
                    return;

                showShareDialog(musicDetail.title, musicDetail.share_image, musicDetail.desc, musicDetail.share_url, musicDetail.xcx_url, musicDetail.audio.image);

                break;
        }
    }


    CommentPopWindow commentPopWindow;

    /**
     * Requests the detail for id within activityId under arg1 100. When offline it returns
     * silently and leaves the page as it is.
     */
    private void loadData() {
        if (!NetworkUtil.isConnected())
            return;
        Message msg = Message.obtain(this);
        msg.arg1 = 100;
        CommonParam commonParam = new CommonParam();
        commonParam.put("id", id);
        commonParam.put("activity_id", activityId);
        mPresenter.getAudioDetail(msg, commonParam);
    }

    /**
     * Inflates the header placed above the recommendation list and keeps references to its views.
     * setHeader, setColor and the player callbacks all write to these views later.
     */
    private View initHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.recycle_header_musicdetail, null);

        headerView.findViewById(R.id.otherLayout).setVisibility(View.GONE);
        headerView.findViewById(R.id.top).setVisibility(View.VISIBLE);

        divider1 = headerView.findViewById(R.id.divider1);
        userLayout = headerView.findViewById(R.id.userLayout);
        advLayout = headerView.findViewById(R.id.advLayout);
        indicator = headerView.findViewById(R.id.ll_round_points);
        autoVp = (AutoScrollViewPager) headerView.findViewById(R.id.autoVp);
        showImg = headerView.findViewById(R.id.showImg);
        downImg = headerView.findViewById(R.id.downImg);
        speedTv = headerView.findViewById(R.id.speedTv);
        speedImg = headerView.findViewById(R.id.speedImg);
        timeImg = headerView.findViewById(R.id.timeImg);
        musicListImg = headerView.findViewById(R.id.musicListImg);
        titleTv = headerView.findViewById(R.id.titleTv);
        viewsTv = headerView.findViewById(R.id.viewsTv);
        userRv = headerView.findViewById(R.id.userRv);
        playIcon = headerView.findViewById(R.id.playIcon);
        playIcon1 = headerView.findViewById(R.id.playIcon1);
        headImg = headerView.findViewById(R.id.headImg);
        attentionTv = headerView.findViewById(R.id.attentionTv);
        countDownTv = headerView.findViewById(R.id.durationTv);
        albumNameTv = headerView.findViewById(R.id.albumNameTv);
        albumLayout = headerView.findViewById(R.id.albumLayout);
        albumLayout.setVisibility(View.GONE);
        seekBar = headerView.findViewById(R.id.seekBar);
        signSeekBar = headerView.findViewById(R.id.signSeekBar);
        signSeekBar1 = headerView.findViewById(R.id.signSeekBar1);

        // Restores saved progress. An unfinished record drops its last character and parses the
        // rest, so "35%" becomes 35. No record starts at 0, and a record with playStatus 1 leaves
        // the bars untouched.
        if (localMusic != null && localMusic.playStatus != 1) {
            String percent = localMusic.persent.substring(0, localMusic.persent.length() - 1);
            signSeekBar.setDragProgress(false, Float.valueOf(percent));
            signSeekBar1.setDragProgress(false, Float.valueOf(percent));
        } else if (localMusic == null) {
            signSeekBar.setDragProgress(false, 0);
            signSeekBar1.setDragProgress(false, 0);
        }

        preView = headerView.findViewById(R.id.iv_prev);
        nextView = headerView.findViewById(R.id.iv_next);
        tip1 = headerView.findViewById(R.id.tip1);
        bgImg = headerView.findViewById(R.id.img);

        playIcon.setClickable(false);
        playIcon1.setClickable(false);

        //上一首
        headerView.findViewById(R.id.iv_prev).setOnClickListener(this);
        //下一首
        headerView.findViewById(R.id.iv_next).setOnClickListener(this);
        headerView.findViewById(R.id.musicListImg).setOnClickListener(this);
        headerView.findViewById(R.id.speedImg).setOnClickListener(this);
        headerView.findViewById(R.id.downImg).setOnClickListener(this);
        headerView.findViewById(R.id.playIcon).setOnClickListener(this);
        headerView.findViewById(R.id.playIcon1).setOnClickListener(this);
        headerView.findViewById(R.id.attentionTv).setOnClickListener(this);
        headerView.findViewById(R.id.timeLayout).setOnClickListener(this);
        headerView.findViewById(R.id.closeAdv).setOnClickListener(this);

        // The rotating bgImg works as a loading spinner. It spins while a track or a seek loads,
        // and onProgressUpdate hides it on the next tick; if something is already playing, it is
        // hidden at once.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_1);
        LinearInterpolator li = new LinearInterpolator();
        rotateAnimation.setInterpolator(li);

        bgImg.startAnimation(rotateAnimation);

        if (PlayManager.isPlaying()) {
            rotateAnimation.cancel();
            bgImg.setVisibility(View.GONE);
        }

        if (!NetworkUtil.isConnected()) {
            userLayout.setVisibility(View.GONE);
            tip1.setVisibility(View.GONE);
        }

        return headerView;
    }

    /**
     * Builds one dot per ad and keeps the dots in step with the pager. Pager positions are reduced
     * modulo the ad count, so position 7 with 3 ads lights dot 1.
     */
    private void initMagicIndicator(int size) {
        indicator.removeAllViews();
        CircleNavigator navigator = new CircleNavigator(this);
        navigator.setCircleCount(size);
        navigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        navigator.setStrokeWidth(0);
        navigator.setNormalCircleColor(0x99CCCCCC);
        navigator.setCircleSpacing(PixelUtil.dp2px(4));
        navigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                autoVp.setCurrentItem(index);
            }
        });
        indicator.setNavigator(navigator);

        autoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(position % size, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null)
                    indicator.onPageSelected(position % size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null)
                    indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Redraws the play icons from the player's state, because events were ignored while stopped.
     * After the first entry, if the player is now playing another track of this album (contentid
     * equals albumId), id switches to that track and the detail is reloaded with isNext set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "音频";
        isStop = false;
        if (PlayManager.getPlayingMusic() != null && PlayManager.getPlayingId().equals(albumId + id) && PlayManager.isPlaying()) {
            playIcon.setImageResource(R.mipmap.icon_play_white);
            playIcon1.setImageResource(R.mipmap.icon_pause_new);
        } else {
            playIcon.setImageResource(R.mipmap.icon_play_pause);
            playIcon1.setImageResource(R.mipmap.icon_play_new);
        }

        if (PlayManager.getPlayingMusic() != null && !PlayManager.getPlayingId().equals(albumId + id) && PlayManager.isPlaying() && (PlayManager.getPlayingMusic().contentid + "").equals(albumId) && !isFirstIn) {
            isNext = true;
            id = PlayManager.getPlayingMusic().id + "";
            loadData();
        }
    }

    private int playPos;

    /**
     * Sets isStop so the event handlers ignore the player while hidden. It stores the position
     * when the player is on this page's audio, else 0, and shows paused icons until onResume
     * corrects them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        if (PlayManager.getPlayingMusic() != null && (!TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals(albumId + id)) || (TextUtils.isEmpty(id) && PlayManager.getPlayingId().equals("-1" + albumId))) {
            playPos = PlayManager.getCurrentPosition();
        } else
            playPos = 0;

        if (playIcon != null) {
            playIcon1.setImageResource(R.mipmap.icon_play_new);
            playIcon.setImageResource(R.mipmap.icon_play_pause);
        }
    }

    /**
     * Shows the download button and its divider only when the detail allows downloading, and shows
     * the ad carousel only when ads exist.
     */
    private void setAdvLayout(MusicDetail data) {

        if (data.is_download == 0) {
            downImg.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else {
            downImg.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        }

        if (data.adv == null || data.adv.size() <= 0) {
            advLayout.setVisibility(View.GONE);
        } else {
            advLayout.setVisibility(View.VISIBLE);
            // The carousel spans the screen width less 32dp and keeps a 343:137 shape using
            // integer math. For example, 1080px less 96px is 984, giving a height of 984 * 137 /
            // 343 = 393.
            int screenWidth = PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(32);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth * 137 / 343);
            layoutParams.setMargins(0, PixelUtil.dp2px(20), 0, 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            advLayout.setLayoutParams(layoutParams);
            ImgAdapter adap = new ImgAdapter(this);
            adap.setList(data.adv);
            autoVp.setAdapter(adap);
            // Auto-scroll is turned on only when there is more than one ad.
            if (data.adv.size() > 1) {
                autoVp.setIsScroll(true);
            } else {
                autoVp.setIsScroll(false);
            }
            initMagicIndicator(data.adv.size());
            adap.setLiveClick(new ImgAdapter.onLiveClick() {
                @Override
                public void liveClick(String rid, String liveId, int type, int liveType) {
                    // A tap is ignored while another live request is loading. liveType 0 fetches
                    // the preview; any other value asks LiveManager for the stream or replay,
                    // keeping the ad's type in bsId for the room entry.
                    if (isLoading)
                        return;
                    showLoading();
                    isLoading = true;
                    if (liveType == 0) {//预告
                        getPreviewData(rid);
                    } else {//直播或重播
                        bsId = type;
                        new LiveManager(MusicDetailActivity.this).reqData(liveId, rid, type, false);
                    }
                }
            });
        }
    }

    /**
     * A non-empty id means album mode: the album cover, name and subscription icon come from the
     * detail, and the title is the audio title. With an empty id the detail title is used and the
     * album row is hidden. On coloured backgrounds the title is drawn bold white.
     */
    private void setHeader(MusicDetail data) {
        if (data == null)
            return;

        //广告布局
        setAdvLayout(data);

        viewsTv.setText("播放" + data.audio.views);

        imageManager.ShowImage(data.audio.image, showImg);

        if (!TextUtils.isEmpty(id)) {
            //专辑
            imageManager.ShowImage(data.image, headImg);
            albumNameTv.setText(data.title);
            if (!TextUtils.isEmpty(data.color) && !data.color.equals("#FFFFFF"))
                titleTv.setText(new Spanny(data.audio.title, new FakeBoldSpan(0, Color.WHITE)));
            else
                titleTv.setText(new Spanny(data.audio.title, new FakeBoldSpan()));

            follow = data.is_follow;
            if (data.is_follow == 1) {
                attentionTv.setImageResource(R.mipmap.icon_hadsub);
            } else {
                attentionTv.setImageResource(R.mipmap.icon_unsub);
            }

        } else {
            if (!TextUtils.isEmpty(data.color) && !data.color.equals("#FFFFFF"))
                titleTv.setText(new Spanny(data.title, new FakeBoldSpan(0, Color.WHITE)));
            else
                titleTv.setText(new Spanny(data.title, new FakeBoldSpan()));
            albumLayout.setVisibility(View.GONE);
        }

        // Resumes the sleep-timer label from the player's remaining time. When none is left, the
        // saved timer choice is reset to 0.
        int last = PlayManager.getCountDownTime();
        if (last > 0) {
            countDownTv.setVisibility(View.VISIBLE);
            time = last;
            setDownTime();
        } else {
            SPUtils.putAnyCommit("foshan_key_choose_music_time", 0);
        }

        userRv.setLayoutManager(new LinearLayoutManager(this));
        userRv.setHasFixedSize(true);
        userRv.setNestedScrollingEnabled(false);

        // The white theme uses UserAdapter variant 1; handleMessage gives data.color a value
        // before calling here.
        if (data.color.equals("#FFFFFF")) {
            userAdapter = new UserAdapter(1);
        } else
            userAdapter = new UserAdapter();
        userAdapter.setOnItemChildClickListener(this);
        userRv.setAdapter(userAdapter);

        if (data.anchor == null || data.anchor.size() <= 0) {
            userLayout.setVisibility(View.GONE);
        }
        userAdapter.setNewData(data.anchor);
    }

    /**
     * Called when the player has moved to a different track. It updates the play count (0 when
     * missing) and the title, and makes this track's id the page id so later key comparisons match
     * it.
     */
    private void setHeader(Music data) {
        if (data == null)
            return;

        if (!TextUtils.isEmpty(data.views))
            viewsTv.setText("播放:" + data.views);
        else
            viewsTv.setText("播放:" + "0");

        if (musicDetail != null && !TextUtils.isEmpty(musicDetail.color) && !musicDetail.color.equals("#FFFFFF"))
            titleTv.setText(new Spanny(data.title, new FakeBoldSpan(0, Color.WHITE)));
        else
            titleTv.setText(new Spanny(data.title, new FakeBoldSpan()));

        id = data.id + "";
        refreshMusic = true;
    }

    /**
     * Bumps the shared page counter and reloads the detail; the detail handler ends load-more
     * right after each result.
     */
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        loadData();
    }

    /**
     * Tracker.onClick records the click before the fast-click check drops rapid repeats.
     */
    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.closeAdv:
                advLayout.setVisibility(View.GONE);
                break;
            // Next and previous only show the spinner and move the player. The header update comes
            // from the MetaChangedEvent for the new track.
            case R.id.iv_next://下一首
                changeMusic = true;
                bgImg.startAnimation(rotateAnimation);
                bgImg.setVisibility(View.VISIBLE);

                PlayManager.next();

                break;
            case R.id.iv_prev://上一首
                bgImg.startAnimation(rotateAnimation);
                bgImg.setVisibility(View.VISIBLE);
                changeMusic = true;

                PlayManager.prev();

                break;
            case R.id.playIcon:
            case R.id.playIcon1:
                // When the player is on this page's audio, a tap toggles play and pause and the
                // icons follow the new state. Otherwise the page's audio is started and marked as
                // started by the user, once the detail has loaded.
                Log.e("tag", "-------------handle intent 15");
                //当前播放的就是本页音频
                if ((TextUtils.isEmpty(id) ? PlayManager.getPlayingId().equals("-1" + albumId) :
                        PlayManager.getPlayingId().equals(albumId + id))) {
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
                        Constants.music_detail_auto_start_or_handle = "主动播放";
                        PlayManager.playOnline(musicDetail.audio);
                    }
                }
                break;
            case R.id.timeLayout:
                TimeSettingDialog timeSettingDialog = TimeSettingDialog.create(this);
                timeSettingDialog.setOnClickSettingTimeListener(new TimeSettingDialog.OnClickSettingTimeListener() {
                    @Override
                    public void onClick(int time) {
                        SPUtils.putAnyCommit("foshan_key_choose_music_time", time);
                        if (time != 0) {
                            PlayManager.setCountDownTime(time);
                            countDownTv.setVisibility(View.VISIBLE);
                            MusicDetailActivity.this.time = time;
                            setDownTime();
                        } else {
                            Log.e("tag", "-------------handle intent 16");
                            countDownTv.setVisibility(View.GONE);
                            SPUtils.putAnyCommit("foshan_key_choose_music_time", 0);

                            MusicDetailActivity.this.time = 0;
                            PlayManager.setCountDownTime(0);

                            if (PlayManager.isPause()) {
                                PlayManager.playPause();
                            }
                        }
                    }
                });
                timeSettingDialog.show();
                break;
            case R.id.attentionTv:
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(this);
                    return;
                }
                CommonParam param = new CommonParam();
                param.put("cid", albumId);
                // The dialog's cancel text is "确认", so onCancle is the confirm action that
                // unsubscribes.
                if (follow == 1) {
                    TipsDialog dialog = new TipsDialog.Builder(this).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消订阅?").build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onCancle() {
                            mPresenter.removeAlbumSub(Message.obtain(MusicDetailActivity.this, 102), param);
                        }

                        @Override
                        public void onSure() {
                        }
                    });
                    dialog.show();
                } else {
                    // Subscribing sends type 1 with the album id; the result returns as arg1 101.
                    param.put("type", 1);
                    mPresenter.addAlbumSub(Message.obtain(this, 101), param);
                }
                break;
            case R.id.speedImg:
                SpeedDialog speedDialog = SpeedDialog.create(this);
                speedDialog.setOnClickSettingSpeedListener(new SpeedDialog.OnClickSettingSpeedListener() {
                    @Override
                    public void onClick(float speed) {
                        SPUtils.putAnyCommit("foshan_key_speed_music", speed);
                        speedTv.setVisibility(View.VISIBLE);
                        speedTv.setText(speed + "X");
                        PlayManager.setSpeed(speed);
                    }
                });
                speedDialog.show();
                break;
            case R.id.downImg:
                if (musicDetail == null) return;
                // A finished download (status 5) is not fetched again and a running one goes on;
                // with no record, or a failed one (status 4), the download starts.
                progress = DownloadManager.getInstance().get(musicDetail.audio.url);
                if (progress != null && progress.status == 5) {
                    shortToast("已下载成功");
                } else if (progress == null || progress.status == 4) {
                    // The download starts only after write permission is granted; the callback
                    // returns Unit because it is a Kotlin function type. The task is keyed by the
                    // audio url, carries the audio as extra data and reports to
                    // DetailDownloadListener. The download time is also reported for this album
                    // and audio.
                    PermissionHelper.checkWritePermission(this, () -> {
                        GetRequest<File> request = new GetRequest<>(musicDetail.audio.url);
                        BaseDownloadManager.request(musicDetail.audio.url, request).priority(100).extra1(musicDetail.audio).save().register(new DetailDownloadListener(downImg)).start();
                        //添加下载时间
                        new LiveManager(this).addDownTime(albumId, id);
                        return Unit.INSTANCE;
                    });
                }
                break;
        }
    }

    //设置时间
    private void setDownTime() {
        // Runs one countdown loop on a WeakHandler. Pending ticks are removed first, so a restart
        // never doubles the rate. The single runnable reads the time field, so setting time before
        // calling restarts from the new value. Each tick shows the value and then decrements it;
        // at 0 the label is hidden.
        if (time <= 0)
            return;
        if (mWeakHandler != null)
            mWeakHandler.removeCallbacksAndMessages(null);
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (time > 0) {
                        countDownTv.setText(millsecondsToMinuteSecondStr(time));
                        time--;
                        mWeakHandler.postDelayed(mRunnable, 1000);
                    } else
                        countDownTv.setVisibility(View.GONE);
                }
            };
        }
        if (mWeakHandler == null)
            mWeakHandler = new WeakHandler();
        mWeakHandler.post(mRunnable);
    }

    /**
     * Treats its argument as total seconds and formats it as mm:ss, or hh:mm:ss when hours are
     * nonzero, with two-digit padding. For example, 3725 gives hours 1, remainder 125, minute 2
     * and second 5, so "01:02:05"; 59 gives "00:59".
     */
    public String millsecondsToMinuteSecondStr(int totalSeconds) {
        int hours = totalSeconds / 3600;

        int m = totalSeconds - hours * 3600;

        int minute = m / 60;//分

        int second = m - minute * 60;//秒

        String str = "";

        if (hours > 0) {
            if (hours < 10)
                str = "0" + hours + ":";
            else
                str = hours + ":";
        }
        if (minute < 10)
            str += "0" + minute + ":";
        else
            str += minute + ":";
        if (second < 10)
            str += "0" + second;
        else
            str += second;
        return str;
    }

    private boolean isLoad;
    private int comments;

    /**
     * Runs on each progress tick from the player service. The first tick hides the spinner and
     * enables the bars.
     */
    @Override
    public void onProgressUpdate(long position, long duration) {

        if (bgImg.getVisibility() == View.VISIBLE) {
            rotateAnimation.cancel();
            bgImg.setVisibility(View.GONE);
        }

        if (isFirst) {
            signSeekBar.setEnabled(true);
            signSeekBar1.setEnabled(true);
            isFirst = false;
        }

        //拖动进度条后更新进度条位置
        if (inSeek) {
            // Right after a seek, the bar is drawn from seekPos so it does not jump back before
            // the player catches up. For example, seekPos 80000 of a 200000 duration draws 40%.
            signSeekBar.setProgress(seekPos * 100.0F / (float) duration, (int) position);
            signSeekBar1.setProgress(seekPos * 100.0F / (float) duration, (int) position);
            signSeekBar.setEnabled(true);
            signSeekBar1.setEnabled(true);
            inSeek = false;
        } else {
            String playerId = PlayManager.getPlayingId();
            // Progress of any other track is ignored. For this page's track, position 30000 of
            // 120000 draws 25%.
            if (playerId.equals(albumId + id)) {
                signSeekBar.setProgress((float) (position * 100) / (float) duration, (int) position);
                signSeekBar1.setProgress((float) (position * 100) / (float) duration, (int) position);
            }
        }
    }

    /**
     * Stops the timer loop, removes the progress listener added in initView and cancels the
     * spinner. It then detaches the download listener using the same tag string that
     * DetailDownloadListener was built with.
     */
    @Override
    protected void onDestroy() {
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
            mRunnable = null;
        }
        MusicPlayerService.removeProgressListener(this);
        if (rotateAnimation != null)
            rotateAnimation.cancel();
        rotateAnimation = null;
        if (musicDetail != null) {
            DownloadTask downloadTask = BaseDownloadManager.getInstance().getTask(musicDetail.audio.url);
            if (downloadTask != null)
                downloadTask.unRegister(com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity.class.getCanonicalName());
        }
        super.onDestroy();
    }

    private boolean prepared;
    private boolean refreshMusic;

    /**
     * Mirrors play or pause on both icon pairs. The first time a playing track reports a nonzero
     * duration, the play buttons and bars are enabled and given that duration. setDuration then
     * blocks repeats until the next track.
     */
    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        if (isStop)
            return;
        if (!event.isPlaying()) {
            playIcon1.setImageResource(R.mipmap.icon_play_new);
            playIcon.setImageResource(R.mipmap.icon_play_pause);
        } else {
            playIcon1.setImageResource(R.mipmap.icon_pause_new);
            playIcon.setImageResource(R.mipmap.icon_play_white);
        }
        Log.e("tag", "-------status " + PlayManager.getPlayingId() + " " + event.isPrepared() + "  " + PlayManager.getDuration() + prepared);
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

    /**
     * Fires on a track change. The header swaps to the new track unless it has this page's id or
     * the change came from this page's own playOnline. Progress resets, the duration is re-armed
     * and musicDetail.audio follows the player.
     */
    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        if (isStop)
            return;
        Music music = event.getMusic();
        if (TextUtils.isEmpty(id))
            return;
        // Integer.valueOf(id) throws on a non-numeric id. musicDetail may not be loaded yet, in
        // which case its audio is not updated.
        if (music.id != Integer.valueOf(id) && !firstLoad) {
            setHeader(music);
        }
        signSeekBar.setProgress(0, 0);
        signSeekBar1.setProgress(0, 0);
        setDuration = true;
        firstLoad = false;
        if (musicDetail != null)
            musicDetail.audio = music;
    }

    /**
     * Handles a detail object posted on the bus. It updates the share text and the complete state
     * on the page's musicDetail, which must already be loaded. It swaps the header when the posted
     * audio is a different track outside the first load.
     */
    @Subscriber
    public void onEvent(MusicDetail data) {
        if (isStop)
            return;
        if (data.audio == null)
            return;
        musicDetail.desc = data.audio.title;
        if (musicDetail.complete) {
            signSeekBar.setDragProgress(true, 0);
            signSeekBar1.setDragProgress(true, 0);
        }
        Music music = data.audio;
        if (!TextUtils.isEmpty(id)) {
            if (music != null && music.id != Integer.valueOf(id) && !firstLoad) {
                setHeader(data);
            }
        }
    }

    /**
     * Tag 29 with "1000" shows the last-track toast and with "2000" the first-track toast.
     */
    @Subscriber(tag = "29")
    public void onEnd(String type) {
        if (isStop)
            return;
        if (type.equals("1000")) {
            shortToast("已经是最后一首");
        } else if (type.equals("2000")) {
            shortToast("已经是第一首");
        }
        PlayManager.getCurrentPosition();
        PlayManager.getDuration();
    }

    /**
     * Tag 11 resets both icon pairs to the paused look.
     */
    @Subscriber(tag = "11")
    public void onComplete(String event) {
        if (isStop)
            return;
        playIcon1.setImageResource(R.mipmap.icon_play_new);
        playIcon.setImageResource(R.mipmap.icon_play_pause);
    }

    /**
     * Returns true when playback may go on: always for type 1, and otherwise unless the item is
     * VIP-only, not covered by membership and not bought. In that case the buy dialog opens,
     * asking for login first if needed, and false is returned. Without a loaded detail it returns
     * false.
     */
    private boolean showVipBuy(int type) {
        if (type == 1)
            return true;

        if (musicDetail == null)
            return false;

        if (musicDetail.is_vip == 1 && musicDetail.member_vip == 0 && musicDetail.user_audio == 0) {
            BuyDialog buyDialog = BuyDialog.create(this);
            buyDialog.initData(musicDetail.title, musicDetail.id + "", "音频", musicDetail.user.nickname, musicDetail.user.id, "", musicDetail.image, musicDetail.title, musicDetail.money, Long.valueOf(albumId));
            buyDialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                @Override
                public void onBuy() {
                    if (LoginManager.getInstance().isLoginValid()) {
                        buy();
                    } else
                        LoginActivity.launch(MusicDetailActivity.this);
                }

                @Override
                public void onOpenVip() {

                }
            });
            buyDialog.show();
            return false;
        }
        return true;
    }

    //关注
    private void followChange(String uid, int isFollow) {
        // Follows or unfollows an anchor. Unfollowing asks first, again with the cancel button
        // carrying the confirm text. Results return as 104 and 103, which flip the row saved in
        // position.
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
            return;
        }

        CommonParam commonParam = new CommonParam();
        commonParam.put("f_uid", uid);
        commonParam.put("need_report", 1);
        if (isFollow == 1) {
            TipsDialog tipsDialog = new TipsDialog.Builder(this).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消关注？").build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    mPresenter.delAttention(Message.obtain(MusicDetailActivity.this, 104), commonParam);
                }

                @Override
                public void onSure() {

                }
            });
            tipsDialog.show();
        } else {
            mPresenter.addAttention(Message.obtain(this, 103), commonParam);
        }
    }

    /**
     * The row is saved first because the follow result only reports success; handleMessage reads
     * the row back from position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.attentionTv:
                MusicDetailActivity.this.position = position;
                followChange(userAdapter.getItem(position).id, userAdapter.getItem(position).is_follow);
                break;
        }
    }

    /**
     * Reuses one dialog and installs a fresh platform listener on each show. The description falls
     * back to the title when it is empty or a single space, and the title falls back to the app
     * name. Each platform's model is built only when the share manager asks for it.
     */
    protected void showShareDialog(final String title,final  String image,final String desc,final  String shareUrl,final String xcx_url,final String xcx_image) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }
        final String shareDesc = (TextUtils.isEmpty(desc) || " ".equalsIgnoreCase(desc)) && !TextUtils.isEmpty(title) ? title : desc;
        final String shareTitle = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(final String platform) {
                mShareDialog.dismiss();

                ShareManager shareManager = new ShareManager(MusicDetailActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setText(shareDesc + shareUrl);
                        shareModel.setTitle(shareTitle);
                        // Descriptions are capped at 140 characters for every platform. The Weibo
                        // text also joins the description and the URL.
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        // WeChat prefers the mini-program image when one is given and carries the
                        // mini-program path.
                        if (TextUtils.isEmpty(xcx_image))
                            shareModel.setImageUrl(image);
                        else
                            shareModel.setImageUrl(xcx_image);
                        shareModel.setXcxUrl(xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUrl(image);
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
                        shareModel.setTitle(shareTitle);
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUri(image);
                        return shareModel;
                    }
                });
                // The platform choice is tracked before the share is sent.
                BytedanceTrackerUtil.shareSortClick(platform);
                shareManager.shareTo(platform);
            }
        });

        mShareDialog.show();
    }

    /**
     * Switches between two themes. Any non-white background gets white-tinted icons with
     * signSeekBar1 and playIcon1; white gets dark text and icons with signSeekBar and playIcon.
     * Only the visible bar receives this activity as its progress listener.
     */
    private void setColor(String color) {
        if (!TextUtils.isEmpty(color) && !color.equals("#FFFFFF")) { //改成白色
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
        } else {
            back.setColorFilter(0xFF222222);
            moreImg.setColorFilter(0xFF222222);

            titleTv.setTextColor(0xFF222222);
            viewsTv.setTextColor(0xFFA7A7A7);

            albumNameTv.setTextColor(0xFF222222);

            tip1.setTextColor(0xFF222222);

            signSeekBar.setVisibility(View.VISIBLE);
            signSeekBar1.setVisibility(View.GONE);

            playIcon.setVisibility(View.VISIBLE);
            playIcon1.setVisibility(View.GONE);

            signSeekBar.setOnProgressChangedListener(this);
        }
    }

    /**
     * Preview lookup, answered as arg1 111.
     */
    private void getPreviewData(String liveId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", liveId);
        mPresenter.getPreviewLiveState(Message.obtain(this, 111), commonParam);
    }

    /**
     * Latest-live lookup, answered as arg1 112.
     */
    public void getlastid(String bsid) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("bsid", bsid);
        mPresenter.getLastLive(Message.obtain(this, 112), commonParam);
    }

    /**
     * Room entry, answered as arg1 113. is_login 1 is added only when the user is not logged in.
     */
    private void reqRoomData(String roomId) {
        Message msg = Message.obtain(this, 113);
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", roomId);
        if (!LoginManager.getInstance().isLoginValid())
            commonParam.put("is_login", 1);
        showLoading();
        mPresenter.enterLiveRoomNew(msg, commonParam);
    }


    //拖动改变位置
    @Override
    public void getProgressOnActionUp(SignSeekBar bar, int progress, float progressFloat) {
        // Seeks to the released percent of the duration; for example, 40 of 200000 gives 80000. It
        // is skipped while the duration is unknown or the page is closing. Both bars are disabled
        // and the spinner shown until the next tick reads inSeek and seekPos.
        if (PlayManager.getDuration() == 0 || isFinishing()) {
            return;
        }
        inSeek = true;
        signSeekBar1.setEnabled(false);
        signSeekBar.setEnabled(false);
        PlayManager.seekTo(seekPos = progress * PlayManager.getDuration() / 100);

        bgImg.startAnimation(rotateAnimation);
        bgImg.setVisibility(View.VISIBLE);

    }

    @Override
    public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

    }

    @Override
    public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Needs the loaded detail. The popup is created once, refilled from commentList and shown
     * above the bottom bar with the window dimmed to 0.6; dismissing it restores full opacity.
     */
    @Override
    public void commentClick() {
        if (musicDetail == null)
            return;
        // The first tap fetches comments; the popup opens once commentList is set.
        if (commentList == null) {
            showPop = true;
            reqComments(true, 20);
        } else {
            if (commentPopWindow == null) {
                commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
            }
            commentPopWindow.setCommentItemListener(this);
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(pageBottomBar, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
            commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
        }
    }

    /**
     * Changes the alpha of the whole window, not only the content view.
     */
    protected void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = alpha;
        getWindow().setAttributes(lp1);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * The popup's add-comment button opens the same dialog as the bottom bar.
     */
    @Override
    public void addcommentClick() {
        onBottomClick();
    }

    @Override
    public void collectClick() {

    }

    @Override
    public void shareClick() {

    }

    @Override
    public void likeClick() {

    }


    /**
     * Replies need a login unless the detail allows guest comments (comment_tourist 1). After
     * login, the dialog opens from the success callback.
     */
    @Override
    public void onItemClick(final Comment comment) {
        if (!LoginManager.getInstance().isLoginValid() && musicDetail.comment_tourist != 1) {
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(comment);
                }
            });
        } else {
            showCommentView(comment);
        }
    }

    /**
     * Same login rule as onItemClick, opening a new top-level comment instead of a reply.
     */
    @Override
    public void onBottomClick() {
        if (!LoginManager.getInstance().isLoginValid() && musicDetail.comment_tourist != 1) {
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView();
                }
            });
        } else {
            showCommentView();
        }
    }

    /**
     * Ignored while a comment request is running, so the page counter only advances when a request
     * will really be sent.
     */
    @Override
    public void loadMore() {
        if (mIsReqFirst)
            return;
        mPage++;
        reqComments(false, 20);
    }

    /**
     * Restarts the comments from page 1.
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        reqComments(true, 20);
    }

    /**
     * Sends a like of type 3 for the comment id. commentPos is kept so the result can update that
     * row in the popup.
     */
    @Override
    public void like(int commentPos, int id) {

        if (isFastClick())
            return;

        // isLoad is set here and cleared when the response arrives.
        if (isLoad)
            return;

        if (musicDetail == null)
            return;

        isLoad = true;
        this.commentPos = commentPos;

        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", id);
        commonParam.put("type", 3);
        mPresenter.addLike(Message.obtain(this, 6), commonParam);
    }

    //发表评论
    CommentDialog mCommentDlg;

    /**
     * Reply mode: the dialog receives the comment's id and author name. One dialog is created and
     * reused.
     */
    protected void showCommentView(Comment comment) {
        if (musicDetail == null)
            return;
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        mCommentDlg.initData(musicDetail.id, comment.id, comment.user.name, mCommentType, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * New top-level comment: the reply id is -1, which sendComment leaves out of the request.
     */
    protected void showCommentView() {
        if (musicDetail == null)
            return;
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        mCommentDlg.initData(musicDetail.id, -1l, mCommentType, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    //防止重复请求，用完立刻置为false
    private boolean mIsReqFirst;
    /**
     * Page 1 of the comments plus their total. It stays null until the first fetch, and
     * commentClick uses that to decide whether to fetch first.
     */
    protected CommentList commentList;
    protected final int ADD_COMMENT = 4; //发布评论类型
    protected final int GET_COMMENTLIST = 5; //获取评论类型
    protected final int ADD_COMMENTLIKE = 6; //点赞
    protected int mCommentType;
    private int commentPos;

    /**
     * Only one comment request runs at a time; the guard is cleared in handleMessage on response.
     * isFirst forces page 1.
     */
    private void reqComments(boolean isFirst, long pcount) {
        if (musicDetail == null)
            return;
        if (mIsReqFirst)
            return;
        mIsReqFirst = true;
        CommonParam commonParams = new CommonParam();
        if (isFirst) {
            mPage = 1;
            commonParams.put("page", "" + mPage);
        } else {
            commonParams.put("page", "" + mPage);
        }
        commonParams.put("type", "" + mCommentType);
        // content_id carries the audio and cid the album.
        commonParams.put("content_id", id);
        commonParams.put("cid", albumId);
        commonParams.put("pcount", "" + pcount);
        Message message = Message.obtain(this);
        message.arg1 = GET_COMMENTLIST;
        mPresenter.getCommentList(message, commonParams);
    }

    /**
     * Posts under arg1 4. With an album id, the audio goes in content_id and the album in cid;
     * otherwise the audio alone is sent as cid.
     */
    @Override
    public void sendComment(final String content, long replyId) {
        if (musicDetail == null)
            return;
        CommonParam commonParams = new CommonParam();
        if (TextUtils.isEmpty(albumId)) {
            commonParams.put("cid", "" + id);
        } else {
            commonParams.put("content_id", id);
            commonParams.put("cid", albumId);
        }
        commonParams.put("content", "" + content);
        if (replyId != -1) {
            commonParams.put("replyId", "" + replyId);
        }
        commonParams.put("type", mCommentType);
        mPresenter.sendComment(Message.obtain(this, 4), commonParams);

        // Tracking sits in a try block, so a failure there, such as no comment at commentPos,
        // never touches the request already sent. A positive replyId reports the comment at
        // commentPos as the quoted one.
        try {
            String rootcontent = "", rootid = "", rootuid = "", des = "直接评论";
            if (replyId > 0) {
                Comment comment = commentList.data.get(commentPos);
                des = "引用评论";
                rootid = String.valueOf(comment.id);
                rootcontent = comment.content;
                rootuid = String.valueOf(comment.user.userid);
            }

            BytedanceTrackerUtil.sendSortComment(des, content, "", rootid, rootcontent, rootuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag 57 only sets isRefresh and logs the user id.
     */
    @Subscriber(tag = "57")
    public void onEvent2(String userId) {
        isRefresh = true;
        Log.e("tag", "----------------?? refresh " + userId);
    }

    /**
     * Reloads the detail from page 1, as happens after a purchase.
     */
    public void refresh() {
        mPage = 1;
        loadData();
    }

    /**
     * Tag 47 closes the page.
     */
    @Subscriber(tag = "47")
    public void onEvent(String data) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Tencent SDK so QQ share callbacks reach QQUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    /**
     * Reflects one download's state on the download button. Its tag string is the canonical name
     * that onDestroy passes to unRegister.
     */
    private class DetailDownloadListener extends BaseDownloadListener {
        ImageView downImg;

        DetailDownloadListener(ImageView downImg) {
            super(com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity.class.getCanonicalName());
            this.downImg = downImg;
        }

        @Override
        public void onError(Progress progress) {
            // Failures are logged and the button returns to the plain download icon.
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();
            if (downImg == null)
                return;
            downImg.setImageResource(R.mipmap.icon_down);
        }

        @Override
        public void onStart(Progress progress) {
            downImg.setImageResource(R.mipmap.icon_downing);
        }

        @Override
        public void onProgress(Progress progress) {
            // Status 2 shows the spinner image. The rotation is the same Animation object that
            // spins bgImg, and an ended one is restarted rather than replaced.
            if (progress != null && progress.status == 2) {
                if (downImg != null) {
                    downImg.setImageResource(R.mipmap.progress_black);
                    if (downImg.getAnimation() == null) {
                        downImg.startAnimation(rotateAnimation);
                    } else if (downImg.getAnimation().hasEnded()) {
                        downImg.getAnimation().start();
                    }
                }
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            super.onFinish(file, progress);
            if (downImg == null)
                return;
            // A fully transparent filter replaces any tint setColor applied before the done icon
            // is shown.
            downImg.setColorFilter(0x00000000);
            downImg.setImageResource(R.mipmap.icon_dwon_detail);
            if (downImg.getAnimation() != null) {
                downImg.getAnimation().cancel();
            }
        }
    }
}
