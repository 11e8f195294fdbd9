/*
 * Hosts four tab fragments in a ViewPager kept in step with a bottom RadioGroup, with a splash
 * view laid over them until a -7 message hides it. On Wi‑Fi, startup fetches version JSON, which
 * may lead to an update download, and then welcome‑ad JSON. Every network result comes back
 * through one handler keyed by message code: 200 for version, 400 for the ad, 300 for a downloaded
 * file, and -1/-2 for failures. The splash view's tag tells its click listener whether to open the
 * ad, retry the download or refetch the version. The inner PlayHold takes playback callbacks from
 * Play and updates the toolbar play icon and a notification.
 */
package com.calratra.radiopeanut.myth;

import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.adapter.FAdapter;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.other.Log;
import com.calratra.radiopeanut.player.Player;
import com.calratra.radiopeanut.sql.MSQL;
import com.calratra.radiopeanut.view.End;
import com.calratra.radiopeanut.web.Caches;
import com.calratra.radiopeanut.web.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends AppCompatActivity {

    private Context context;
    private ViewPager pager;
    private RadioGroup tabGroup;
    /**
     * Index i here is both pager page i and the value of the "item" intent extra, so this order
     * must match the fragment list given to FAdapter.
     */
    private static final int[] tabIds = {R.id.tab_home, R.id.tab_dire, R.id.tab_disc, R.id.tab_me};

    private PlayHold playHold;//播放状态管理
    private MenuItem play;//播放按钮
    /**
     * When true, the next back press on the home tab leaves instead of showing the End dialog;
     * this class itself only ever clears it.
     */
    private boolean isOut;//双击退出
    private View skip;//启动页
    private String target;//广告跳转地址
    private ImageView post;//广告图
    private TextView statusText;//下载状态显示
    /**
     * Becomes true only when a -7 message hides a visible splash; until then back presses fall
     * straight through to the default behaviour.
     */
    private boolean isNot;//是否初始化完成

    /**
     * Static, so it survives while the process lives; once non-null, later Main instances parse it
     * again instead of refetching.
     */
    private static String get;//版本更新信息
    /**
     * Cached the same way as get, so findAd can skip the ad request on later instances.
     */
    private static String adData;//欢迎页广告信息

    /**
     * MSQL and Log are created here with a context; onDestroy and the install log later call the
     * no‑argument getInstance, so these setup calls must run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.main);
        setTitle(null);

        //头部
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.mipmap.logo);
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(omcl);

        //启动页
        skip = findViewById(R.id.skip);
        skip.setOnClickListener(skipClickListener);
        skip.setClickable(false);
        post = (ImageView) findViewById(R.id.post);
        statusText = (TextView) findViewById(R.id.tex);


        //分页
        pager = (ViewPager) findViewById(R.id.pager);
        // Four pages have at most three neighbours on one side, so a limit of 4 keeps every
        // fragment alive.
        pager.setOffscreenPageLimit(4);//预加载页面数
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉边缘效果
        pager.addOnPageChangeListener(opcl);
        FAdapter adapter = new FAdapter(getFragmentManager(), Arrays.asList(new Fragment[]{new Home(), new Dire(), new Disc(), new Me()}));
        pager.setAdapter(adapter);

        //底部导航
        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        tabGroup.setOnCheckedChangeListener(occl);
        ((RadioButton) tabGroup.findViewById(tabIds[0])).setChecked(true);
        // The first tab was checked just before this, so an intent without "item" stays on home,
        // while the launch intent's value can switch to another tab.
        setItem(getIntent());

        //数据库sqlite初始化
        MSQL.getInstance(context);
        //日志
        Log.getInstance(context);
        //播放状态管理
        playHold = new PlayHold(context);

        //更新检测
        switch (getNet()) {
            // getNet returns 0 for no network, 1 for Wi‑Fi and 2 for mobile; with no network the
            // splash closes after 2 s and the return skips the cache cleanup, push task and
            // install record below.
            case 0:
                Toast.makeText(context, "没有网络！", Toast.LENGTH_LONG).show();
                statusText.setText("没有网络！");
                handler.sendEmptyMessageDelayed(-7, 2000);
                return;
            case 2:
                // On mobile data no version or ad request is made, and the splash simply closes
                // after 3 s.
                handler.sendEmptyMessageDelayed(-7, 3000);
                Toast.makeText(context, "你使用的是移动网络，注意流量使用哦！\n移动网络情况下不检查版本更新。", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // On Wi‑Fi the splash stays until the version/ad flow or a tap schedules -7, or a
                // failure turns it into a retry button.
                findVersion();
                break;

        }

        //首次运行清理缓存
        Author author = new Author(context);
        SharedPreferences sp = author.getSharedPreferences();
        // "rcvf" defaults to true, so the first run wipes every preference and the cache, then
        // stores false so later launches skip this.
        if (sp.getBoolean("rcvf", true)) {
            sp.edit().clear().apply();
            Caches.getInstance(context).clean();
            sp.edit().putBoolean("rcvf", false).apply();
        }
        //启动任务
        HttpClient client = HttpClient.getInstance();
        client.PushWork(context, sp.getBoolean("rcv", true));
        //记录安装版本
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            // With the default of 0, the first run always logs INSTALL; any later change of
            // versionCode, up or down, logs it again.
            if (info.versionCode != sp.getInt("vc", 0)) {
                sp.edit().putInt("vc", info.versionCode).apply();
                Log.getInstance().setlog("INSTALL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending handler messages are dropped so a delayed -7 or download result cannot reach views
     * after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Player.getInstance().release();
        MSQL.getInstance().close();
        Log.getInstance().des();
        handler.removeCallbacksAndMessages(null);
        playHold.clearNotification();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setItem(intent);
    }

    /**
     * play must be stored before setOnPlay runs, because setOnPlay sets its icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        play = menu.findItem(R.id.action_play);
        playHold.setOnPlay();
        return true;
    }

    /**
     * Before the splash is done, back behaves normally. On a non‑home tab it returns to home. On
     * home, a set isOut leaves: while playing the task moves to the back so playback continues,
     * otherwise the activity finishes; with isOut clear the End dialog is shown.
     */
    @Override
    public void onBackPressed() {
        if(isNot){
            if (tabGroup.getCheckedRadioButtonId() != tabIds[0]) {
                ((RadioButton) tabGroup.findViewById(tabIds[0])).setChecked(true);
            } else {
                if (isOut) {
                    isOut = false;
                    if (playHold.onPlaying) {
                        moveTaskToBack(true);
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    new End().show(getFragmentManager(), "End");
                }
            }

        }else{
            super.onBackPressed();
        }

    }

    private void setItem(Intent intent) {
        // The "item" extra must be -1, which opens the Play screen and keeps the current tab, or
        // 0–3, which indexes tabIds.
        if (intent.getIntExtra("item", 0) == -1) {
            Intent in = new Intent(context, Play.class);
            in.putExtra("type", "Play");
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } else {
            ((RadioButton) tabGroup.findViewById(tabIds[intent.getIntExtra("item", 0)])).setChecked(true);
        }
    }

    /**
     * Any active network that is neither mobile nor Wi‑Fi also yields 0, the same as no network.
     */
    private int getNet() {
        int i = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    i = 2;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    i = 1;
                    break;
            }
        }
        return i;
    }

    private void findVersion() {
        // A cached get also skips ckApp, so the old‑app check runs only when the version is
        // actually fetched.
        if (get == null) {
            ckApp();
            getVersion();
        } else {
            setVersion();
        }
    }

    private void ckApp() {
        Author author = new Author(context);
        SharedPreferences sp = author.getSharedPreferences();
        // "ap" is stored only once no old package remains, so the check repeats on every fetch
        // until both are gone.
        if (!sp.getBoolean("ap", false)) {
            if (isOldAppRemoved()) {
                sp.edit().putBoolean("ap", true).apply();
            }
        }
    }

    /**
     * 旧版应用都已卸载时返回true，否则提示卸载
     */
    private boolean isOldAppRemoved() {
        // Each installed package that matches either name gets its own dialog with an uninstall
        // button, so two matches give two dialogs; any match makes the result false.
        boolean ck = true;
        String[] ms = new String[]{"com.calratra.myth.newradiopeanut", "com.calratra.myth.radiopeanut"};
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo pi : list) {
            for (final  String m : ms)
                if (pi.packageName.equals(m)) {
                    ck = false;
                    AlertDialog.Builder bu = new AlertDialog.Builder(this);
                    bu.setTitle("提示");
                    bu.setMessage("旧版还没有卸载！");
                    bu.setNegativeButton("卸载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // m is final so the anonymous listener captures the exact package name
                            // that matched.
                            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + m)));
                        }
                    });
                    bu.create().show();
                }
        }
        return ck;
    }

    /**
     * cal's 200 case stores the reply in get and calls setVersion; its -1 case lets a splash tap
     * call this again.
     */
    private void getVersion() {
        final String url = "http://www.service.example/";
        HashMap<String, String> ma = new HashMap<>();
        ma.put("json", "android-app-version");
        ma.put("version", "1.0");
        HttpClient client = HttpClient.getInstance();
        client.Get(handler, url, ma);
    }

    /**
     * Compares the installed versionCode with two thresholds. For example, with vc 5, must‑update
     * 4 and internal 7, the first test fails and the second shows the optional dialog; vc 3 would
     * get the forced dialog. A missing key throws JSONException and goes to the catch.
     */
    private void setVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            int vc = packageInfo.versionCode;
            JSONObject ob = new JSONObject(get);
            String ap = ob.getString("app-version");
            String appDescription = ob.getString("app-description");
            String au = ob.getString("app-url");
            if (vc < ob.getInt("app-must-update-version")) {
                ckVersion("有重要版本" + ap + "，请更新，取消将关闭！", appDescription, "关闭", au, true);
            } else if (vc < ob.getInt("app-internal-version")) {
                ckVersion("有新的版本" + ap + "！", appDescription, "取消", au, false);
            } else {
                findAd();
            }
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            // On a JSON or lookup failure the splash closes after 2 s.
            e.printStackTrace();
            handler.sendEmptyMessageDelayed(-7, 2000);
        }
    }

    /**
     * b marks a forced update, where the negative button finishes the activity; the dialog cannot
     * be cancelled, so the user must press a button.
     */
    private void ckVersion(String ti, String msg, String str, final String url, final boolean b) {
        AlertDialog.Builder bu = new AlertDialog.Builder(this).setTitle(ti).setMessage(msg);
        bu.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The URL is kept in the status view's tag because getFile reads it there, and so
                // does a download retry from the splash.
                statusText.setTag(url);
                getFile();
            }
        });
        bu.setNegativeButton(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (b) {
                    finish();
                } else {
                    dialog.dismiss();
                    findAd();
                }
            }
        });
        bu.setCancelable(false);
        bu.create().show();
    }

    /**
     * Like findVersion, this uses the cached adData when present and otherwise requests it.
     */
    private void findAd() {
        if (adData == null) {
            getAd();
        } else {
            setAd();
        }
    }

    private void getAd() {
        final String url = "http://www.service.example/";
        HashMap<String, String> ma = new HashMap<>();
        ma.put("json", "welcome-ads");
        ma.put("version", "1.1");
        HttpClient client = HttpClient.getInstance();
        // -7 and 400 are the codes cal handles as closing the splash and as ad data.
        client.Get(handler, url, ma, -7, 400);
    }

    /**
     * Only the first entry with status 1 is used: its tag 0 makes a splash tap open target, and
     * its image loads into post. The delay is at least 2 s; for example time 5 gives 5000 ms,
     * while time 0 or no active entry gives 2000 ms.
     */
    private void setAd() {
        try {
            JSONObject ob = new JSONObject(adData);
            JSONArray ar = ob.getJSONArray("content");
            JSONObject o;
            int delay = 0;
            for (int i = 0; i < ar.length(); i++) {
                o = ar.getJSONObject(i);
                if (o.getInt("status") == 1) {
                    statusText.setVisibility(View.GONE);
                    target = o.getString("target");
                    skip.setTag(0);
                    skip.setClickable(true);
                    HttpClient client = HttpClient.getInstance();
                    client.GetPic(this, o.getString("img"), post, 0, 0, 0);
                    delay = o.getInt("time");
                    break;
                }
            }
            if (delay < 2) delay = 2;
            handler.sendEmptyMessageDelayed(-7, delay * 1000);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessageDelayed(-7, 2000);
        }
    }

    private void getFile() {
        statusText.setText("正在下载...");
        HttpClient client = HttpClient.getInstance();
        // -2 and 300 are the codes cal handles as download failure and as the downloaded file's
        // path.
        client.GetFile(handler, statusText.getTag().toString(), context.getCacheDir(), -2, 300);
    }

    /**
     * 复制下载的apk并启动安装
     */
    protected void setFile(String get) {
        // Copies the download into the external cache as RadioPeanut.apk, replacing any earlier
        // copy, and deletes the source. It then checks the signer before opening the installer and
        // finishing. A missing source only shows failure, and an IOException is printed while the
        // splash stays as it is.
        File fileold = new File(get);
        try {
            if (fileold.exists()) {
                FileInputStream fis = new FileInputStream(fileold);
                FileChannel chann = fis.getChannel();
                File file = new File(context.getExternalCacheDir(), "RadioPeanut.apk");
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fos = new FileOutputStream(file);
                fos.getChannel().transferFrom(chann, 0, chann.size());
                fos.flush();
                fos.close();
                fis.close();
                fileold.delete();
                if (!isSameSigner(file)) {
                    file.delete();
                    statusText.setText("更新失败！");
                    Toast.makeText(context, "更新失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Main.this.context.startActivity(intent);
                finish();
            } else {
                statusText.setText("更新失败！");
                Toast.makeText(context, "更新失败！", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 安装包与当前应用包名及签名一致时返回true
     */
    private boolean isSameSigner(File apk) {
        // The archive is rejected if it can't be parsed, has no signatures or has a different
        // package name. Otherwise Arrays.equals compares the signature arrays element by element,
        // so the count and order must match the installed app's.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returning false also passes each message to Handler's own handleMessage, which does nothing
     * here.
     */
    private Handler.Callback cal = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    get = msg.obj.toString();
                    setVersion();
                    break;
                case -1:
                case -2:
                    // While the splash shows, a failure turns it into a retry button whose tag, -1
                    // or -2, picks a version refetch or a new download; the toast is shown either
                    // way.
                    if (skip.getVisibility() == View.VISIBLE) {
                        if (msg.what == -1) {
                            statusText.setText("加载失败，点击刷新。");
                        }else{
                            statusText.setText("下载失败，点击重新下载。");
                        }
                        skip.setTag(msg.what);
                        skip.setClickable(true);

                    }
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                // Clears isOut and shows the hint, but only if isOut was set.
                case 0:
                    if (isOut) {
                        isOut = false;
                        Toast.makeText(context, "连续点击2次退出", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case -7:
                    // -7 can arrive more than once, for example from the ad timer and again after
                    // an ad tap; the visibility check makes repeats do nothing.
                    if (skip.getVisibility() == View.VISIBLE) {
                        skip.setVisibility(View.GONE);
                        isNot=true;
                    }
                    break;
                case 400:
                    adData = msg.obj.toString();
                    setAd();
                    break;
                case 300:
                    setFile(msg.obj.toString());
                    break;
                case -8:
                    finish();
                    break;
            }
            return false;
        }
    };
    private Handler handler = new Handler(cal);

    /**
     * Every path that makes the splash clickable sets its tag first, so the Integer unboxing below
     * always finds a tag.
     */
    private View.OnClickListener skipClickListener = new View.OnClickListener() {
        private static final String Html = "Html";

        @Override
        public void onClick(View v) {
            // Clicks are disabled at once so repeated taps cannot start a second request; only a
            // later failure or ad state turns them back on.
            v.setClickable(false);
            switch ((Integer) v.getTag()) {
                case 0:
                    handler.sendEmptyMessage(-7);
                    Intent in = new Intent(context, Play.class);
                    in.putExtra("type", Html);
                    in.putExtra("url", target);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    break;
                case -2:
                    getFile();
                    break;
                case -1:
                    statusText.setText("正在加载...");
                    getVersion();
                    break;
            }

        }
    };

    /**
     * Only the checked button is marked selected, and the pager jumps without animation only when
     * it is not already on that page, which stops a loop with opcl.
     */
    private RadioGroup.OnCheckedChangeListener occl = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0; i < tabIds.length; i++) {
                if (tabIds[i] == checkedId) {
                    group.findViewById(tabIds[i]).setSelected(true);
                    if ((pager.getCurrentItem() != i)) {
                        pager.setCurrentItem(i, false);
                    }
                } else {
                    group.findViewById(tabIds[i]).setSelected(false);
                }
            }

        }
    };

    private ViewPager.OnPageChangeListener opcl = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // A swipe checks the matching tab; occl then finds the pager already on that page and does
        // not move it again.
        @Override
        public void onPageSelected(int position) {
            ((RadioButton) tabGroup.findViewById(tabIds[position])).setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The play item opens Play only once playback has started at least once; shake opens Shake;
     * any other item just toasts its title.
     */
    private Toolbar.OnMenuItemClickListener omcl = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem paramMenuItem) {
            switch (paramMenuItem.getItemId()) {
                case R.id.action_play:
                    if (playHold.onPlay) {
                        Intent in = new Intent(context, Play.class);
                        in.putExtra("type", "Play");
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);

                    }
                    break;
                case R.id.action_shake:
                    Intent in = new Intent(context, Shake.class);
                    in.putExtra("type", "Shake");
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    break;
                default:
                    Toast.makeText(context, paramMenuItem.getTitle(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }
    };

    /**
     * Its state is driven only by the PlayHan callbacks it registers with Play. onPlay, once set,
     * is never cleared here, while onPlaying follows each setPlay(boolean).
     */
    private class PlayHold {

        private boolean onPlaying;//正在播放
        private boolean onPlay;//开始播放
        private Context context;//上下文
        private boolean isNoti;
        private NotificationManager notificationManager;

        public PlayHold(Context context) {
            this.context = context;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Play.setPlayHan(playHandler);
        }

        /**
         * Three icons: playing shows the animated drawable, started but not playing shows a static
         * icon, and never started shows the default one.
         */
        private void setOnPlay() {
            if (onPlaying) {
                // The drawable behind R.drawable.play is cast to AnimationDrawable and started, so
                // that resource must be an animation.
                play.setIcon(R.drawable.play);
                ((AnimationDrawable) play.getIcon()).start();
            } else {
                if (onPlay) {
                    play.setIcon(R.mipmap.play1);
                } else {
                    play.setIcon(R.drawable.icon_play);
                }
            }
        }

        /**
         * A notification is posted only while onPlaying is true, and isNoti records it so
         * clearNotification cancels only what was posted.
         */
        private void showNotification(String cat_na, String na) {
            if (onPlaying) {
                isNoti = true;
                Intent in = new Intent(context, Play.class);
                in.putExtra("type", "Play");
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Notification.Builder b = new Notification.Builder(context);
                b.setContentTitle(cat_na);
                b.setContentText(na);
                b.setSmallIcon(R.mipmap.ic_launcher);
                b.setAutoCancel(true);
                // The same id, R.id.play, serves as the request code and the notification id, so a
                // new notification replaces the old one, and FLAG_UPDATE_CURRENT refreshes the
                // pending intent.
                b.setContentIntent(PendingIntent.getActivity(context, R.id.play, in, PendingIntent.FLAG_UPDATE_CURRENT));
                notificationManager.notify(R.id.play, b.build());
            }
        }

        private void clearNotification() {
            if (isNoti) {
                isNoti = false;
                notificationManager.cancel(R.id.play);
            }
        }

        /**
         * Play calls onStop to post a notification with the category and item names, and onStart
         * to remove it; both setPlay methods refresh the toolbar icon.
         */
        private Play.PlayHan playHandler = new Play.PlayHan() {
            @Override
            public void setPlay() {
                onPlay = true;
                setOnPlay();
            }

            @Override
            public void setPlay(boolean p) {
                onPlaying = p;
                setOnPlay();
            }

            @Override
            public void onStart() {
                clearNotification();
            }

            @Override
            public void onStop(String cat_na, String na) {
                showNotification(cat_na, na);
            }
        };


    }


}
