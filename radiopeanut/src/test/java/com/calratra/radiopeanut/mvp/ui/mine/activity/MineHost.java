/*
 * Helpers the Mine tests share, all static on a class that cannot be instantiated. settle and
 * settleUntil move the main looper's clock while giving real time to answers from the local
 * server. next, row, rowWith and fragmentView find what a person sees or what the program asked to
 * open. registered, post and field talk to the server directly, logIn goes through the whole
 * on-screen login path, and loggedOut resets the shared login state.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.calratra.radiopeanut.mvp.ui.activity.StartHost.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.JobHost;
import com.calratra.radiopeanut.mvp.ui.activity.ListHost;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.OldLoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.StartHost;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;
import stubs.api.ServerAccess;

/** The host's part for the Mine jobs: the local server, passing time, opening what the program asked for, a user's log-in. */
final class MineHost {
    private MineHost() {
    }

    /** Lets the program's answers arrive while its clock moves on 2 s (a person's pause between taps). */
    static void settle() throws InterruptedException {
        // 40 rounds of 50 ms move the clock 2 s; the 25 ms sleeps give the server's answers about
        // 1 s of real time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    /** Settles until the condition holds, for at least five settles and 30 s: on a busy machine an answer may come after one settle. */
    static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Stops at once when the condition holds, even before any settle; otherwise it goes on
        // until both 30 s have passed and at least 5 settles ran, so five settles are the floor
        // even past the deadline.
        for (long end = System.currentTimeMillis() + 30_000, n = 0; !done.getAsBoolean() && (System.currentTimeMillis() < end || n < 5); n++) {
            settle();
        }
    }

    /** Starts the activity the program asked for last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes the next intent from the activity's shadow; a second call sees a later
        // one, or null.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull("the program opened nothing", it);
        assertEquals(type.getName(), it.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so its views are
        // ready to tap.
        return Robolectric.buildActivity(type, it).setup().get();
    }

    /** The texts a person sees under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        StartHost.visibleTexts(view, out);
        return out;
    }

    static void type(Activity a, int id, String text) {
        StartHost.type((EditText) a.findViewById(id), text);
    }

    /** A tab of the screen's tab strip tapped: the pager scrolls to its page. */
    static void tab(Activity screen, String title) throws InterruptedException {
        com.calratra.radiopeanut.mvp.ui.activity.MediaHost.tap(screen.findViewById(R.id.magic_indicator), title);
    }

    /** The view of a list row, as a person sees it (the list scrolled to it in its window). */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Scrolls first so the row is laid out and bound; a row off screen has no view holder to
        // find.
        list.scrollToPosition(position);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = ListHost.laidOut(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The texts of all rows of a list. */
    static List<String> listTexts(androidx.recyclerview.widget.RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Rows are scrolled into view one by one, so the texts come in row order and the list ends
        // scrolled to its last row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.addAll(texts(row(list, i)));
        return out;
    }

    /** The view of the screen's (or its fragments' own) fragment of this type that the test picks. */
    static View fragmentView(androidx.fragment.app.FragmentManager fm, java.util.function.Predicate<androidx.fragment.app.Fragment> which) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (which.test(f)) return f.getView();
            // A fragment with no host is not attached, so its child manager is skipped. The search
            // is depth first and returns the first match, whose view may still be null.
            View inner = f.getHost() == null ? null : fragmentView(f.getChildFragmentManager(), which);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The row of a list that shows this text. */
    static View rowWith(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The first row from the top holding this exact text wins; every row before it is
            // scrolled through on the way.
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A field of the JSON the server answered ("data.id", "data.0.id"...). */
    static String field(String json, String path) {
        com.google.gson.JsonElement e = new com.google.gson.JsonParser().parse(json);
        // Each dotted part indexes an array by number or an object by key: data.0.id takes member
        // data, its first element, then that element's id. A missing key yields null, and the next
        // step fails.
        for (String p : path.split("\\.")) e = e.isJsonArray() ? e.getAsJsonArray().get(Integer.parseInt(p)) : e.getAsJsonObject().get(p);
        return e.getAsString();
    }

    /** The session the program holds for its user. */
    static String session() {
        return LoginManager.getInstance().getUserSession();
    }

    /** A user who registered before (the test's own calls to the server, as from another phone). */
    static void registered(ApiServer server, String phone, String pwd, String nickname) throws Exception {
        // The captcha is read straight from the server to send the SMS code, and the server's last
        // SMS to this phone completes the registration.
        post(server, "user/sendCodeSms", "phone", phone, "code", ServerAccess.captcha(server));
        post(server, "user/register", "phone", phone, "code", server.lastSms(phone), "pwd", pwd, "nickname", nickname);
    }

    static String post(ApiServer server, String path, String... kv) throws Exception {
        // Returns the server's answer as JSON text, the form field reads.
        return JobHost.post(server, path, kv).toJSONString();
    }

    /** Opens the Mine screen logged out; the user taps "please log in" and logs in with the password (and the SMS code). */
    static MineActivity logIn(ApiServer server, String phone, String pwd) throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        settle();
        tap(mine.findViewById(R.id.please_login));
        // Login goes through two screens: the login choice screen, then the phone and password
        // screen reached by msgLogin.
        LoginActivity login = next(mine, LoginActivity.class);
        tap(login.findViewById(R.id.msgLogin));
        OldLoginActivity old = next(login, OldLoginActivity.class);
        type(old, R.id.tv_phone, phone);
        tap(old.findViewById(R.id.tvGetValidCode));
        settle();
        // The code button's captcha dialog is the latest dialog once the settle has run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = ServerAccess.captcha(server);
        ViewGroup boxes = dialog.findViewById(R.id.codeTv);
        // The dialog's code box is a row of single-character fields, so the captcha is typed one
        // character into each child in order.
        for (int i = 0; i < code.length(); i++) StartHost.type((EditText) boxes.getChildAt(i), code.substring(i, i + 1));
        tap(dialog.findViewById(R.id.submitTv));
        settle();
        // The SMS code exists only after the captcha was accepted and the server sent it.
        type(old, R.id.etValidCode, server.lastSms(phone));
        tap(old.findViewById(R.id.read_agreement_check));
        type(old, R.id.tv_password, pwd);
        tap(old.findViewById(R.id.tv_login));
        settle();
        // The program now holds the user of this phone, read from its login manager.
        assertEquals(phone, LoginManager.getInstance().getUser().phone);
        return mine;
    }

    /** Nobody is logged in (the login state is a process static that outlives a test). */
    static void loggedOut() {
        // Logs out only when a login is valid, so it also works when nobody is logged in.
        if (LoginManager.getInstance().isLoginValid()) LoginManager.getInstance().logout();
    }
}
