/*
 * Fills the static login state in Constants from canned login and profile JSON, then reads it back
 * through UserInfo's static accessors. The checks cover ids and roles, delete rights, program host
 * and expert checks, and the invite code. They also cover the wallet balance and score, the pay
 * password flag, and level lookup from an unordered level list. Each test clears the state
 * afterwards, and the logged-out case checks that Constants.MAC stands in for the user id.
 */
package com.dravovel.xlyt.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravovel.xlyt.Api.User.UserLevelBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The logged-in user as the login and profile answers leave it in Constants, read through UserInfo. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private static final String LOGIN = "{\"rt\":1,\"con\":[{\"id\":\"u7\",\"nickName\":\"Lin\",\"anchorpersonId\":\"a3\",\"role\":1}]}";
    /**
     * Account type 1 holds a balance of 12.5 and type 2 a balance of 80 with a sum of 250; the
     * tests expect the balance from type 1 and the score and sum score from type 2.
     */
    private static final String PROFILE = "{\"rt\":1,\"object\":{"
            + "\"accountInfo\":[{\"accountType\":1,\"balanceMoney\":12.5,\"sumMoney\":30},{\"accountType\":2,\"balanceMoney\":80,\"sumMoney\":250}],"
            + "\"alipayInfo\":{\"withdrawalPass\":\"e10adc3949ba59abbe56e057f20f883e\"},"
            + "\"baseInfo\":{\"expertId\":\"e9\",\"invitationCode\":\"INV42\"},"
            + "\"adminResource\":{\"programId\":\"p1\",\"videoId\":\"v1\"}}}";
    /**
     * The levels are out of minScore order: a score of 150 is expected to give the 100-point
     * level's icon, and the sum score of 250 the 200-point level's name.
     */
    private static final String LEVELS = "{\"rt\":1,\"con\":[{\"name\":\"L1\",\"icon\":\"i1\",\"minScore\":0},"
            + "{\"name\":\"L3\",\"icon\":\"i3\",\"minScore\":200},{\"name\":\"L2\",\"icon\":\"i2\",\"minScore\":100}]}";

    @After
    public void logOut() {
        Constants.isLogin = false;
        Constants.userMode = null;
        Constants.userBean = null;
    }

    private void logIn() {
        Gson gson = new Gson();
        // as LoginActivity does with the login answer, then MineFragment with the profile
        Constants.userMode = gson.fromJson(LOGIN, LoginBean.class).getCon().get(0);
        Constants.isLogin = true;
        Constants.userBean = gson.fromJson(PROFILE, UserBean.class);
    }

    @Test
    public void keepsTheLoggedInUserAndItsRoles() {
        logIn();
        assertTrue(UserInfo.isLogin());
        assertEquals("u7", UserInfo.getUser().getId());
        assertEquals("a3", UserInfo.getAnchorpersonUserId());
        assertEquals("1", UserInfo.isAnchorPerson());
        assertTrue(UserInfo.canDelete("u7"));
        assertTrue(UserInfo.canDelete("a3"));
        assertFalse(UserInfo.canDelete("someone"));
        assertTrue(UserInfo.isProgramHost("p1"));
        assertFalse(UserInfo.isProgramHost("p2"));
        assertTrue(UserInfo.isExpert());
        assertEquals("INV42", UserInfo.getInviteCode());
    }

    @Test
    public void walletAndLevelComeFromTheProfile() {
        logIn();
        assertEquals(12.5, UserInfo.getBalance(), 0.001);
        // setBalance writes the new value back, as the next read shows: 12.5 less 2.5 is 10.
        UserInfo.setBalance(UserInfo.getBalance() - 2.5);
        assertEquals(10, UserInfo.getBalance(), 0.001);
        assertEquals(80, UserInfo.getScore(), 0.001);
        assertTrue(UserInfo.hasPayPwd());
        UserLevelBean levels = new Gson().fromJson(LEVELS, UserLevelBean.class);
        assertEquals("L3", UserInfo.getUserLevelName(UserInfo.getSumScore(), levels));
        assertEquals("i2", UserInfo.getUserLevelIcon(150, levels));
    }

    @Test
    public void loggedOutUserFallsBackToTheDevice() {
        logIn();
        logOut();
        // Set after logOut, so the fallback id is the one this test chose.
        Constants.MAC = "mac-1";
        assertFalse(UserInfo.isLogin());
        assertEquals("mac-1", UserInfo.getAnchorpersonUserId());
        assertEquals("0", UserInfo.isAnchorPerson());
        assertFalse(UserInfo.canDelete("u7"));
        assertEquals(0, UserInfo.getBalance(), 0.001);
    }
}
