package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.markmjw.platform.ShareModel;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.ToHomePageEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.IntimacyTaskAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.IntimacyTask;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.ShareType;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements
        IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    private int drawId;
    private ImageManager mImageManager = new ImageManager();

    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    private boolean mIsFollow = false;
    private String mHostUserId = "";

    private String shopUserId = "";

    private Boolean finish = false;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
    //奖品任务
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();

    private int nowTask = -1;

    private ShareDialog mShareDialog;

    private String mLiveId;

    private View mGetEnvelopeBtn;
    private TextView mAttentionTips, mGetCount, mGetEnvelopeTips;

    private ImageView mGetEnvelopeAddAttention;

    private SendMessageDialog sendTxtdialog;

    private IntimacyTaskAdapter.OnViewClickListener mViewClickListener;

    private int mIntimacyNum;
    private String redContent;
    private RedEnvelopeInfo evlopeInfo;

    private boolean liveShare;

    @BindView(R.id.hdzb_reward)
    View mReward;


    EnterLiveInfo enterRoomInfo;

    protected void showShareDialog(String liveCover, String anchorNickName, String anchorSignature, String shareUrl) {
        // Nothing is shown without room info or a share URL; liveShare is set before the URL
        // check, so a missing URL still leaves it true.
        if(enterRoomInfo==null){
            return;
        }
        // Marks that a share was started from this page so the share-success event counts it once;
        // the cancel event clears it.
        liveShare = true;
        String title = enterRoomInfo.title;
        String subTitle = enterRoomInfo.share_subtitle;
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        if (mShareDialog == null) {
            // The dialog is built once and reused, but the platform listener is replaced on each
            // call so it captures the current URL and texts.
            mShareDialog = ShareDialog.create(this, 2, 0, 0);
        }
        Timber.e("showShareDialog:" + title + "," + subTitle + "," + enterRoomInfo.cover + "," + shareUrl);
        String titleText = title;
        String descText = subTitle;
        String finalImage = enterRoomInfo.cover;
        // 标题与副标题缺一时互相补全
        if ((" ".equalsIgnoreCase(subTitle) || TextUtils.isEmpty(subTitle)) && !TextUtils.isEmpty(title)) {
            descText = titleText;
        } else if (!TextUtils.isEmpty(subTitle) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            titleText = descText;
        }
        String shareTitle = titleText;
        String shareDesc = descText;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                // The report entry shares this dialog; reporting needs a valid login, otherwise
                // the login page opens.
                if (platform.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(YDZBWatchNetLiveActivity.this, 15, mLiveId);
                    } else {
                        LoginActivity.launch(YDZBWatchNetLiveActivity.this);
                    }

                } else {
                    String convertShareUrl = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_CELEBRITY_LIVE, platform, enterRoomInfo);
                    InteractiveTracker.trackShareIconClick(mPageParams.getSource(),enterRoomInfo,platform);
                    ShareManager mShareManager = new ShareManager(YDZBWatchNetLiveActivity.this);
                    mShareManager.setShareContentProvider(new IShareContentProvider() {

                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel model = new ShareModel();
                            // The Weibo text carries the raw share URL, while the other platforms
                            // use the URL converted for tracking.
                            model.setText(shareDesc + shareUrl);
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setImageUrl(finalImage);
                            model.setImageUri("");
                            return model;
                        }
                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setXcxUrl(enterRoomInfo.xcx_url);
                            model.setShareUrl(convertShareUrl);
                            model.setImageUrl(finalImage);
                            model.setImageUri("");
                            return model;
                        }
                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(convertShareUrl);
                            model.setImageUrl(finalImage);
                            model.setImageUri("");
                            return model;
                        }
                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(convertShareUrl);
                            // QQ Zone and the poster get the cover through setImageUri instead of
                            // setImageUrl.
                            model.setImageUri(finalImage);
                            return model;
                        }
                        @Override
                        public String copy() {
                            return convertShareUrl;
                        }
                        @Override
                        public ShareModel generatePoster() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            model.setShareUrl(convertShareUrl);
                            model.setImageUri(finalImage);
                            model.model = 15;
                            return model;
                        }
                    });
                    mShareManager.shareTo(platform);
                }
            }
        });

        mShareDialog.show();
    }

    private void addShare() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", mLiveId);
        commonParam.put("type", 200);
        mPresenter.addNewsShare(Message.obtain(this), commonParam);
    }

    private void showOnlineUserDialog() {
            // The online user list needs a live id and assumes a logged-in user; a null user
            // throws here.
            if (!TextUtils.isEmpty(mLiveId)) {
                new OnlineUserDialog(YDZBWatchNetLiveActivity.this, mLiveId, LoginManager.getInstance().getUser().id, false).show(getSupportFragmentManager(), "online");
            }
    }

    private void showTaskDialog(List<IntimacyTask> intimacyTasks) {
        // The click listener is created once and reused by every task dialog; only the reward
        // entry acts, by clicking the reward view.
        if (mViewClickListener == null) {
            mViewClickListener = new IntimacyTaskAdapter.OnViewClickListener() {

                @Override
                public void onWatchLiveClicked() {

                }

                @Override
                public void onWatchTimeClicked() {

                }

                @Override
                public void onAttentionClicked() {

                }

                @Override
                public void onRewardClicked() {
                    if (mReward != null) {
                        mReward.performClick();
                    }
                }
            };
        }
        Dialog liveDialog = new Dialog(this, R.style.dialog_bottom);
        liveDialog.setContentView(R.layout.dialog_intimacy_task);
        liveDialog.setCanceledOnTouchOutside(true);
        Window window = liveDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The bottom sheet spans the full screen width, and the transparent background lets the
        // layout's own shape show.
        layoutParams.width = PixelUtil.getScreenWidth(this);
        liveDialog.getWindow().setAttributes(layoutParams);
        liveDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ListView recyclerView = liveDialog.findViewById(R.id.list_view);
        IntimacyTaskAdapter intimacyTaskAdapter = new IntimacyTaskAdapter(intimacyTasks, liveDialog, mViewClickListener);
        recyclerView.setAdapter(intimacyTaskAdapter);
        TextView intimacyNum = liveDialog.findViewById(R.id.intimacy_num);
        intimacyNum.setText(String.valueOf(mIntimacyNum));
        liveDialog.show();

    }

    private List<IntimacyTask> buildTestData() {
        List<IntimacyTask> list = new ArrayList<>();
        list.add(new IntimacyTask());
        list.add(new IntimacyTask());
        list.add(new IntimacyTask());
        return list;
    }

    /**
     * Any string posted under tag "9" closes this page.
     */
    @Subscriber(tag = "9")
    public void onEvent(String str) {
        finish();
    }

    private void showGetEnvelopeDialog(String headImg, String userName, String prompt) {
        Dialog getEnvelopeDialog = new Dialog(YDZBWatchNetLiveActivity.this, R.style.video_dialog);
        getEnvelopeDialog.setContentView(R.layout.dialog_ydzb_get_red_envelope);
        WindowManager.LayoutParams getEnvelopeLP = getEnvelopeDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        getEnvelopeLP.gravity = Gravity.CENTER;
        getEnvelopeLP.width = PixelUtil.getScreenWidth(this);//宽
        // Height keeps the 335:381 width-to-height ratio of the envelope artwork plus 40dp for the
        // close button area; e.g. a 1080px-wide screen gives 1080*381/335 = 1228px plus 40dp.
        getEnvelopeLP.height = (int) (getEnvelopeLP.width * 381f / 335f) + PixelUtil.dp2px(40f);
        getEnvelopeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView mGetEnvelopeBtn = getEnvelopeDialog.findViewById(R.id.get_envelope_btn);
        TextView attentionTips = getEnvelopeDialog.findViewById(R.id.attention_tips);
        TextView getCount = getEnvelopeDialog.findViewById(R.id.get_count);
        TextView getEnvelopeTips = getEnvelopeDialog.findViewById(R.id.get_envelope_tips);
        ImageView mAddAttention = getEnvelopeDialog.findViewById(R.id.host_avatar);
        mImageManager.showCircleImage(headImg, mAddAttention);
        TextView mHostName = getEnvelopeDialog.findViewById(R.id.host_name);
        mHostName.setText(userName + "的红包");
        if (TextUtils.isEmpty(redContent)) {
            getEnvelopeTips.setText(prompt);
        } else {
            getEnvelopeTips.setText(redContent);
            mGetEnvelopeBtn.setImageResource(R.mipmap.icon_red_password);
        }
        ImageView mGetEnvelopeAddAttention = getEnvelopeDialog.findViewById(R.id.get_envelope_add_attention);
        if (mIsFollow) {
            mGetEnvelopeAddAttention.setImageResource(R.mipmap.icon_get_envelope_already_attention);
        } else {
            mGetEnvelopeAddAttention.setOnClickListener(v -> {
                Tracker.onClick(v);
                // The button is stored in a field and made unclickable so the follow response can
                // update it and a repeat tap cannot send a second follow request.
                this.mGetEnvelopeAddAttention = mGetEnvelopeAddAttention;
                mGetEnvelopeAddAttention.setClickable(false);
                Message msg = Message.obtain(this);
                msg.arg1 = 275;
                CommonParam commonParam = new CommonParam();
                commonParam.put("need_report", 1);
                mPresenter.followAnchor(msg, commonParam);
            });
        }
        // When the envelope state is 2 the open button gets no click listener, so the dialog only
        // shows info and can only be closed; this also throws if evlopeInfo is null when the
        // dialog is built.
        if(evlopeInfo.state == 2){
            return;
        }
        mGetEnvelopeBtn.setOnClickListener(v -> {
            Tracker.onClick(v);
            // A password envelope is not opened here: the user must send the password text through
            // the message dialog, which is reused across calls and capped at 50 characters.
            if(!TextUtils.isEmpty(redContent)){
                if(sendTxtdialog == null){
                    sendTxtdialog = new SendMessageDialog(this, this, 50);
                }
                sendTxtdialog.show();
                getEnvelopeDialog.dismiss();
                return;
            }
            // Clearing evlopeInfo makes the next showEnvelopeListDialog fetch fresh envelope info
            // before it draws the result.
            evlopeInfo = null;
            // Disabled before the request so a second tap cannot fire a duplicate claim; the views
            // are kept in fields so the response handler can update them after this dialog is
            // dismissed.
            mGetEnvelopeBtn.setClickable(false);
            this.mGetEnvelopeBtn = mGetEnvelopeBtn;
            this.mAttentionTips = attentionTips;
            this.mGetCount = getCount;
            this.mGetEnvelopeTips = getEnvelopeTips;
            getRedEnvelope();
            getEnvelopeDialog.dismiss();
        });
        getEnvelopeDialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            getEnvelopeDialog.dismiss();
        });
        getEnvelopeDialog.show();

    }

    private void showEnvelopeListDialog(RedList redList) {
        // Without envelope info the list cannot be drawn, so info is requested first and this call
        // ends; the caller has to show the list again once it arrives.
        if (evlopeInfo == null) {
            getRedInfo();
            return;
        }
        Dialog mDrawWinningDialog = new Dialog(YDZBWatchNetLiveActivity.this, R.style.video_dialog);
        mDrawWinningDialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        WindowManager.LayoutParams redLP = mDrawWinningDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        redLP.gravity = Gravity.CENTER;
        redLP.width = PixelUtil.getScreenWidth(this);//宽
        redLP.height = (int) (redLP.width * 381f / 335f) + PixelUtil.dp2px(40f);
        mDrawWinningDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDrawWinningDialog.getWindow().setAttributes(redLP);

        View rootLayout=mDrawWinningDialog.findViewById(R.id.rootLayout);
        FrameLayout.LayoutParams rootLayoutParams=(FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // The inner root gets only the ratio height, without the extra 40dp given to the window,
        // so the space below it is left for the close control.
        rootLayoutParams.height=(int) (PixelUtil.getScreenWidth(this) * 381f / 335f);
        TextView tvRedtResult = mDrawWinningDialog.findViewById(R.id.redResult);
        TextView tvReStatustTv = mDrawWinningDialog.findViewById(R.id.redStatusTv);

        TextView tv = mDrawWinningDialog.findViewById(R.id.get_envelope_tips);
        ImageView addAttention = mDrawWinningDialog.findViewById(R.id.host_avatar);

        // The amount is a string; a value that does not parse throws NumberFormatException, and
        // zero or less means the envelope ran out before this user claimed.
        if(Float.valueOf(evlopeInfo.amount)>0) {
            String unit="花生币";
            // List type 1 means the amount is in points; any other type shows it in peanut coins.
            if(redList.type==1){
                unit="积分";
            }
            tvRedtResult.setText(evlopeInfo.amount+unit);
        } else {//领完了
            tvRedtResult.setText("手慢了，红包派完了");
        }

        tvReStatustTv.setText("领取了"+redList.receive_num+"/"+redList.total+"个");

        mImageManager.showCircleImage(evlopeInfo.user_info.image, addAttention);
        TextView hostName = mDrawWinningDialog.findViewById(R.id.host_name);
        hostName.setText(evlopeInfo.user_info.nickname + "的红包");
        if (TextUtils.isEmpty(redContent)) {
            tv.setText(evlopeInfo.tip_msg);
        } else {
            tv.setText(redContent);
        }
        RecyclerView listView = mDrawWinningDialog.findViewById(R.id.redRv);
        RedAdapter mAdapter = new RedAdapter();
        mAdapter.setType(redList.type);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mAdapter);
        mAdapter.setNewData(redList.list);

        mDrawWinningDialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            mDrawWinningDialog.dismiss();


        });
        mDrawWinningDialog.show();

    }

    private boolean isLoading;

    /**
     * 请求商品列表
     */
    private void reqGoods() {
        // Only one goods request runs at a time; the response handler is expected to reset
        // isLoading, or later requests are dropped.
        if (isLoading) {
            return;
        }
        isLoading = true;
        Message message = Message.obtain(this);
        message.arg1 = 281;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", mHostUserId);
        commonParam.put("live_id", mLiveId);
        mPresenter.goodslist(message, commonParam);
    }

    GoodList goodList;
    ShopPopWindow mShopPopWindow;

    /**
     * 展示购物popwindow
     */
    private void showPoPwindow() {
        // With no cached list the user is told to wait and a request is made; the popup only opens
        // on a later call.
        if (goodList == null) {
            shortToast("正在加载商品信息，请稍等...");
            reqGoods();
            return;
        }
        if (mShopPopWindow == null) {
            // The popup is created once; its listener and data are set again on every show.
            mShopPopWindow = new ShopPopWindow(this, false);
        }
        mShopPopWindow.setShopItemListener(this);
        mShopPopWindow.setData(goodList, shopUserId);
        mShopPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        // The page is dimmed while the popup is open and restored on dismiss, where the list is
        // dropped so the next open reloads fresh goods.
        bgAlpha(0.6f);
        mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
                goodList = null;
            }
        });
    }

    private void bgAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    //遇到Home页面事件调用停止方法
    @Subscriber
    public void onEvent(ToHomePageEvent event) {
        stopPlay();
    }

    private boolean mIsStop;//记录页面是否已执行onStop

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    public void onItemClick(Goods goods) {
        if (isFastClick()) {
            return;
        }
        // Links to these shopping sites open directly; any other link is first resolved through
        // the server, and a null link throws here.
        if (goods.link.contains("taobao.com") || goods.link.contains("jd.com") || goods.link.contains("tmall.com")) {
            gotoShop(goods.link);
            return;
        }
        reqShopUrl(goods.link);
    }

    @Override
    public void refresh() {
        reqGoods();
    }

    private void reqShopUrl(String link) {
        Message message = Message.obtain(this);
        message.arg1 = 288;
        CommonParam commonParam = new CommonParam();
        commonParam.put("redirect", link);
        mPresenter.getShopUrl(message, commonParam);
    }
    /**
     * Share success is counted only once per started share; after it liveShare is reset so repeats
     * of the event are not counted again.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String msg) {
        if(liveShare){
            CommonParam commonParam = new CommonParam();
            commonParam.put("id", mLiveId);
            commonParam.put("type", 1);
            Message message = Message.obtain(this);
            message.arg1 = 290;
            mPresenter.addShareCount(message, commonParam);
            liveShare = false;
        }
        // Task 4 is the share task of the current draw; it is reported only while its status is 0
        // and set to 1 first so repeated events do not report it twice.
        if (taskStatus != null && taskStatus.keySet().contains(4)) {
            if (taskStatus.get(4).status == 0) {
                taskStatus.get(4).status = 1;
                // nowTask records which task the pending report is for so its response can be
                // matched.
                nowTask = 4;
                CommonParam commonParam = new CommonParam();
                commonParam.put("live_id", mLiveId);
                commonParam.put("draw_id", drawId);
                commonParam.put("type", 4);
                mPresenter.reportTask(Message.obtain(this, 320), commonParam);
            }
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String msg) {
        liveShare = false;
    }
}
