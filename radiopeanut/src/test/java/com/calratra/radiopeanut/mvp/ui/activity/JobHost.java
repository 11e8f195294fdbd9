/*
 * Helpers the job tests call alongside StartHost. post acts as a second client that sends forms to
 * the server's appapi paths, and loggedIn registers a user through the server's own code checks
 * before handing them to LoginManager. The toast readers look in the program's own toast layout
 * before falling back to plain text. shown and fragmentView find views across windows and
 * fragments for the tests to tap, and pause moves both clocks on between taps.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;
import stubs.api.ServerAccess;

/** The community job tests' part beside StartHost: another client of the server, the user's login, toasts, windows. */
public final class JobHost {
    private JobHost() {
    }

    /**
     * A user's pause between two taps: the program's clock and the wall clock move on (its fast-tap guards read both;
     * ButterKnife's click guard opens again once the main thread's next frame has run).
     */
    static void pause() throws InterruptedException {
        // Sleeping moves the wall clock; idling the main looper for a second moves the program's
        // clock and runs any tasks posted within that time.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    /** A call another client (or the user elsewhere) makes to the server. */
    public static JSONObject post(ApiServer server, String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // kv alternates keys and values: ("a", "1", "b", "2") sends a=1 and b=2, so an even count
        // is required.
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.url() + "/appapi/" + path).post(body.build()).build();
        // A new client per call; the answer body must be one JSON object.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** A user registered on the server (image code, SMS code), logged in as the login screen leaves it. */
    static User loggedIn(ApiServer server, String phone, String nickname) throws Exception {
        // The SMS code needs the image code first; register then takes the code the server last
        // sent to that phone.
        post(server, "user/sendCodeSms", "phone", phone, "code", ServerAccess.captcha(server));
        JSONObject reg = post(server, "user/register", "phone", phone, "code", server.lastSms(phone), "pwd", "secret7", "nickname", nickname);
        // Logs out first so an earlier test's user does not stay signed in underneath the new
        // login.
        LoginManager.getInstance().logout(); // the user an earlier test left logged in, and the live service with them
        LoginInfo info = new LoginInfo();
        // The register answer's data becomes the User that is logged in and returned; the tests
        // read its sessionid.
        info.user = JSON.parseObject(reg.getJSONObject("data").toJSONString(), User.class);
        LoginManager.getInstance().login(info);
        return info.user;
    }

    /** The latest toast's text: the program's own toast layout (BaseActivity.shortToast) or a plain toast. */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // A toast built on the program's layout keeps its text in R.id.text; any other toast falls
        // back to the shadow's plain text.
        View own = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.text);
        return own instanceof TextView ? ((TextView) own).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The view of the screen's fragment of that type, among its fragments and theirs. */
    static View fragmentView(FragmentManager fm, Class<?> type) {
        // Depth-first: returns the first fragment of the type that has a view, and looks into a
        // fragment's children only while it is added.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
            View v = f.isAdded() ? fragmentView(f.getChildFragmentManager(), type) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** Whether a toast with that text was shown (answers of other screens' calls may toast after it). */
    static boolean toasted(String text) {
        // Looks through every toast shown, not just the latest, because later toasts may have come
        // after the one wanted.
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            View own = t.getView() == null ? null : t.getView().findViewById(R.id.text);
            if (own instanceof TextView && text.contentEquals(((TextView) own).getText())) return true;
        }
        return ShadowToast.showedToast(text);
    }

    /** Roots of all windows: activities, dialogs and popups. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            // Reads WindowManagerGlobal's mViews by reflection and copies the list, so windows
            // added or removed afterwards do not change the list being walked.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object g = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = global.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(g));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A shown view of that id in any window (the newest first). */
    static View shown(int id) {
        List<View> all = windows();
        // Walks from the end of the list, so the most recently added window wins when several
        // contain the id.
        for (int i = all.size() - 1; i >= 0; i--) {
            View v = all.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }
}
