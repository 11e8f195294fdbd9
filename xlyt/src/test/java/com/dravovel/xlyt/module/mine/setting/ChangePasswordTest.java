package com.dravovel.xlyt.module.mine.setting;

import static com.dravovel.xlyt.module.mine.MineHost.await;
import static com.dravovel.xlyt.module.mine.MineHost.mineTab;
import static com.dravovel.xlyt.module.mine.MineHost.opened;
import static com.dravovel.xlyt.module.mine.MineHost.post;
import static com.dravovel.xlyt.module.mine.MineHost.storedUser;
import static com.dravovel.xlyt.module.mine.MineHost.tap;
import static com.dravovel.xlyt.module.mine.MineHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/** B16 change the password from the settings: a wrong old password is refused; after the change the old one no longer logs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void logOut() throws Exception {
        // the start's auto-login thread checks every 3.5 s; once it has seen the login it ends, and does not log in
        // again with the old password (a refusal would be kept in a static for the next test classes)
        Thread.sleep(3600);
        Constants.isLogin = false;
        Constants.userMode = null;
        Constants.userBean = null;
    }

    @Test
    public void theOldPasswordIsRefusedAfterTheChange() throws Exception {
        storedUser(server, "13600000091", "Pass"); // its password is secret1
        Activity main = mineTab();
        await(() -> Constants.userBean != null);
        tap(main, R.id.iv_setting);
        tap(opened("AppSetActivity"), R.id.app_set_x);
        Activity amend = opened("AmendPassActivity");
        type(amend, R.id.pass_1, "wrong11");
        type(amend, R.id.pass_2, "newpass2");
        type(amend, R.id.pass_3, "newpass2");
        tap(amend, R.id.pass_);
        assertEquals("旧密码不对！", ShadowToast.getTextOfLatestToast());

        type(amend, R.id.pass_1, "secret1");
        tap(amend, R.id.pass_);
        await(amend::isFinishing);
        assertEquals("修改密码成功.", ShadowToast.getTextOfLatestToast());
        assertTrue(post(server, "/appUser/login", "phone=13600000091&password=secret1").contains("\"rt\":0"));
        assertTrue(post(server, "/appUser/login", "phone=13600000091&password=newpass2").contains("\"rt\":1"));
    }
}
