package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.AttentionEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.NetTipsDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.widget.DrawPopWindow;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    @BindView(R.id.hdzb_reward)
    View mReward;//打赏
    @BindView(R.id.unlink_bottom_view_container)//底部容器
            View mBottomViewContainer;
    @BindView(R.id.send_message)
    TextView mSendMessage;
    private List<UploadImageEntity> uploadImageEntities;
    private Uri cropUri;

    private boolean showDialog;
    private String mLiveId;
    private String mShareUrl;
    boolean isLink = false;


    /**
     * 上传图片
     */
    public void onViewClicked() {
        // Request code 100 is the case onActivityResult handles for the chosen images.
        ChooseImageOrTakePhotoActivity.launchForResult(YDZBWatchNetLiveActivity.this, null, 100, "发送", 1);
    }

    private String mCoverUrl = "";
    private String mTitle = "";

    @Subscriber
    public void onEvent(AttentionEvent event) {
    }

    private NetTipsDialog tipsDialog;

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Network changes are only acted on while isLink is true; otherwise the broadcast is
            // ignored.
            if (isLink) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A missing active network counts as offline, and the tips dialog is shown.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    //这里做某种网络状态good的判断
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        tipsDialog.dismiss();
                    }
                } else {
                    // The dialog is created once and reused, so repeated disconnect broadcasts
                    // show the same dialog instead of stacking new ones.
                    if (tipsDialog == null) {
                        tipsDialog = new NetTipsDialog(YDZBWatchNetLiveActivity.this);
                    }
                    Window window = tipsDialog.getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = PixelUtil.dp2px(289);
                    window.setAttributes(layoutParams);
                    tipsDialog.show();
                    // Gravity is set after show(), so the dialog is placed at the top centre of
                    // the window, under any default centring.
                    window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before the result code check, so the QQ SDK gets every result, cancelled ones
        // included.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                QQUiListener.getStance());
        // Only successful results go on to the image handling below.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                ArrayList<String> images = data.getStringArrayListExtra("images");
                if (uploadImageEntities == null) {
                    uploadImageEntities = new ArrayList<>();
                }
                // The list is cleared on each pick, so it only ever holds the images from the
                // latest selection.
                uploadImageEntities.clear();
                // An empty or missing selection starts no upload.
                if (CommonUtil.isNotEmpty(images)) {
                    for (String image : images) {
                        UploadImageEntity entity = new UploadImageEntity(image);
                        // Every picked image is flagged for cropping before upload.
                        entity.setNeedCrop(true);
                        uploadImageEntities.add(entity);
                    }
                    uploadImage();
                }
                break;
        }

    }

    private synchronized void startCrop(int position) {
        // A position past the end means every image has been handled, so the last entry's file is
        // deleted instead of being cropped. This needs a non-empty list: with no entries, get(size
        // - 1) would ask for index -1.
        if (position >= uploadImageEntities.size()) {
            UploadImageEntity u = uploadImageEntities.get(uploadImageEntities.size() - 1);
            File file = new File(u.getUrl());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        showLoading(String.format("发送中"));
        // The crop output always goes to the same per-user file, so each crop overwrites the one
        // before it.
        cropUri = createCoverUri("_crop", true);
        mPresenter.cropImage(Message.obtain(this, 312),
                Uri.fromFile(new File(uploadImageEntities.get(position).getUrl())),
                cropUri,
                getContentResolver(),
                new LetterSettingEntity());
    }

    private Uri createCoverUri(String name, boolean fileUri) {
        // The file name is the logged-in user's id plus the suffix, e.g. id 42 with "_crop" gives
        // "42_crop.jpg". A logged-in user is required.
        File f = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + name + ".jpg");
        try {
            // Any old file is deleted and an empty one created, so the cropper writes into a fresh
            // file. An IOException is only printed, and the Uri is still returned.
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileUri) {
            return Uri.fromFile(f);
        } else {
            return Utils.getUriFromFile(this, f);
        }
    }

    public List<DrawTask> drawTasks;
    private DrawPopWindow drawPopWindow;
    private int drawId;

    private void showDrawListPoPwindow() {
        if (drawPopWindow == null) {
            drawPopWindow = new DrawPopWindow(this);
        }
        // The listener is set again on each show, and it reads drawId, mLiveId and the share
        // fields as they are at click time.
        drawPopWindow.setListener(new DrawPopWindow.DrawListener() {
            @Override
            public void onDraw(int status) {
                // -1 requests the draw info; 2, 3 and 4 open comment, reward and share
                if (status == -1) {
                    // showDialog is set before the request so the draw info reply can be shown
                    // when it arrives.
                    showDialog = true;
                    Message message = Message.obtain(YDZBWatchNetLiveActivity.this);
                    message.arg1 = 280;
                    CommonParam commonParam = new CommonParam();
                    commonParam.put("draw_id", drawId);
                    commonParam.put("live_id", mLiveId);
                    mPresenter.getDrawInfo(message, commonParam);
                } else if (status == 2) {
                    mSendMessage.performClick();
                } else if (status == 3) {
                    mReward.performClick();
                } else if (status == 4) {
                    showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
                }
            }
        });
        drawPopWindow.setData(drawTasks);
        drawPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        // The background is dimmed to 0.6 while the popup is open, and the dismiss listener below
        // sets it back to fully opaque.
        bgAlpha(.6f);
        drawPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onWarning(int code, String msg, Bundle extraInfo) {

    }

    @Override
    public void onAnchorEnter(AnchorInfo data) {


    }


    @Override
    public void onAudienceEnter(AudienceInfo data) {


    }

    @Override
    public void onAudienceExit(AudienceInfo data) {


    }

    ////////Pk///////////
    @Override
    public void onRequestRoomPK(AnchorInfo host) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo host) {

    }

    @Override
    public void changeShopStatus() {

    }

    @Override
    public void recommend(Goods goods) {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onDebugLog(String s) {

    }
}
