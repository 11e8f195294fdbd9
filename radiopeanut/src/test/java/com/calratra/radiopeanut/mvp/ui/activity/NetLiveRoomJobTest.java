/*
 * Checks a live network video room's viewer count from both sides. A host account opens a show,
 * and a second account, logged in on the device, opens it from the interactive tab's list; the
 * room's member count must read 1. Leaving by back press goes through a confirm dialog. The
 * server's heartbeat for the show is then polled until its views fall to 0, and the room must be
 * finishing.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job A8: a network video-show room from the 互动 tab's 直播 list. One program start per class: a second one can hang in the radio tab's carousel. */
@RunWith(RobolectricTestRunner.class)
public class NetLiveRoomJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Job A8: a viewer watches another user's network video-show room from the list; leaving it leaves the room's count. */
    @Test
    public void networkRoomCountsItsViewerWhileWatchedAndNotAfterLeaving() throws Exception {
        String host = LiveHost.register(server, "13900008002", "主播乙").getString("sessionid");
        String live = LiveHost.videoShow(server, host, "夜跑直播", 3_600_000);
        MainActivity main = CommunityTest.interactiveTab();
        JobHost.loggedIn(server, "13900008003", "观众丙");
        View root = main.getWindow().getDecorView();
        View row = CommunityTest.rowWith(root, "夜跑直播");
        // The row must carry the 网红 label before it is opened.
        assertTrue(CommunityTest.texts(row).contains("网红"));
        YDZBWatchNetLiveActivity room = StartHost.start(YDZBWatchNetLiveActivity.class, LiveHost.open(main, row));
        TextView members = room.findViewById(R.id.live_members_count);
        StartHost.until(() -> "1".equals(members.getText().toString()), 15_000);
        System.out.println("NETROOM " + CommunityTest.texts(room.getWindow().getDecorView()));

        // leaving asks first; its "退出" button leaves
        room.onBackPressed();
        View leave = CommunityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        StartHost.tap(leave);
        // A request error becomes an AssertionError, so a failed request fails the test instead of
        // being read as a false poll.
        StartHost.until(() -> {
            try {
                return JobHost.post(server, "live-room/heartbeat", "live_id", live).getIntValue("views") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000);
        // Checked only after the server shows the viewer gone.
        assertTrue(room.isFinishing());
    }
}
