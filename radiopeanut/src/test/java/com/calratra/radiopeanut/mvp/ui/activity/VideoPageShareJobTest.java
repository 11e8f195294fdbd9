/*
 * Opens the short-video page the way a tapped push does, then tries the actions of its share
 * sheet. A JPush notification-opened broadcast makes the program ask for MainActivity; the test
 * hands that intent to the paused main screen and resumes it, and the main screen then asks for
 * VideoPageDetailActivity. openShareSheet is called afresh before each action, and the login state
 * decides what the like action does: logged out it opens the login screen, logged in the server
 * records the like.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoPageDetailActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A10: a short-video push opens the short-video page (VideoPageDetailActivity); its share sheet's actions. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageShareJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /**
     * Returns the sheet's copy-link view, so a caller can tap it directly or use it to check that
     * the sheet is shown.
     */
    private static View openShareSheet(View root) throws InterruptedException {
        // the video's page once it has slid into the window (its list of videos comes from the server): an answer that
        // comes after the pager's first layout slides it in from page 0, which only the frames a device draws move on
        View share = StartHost.until(() -> {
            // Draws frames on every poll, so the pager's slide to the video's page keeps moving.
            StartHost.frames(root);
            View page = ShortVideoJobTest.page(root, "直播间幕后");
            View button = page == null ? null : page.findViewById(R.id.shareImg);
            // The share button counts only once part of it is on screen, so the tap lands on the
            // page that slid in and not on one still off screen.
            return button != null && button.getGlobalVisibleRect(new android.graphics.Rect()) ? button : null;
        }, 10_000);
        tap(share);
        return JobHost.shown(R.id.copy_video_link);
    }

    @Test
    public void aPushedShortVideoOpensItsPageWhoseShareSheetFindsNoWeChatCopiesTheLinkAndLikesIt() throws Exception {
        // The login state is held by a process-wide manager, so it is cleared first; the like
        // action is tried logged out before logged in.
        LoginManager.getInstance().logout();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = StartHost.mainScreen();
        StartHost.until(() -> main.findViewById(R.id.view_main1), 10_000);

        // the user leaves the program and taps a push about a short video: the running main screen is brought back with it
        // (as Android brings a single-task screen back) and opens the video's page
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The main screen is paused first, as it is once the user has left the program.
        host.callActivityOnPause(main);
        // The push's extra is the JSON the program reads: type 18 with id 601 names the short
        // video.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":18,\"id\":601,\"title\":\"直播间幕后\"}"));
        Intent push = StartHost.until(() -> shadowOf(app).getNextStartedActivity(), 10_000);
        assertEquals(MainActivity.class.getName(), push.getComponent().getClassName());
        // onNewIntent is delivered before onResume, the order Android uses when it brings a screen
        // back with a new intent.
        host.callActivityOnNewIntent(main, push);
        host.callActivityOnResume(main);
        VideoPageDetailActivity detail = StartHost.start(VideoPageDetailActivity.class, StartHost.nextStarted(main, 10_000));
        View root = detail.getWindow().getDecorView();
        StartHost.until(() -> ShortVideoJobTest.page(root, "直播间幕后"), 10_000);

        // WeChat is not installed: said so, and the sheet closes
        openShareSheet(root);
        tap(JobHost.shown(R.id.share_to_wechat));
        assertEquals("您还未安装微信", JobHost.toast());
        // No copy-link view is shown any more, so the sheet closed after the WeChat tap.
        assertNull(JobHost.shown(R.id.copy_video_link));

        // copy link: the video's share link with the share marks, in the clipboard
        tap(openShareSheet(root));
        assertEquals("复制成功", JobHost.toast());
        ClipboardManager clips = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clips.getPrimaryClip().getItemAt(0).getText().toString();
        // The link starts with the page for short video 601, and utm_term repeats the same id;
        // startsWith lets further parameters follow.
        assertTrue(copied, copied.startsWith(server.url() + "/page/shortvideo601?utm_source=hsapp&utm_campaign=video&utm_medium=link&utm_term=601"));

        // like: logged out, the login screen is asked for; logged in, the server keeps the like and the page counts it
        openShareSheet(root);
        tap(JobHost.shown(R.id.add_like));
        // Logged out, the like tap asks for the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        User me = JobHost.loggedIn(server, "13900010031", "Lu");
        openShareSheet(root);
        tap(JobHost.shown(R.id.add_like));
        // The count is read from the same titled page and has to reach 1.
        StartHost.until(() -> "1".equals(ShortVideoJobTest.likes(ShortVideoJobTest.page(root, "直播间幕后"))), 10_000);
        // The server's own getData answer, asked for as the logged-in session with cid 601, marks
        // its second entry as liked.
        assertTrue(JobHost.post(server, "short-videos/getData", "sessionid", me.sessionid, "cid", "601").getJSONArray("data")
                .getJSONObject(1).getBooleanValue("is_love"));
    }
}
