package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.markmjw.platform.ShareModel;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.ShareType;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.RedEvlopeSettingDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import timber.log.Timber;

/**
 * Live-room screen for the logged-in user as host: it stops publishing on close, sets beauty
 * levels, shares the room and sends red envelopes with the user's id as host_userid.
 */
public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener , ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    protected MLVBLiveRoom mLiveRoom;
    private String formatTime;
    private String mLiveId;
    /**
     * Builds the confirm dialog for ending the live; confirming reports closure and stops
     * publishing, while cancelling only dismisses.
     */
    private Dialog createFinishLiveDialog() {
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_finish);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // This zero dim is overridden by the 0.5 set after the attributes, so the final dim is
        // 0.5.
        dialog.getWindow().setDimAmount(0);

        // This changes the activity's own window background, not the dialog's, and it runs every
        // time a dialog is built.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Sized to the full screen in pixels so the layout controls where its content sits.
        lp.width = PixelUtil.getScreenWidth(this);
        lp.height = PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(lp);
        // ColorDrawable takes ARGB, so 0xffffff has alpha 0 and the window background is fully
        // transparent, not white.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        dialog.getWindow().setDimAmount(0.5f);

        dialog.findViewById(R.id.confirm_finish).setOnClickListener((it) -> {
            Tracker.onClick(it);
            // Closing is reported before publishing stops, and the dialog is dismissed last.
            reportCloseRoomSuccess();
            stopPublish();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.cancel_finish).setOnClickListener((it) -> {
            Tracker.onClick(it);
            dialog.dismiss();
        });
        return dialog;
    }
    //房间总人数
    protected int mCurrentMemberCount = 0;
    //点赞数
    protected int mHeartCount = 0;
    /**
     * Builds the end-of-live summary from formatTime, mCurrentMemberCount and mHeartCount as they
     * are at the moment of creation.
     */
    private Dialog createSumarryDialog() {
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_summary);
        // Not dismissible by touching outside, so the only way out is the confirm button, which
        // leaves this screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        lp.height = PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        dialog.getWindow().setDimAmount(0.5f);

        ((TextView)dialog.findViewById(R.id.live_time)).setText(formatTime);
        ((TextView)dialog.findViewById(R.id.live_members_count)).setText(String.valueOf(mCurrentMemberCount));
        ((TextView)dialog.findViewById(R.id.live_praise_count)).setText(formatHeartCount(mHeartCount));

        dialog.findViewById(R.id.confirm_btn).setOnClickListener((it) -> {
            Tracker.onClick(it);
            // The dialog is dismissed before finish() so it is not left attached to a finishing
            // activity; the refresh event is posted before this screen closes.
            dialog.dismiss();
            MainActivity.launch(this, false);
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });
        return dialog;
    }

    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
    // 美颜对话框
    private int mBeautyRate = 3;
    /**
     * Initial levels for the beauty and whitening seek bars; the listeners update them, so
     * reopening the dialog restores the last choice.
     */
    private int mWhiteRate = 5;

    private void showBeautyDialog() {
        Dialog dialog = createBeautyDialog();
        dialog.show();
    }

    /**
     * A new bottom dialog is built on each call; only the two rate fields persist between
     * openings.
     */
    private Dialog createBeautyDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_hdzb_beauty);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(0);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(lp);

        View view = dialog.findViewById(R.id.finish_beauty);
        SeekBar beautyBar = (SeekBar) dialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteBar = (SeekBar) dialog.findViewById(R.id.white_seek_bar);

        // Progress is set before the listeners are attached, so restoring the saved values does
        // not call setBeautyStyle.
        beautyBar.setProgress(mBeautyRate);
        whiteBar.setProgress(mWhiteRate);
        beautyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBeautyRate = progress;
                // Both current rates are sent on every change, so moving one bar keeps the other
                // bar's last value.
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });
        whiteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWhiteRate = progress;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });
        view.setOnClickListener(it -> {
            Tracker.onClick(it);
            dialog.dismiss();
        });
        return dialog;
    }
    //分享对话框
    private ShareDialog mShareDialog;
    EnterLiveInfo enterRoomInfo;

    private  boolean liveShare = false;
    /**
     * 显示分享对话框，标题和副标题取自 enterRoomInfo
     *
     * @param title 未使用
     * @param image 显示的图片
     * @param subtitle 未使用
     * @param shareUrl 分享链接，为空时不显示
     */
    protected void showShareDialog(String title, String image, String subtitle, String shareUrl) {
        if (enterRoomInfo == null) {
            return;
        }
        liveShare = true;
        String shareTitle = enterRoomInfo.title;
        String shareDesc = enterRoomInfo.share_subtitle;
        // liveShare is already true here, even when an empty shareUrl means no dialog is shown.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // The dialog is reused across calls, but its platform listener is replaced each time, so
        // the latest title, image and URL apply.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }
        Timber.e("showShareDialog" + ":" + shareTitle+","+shareDesc+","+image+","+shareUrl);
        // 标题或副标题缺失时用另一个代替
        if ((" ".equalsIgnoreCase(shareDesc) || TextUtils.isEmpty(shareDesc)) && !TextUtils.isEmpty(shareTitle)) {
            shareDesc = shareTitle;
        } else if (!TextUtils.isEmpty(shareDesc) && (" ".equalsIgnoreCase(shareTitle) || TextUtils.isEmpty(shareTitle))) {
            shareTitle = shareDesc;
        }

        // Copied into final locals because the anonymous listener below can only capture
        // effectively final values.
        String finalShareDesc = shareDesc;
        String finalShareTitle = shareTitle;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                // Converted separately for each platform click, so every platform gets its own
                // tracked URL.
                String url = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_CELEBRITY_LIVE, platform, enterRoomInfo);

                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), enterRoomInfo, platform);

                ShareManager shareManager = new ShareManager(YDZBNetLiveActivity.this);
                String finalUrl = url;
                shareManager.setShareContentProvider(new IShareContentProvider() {

                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setText(finalShareDesc + shareUrl);
                        shareModel.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            // Description is capped at 140 characters; a 200-character subtitle
                            // keeps its first 140, and a 50-character one is kept whole.
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(finalUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setXcxUrl(enterRoomInfo.xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(finalUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");

                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(finalUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        // Copy returns the converted URL, not the raw shareUrl.
                        return finalUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalShareTitle);
                        shareModel.setShareUrl(finalUrl);
                        shareModel.setImageUri(image);
                        shareModel.model = 4;
                        return shareModel;
                    }

                });
                shareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }



    /**
     * 发起分享请求
     */
    private void addShare() {
        // 调用 share 接口，通知服务器
        CommonParam shareParams = new CommonParam();
        shareParams.put("cid", mLiveId);
        shareParams.put("type", 200);
        mPresenter.addNewsShare(Message.obtain(this), shareParams);
    }
    /**
     * 弹出网络中断提示对话框，点击按钮后退出本页面
     */
    private void showFinishDialog() {
        // Neither back nor an outside touch closes this dialog; only the confirm text does, and it
        // finishes the activity.
        final Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_finish_live);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tipTxv = (TextView) dialog.findViewById(R.id.tips_text);
        TextView confirmTxv = (TextView) dialog.findViewById(R.id.confirm_text);

        tipTxv.setText("网络信号中断，请检查您的网络连接。");
        confirmTxv.setOnClickListener(it -> {
            Tracker.onClick(it);
            finish();
        });
        dialog.show();
    }
    private void showOnlineUserDialog()  {
        OnlineUserDialog dialog = new OnlineUserDialog(this, mLiveId, LoginManager.getInstance().getUser().id, true);
        dialog.show(getSupportFragmentManager(), "online");
    }
    private View mSendEnvelope = null;
    private int mRedModl = 1;
    private Dialog mGiveEnvelopeDialog = null;
    private void getEnvelopeConfig() {
        // Returning before showLoading means no loading indicator is left showing when there is no
        // presenter.
        if (mPresenter == null) {
            return;
        }
        Message message = Message.obtain(this);
        // Each red-envelope request sets its own arg1 value (275, 276, 289 or 290) on a message
        // for this activity.
        message.arg1 = 275;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        showLoading();
        mPresenter.getRedEnvelopeConfig(message, commonParam);
    }
    private void checkRedEnvelope() {
        if (mPresenter == null) {
            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 289;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        commonParam.put("live_id", mLiveId);
        showLoading();
        mPresenter.checkRedEnvelope(message, commonParam);
    }
    private void closeRedEnvelope() {
        if (mPresenter == null) {
            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 290;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        showLoading();
        mPresenter.closeRedEnvelope(message, commonParam);
    }
    private void giveRedEnvelope(String price, String cnt, String text) {
        if (mPresenter == null) {
            // With no presenter nothing is sent, so the send view is made clickable again and both
            // references are cleared.
            if (mGiveEnvelopeDialog != null) {
                mGiveEnvelopeDialog = null;
            }
            if (mSendEnvelope != null) {
                mSendEnvelope.setClickable(true);
                mSendEnvelope = null;
            }
            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 276;
        CommonParam commonParam = new CommonParam();
        // mRedType 1 or 3 sends type 1 and 2 or 4 sends type 2; for example mRedType 4 sends type
        // 2 with is_password 1 and the text as content.
        if (mRedType == 3 || mRedType == 1) {
            commonParam.put("type", 1);
        } else {
            commonParam.put("type", 2);
        }
        // 类型 3、4 为口令红包
        if (mRedType == 3 || mRedType == 4) {
            commonParam.put("content", text);
            commonParam.put("is_password", 1);
        } else {
            // For non-password types an empty text sends no tip_msg, but is_password 0 is always
            // sent.
            if (!TextUtils.isEmpty(text)) {
                commonParam.put("tip_msg", text);
                commonParam.put("is_password", 0);
            } else {
                commonParam.put("is_password", 0);
            }
        }
        commonParam.put("amount", price);
        commonParam.put("total", cnt);
        commonParam.put("live_id", mLiveId);
        commonParam.put("grab_type", mRedModl);
        // amount and total_amount both carry the same price string.
        commonParam.put("total_amount", price);
        showLoading();
        mPresenter.giveRedEnvelopes(message, commonParam);
    }
    /**
     * Defaults to 2 until a type is picked in the setting dialog.
     */
    private int mRedType = 2;
    private void showRedEvelopeTypeDialog(GetEnvelopeConfig config) {
        RedEvlopeSettingDialog dialog = RedEvlopeSettingDialog.create(this);
        dialog.initData(new RedEvlopeSettingDialog.OnClickRedListener() {
            @Override
            public void onClick(int index) {
                // Stored before either dialog opens, because giveRedEnvelope reads mRedType later
                // to build the request.
                mRedType = index;
                if (mRedType == 3 || mRedType == 4) {
                    showPasswordRedEnvelopeDialog(config);
                } else {
                    showGiveRedEnvelopeDialog(config);
                }
            }
        });
        dialog.show();
    }

}
