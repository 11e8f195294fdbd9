/*
 * Drives the citizen-report flow through the app's screens under Robolectric, using the host's
 * helpers to store a user, log in, tap, type and wait. The first test sends one report and follows
 * it into the shared list, the user's own list and the detail page. The second test stops the
 * server so the check before a report fails, then checks that the report buttons work again.
 */
package com.dravovel.xlyt.components.brokenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Citizen reports from the home shortcut: a logged-in user sends one, and it comes back in the lists and its page. */
@RunWith(RobolectricTestRunner.class)
public class BrokeNewsTest extends MainHost {
    /**
     * Builds row i afresh (null convertView) and joins its texts with "|", so a title "人民路积水"
     * followed by its content gives "人民路积水|桥下积水很深，车辆请绕行。|…", which a prefix check can test in
     * order.
     */
    private static String row(ListView list, int i) {
        return String.join("|", texts(list.getAdapter().getView(i, null, list)));
    }

    @Test
    public void aSentReportComesBackInTheListsAndItsPage() throws Exception {
        String phone = "13800005678";
        storedUser(phone, "Wen");
        Activity main = loggedIn();
        tapShortcut(main, "突发现场");
        Activity list = next(main);
        assertEquals(BrokeNewsListActivity.class, list.getClass());
        ListView all = list.findViewById(R.id.list_view);
        // The shared list starts empty for this user, so a count of 1 later can only be the report
        // sent here.
        assertEquals(0, all.getAdapter().getCount());

        tap(list, R.id.iv_broke);
        // The button runs a network check before opening the form, so the test lets it finish
        // before next() looks for the new screen.
        settle(1000);
        Activity form = next(list);
        assertEquals(CreateBrokeNewsActivity.class, form.getClass());
        type(form, R.id.et_content, "桥下积水很深，车辆请绕行。");
        // Sending with only the content filled must be refused with the empty-title toast before
        // the title is typed.
        tap(form, R.id.right_txt);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_title, "人民路积水");
        tap(form, R.id.right_txt);
        settle(1500);
        assertTrue(form.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The adapter read before the form opened now counts 1, so the list refreshed itself when
        // the form closed.
        assertEquals(1, all.getAdapter().getCount());
        assertTrue(row(all, 0), row(all, 0).startsWith("人民路积水|桥下积水很深，车辆请绕行。|"));
        // The row names the sender by the nickname given to storedUser.
        assertTrue(row(all, 0).contains("来自：Wen"));

        tap(list, R.id.right_txt);
        Activity mine = next(list);
        assertEquals(MyBrokeNewsListActivity.class, mine.getClass());
        ListView my = mine.findViewById(R.id.list_view);
        assertEquals(1, my.getAdapter().getCount());
        tap(shownRow(my, "人民路积水"));
        Activity page = next(mine);
        assertEquals(BrokeNewsDetailActivity.class, page.getClass());
        assertEquals("人民路积水", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("桥下积水很深，车辆请绕行。", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The check before a report fails with the network down: each list's report button takes a tap again, which works once it is back. */
    @Test
    public void aFailedCheckLeavesTheReportButtonsToTapAgain() throws Exception {
        storedUser("13800005679", "Wen");
        Activity main = loggedIn();
        tapShortcut(main, "突发现场");
        Activity list = next(main);
        // Stopped only after the list is open, so only the report button's check meets the
        // failure.
        server.stop();
        View report = list.findViewById(R.id.iv_broke);
        tap(report);
        // Waits until the failed check leaves the button clickable again.
        await(report::isClickable);
        tap(list, R.id.right_txt);
        Activity mine = next(list);
        View mineReport = mine.findViewById(R.id.iv_broke);
        tap(mineReport);
        await(mineReport::isClickable);

        restart();
        // With the server restarted, the same button on the user's own list now opens the form.
        tap(mineReport);
        settle(1000);
        assertEquals(CreateBrokeNewsActivity.class, next(mine).getClass());
    }
}
