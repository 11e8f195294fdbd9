/*
 * Registers a user through the test host, then checks UserApi end to end. A wrong password must
 * end in an error, and the right one returns the user as the first entry of the login bean. That
 * user's id then fetches a profile with the same nickname and a non-null accid under getNimInfo.
 */
package com.dravovel.xlyt.Api.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering, logging in and keeping favourites through program B's Api classes against the local API server. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest extends MainHost {

    @Test
    public void registeredUserLogsInAndReadsTheProfile() throws Exception {
        String phone = "13900001111";
        apiUser(phone, "secret1");
        UserApi api = new UserApi();

        Answer<LoginBean> wrong = new Answer<>();
        api.login(RuntimeEnvironment.getApplication(), phone, "nope", wrong);
        assertEquals("error", wrong.outcome());

        Answer<LoginBean> login = new Answer<>();
        api.login(RuntimeEnvironment.getApplication(), phone, "secret1", login);
        // The profile request uses the id taken from the login answer, so it depends on that login
        // having succeeded.
        UserMode user = login.bean().getCon().get(0);
        assertEquals("Lin", user.getNickName());
        assertEquals(phone, user.getPhone());

        Answer<UserBean> profile = new Answer<>();
        api.getUserInfo(RuntimeEnvironment.getApplication(), user.getId(), profile);
        assertEquals("Lin", profile.bean().getCon().getBaseInfo().getNickName());
        assertNotNull(profile.bean().getCon().getNimInfo().getAccid());
    }
}
