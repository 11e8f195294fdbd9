/*
 * Checks that a seeded scheduled show appears in the preview list with its start time. It opens
 * the show's preview screen and checks the title, notice, host name and day/hour countdown.
 * Following the host must hide the follow button, show a toast and raise the host's fan count on
 * the server.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPreviewActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A8: a scheduled network show from the 互动 tab's 预告 list. One program start per class. */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Job A8: a show scheduled two days ahead (seed) opens its preview with the countdown to its start; its host can be followed there. */
    @Test
    public void scheduledShowOpensItsPreviewWithTheCountdownAndFollowsItsHost() throws Exception {
        // The start is fixed before anything else, two days ahead at 20:00, so the row text and
        // the countdown are both compared with the same moment.
        LocalDateTime start = LocalDate.now().plusDays(2).atTime(LocalTime.of(20, 0));
        MainActivity main = CommunityTest.interactiveTab();
        JobHost.loggedIn(server, "13900008021", "观众辛");
        View root = main.getWindow().getDecorView();
        MediaHost.tap(main.getWindow().getDecorView(), "预告");
        View row = CommunityTest.rowWith(root, "周远的周末自驾路线");
        // The row must hold the start as "MM-dd HH:mm" followed by " 开播". If it does not, the
        // failure message lists the row's texts.
        assertTrue(CommunityTest.texts(row).toString(), CommunityTest.texts(row).contains(start.format(DateTimeFormatter.ofPattern("MM-dd HH:mm")) + " 开播"));
        Intent open = LiveHost.open(main, row);
        YDZBPreviewActivity preview = StartHost.start(YDZBPreviewActivity.class, open);
        assertEquals("周远的周末自驾路线", ((TextView) preview.findViewById(R.id.center_text)).getText().toString());
        assertEquals("公告：带你规划周末自驾出行路线", ((TextView) preview.findViewById(R.id.bottom_text)).getText().toString());
        assertEquals("周远", ((TextView) preview.findViewById(R.id.live_host_name)).getText().toString());
        // the countdown to the start: whole days, then hours
        StartHost.until(() -> ((TextView) preview.findViewById(R.id.preview_time_day)).getText().length() > 0, 5_000);
        // The countdown is measured once the screen has filled it. At 10:00 today, for example, 2
        // days 10 hours are left, so the day field is "02" and the hour field is "10".
        Duration left = Duration.between(LocalDateTime.now(), start);
        // The day field is always "0" plus the day count, so with two days ahead it reads "01" or
        // "02".
        assertEquals("0" + left.toDays(), ((TextView) preview.findViewById(R.id.preview_time_day)).getText().toString());
        long hours = left.toHours() % 24;
        // Hours below ten are zero-padded, except that 0 shows as a single "0": 3 hours gives "03"
        // and 14 gives "14".
        assertEquals(hours == 0 ? "0" : hours < 10 ? "0" + hours : String.valueOf(hours), ((TextView) preview.findViewById(R.id.preview_time_hour)).getText().toString());

        JobHost.pause();
        StartHost.tap(preview.findViewById(R.id.follow_host));
        StartHost.until(() -> preview.findViewById(R.id.follow_host).getVisibility() == View.GONE, 10_000);
        assertEquals("关注成功", JobHost.toast());
        // The server's record for uid 302 must now count one fan, which shows that the follow
        // reached the server and not only the screen.
        assertEquals("1", JobHost.post(server, "user/others", "uid", "302").getString("fans"));
    }
}
