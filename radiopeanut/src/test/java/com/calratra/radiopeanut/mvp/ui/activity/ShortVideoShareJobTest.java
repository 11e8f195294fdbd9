/*
 * Follows a logged-in user on the 推荐 player feed through the comment sheet, a follow, each action
 * of the share sheet, the 订阅 tab and blocking an author. The share sheet opens only after the
 * video's share status has arrived, so openShareSheet keeps tapping the share button until the
 * sheet's copy-link entry is shown. Every action closes the sheet, so each one reopens it. Page
 * lookups reuse ShortVideoJobTest.page, and some state, such as a second account, its video and a
 * follow, is set up directly on the server before the screens are checked. Favourites and the
 * downloaded file are checked against the server as well as on screen.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoRecordActivity;
import com.calratra.radiopeanut.mvp.ui.video.fragment.ShortVideoFragment;
import com.calratra.radiopeanut.mvp.ui.video.fragment.ShortVideoPlayFragment;
import com.calratra.radiopeanut.mvp.ui.video.fragment.SubscribeVideoFragment;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ServerAccess;

/** Program A's short-video player for a logged-in user: comments, follow, the share sheet's actions, the 订阅 tab. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoShareJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Taps the page's share button until the sheet opens (it opens once the video's share status has come). */
    private static void openShareSheet(View root, String title) throws InterruptedException {
        // The supplier taps only while the sheet is absent and returns the sheet's entry once it
        // is shown, which ends the wait; each retry comes after until has run 500 ms of the
        // looper.
        StartHost.until(() -> {
            if (JobHost.shown(R.id.copy_video_link) == null) tap(ShortVideoJobTest.page(root, title).findViewById(R.id.shareImg));
            return JobHost.shown(R.id.copy_video_link);
        }, 10_000);
    }

    @Test
    public void aUserCommentsFollowsAndSharesFromThePlayerSeesWhomTheyFollowAndBlocksAnAuthor() throws Exception {
        // Logged in before the main screen starts, so the feed loads as this user from its first
        // request.
        User me = JobHost.loggedIn(server, "13900010021", "Kan");
        MainActivity main = ShortVideoJobTest.shortVideoTab();
        View root = main.getWindow().getDecorView();
        View video = StartHost.until(() -> ShortVideoJobTest.page(root, "直播间幕后"), 10_000);

        // the comment sheet: an empty comment is refused, a posted one comes back in the list and the page's count
        tap(video.findViewById(R.id.commentImg));
        // Opens the input; submitting it empty is refused with a toast.
        tap(JobHost.shown(R.id.showCommentTv));
        tap(JobHost.shown(R.id.comment_submit));
        assertEquals("请输入评论内容", JobHost.toast());
        type((EditText) JobHost.shown(R.id.comment_edit), "拍得真好");
        tap(JobHost.shown(R.id.comment_submit));
        RecyclerView comments = (RecyclerView) JobHost.shown(R.id.commentRv);
        // The new comment comes back from the server into the list, with the commenter's name.
        StartHost.until(() -> ListHost.texts(comments).contains("拍得真好"), 10_000);
        assertTrue(ListHost.texts(comments).contains("Kan"));
        // The page's counter follows the posted comment, from none to 1.
        assertEquals("1", ((TextView) ShortVideoJobTest.page(root, "直播间幕后").findViewById(R.id.commentNumTv)).getText().toString());
        tap(JobHost.shown(R.id.closeImg));

        // follow the video's author
        tap(ShortVideoJobTest.page(root, "直播间幕后").findViewById(R.id.addFollowImg));
        // A successful follow hides the follow button; the page is fetched afresh on every poll.
        StartHost.until(() -> ShortVideoJobTest.page(root, "直播间幕后").findViewById(R.id.addFollowImg).getVisibility() != View.VISIBLE, 10_000);

        // the share sheet: WeChat is not installed; copy link puts the video's link with the share marks in the clipboard
        openShareSheet(root, "直播间幕后");
        tap(JobHost.shown(R.id.share_to_wechat));
        assertEquals("您还未安装微信", JobHost.toast());
        // The share-to-chat entry closes the sheet even when it refuses.
        assertNull(JobHost.shown(R.id.copy_video_link));
        openShareSheet(root, "直播间幕后");
        tap(JobHost.shown(R.id.copy_video_link));
        assertEquals("复制成功", JobHost.toast());
        ClipboardManager clips = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link names video 601, the id of 直播间幕后; the assertion's message shows the clipboard
        // text on failure.
        assertTrue(clips.getPrimaryClip().getItemAt(0).getText().toString(), clips.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith(server.url() + "/page/shortvideo601?utm_source=hsapp&utm_campaign=shootervideo&utm_medium=link&utm_term=601"));

        // collect keeps the video among the user's favourites; report opens the report screen for this video
        openShareSheet(root, "直播间幕后");
        tap(JobHost.shown(R.id.collect_video));
        StartHost.until(() -> JobHost.toasted("收藏成功"), 10_000);
        // The server's favourites of type 300 must now include the video.
        assertTrue(JobHost.post(server, "fav/getList", "sessionid", me.sessionid, "type", "300").getJSONArray("data").toString().contains("直播间幕后"));
        openShareSheet(root, "直播间幕后");
        tap(JobHost.shown(R.id.report_video));
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // Report opens with type 3 and the video id as a string.
        assertEquals(3, report.getIntExtra("extra_type", 0));
        assertEquals("601", report.getStringExtra("extra_id"));

        // the poster carries the video's title
        openShareSheet(root, "直播间幕后");
        tap(JobHost.shown(R.id.share_video_image));
        // The poster's title view is looked up in the window that holds the QR image.
        assertEquals("直播间幕后", ((TextView) JobHost.shown(R.id.qrImg).getRootView().findViewById(R.id.titleTv)).getText().toString());
        tap(JobHost.shown(R.id.tv_close));

        // download saves the server's video file; 合拍 downloads it too and opens the recorder to shoot along with it
        openShareSheet(root, "直播间幕后");
        tap(JobHost.shown(R.id.download_video));
        StartHost.until(() -> JobHost.toasted("保存成功"), 10_000);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast the program sent carries the saved file's path, and its name is vd
        // plus the video id.
        File saved = new File(sent.get(sent.size() - 1).getData().getPath());
        assertEquals("vd601.mp4", saved.getName());
        // The saved file must be as long as a direct download of the server's file.
        assertEquals(new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/media/vd601.mp4").build()).execute().body().bytes().length,
                saved.length());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openShareSheet(root, "直播间幕后");
        tap(JobHost.shown(R.id.co_product_video));
        Intent follow = StartHost.nextStarted(main, 10_000);
        assertEquals(TCVideoRecordActivity.class.getName(), follow.getComponent().getClassName());
        // The recorder receives the file saved by the download above as the clip to shoot along
        // with.
        assertEquals(saved.getPath(), follow.getStringExtra("follow_shot_path"));

        // a fan publishes a video, and the user (on another device) follows the fan too
        JobHost.post(server, "user/sendCodeSms", "phone", "13900010022", "code", ServerAccess.captcha(server));
        JSONObject fan = JobHost.post(server, "user/register", "phone", "13900010022", "code", server.lastSms("13900010022"), "pwd", "secret7",
                "nickname", "Fan2").getJSONObject("data");
        JobHost.post(server, "shortvideo/save", "sessionid", fan.getString("sessionid"), "content", "晚高峰的公交", "video", server.url() + "/media/fan2.mp4",
                "cover", server.url() + "/img/fan2.png", "tag", "701", "time", "15", "draft", "0");
        // The follow is made on the server, so the app learns of it only when it asks again.
        JobHost.post(server, "user/addfollow", "sessionid", me.sessionid, "f_uid", fan.getString("id"));

        // 订阅 lists the videos of whom the user follows: loaded with the tabs before the follows, a pull brings them
        View indicator = JobHost.fragmentView(main.getSupportFragmentManager(), ShortVideoFragment.class).findViewById(R.id.magic_indicator);
        tap(CommunityTest.withText(indicator, "订阅"));
        View subscribed = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), SubscribeVideoFragment.class), 10_000);
        RecyclerView grid = ListHost.list(subscribed);
        // The 订阅 list was loaded before these follows, so it shows its empty placeholder first.
        StartHost.until(() -> ListHost.texts(grid).contains("还没有订阅内容哦"), 10_000);
        ListHost.drag(inView(subscribed.findViewById(R.id.refresh_layout)), 0.1f, 0.9f);
        StartHost.until(() -> ListHost.texts(grid).contains("直播间幕后"), 10_000);
        List<String> cells = ListHost.texts(grid);
        // Both followed authors' videos show, 林晓's and Fan2's, while 街头采访：我的城市 stays out of the
        // list.
        assertTrue(cells.toString(), cells.containsAll(List.of("林晓", "晚高峰的公交", "Fan2")) && !cells.contains("街头采访：我的城市"));

        // back on 推荐, blocking the author takes the author's videos out of the feed
        tap(CommunityTest.withText(indicator, "推荐"));
        openShareSheet(root, "直播间幕后");
        tap(JobHost.shown(R.id.shied_video_owner));
        StartHost.until(() -> JobHost.toasted("屏蔽成功"), 10_000);
        View feed = JobHost.fragmentView(main.getSupportFragmentManager(), ShortVideoPlayFragment.class);
        // The blocked author's video leaves the feed, while the other video's page stays.
        StartHost.until(() -> !CommunityTest.texts(feed).contains("直播间幕后") && ShortVideoJobTest.page(feed, "街头采访：我的城市") != null, 10_000);
    }
}
