/*
 * Shows the sections of a combined search result as rows of one outer list, building a fresh child
 * list and adapter for each section on every bind. Section clicks are either handled here (opening
 * screens, storing radios) or handed to the registered onItemChildClickListener. One debounce
 * timestamp, shared by all instances, gates most clicks. For circle posts the adapter also runs
 * playback: one shared ExoPlayer moves between video rows, and a MediaPlayer plays post voice
 * clips. Both pause the app-wide PlayManager when they start and resume it later. The player
 * callbacks and the fields updateUser and updateLike write to always refer to the section adapters
 * from the most recent bind.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.calratra.radiopeanut.base.baseAdapter.BaseMultiItemQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.provider.IShareUrlConverter;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.MultiItemObject;
import com.calratra.radiopeanut.mvp.modle.SearchAnchor;
import com.calratra.radiopeanut.mvp.modle.SearchSub;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.VideoEntity;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.ui.activity.ActivityWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PostDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubHomeActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.NewsContentAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.calratra.radiopeanut.mvp.ui.second.activity.OtherRadioActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.second.adapter.OtherRadioAdapter;
import com.calratra.radiopeanut.mvp.ui.second.adapter.VirtualAdapter;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.FullDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;

import java.util.ArrayList;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * Multi-type outer adapter that also listens to its own ExoPlayer. The owner must call onDestory
 * to release both players and leave the event bus.
 */
public class ComplexSearchAdapter extends BaseMultiItemQuickAdapter<MultiItemObject, BaseViewHolder> implements Player.EventListener {
    private FragmentActivity activity;
    /**
     * Subscriber child adapter from the latest bind of a type 1005 section; updateUser writes
     * follow state into it by position.
     */
    SearchSubscriberAdapter mSearchAdapter;
    DefaultDataSourceFactory dataSourceFactory;
    /**
     * PlayerView that currently holds mPlayer. PlayVideo detaches the player from it before
     * attaching it to the next row.
     */
    private PlayerView playerView;
    /**
     * Single ExoPlayer shared by every video row of the circle section. It is created in
     * initPlayer and released in onDestory.
     */
    private SimpleExoPlayer mPlayer;
    LinearLayout.LayoutParams params;
    RelativeLayout.LayoutParams layoutParams;
    private ImageView coverImg;
    private View playIcon;
    /**
     * Index into circleTypeAdater's items of the post whose video is loaded. PlayVideo and the
     * tracking callbacks read the URL and post data through it.
     */
    private int curPos;
    private TextView tipsTv;
    /**
     * isEnd is set when playback ends or fullscreen reports "-1", so the next tap on that row
     * rewinds instead of resuming. hasPausedOuterMusic records that video playback paused
     * PlayManager, so the end of the video resumes it.
     */
    private boolean isEnd, hasPausedOuterMusic;
    /**
     * Created on the first share and reused for every later share from this adapter.
     */
    private ShareDialog mShareDialog;
    FragmentManager fragmentManager;
    /**
     * Layout manager of the latest circle list, kept so onVideoItem can find the row view at a
     * given position.
     */
    LinearLayoutManager linearLayoutManager;
    private SearchAnocherAdapter anocherAdapter;
    MediaSource mediaSourceHls;
    private String mKeyword;
    /**
     * Circle child adapter from the latest bind of a type 1001 section. updateLike, PlayVideo, the
     * voice clip code and the player callbacks all index into its items.
     */
    private CircleTypeAdater circleTypeAdater;
    /**
     * Set when starting a voice clip paused PlayManager. Pausing or finishing the clip resumes
     * PlayManager only while this is true, and nothing shown sets it back to false.
     */
    private boolean isStopOuterPlayer;
    onItemChildClickListener onItemChildClickListener;
    private static final int MIN_DELAY_TIME = 800; //事件允许的间隔
    /**
     * Static, so one debounce window is shared by every instance of this adapter. Handlers stamp
     * it only after they have acted.
     */
    private static long lastClickTime;
    private long startPlayTime;
    /**
     * Plays the voice clip of one circle post. It is replaced when a different post's clip is
     * chosen.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Position of the post whose clip is loaded in mediaPlayer, or -1 before any clip has been
     * chosen.
     */
    int playVoicePos = -1;
    /**
     * True until the user taps a video row. The tracking calls derive the play type and the stop
     * reason from it.
     */
    private boolean isAutoPlay = true;

    public ComplexSearchAdapter(FragmentActivity activity) {
        super(null);
        this.activity = activity;
        // Each section type code maps to a row layout. Only 1000 uses recycle_item_recycle3; every
        // other registered type shares recycle_item_recycle, whose rootView, titleLayout and
        // recyclerView convert fills.
        addItemType(7, R.layout.recycle_item_recycle);
        addItemType(10, R.layout.recycle_item_recycle);
        addItemType(4, R.layout.recycle_item_recycle);
        addItemType(12, R.layout.recycle_item_recycle);
        addItemType(20, R.layout.recycle_item_recycle);
        addItemType(1000, R.layout.recycle_item_recycle3);
        addItemType(1001, R.layout.recycle_item_recycle);
        addItemType(14, R.layout.recycle_item_recycle);
        addItemType(1002, R.layout.recycle_item_recycle);
        addItemType(1003, R.layout.recycle_item_recycle);
        addItemType(1004, R.layout.recycle_item_recycle);
        addItemType(1005, R.layout.recycle_item_recycle);



        // Three cards across with 36dp of total spacing, at a 3:2 ratio. For example, a 1080px
        // screen at 3x density gives (1080 - 108) / 3 = 324px wide and ceil(648 / 3) = 216px high.
        int width = (int) ((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(36)) * 1.0f / 3);
        int height = (int) Math.ceil((width * 2) * 1.0f / 3);
        params = new LinearLayout.LayoutParams(width, height);
        // Full-width player box about 0.56 of the width left after 40dp. On a 1080px screen at 3x
        // density that is ceil((1080 - 120) * 0.56) = ceil(537.6) = 538px.
        int playerHeight = (int) Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) * 0.56f);
        layoutParams = new RelativeLayout.LayoutParams(-1, playerHeight);
        // The player must exist before any row binds, because onVideoItem, PlayVideo and the
        // fullscreen button call it without checking for null.
        initPlayer();
        // Registration lets onCloseFull receive tag "50" events. The adapter stays registered
        // until onDestory unregisters it.
        EventBusManager.getInstance().register(this);
    }

    /**
     * Frees the audio MediaPlayer and the ExoPlayer, and leaves the event bus.
     */
    public void onDestory() {
        // The voice clip is stopped and released before the video player. Each field is nulled, so
        // a second call skips these blocks.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mPlayer != null) {
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
        }
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * The keyword is passed to each child adapter when a section binds, and VideoItemAdapter reads
     * it directly. It only affects sections bound after it is set.
     */
    public void setKeyWord(String key) {
        mKeyword = key;
    }

    /**
     * isUser true writes the follow value into the subscriber list; false writes it into the
     * anchor's uid_info. Position indexes the child adapter from the latest bind of that section,
     * and nothing happens if that section was never bound.
     */
    public void updateUser(int position, int followed, boolean isUser) {
        if (isUser) {
            if (mSearchAdapter != null) {
                mSearchAdapter.getItem(position).follow = followed;
                mSearchAdapter.notifyItemChanged(position);
            }

        } else {
            if (anocherAdapter != null) {
                anocherAdapter.getItem(position).uid_info.is_follow = followed;
                anocherAdapter.notifyItemChanged(position);
            }

        }
    }

    /**
     * Flips the like flag and moves the count with it. For example, an unliked post with 5 likes
     * becomes liked with 6, and a liked post with 5 becomes unliked with 4. The row is then
     * redrawn.
     */
    public void updateLike(int position) {
        if (circleTypeAdater != null) {
            CircleEntity circleEntity = circleTypeAdater.getItems().get(position);
            circleEntity.setIs_like(!circleEntity.isIs_like());
            boolean isLike = circleEntity.isIs_like();
            long likeNum = circleEntity.getLike();
            circleEntity.setLike(isLike ? (++likeNum) : (--likeNum));
            circleTypeAdater.notifyItemChanged(position);
        }
    }

    /**
     * Receives the clicks this adapter does not handle itself. Every call site checks it for null,
     * so leaving it unset drops those clicks.
     */
    public void setOnItemClickListener(onItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * 防止点击过快，启动多个activity
     * 判断两次点击的间隔是否不大于MIN_DELAY_TIME
     */
    public boolean isFastClick() {
        // For example, a last click at 1000ms and a new one at 1700ms differ by 700 <= 800, so the
        // new click is ignored. At 1801ms the difference is 801 and the click passes.
        return System.currentTimeMillis() - lastClickTime <= MIN_DELAY_TIME;
    }
    /**
     * Handed to each new CircleTypeAdater, so it must be set before the circle section binds.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
    @Override
    protected void convert(BaseViewHolder helper, MultiItemObject item) {
        //标题栏点击事件
        helper.addOnClickListener(R.id.titleLayout);


        // Six section types build their child list inline here, and every other type goes through
        // initRecycle. A section without content collapses: the row, its title, root and list are
        // hidden.
        if(item.type == 1001 || item.type == 1002 || item.type == 12 || item.type == 1003 || item.type == 1004 || item.type == 1005){
            if(item.getData() != null && item.getData().content != null && item.getData().content.size() > 0){
                helper.setVisible(R.id.rootView,true);
                helper.setVisible(R.id.recyclerView,true);

                helper.itemView.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.titleLayout, true);
                helper.setText(R.id.titleTv, new Spanny().append(item.title, new FakeBoldSpan()));
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);

                if (item.type == 1001) {

                    // A new layout manager and CircleTypeAdater are built on every bind and
                    // replace the fields, so playback and updateLike act on the newest circle
                    // section.
                    linearLayoutManager = new LinearLayoutManager(mContext);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    ArrayList<CircleEntity> circleEntities = new ArrayList<CircleEntity>();
                    circleTypeAdater = new CircleTypeAdater(mContext, circleEntities);

                    // The divider is added only once per RecyclerView, because decorations stay on
                    // a recycled view and would stack on each rebind.
                    if (recyclerView.getItemDecorationCount() <= 0) {
                        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                                .colorResId(R.color.color_divider)
                                .sizeResId(R.dimen.dp_6)
                                .margin(0)
                                .build());
                    }
                    circleTypeAdater.setFragmentManager(fragmentManager);
                    circleTypeAdater.setListener(new CircleTypeAdater.OnLikeCommentListener() {
                        @Override
                        public void onLike(CircleEntity circleEntity, int position) {
                            // Each callback returns early inside the debounce window and stamps
                            // lastClickTime only after acting.
                            if (isFastClick()) {
                                return;
                            }
                            // Liking needs a login. When beUnLogin returns true the click ends
                            // without stamping the time.
                            if (CommonUtil.beUnLogin(mContext)) {
                                return;
                            }
                            if (onItemChildClickListener != null) {
                                onItemChildClickListener.onLikeClick(position, circleEntity);
                            }
                            lastClickTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onComment(CircleEntity circleEntity, int position) {
                            if (isFastClick()) {
                                return;
                            }
                            if (onItemChildClickListener != null) {
                                onItemChildClickListener.shwoComment(circleEntity);
                            }
                            lastClickTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onShare(CircleEntity circleEntity, int position) {
                            if (isFastClick()) {
                                return;
                            }
                            if (mShareDialog == null) {
                                mShareDialog = ShareDialog.create(mContext);
                            }
                            // Platform picks in the share dialog are tracked with the page source
                            // found from this row's view.
                            OnPlatformClickListener clickListener = i -> {
                                InteractiveTracker.trackShareIconClick(TrackParamUtil.findPageParams(helper.itemView).getSource(),
                                        circleEntity,
                                        i);
                            };

                            // Share URLs are rewritten per platform through InteractiveTracker
                            // before being shared.
                            IShareUrlConverter shareUrlConverter = (i, url) -> InteractiveTracker.convertShareUrl(i, url, circleEntity);

                            CommonUtil.showShareDialog(activity, mShareDialog, circleEntity.getTopic().getTitle(), CommonUtil.getShareImage(circleEntity), circleEntity.getContent(), circleEntity.getShare_url(), circleEntity.xcx_url, clickListener, 14, shareUrlConverter);
                            lastClickTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onVideoItem(CircleEntity circleEntity, int position) {
                            if (isFastClick()) {  ///防止快速点击
                                return;
                            }
                            lastClickTime = System.currentTimeMillis();
                            // findViewByPosition gives null for a row that is not laid out.
                            // PlayVideo returns at once for a null layout.
                            LinearLayout videoLay = (LinearLayout) linearLayoutManager.findViewByPosition(position);
                            if (videoLay != null) {
                                // Any tap here marks playback as user-started for all tracking
                                // that follows.
                                isAutoPlay = false;
                                PlayerView playerView = videoLay.findViewById(R.id.video_view);
                                // If this row's video is already loaded, the tap toggles it
                                // instead of reloading. An ended clip is rewound with seekTo(0)
                                // and isEnd is cleared; a paused one resumes through
                                // setPlayWhenReady(true).
                                if (playerView == ComplexSearchAdapter.this.playerView && curPos == position) {
                                    if (coverImg != null) {
                                        coverImg.setVisibility(View.GONE);
                                        playIcon.setVisibility(View.GONE);
                                    }
                                    if (mPlayer.isPlaying()) {
                                        mPlayer.pause();
                                    } else {
                                        if (isEnd) {
                                            mPlayer.seekTo(0);
                                            isEnd = false;
                                        } else {
                                            mPlayer.setPlayWhenReady(true);
                                        }
                                    }
                                    return;
                                }
                                // curPos must be set before PlayVideo, which reads the URL of
                                // circleTypeAdater's item at curPos.
                                ComplexSearchAdapter.this.curPos = position;
                                PlayVideo(videoLay);
                            } else {
                                PlayVideo(videoLay);
                            }
                        }
                    });

                    circleTypeAdater.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                            if (isFastClick()) {
                                return;
                            }

                            // Taps on the voice row toggle the post's first audio clip before the
                            // post opens.
                            if (view.getId() == R.id.ll_radio) {
                                CircleEntity circleEntity = (CircleEntity) data;
                                if (CommonUtil.isNotEmpty(circleEntity.getAudio())) {
                                    RadioEntity radioInfo = circleEntity.getAudio().get(0);
                                    // Choosing a different post deselects and redraws the old one,
                                    // releases its player and creates one for the new clip.
                                    // Tapping the same post reuses the existing player, so the
                                    // same MediaPlayer toggles between pause and start.
                                    if (position != playVoicePos) {
                                        if (playVoicePos >= 0) {
                                            circleTypeAdater.getItems().get(playVoicePos).getAudio().get(0).setSelected(false);
                                            circleTypeAdater.notifyItemChanged(playVoicePos);
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                            }
                                        }
                                        mediaPlayer = MediaPlayer.create(mContext, Uri.parse(radioInfo.getAudio()));
                                        playVoicePos = position;
                                    }
                                    // MediaPlayer.create returns null when the clip cannot be
                                    // prepared. The click then ends here, without opening the post
                                    // or stamping the time.
                                    if (mediaPlayer == null) {
                                        return;
                                    }
                                    // When the clip finishes, it is deselected and paused,
                                    // PlayManager may be resumed, and the stop is tracked with the
                                    // completed flag true.
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            radioInfo.setSelected(false);
                                            mediaPlayer.pause();
                                            // PlayManager is resumed only if it is paused and
                                            // starting a clip had paused it.
                                            if (PlayManager.isPause() && isStopOuterPlayer) {
                                                PlayManager.playPause();
                                            }
                                            circleTypeAdater.setVoicePos(playVoicePos);
                                            PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(helper.itemView);
                                            AliTrackerHelper.trackPostAudioPlay(radioInfo, AliQtTracker.getSourceDesc(pageTrackParams.getSource()), mediaPlayer, true);
                                            BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, true);
                                        }
                                    });
                                    // The selected flag doubles as play state: a selected clip is
                                    // playing, so this tap pauses it; otherwise the clip starts.
                                    if (radioInfo.isSelected()) {
                                        radioInfo.setSelected(false);
                                        mediaPlayer.pause();
                                        if (PlayManager.isPause() && isStopOuterPlayer) {
                                            PlayManager.playPause();
                                        }
                                        PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(helper.itemView);
                                        AliTrackerHelper.trackPostAudioPlay(radioInfo, AliQtTracker.getSourceDesc(pageTrackParams.getSource()), mediaPlayer, false);
                                        BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, false);
                                    } else {
                                        // Starting a clip pauses a playing video and shows its
                                        // cover and play icon, so the video and the clip do not
                                        // play together.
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
                                        // If PlayManager is playing, it is paused and
                                        // isStopOuterPlayer records this for the later resume.
                                        if (PlayManager.isPlaying()) {
                                            isStopOuterPlayer = true;
                                            PlayManager.playPause();
                                        }
                                        BytedanceTrackerUtil.postAudioPlay(radioInfo);
                                    }
                                    // Tells the child adapter which post's clip state changed so
                                    // it can redraw it.
                                    circleTypeAdater.setVoicePos(position);
                                }
                            }
                            // Every click that passes the debounce reaches this, the voice row
                            // included, unless the clip player could not be created. The post
                            // detail screen therefore opens after a clip is toggled too.
                            PostDetailActivity.launch(mContext, ((CircleEntity) data).getId());
                            lastClickTime = System.currentTimeMillis();

                        }

                    });
                    //设置适配器
                    recyclerView.setAdapter(circleTypeAdater);
                    // The keyword is set before the items, and notifyDataSetChanged then redraws
                    // the list with them.
                    circleTypeAdater.setKeyWord(mKeyword);
                    circleTypeAdater.setmItems(item.getData().content);
                    circleTypeAdater.notifyDataSetChanged();
                } else if (item.type == 12) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // In the anchor section, an item click opens the anchor through the outer
                    // listener. The follow button reports the anchor with its position, which
                    // updateUser later uses with isUser false.
                    anocherAdapter = new SearchAnocherAdapter(mContext, 1);
                    anocherAdapter.setKeyWord(mKeyword);
                    anocherAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (isFastClick()) {
                                return;
                            }
                            SearchAnchor searchAnchor = anocherAdapter.getItem(position);
                            if (onItemChildClickListener != null) {
                                onItemChildClickListener.onAnchorClick(searchAnchor);
                            }
                            lastClickTime = System.currentTimeMillis();
                        }
                    });
                    anocherAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (isFastClick()) {
                                return;
                            }
                            SearchAnchor searchAnchor = anocherAdapter.getItem(position);
                            if (view.getId() == R.id.tv_add_attention) {
                                if (onItemChildClickListener != null) {
                                    onItemChildClickListener.onAnchorClick(searchAnchor, position);
                                }
                            }
                            lastClickTime = System.currentTimeMillis();
                        }
                    });
                    recyclerView.setAdapter(anocherAdapter);
                    anocherAdapter.setNewData(item.getData().content);
                } else if (item.type == 1003) {
                    VideoItemAdapter videoItemAdapter = new VideoItemAdapter();
                    // Video cards open VideoDetailActivity with the tracking bundle found from the
                    // tapped view. This listener has no debounce and does not stamp the time.
                    videoItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            VideoItem videoItem = videoItemAdapter.getItem(position);
                            PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(view);
                            VideoDetailActivity.launch(mContext, videoItem.id , 8, -1, pageTrackParams.toBundle());
                        }
                    });
                    // Video results scroll horizontally as cards, unlike the vertical lists of the
                    // other sections.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    recyclerView.setAdapter(videoItemAdapter);
                    videoItemAdapter.setNewData(item.getData().content);
                }else if(item.type == 1004){
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // The fully qualified name selects the mine-package LiveAdapter, a different
                    // class from the unqualified LiveAdapter used for type 4 in initRecycle.
                    com.calratra.radiopeanut.mvp.ui.mine.adapter.LiveAdapter liveAdapter = new com.calratra.radiopeanut.mvp.ui.mine.adapter.LiveAdapter(1);
                    recyclerView.setAdapter(liveAdapter);
                    liveAdapter.setKeyWord(mKeyword);
                    liveAdapter.setNewData(item.getData().content);
                }else if (item.type == 1005) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // In the subscriber section, the follow button reports the subscriber and
                    // position, which updateUser later uses with isUser true.
                    mSearchAdapter = new SearchSubscriberAdapter(mContext, 1);
                    mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (isFastClick()) {
                                return;
                            }
                            // Opens the subscriber home page with the user id as a string. This
                            // path checks the debounce but does not stamp lastClickTime.
                            SearchSub searchSub = mSearchAdapter.getItem(position);
                            SubHomeActivity.luanchActivity(mContext, "" + searchSub.userid, 1);
                        }
                    });
                    mSearchAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (isFastClick()) {
                                return;
                            }
                            SearchSub searchSub = mSearchAdapter.getItem(position);
                            if (view.getId() == R.id.tv_add_attention) {
                                if (onItemChildClickListener != null) {
                                    onItemChildClickListener.onSubClick(searchSub, position);
                                }
                            }
                            lastClickTime = System.currentTimeMillis();
                        }
                    });
                    recyclerView.setAdapter(mSearchAdapter);
                    mSearchAdapter.setKeyWord(mKeyword);
                    mSearchAdapter.setNewData(item.getData().content);
                } else {
                    // The remaining inline type, 1002, lists ActiveEntity items with a transparent
                    // 16dp gap, added once per RecyclerView.
                    if (recyclerView.getItemDecorationCount() <= 0) {
                        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                                .colorResId(R.color.transparent)
                                .sizeResId(R.dimen.dp_16)
                                .build());

                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    ActiveAdapter activeAdapter = new ActiveAdapter(mContext, new ArrayList<ActiveEntity>());
                    recyclerView.setAdapter(activeAdapter);
                    activeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                            if (isFastClick()) {
                                return;
                            }
                            ActiveEntity activeEntity = activeAdapter.getItems().get(position);
                            // Opens the activity page by id and URL, then stamps the time and
                            // tracks the click with the tapped position.
                            ActivityWebActivity.launch(mContext, activeEntity.getActivity_id() + "", activeEntity.getUrl());
                            lastClickTime = System.currentTimeMillis();

                            InteractiveTracker.trackActiveClick(TrackParamUtil.findPageParams(view).getSource(), activeEntity, 0, position);
                        }
                    });
                    activeAdapter.setKeyWord(mKeyword);
                    activeAdapter.setmItems(item.getData().content);
                }

            }else {
                // Collapsed sections hide the whole row and its parts, so an empty section takes
                // no visible space.
                helper.itemView.setVisibility(View.GONE);
                helper.setVisible(R.id.titleLayout, false);
                helper.setVisible(R.id.rootView,false);
                helper.setVisible(R.id.recyclerView,false);
            }
        }else{
            initRecycle(helper,item);
        }



    }

    /**
     * Builds the child list for the remaining section types: a three-column grid for 1000 and a
     * vertical list otherwise. The title bar and its more link show only when item.title is
     * non-empty. A type-specific adapter is then filled with the content.
     */
    private void initRecycle(BaseViewHolder helper,MultiItemObject item) {
        if(item.getData() != null && item.getData().content != null && item.getData().content.size() > 0){
            helper.setVisible(R.id.rootView,true);
            helper.setVisible(R.id.recyclerView,true);

            helper.itemView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            BaseQuickAdapter adapter = null;
            if(item.type == 1000){
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

            }else {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            }

            if (TextUtils.isEmpty(item.title)) {
                helper.setVisible(R.id.titleLayout, false);
            } else {
                helper.setVisible(R.id.titleLayout, true);
                helper.setText(R.id.titleTv, new Spanny().append(item.title, new FakeBoldSpan()));
                helper.setVisible(R.id.moreTv, true);
            }


            // For type 4, the follow callback goes straight to onAnchorChildClick with the user
            // and position, without a debounce.
            if (item.type == 4) {  //直播|广播
                adapter = new LiveAdapter();
                ((LiveAdapter) adapter).setListener(new LiveAdapter.OnFollowRequestListener() {
                    @Override
                    public void onFollow(UserBean user, int position) {
                        if (onItemChildClickListener != null) {
                            onItemChildClickListener.onAnchorChildClick(user, position);
                        }
                    }
                });
            } else if (item.type == 7) { //单曲
                // Types 7, 10 and 14 only pass the keyword to their adapters; their clicks are
                // left to those adapters.
                adapter = new VertMusicAdapter(1);
                ((VertMusicAdapter) adapter).setKey(mKeyword);
            } else if (item.type == 10) { //视频
                adapter = new VertVIdeoAdapter(1);
                ((VertVIdeoAdapter) adapter).setKey(mKeyword);
            } else if (item.type == 14) { //图文
                adapter = new NewsContentAdapter();
                ((NewsContentAdapter) adapter).setKey(mKeyword);
            } else if (item.type == 20) { //电台
                adapter = new OtherRadioAdapter();
                ((OtherRadioAdapter) adapter).setKeyword(mKeyword);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (isFastClick()) {
                            return;
                        }
                        // The radio is read by position from the section's content list, the same
                        // list handed to the child adapter through setNewData.
                        RadioInfo radioInfo = (RadioInfo) item.getData().content.get(position);
                        // Types 3 and 2 open OtherRadioActivity and are then stored with type
                        // forced to 2, so a type 3 radio is saved as 2. Any other type is passed
                        // to onRadioClick.
                        if (radioInfo.type == 3 || radioInfo.type == 2) { //虚拟电台  其他电台
                            OtherRadioActivity.launch(mContext, radioInfo.id, radioInfo.name);
                            radioInfo.type = 2;
                            DaoUtils.getDbRaidoManager().insertRadioModel(radioInfo);
                        } else {
                            if (onItemChildClickListener != null) {
                                onItemChildClickListener.onRadioClick(radioInfo);
                            }
                        }
                        lastClickTime = System.currentTimeMillis();
                    }
                });
            } else if (item.type == 1000) { //虚拟电台
                adapter = new VirtualAdapter(mContext);
                ((VirtualAdapter) adapter).setKey(mKeyword);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (isFastClick()) {
                            return;
                        }
                        RadioInfo radioInfo = (RadioInfo) item.getData().content.get(position);
                        VirtualRadioDetailActivity.launch(mContext, radioInfo.id, radioInfo.name);
                        // The virtual radio is stored with type 3 after its detail screen
                        // launches.
                        radioInfo.type = 3;
                        DaoUtils.getDbRaidoManager().insertRadioModel(radioInfo);
                        lastClickTime = System.currentTimeMillis();

                    }
                });
            }
            // An adapter is attached only when one of the listed types matched.
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
            if (item.getData().content != null) {
                adapter.setNewData(item.getData().content);
            }
        }else {
            helper.itemView.setVisibility(View.GONE);
            helper.setVisible(R.id.titleLayout,false);
            helper.setVisible(R.id.rootView,false);
            helper.setVisible(R.id.recyclerView,false);
        }
    }

    /**
     * Horizontal card list for video results. It loads images through its own ImageManager and
     * highlights the outer adapter's mKeyword in each card's content text.
     */
    private class VideoItemAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
        private ImageManager imageManager;

        public VideoItemAdapter() {
            super(R.layout.recycle_item_card_video);
            imageManager = new ImageManager(BaseApp.getInstance());
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoItem item) {
            // Locals start as empty strings and are then filled from the item and its user.
            String name_item = "", headImg = "", nameTv = "", image_item = "", viewsTv = "", sex = "";
            if (item instanceof VideoItem) {
                name_item = item.content;
                headImg = item.user.image;
                nameTv = item.user.nickname;
                image_item = item.cover;
                viewsTv = item.views;
                sex = item.user.gender;
            }


            ImageView iv_goodhead_picture = (ImageView) helper.getView(R.id.headImg);
            ImageView iv_goods_picture = (ImageView) helper.getView(R.id.image_item);
            TextView tagTv = (TextView) helper.getView(R.id.tagTv);

            TextView name_item1 = helper.getView(R.id.name_item);
            // Content is kept to one line so cards in the strip keep an even height.
            name_item1.setSingleLine(true);
            // With a keyword, matches in the text are coloured #ff4f53 through SpannableUtil;
            // without one, the plain text is set.
            if (!TextUtils.isEmpty(mKeyword)) {
                helper.setText(R.id.name_item, SpannableUtil.getForegroundColorSpan1(name_item, mKeyword, "#ff4f53"));
            } else {
                helper.setText(R.id.name_item, name_item);
            }

            imageManager.showCircleImage(headImg, iv_goodhead_picture);
            helper.setText(R.id.nameTv, nameTv);
            imageManager.ShowImage(image_item, iv_goods_picture);

            // A view count of exactly "0" hides the count. Any other value, an empty string
            // included, is shown as text.
            if (TextUtils.equals("0", viewsTv)) {
                helper.setVisible(R.id.viewsTv, false);
            } else {
                helper.setText(R.id.viewsTv, "" + viewsTv);
            }
            View rootView = helper.getView(R.id.rootView);

            ImageView imageView = helper.getView(R.id.sexImg);
            // Gender "f" and "m" each choose an icon. Any other value makes the icon INVISIBLE,
            // which keeps its space in the layout.
            if ("f".equals(sex)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
            } else if ("m".equals(sex)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            // The card at position 0 gets a 20dp left and 8dp right margin to inset the start of
            // the strip.
            if (helper.getLayoutPosition() == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
                layoutParams.leftMargin = PixelUtil.dp2px(20);
                layoutParams.rightMargin = PixelUtil.dp2px(8);
                rootView.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Moves the shared player into the given circle row and starts that post's video. The previous
     * row's cover is restored, the row's views are captured for the state callbacks, and an HLS or
     * progressive source is chosen from the URL. Null layouts, or rows without a video view, are
     * ignored.
     */
    void PlayVideo(View layout) {
        if (layout == null) {
            return;
        }
        final PlayerView videoView = layout.findViewById(R.id.video_view);
        if (videoView == null) {
            return;
        }
        // Restores the cover and play icon of the previously playing row, if there is one.
        if (coverImg != null) {
            coverImg.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
        }
        // The single player is detached from the old PlayerView before it is attached to the new
        // one, since one player feeds one view here.
        if (playerView != null) {
            playerView.onPause();
            playerView.setPlayer(null);
        }
        ImageView coverImg1 = layout.findViewById(R.id.img_cover);
        View playIcon1 = layout.findViewById(R.id.play);
        TextView tipsTv1 = layout.findViewById(R.id.tipsTv);

        playerView = videoView;
        coverImg = coverImg1;
        playIcon = playIcon1;
        // These fields now point at this row, so later state changes show or hide this row's
        // cover, icon and tips.
        tipsTv = tipsTv1;
        coverImg.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);


        playerView.setPlayer(mPlayer);
        // The URL is the first video of the circle item at curPos, so curPos must point at this
        // row's post.
        final String video = circleTypeAdater.getItems().get(curPos).getVideo().get(0).getVideo();
        ImageView fullView = layout.findViewById(R.id.exo_fullscreen);
        // Fullscreen pauses inline playback and opens FullDialog at the current position. Closing
        // it comes back through onCloseFull.
        fullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                mPlayer.pause();
                playerView.onPause();
                FullDialog dialog = FullDialog.create(mContext, mPlayer.getCurrentPosition(), video);
                dialog.show();
            }
        });
        Uri uri = Uri.parse(video);
        // A URL containing "m3u8" anywhere is treated as HLS. Everything else, such as an .mp4
        // file, is loaded as a progressive stream.
        if (video.contains("m3u8")) {
            mediaSourceHls = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else {
            mediaSourceHls = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        // prepare followed by setPlayWhenReady(true) starts playback once the source is ready, and
        // STATE_READY then hides the cover.
        mPlayer.prepare(mediaSourceHls);
        mPlayer.setPlayWhenReady(true);
    }

    /**
     * The data source factory is rebuilt on each call, but the player is created only once, with
     * repeat off and this adapter as its listener.
     */
    private void initPlayer() {
        dataSourceFactory = new DefaultDataSourceFactory(BaseApp.getInstance(), Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
            mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            mPlayer.addListener(this);
        }

    }


    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // When the video is asked to play, a playing voice clip is paused and deselected.
        // PlayManager is paused as well, and hasPausedOuterMusic records it so the end of the
        // video resumes it.
        if (playWhenReady) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                circleTypeAdater.getItems().get(playVoicePos).getAudio().get(0).setSelected(false);
                circleTypeAdater.setVoicePos(playVoicePos);
            }

            if (PlayManager.isPlaying()) {
                hasPausedOuterMusic = true;
                PlayManager.playPause();
            }
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Each time the video stops, viewing stats are reported. Play time comes from the current
        // position and startPlayTime, and the stop reason follows isAutoPlay. Any exception while
        // tracking is caught and ignored.
        if (!isPlaying) {
            try {
                PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(getRecyclerView());
                AliTrackerHelper.trackPosterVideoPlay(AliQtTracker.getSourceDesc(pageTrackParams.getSource()), circleTypeAdater.getItems().get(curPos), isEnd, AliTrackerHelper.getTotalTimeSecond((int) mPlayer.getDuration()), AliTrackerHelper.getPlayTimeSecond((int) mPlayer.getCurrentPosition(), (int) startPlayTime), AliTrackerHelper.getPlayType(isAutoPlay));
                String stopReason;
                if (!isAutoPlay) {
                    stopReason = "主动停止";
                } else {
                    stopReason = "系统自动停止";
                }
                BytedanceTrackerUtil.posterVideoStop(circleTypeAdater.getItems().get(curPos), mPlayer.getDuration(), mPlayer.getCurrentPosition(), stopReason);

            } catch (Exception e) {

            }
        } else {
            // Records where this stretch of playback began; STATE_READY also resets it to 0.
            startPlayTime = mPlayer.getCurrentPosition();

            BytedanceTrackerUtil.posterVideoPlay(circleTypeAdater.getItems().get(curPos), isAutoPlay);

        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                break;
            // On end, "0" is posted under tag "21" on the event bus and the cover and play icon
            // are shown. isEnd is set so the next tap rewinds, and PlayManager is resumed if video
            // playback had paused it.
            case Player.STATE_ENDED:
                EventBusManager.getInstance().post("0", "21");
                if (coverImg != null) {
                    coverImg.setVisibility(View.VISIBLE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.VISIBLE);
                }
                isEnd = true;

                if (hasPausedOuterMusic) {
                    hasPausedOuterMusic = false;
                    PlayManager.playPause();
                }
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                if (coverImg != null) {
                    coverImg.setVisibility(View.GONE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }


                // Both flags come from TinyPref. The first-tip flag defaults to true, and the
                // other flag defaults to false.
                boolean isToastVideoItem = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                boolean isTipsFirst = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
                startPlayTime = 0;
                // On Wi-Fi, playback always continues. Off Wi-Fi, it continues if
                // pre_key_videoitem is true, or, when that is false, if pre_key_item_first_tip is
                // true, in which case the tips text is hidden. If both are false, playWhenReady is
                // left unchanged.
                if (!NetworkUtil.isWifiConnected(mContext)) {
                    if (!isToastVideoItem) {
                        if (isTipsFirst) {
                            if (tipsTv != null) {
                                tipsTv.setVisibility(View.GONE);
                            }
                            mPlayer.setPlayWhenReady(true);
                        }
                    } else {
                        mPlayer.setPlayWhenReady(true);
                    }
                } else {
                    mPlayer.setPlayWhenReady(true);
                }


                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // On a playback error the row's tips text shows a failure message. Nothing else about the
        // player is changed here.
        if (tipsTv != null) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");
        }
    }


    /**
     * The fullscreen dialog reports back under tag "50". "-1" takes the same path as the end of
     * playback; any other value is parsed as a position in milliseconds, and the inline view
     * resumes and seeks there.
     */
    @Subscriber(tag = "50")
    public void onCloseFull(String busData) {
        if ("-1".equals(busData)) {
            if (coverImg != null) {
                coverImg.setVisibility(View.VISIBLE);
            }
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }
            isEnd = true;

            if (hasPausedOuterMusic) {
                hasPausedOuterMusic = false;
                PlayManager.playPause();
            }
        } else {
            if (playerView != null) {
                playerView.onResume();
            }
            if (mPlayer != null) {
                // Long.valueOf throws NumberFormatException if busData is not a number.
                mPlayer.seekTo(Long.valueOf(busData));
            }
        }

    }

    /**
     * Callbacks for the clicks this adapter passes to its owner: opening an anchor or radio,
     * follow buttons in the anchor, subscriber and type 4 sections, and liking or commenting on
     * circle posts.
     */
    public interface onItemChildClickListener {
        void onAnchorClick(SearchAnchor searchAnchor);

        void onRadioClick(RadioInfo searchAnchor);

        void onAnchorClick(SearchAnchor searchAnchor, int ispos);

        void onAnchorChildClick(UserBean searchAnchor, int ispos);

        void onLikeClick(int postion, CircleEntity circleEntity);

        void shwoComment(CircleEntity circleEntity);

        void onSubClick(SearchSub searchAnchor, int ispos);
    }
}
