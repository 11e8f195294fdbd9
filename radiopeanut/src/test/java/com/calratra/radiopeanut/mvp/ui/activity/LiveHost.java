/*
 * Sets up live-room scenarios on the local ApiServer through JobHost.post. It registers users
 * through the captcha-then-SMS flow, creates a video room and tells Robolectric's media player
 * about its stream, and looks up a live room's title. It also opens a list row after the pause the
 * program's tap guard needs.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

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
        // The SMS request needs the server's current captcha, and register then reads back the
        // code the server recorded for that phone, so sendCodeSms must come first.
        JobHost.post(server, "user/sendCodeSms", "phone", phone, "code", ServerAccess.captcha(server));
        return JobHost.post(server, "user/register", "phone", phone, "code", server.lastSms(phone), "pwd", "secret7", "nickname", nickname).getJSONObject("data");
    }

    /** A host's network video show on the server (its live_id); its stream plays that long (Robolectric's player knows a source only when told of it). */
    static String videoShow(ApiServer server, String hostSession, String title, int streamMillis) throws Exception {
        String live = JobHost.post(server, "live-show/createRoom2", "sessionid", hostSession, "title", title, "type", "video").getString("live_id");
        // The stream URL is built from the server URL and the live id. Registering it with
        // ShadowMediaPlayer gives that source a duration of streamMillis, so the player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/live" + live + ".flv"), new ShadowMediaPlayer.MediaInfo(streamMillis, 0));
        return live;
    }

    /** Taps a row of a list (after the pause the program's fast-tap guard wants); the screen the program asks for. */
    static Intent open(MainActivity main, View row) throws InterruptedException {
        // Waiting more than a second keeps the tap from being dropped as a repeat of an earlier
        // tap.
        Thread.sleep(1100);
        StartHost.tap(row);
        return StartHost.nextStarted(main, 15_000);
    }


    /** The title of the first room of a kind (model_type) the server lists as live now. */
    static String liveTitle(ApiServer server, int model) throws Exception {
        // Only page 1 of the live index is searched, and the first room whose model_type matches
        // wins. No match ends in an AssertionError.
        for (Object o : JobHost.post(server, "live-room/liveIndex", "type", "1", "page", "1").getJSONArray("data")) {
            JSONObject room = (JSONObject) o;
            if (room.getIntValue("model_type") == model) return room.getString("title");
        }
        throw new AssertionError("no live room of type " + model);
    }
}
