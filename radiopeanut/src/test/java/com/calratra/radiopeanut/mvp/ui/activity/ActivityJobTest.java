package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SearchActiveFragmet;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.InteractiveFragment;
import com.calratra.radiopeanut.widget.dialog.ActivityDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job A13: an activity found from the 互动 tab's search, its page (likes, comments, the page's bridge) and its clock-in poster. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /**
     * The search opened from the 活动 tab lists the activity holding the word; its page names its organiser, asks a guest
     * to log in to like it, counts the like and the comment (not an empty one), tells the page who the user is, and shows
     * the clock-in poster once the user heard every clock track.
     */
    @Test
    public void anActivityFoundBySearchIsLikedCommentedAndItsClockInEarnsThePosterOnce() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        // the 活动 title of the 互动 page's own tabs (other screens under the main screen show a 活动 too)
        View community = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveFragment.class), 10_000);
        CommunityTest.page(community, "活动");
        JobHost.pause();
        tap(community.findViewById(R.id.tv_search));
        SearchActivity search = StartHost.start(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        ViewPager pages = search.findViewById(R.id.viewPager);
        StartHost.until(() -> pages.getChildCount() > 0, 10_000);
        // the search opens on its 活动 page
        assertEquals("活动", pages.getAdapter().getPageTitle(pages.getCurrentItem()).toString());
        EditText box = search.findViewById(R.id.searchEt);
        type(box, "声音");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = StartHost.until(() -> JobHost.fragmentView(search.getSupportFragmentManager(), SearchActiveFragmet.class), 10_000);
        View found = StartHost.until(() -> CommunityTest.withText(list, "城市声音征集"), 10_000);
        assertFalse(CommunityTest.texts(list).contains("新年点歌活动"));
        assertTrue(CommunityTest.texts(CommunityTest.rowOf(found)).contains("活动时间：2026年12月01日-2099年12月31日"));
        JobHost.pause();
        tap(CommunityTest.rowOf(found));
        Intent open = StartHost.nextStarted(search, 5_000);
        assertEquals("901", open.getStringExtra("extra_id"));
        ActivityWebActivity page = StartHost.start(ActivityWebActivity.class, open);
        TextView organiser = page.findViewById(R.id.nameTv), likes = page.findViewById(R.id.tv_like_num), comments = page.findViewById(R.id.tv_comment_num);
        StartHost.until(() -> "林晓".contentEquals(organiser.getText()), 10_000);
        assertEquals("城市声音征集", ((TextView) page.findViewById(R.id.tip1)).getText().toString());

        // a guest is sent to log in to like it
        JobHost.pause();
        tap(page.findViewById(R.id.iv_like));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        User me = JobHost.loggedIn(server, "13900013001", "听众癸");
        JobHost.pause();
        tap(page.findViewById(R.id.iv_like));
        StartHost.until(() -> "1".contentEquals(likes.getText()), 10_000);
        assertTrue(JobHost.toasted("点赞成功"));

        // the comment bar: an empty comment is refused, a comment is counted
        JobHost.pause();
        tap(page.findViewById(R.id.tv_comment));
        Dialog write = ShadowDialog.getLatestDialog();
        tap(write.findViewById(R.id.comment_submit));
        assertEquals("请输入评论内容", JobHost.toast());
        type(write.findViewById(R.id.comment_edit), "我录了江边的汽笛声");
        tap(write.findViewById(R.id.comment_submit));
        StartHost.until(() -> "1".contentEquals(comments.getText()) && comments.getVisibility() == View.VISIBLE, 10_000);
        // the count opens the comments
        JobHost.pause();
        tap(page.findViewById(R.id.tv_comment_num));
        StartHost.until(() -> JobHost.windows().stream().anyMatch(w -> CommunityTest.withText(w, "我录了江边的汽笛声") != null), 10_000);

        // the page asks who the user is: it is loaded again with the user's session
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.view_main)).getChildAt(0);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xmnews://get/user"));
        assertEquals(server.url() + "/page/activity901?uid=" + me.id + "&Sessionid=" + me.sessionid, shadowOf(web).getLastLoadedUrl());

        // the page asks for photos (its script calls the app's bridge): the two picked go up one after the other, and each
        // one's address back to the page
        android.app.Application phone = MediaRows.install();
        MediaRows.image(phone, "entry1.png", 1);
        MediaRows.image(phone, "entry2.png", 2);
        Object bridge = shadowOf(web).getJavascriptInterface("app");
        bridge.getClass().getMethod("showPhotoView", int.class).invoke(bridge, 2);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("images",
                new java.util.ArrayList<>(java.util.List.of(phone.getFilesDir() + "/entry1.png", phone.getFilesDir() + "/entry2.png"))));
        String first = StartHost.until(() -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.startsWith("javascript:returnPhotoURL('http") ? js : null;
        }, 15_000);
        StartHost.until(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:returnPhotoURL('http")
                && !first.equals(shadowOf(web).getLastEvaluatedJavascript()), 15_000);

        // the user heard the clock album's tracks to the end (as its player reports them); back on the page, the poster
        for (String track : new String[]{"4011", "4012", "4013"})
            JobHost.post(server, "activity-clock/complete", "activity_id", "901", "album_id", "401", "id", track, "sessionid", me.sessionid);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(page);
        host.callActivityOnResume(page);
        Dialog poster = StartHost.until(() -> ShadowDialog.getLatestDialog() instanceof ActivityDialog ? ShadowDialog.getLatestDialog() : null, 10_000);
        assertTrue(poster.isShowing());
        // the program reported it shown: it is not offered again
        StartHost.until(() -> {
            try {
                return !JobHost.post(server, "activity-clock/checkPoster", "activity_id", "901", "sessionid", me.sessionid)
                        .getJSONObject("data").getBooleanValue("show");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000);
    }
}
