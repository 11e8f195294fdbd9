package com.calratra.radiopeanut.mvp.ui.activity;

import com.alibaba.fastjson.JSONObject;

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

    /** The title of the first room of a kind (model_type) the server lists as live now. */
    static String liveTitle(ApiServer server, int model) throws Exception {
        for (Object o : JobHost.post(server, "live-room/liveIndex", "type", "1", "page", "1").getJSONArray("data")) {
            JSONObject room = (JSONObject) o;
            if (room.getIntValue("model_type") == model) return room.getString("title");
        }
        throw new AssertionError("no live room of type " + model);
    }
}
