/*
 * Android Application that sets up the app's global services when the process starts. onCreate
 * stores the instance, configures the HTTP environment, installs the crash handler in release
 * builds and runs initApplication for screen size, preview, image-select, analytics, share, shop,
 * speech, emoji and Bugly setup. It then initializes Universal Image Loader with a bounded disk
 * cache, the NIM client and Fresco. getResources pins the font scale to its default, so the system
 * font-size setting does not resize text. The static helpers read mInstance, so they work only
 * after onCreate has run.
 */
package com.dravovel.xlyt.module.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.ui.BaseApp;
import com.iflytek.cloud.SpeechUtility;
import com.dravovel.xlyt.BuildConfig;
import com.dravovel.xlyt.components.emoji.EmojiUtil;
import com.dravovel.xlyt.components.imageselect.ImageSelectUtil;
import com.dravovel.xlyt.components.preview.PreviewImageLoader;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.nim.preference.Preferences;
import com.dravovel.xlyt.util.CrashHandler;
import com.dravovel.xlyt.util.FileUtils;
import com.dravovel.xlyt.util.ShareUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.youzan.sdk.YouzanSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class CntCenteApp extends BaseApp {

    /**
     * Assigned in onCreate. Before that, getInstance, GetStrings and getAppVersionName see null.
     */
    private static CntCenteApp mInstance;

    public static CntCenteApp getInstance() {
        return mInstance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale is reset through the getResources override before the base
        // class handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // A fontScale of 1 is the default. Any other value, such as 1.15, is replaced by the
        // setToDefaults configuration, which brings fontScale back to 1, so sp text sizes ignore
        // the user's font setting.
        if (config.fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set straight after super so that the rest of onCreate, and the emoji thread started in
        // initApplication, can use it.
        mInstance = this;

        HttpClentLinkNet.configEnvironment("2");
        HttpClentLinkNet.configAppSetting();

        // The custom crash handler is installed only in release builds.
        if ("release".equals(BuildConfig.BUILD_TYPE)) {
            //bug收集
            com.dravovel.xlyt.util.CrashHandler crashHandler = com.dravovel.xlyt.util.CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
        }

        // Runs before the image loader is set up. It reads display metrics through the overridden
        // getResources, so they reflect the default font scale.
        initApplication();
        String cacheImagePath = FileUtils.getCacheDir(this);
        // The size and file-count limits given here match the LRU cache, 100 * 1024 * 1024 =
        // 104,857,600 bytes and 500 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .diskCache(createDiskCache(new File(cacheImagePath)))//缓冲大小 100M
                .diskCacheSize(100 * 1024 * 1024)//可以缓冲的最大图片数量
                .diskCacheFileCount(500)
                .build();

        // ImageLoader must be initialized before any image is displayed through it.
        ImageLoader.getInstance().init(config);

        DemoCache.setContext(this);

        // SDK初始化（启动后台服务）
        NIMClient.init(this, null, options());

        // RequestLoggingListener together with the VERBOSE minimum level logs every Fresco
        // request.
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        ImagePipelineConfig fescoConfig = ImagePipelineConfig.newBuilder(this)
                .setRequestListeners(requestListeners)
                .build();
        Fresco.initialize(this, fescoConfig);
        FLog.setMinimumLoggingLevel(FLog.VERBOSE);
    }

    // Returns null if the bounded cache cannot be opened, so the builder falls back to its default.
    private static DiskCache createDiskCache(File cacheDir) {
        try {
            // No reserve directory (null) and file names from hash codes. Whichever cap is reached
            // first, 100 MB or 500 files, triggers least-recently-used eviction.
            return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 100 * 1024 * 1024, 500);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fixed values for BaseApp's hooks; each override returns a literal.
     */
    @Override
    public String getProvideCode() {
        return "13010";
    }

    @Override
    public String getOssPrefix() {
        return "media.example/";
    }

    @Override
    public String getOssPrefix2() {
        return "assets-bucket.oss";
    }

    @Override
    public boolean openOssSupport() {
        return true;
    }

    @Override
    public String getVersion() {
        return "3.4.6";
    }

    private void initApplication() {
        // Screen size is captured once here. onConfigurationChanged does not refresh these values.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Constants.screenWidth = dm.widthPixels;
        Constants.screenHeight = dm.heightPixels;

        ZoomMediaLoader.getInstance().init(new PreviewImageLoader());

        ImageSelectUtil.init(this);

        UMConfigure.setLogEnabled(Boolean.parseBoolean("true"));
        UMConfigure.init(this, "", "", UMConfigure.DEVICE_TYPE_PHONE, "");

        ShareUtil.getInstance(this).init();

        YouzanSDK.init(this, "YOUZAN_CLIENT_ID");

        Constants.MAC = UploadUserAction.getMacAddress(this);
        FileUtils.initStorage(Constants.filePath);
        SpeechUtility.createUtility(this, "appid=IFLYTEK_APP_ID");
        // Emoji data loads on a background thread so onCreate does not wait for it. mInstance is
        // already set by this point.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EmojiUtil.getEmojiData(mInstance);
            }
        }).start();

        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Bugly uploads reports from this process when its name equals the package name, meaning
        // the main process. It also uploads when the name could not be read (null).
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "BUGLY_APP_ID", false, strategy);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate touches classes that may
        // live in secondary dex files.
        MultiDex.install(this);
    }

    /**
     * Reads from the preferences file named after the package and returns stu when key is absent.
     * Requires mInstance to be set.
     */
    public static String GetStrings(String key, String stu) {
        SharedPreferences mySharedPreferences = getInstance().getSharedPreferences(getInstance().getPackageName(), Context.MODE_PRIVATE);
        String strinfo = mySharedPreferences.getString(key, stu);
        return strinfo;
    }

    /**
     * Returns "" if the package lookup throws.
     */
    public static String getAppVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = mInstance.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mInstance.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * /proc/<pid>/cmdline holds the process name padded with NUL bytes. trim() strips them,
     * because they are below space, so "com.app:push\0\0" becomes "com.app:push". Returns null on
     * any error; the reader is closed in finally.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        // 配置保存图片，文件，log 等数据的目录
        String sdkCachePath = Environment.getExternalStorageDirectory() + "/" + this.getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkCachePath;
        // 不预下载附件缩略图
        options.preloadAttach = false;
        // Thumbnails are half the screen width; for example, a 1080 px width gives 540.
        options.thumbnailSize = Screen.width / 2;
        return options;
    }

    // 账号或令牌为空时返回 null
    private LoginInfo loginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        LoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // DemoCache receives the lowercased account, while LoginInfo keeps the account's
            // original case.
            DemoCache.setAccount(account.toLowerCase());
            loginInfo = new LoginInfo(account, token);
        }

        return loginInfo;
    }
}
