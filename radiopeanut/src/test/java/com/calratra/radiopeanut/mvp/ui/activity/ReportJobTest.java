/*
 * Reports a post through its more sheet on a topic's page and checks the program's checks and the
 * server's record. The topic page comes from PostJobTest.openTopic; the post is found on the page
 * it opens on, the user is logged in, and the report screen is started with the intent the topic
 * page asked a result for. Submitting is tried without a reason, then without a picture, each
 * refused with a toast; after a picture is handed back from the picker, the report finishes, and
 * the single complaint the server stored must hold the target, reason, text and picture.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.api.ServerRecords;

/** A16: a post reported from its "more" sheet on a topic's page: a reason, a picture, the report stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    @Test
    public void aPostIsReportedWithAReasonAndAPictureAndTheServerKeepsIt() throws Exception {
        // The topic's page holds the post with id 801 that is reported below.
        TopicDetailActivity topic = PostJobTest.openTopic();
        // the post in the page the topic opens on (最新); the 最热 page beside it, outside the window, lists it too
        ViewPager pages = topic.findViewById(R.id.view_pager);
        // The current page's fragment view may not exist yet, so the wait holds until it does.
        View page = StartHost.until(() -> ((MainPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView(), 10_000);
        StartHost.until(() -> CommunityTest.texts(page).contains("今天地铁很准时，早安！"), 10_000);
        JobHost.loggedIn(server, "13900001011", "Lin");

        tap(CommunityTest.rowOf(CommunityTest.withText(page, "今天地铁很准时，早安！")).findViewById(R.id.moreImg));
        // The more sheet's complaint entry is tapped once shown.
        tap(StartHost.until(() -> JobHost.shown(R.id.tv_complaint), 10_000));
        // The report screen is asked for with type 1 and the post's id, 801, which reappears as
        // the stored complaint's target.
        ShadowActivity.IntentForResult asked = shadowOf(topic).getNextStartedActivityForResult();
        assertEquals(1, asked.intent.getIntExtra("extra_type", -1));
        assertEquals("801", asked.intent.getStringExtra("extra_id"));
        ReportActivity report = StartHost.start(ReportActivity.class, asked.intent);

        // the reasons come from the server
        RecyclerView reasons = report.findViewById(R.id.view_main);
        StartHost.until(() -> CommunityTest.texts(reasons).contains("人身攻击"), 10_000);
        View submit = StartHost.until(() -> report.findViewById(R.id.submitTv), 5_000);
        // The submit button's parent holds the text field and the picture grid, so both are looked
        // up there.
        View footer = (View) submit.getParent();
        tap(submit);
        // With no reason chosen, submitting is refused.
        assertEquals("请选择一项原因", JobHost.toast());

        tap(CommunityTest.rowOf(CommunityTest.withText(reasons, "人身攻击")));
        type(footer.findViewById(R.id.otherEt), "评论区里辱骂他人");
        tap(submit);
        // A reason and text are not enough: a picture is required.
        assertEquals("请添加图片~", JobHost.toast());

        // the picture cell opens the program's picker; the picker hands back a picture from the phone
        GridView grid = footer.findViewById(R.id.image_gridview);
        // With no picture, cell 0 is the add cell that opens the picker.
        tap(ListHost.cell(grid, 0));
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(ChooseImageOrTakePhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        File picture = new File(report.getCacheDir(), "shot.png");
        // The picture file is written first, so the path handed back names a file that exists.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ArrayList<String> images = new ArrayList<>(List.of(picture.getPath()));
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        // The picture plus the add cell make two cells.
        assertEquals(2, grid.getAdapter().getCount()); // the picture and the add cell

        JobHost.pause();
        tap(submit);
        StartHost.until(report::isFinishing, 10_000);
        assertTrue(JobHost.toasted("举报成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        // The screen hands back the chosen reason's position, 3, read through getSelectedPosition.
        assertEquals(3, ReportActivity.getSelectedPosition(shadowOf(report).getResultIntent()));

        // Exactly one complaint stored shows the single successful submit reached the server once.
        List<String> stored = ServerRecords.of(server, "complaint");
        assertEquals(1, stored.size());
        String complaint = stored.get(0);
        assertTrue(complaint, complaint.contains("\"target\":\"801\"") && complaint.contains("\"reason\":\"人身攻击\"")
                && complaint.contains("评论区里辱骂他人") && complaint.contains("shot.png"));
        // The picture field must not be empty, so the picture went with the complaint.
        assertFalse(complaint, complaint.contains("\"imgs\":\"\""));
    }
}
