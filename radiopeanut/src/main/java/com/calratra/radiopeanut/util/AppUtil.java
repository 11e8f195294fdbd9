/*
 * Static helpers used across the app. They cover device and app facts, a session hash for web
 * pages, a start-of-day timestamp, keyboard and WebView handling, and converters. The converters
 * turn content, live and download models into HistoryContent, NetLiveInfo, RadioInfo, Music and
 * BackMusic records stamped with the current time. Helpers without a Context parameter read
 * BaseApplication's instance, so the application must already be created. Converters copy fields
 * either one by one or through a fastjson round trip, and text ids go through parseLong, which
 * turns null or malformed text into 0.
 */
package com.calratra.radiopeanut.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.InteractiveLiveEntity;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.modle.info.BackMusic;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.HistoryContent;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.NetLiveInfo;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveLiveReviewEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.mine.CollectRadioInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.tencent.smtt.sdk.WebView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

import me.jessyan.art.base.BaseApplication;

/** Device, app and keyboard helpers. */
public class AppUtil {

    /**
     * Lets helpers work without a Context argument; every caller of it depends on BaseApplication
     * already holding its instance.
     */
    private static Context app() {
        return BaseApplication.getInstance();
    }

    /** The app's version name, e.g. "3.2.1"; "" when it cannot be read. */
    public static String getAppVersion() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
            // versionName can be null when the package declares none; "" is returned then, so
            // callers always get a string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    /** Brand, model and system version, for error reports. */
    public static String getPhoneMsg() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** The device id sent with requests (the system's Android id). */
    public static String getReqDeviceId() {
        // The setting can be null, so "" is returned in its place and callers never get null.
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The logged-in user's session as an MD5 hex string, handed to the app's web pages; "" when nobody is logged in. */
    public static String getHash() {
        String session = LoginManager.getInstance().getUserSession();
        if (TextUtils.isEmpty(session)) {
            return "";
        }
        try {
            // getBytes uses the platform default charset, so the hash covers the session's bytes
            // in that encoding.
            byte[] digest = MessageDigest.getInstance("MD5").digest(session.getBytes());
            // BigInteger with signum 1 reads the digest as a positive number, and %032x pads it to
            // 32 hex digits. Without the padding, a digest starting with byte 0x0a would print as
            // only 31 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Midnight at the start of the date's day, in milliseconds. */
    public static long getTimeMorning(Date date) {
        // Uses the default time zone, so the result is local midnight; for example, 15:42:10.500
        // on a given day becomes 00:00:00.000 of that same day.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A pager page hides its keyboard when it is put aside, which can come before its views exist (view null). */
    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focus is requested first because the input method shows only for the focused view; unlike
     * hideSoftInput, a null view is not accepted here.
     */
    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly. The system service comes
     * from the given context, not from the EditText's own context.
     */
    public static void openKeybord(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Only the lookup's success matters; a NameNotFoundException means the package is not
            // installed.
            app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isLocationServicesAvailable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on counts as available; with no
        // LocationManager the result is false.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNo(String number) {
        // matches() must cover the whole string: "13812345678" passes, while "12812345678",
        // "+8613812345678" and a 12-digit number fail.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public static boolean ishasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts, so an absent SIM, or one locked by PIN, gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Empties a page that is being closed, so nothing of it keeps playing or running. */
    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // A blank page is loaded first to stop what the page is doing; history is cleared next,
        // and destroy comes last because the view must not be used after it.
        webView.loadData("", "text/html", "utf-8");
        webView.clearHistory();
        webView.destroy();
    }

    // ---- records for the local history tables: fields of the same name carry over ----

    private static <T> T sameNamed(Object source, Class<T> target) {
        // Serialises the source to JSON text and parses it as the target. Properties with the same
        // name carry over; properties the target lacks are dropped; target fields absent from the
        // source keep their defaults.
        return JSON.parseObject(JSON.toJSONString(source), target);
    }

    /** A read/listened card for the history list, of the given content type. */
    public static HistoryContent copy(BaseContent content, int type) {
        HistoryContent history = sameNamed(content, HistoryContent.class);
        // type and time are set after the copy, so they overwrite any same-named values that came
        // over from the source.
        history.type = type;
        history.time = System.currentTimeMillis();
        return history;
    }

    /** An opened audio album for the history list. */
    public static HistoryContent copy(MusicAlbumDetail detail) {
        HistoryContent history = new HistoryContent();
        // The numeric id comes from parsing albumId (0 when it is not a number), while content_id
        // keeps the original text.
        history.id = parseLong(detail.albumId);
        history.content_id = detail.albumId;
        history.title = detail.title;
        history.image = detail.thumb;
        history.views = detail.view;
        history.is_vip = detail.is_vip;
        history.modelid = 2;
        history.time = System.currentTimeMillis();
        return history;
    }

    /** A watched live show (interaction tab) for the history list. */
    public static HistoryContent copy(InteractiveLiveEntity entity) {
        HistoryContent history = new HistoryContent();
        history.id = parseLong(entity.getLive_id());
        history.live_id = entity.getLive_id();
        history.title = entity.getTitle();
        history.image = entity.getThumb();
        history.views = entity.getViews();
        history.is_status = entity.getLive_status();
        history.modelid = 22;
        history.time = System.currentTimeMillis();
        return history;
    }

    /** An entered live room: no url, so the history opens it again through the live room by id. */
    public static NetLiveInfo copyNetInfo(EnterLiveInfo info) {
        NetLiveInfo live = new NetLiveInfo();
        live.id = info.live_id;
        live.type = 1;
        live.title = info.title;
        live.image = info.cover;
        live.views = info.viewer_count;
        live.anchorName = info.bs_name;
        // The comparison is exact and case-sensitive; a null type also gives false.
        live.isVideo = "video".equals(info.type);
        live.time = System.currentTimeMillis();
        return live;
    }

    /** A live room seen in its preview (not started yet). */
    public static NetLiveInfo copyNetInfo(PreviewData data) {
        NetLiveInfo live = new NetLiveInfo();
        live.id = String.valueOf(data.live_id);
        live.type = 1;
        live.title = data.title;
        live.image = data.background;
        live.time = System.currentTimeMillis();
        return live;
    }

    /** A watched recording of a live show: type 2, opened again from its id. */
    public static NetLiveInfo copyNetInfo(InteractiveLiveReviewEntity review) {
        NetLiveInfo live = new NetLiveInfo();
        // Without vod_info, id, title and image stay null, but type, isVideo and time are still
        // set.
        if (review.getVod_info() != null) {
            live.id = review.getVod_info().getId();
            live.title = review.getVod_info().getTitle();
            live.image = review.getVod_info().getCover();
        }
        live.type = 2;
        live.isVideo = true;
        live.time = System.currentTimeMillis();
        return live;
    }

    /** A listened radio station from the collected list. */
    public static RadioInfo copyRadio(CollectRadioInfo info) {
        RadioInfo radio = sameNamed(info, RadioInfo.class);
        // Drops any localId copied over by name, so the new record does not take the source's
        // value.
        radio.localId = null;
        radio.time = System.currentTimeMillis();
        return radio;
    }

    /** A listened station live show from a live list, of the given type. */
    public static RadioInfo copyRadio(com.calratra.radiopeanut.mvp.modle.info.InteractiveLiveEntity entity, int type) {
        RadioInfo radio = new RadioInfo();
        // The parsed long is narrowed to int, which keeps only its low 32 bits; for example,
        // 4294967297 becomes 1.
        radio.id = (int) parseLong(entity.getContentid());
        radio.name = entity.getTitle();
        radio.img = entity.getThumb();
        radio.views = entity.getViews();
        radio.live_id = entity.getLive_id();
        radio.type = type;
        radio.time = System.currentTimeMillis();
        return radio;
    }

    /** A listened radio station from a card, of the given type. */
    public static RadioInfo copyRadio(BaseContent content, int type) {
        RadioInfo radio = new RadioInfo();
        radio.id = (int) content.id;
        radio.name = content.title;
        radio.img = content.image;
        radio.views = content.views;
        radio.live_id = content.live_id;
        radio.type = type;
        radio.time = System.currentTimeMillis();
        return radio;
    }

    /** A listened station live show from the interaction tab. */
    public static RadioInfo copyRadio(InteractiveLiveEntity entity) {
        // Unlike the other copyRadio overloads, this one leaves type at its default value.
        RadioInfo radio = new RadioInfo();
        radio.id = (int) parseLong(entity.getContentid());
        radio.name = entity.getTitle();
        radio.img = entity.getThumb();
        radio.views = entity.getViews();
        radio.live_id = entity.getLive_id();
        radio.time = System.currentTimeMillis();
        return radio;
    }

    /** A downloaded track as a playable music item. */
    public static Music copyMusic(Progress progress) {
        Music music = new Music();
        music.id = progress.contentId;
        music.contentid = progress.albumId;
        music.title = progress.contentName;
        music.albumName = progress.albumName;
        music.image = progress.image;
        // url and downPath both point at the downloaded file, so the returned item refers to the
        // local copy.
        music.url = progress.filePath;
        music.downPath = progress.filePath;
        music.playtime = progress.playTime;
        music.time = System.currentTimeMillis();
        return music;
    }

    /** Where the user stopped in a replayed show, kept per user. */
    public static BackMusic copyBackMusic(Music music) {
        BackMusic back = new BackMusic();
        // Only the id, the user id and the current time are carried into the record.
        back.id = music.id;
        back.myUserId = music.myUserId;
        back.time = System.currentTimeMillis();
        return back;
    }

    private static long parseLong(String value) {
        try {
            // Trims before parsing, so " 42 " gives 42; null gives 0, and text that is not a
            // number, such as "abc", gives 0 through the catch below.
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
