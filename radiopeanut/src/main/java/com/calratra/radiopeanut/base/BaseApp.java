package com.calratra.radiopeanut.base;

import android.text.TextUtils;

import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTrackHandler;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackHandler;
import com.calratra.radiopeanut.widget.EmptyRefreshFooter;
import com.calratra.radiopeanut.widget.MyRefreshHeader;
import com.garlevel.tracker.TrackManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.TinyPref;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Program A's application. The framework set-up (network, image loader, lifecycles) comes from
 * the ConfigModules MVPArt's BaseApplication reads from the manifest (app.GlobalConfiguration).
 * The trackers are registered at start but only pre-initialised; the SDKs that collect data start
 * after the user accepted the privacy dialog (initSDK, initTencent, initVerify, called again on
 * each start once the consent is stored).
 */
public class BaseApp extends BaseApplication {

    /** The stored consent to the privacy policy. */
    public static final String KEY_PERMISSION_GRANTED = "foshan_pref_shenmegui_permission_grand";
    /** The splash video ad downloaded for the next start, and the ad url it was downloaded from. */
    public static final String SPLASH_VIDEO_NAME = "adu1.mp4";
    public static final String KEY_SPLASH_VIDEO = "pref_video_file_adu_file";

    private static BaseApp instance;

    private boolean mSdkStarted;

    static {
        // the program's header and footer for every SmartRefreshLayout whose layout names none
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new MyRefreshHeader(context)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new EmptyRefreshFooter(context));
    }

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        TrackManager.registerTrackHandler(new BytedanceTrackHandler(this, false));
        TrackManager.registerTrackHandler(new AliQtTrackHandler(this, "QUICK_TRACKING_APP_KEY"));
        TrackManager.preInit();
        if (SPUtils.getAnyByKey(KEY_PERMISSION_GRANTED, false)) {
            initSDK();
            initTencent();
            initVerify();
        }
    }

    /** Starts the trackers fully (after consent). */
    public void initSDK() {
        if (mSdkStarted) {
            return;
        }
        mSdkStarted = true;
        TrackManager.init();
    }

    /** Tencent SDKs: the live and short-video SDK is set up by player.tc.TCApplifecycles; nothing else to start here. */
    public void initTencent() {
    }

    /** Prepares one-tap login (number verification) so the login screen can offer it at once. */
    public void initVerify() {
        if (JVerificationInterface.checkVerifyEnable(this)) {
            JVerificationInterface.preLogin(this, 5000, (code, content, object) -> {
            });
        }
    }

    /**
     * Downloads the splash video ad at url for the next start (FileUtil.DIR_VIDEO + adu1.mp4) and,
     * once it is complete, records url so SplanActivity plays the file instead of downloading again.
     */
    public void startVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            File dir = new File(FileUtil.DIR_VIDEO);
            File file = new File(dir, SPLASH_VIDEO_NAME);
            File part = new File(dir, SPLASH_VIDEO_NAME + ".part");
            try {
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                if (part.renameTo(file)) {
                    TinyPref.getInstance().putString(KEY_SPLASH_VIDEO, url);
                }
            } catch (Exception e) {
                part.delete();
            }
        }, "splash-video").start();
    }
}
