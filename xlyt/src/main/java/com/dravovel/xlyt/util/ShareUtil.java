/*
 * A singleton over the share SDK for link sharing and sign-in. getInstance rebinds the one
 * instance to the latest Context, and every later dialog, toast and SDK call uses that Context,
 * cast to Activity where needed. getInstance should therefore be given the current screen before
 * use. Sign-in answers go to the single IloginResult set with setCurResult. Both share entry
 * points build a UMWeb and meet in the private share, which either sends at once or first asks the
 * user to pick a platform. send reports outcomes to an optional page callback as a small JSON
 * status.
 */
package com.dravovel.xlyt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dravovel.xlyt.util.js.JSManager;
import com.dravovel.xlyt.util.js.JSShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * Sharing to and signing in with WeChat, QQ and Weibo through Umeng. A share without a platform
 * lets the user pick one; the sign-in answers IloginResult.
 */
public class ShareUtil {

    /** Told when the user picked a platform to share to. */
    public interface OnPlatformClickListener {
        void onPlatformClick();
    }

    /** The answer of a third-party sign-in: the account's id, name and picture when it succeeded. */
    public interface IloginResult {
        void onResult(boolean bSuc, SHARE_MEDIA platform, String openId, String nickName, String icon);
    }

    /**
     * Indexes match PLATFORM_NAMES because the picker's tapped row picks the platform here. Both
     * arrays must keep the same length and order.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static final String[] PLATFORM_NAMES = {"微信", "QQ", "微博"};

    private static ShareUtil instance;
    private Context context;
    private IloginResult curResult;

    /**
     * Creates the instance lazily, then replaces its context on every call, even when the instance
     * already exists.
     */
    public static ShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ShareUtil();
        }
        instance.context = context;
        return instance;
    }

    /** Called once by the application. */
    public void init() {
        // Passes the application context rather than the stored screen.
        UMShareAPI.get(context.getApplicationContext());
    }

    public void setCurResult(IloginResult result) {
        curResult = result;
    }

    /** Signs in with the platform's account; the answer goes to the IloginResult set before. */
    public void thirdPartLogin(SHARE_MEDIA platform) {
        // The cast throws ClassCastException when getInstance was last given a Context that is not
        // an Activity.
        UMShareAPI.get(context).getPlatformInfo((Activity) context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (curResult != null) {
                    // openId, nickName and icon come from the map's uid, name and iconurl entries;
                    // an absent key passes null.
                    curResult.onResult(true, platform, data.get("uid"), data.get("name"), data.get("iconurl"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // An error also shows a toast with the message, while a cancel reports failure
                // without one.
                Toast.makeText(context, "登录失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
                if (curResult != null) {
                    curResult.onResult(false, platform, null, null, null);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (curResult != null) {
                    curResult.onResult(false, platform, null, null, null);
                }
            }
        });
    }

    /**
     * Shares the link (title, text, picture) to the platform, or to the one the user picks when
     * platform is null. anchorpersonId, channelId and resType name what is shared.
     */
    public void share(SHARE_MEDIA platform, boolean isMini, String link, String title, String desc, UMImage image,
                      String anchorpersonId, String channelId, int resType, OnPlatformClickListener onPlatformClick) {
        // The link, title, description and thumbnail make up the shared card. No page callback is
        // passed, so the outcome shows only as toasts.
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(image);
        share(platform, web, onPlatformClick, null);
    }

    /** Shares what a web page asked to share; the page hears the outcome through callBack. */
    public void jsShare(JSShareBean bean, UMImage image, boolean isMini, String anchorpersonId, String channelId, int resType,
                        OnPlatformClickListener onPlatformClick, JSManager.CallBack callBack) {
        UMWeb web = new UMWeb(bean.getLink());
        web.setTitle(bean.getTitle());
        web.setDescription(bean.getDesc());
        web.setThumb(image);
        // The platform is always null here, so the user always picks from the dialog.
        share(null, web, onPlatformClick, callBack);
    }

    private void share(SHARE_MEDIA platform, final UMWeb web, final OnPlatformClickListener onPlatformClick, final JSManager.CallBack callBack) {
        // A given platform skips the picker.
        if (platform != null) {
            send(platform, web, onPlatformClick, callBack);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, 0 to 2, and indexes PLATFORMS in the same order
                        // as the names shown.
                        send(PLATFORMS[which], web, onPlatformClick, callBack);
                    }
                })
                .show();
    }

    private void send(SHARE_MEDIA platform, UMWeb web, OnPlatformClickListener onPlatformClick, final JSManager.CallBack callBack) {
        // The listener hears of the choice before the share starts, whether the platform was given
        // or picked.
        if (onPlatformClick != null) {
            onPlatformClick.onPlatformClick();
        }
        new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                answer(callBack, 1);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(context, "分享失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
                answer(callBack, 0);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                answer(callBack, 0);
            }
        }).share();
    }

    /**
     * Success answers 1, and error or cancel answers 0, so the page gets {"status":1} or
     * {"status":0}.
     */
    private static void answer(JSManager.CallBack callBack, int status) {
        if (callBack != null) {
            callBack.onCallBack("{\"status\":" + status + "}");
        }
    }
}
