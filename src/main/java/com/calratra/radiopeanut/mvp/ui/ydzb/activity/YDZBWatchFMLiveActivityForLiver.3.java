package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCFrequeControl;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.opensource.svgaplayer.SVGAParser;
import me.jessyan.art.utils.PixelUtil;

public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;

    EnterLiveInfo enterRoomInfo;


    private String mMsg;


    private MLVBLiveRoom mLiveRoom; //直播房间

    private TCVideoViewMgr mVideoViewMgr; //视频窗口管理

    private TCVoiceViewMgr mVoiceViewMgr; //语音窗口管理


    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;//语音直播背景图


    @BindView(R.id.give_envelope_btn)
    View mGiveEnvelopeBtn;//发红包

    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    private LiveMessageListAdapter mMessageListAdapter;

    String playUrl;
    private String videoUrl;

    private long mHeartCount; //点赞数量
    private TCFrequeControl mLikeFrequeControl;//限制点赞频率
    private VertHostAdapter vertHostAdapter;
    private String mLiveId;

    private boolean mIsVideo = true;
    private RelativeLayout.LayoutParams layoutParams1;
    private RelativeLayout.LayoutParams layoutParams2;

    private int followPos;
    private boolean isClear;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private int likeCount = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        //初始化SVGAParser
        SVGAParser.Companion.shareParser().init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);  //设置底部虚拟按键的背景颜色
        }
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // Only mostly horizontal drags count. A move of more than 30 px one way shows the
                // full screen, more than 30 px the other way clears it, and isClear stops repeated
                // calls while the finger keeps moving in the same direction.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 30) {
                        if (isClear) {
                            //  屏幕显示全部
                            showScreen();
                            isClear = false;
                        }
                    } else if (distanceX < -30) {
                        if (!isClear) {
                            //  屏幕移除内容区域
                            clearScreen();
                            isClear = true;
                        }
                    }
                }
                return super.onScroll(e1, e2,
                        distanceX, distanceY);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true only for ACTION_DOWN makes the detector keep receiving the rest
                // of the gesture, so scroll and double-tap callbacks can fire.
                return (e.getAction() == MotionEvent.ACTION_DOWN);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                float x = event.getRawX();
                float y = event.getRawY();
                // The heart animation starts at the raw screen tap point and plays on every double
                // tap, even when the rate limiter below rejects the like.
                clcikHeart.setmStartPointF(new PointF(x, y));
                clcikHeart.addHeart();

                //限制点赞频率
                if (mLikeFrequeControl == null) {
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(4, 1);
                }
                // Only accepted likes raise the visible count, the session like count, the room
                // message and the tracking event, so the counter shown stays in line with what was
                // sent to the room.
                if (mLikeFrequeControl.canTrigger()) {
                    mHeartCount++;
                    likeCount++;
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));

                    //发送一条点赞消息
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);

                    InteractiveTracker.trackLikeClick(mPageParams.getSource(),enterRoomInfo);
                }
                return super.onDoubleTapEvent(event);
            }
        });
        int padding16 = PixelUtil.dp2px(16f);
        int margin5 = PixelUtil.dp2px(5f);
        int margin6 = PixelUtil.dp2px(6f);
        int margin28 = PixelUtil.dp2px(28f);
        int margin286 = PixelUtil.dp2px(286f);
        int margin48 = PixelUtil.dp2px(48f);
        int margin80 = PixelUtil.dp2px(80f);

        layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                margin28);
        layoutParams1.addRule(RelativeLayout.ABOVE, R.id.bottom_view);
        // Puts the bottom of the view halfway between the screen edge and a 286 dp block, plus 48
        // dp. For example, on a 1920 px screen at density 3, (1920 - 858) / 2 + 144 = 675 px.
        int margin = (PixelUtil.getScreenHeight(this) - margin286) / 2 + margin48;
        layoutParams1.setMargins(padding16, 0, margin80, margin);

        layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                margin28);
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.host_info_container);
        layoutParams2.setMargins(padding16, margin5, margin80, margin6);

        findViewById(R.id.ownClikHeart).setOnTouchListener((view, motionEvent) -> gestureDetector.onTouchEvent(motionEvent));

        // The intent is parsed before its fields are used: mMsg, mIsVideo and playUrl are all read
        // further down in this method.
        parseIntent();
        parseAndAddRoomInfo();

        if ("network".equals(mMsg)){
            lookRecrod.setVisibility(View.GONE);
        }

        // The shared room instance must exist before startPlay and before any double tap sends a
        // like through it.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);

        //主播显示视频窗口
        //视频窗口管理者
        mVideoViewMgr = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userId) {
                showUnlinkConfirmDialog();
            }

        });

        //主播显示语音窗口
        //语音窗口管理者
        mVoiceViewMgr = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userId) {
                showUnlinkConfirmDialog();
            }

        });
        vertHostAdapter = new VertHostAdapter(this, 1);
        vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
            @Override
            public void follow(com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo anchorInfo, int position) {
                followPos = position;
                addFollow(anchorInfo.userid);
                InteractiveTracker.trackUserFollowClick(15,anchorInfo,enterRoomInfo);
            }
        });
        verticalViewPager.setAdapter(vertHostAdapter);
        Log.e("tag","----------------------onPlayevent enter "+ mIsVideo+" "+playUrl);
        initView();

        // Audio rooms show the cover and play through the music path. Video rooms keep playUrl as
        // videoUrl and pause any running music so the two do not play at the same time.
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
            startPlayMusic();
        } else {
            videoUrl = playUrl;
            // 暂停音乐
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
        }
        mGiveEnvelopeBtn.setOnClickListener(v -> {
            Tracker.onClick(v);
            checkRedEnvelope();
        });
        startPlay();
        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The new-message hint is hidden only once the list has been scrolled to its last
                // item, and then the list is refreshed so pending messages are shown.
                if (mMessageListAdapter != null && mListViewMsgItems.getLastVisiblePosition() >= mMessageListAdapter.getCount() - 1 && numTv.getVisibility() == View.VISIBLE) {
                    numTv.setVisibility(View.GONE);
                    doRefreshListView();
                }
            }
        });
    }





    private int mRedType = 2;
    private int mRedModl = 2;
    private android.view.View mSendEnvelope = null;
    private Dialog mGiveEnvelopeDialog = null;
    private void getEnvelopeConfig() {
        // Without a presenter the request is skipped quietly and no loading indicator is shown.
        if (mPresenter == null) return;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
        message.arg1 = 292;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        showLoading();
        mPresenter.getRedEnvelopeConfig(message, commonParam);

    }

    private void checkRedEnvelope() {
        if (mPresenter == null) return;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
        // The check request carries the current live id along with the host's user id; this page
        // always sends the logged-in user as host_userid.
        message.arg1 = 297;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        commonParam.put("live_id", mLiveId);
        showLoading();
        mPresenter.checkRedEnvelope(message, commonParam);
    }




    private void giveRedEnvelope(String money, String num, String msg) {
        // Without a presenter no request is made, so the dialog reference is dropped and the send
        // button is made clickable again so the host can retry.
        if (mPresenter == null){
            if (mGiveEnvelopeDialog != null) mGiveEnvelopeDialog = null;
            if (mSendEnvelope != null){
                mSendEnvelope.setClickable(true);
                mSendEnvelope = null;
            }
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
        // arg1 293 tags this request so its reply can be told apart from the config (292) and
        // check (297) requests that share this activity as the message target.
        message.arg1 = 293;
        CommonParam commonParam = new CommonParam();
        commonParam.put("amount",money);
        commonParam.put("total",num);
        commonParam.put("live_id", mLiveId);
        // grab_type always carries mRedModl, which starts at 2; only the red-envelope type below
        // changes the type and password fields.
        commonParam.put("grab_type",mRedModl);
        commonParam.put("total_amount",money);
        // Red-envelope types 1 and 3 send type 1 and every other value sends type 2, so with the
        // default mRedType of 2 the request goes out as type 2.
        if(mRedType==3||mRedType==1){
            commonParam.put("type",1);
        }else {
            commonParam.put("type",2);
        }
        // Types 3 and 4 are password envelopes: msg is sent as the password in "content", so an
        // empty msg still produces a password envelope with empty content.
        if (mRedType == 3||mRedType==4) {//口令红包
            commonParam.put("content", msg);
            commonParam.put("is_password", 1);

        }else {
            // For the other types msg is an optional greeting; is_password is always 0 and tip_msg
            // is only added when msg is non-empty.
            if(!TextUtils.isEmpty(msg)){
                commonParam.put("tip_msg", msg);//祝福语
                commonParam.put("is_password", 0);
            }else {
                commonParam.put("is_password", 0);
            }
        }
        showLoading();
        mPresenter.giveRedEnvelopes(message, commonParam);
    }
}
