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
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.ShareType;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.RedEvlopeSettingDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import java.util.HashMap;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import timber.log.Timber;

public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements
        IMLVBLiveRoomListener,
        ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener,
        SendMessageDialog.OnSendClickedListener, IAdClickListener {

    EnterLiveInfo enterRoomInfo;

    private String mLiveId;
    protected MLVBLiveRoom mLiveRoom;
    protected int mCurrentMemberCount = 0;
    protected int mHeartCount = 0;

    /**
     * Linked members keyed by string id; the same map is handed to the online user dialog.
     */
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<String, TCSimpleUserInfo>();
    /**
     * Page tracking parameters for id 39; its source is used when tracking share icon clicks.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private ShareDialog mShareDialog;
    /**
     * 分享
     */
    private boolean liveShare;

    private String formatTime;

    private Dialog createFinishLiveDialog() {
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_finish);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.0f);
        // This sets the activity window background, not the dialog's, to transparent.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) PixelUtil.getScreenWidth(this);
        params.height = (int) PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(params);
        // The dim is first set to 0 and then to 0.5 after the size is applied, so the final dim of
        // the full-screen dialog is 0.5.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        dialog.getWindow().setDimAmount(0.5f);
        // Order matters: the anchors exit and the exit is reported before publishing stops, then
        // the dialog closes.
        dialog.findViewById(R.id.confirm_finish).setOnClickListener(view -> {
            Tracker.onClick(view);
            allAnchorExit();
            reportExitRoom();
            stopPublish();
            dialog.dismiss();

        });
        dialog.findViewById(R.id.cancel_finish).setOnClickListener(view -> {
            Tracker.onClick(view);
            dialog.dismiss();
        });
        return dialog;
    }

    private Dialog createSumarryDialog() {
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_summary);
        // The summary dialog can only be left through the confirm button, which returns to the
        // main screen, posts a refresh event and finishes this activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) PixelUtil.getScreenWidth(this);
        params.height = (int) PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        dialog.getWindow().setDimAmount(0.5f);

        ((TextView) dialog.findViewById(R.id.live_time)).setText(formatTime);
        ((TextView) dialog.findViewById(R.id.live_members_count)).setText(String.valueOf(mCurrentMemberCount));
        ((TextView) dialog.findViewById(R.id.live_praise_count)).setText(formatHeartCount(mHeartCount));

        dialog.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
            Tracker.onClick(view);
            dialog.dismiss();
            MainActivity.launch(this, false);
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });
        return dialog;
    }

    // 美颜相关 Start
    private int mBeautyRate = 3;
    private int mWhiteRate = 5;

    private void showBeautyDialog() {
        createBeautyDialog().show();
    }

    private Dialog createBeautyDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_hdzb_beauty);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(0.0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(params);

        View finishButton = dialog.findViewById(R.id.finish_beauty);
        SeekBar beautySeekBar = (SeekBar) dialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteSeekBar = (SeekBar) dialog.findViewById(R.id.white_seek_bar);
        beautySeekBar.setProgress(mBeautyRate);
        whiteSeekBar.setProgress(mWhiteRate);
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                mBeautyRate = i;
                // Both seek bars push the full style on every change, so each call sends the
                // current pair of beauty and whitening values.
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
        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                mWhiteRate = i;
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
        finishButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }
    // 美颜相关 End

    /**
     * 分享
     *
     * @param title
     * @param imgUrl
     * @param shareDesc
     * @param shareUrl
     */
    protected void showShareDialog(String title, String imgUrl, String shareDesc, final String shareUrl) {
        // Returns before setting liveShare when there is no room info, since every share model
        // below reads enterRoomInfo fields and would throw on null.
        if(enterRoomInfo == null){
            return;
        }
        liveShare = true;
        // The title and shareDesc arguments are always replaced by the room's own title and share
        // subtitle; only imgUrl and shareUrl from the caller are used as given.
        title = enterRoomInfo.title;
        shareDesc = enterRoomInfo.share_subtitle;
        // An empty share URL aborts the dialog, but liveShare has already been set to true at this
        // point.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        if (mShareDialog == null)
            mShareDialog = ShareDialog.create(this);

        Timber.e("showShareDialog:" + title + "," + shareDesc + "," + imgUrl + "," + shareUrl);

        String tempShareDesc = shareDesc;
        String tempTitle = title;
        // A description that is a single space or empty falls back to the title, and a title that
        // is a single space or empty falls back to the description. If both are blank, both stay
        // as they are.
        if ((" ".equalsIgnoreCase(shareDesc) || TextUtils.isEmpty(shareDesc)) && !TextUtils.isEmpty(title)) {
            tempShareDesc = title;
            tempTitle = title;
        } else if (!TextUtils.isEmpty(shareDesc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            tempTitle = shareDesc;
        }
        // Final copies so the anonymous listener and content provider below can capture the
        // resolved title and description.
        final String tempShareDesc1 = tempShareDesc;
        final String tempTitle1 = tempTitle;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                // The tracked URL is built once per platform click, so each platform gets its own
                // parameters. Weibo is the exception: it appends the raw shareUrl to its text
                // instead.
                final String shareUrlWithParams = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_RADIO, platform, enterRoomInfo);
                // 分享运营位统计
                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), enterRoomInfo, platform);
                ShareManager shareManager = new ShareManager(YDZBFMLiveActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setText(tempShareDesc1 + shareUrl);
                        shareModel.setTitle(tempTitle1);
                        if (!TextUtils.isEmpty(tempShareDesc1))
                            shareModel.setDescription(tempShareDesc1.substring(0, Math.min(tempShareDesc1.length(), 140)));

                        shareModel.setImageUrl(imgUrl);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(tempTitle1);
                        if (!TextUtils.isEmpty(tempShareDesc1))
                            shareModel.setDescription(tempShareDesc1.substring(0, Math.min(tempShareDesc1.length(), 140)));
                        shareModel.setShareUrl(shareUrlWithParams);
                        // WeChat prefers the room's share image and falls back to the caller's
                        // imgUrl only when share_image is empty.
                        if (TextUtils.isEmpty(enterRoomInfo.share_image)){
                            shareModel.setImageUrl(imgUrl);
                        }else {
                            shareModel.setImageUrl(enterRoomInfo.share_image);
                        }
                        shareModel.setXcxUrl(enterRoomInfo.xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(tempTitle1);
                        if (!TextUtils.isEmpty(tempShareDesc1))
                            shareModel.setDescription(tempShareDesc1.substring(0, Math.min(tempShareDesc1.length(), 140)));
                        shareModel.setShareUrl(shareUrlWithParams);
                        shareModel.setImageUrl(imgUrl);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(tempTitle1);
                        if (!TextUtils.isEmpty(tempShareDesc1))
                            shareModel.setDescription(tempShareDesc1.substring(0, Math.min(tempShareDesc1.length(), 140)));
                        shareModel.setShareUrl(shareUrlWithParams);
                        shareModel.setImageUrl(imgUrl);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        return shareUrlWithParams;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        // The poster title carries the room time appended as "time=(...)"; model
                        // 15 selects the poster variant in ShareModel.
                        shareModel.setTitle(tempTitle1 + "time=("+enterRoomInfo.time+")");
                        shareModel.setShareUrl(shareUrlWithParams);
                        // Here imgUrl goes into the image URI rather than the image URL, unlike
                        // the other platforms.
                        shareModel.setImageUri(imgUrl);
                        shareModel.model = 15;
                        return shareModel;
                    }
                });
                shareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }

    private void addShare() {
        CommonParam params = new CommonParam();
        params.put("cid", mLiveId);
        // Share records for this live are reported with type 200 and the live id as cid.
        params.put("type", 200);
        mPresenter.addNewsShare(Message.obtain(this), params);
    }

    private void showFinishDialog() {
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_finish_live);
        dialog.setCanceledOnTouchOutside(false);
        // This dialog can be neither cancelled nor dismissed by touching outside; its only way out
        // stops publishing and closes the activity.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tipsText = dialog.findViewById(R.id.tips_text);
        TextView confirmText = dialog.findViewById(R.id.confirm_text);
        tipsText.setText("网络信号中断，请检查您的网络连接。");
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The normal stop runs first, then the network-error stop, before the activity
                // finishes.
                stopPublish();
                stopPublishByNetErr();
                finish();
            }
        });
        dialog.show();
    }

    private void showOnlineUserDialog() {
        // The last argument is true here, and the dialog is given the linked-member map as its
        // data.
        OnlineUserDialog dialog = new OnlineUserDialog(this, mLiveId, LoginManager.getInstance().getUser().id, true);
        dialog.setData(mLinkedMemebers);
        dialog.show(getSupportFragmentManager(), "online");
    }

    /**
     * 红包
     */
    private int mRedType = 2;
    private int mRedModl = 2;
    private View mSendEnvelope = null;
    private Dialog mGiveEnvelopeDialog = null;

    /**
     * 获取红包相关信息
     *
     */
    private void getEnvelopeConfig() {
        // Every presenter request is skipped when the presenter is absent; each tags its Message
        // with a distinct arg1 so the result can be told apart.
        if (mPresenter == null) return;
        Message msg = Message.obtain(this);
        msg.arg1 = 275;
        CommonParam params = new CommonParam();
        params.put("host_userid", LoginManager.getInstance().getUser().id);
        // A loading indicator is shown before each request; hiding it is left to whoever handles
        // the reply.
        showLoading();
        mPresenter.getRedEnvelopeConfig(msg, params);
    }

    private void checkRedEnvelope() {
        if (mPresenter == null) return;
        Message msg = Message.obtain(this);
        msg.arg1 = 289;
        CommonParam params = new CommonParam();
        params.put("host_userid", LoginManager.getInstance().getUser().id);
        params.put("live_id", mLiveId);
        showLoading();
        mPresenter.checkRedEnvelope(msg, params);
    }


    private void closeRedEnvelope() {
        if (mPresenter == null) return;
        Message msg = Message.obtain(this);
        msg.arg1 = 290;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        showLoading();
        mPresenter.closeRedEnvelope(msg, params);
    }

    /**
     * 发红包
     */
    private void giveRedEnvelope(String num, String money, String tipStr) {
        // Without a presenter, the pending dialog reference is cleared and the send view is made
        // clickable again, so the user can retry.
        if (mPresenter == null) {
            if (mGiveEnvelopeDialog != null) {
                mGiveEnvelopeDialog = null;
            }

            if (mSendEnvelope != null) {
                mSendEnvelope.setClickable(true);
                mSendEnvelope = null;
            }
            return;
        }
        Message msg = Message.obtain(this);
        msg.arg1 = 276;
        CommonParam params = new CommonParam();
        // Types 1 and 3 send type 1, and every other value sends type 2.
        if (mRedType == 3 || mRedType == 1) {
            params.put("type", 1);
        } else {
            params.put("type", 2);
        }
        // Types 3 and 4 are password envelopes, where tipStr is sent as the password content. For
        // the other types, tipStr is an optional tip message.
        if (mRedType == 3 || mRedType == 4) {
            params.put("content", tipStr);
            params.put("is_password", 1);
        } else if (!TextUtils.isEmpty(tipStr)) {
            params.put("tip_msg", tipStr);
            params.put("is_password", 0);
        } else {
            params.put("is_password", 0);
        }
        // The same num value is sent as both amount and total_amount, while money is sent as
        // total.
        params.put("amount", num);
        params.put("total", money);
        params.put("live_id", mLiveId);
        // mRedModl is sent as the grab type; it keeps its default of 2 unless changed elsewhere.
        params.put("grab_type", mRedModl);
        params.put("total_amount", num);
        showLoading();
        mPresenter.giveRedEnvelopes(msg, params);
    }

    /**
     * 红包样式选择框
     *
     * @param getEnvelopeConfigInfo 红包接口返回信息
     */
    private void showRedEvelopeTypeDialog(final GetEnvelopeConfig getEnvelopeConfigInfo) {
        RedEvlopeSettingDialog dimalog = RedEvlopeSettingDialog.create(this);
        dimalog.initData(new RedEvlopeSettingDialog.OnClickRedListener() {
            @Override
            public void onClick(int type) {
                // The chosen type is stored before the next dialog opens, since giveRedEnvelope
                // reads mRedType later. Types 3 and 4 open the password envelope dialog.
                mRedType = type;
                if (mRedType == 3 || mRedType == 4) {
                    showPasswordRedEnvelopeDialog(getEnvelopeConfigInfo);
                } else {
                    showGiveRedEnvelopeDialog(getEnvelopeConfigInfo);
                }
            }
        });
        dimalog.show();
    }
}
