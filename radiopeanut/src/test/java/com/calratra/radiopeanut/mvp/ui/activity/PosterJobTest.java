/*
 * Drives one long walk through the post screen: a picture post and a video post are written from
 * the 话题 page and checked against what the local server then lists for topic 702. The picture post
 * is then followed from the home header to its page, its large viewer and its share poster.
 * Screens that answer with a result are never chained for real: asked reads what the post screen
 * requested, the test starts the chooser with that intent or answers it directly, and
 * receiveResult replays the result code and intent into the post screen. write opens the post
 * screen with its text and topic, and videoGrid waits for the video picker's cells.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.BigImageViewActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.BigImageViewDeletActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseOrTakeVideoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseVoiceActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PoliticsRecordVideoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PostDetailActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicListActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.InteractiveFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.InteractiveTopicFragment;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MineActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyPosterActivity;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyPosterFragment;
import com.calratra.radiopeanut.widget.dialog.FullDialog;
import com.calratra.radiopeanut.widget.dialog.PosterShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * A12: posts written from the 互动 tab's 话题 page with the post screen's choosers: a topic from the topic list, pictures
 * (one viewed large and removed) sent with the one kept; a voice chosen and dropped, the recorder the licence refuses, a
 * local video sent with its cover through the UGC publisher and back in the feed; 我的帖子 → a post's page, its picture
 * large, its share poster.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterJobTest extends StartHost {
    /**
     * Runs after each test so the main screens it opened are closed before the next test starts.
     */
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    @Test
    public void picturesAndAVideoChosenOnThePostScreenAreSentWithThePostAndShownOnItsPage() throws Exception {
        Application app = MediaRows.install();
        // The phone's media is installed before any picker opens so the pickers have rows to list;
        // the tests below show blink.mp4 at video cell 2 and walk.mp4 at cell 1, and blink is the
        // clip refused as shorter than three seconds.
        MediaRows.video(app, "blink.mp4", 1_000, 1000);
        String walk = MediaRows.video(app, "walk.mp4", 20_000, 2000);
        // Gives the metadata retriever a frame of walk.mp4, so the cover the post screen takes
        // from the chosen video is a real bitmap that can be uploaded as the post's poster.
        ShadowMediaMetadataRetriever.addFrame(walk, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)); // its first frame
        // A 30_000 ms clip, which the voice list later shows as 00:30.
        MediaRows.audio(app, "song.m4a", 30_000);
        MediaRows.image(app, "photo1.png", 1);
        MediaRows.image(app, "photo2.png", 2);

        MainActivity main = CommunityTest.interactiveTab();
        View root = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveFragment.class), 10_000);
        CommunityTest.page(root, "话题");
        View topics = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveTopicFragment.class), 10_000);
        // The user is logged in on the local server before the post screen opens, so both sends
        // below go out under that account.
        JobHost.loggedIn(server, "13900012001", "Wen");
        SendPosterActivity sender = write(main, topics, "江上的桥亮灯了");
        TextView title = sender.findViewById(R.id.pre_tv_title);

        // two pictures from the picker; the second viewed large and removed there
        JobHost.pause();
        tap(sender.findViewById(R.id.imgLayout));
        // The post screen asked ChooseImageOrTakePhotoActivity for a result; the picker is never
        // started, and the test answers RESULT_OK itself with an images extra of two file paths.
        ShadowActivity.IntentForResult ask = asked(sender);
        assertEquals(ChooseImageOrTakePhotoActivity.class.getName(), ask.intent.getComponent().getClassName());
        String photo1 = app.getFilesDir() + "/photo1.png", photo2 = app.getFilesDir() + "/photo2.png";
        shadowOf(sender).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new ArrayList<>(List.of(photo1, photo2))));
        // With pictures present the screen's title switches to the picture-post wording.
        assertEquals("图文帖子", title.getText().toString());
        GridView grid = sender.findViewById(R.id.image_gridview);
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the add cell
        // Cell 1 is photo2, so the large viewer opens on position 2 of 2; after deleting there it
        // shows 1/1.
        tap(ListHost.cell(grid, 1));
        ask = asked(sender);
        BigImageViewDeletActivity kept = StartHost.start(BigImageViewDeletActivity.class, ask.intent);
        TextView at = kept.findViewById(R.id.tv_position_num);
        assertEquals("2/2", at.getText().toString());
        tap(kept.findViewById(R.id.tv_delete_img));
        assertEquals("1/1", at.getText().toString());
        kept.onBackPressed();
        // Back press leaves the viewer's result set; replaying it makes the post screen drop
        // photo2, leaving photo1 plus the add cell.
        shadowOf(sender).receiveResult(ask.intent, shadowOf(kept).getResultCode(), shadowOf(kept).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(photo1, grid.getAdapter().getItem(0));

        // sent: the picture kept goes up to the server (compressed), then the post with it
        JobHost.pause();
        // The topic was given in write, so this send goes through where the first one in write was
        // refused.
        tap(sender.findViewById(R.id.tv_more));
        StartHost.until(sender::isFinishing, 15_000);
        assertTrue(JobHost.toasted("发帖成功"));
        // The first entry of topic 702's list is expected to be the post just sent; model 1 marks
        // the picture post, while the video post below is model 2.
        JSONObject pictured = JobHost.post(server, "circle/postslist", "topic_id", "702").getJSONArray("posts").getJSONObject(0);
        assertEquals("江上的桥亮灯了", pictured.getString("content"));
        assertEquals(1, pictured.getIntValue("model"));
        assertEquals(1, pictured.getJSONArray("image_org").size());
        String picture = pictured.getJSONArray("image_org").getJSONObject(0).getString("image");
        // The kept picture's address points at the server's upload path, so the picture was
        // uploaded rather than sent as a local path.
        assertTrue(picture, picture.startsWith(server.url() + "/img/upload"));

        // another post: a voice from the phone, then dropped
        JobHost.pause();
        // The first post screen has finished, so sender, title and grid are fetched again from the
        // new one.
        sender = write(main, topics, "雨夜里在江边走了一圈");
        title = sender.findViewById(R.id.pre_tv_title);
        grid = sender.findViewById(R.id.image_gridview);
        JobHost.pause();
        tap(sender.findViewById(R.id.voiceLayout));
        ask = asked(sender);
        ChooseVoiceActivity voices = StartHost.start(ChooseVoiceActivity.class, ask.intent);
        RecyclerView voiceRows = ListHost.list(voices.getWindow().getDecorView());
        // The voice row only appears once the chooser has loaded the phone's audio, so the test
        // waits for it before tapping.
        View song = StartHost.until(() -> ListHost.row(voiceRows, "song.m4a"), 10_000);
        assertTrue(ListHost.texts(voiceRows).contains("00:30"));
        JobHost.pause();
        tap(song);
        // Tapping the row gives the chooser its result, which is replayed into the post screen.
        shadowOf(sender).receiveResult(ask.intent, shadowOf(voices).getResultCode(), shadowOf(voices).getResultIntent());
        assertEquals("音频帖子", title.getText().toString());
        assertEquals(View.VISIBLE, sender.findViewById(R.id.fl_voice_content).getVisibility());
        JobHost.pause();
        // Deleting the voice brings back the choose-voice area, so the post has no voice when the
        // video is added.
        tap(sender.findViewById(R.id.img_delete_voice));
        assertEquals(View.VISIBLE, sender.findViewById(R.id.rl_choose_voice).getVisibility());

        // a video: the picker's first cell records, which the recorder's licence refuses
        JobHost.pause();
        tap(sender.findViewById(R.id.videoLayout));
        ChooseOrTakeVideoActivity chooser = StartHost.start(ChooseOrTakeVideoActivity.class, asked(sender).intent);
        GridView videos = videoGrid(chooser);
        // Cell 0 is the record cell: the chooser finishes and starts the recorder with
        // FLAG_ACTIVITY_FORWARD_RESULT, so a recording would answer the post screen directly.
        tap(ListHost.cell(videos, 0));
        assertTrue(chooser.isFinishing());
        Intent record = shadowOf(chooser).getNextStartedActivity();
        assertTrue((record.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        PoliticsRecordVideoActivity recorder = StartHost.start(PoliticsRecordVideoActivity.class, record);
        tap(recorder.findViewById(R.id.record));
        // The recorder refuses to record here, so the post screen still has no video and a local
        // clip is chosen next.
        assertEquals("licence校验失败", JobHost.toast());

        // a local one instead: too short a clip is refused, the other taken
        JobHost.pause();
        tap(sender.findViewById(R.id.videoLayout));
        ask = asked(sender);
        chooser = StartHost.start(ChooseOrTakeVideoActivity.class, ask.intent);
        videos = videoGrid(chooser);
        // Cell 2 is blink.mp4 at 1_000 ms, under the three-second minimum, so the chooser stays
        // open and cell 1, walk.mp4 at 20_000 ms, is taken instead.
        tap(ListHost.cell(videos, 2));
        assertEquals("视频时间不能小于3秒", JobHost.toast());
        tap(ListHost.cell(videos, 1));
        shadowOf(sender).receiveResult(ask.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("视频帖子", title.getText().toString());
        // A video post shows only the video's cell, with no add cell beside it.
        assertEquals(1, grid.getAdapter().getCount());
        tap(ListHost.cell(grid, 0));
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full instanceof FullDialog && full.isShowing());
        // The full-screen player is dismissed before the send tap.
        full.dismiss();

        // sent: the video goes up through the UGC publisher, the post to the server
        JobHost.pause();
        tap(sender.findViewById(R.id.tv_more));
        StartHost.until(sender::isFinishing, 15_000);
        assertTrue(JobHost.toasted("发帖成功"));
        JSONObject sent = JobHost.post(server, "circle/postslist", "topic_id", "702").getJSONArray("posts").getJSONObject(0);
        assertEquals("雨夜里在江边走了一圈", sent.getString("content"));
        assertEquals(2, sent.getIntValue("model"));
        JSONObject video = sent.getJSONArray("video").getJSONObject(0);
        // The post carries the video as a file URI of walk.mp4, while its cover poster was
        // uploaded to the server.
        assertEquals("file://" + walk, video.getString("video"));
        assertTrue(video.getString("poster"), video.getString("poster").startsWith(server.url() + "/img/upload"));

        // it comes back in the topics page's feed as a video post of its topic
        View row = StartHost.until(() -> {
            RecyclerView feed = ListHost.list(topics.findViewById(R.id.view_pager));
            return feed == null ? null : ListHost.row(feed, "雨夜里在江边走了一圈");
        }, 10_000);
        // The row shows the topic's name, proving the post was filed under the chosen topic.
        assertTrue(CommunityTest.texts(row).contains("我最爱的一首老歌"));
        assertNotNull(row.findViewById(R.id.img_cover));

        // 我的 (the home header) → 我的帖子 → the picture post's page
        StartHost.tab(main, 0);
        tap(main.findViewById(R.id.headLayout));
        MineActivity mine = StartHost.start(MineActivity.class, StartHost.nextStarted(main, 5_000));
        JobHost.pause();
        // post_container is waited for because the mine screen fills in after it starts.
        tap(StartHost.until(() -> (View) mine.findViewById(R.id.post_container), 10_000));
        MyPosterActivity mineList = StartHost.start(MyPosterActivity.class, StartHost.nextStarted(mine, 5_000));
        View list = StartHost.until(() -> JobHost.fragmentView(mineList.getSupportFragmentManager(), MyPosterFragment.class), 10_000);
        View post = StartHost.until(() -> {
            RecyclerView rows = ListHost.list(list);
            return rows == null ? null : ListHost.shownRow(rows, "江上的桥亮灯了");
        }, 10_000);
        JobHost.pause();
        tap(post);
        PostDetailActivity detail = StartHost.start(PostDetailActivity.class, StartHost.nextStarted(mineList, 5_000));
        RecyclerView items = ListHost.list(detail.getWindow().getDecorView());
        // the author, then the text under its topic
        StartHost.until(() -> ListHost.texts(items).contains("#我最爱的一首老歌# 江上的桥亮灯了"), 10_000);
        // The author's name comes first in the detail list.
        assertEquals("Wen", ListHost.texts(items).get(0));

        // its picture opens large
        JobHost.pause();
        int last = items.getAdapter().getItemCount() - 1; // the pictures come last
        items.scrollToPosition(last);
        // The texts are read once after the scroll, before the holder lookup;
        // findViewHolderForAdapterPosition finds only holders that are laid out.
        ListHost.texts(items);
        tap(items.findViewHolderForAdapterPosition(last).itemView);
        Intent large;
        // The tap can start other screens too; started intents are skipped until the large-picture
        // viewer's.
        do large = StartHost.nextStarted(detail, 5_000); while (!BigImageViewActivity.class.getName().equals(large.getComponent().getClassName()));
        // The viewer is handed the uploaded address as its only picture, opening at index 0.
        assertEquals(List.of(picture), large.getStringArrayListExtra("imageArray"));
        assertEquals(0, large.getIntExtra("imageArrayIndex", -1));
        BigImageViewActivity viewer = StartHost.start(BigImageViewActivity.class, large);
        assertTrue(CommunityTest.texts(viewer.getWindow().getDecorView()).contains("1/1"));

        // share → 海报: the poster sheet with the post's link as a QR code
        tap(detail.findViewById(R.id.iv_share));
        // The share sheet's 海报 entry replaces it with the poster dialog, which then becomes the
        // latest dialog.
        MediaHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "海报");
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof PosterShareDialog && poster.isShowing());
        // the post has no title of its own: the poster takes the app's name
        assertEquals("花生FM", ((TextView) poster.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("长按二维码阅读全文", ((TextView) poster.findViewById(R.id.tipsTv)).getText().toString());
        // A drawable in qrImg shows the QR code was generated.
        assertNotNull(((ImageView) poster.findViewById(R.id.qrImg)).getDrawable());
    }

    /**
     * The topics page's write button: the post screen, with the text; the page gives no topic, so sending asks for one,
     * which the topic list gives.
     */
    private static SendPosterActivity write(MainActivity main, View topics, String text) throws InterruptedException {
        // The topics page's write button starts the post screen from the main screen.
        tap(topics.findViewById(R.id.img_send_poster));
        SendPosterActivity sender = StartHost.start(SendPosterActivity.class, StartHost.nextStarted(main, 5_000));
        type(sender.findViewById(R.id.et_content), text);
        JobHost.pause();
        // The first send has no topic, so it is refused with a toast; that refusal is what this
        // helper expects.
        tap(sender.findViewById(R.id.tv_more));
        assertEquals("请选择话题", JobHost.toast());
        JobHost.pause();
        tap(sender.findViewById(R.id.fl_choose_topic));
        ShadowActivity.IntentForResult ask = asked(sender);
        TopicListActivity topicList = StartHost.start(TopicListActivity.class, ask.intent);
        RecyclerView topicRows = ListHost.list(topicList.getWindow().getDecorView());
        tap(StartHost.until(() -> ListHost.shownRow(topicRows, "我最爱的一首老歌"), 10_000));
        // Tapping the topic row gives the topic list its result, which is replayed into the post
        // screen.
        shadowOf(sender).receiveResult(ask.intent, shadowOf(topicList).getResultCode(), shadowOf(topicList).getResultIntent());
        // The returned screen holds both the text and the topic, so a send from it goes through.
        assertEquals("我最爱的一首老歌", ((TextView) sender.findViewById(R.id.tv_topic)).getText().toString());
        return sender;
    }

    /** What the screen asked for a result (the host keeps the screens' earlier plain starts in the same list). */
    private static ShadowActivity.IntentForResult asked(Activity from) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && next.requestCode < 0);
        assertNotNull("the program asked for no result", next);
        return next;
    }

    /** The video picker's grid once it lists the phone's two videos after its record cell. */
    private static GridView videoGrid(ChooseOrTakeVideoActivity chooser) throws InterruptedException {
        GridView grid = chooser.findViewById(R.id.grid_view);
        // Three cells means the record cell plus the phone's two videos have loaded.
        StartHost.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, 10_000);
        return grid;
    }

}
