/*
 * Gathers static helpers that keep no state of their own. The only shared state is the playing
 * item held in static fields of Constants (curSong, curAlbum, curEntity). The save and get pairs
 * copy that item to shared preferences as Gson JSON and back, so a save must run before its get
 * can restore anything. Each get overwrites a Constants field only when a saved string is present.
 * showNotification needs a running Service, because it calls startForeground on that service.
 */
package com.dravovel.xlyt.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the screens: sizes, dates, files, the album page's intent, the services'
 * notification, and the last item played kept over a restart (in the application context DemoCache
 * holds).
 */
public class Util {

    /** Id of the playing notification (NoticePlayBar uses the same). */
    public static final int NOTIFICATION_ID = 13010;
    /**
     * Channel the notification posts to. On API 26 and later showNotification registers it first,
     * and the builder names it on every API level.
     */
    private static final String CHANNEL_ID = "xlyt_play";
    /** The album page; its extras are "zjId" (album id) and "providerCode". */
    private static final String ALBUM_ACTIVITY = "com.dravovel.xlyt.module.single.AlbumActivity";
    /**
     * One Gson instance serves every save and get method. Gson keeps no per-call state, so sharing
     * it needs no locking.
     */
    private static final Gson GSON = new Gson();
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the order must start at Sunday.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The intent of the album page; the caller puts the album's extras. */
    public static Intent getAlbumIntent(Context context) {
        return new Intent().setClassName(context, ALBUM_ACTIVITY);
    }

    /** Whether a home item of this type is an album (types 1, 2, 5 and 6). */
    public static boolean isAlbum(String type) {
        // The constants come first, so a null type gives false instead of throwing.
        return "1".equals(type) || "2".equals(type) || "5".equals(type) || "6".equals(type);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getDate() {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
        // fixed locale keeps ASCII digits whatever the device language is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 1 when the first time is later than the second, -1 when earlier, 0 when equal or unreadable
     * (times as TimerUtils reads them).
     */
    public static int compare_date(String date1, String date2) {
        Date a = TimerUtils.parse(date1), b = TimerUtils.parse(date2);
        // If either time fails to parse, the pair counts as equal rather than throwing.
        if (a == null || b == null) {
            return 0;
        }
        // A later first time gives 1 through after and an earlier one gives -1 through before.
        // Equal instants fail both tests and give 0.
        return a.after(b) ? 1 : a.before(b) ? -1 : 0;
    }

    /** The day of the week of the date ("周一"). */
    public static String getWeekOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a Monday gives 2, index 1, "周一".
        // The calendar uses the device's default time zone.
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The items joined by ",". */
    public static String list2String(List<String> list) {
        StringBuilder out = new StringBuilder();
        for (String item : list) {
            // The comma goes before every item but the first, so there is no trailing comma, and
            // an empty list gives "". An empty item still adds its comma: ["a", ""] gives "a,".
            if (out.length() > 0) {
                out.append(",");
            }
            out.append(item);
        }
        return out.toString();
    }

    public static boolean existSDCard() {
        // True only when external storage is mounted read-write. MEDIA_MOUNTED_READ_ONLY counts as
        // absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Deletes the folder with all it holds. */
    public static void deleteDir(File dir) {
        // A null or vanished path does nothing.
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles gives null for a plain file or on an I/O error. A file passed in therefore
        // skips the loop and is deleted at the end.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Recursion empties subfolders first, because File.delete fails on a folder
                    // that still has entries.
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        // This runs last so the folder is already empty. No delete result is checked anywhere in
        // the walk.
        dir.delete();
    }

    /** Lets a multi-line field scroll its own text inside a scrolling page. */
    @SuppressLint("ClickableViewAccessibility")
    public static void handleScroll(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a field whose text can move up or down claims the gesture. A field with
                // nothing to scroll leaves the page scrolling as usual.
                if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                    // Blocks the parent from intercepting on every event until the finger lifts,
                    // then releases it on ACTION_UP so the page can scroll again.
                    v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                }
                // Returning false keeps the EditText's own touch handling (cursor, scrolling)
                // running.
                return false;
            }
        });
    }

    /** Keeps the song playing and its album, to restore at the next start (getSongFromJson). */
    public static void saveSongToJson() {
        Context context = DemoCache.getContext();
        // A null curSong is written as Gson's "null" text, which reads back as null.
        SharePreferenceDataUtil.setSharedStringData(context, "curSong", GSON.toJson(Constants.curSong));
        SharePreferenceDataUtil.setSharedStringData(context, "curAlbum", GSON.toJson(Constants.curAlbum));
    }

    /** Puts back the song and album saved by saveSongToJson (nothing when none was saved). */
    public static void getSongFromJson() {
        Context context = DemoCache.getContext();
        String song = SharePreferenceDataUtil.getSharedStringData(context, "curSong");
        // Only a non-empty string is parsed; otherwise the current curSong is kept. A stored
        // "null" passes this check and sets curSong to null.
        if (!song.isEmpty()) {
            Constants.curSong = GSON.fromJson(song, AlbumInfoBean.AlbumSongInfo.class);
        }
        // The album is restored independently of the song, so one can come back without the other.
        String album = SharePreferenceDataUtil.getSharedStringData(context, "curAlbum");
        if (!album.isEmpty()) {
            Constants.curAlbum = GSON.fromJson(album, AlbumInfoBean.class);
        }
    }

    /** Keeps the radio programme playing, to restore at the next start (getZhiboFromJson). */
    public static void saveZhiboToJson() {
        SharePreferenceDataUtil.setSharedStringData(DemoCache.getContext(), "curEntity", GSON.toJson(Constants.curEntity));
    }

    /** Puts back the programme saved by saveZhiboToJson (nothing when none was saved). */
    public static void getZhiboFromJson() {
        String entity = SharePreferenceDataUtil.getSharedStringData(DemoCache.getContext(), "curEntity");
        if (!entity.isEmpty()) {
            Constants.curEntity = GSON.fromJson(entity, ProgramListModel.ProgramItem.ProgamlistEntity.class);
        }
    }

    /** Keeps the service in the foreground under the app's notification. */
    public static void showNotification(Service service) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating the same id again on each call does not make a
        // duplicate. LOW importance shows the notification without sound.
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // setOngoing stops the user from swiping the notification away.
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.logopic)
                .setContentTitle(service.getString(R.string.app_name))
                .setOngoing(true)
                .build();
        // Calling this again with the same id replaces the shown notification rather than adding a
        // second one.
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
