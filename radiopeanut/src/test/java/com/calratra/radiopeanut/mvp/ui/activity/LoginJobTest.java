/*
 * Runs account flows through the login screens against the local server. A new user registers with
 * the captcha and SMS code, logs out, is refused with a wrong password and logs in with the right
 * one, then fails and succeeds at quick SMS login. Screens are chained by reading the next started
 * intent and building that activity with Robolectric. settle runs the main looper while giving
 * background calls real time, imageCode types the server's captcha into its dialog, and
 * LoginManager's singleton state is what each step is judged by.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.manager.LoginManager;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ServerAccess;

/**
 * A18 from the log-in screen: the code/password screen, registering with the SMS code the local
 * server issued, logging out, logging in with the password; a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LoginJobTest extends StartHost {
    @AfterClass
    public static void forgetServer() {
        // The base URL property points this class at its server, so it is cleared to keep later
        // classes in the same JVM from reaching it.
        System.clearProperty("radiopeanut.baseUrl");
    }

    private static void settle() throws InterruptedException {
        // Forty rounds of idling followed by a 25 ms sleep give about one second for responses on
        // other threads to post back and run on the main looper.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The step fails if nothing was started or if the next screen is of another class. setup
        // takes the built activity through create, start and resume, so its views are ready.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull(it);
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        StartHost.type((EditText) a.findViewById(id), text);
    }

    private static void imageCode() throws InterruptedException {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the picture code goes in a row of one-character boxes
        String code = ServerAccess.captcha(server);
        android.view.ViewGroup boxes = dialog.findViewById(R.id.codeTv);
        // Each character goes into its own box, in order; a four-character code fills boxes 0 to
        // 3, so the dialog needs at least as many boxes as the code has characters.
        for (int i = 0; i < code.length(); i++) StartHost.type((EditText) boxes.getChildAt(i), code.substring(i, i + 1));
        tap(dialog.findViewById(R.id.submitTv));
        settle();
    }

    @Test
    public void aNewUserRegistersLogsOutAndLogsInWithThePassword() throws Exception {
        String phone = "13900001234";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        tap(login.findViewById(R.id.msgLogin));
        OldLoginActivity old = next(login, OldLoginActivity.class);
        assertEquals("注册", ((TextView) old.findViewById(R.id.tv_register)).getText().toString());
        tap(old.findViewById(R.id.tv_register));
        RegisterActivity reg = next(old, RegisterActivity.class);

        tap(reg.findViewById(R.id.tv_send));
        // the program's toasts show its own layout (BaseActivity.shortToast)
        assertEquals(reg.getString(R.string.empty_phone),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        type(reg, R.id.tv_phone, phone);
        tap(reg.findViewById(R.id.tv_send));
        settle();
        imageCode();
        String sms = server.lastSms(phone);
        assertNotNull(sms);
        type(reg, R.id.tv_name, "新听众");
        type(reg, R.id.tv_password, "secret1");
        // The confirmation differs from the password by one character, so the register tap must be
        // refused with "两次输入的密码不一致" and no login.
        type(reg, R.id.tv_confirm_password, "secret2");
        type(reg, R.id.tv_confirm_code, sms);
        tap(reg.findViewById(R.id.read_agreement_check));
        // a mistyped confirmation is refused before anything is sent
        tap(reg.findViewById(R.id.tv_register));
        settle();
        assertEquals("两次输入的密码不一致",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertFalse(LoginManager.getInstance().isLoginValid());
        type(reg, R.id.tv_confirm_password, "secret1");
        tap(reg.findViewById(R.id.tv_register));
        settle();
        assertTrue(LoginManager.getInstance().isLoginValid());
        assertEquals("新听众", LoginManager.getInstance().getUser().nickname);

        LoginManager.getInstance().logout();
        assertFalse(LoginManager.getInstance().isLoginValid());

        OldLoginActivity again = Robolectric.buildActivity(OldLoginActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        type(again, R.id.tv_phone, phone);
        // Every attempt asks for a new code, and the newest code the server sent to the phone is
        // read back each time.
        tap(again.findViewById(R.id.tvGetValidCode));
        settle();
        imageCode();
        type(again, R.id.etValidCode, server.lastSms(phone));
        tap(again.findViewById(R.id.read_agreement_check));
        // The SMS code is right but the password is wrong, so the login must stay invalid.
        type(again, R.id.tv_password, "wrong99");
        tap(again.findViewById(R.id.tv_login));
        settle();
        assertFalse(LoginManager.getInstance().isLoginValid());

        // The agreement box is not tapped again because this is the same screen, where the box
        // stays ticked.
        tap(again.findViewById(R.id.tvGetValidCode));
        settle();
        imageCode();
        type(again, R.id.etValidCode, server.lastSms(phone));
        type(again, R.id.tv_password, "secret1");
        tap(again.findViewById(R.id.tv_login));
        settle();
        assertTrue(LoginManager.getInstance().isLoginValid());
        assertEquals(phone, LoginManager.getInstance().getUser().phone);
        // A successful password login must close the screen.
        assertTrue(again.isFinishing());

        // logged out again, the quick log-in by SMS code: a wrong code is refused, the code the server sent lets the user in
        LoginManager.getInstance().logout();
        OldLoginActivity third = Robolectric.buildActivity(OldLoginActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        type(third, R.id.tv_phone, phone);
        tap(third.findViewById(R.id.msgLogin));
        MsgLoginActivity quick = next(third, MsgLoginActivity.class);
        settle();
        // On this screen tv_forget requests the SMS code, which brings up the captcha dialog
        // first.
        tap(quick.findViewById(R.id.tv_forget));
        settle();
        imageCode();
        String sent = server.lastSms(phone);
        // This code always differs from the one sent: it is "000000", or "111111" when "000000" is
        // what the server sent.
        type(quick, R.id.tv_password, sent.equals("000000") ? "111111" : "000000");
        tap(quick.findViewById(R.id.read_agreement_check));
        tap(quick.findViewById(R.id.tv_login));
        settle();
        assertFalse(LoginManager.getInstance().isLoginValid());
        type(quick, R.id.tv_password, sent);
        tap(quick.findViewById(R.id.tv_login));
        settle();
        assertTrue(LoginManager.getInstance().isLoginValid());
        assertTrue(quick.isFinishing());
    }
}
