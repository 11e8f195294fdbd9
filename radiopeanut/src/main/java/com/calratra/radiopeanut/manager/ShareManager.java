/*
 * Sends content to Weibo, WeChat chat or Moments, QQ, Qzone, a poster dialog or the clipboard,
 * chosen by a platform string. A caller must first set an IShareContentProvider; shareTo asks it
 * for that platform's ShareModel and routes it to a private sender. Most senders check that the
 * target app is installed and fill an empty image with Constants.SHARE_IMAGE_URL. Weibo and WeChat
 * load that image through Glide on a new thread, then post the send back to the UI thread. The
 * poster path reuses the same senders with images taken from PosterShareDialog.
 */
package com.calratra.radiopeanut.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import cn.markmjw.platform.QQManager;
import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.WechatManager;
import cn.markmjw.platform.WeiboManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.widget.dialog.PosterShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;

public class ShareManager {

    /**
     * Used for toasts, dialogs, SDK calls and runOnUiThread, so every share runs against this
     * activity.
     */
    private FragmentActivity mActivity;

    private IShareContentProvider mShareProvider;
    /**
     * Created lazily on the first clipboard share and reused after that.
     */
    private ClipboardManager clipboardManager;

    /**
     * Fetched in the constructor but not read by any method shown here.
     */
    RxErrorHandler rxErrorHandler;

    public ShareManager(FragmentActivity activity) {
        mActivity = activity;

        rxErrorHandler = ArtUtils.obtainAppComponentFromContext(BaseApplication.getInstance()).rxErrorHandler();
    }

    /**
     * Must be called before shareTo; until it is set, shareTo returns without doing anything.
     */
    public void setShareContentProvider(IShareContentProvider provider) {
        mShareProvider = provider;
    }

    public void shareTo(String platform) {
        if (mShareProvider == null) {
            return;
        }
        // A platform string that matches no case falls through silently. The plain "wechat" key
        // sends type 0 (chat) and "wechat_timeline" sends type 1 (Moments).
        switch (platform) {
            case "weibo":
                ShareModel shareModel = mShareProvider.getWeiboShareModel();
                shareToWeibo(shareModel);
                break;
            case "wechat":
                ShareModel shareModel1 = mShareProvider.getWeChatShareModel();
                shareToWeChat(shareModel1, 0);
                break;
            case "wechat_timeline":
                ShareModel shareModel2 = mShareProvider.getWeChatShareModel();
                shareToWeChat(shareModel2, 1);
                break;
            case "qq":
                ShareModel shareModel3 = mShareProvider.getQQShareModel();
                shareToQQFriend(shareModel3);
                break;
            case "qzone":
                ShareModel shareModel4 = mShareProvider.getQzoneShareModel();
                shareToQzone(shareModel4);
                break;
            case "other":
                // For "other" the provider returns only a string, which is placed on the clipboard
                // instead of going to any SDK.
                String shareUrl = mShareProvider.copy();
                shareCopy(shareUrl);
                break;
            case "haibao":
                ShareModel shareModel5 = mShareProvider.generatePoster();
                sharePoster(shareModel5);
                break;
        }
    }


    /**
     * The model passed in only seeds the dialog. Each platform the user picks in the dialog gets a
     * fresh ShareModel built from the dialog's generated image.
     */
    private void sharePoster(ShareModel shareModel) {
        PosterShareDialog dialog = PosterShareDialog.create(mActivity);
        dialog.setData(shareModel.getShareUrl(), shareModel.getTitle(), shareModel.getImageUri(),shareModel.model);
        dialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                // A new model is built so the provider's model is left unchanged. It copies only
                // the image, URL and title, so description and mini-program fields stay at
                // ShareModel defaults.
                ShareModel model=new ShareModel();
                model.setImageUri(dialog.getImage2file1());

                model.setShareUrl(shareModel.getShareUrl());

                model.setTitle(shareModel.getTitle());
                switch (platform) {
                    case "qq":
                        shareToQQFriend(model);

                        break;
                    case "qzone":
                        shareToQzone(model);

                        break;
                    // WeChat takes the poster as a plain picture through sharePicture, using
                    // getImage2file, not the getImage2file1 value used for QQ, Qzone and Weibo.
                    case "wechat":
                        sharePicture(dialog.getImage2file(), 0);
                        break;
                    case "wechat_timeline":
                        sharePicture(dialog.getImage2file(), 1);
                        break;
                    case "weibo":
                        shareToWeibo(model);
                        break;
                }
            }
        });
        dialog.show();
    }

    // region  微博分享

    private void shareToWeibo(final ShareModel shareModel) {
        if (!AppUtil.isAppInstalled("com.sina.weibo")) {
            Toast.makeText(mActivity, R.string.un_install_weibo, Toast.LENGTH_SHORT).show();
            return;
        }

        // The shared default image is used only when the model has none and the constant itself is
        // not empty.
        if (TextUtils.isEmpty(shareModel.getImageUri()) && !TextUtils.isEmpty(Constants.SHARE_IMAGE_URL)) {
            shareModel.setImageUri(Constants.SHARE_IMAGE_URL);
        }

        final String imageUrl = shareModel.getImageUri();

        // With no image at all, the message is sent at once on the calling thread, with no
        // permission check and no download.
        if (!TextUtils.isEmpty(imageUrl)) {

            // The first callback only shows a toast; the second callback starts the download
            // thread.
            PermissionHelper.checkSharePermission(mActivity, () -> {
                ArtUtils.makeText(BaseApplication.getInstance(), "没有开启权限，无发使用分享功能");
                return Unit.INSTANCE;
            }, () -> {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Glide's get() blocks until the file is ready, so it runs on a new
                            // thread rather than on the UI thread.
                            File file = Glide.with(BaseApplication.getInstance())
                                    .asFile()
                                    .load(imageUrl)
                                    .submit()
                                    .get();

                            // Only a successful download replaces the URL with a local path. If
                            // Glide fails, the empty catches keep the original URL and the message
                            // is still sent.
                            shareModel.setImageUri(file.getAbsolutePath());
                        } catch (InterruptedException e) {

                        } catch (ExecutionException e) {
                        }
                        // The SDK send is posted back to the UI thread after the worker finishes.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WeiboManager.getInstance(mActivity).sendMessage(mActivity, shareModel);
                            }
                        });
                    }
                }).start();

            return Unit.INSTANCE;
        });

        } else {
            WeiboManager.getInstance(mActivity).sendMessage(mActivity, shareModel);
        }
    }
    // endregion

    public String getFileUri(Context context, File file) {
        // Returns null when the file is null or missing. Otherwise it returns a content URI from
        // the app's FileProvider authority and grants read access on it to the named package.
        if (file != null && file.exists()) {
            Uri authority = FileProvider.getUriForFile(context, "com.calratra.radiopeanut.fileprovider", file);
            context.grantUriPermission("com.tencent.mm", authority, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            return authority.toString();
        }

        return null;
    }

    // region  微信分享

    private void shareToWeChat(final ShareModel shareModel, final int type) {
        if (!WechatManager.getInstance(mActivity).isInstalled()) {
            Toast.makeText(mActivity, R.string.un_install_wechat, Toast.LENGTH_SHORT).show();
            return;
        }

        // Type 1 (Moments) also needs the installed WeChat to pass isSupported; chat sharing skips
        // this check.
        if (1 == type && !WechatManager.getInstance(mActivity).isSupported()) {
            Toast.makeText(mActivity, R.string.un_support_wechat_api, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(shareModel.getImageUri()) && !TextUtils.isEmpty(Constants.SHARE_IMAGE_URL)) {
            shareModel.setImageUri(Constants.SHARE_IMAGE_URL);
        }

        final String image;
        // A mini-program share to chat reads getImageUrl; every other case reads getImageUri. For
        // example, ismini true with type 1 still uses getImageUri.
        if (shareModel.isIsmini() && type == 0) {
            image = shareModel.getImageUrl();
        } else {
            image = shareModel.getImageUri();
        }

        // If the chosen field is empty, it falls back to the default constant, so imageUrl is
        // empty only when that constant is empty too.
        final String imageUrl = TextUtils.isEmpty(image) ? Constants.SHARE_IMAGE_URL : image;

        Log.e("tag", "-------------image " + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            PermissionHelper.checkSharePermission(mActivity, () -> {
                ArtUtils.makeText(BaseApplication.getInstance(), "没有开启权限，无发使用分享功能");
                return Unit.INSTANCE;
            }, () -> {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FutureTarget<Bitmap> future = Glide.with(BaseApplication.getInstance())
                                .asBitmap()
                                .load(imageUrl)
                                .submit();

                        // If loading fails, the stack trace is printed and the thumbnail keeps
                        // whatever the model already held, which zoomOut then receives.
                        try {
                            Bitmap bitmap = future.get();
                            shareModel.setThumbnail(bitmap);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }

                        boolean isMini = shareModel.isIsmini();
                        int mini = isMini?1:0;
                        // The thumbnail is resized with the mini flag as 0 or 1 and a flag for
                        // whether the target is Moments.
                        Bitmap bitmap1 = WechatManager.getInstance(mActivity).zoomOut(shareModel.getThumbnail(),mini, 1 == type);

                        shareModel.setThumbnail(bitmap1);

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only types 0 and 1 send anything; any other type downloads and
                                // resizes the image and then does nothing.
                                if (type == 0) {
                                    shareWeChatFriend(shareModel);
                                } else if (1 == type) {
                                    shareWeChatTimeLine(shareModel);
                                }
                            }
                        });
                    }
                }).start();
                return Unit.INSTANCE;
            });

        } else {
            // This branch sends without setting or resizing a thumbnail.
            if (type == 0) {
                shareWeChatFriend(shareModel);
            } else if (1 == type) {
                shareWeChatTimeLine(shareModel);
            }
        }
    }

    /**
     * Sends a picture path. Type 0 goes to chat and any other value goes to Moments, each with an
     * empty byte array as the thumbnail argument.
     */
    private void sharePicture(String fileUri, int type) {
        WechatManager instance = WechatManager.getInstance(mActivity);
        if (type == 0) {
            instance.sendFriend(fileUri, new byte[0]);
        } else {
            instance.sendTimeLine(fileUri, new byte[0]);
        }
    }

    private void shareWeChatFriend(ShareModel shareModel) {
        WechatManager instance = WechatManager.getInstance(mActivity);

        // Mini-program shares also pass the mini-program user name and path; plain shares send a
        // web page with title, description, URL and thumbnail.
        if (shareModel.isIsmini()){
            instance.sendFriend(shareModel.getTitle(), shareModel.getDescription(), shareModel.getShareUrl(), shareModel.getThumbnail(),shareModel.getMiniusername(),shareModel.getMinipath());
        }else {
            instance.sendFriend(shareModel.getTitle(), shareModel.getDescription(), shareModel.getShareUrl(), shareModel.getThumbnail());
        }
    }

    /**
     * Moments never takes the mini-program form, even when ismini is set.
     */
    private void shareWeChatTimeLine(ShareModel shareModel) {
        WechatManager.getInstance(mActivity)
                .sendTimeLine(shareModel.getTitle(), shareModel.getDescription(), shareModel.getShareUrl(), shareModel.getThumbnail());
    }
// endregion

    // region  QQ分享
    private void shareToQQFriend(ShareModel shareModel) {
        if (!QQManager.isInstalled(mActivity)) {
            Toast.makeText(mActivity, R.string.un_install_qq, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(shareModel.getImageUri()) && !TextUtils.isEmpty(Constants.SHARE_IMAGE_URL)) {
            shareModel.setImageUri(Constants.SHARE_IMAGE_URL);
        }
        QQManager qqManager = QQManager.getInstance(mActivity);
        // image type 1 is a local image file
        if (shareModel.getImageType() != 1) {
            // Any type other than 1 is sent as a web link with title, description, URL and the
            // image URI as a network image.
            qqManager.shareToQQWithNetworkImage(mActivity, shareModel.getTitle(), shareModel.getDescription(), shareModel.getShareUrl(), shareModel.getImageUri(), QQUiListener.getStance());
        } else {
            // A local image is shared on its own; title, description and URL are not passed.
            qqManager.shareToQQWithImage(mActivity, shareModel.getImageUri(), QQUiListener.getStance());
        }

    }

    private void shareToQzone(ShareModel shareModel) {
        if (!QQManager.isInstalled(mActivity)) {
            Toast.makeText(mActivity, R.string.un_install_qq, Toast.LENGTH_SHORT).show();
            return;
        }
        // Qzone takes a list of images; it holds the one image when present and is left empty
        // otherwise.
        ArrayList<String> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(shareModel.getImageUri()) && !TextUtils.isEmpty(Constants.SHARE_IMAGE_URL)) {
            shareModel.setImageUri(Constants.SHARE_IMAGE_URL);
        }
        String image = shareModel.getImageUri();
        if (!TextUtils.isEmpty(image)) {
            arrayList.add(image);
        }

        QQManager.getInstance(mActivity).shareToQzoneWithNetWorkImages(mActivity, shareModel.getTitle(), shareModel.getDescription(), shareModel.getShareUrl(), arrayList, QQUiListener.getStance());
    }

    //endregion

    // region  剪切板分享

    private void shareCopy(String shareUrl) {
        // Looked up only once from the activity and kept in the field for later copies.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // The URL is copied as plain text under the label "copystr", replacing the current primary
        // clip, and a toast then confirms the copy.
        ClipData copystr = ClipData.newPlainText("copystr", shareUrl);
        clipboardManager.setPrimaryClip(copystr);
        ArtUtils.makeText(mActivity, "复制成功");
    }

    // endregion
}
