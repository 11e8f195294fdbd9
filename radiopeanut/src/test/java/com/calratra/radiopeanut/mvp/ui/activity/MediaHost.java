package com.calratra.radiopeanut.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.player.MusicPlayerService;
import com.calratra.radiopeanut.util.SPUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;
import stubs.api.ServerAccess;

/**
 * The host's part for the media jobs: the program's music service running as Android runs it, and a guest's start
 * on the launcher screen. The media screens are opened from there by the program's own content routing
 * (CardManager, as the splash does for a link): a second main screen in one JVM can hang in the radio carousel.
 */
final class MediaHost {
    private MediaHost() {
    }

    /** Android runs the program's music service when a screen binds to it. */
    static void musicService() {
        Application app = RuntimeEnvironment.getApplication();
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), service.onBind(new Intent()));
    }

    /** The launcher screen, started by the launcher for a guest (consent given, no one logged in). */
    static SplanActivity splash() {
        LoginManager.getInstance().logout();
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putBoolean("has_show_permission_dialog", true).commit();
        SPUtils.putAnyCommit("foshan_pref_shenmegui_permission_grand", true);
        musicService();
        return Robolectric.buildActivity(SplanActivity.class, StartHost.launcherIntent()).setup().get();
    }

    /** A user registered on the server (image code, SMS code), logged in as the login screen leaves it. */
    static void loggedIn(ApiServer server, String phone, String nickname) throws Exception {
        post(server, "user/sendCodeSms", "phone", phone, "code", ServerAccess.captcha(server));
        JSONObject reg = post(server, "user/register", "phone", phone, "code", server.lastSms(phone), "pwd", "secret7", "nickname", nickname);
        LoginInfo info = new LoginInfo();
        info.user = JSON.parseObject(reg.getJSONObject("data").toJSONString(), User.class);
        LoginManager.getInstance().login(info);
    }

    private static JSONObject post(ApiServer server, String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.url() + "/appapi/" + path).post(body.build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** Starts the screen of this type the program asked for (other screens it asked for on the way are left). */
    static <A extends Activity> A open(Activity from, Class<A> type) throws InterruptedException {
        Intent next;
        do {
            next = StartHost.nextStarted(from, 5_000);
        } while (!type.getName().equals(next.getComponent().getClassName()));
        return StartHost.start(type, next);
    }

    /** A finger on the text: clicks the nearest clickable view that holds it. */
    static void tap(View root, String text) throws InterruptedException {
        View v = StartHost.until(() -> CommunityTest.withText(root, text), 15_000);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
