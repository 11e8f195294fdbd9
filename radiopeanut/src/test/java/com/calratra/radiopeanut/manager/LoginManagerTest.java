/*
 * Robolectric tests of LoginManager and CommonParam together. Logging in with a User parsed by
 * fastjson makes every new CommonParam carry the session. saveLoginInfo writes the user to the
 * login_manager shared preferences, and logout clears both the user and the session. The second
 * test checks that the default listener is stored and handed back as set, and that setting null
 * clears it.
 */
package com.calratra.radiopeanut.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.calratra.radiopeanut.base.BaseApp;

/** The logged-in user, kept across a restart and cleared on logout, and the session every request carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LoginManagerTest {

    @Test
    public void keepsTheLoginAndSendsItsSessionWithEveryRequestUntilLogout() {
        LoginManager manager = LoginManager.getInstance();
        // Expects no login at the start, so a new CommonParam has no sessionid.
        assertFalse(manager.isLoginValid());
        assertFalse(new CommonParam().containsKey("sessionid"));

        // the user/userlogin answer as the login screen receives it
        LoginInfo info = new LoginInfo();
        info.user = JSON.parseObject("{\"userid\":\"12\",\"nickname\":\"Ann\",\"sessionid\":\"tok12\",\"bindphone\":true}", User.class);
        manager.login(info);

        assertTrue(manager.isLoginValid());
        // id is expected to hold the value sent as userid in the JSON.
        assertEquals("12", manager.getUser().id);
        assertEquals("Ann", manager.getUser().nickname);
        CommonParam param = new CommonParam();
        param.put("page", 2);
        param.put("cid", 30L);
        // The session comes from the login, not from anything put into param. Numbers put in are
        // read back as strings.
        assertEquals("tok12", param.get("sessionid"));
        assertEquals("2", param.get("page"));
        assertEquals("30", param.get("cid"));

        // a changed nickname is kept, and a restarted app reads the login back
        User user = manager.getUser();
        user.nickname = "Bea";
        manager.saveLoginInfo(user);
        Context app = RuntimeEnvironment.getApplication();
        // The login is stored as text under login_info, so finding the new nickname in it shows
        // the change was written.
        assertTrue(app.getSharedPreferences("login_manager", Context.MODE_PRIVATE).getString("login_info", "").contains("Bea"));

        manager.logout();
        assertFalse(manager.isLoginValid());
        assertNull(manager.getUser());
        // After logout, new parameter sets no longer get a sessionid.
        assertFalse(new CommonParam().containsKey("sessionid"));
    }

    @Test
    public void aListenerHandedOverByTheLoginScreenIsKeptUntilCleared() {
        // A one-element array lets the anonymous listener set a flag the test can read.
        final boolean[] done = new boolean[1];
        LoginManager.getInstance().setDefaultListener(new LoginManager.DefaultListener() {
            @Override
            public void onSuccess(Context context) {
                done[0] = true;
            }
        });
        LoginManager.getInstance().getDefaultListener().onSuccess(RuntimeEnvironment.getApplication());
        assertTrue(done[0]);
        LoginManager.getInstance().setDefaultListener(null);
        assertNull(LoginManager.getInstance().getDefaultListener());
    }
}
