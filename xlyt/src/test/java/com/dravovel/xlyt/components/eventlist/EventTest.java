/*
 * Walks a stored user through events from the main screen. The start logs in, the events shortcut
 * opens a list of two, and a row opens its page. The sign-up form refuses an empty name and then
 * accepts one, and the page's button changes its text. The server's own list of the user's events
 * is checked next, then the one entry on the Mine tab. Finally the invite page's code is posted
 * back to the server to confirm that it is accepted. Each screen is started with the host's next()
 * from the one that asked for it.
 */
package com.dravovel.xlyt.components.eventlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.SignupActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.mine.MineInviteActivity;
import com.dravovel.xlyt.module.mine.myevent.MyEventActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Events from the home shortcut: a logged-in user signs up for an open one and finds it in my events; the invite page shows the user's code. */
@RunWith(RobolectricTestRunner.class)
public class EventTest extends MainHost {
    @Test
    public void aUserSignsUpForAnOpenEvent() throws Exception {
        String phone = "13800009012";
        storedUser(phone, "Qin");
        // loggedIn() relies on the phone and password stored on the line before, since the start
        // reads them to log in.
        Activity main = loggedIn();
        tapShortcut(main, "活动");
        Activity events = next(main);
        assertEquals(EventListActivity.class, events.getClass());
        ListView list = events.findViewById(R.id.eventlist_list);
        assertEquals(2, list.getAdapter().getCount());

        tap(shownRow(list, "城市声音征集"));
        Activity page = next(events);
        assertEquals(EventWebActivity.class, page.getClass());
        TextView signUp = page.findViewById(R.id.tv_sign_up);
        assertEquals("我要报名", signUp.getText().toString());

        tap(signUp);
        Activity form = next(page);
        assertEquals(SignupActivity.class, form.getClass());
        // The form comes filled with the logged-in user's phone, so only the name has to be typed.
        assertEquals(phone, ((EditText) form.findViewById(R.id.signup_phone)).getText().toString());
        tap(form, R.id.signup_submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.signup_name, "秦文");
        tap(form, R.id.signup_submit);
        // The submit is answered by the local server; settling gives the answer time to arrive
        // before the toast and the button's new text are read.
        settle(1500);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已报名", signUp.getText().toString());
        assertEquals(true, post("/campaign/user/list", "userId=" + Constants.userMode.getId()).contains("城市声音征集"));

        // the event is in "my events" on the Mine tab
        tap(main, R.id.tab_4);
        settle(1000);
        tap(main, R.id.rl_my_event);
        Activity mine = next(main);
        assertEquals(MyEventActivity.class, mine.getClass());
        ListView my = mine.findViewById(R.id.myevent_list);
        assertEquals(1, my.getAdapter().getCount());
        assertEquals(true, texts(my.getAdapter().getView(0, null, my)).contains("城市声音征集"));

        // the Mine tab's invite page shows the code the server takes from a friend who registers
        tap(main, R.id.invite_layout);
        Activity invite = next(main);
        assertEquals(MineInviteActivity.class, invite.getClass());
        String code = ((TextView) invite.findViewById(R.id.code_txt)).getText().toString();
        assertEquals(false, code.isEmpty());
        // An answer containing rt 1 is taken as the server accepting the code.
        assertEquals(true, post("/appUser/checkInviteCode", "inviteCode=" + code).contains("\"rt\":1"));
    }
}
