/*
 * Logs a user in through UserApi before each test, storing the answer where the screens read the
 * logged-in user. It then drives MyMsgEditActivity. An empty nickname is refused, and the city
 * comes back from ChooseCityActivity as an activity result. A save updates both Constants.userMode
 * and the profile the server returns. The city page is built by hand from the intent the edit page
 * asked a result with, and its result is handed back through the edit page's shadow.
 */
package com.dravovel.xlyt.module.mine.mymsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile: the names and the city picked in ChooseCityActivity reach the server and the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyMsgEditActivityTest extends MainHost {

    private static final String PHONE = "13900003333";
    /**
     * The application context used for the intents and the UserApi calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        apiUser(PHONE, "secret1");
        // The login's answer is collected in an Answer, and the first entry of its con list
        // becomes the logged-in user.
        Answer<LoginBean> login = new Answer<>();
        new UserApi().login(context, PHONE, "secret1", login);
        // as LoginActivity keeps the answer
        Constants.userMode = login.bean().getCon().get(0);
        // Both statics are set, the user and the flag, before any screen is built.
        Constants.isLogin = true;
    }

    @Test
    public void namesAndCityAreSaved() throws Exception {
        // The nick and sex extras fill the form, so the nickname field starts as "Lin".
        Intent start = new Intent(context, MyMsgEditActivity.class).putExtra("nick", "Lin").putExtra("sex", "1");
        Activity edit = Robolectric.buildActivity(MyMsgEditActivity.class, start).setup().get();
        EditText nick = (EditText) edit.findViewById(R.id.msg_e_name1);
        assertEquals("Lin", nick.getText().toString());
        type(nick, "  ");
        tap(edit, R.id.msg_commit);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the page open.
        assertFalse(edit.isFinishing());

        tap(edit, R.id.msg_e_addr);
        // Tapping the address asks ChooseCityActivity for a result; the request is read from the
        // edit page's shadow.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ChooseCityActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity choose = Robolectric.buildActivity(ChooseCityActivity.class, asked.intent).setup().get();
        ListView cities = (ListView) choose.findViewById(R.id.city_list);
        // Picks the city at position 1 by its shown text; the city page finishes on that tap.
        tap(shownRow(cities, (String) cities.getItemAtPosition(1)));
        assertTrue(choose.isFinishing());
        // Hands the city page's result code and intent back to the edit page, as the system would
        // on return.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        String city = ((TextView) edit.findViewById(R.id.msg_e_addr)).getText().toString();
        // The address field now shows the city picked.
        assertEquals(cities.getItemAtPosition(1), city);

        type(nick, "Lan");
        // Two fields: msg_e_name1 holds the nickname and msg_e_name the name.
        type(edit, R.id.msg_e_name, "Lan Xiao");
        tap(edit, R.id.msg_commit);
        await(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("Lan", Constants.userMode.getNickName());
        assertEquals("Lan Xiao", Constants.userMode.getName());
        // The nickname, the name and the city all reach the logged-in user after the success
        // toast.
        assertEquals(city, Constants.userMode.getAddress());

        Answer<UserBean> profile = new Answer<>();
        // Reads the profile back from the server to check that the nickname was stored there, not
        // only kept locally.
        new UserApi().getUserInfo(context, Constants.userMode.getId(), profile);
        assertEquals("Lan", profile.bean().getCon().getBaseInfo().getNickName());
    }
}
