package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.TCUserMgr;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.DrawListPopWindow;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.opensource.svgaplayer.SVGAParser;
import java.util.ArrayList;
import java.util.List;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * Host-side live room screen. It pushes the stream through the shared MLVBLiveRoom and manages the
 * ad carousel, the goods popup, prize draws and the message list.
 */
public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    EnterLiveInfo enterRoomInfo;
    private String mLiveId;
    protected MLVBLiveRoom mLiveRoom;

    private String mRoomId;

    @BindView(R.id.advLayout)
    View advLayout;
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(R.id.drwaImg)
    View drwaImg;

    @BindView(R.id.shoplayout)
    View shoplayout;
    @BindView(R.id.voice_bottom_btn_container)
    View voiceContainer;
    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.ll_round_points)
    MagicIndicator indicator;

    private List<DrawInfo> drawInfos;
    private DrawListPopWindow drawListPopWindow;
    private IntentFilter intentFilter;
    private boolean isLoading;
    private String mPushUrl;
    private String mUserId;
    private List<AnchorInfo> mPusherList;
    ShopPopWindow mShopPopWindow;
    private GoodList myGoodList;
    private NetworkChangeReceiver networkChangeReceiver;
    private String shopUserId;

    private String mNickName, mAvatarPicUrl, mLocation;
    private String mTitle, mCoverPicUrl;

    private int mLiveVideoQuality = 2;

    private LiveMessageListAdapter mMessageListAdapter;
    private boolean mIsVideo = true;

    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);

    private String mLiveType = "video";//直播类型，默认 video

    private int openDraw = 1;
    private long mSecond = 0L;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            // what 1 updates the elapsed live time and what 5 refreshes the message list. Every
            // other code is ignored. Returning false leaves the message to any further handling.
            if (what != 1) {
                if (what == 5) {
                    doRefreshListView();
                }
            } else {
                updateWallTime();
            }
            return false;
        }
    });
    private Dialog mFinishDialog = null;
    private int mBeautyRate = 3;
    private int mWhiteRate = 5;
    private int mRedType = 2;
    private int mRedModl = 2;
    private View mSendEnvelope = null;
    private Dialog mGiveEnvelopeDialog = null;
    private boolean mIsStop = false;
    private int mPage = 1;
    int delay = 3000;
    private int commentPage = 1;
    private final int CHOOSE_PIC = 100;

    public static void launch(Context context, String roomTitle, String coverPic, String shareUrl, int videoquality, String pushUrl, String liveId, String roomId, int needBeans, String liveType) {
        Intent intent = new Intent(context, YDZBFMLiveActivity.class);
        intent.putExtra("room_title", roomTitle);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick", TCUserMgr.getInstance().getNickname());
        intent.putExtra("user_headpic", TCUserMgr.getInstance().getAvatar());
        intent.putExtra("cover_pic", coverPic);
        intent.putExtra("video_quality", videoquality);
        intent.putExtra("live_type", liveType);
        intent.putExtra("push_url", pushUrl);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("live_id", liveId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("beans_count", needBeans);
        context.startActivity(intent);
    }

    /**
     * Same as the other launch, but without live_type. In initData, mLiveType then reads as null
     * rather than the "video" default.
     */
    public static void launch(Context context, String roomTitle, String coverPic, String shareUrl, int videoquality, String pushUrl, String liveId, String roomId, int needBeans) {
        Intent intent = new Intent(context, YDZBFMLiveActivity.class);
        intent.putExtra("room_title", roomTitle);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick", TCUserMgr.getInstance().getNickname());
        intent.putExtra("user_headpic", TCUserMgr.getInstance().getAvatar());
        intent.putExtra("cover_pic", coverPic);
        intent.putExtra("video_quality", videoquality);
        intent.putExtra("push_url", pushUrl);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("live_id", liveId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("beans_count", needBeans);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Stops any audio already playing in the app, so it does not mix with the live stream.
        if (PlayManager.isPlaying()) {
            PlayManager.playPause();
        }
        canGray = false;
        // Keeps the screen on for the whole broadcast.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbfmlive1;
    }

    private void initMagicIndicator(List<AdvInfo> adv) {
        // Null or empty leaves the indicator untouched. A single ad hides it, since one dot
        // carries no information.
        if (adv == null || adv.size() == 0) {
            return;
        }
        final int size = adv.size();
        if (size == 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        // Clear the old dots first, so repeated calls rebuild the navigator rather than stacking
        // views.
        indicator.removeAllViews();
        indicator.setVisibility(View.VISIBLE);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setCircleCount(size);
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        circleNavigator.setStrokeWidth(0);
        circleNavigator.setNormalCircleColor(0x99cccccc);
        circleNavigator.setCircleSpacing(PixelUtil.dp2px(4f));
        circleNavigator.setCircleClickListener(index -> advVp.setCurrentItem(index));
        indicator.setNavigator(circleNavigator);
        advVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    // The indicator is driven with position % size. For example, page 5 of 3 ads
                    // lights dot 2.
                    indicator.onPageScrolled(position % size, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position % size);
                }
                try {
                    // An ad is reported as exposed at most once, guarded by its isExposed flag,
                    // and only while the ad area is visible. The raw page position indexes adv,
                    // and any exception here is swallowed so the carousel keeps running.
                    if (advLayout.getVisibility() == View.VISIBLE && !adv.get(position).isExposed) {
                        AliQtTracker.trackLrdpAdExpose(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id,
                                enterRoomInfo.title, AliTrackerHelper.getPlayStatus(3), adv.get(position).id, "");
                        adv.get(position).isExposed = true;
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private void reqData() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 1;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.getOnLineAnchor(message, param);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        TrackParamUtil.setTrackNode(this, mPageParams);

        //设定导航栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        SVGAParser.Companion.shareParser().init(this);

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        // The receiver is registered on every initData call, so it has to be unregistered when the
        // activity is destroyed.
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
        // A fixed placeholder string is used when no location was passed. The launch methods shown
        // never pass user_location.
        if (TextUtils.isEmpty(mLocation)) {
            mLocation = "\u4e0d\u663e\u793a\u5730\u7406\u4f4d\u7f6e";
        }
        mLiveType = intent.getStringExtra("live_type");
        // mIsVideo is always true here, whatever live_type says. The video bottom bar is shown and
        // the voice bar hidden.
        mIsVideo = true;
        mBottomViewContainer.setVisibility(View.VISIBLE);
        voiceContainer.setVisibility(View.GONE);

        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mLiveRoom.setLiveVideoQuality(mLiveVideoQuality);

        mPusherList = new ArrayList<>();
        initView();

        // With no nickname, the user id is shown as the profile name.
        if (TextUtils.isEmpty(mNickName)) {
            mNickName = mUserId;
        }
        mLiveRoom.setSelfProfile(mNickName, mAvatarPicUrl);
        //横竖屏的初始化

        screen = intent.getIntExtra("video_quality", 1);
        if (screen != 1) {
            mLiveRoom.setIsLandscape(true);
            showLandscapeDialog();
        } else {
            mLiveRoom.setIsLandscape(false);

        }

        shoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录插桩方法
                Tracker.onClick(v);
                showPoPwindow();

            }
        });
        drwaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                checkDrawStatus();
            }
        });


        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // Once the list is scrolled to its last item and the new-message counter is
                // showing, hide the counter and refresh. Messages are held back while the host is
                // reading older ones.
                if (mMessageListAdapter != null && mListViewMsgItems.getLastVisiblePosition() >= mMessageListAdapter.getCount() - 1) {
                    if (numTv.getVisibility() == View.VISIBLE) {
                        numTv.setVisibility(View.GONE);
                        doRefreshListView();
                    }
                }
            }
        });

    }

    int screen;

    private void showLandscapeDialog() {
        TipsDialog dialog = new TipsDialog.Builder(this).setContent("\u60a8\u5f53\u524d\u9009\u62e9\u7684\u662f\u6a2a\u5c4f\u76f4\u64ad\uff0c\u5728\u76f4\u64ad\u8fc7\u7a0b\u4e2d\u8bf7\u4fdd\u6301HOME\u952e\u5728\u53f3\u4fa7")
                .isShowSure(false).setCancleText("\u77e5\u9053\u4e86").build();
        // The tip is rotated 90 degrees so it reads correctly while the host holds the device
        // sideways.
        dialog.setRotate(90);
        dialog.show();
    }

    private void showDrawPop() {
        if (drawListPopWindow == null) {
            drawListPopWindow = new DrawListPopWindow(this);
        }
        // The popup instance is reused, but its listeners are set again on every show. They
        // capture this activity's current state.
        drawListPopWindow.setDrawItemListener(new DrawListPopWindow.DrawItemListener() {
            @Override
            public void submit(DrawInfo data) {
                // Dismiss before sending, so the popup is gone whether or not the isLoading gate
                // accepts the request.
                drawListPopWindow.dismiss();
                openDraw(data.id + "");
            }

            @Override
            public void refresh() {
                getDrawList();
            }
        });
        drawListPopWindow.setData(drawInfos);
        drawListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        // Dims the window to 60% while the popup is up. The dismiss listener restores full
        // opacity.
        bgAlpha(0.6f);
        drawListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    private void showDrawDialog() {
        String content = "\u5176\u4ed6\u4e3b\u64ad\u6b63\u5728\u53d1\u62bd\u5956\uff0c\u786e\u8ba4\u8981\u7ee7\u7eed\u53d1\u5e03\u62bd\u5956\u66ff\u6362\u6389TA\u7684\u62bd\u5956\u5417\uff1f";
        if (openDraw == 0) {
            content = "\u786e\u8ba4\u5173\u95ed\u5f53\u524d\u62bd\u5956\uff1f";
        }
        TipsDialog dialog = new TipsDialog.Builder(this).setContent(content).setConfirmText("\u53d6\u6d88").setCancleText("\u786e\u8ba4").build();
        // The dialog's button roles are inverted. The cancel-text button triggers onCancle, which
        // carries the action, and onSure does nothing.
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                // openDraw == 0 is the close path. Any other value lets the host pick a draw,
                // which replaces the one already running.
                if (openDraw == 0) {
                    closeDraw();
                } else {
                    showDrawPop();
                }
            }

            @Override
            public void onSure() {

            }
        });
        dialog.show();


    }

    /**
     * 获取我的商品列表
     */
    private void reqMyGoods() {
        // Same shared isLoading gate as the draw requests. A goods request and a draw request are
        // never sent at the same time.
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        // arg1 tags the request so the response callback can tell which call it answers. 295 is
        // goods, 296 is open draw, 297 is close draw, 304 is the draw list, 305 is draw status and
        // 1 is the online anchor list.
        message.arg1 = 295;
        CommonParam param = new CommonParam();

        param.put("host_userid", LoginManager.getInstance().getUser().id);
        param.put("live_id", mLiveId);
        mPresenter.goodslist(message, param);
    }

    /**
     * 获取当前抽奖状态
     */
    private void checkDrawStatus() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 305;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.checkDrawStatus(message, param);
    }

    /**
     * 获取抽奖列表
     */
    private void getDrawList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 304;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.drawList(message, param);
    }

    /**
     * 关闭抽奖
     */
    private void closeDraw() {
        // All five requests share the single isLoading flag. While any of them is in flight, the
        // others return without sending, so a tap can be silently dropped. Nothing in this file
        // clears the flag, so the code that receives the response has to reset it.
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 297;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.closeDraw(message, param);
    }

    /**
     * 开始抽奖
     */
    private void openDraw(String itemId) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 296;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        param.put("id", itemId);
        mPresenter.openDraw(message, param);
    }

    private void showPoPwindow() {
        // With no goods loaded, this only starts the request and shows a toast. The user has to
        // tap again once the data arrives.
        if (myGoodList == null) {
            shortToast("\u6b63\u5728\u52a0\u8f7d\u5546\u54c1\u4fe1\u606f\uff0c\u8bf7\u7a0d\u7b49...");
            reqMyGoods();
            return;
        }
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
                bgAlpha(1f);
                // Clearing the list forces a fresh goods request the next time the shop is opened.
                // The popup therefore never shows stale goods.
                myGoodList = null;
            }
        });

    }

    private void bgAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        //窗口透明度，取值范围 0.0f-1.0f，值越小越透明
        getWindow().setAttributes(lp);
    }


}
