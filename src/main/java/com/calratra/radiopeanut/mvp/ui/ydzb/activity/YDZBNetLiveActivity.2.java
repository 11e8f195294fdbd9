package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.DrawListPopWindow;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.opensource.svgaplayer.SVGAParser;
import java.util.ArrayList;
import java.util.List;
import me.jessyan.art.mvp.Message;

public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    private int mLiveVideoQuality = 2;
    private boolean mIsVideo = true;
    @BindView(R.id.shoplayout)
    View shoplayout;
    @BindView(R.id.subLayout)
    View subLayout;
    private String mUserId;
    private String mTitle;
    private String mCoverPicUrl;
    private String mAvatarPicUrl;
    private String mNickName;
    private String mLocation;
    private String mRoomId;
    private String mLiveId;
    ShopPopWindow mShopPopWindow;
    private String shopUserId;
    protected MLVBLiveRoom mLiveRoom;
    private List<AnchorInfo> mPusherList;
    private LiveMessageListAdapter mMessageListAdapter;

    @BindView(R.id.list_view)
    ListView mListViewMsgItems;

    @BindView(R.id.text)
    TextView numTv;

    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    @BindView(R.id.drwaImg)
    View drwaImg;

    @BindView(R.id.voice_bottom_btn_container)
    View voiceContainer;

    private boolean isLoading;

    private List<DrawInfo> drawInfos;
    private DrawListPopWindow drawListPopWindow;


    @Override
    public int initView(Bundle savedInstanceState) {
        // Other audio is paused first so it does not play over the live stream.
        if (PlayManager.isPlaying()) {
            PlayManager.playPause();
        }
        canGray = false;
        // Keeps the screen on for as long as this activity is in front during the broadcast.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,

                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbfmlive1;
    }

    /**
     * 获取商品链接
     */
    private void reqShopUrl(String url) {
        Message msg = Message.obtain(this);
        msg.arg1 = 336;
        CommonParam commonParam = new CommonParam();
        commonParam.put("redirect", url);
        mPresenter.getShopUrl(msg, commonParam);
    }

    int screen;

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        // setNavigationBarColor exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        subLayout.setVisibility(View.INVISIBLE);
        subLayout.setClickable(false);

        // 绑定网络检测变化
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        Intent intent = getIntent();
        mPushUrl = intent.getStringExtra("push_url");
        mUserId = intent.getStringExtra("user_id");
        mTitle = intent.getStringExtra("room_title");
        mCoverPicUrl = intent.getStringExtra("cover_pic");
        mAvatarPicUrl = intent.getStringExtra("user_headpic");
        mNickName = intent.getStringExtra("user_nick");
        mLocation = intent.getStringExtra("user_location");
        mRoomId = intent.getStringExtra("room_id");
        mLiveId = intent.getStringExtra("live_id");


        if (TextUtils.isEmpty(mLocation)) {
            // With an empty or missing location, this fixed text is used in its place.
            mLocation = "不显示地理位置";
        }
        // Quality defaults to 2 when the extra is absent, the same as the field's own start value.
        mLiveVideoQuality = intent.getIntExtra("video_quality", 2);
        {
            String liveType = intent.getStringExtra("live_type");
            mIsVideo = "video".endsWith(liveType);
        }
        if (mIsVideo) {
            mBottomViewContainer.setVisibility(View.VISIBLE);
            voiceContainer.setVisibility(View.GONE);
        } else {
            mBottomViewContainer.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.VISIBLE);
        }
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
        }

        // A shared instance is taken, so settings made here carry over to other users of the same
        // room object.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);

        mLiveRoom.setLiveVideoQuality(mLiveVideoQuality);

        mPusherList = new ArrayList<>();

        initView();

        if (TextUtils.isEmpty(mNickName)) {
            // With an empty nick name, the user id is shown in its place, and it must be set
            // before setSelfProfile.
            mNickName = mUserId;
        }
        mLiveRoom.setSelfProfile(mNickName, mAvatarPicUrl);


        shoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                showPoPwindow();
            }
        });

        screen = intent.getIntExtra("beans_count", 1);
        // Only the value 2 selects landscape; a missing extra defaults to 1, which keeps portrait.
        if (screen == 2) {
            mLiveRoom.setIsLandscape(true);
            showLandscapeDialog();
        } else mLiveRoom.setIsLandscape(false);

        drwaImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Tracker.onClick(v);
                checkDrawStatus();
            }


        });

        SVGAParser.Companion.shareParser().init(this);

        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Once the list reaches its last item while the new-message label is showing, the
                // label is hidden and the list is refreshed.
                if (mMessageListAdapter != null && mListViewMsgItems.getLastVisiblePosition() >= mMessageListAdapter.getCount() - 1 && numTv.getVisibility() == View.VISIBLE) {
                    numTv.setVisibility(View.GONE);
                    doRefreshListView();
                }

            }
        });

    }

    private int openDraw = 1;

    private void showLandscapeDialog() {
        TipsDialog.Builder dialog1 = new TipsDialog.Builder(this);
        TipsDialog dialog = dialog1.setContent("您当前选择的是横屏直播，在直播过程中请保持HOME键在右侧").isShowSure(false).setCancleText("知道了").build();
        // Turned 90 degrees so it reads the right way round while the screen is held in landscape.
        dialog.setRotate(90);
        dialog.show();

    }


    private void showDrawPop() {
        // With no draw list yet, this call only requests one and returns without showing the
        // popup.
        if (drawInfos == null) {
            getDrawList();
            return;
        }

        if (drawListPopWindow == null) {
            drawListPopWindow = new DrawListPopWindow(this);
        }

        // The listener is set again on every show, so it always uses the current state of this
        // activity.
        drawListPopWindow.setDrawItemListener(new DrawListPopWindow.DrawItemListener() {
            @Override
            public void submit(DrawInfo drawInfo) {
                drawListPopWindow.dismiss();
                openDraw("" + drawInfo.id);
            }

            @Override
            public void refresh() {
                getDrawList();
            }
        });
        drawListPopWindow.setData(drawInfos);
        this.drawListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        // Dismissing restores the window alpha that bgAlpha(0.6f) dimmed when the popup opened.
        this.drawListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1.0f);
            }
        });
    }

    private void showDrawDialog() {
        String str = null;
        // The wording depends on openDraw: 0 asks to close the current draw, and any other value
        // asks to replace another anchor's draw with a new one.
        if (openDraw == 0) {
            str = "确认关闭当前抽奖？";
        } else {
            str = "其他主播正在发抽奖，确认要继续发布抽奖替换掉TA的抽奖吗？";
        }
        TipsDialog.Builder dialog1 = new TipsDialog.Builder(this);
        // The button labels are swapped against their slots, so the "确认" button fires onCancle and
        // the "取消" button fires onSure, which does nothing.
        TipsDialog dialog = dialog1.setContent(str).setConfirmText("取消").setCancleText("确认").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                // The user confirmed here: with openDraw at 0 the draw is closed, otherwise the
                // draw list opens so a new draw can be picked.
                if (openDraw == 0) {
                    closeDraw();
                } else {
                    showDrawPop();
                }

            }
        });
        dialog.show();
    }


    private GoodList myGoodList;

    private void reqMyGoods() {
        // One isLoading flag guards every request in this class, so while any one is pending,
        // reqMyGoods, checkDrawStatus, getDrawList, closeDraw and openDraw all return without
        // sending.
        if (isLoading) return;
        isLoading = true;

        Message msg = Message.obtain(this);
        msg.arg1 = 295;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        commonParam.put("live_id", mLiveId);
        mPresenter.goodslist(msg, commonParam);
    }

    private void checkDrawStatus() {
        if (isLoading) return;
        isLoading = true;

        Message msg = Message.obtain(this);
        msg.arg1 = 305;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        mPresenter.checkDrawStatus(msg, commonParam);
    }

    private void getDrawList() {
        if (isLoading) return;
        isLoading = true;

        Message msg = Message.obtain(this);
        msg.arg1 = 304;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        mPresenter.drawList(msg, commonParam);
    }

    private void closeDraw() {
        if (isLoading) return;
        isLoading = true;

        Message msg = Message.obtain(this);
        msg.arg1 = 297;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        mPresenter.closeDraw(msg, commonParam);
    }

    private void openDraw(String id) {
        if (isLoading) return;
        isLoading = true;

        Message msg = Message.obtain(this);
        msg.arg1 = 296;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        commonParam.put("id", id);
        mPresenter.openDraw(msg, commonParam);
    }

    private void showPoPwindow() {
        // The first tap only starts loading the goods and shows a toast, and the popup does not
        // open on that tap.
        if (myGoodList == null) {
            shortToast("正在加载商品信息，请稍等...");
            reqMyGoods();
            return;
        }
        //创建并显示popWindow
        if (mShopPopWindow == null) {
            mShopPopWindow = new ShopPopWindow(this, true);
        }
        mShopPopWindow.setShopItemListener(this);
        mShopPopWindow.setData(myGoodList, shopUserId);
        mShopPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The goods list is cleared on dismiss, so every later open fetches it again
                // instead of showing the old list.
                myGoodList = null;
                bgAlpha(1.0f);
            }
        });

    }

    //设置添加屏幕的背景透明度
    private void bgAlpha(float bgAlpha) {
        // Values below 1.0 dim the whole window behind a popup, and 1.0 brings it back to full
        // brightness.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }


    @OnClick(R.id.join_topic_btn)
    public void chooseTopic() {
        getTopicInfo();
    }


    private void reportEnterRoom() {
        Message msg = Message.obtain(this);
        msg.arg1 = 279;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);

        //未登录状态
        if (!LoginManager.getInstance().isLoginValid()) {
            // is_login is sent as 1 only when the login is not valid, and it is left out
            // otherwise.
            commonParam.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(msg, commonParam);
    }

    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);

    private String mPushUrl;

    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;


}
