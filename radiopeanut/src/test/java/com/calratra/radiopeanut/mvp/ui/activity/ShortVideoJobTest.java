/*
 * Drives the 拍客 tab end to end under Robolectric against the local API server that StartHost
 * starts for the class, first as a guest and then as a logged-in user. The static helpers
 * shortVideoTab, page and likes are shared with the share test: page climbs from a shown text to
 * the pager page that holds a like button, and likes reads that page's counter. The test mixes
 * taps on the program's screens with direct posts to the server, where a second account registers,
 * publishes and rewards. It then checks both what the screens show and the server's own data,
 * through likesOnServer. Every screen goes through StartHost.start, so the @After hook can close
 * them all.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.ui.video.RewardPersonActivity;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.video.VideoTopicActivity;
import com.calratra.radiopeanut.mvp.ui.video.fragment.ShortVideoFragment;
import com.calratra.radiopeanut.mvp.ui.video.fragment.ShowVideoFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ServerAccess;

/** Program A's short videos (拍客 tab): the feeds, a video's player page, its like and its rewarders, a topic's page. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobTest extends StartHost {
    /**
     * Runs after every test, so screens this test opened are stopped before the next test's
     * application comes up.
     */
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Launcher → splash → main screen with consent given, then the 拍客 tab. */
    static MainActivity shortVideoTab() throws Exception {
        // Index 4 is the fifth tab of the bottom TabLayout; StartHost.tab waits for it to be laid
        // out before tapping it.
        return StartHost.tab(StartHost.mainScreen(), 4);
    }

    /** The player page (of a vertical pager) that shows that text. */
    static View page(View root, String text) {
        // Starts from the first view showing the text, or null while none does, which lets
        // StartHost.until keep polling.
        View v = CommunityTest.withText(root, text);
        // Climbs the parents until the view sits directly in a ViewPager and contains a praiseImg,
        // so a text on a page without a like button is passed over; reaching the window root
        // without a match yields null.
        while (v != null && !(v.getParent() instanceof ViewPager && v.findViewById(R.id.praiseImg) != null)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /**
     * The page must be non-null, since callers pass the result of page straight in.
     */
    static String likes(View page) {
        return ((TextView) page.findViewById(R.id.praiseNumTv)).getText().toString();
    }

    @Test
    public void feedsAndATopicShowTheServersVideosAVideoIsLikedOnceAndListsItsRewarders() throws Exception {
        // Starts as a guest, so the 订阅 tab and the first like below must send the user to the
        // login screen.
        LoginManager.getInstance().logout();
        MainActivity main = shortVideoTab();
        View root = main.getWindow().getDecorView();
        // 推荐 opens first: the player feed plays the server's first video
        StartHost.until(() -> page(root, "直播间幕后"), 10_000);

        // 订阅 asks a guest to log in first
        View indicator = JobHost.fragmentView(main.getSupportFragmentManager(), ShortVideoFragment.class).findViewById(R.id.magic_indicator);
        tap(CommunityTest.withText(indicator, "订阅"));
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // was started after it.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 全部 lists the server's videos; a tap opens the player page at that video
        JobHost.pause();
        tap(CommunityTest.withText(indicator, "全部"));
        View all = JobHost.fragmentView(main.getSupportFragmentManager(), ShowVideoFragment.class);
        // Waiting on this title also yields its view, which is tapped further down to open the
        // player.
        View title = StartHost.until(() -> CommunityTest.withText(all, "街头采访：我的城市"), 10_000);
        List<String> texts = CommunityTest.texts(all);
        assertTrue(texts.toString(), texts.contains("直播间幕后") && texts.contains("周远"));

        // a fan elsewhere publishes a video under a topic and rewards this one with the score of a day's sign-in
        JobHost.post(server, "user/sendCodeSms", "phone", "13900010002", "code", ServerAccess.captcha(server));
        String fan = JobHost.post(server, "user/register", "phone", "13900010002", "code", server.lastSms("13900010002"), "pwd", "secret7",
                "nickname", "Fan").getJSONObject("data").getString("sessionid");
        JobHost.post(server, "shortvideo/save", "sessionid", fan, "content", "早高峰的地铁", "video", server.url() + "/media/fan.mp4",
                "cover", server.url() + "/img/fan.png", "tag", "701", "time", "15", "draft", "0");
        JobHost.post(server, "user/asign", "sessionid", fan);
        // Item 602 is the video the player opens below (its extra_id), so the reward shows on that
        // page; error_code 0 means the server accepted the reward.
        assertEquals(0, JobHost.post(server, "reward/add", "sessionid", fan, "gift", "2", "item_id", "602", "receiver", "302").getIntValue("error_code"));

        // the hot topics above the list open a topic's page with the videos published under it
        View topic = StartHost.until(() -> CommunityTest.withText(all, "说说你的上班路"), 10_000);
        while (!(topic.getParent() instanceof AdapterView)) topic = (View) topic.getParent();
        tap(topic);
        VideoTopicActivity topicPage = StartHost.start(VideoTopicActivity.class, shadowOf(main).getNextStartedActivity());
        View topicRoot = topicPage.getWindow().getDecorView();
        // The fan's video was saved with tag 701 and appears on this topic's page, tying that tag
        // to 说说你的上班路.
        StartHost.until(() -> CommunityTest.withText(topicRoot, "早高峰的地铁"), 10_000);
        assertEquals("说说你的上班路", ((TextView) topicPage.findViewById(R.id.titleTv)).getText().toString());
        assertTrue(CommunityTest.texts(topicRoot).contains("Fan"));

        tap(CommunityTest.rowOf(title));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The list passes the tapped video's id, 602, as the extra; the default 0 would mean it
        // was missing.
        assertEquals(602, open.getIntExtra("extra_id", 0));
        VideoDetailActivity detail = StartHost.start(VideoDetailActivity.class, open);
        View player = detail.getWindow().getDecorView();
        View video = StartHost.until(() -> page(player, "街头采访：我的城市"), 10_000);
        // No one has liked 602 yet, so the counter starts at 0.
        assertEquals("0", likes(video));

        // a guest's like asks for a login; a logged-in user's like counts once, a second tap takes it back
        tap(video.findViewById(R.id.praiseImg));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The login happens only after the guest's tap, so the next tap on the same button runs as
        // this user.
        User me = JobHost.loggedIn(server, "13900010001", "Pai");
        JobHost.pause();
        tap(video.findViewById(R.id.praiseImg));
        // The page is looked up afresh on every poll instead of reusing the earlier view.
        StartHost.until(() -> "1".equals(likes(page(player, "街头采访：我的城市"))), 10_000);
        // Checks the server's count as well, so a counter changed only on screen fails here.
        assertEquals(1, likesOnServer(me, 602));
        JobHost.pause();
        tap(page(player, "街头采访：我的城市").findViewById(R.id.praiseImg));
        StartHost.until(() -> "0".equals(likes(page(player, "街头采访：我的城市"))), 10_000);
        assertEquals(0, likesOnServer(me, 602));

        // the page tells how often the video was rewarded; the rewarders' list names the fan and the gift's worth
        View rewarded = page(player, "街头采访：我的城市");
        // Exactly one reward was posted above, so the count reads 1.
        assertEquals("已获得1次打赏", ((TextView) rewarded.findViewById(R.id.rewardTv)).getText().toString());
        tap(rewarded.findViewById(R.id.rewardLyaout));
        RewardPersonActivity rewards = StartHost.start(RewardPersonActivity.class, shadowOf(detail).getNextStartedActivity());
        View fans = StartHost.until(() -> CommunityTest.withText(rewards.getWindow().getDecorView(), "Fan"), 10_000);
        // The fan's row carries the reward's worth, +5.
        assertTrue(CommunityTest.texts(CommunityTest.rowOf(fans)).contains("+5"));
    }

    /**
     * Lists all short videos with the user's session, walks data.video.data and returns the like
     * field of the entry whose id matches; for 602 after one like it returns 1. An id not found
     * fails with an AssertionError naming it.
     */
    private static int likesOnServer(User me, int id) throws Exception {
        for (Object v : JobHost.post(server, "shortvideo/all", "sessionid", me.sessionid).getJSONObject("data")
                .getJSONObject("video").getJSONArray("data")) {
            com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) v;
            if (o.getIntValue("id") == id) return o.getIntValue("like");
        }
        throw new AssertionError("no video " + id);
    }
}
