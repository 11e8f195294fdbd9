/*
 * Drives a listener's follow flow on Robolectric. The test builds anchor 302's page directly and
 * taps follow, then goes from the Mine tab's follow entry into MyFollowAnchorActivity and back out
 * to the anchor page. MainHost's helpers (storedUser, mine, tap, await, shownRow) supply the user,
 * the main screen, taps and polling. The asserts rely on the listener starting with no follows and
 * the anchor's fan count starting with 0.
 */
package com.dravovel.xlyt.module.anchor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.anchor.bean.AnchorListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A listener follows an anchor from the anchor's page; "my followed anchors" in the Mine tab then lists them. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowAnchorActivityTest extends MainHost {
    @Test
    public void aFollowedAnchorIsListedUnderMyFollows() throws Exception {
        storedUser("13900005001");
        Activity main = mine();

        // the anchor page as the programme page opens it
        AnchorInfoDetailActivity anchor = Robolectric.buildActivity(AnchorInfoDetailActivity.class,
                new Intent().putExtra("anchorId", "302")).setup().get();
        TextView fans = (TextView) anchor.findViewById(R.id.tv_fans_num);
        // Waits for the page's data to load, and the count must start with 0 so that the later '1'
        // shows the follow raised it.
        await(() -> fans.getText().toString().startsWith("0"));
        tap(anchor.findViewById(R.id.follow_img));
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals('1', fans.getText().charAt(0));

        tap(main, R.id.ll_my_flow);
        // The tap only records an Intent in the shadow, so the activity is built by hand from that
        // Intent to keep the app's extras.
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFollowAnchorActivity.class.getName(), mine.getComponent().getClassName());
        MyFollowAnchorActivity follows = Robolectric.buildActivity(MyFollowAnchorActivity.class, mine).setup().get();
        ListView list = (ListView) follows.findViewById(R.id.list_view_anchor);
        // Exactly one row is expected: the anchor just followed.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("302", ((AnchorListBean.AnchorBean) list.getAdapter().getItem(0)).getAnchorpersonId());

        // Tapping the row for 周远 must start the anchor page with the same id, 302, that was
        // followed.
        tap(shownRow(list, "周远"));
        Intent opened = shadowOf(follows).getNextStartedActivity();
        assertEquals("302", opened.getStringExtra("anchorId"));
    }
}
