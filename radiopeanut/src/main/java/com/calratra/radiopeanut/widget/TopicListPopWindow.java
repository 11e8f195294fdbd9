/*
 * A bottom popup that lists a topic's posts in a pull-to-refresh RecyclerView, plays a post's
 * audio clip with a MediaPlayer and its video with one shared ExoPlayer, and pauses the app's
 * outer music (PlayManager) while either plays. Posts come in through setData and addData.
 * Refresh, load-more, like, comment and new-post requests go out through the setTopicListListener
 * callback, and updateLike and updateComment then patch single rows. Index 0 of the list is always
 * a blank header entity, so row positions are offset by one. The window registers on the event bus
 * in its constructor, and dismiss releases both players and sets them to null.
 */
package com.calratra.radiopeanut.widget;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.event.DeletePosterEvent;
import com.calratra.radiopeanut.event.NewPostEvent;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PostDetailActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.CircleTypeAdater;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.FullDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

@Deprecated
public class TopicListPopWindow extends PopupWindow implements OnLoadMoreListener, Player.EventListener {
    private RecyclerView topicRv;
    private View mPopView;
    private CircleTypeAdater circleTypeAdater;
    private FragmentActivity context;
    private SmartRefreshLayout smartRefreshLayout;
    private View emptyView;
    protected ArrayList<CircleEntity> mItems = new ArrayList<>();
    /**
     * Receives every request the popup cannot handle itself; may be null, and every use is
     * null-checked.
     */
    private setTopicListListener listener;
    /**
     * Set when the video reaches STATE_ENDED or full screen closes with "-1"; the next tap on the
     * same video then seeks to 0 instead of resuming, and clears the flag.
     */
    private boolean isEnd;
    private ShareDialog mShareDialog;
    /**
     * Page name passed to every tracker call; the constructor replaces this default with one
     * derived from the activity's page parameters.
     */
    private String mCurePageName = "电台直播页";
    /**
     * Single player for audio clips, released and recreated whenever a different row's clip is
     * tapped.
     */
    private MediaPlayer mediaPlayer;
    //视频播放相关
    private SimpleExoPlayer mPlayer;
    /**
     * Views of the active video row; the cover and play icon are shown while paused or ended and
     * hidden while playing.
     */
    private PlayerView playerView;
    private ImageView coverImg;
    private View playIcon;
    LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the active video row; PlayVideo reads the video URL from this position,
     * so it must be set first.
     */
    private int curPos;
    MediaSource mediaSourceHls;
    /**
     * Row whose audio clip owns mediaPlayer; -1 means none.
     */
    int playVoicePos = -1;
    private TextView tipsTv;
    /**
     * Starts true and becomes false once the user taps a video; it selects the play type and stop
     * reason sent to the trackers.
     */
    private boolean isAutoPlay = true;
    /**
     * Player position in milliseconds when playback started, used with the current position to
     * report how long was played.
     */
    private long startPlayTime;
    DefaultDataSourceFactory dataSourceFactory;
    private boolean hasPausedOuterMusic;
    /**
     * True only when an audio clip paused the outer music, so stopping the clip resumes outer
     * music only in that case.
     */
    private boolean isStopOuterPlayer;

    public TopicListPopWindow(FragmentActivity context){
        // init runs before registering, so the adapter and views exist before any bus event is
        // delivered.
        init(context);
        EventBusManager.getInstance().register(this);
        mCurePageName = AliQtTracker.getSourceDesc(TrackParamUtil.findPageParams(context.getWindow().getDecorView()).getSource());
    }

    public void setCurePageName(String pageName){
        mCurePageName = pageName;
    }

    @Subscriber
    public void onDel(DeletePosterEvent event){
        if(coverImg != null){
            coverImg.setVisibility(View.VISIBLE);
        }

        if(playIcon!=null){
            playIcon.setVisibility(View.VISIBLE);
        }

        if(listener!=null){
            listener.refresh();
        }
    }

    @Subscriber(tag = "17")
    public void onDel(String event){
        EventBusManager.getInstance().post("63", "63");
    }

    /**
     * Builds the view tree and adapter callbacks, sets the window to full width and two-thirds of
     * the screen height, then creates the video player.
     */
    private void init(FragmentActivity context) {
        this.context = context;
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_topicdetail, null);
        topicRv = mPopView.findViewById(R.id.recyclerView);
        topicRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.color_divider).sizeResId(R.dimen.dp_6).margin(0).build());
        smartRefreshLayout = mPopView.findViewById(R.id.refresh_layout);
        emptyView = mPopView.findViewById(R.id.emptyView);
        linearLayoutManager = new LinearLayoutManager(context);
        topicRv.setLayoutManager(linearLayoutManager);
        circleTypeAdater = new CircleTypeAdater(context,mItems, true);
        circleTypeAdater.setFragmentManager(context.getSupportFragmentManager());
        circleTypeAdater.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object position, int position1) {
                // The adapter's items are the same mItems list, so position1 indexes both.
                final CircleEntity item = circleTypeAdater.getItems().get(position1);
                // The detail screen opens on every item click, before the check for the audio area
                // below.
                PostDetailActivity.launch(context, item.getId());

                int id = view.getId();
                // Only a click on the radio area of a post with at least one audio entry toggles
                // audio, and only the first clip is used.
                if (id == R.id.ll_radio && CommonUtil.isNotEmpty(item.getAudio())) {
                    final RadioEntity radioInfo = item.getAudio().get(0);
                    // A different row takes over the player. Example: row 3 playing, row 5 tapped,
                    // so row 3 is deselected and redrawn, the old player is released, a new one is
                    // created for row 5, and playVoicePos becomes 5.
                    if (position1 != playVoicePos) {
                        if (playVoicePos >= 0) {
                            mItems.get(playVoicePos).getAudio().get(0).setSelected(false);
                            circleTypeAdater.notifyItemChanged(playVoicePos);
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                        }

                        mediaPlayer = MediaPlayer.create(context, Uri.parse(radioInfo.getAudio()));
                        playVoicePos = position1;
                    }

                    // MediaPlayer.create returns null when it cannot prepare the source; the tap
                    // then changes nothing else.
                    if (mediaPlayer == null)
                        return;

                    // Set again on every tap. When a clip finishes, it is deselected, outer music
                    // resumes if this clip had paused it, and the stop is reported with the
                    // completed flag true.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            radioInfo.setSelected(false);
                            mediaPlayer.pause();
                            if (PlayManager.isPause() && isStopOuterPlayer) {
                                PlayManager.playPause();
                            }
                            isStopOuterPlayer = false;
                            circleTypeAdater.setVoicePos(mItems.indexOf(item));
                            AliTrackerHelper.trackPostAudioPlay(radioInfo, mCurePageName, mediaPlayer, true);
                            BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, true);
                        }
                    });

                    // The clip's selected flag works as the play state: selected means pause it,
                    // unselected means start it.
                    if (radioInfo.isSelected()) {
                        radioInfo.setSelected(false);
                        mediaPlayer.pause();
                        if (PlayManager.isPause() && isStopOuterPlayer) {
                            PlayManager.playPause();
                        }
                        isStopOuterPlayer = false;
                        AliTrackerHelper.trackPostAudioPlay(radioInfo, mCurePageName, mediaPlayer, false);
                        BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, false);
                    } else {
                        // A playing video is paused so only one source sounds, and its row returns
                        // to the cover.
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            mPlayer.pause();
                            if (coverImg != null) {
                                coverImg.setVisibility(View.VISIBLE);
                            }

                            if (playIcon != null) {
                                playIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        radioInfo.setSelected(true);
                        mediaPlayer.start();
                        // Remembers that this clip paused the outer music, so the pause or
                        // completion branch can resume it.
                        if (PlayManager.isPlaying()) {
                            isStopOuterPlayer = true;
                            PlayManager.playPause();
                        }
                        BytedanceTrackerUtil.postAudioPlay(radioInfo);
                    }
                    // The adapter finds the row by the item itself and redraws its play state.
                    circleTypeAdater.setVoicePos(mItems.indexOf(item));
                }
            }
        });
        circleTypeAdater.setListener(new CircleTypeAdater.OnLikeCommentListener() {
            @Override
            public void onLike(CircleEntity circleEntity, int position) {
                if (listener != null) {
                    listener.addLike(circleEntity.getId(),position);
                }
            }

            @Override
            public void onComment(CircleEntity entity,int pos) {
                if (listener != null) {
                    listener.sendComment(entity.getId(), pos, entity.getComment_tourist());
                }
            }

            @Override
            public void onShare(CircleEntity entity , int pos) {
                if (mShareDialog == null)
                    mShareDialog = ShareDialog.create(context);
                // The share title wraps the topic title in # marks.
                CommonUtil.showShareDialog(context, mShareDialog, "#" + entity.getTopic().getTitle() + "#", CommonUtil.getShareImage(entity), entity.getContent(),
                        entity.getShare_url(), entity.xcx_url, 14);
            }

            @Override
            public void onVideoItem(CircleEntity entity, int pos) {
                // Returns null when the row is not laid out; PlayVideo then returns at once, so
                // the tap does nothing.
                LinearLayout linearLayout = (LinearLayout) linearLayoutManager.findViewByPosition(pos);
                if(null == linearLayout){
                    PlayVideo(linearLayout);
                }else {
                    isAutoPlay = false;
                    PlayerView playerView1 = linearLayout.findViewById(R.id.video_view);
                    // The same view at the same position means the active video was tapped: pause
                    // if playing, seek to 0 if it had ended, else resume.
                    if(playerView1==playerView&&curPos==pos){
                        if(coverImg != null){
                            coverImg.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                        }
                        if(mPlayer.isPlaying()){
                            mPlayer.pause();
                        }else {
                            if(isEnd){
                                mPlayer.seekTo(0);
                                isEnd = false;
                            }else {
                                mPlayer.setPlayWhenReady(true);
                            }
                        }
                    }else {
                        // curPos is set before PlayVideo because PlayVideo reads the video URL at
                        // curPos.
                        curPos = pos;
                        PlayVideo(linearLayout);
                    }
                }
            }
        });
        // A second setListener overload, for the adapter row that starts a new post.
        circleTypeAdater.setListener(new CircleTypeAdater.sendPostListener() {
            @Override
            public void sendPost() {
                if(listener!=null){
                    listener.addPost();
                }
            }
        });
        // Load more is enabled from the start; loadComplete turns it off once a page comes back
        // empty.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(listener!=null){
                    listener.refresh();
                }
            }
        });
        topicRv.setAdapter(circleTypeAdater);
        setContentView(mPopView);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(PixelUtil.getScreenHeight(context) * 2 / 3);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true for ACTION_OUTSIDE keeps outside touches from the window's default
        // handling, which would otherwise dismiss it.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    return true;
                }
                return false;
            }
        });
        initPlayer();
    }

    /**
     * Moves the shared player to the given row. The previous PlayerView is paused and detached and
     * its cover restored, then the new row's views become the active ones and a media source is
     * built from the first video of the item at curPos.
     */
    void PlayVideo(View linearLayout) {
        if(linearLayout == null) {
            return;
        }
        PlayerView playerView1 = linearLayout.findViewById(R.id.video_view);
        if(playerView1 == null) {
            return;
        }
        if(playerView!=null){
            playerView.onPause();
            playerView.setPlayer(null);
        }
        if(coverImg!=null){
            coverImg.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
        }
        ImageView imageView1 = linearLayout.findViewById(R.id.img_cover);
        View playIcon1 = linearLayout.findViewById(R.id.play);
        TextView textView = linearLayout.findViewById(R.id.tipsTv);
        playerView = playerView1;
        coverImg = imageView1;
        playIcon = playIcon1;
        tipsTv = textView;
        imageView1.setVisibility(View.GONE);
        playIcon1.setVisibility(View.GONE);
        playerView.setPlayer(mPlayer);
        // The URL comes from curPos, not from the view, so the two must refer to the same row.
        String video = circleTypeAdater.getItems().get(curPos).getVideo().get(0).getVideo();
        // Full screen pauses this player and opens FullDialog at the current position; its close
        // comes back through the tag "50" subscriber.
        linearLayout.findViewById(R.id.exo_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                mPlayer.pause();
                playerView.onPause();
                FullDialog.create(context, mPlayer.getCurrentPosition(), video).show();
            }
        });

        Uri uri= Uri.parse(video);
        // A URL that contains "m3u8" anywhere, such as one ending in "index.m3u8?t=1", gets an HLS
        // source; any other URL is treated as a single progressive file.
        if(video.contains("m3u8")){
            mediaSourceHls = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }else {
            mediaSourceHls = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        mPlayer.prepare(mediaSourceHls);
        mPlayer.setPlayWhenReady(true);
    }

    private void initPlayer() {
        // The data source factory is rebuilt on every call, but the player is built only once.
        dataSourceFactory = new DefaultDataSourceFactory(BaseApp.getInstance(), Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));
        if(mPlayer==null){
            mPlayer = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
            // Repeat is off so playback reaches STATE_ENDED, which onPlaybackStateChanged uses to
            // set isEnd.
            mPlayer.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_OFF);
            mPlayer.addListener(this);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if(playWhenReady){
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // The selected clip is looked up in the current list, since the list may have
                // been replaced while the clip was playing.
                for (int i = 0; i < circleTypeAdater.getItems().size(); i++) {
                    CircleEntity entity = circleTypeAdater.getItems().get(i);
                    if (CommonUtil.isNotEmpty(entity.getAudio()) && entity.getAudio().get(0).isSelected()) {
                        entity.getAudio().get(0).setSelected(false);
                        circleTypeAdater.setVoicePos(i);
                    }
                }
            }

            if (PlayManager.isPlaying()) {
                hasPausedOuterMusic=true;
                PlayManager.playPause();
            }
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if(!isPlaying){
            // Any exception thrown while reporting is caught, so the listener callback returns
            // normally.
            try {
                AliTrackerHelper.trackPosterVideoPlay(mCurePageName,circleTypeAdater.getItems().get(curPos)
                        ,isEnd, AliTrackerHelper.getTotalTimeSecond((int)mPlayer.getDuration())
                        , AliTrackerHelper.getPlayTimeSecond((int)mPlayer.getCurrentPosition(),(int) startPlayTime),AliTrackerHelper.getPlayType(isAutoPlay));
                String type = isAutoPlay ? "系统自动停止" : "主动停止";
                BytedanceTrackerUtil.posterVideoStop(circleTypeAdater.getItems().get(curPos), mPlayer.getDuration(), mPlayer.getCurrentPosition(), type);
            }catch (Exception e){

            }
        }else{
            startPlayTime=mPlayer.getCurrentPosition();
            BytedanceTrackerUtil.posterVideoPlay(circleTypeAdater.getItems().get(curPos), isAutoPlay);
        }
    }


    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case SimpleExoPlayer.STATE_READY:
                if(coverImg!=null){
                    coverImg.setVisibility(View.GONE);
                }
                if(playIcon!=null){
                    playIcon.setVisibility(View.GONE);
                }
                boolean videoItemAutoPlay = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                boolean firstTip = TinyPref.getInstance().getBoolean("pre_key_item_first_tip",true);
                startPlayTime=0;
                if(NetworkUtil.isWifiConnected(context)||videoItemAutoPlay){
                    mPlayer.setPlayWhenReady(true);
                }else {
                    if(firstTip){
                        if(tipsTv!=null){
                            tipsTv.setVisibility(View.GONE);
                        }
                        mPlayer.setPlayWhenReady(true);
                    }
                }
                break;
            case SimpleExoPlayer.STATE_BUFFERING:
                break;
            case SimpleExoPlayer.STATE_ENDED:
                // On end, value "0" is posted with tag "21", the cover returns, and isEnd makes
                // the next tap restart from 0.
                EventBusManager.getInstance().post("0", "21");
                if(coverImg != null){
                    coverImg.setVisibility(View.VISIBLE);
                }

                if(playIcon!=null){
                    playIcon.setVisibility(View.VISIBLE);
                }
                isEnd = true;
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if(tipsTv!=null){
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");
        }
    }

    /**
     * Finishes refresh and load-more; load more stays enabled only when both success and
     * hasCacheData are true, so addData's empty page turns it off.
     */
    protected void loadComplete(boolean success, boolean hasCacheData) {
        this.circleTypeAdater.notifyDataSetChanged();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableLoadMore(success && hasCacheData);
        smartRefreshLayout.finishLoadMore(true);
    }

    /**
     * Header title, content and participation go to the adapter. The empty view appears only when
     * the list is null and the title is empty. Otherwise mItems becomes a blank header entity
     * followed by the posts, so with 10 posts there are 11 rows and post k sits at position k+1.
     */
    public void setData(List<CircleEntity> list,String topicTitle ,String topicContent, String participation) {
        circleTypeAdater.setTitle(topicTitle);
        circleTypeAdater.setContent(topicContent);
        circleTypeAdater.setViews(participation);
        smartRefreshLayout.finishRefresh();
        if (list == null && TextUtils.isEmpty(topicTitle)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            CircleEntity entity = new CircleEntity();
            emptyView.setVisibility(View.GONE);
            mItems.clear();
            mItems.add(entity);
            if (list!=null&&list.size() > 0) {
                mItems.addAll(list);
            }
            circleTypeAdater.notifyDataSetChanged();
            loadComplete(true, true);
        }
    }

    /**
     * Appends a page; a null or empty page ends paging with no-more-data.
     */
    public void addData(List<CircleEntity> list){
        if (list!=null&&list.size() > 0) {
            mItems.addAll(list);
            circleTypeAdater.notifyDataSetChanged();
        }
        if(list!=null&&list.size()>0){
            loadComplete(true, true);
        }else {
            loadComplete(true, false);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void setTopicListListener(setTopicListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(listener!=null){
            listener.loadMore();
        }
    }

    public interface setTopicListListener{
        void refresh();
        void loadMore();
        void addLike(long topId,int position);
        void sendComment(long topId,int position,int isTourist);
        void addPost();
    }

    /**
     * Position 0 is the header and is rejected, as are positions past the end; the count always
     * rises by one.
     */
    public void updateComment(int position,long comment_num){
        if(circleTypeAdater==null){
            return;
        }
        if(position <= 0 || position >= circleTypeAdater.getItems().size()) {
            return;
        }
        CircleEntity entity = circleTypeAdater.getItems().get(position);
        entity.setComment_num(entity.getComment_num()+1);
        circleTypeAdater.notifyItemChanged(position);
    }


    /**
     * Flips the liked flag and moves the count to match. Example: not liked with 7 likes becomes
     * liked with 8, and tapping again gives unliked with 7.
     */
    public void updateLike(int position,long like_num){
        if(circleTypeAdater==null){
            return;
        }
        if(position <= 0 || position >= circleTypeAdater.getItems().size()) {
            return;
        }
        CircleEntity entity = circleTypeAdater.getItems().get(position);
        entity.setIs_like(!entity.isIs_like());
        int likeNum = 1;
        if (!entity.isIs_like()) {
            likeNum = -1;
        }
        entity.setLike(entity.getLike()+likeNum);
        circleTypeAdater.notifyItemChanged(position);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        EventBusManager.getInstance().unregister(this);
        if(circleTypeAdater!=null){
            circleTypeAdater.onDestory();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playVoicePos = -1;
    }
    @Subscriber
    public void onEvent(NewPostEvent event) {
        if(coverImg != null){
            coverImg.setVisibility(View.VISIBLE);
        }

        if(playIcon!=null){
            playIcon.setVisibility(View.VISIBLE);
        }

        if(listener!=null){
            listener.refresh();
        }
    }

    @Subscriber(tag = "49")
    public void onPostRefresh(String event){
        if(coverImg != null){
            coverImg.setVisibility(View.VISIBLE);
        }

        if(playIcon!=null){
            playIcon.setVisibility(View.VISIBLE);
        }

        if(listener!=null){
            listener.refresh();
        }
    }

    @Subscriber(tag = "50")
    public void onCloseFull(String value){
        if("-1".equals(value)){
            if(coverImg != null){
                coverImg.setVisibility(View.VISIBLE);
            }

            if(playIcon!=null){
                playIcon.setVisibility(View.VISIBLE);
            }

            isEnd = true;
        }else {
            if(playerView!=null){
                playerView.onResume();
            }
            if(mPlayer!=null){
                mPlayer.seekTo(Long.valueOf(value));
            }
        }
    }
}
