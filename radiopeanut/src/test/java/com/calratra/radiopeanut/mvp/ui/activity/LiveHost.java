package com.calratra.radiopeanut.mvp.ui.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;
import stubs.api.ServerAccess;

/** The live-room jobs' part of the host: a user registered on the local server, and asking the server what it holds. */
final class LiveHost {
    private LiveHost() {
    }

    static JSONObject post(ApiServer server, String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.url() + "/appapi/" + path).post(body.build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** A user registered on the server (image code, SMS code), as the server gives it back (with its session). */
    static JSONObject register(ApiServer server, String phone, String nickname) throws Exception {
        post(server, "user/sendCodeSms", "phone", phone, "code", ServerAccess.captcha(server));
        return post(server, "user/register", "phone", phone, "code", server.lastSms(phone), "pwd", "secret7", "nickname", nickname).getJSONObject("data");
    }

    /** A registered user logged in as the login screen leaves it; gives the session. */
    static String loggedIn(ApiServer server, String phone, String nickname) throws Exception {
        LoginInfo info = new LoginInfo();
        info.user = JSON.parseObject(register(server, phone, nickname).toJSONString(), User.class);
        LoginManager.getInstance().login(info);
        return info.user.sessionid;
    }

    /** The text of the program's latest toast (its own layout, BaseActivity.shortToast). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** The title of the first room of a kind (model_type) the server lists as live now. */
    static String liveTitle(ApiServer server, int model) throws Exception {
        for (Object o : post(server, "live-room/liveIndex", "type", "1", "page", "1").getJSONArray("data")) {
            JSONObject room = (JSONObject) o;
            if (room.getIntValue("model_type") == model) return room.getString("title");
        }
        throw new AssertionError("no live room of type " + model);
    }
}
