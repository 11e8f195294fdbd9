/*
 * Walks a logged-in user through each way the 拍客 tab's add button offers to make a video, then
 * through a server-side draft from the user's page to publishing. A fake media store seeded by
 * MediaRows gives the picker two clips and five pictures. The clip path runs through the picker
 * and the cutter, the picture path through the joiner, and the record path through the recorder;
 * each is followed up to the licence refusal. The draft part moves between VideoDraftsActivity,
 * TCPublishVideoActivity and ChooseTopicActivity, handing each activity result over by hand
 * because Robolectric builds every screen on its own. It ends by reading the server's draft and
 * profile lists to see what was published.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MineActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCPictureJoinActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCPublishVideoActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoChooseVideoAndImageActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoCutterActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoRecordActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseCoverFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseImageFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseVideoFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VideoWorkProgressFragment;
import com.calratra.radiopeanut.mvp.ui.video.ChooseTopicActivity;
import com.calratra.radiopeanut.mvp.ui.video.VideoDraftsActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A11: the 拍客 tab's add-video button, a local clip chosen and cut, pictures chosen and joined, a recording (the UGC
 * editor's and recorder's licence refuses each), and a draft from the drafts list given a topic, saved again and published.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPublishJobTest extends StartHost {
    /**
     * Closes every screen this test started, including the cutter, joiner and recorder that are
     * left open.
     */
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    @Test
    public void aChosenClipIsCutUntilTheLicenceRefusesAndADraftIsGivenATopicAndPublished() throws Exception {
        // The media rows must exist before the picker queries them; the 4 s clip is under the
        // picker's 5 s minimum and the 20 s one above it.
        Application app = MediaRows.install();
        MediaRows.video(app, "blink.mp4", 4_000, 1000);
        String walk = MediaRows.video(app, "walk.mp4", 20_000, 2000);
        // Five pictures, exactly the fewest the picture path accepts.
        for (int i = 1; i <= 5; i++) MediaRows.image(app, "photo" + i + ".png", 3000 + i);

        MainActivity main = CommunityTest.interactiveTab();
        // The login comes after the main screen is up and before the 拍客 tab is opened; the add
        // button is asserted shown only after it.
        String session = JobHost.loggedIn(server, "13900011001", "拍客甲").sessionid;
        StartHost.tab(main, 4);
        View add = main.findViewById(R.id.addvideo);
        assertTrue(add.isShown());
        tap(add);
        MediaHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地上传");
        // StartHost.start fails if the program opened a class other than the chooser.
        TCVideoChooseVideoAndImageActivity choose = StartHost.start(TCVideoChooseVideoAndImageActivity.class, StartHost.nextStarted(main, 5_000));

        // the picker lists the phone's videos, newest first, with their lengths; the server's limits say 5 s at least
        GridView grid = StartHost.until(() -> {
            View v = JobHost.fragmentView(choose.getSupportFragmentManager(), TCChooseVideoFragment.class);
            GridView g = v == null ? null : v.findViewById(R.id.grid_view);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() == 2 ? g : null;
        }, 10_000);
        // Cell 0 is the 20 s clip, registered with the larger last argument, so the grid's first
        // cell shows 00:20.
        assertEquals("00:20", ((TextView) ListHost.cell(grid, 0).findViewById(R.id.video_duration)).getText().toString());
        JobHost.pause();
        tap(ListHost.shownRow(grid, "00:04"));
        assertEquals("视频时间不能小于5秒", JobHost.toast());
        // The refusal starts nothing.
        assertNull(shadowOf(choose).getNextStartedActivity());
        tap(ListHost.shownRow(grid, "00:20"));
        Intent cut = StartHost.nextStarted(choose, 5_000);
        // The cutter receives the chosen clip's file path exactly as MediaRows.video returned it.
        assertEquals(walk, cut.getStringExtra("key_video_editer_path"));

        // the cutter reads the clip (shorter than the 60 s cap: all of it chosen); generating it is refused by the licence
        TCVideoCutterActivity cutter = StartHost.start(TCVideoCutterActivity.class, cut);
        TextView chosen = cutter.findViewById(R.id.tv_choose_duration);
        // 20 s is below the 60 s cap, so the whole clip is chosen and the label reads 已选取20.0s.
        StartHost.until(() -> chosen.getText().toString().equals("已选取20.0s"), 10_000);
        tap(cutter.findViewById(R.id.btn_next));
        // A short idle lets the progress fragment appear before the refusal removes it; the two
        // checks then see it come and go.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(JobHost.fragmentView(cutter.getSupportFragmentManager(), VideoWorkProgressFragment.class) != null);
        StartHost.until(() -> JobHost.fragmentView(cutter.getSupportFragmentManager(), VideoWorkProgressFragment.class) == null, 5_000);
        assertNull(shadowOf(cutter).getNextStartedActivity());
        // After the refusal the cutter neither opens another screen nor finishes.
        assertFalse(cutter.isFinishing());

        // pictures instead: fewer than five are refused; five are joined, and the editor's licence refuses that too
        tap(choose.findViewById(R.id.image_tab));
        GridView images = StartHost.until(() -> {
            View v = JobHost.fragmentView(choose.getSupportFragmentManager(), TCChooseImageFragment.class);
            GridView g = v == null ? null : v.findViewById(R.id.grid_view);
            // Null until all five pictures are listed.
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() == 5 ? g : null;
        }, 10_000);
        for (int i = 0; i < 4; i++) tap(ListHost.cell(images, i));
        TextView count = choose.findViewById(R.id.choose_count);
        assertEquals("已选择4张图片", count.getText().toString());
        // With four chosen, the count label itself acts as the next button and refuses anything
        // below five.
        tap(count);
        assertEquals("至少选择5张图片", JobHost.toast());
        assertNull(shadowOf(choose).getNextStartedActivity());
        tap(ListHost.cell(images, 4));
        tap(count);
        // The fifth cell makes five, and the same tap now opens the joiner.
        TCPictureJoinActivity join = StartHost.start(TCPictureJoinActivity.class, StartHost.nextStarted(choose, 5_000));
        View joinNext = StartHost.until(() -> join.findViewById(R.id.tv_nextstep), 5_000);
        JobHost.pause();
        tap(joinNext);
        // The joiner reports the licence failure only as a toast, so the test waits for it and
        // then checks that nothing was started.
        StartHost.until(() -> JobHost.toasted("视频生成失败：licence check failed"), 5_000);
        assertNull(shadowOf(join).getNextStartedActivity());

        // recording instead: the camera screen opens and its recorder's licence refuses to record
        tap(add);
        // The same add button offers recording in its dialog.
        MediaHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄");
        TCVideoRecordActivity record = StartHost.start(TCVideoRecordActivity.class, StartHost.nextStarted(main, 5_000));
        tap(record.findViewById(R.id.record_btn));
        assertEquals("licence校验失败，无法录制", JobHost.toast());

        // a draft the user saved earlier (on a phone with a licensed editor) is in the drafts list
        JobHost.post(server, "shortvideo/save", "sessionid", session, "content", "雨后的江边", "video", server.url() + "/media/river.mp4",
                "cover", server.url() + "/img/river.png", "tag", "701", "time", "12", "draft", "1", "fileid", "f-river");
        StartHost.tab(main, 0); // the home tab's avatar opens the user's page
        tap(main.findViewById(R.id.headLayout));
        MineActivity mine = StartHost.start(MineActivity.class, StartHost.nextStarted(main, 5_000));
        // Null until the draft container is laid out and shown.
        View drafts = StartHost.until(() -> {
            View v = mine.findViewById(R.id.draft_container);
            return v != null && v.isShown() ? v : null;
        }, 10_000);
        JobHost.pause();
        tap(drafts);
        VideoDraftsActivity list = StartHost.start(VideoDraftsActivity.class, StartHost.nextStarted(mine, 5_000));
        RecyclerView rows = list.findViewById(R.id.view_main);
        StartHost.until(() -> CommunityTest.texts(rows).contains("雨后的江边"), 10_000);
        TCPublishVideoActivity form = openDraft(list, rows);
        // The form opens with the draft's topic, taken from tag 701.
        assertEquals("说说你的上班路", ((TextView) form.findViewById(R.id.topic_title)).getText().toString());

        // a tap on the video fetches it from the server and opens the cover picker in the form; back closes the picker
        tap(form.findViewById(R.id.video_container));
        StartHost.until(() -> JobHost.fragmentView(form.getSupportFragmentManager(), TCChooseCoverFragment.class), 10_000);
        // The download toast confirms the video was fetched before the cover picker showed.
        assertTrue(JobHost.toasted("下载成功"));
        // Back closes only the picker fragment, not the form.
        form.onBackPressed();
        StartHost.until(() -> JobHost.fragmentView(form.getSupportFragmentManager(), TCChooseCoverFragment.class) == null, 5_000);

        // without a topic the form refuses; one chosen from the server's topics is taken
        tap(form.findViewById(R.id.video_topic_container));
        // After the tap on the topic container the form holds no topic, so publishing is refused
        // with a toast.
        tap(form.findViewById(R.id.publish_video));
        assertEquals("请选择一个话题", JobHost.toast());
        JobHost.pause();
        tap(form.findViewById(R.id.add_topic_container));
        // The form starts the topic picker for a result; the intent is kept so the result can be
        // delivered back by hand.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ChooseTopicActivity topics = StartHost.start(ChooseTopicActivity.class, pick.intent);
        RecyclerView topicRows = topics.findViewById(R.id.view_main);
        StartHost.until(() -> CommunityTest.texts(topicRows).contains("我最爱的一首老歌"), 10_000);
        tap(ListHost.shownRow(topicRows, "我最爱的一首老歌"));
        // Picking a row finishes the picker with its result.
        assertTrue(topics.isFinishing());
        // Hands the picker's result code and data to the form, as Android would on return.
        shadowOf(form).receiveResult(pick.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("我最爱的一首老歌", ((TextView) form.findViewById(R.id.topic_title)).getText().toString());

        // saved again as a draft: the list shows it as changed
        type(form.findViewById(R.id.input_content), "雨后的江边，很安静");
        JobHost.pause();
        // Saving as a draft finishes the form with a result for the drafts list.
        tap(form.findViewById(R.id.save_to_draft));
        StartHost.until(form::isFinishing, 10_000);
        assertTrue(JobHost.toasted("已保存至个人主页草稿，快去发布吧！"));
        // openDraft only peeked at this intent, so it is still there to take now.
        ShadowActivity.IntentForResult sent = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(sent.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        StartHost.until(() -> CommunityTest.texts(rows).contains("雨后的江边，很安静"), 10_000);
        // The old content is gone: the draft was updated, not added as a second row.
        assertFalse(CommunityTest.texts(rows).contains("雨后的江边"));

        // published: it leaves the drafts and stands among the user's videos with its topic and length
        TCPublishVideoActivity again = openDraft(list, rows);
        assertEquals("我最爱的一首老歌", ((TextView) again.findViewById(R.id.topic_title)).getText().toString());
        JobHost.pause();
        tap(again.findViewById(R.id.publish_video));
        StartHost.until(again::isFinishing, 10_000);
        assertTrue(JobHost.toasted("发布成功"));
        // Publishing empties the server's drafts for this user.
        assertTrue(JobHost.post(server, "shortvideo/draft", "sessionid", session).getJSONArray("data").isEmpty());
        JSONArray mineVideos = JobHost.post(server, "shortvideo/profile", "sessionid", session).getJSONArray("data");
        assertEquals(1, mineVideos.size());
        JSONObject v = mineVideos.getJSONObject(0);
        assertEquals("雨后的江边，很安静", v.getString("content"));
        // Tag 702 is the topic picked above, 我最爱的一首老歌; the length 12 and file id f-river carry
        // over from the draft.
        assertEquals("702", v.getString("tag"));
        assertEquals("12", v.getString("time"));
        assertEquals("f-river", v.getString("file_id"));
    }

    /** Taps the first draft: the program opens the publish form for it (for a result). */
    private static TCPublishVideoActivity openDraft(VideoDraftsActivity list, RecyclerView rows) throws Exception {
        JobHost.pause();
        // Lays the list out first so its first child exists, then taps that row's container.
        tap(ListHost.laidOut(rows).getChildAt(0).findViewById(R.id.container));
        // peek leaves the intent in place, so the caller can later take it with
        // getNextStartedActivityForResult and route the form's result back to the list.
        Intent open = shadowOf(list).peekNextStartedActivityForResult().intent;
        return StartHost.start(TCPublishVideoActivity.class, open);
    }
}
