package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.api.ApiServer;
import stubs.api.ServerAccess;

/** The live-room jobs' part of the host: a user registered on the local server, and asking the server what it holds. */
final class LiveHost {
    private LiveHost() {
    }

    /** A user registered on the server (image code, SMS code), as the server gives it back (with its session). */
    static JSONObject register(ApiServer server, String phone, String nickname) throws Exception {
        JobHost.post(server, "user/sendCodeSms", "phone", phone, "code", ServerAccess.captcha(server));
        return JobHost.post(server, "user/register", "phone", phone, "code", server.lastSms(phone), "pwd", "secret7", "nickname", nickname).getJSONObject("data");
    }

    /** A host's network video show on the server (its live_id); its stream plays that long (Robolectric's player knows a source only when told of it). */
    static String videoShow(ApiServer server, String hostSession, String title, int streamMillis) throws Exception {
        String live = JobHost.post(server, "live-show/createRoom2", "sessionid", hostSession, "title", title, "type", "video").getString("live_id");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/live" + live + ".flv"), new ShadowMediaPlayer.MediaInfo(streamMillis, 0));
        return live;
    }

    /** Taps a row of a list (after the pause the program's fast-tap guard wants); the screen the program asks for. */
    static Intent open(MainActivity main, View row) throws InterruptedException {
        Thread.sleep(1100);
        StartHost.tap(row);
        return StartHost.nextStarted(main, 15_000);
    }

    /**
     * Taps a tab of the 互动 tab's 直播 lists (直播中, 预告, 活动直播, 网红直播) and lets its page slide in: a pager moves on to
     * its page only as it is drawn, and the host draws no frames of its own, so a second of frames is drawn here.
     */
    static void listTab(MainActivity main, String name) throws InterruptedException {
        View root = main.getWindow().getDecorView();
        MediaHost.tap(root, name);
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /** The title of the first room of a kind (model_type) the server lists as live now. */
    static String liveTitle(ApiServer server, int model) throws Exception {
        for (Object o : JobHost.post(server, "live-room/liveIndex", "type", "1", "page", "1").getJSONArray("data")) {
            JSONObject room = (JSONObject) o;
            if (room.getIntValue("model_type") == model) return room.getString("title");
        }
        throw new AssertionError("no live room of type " + model);
    }
}
