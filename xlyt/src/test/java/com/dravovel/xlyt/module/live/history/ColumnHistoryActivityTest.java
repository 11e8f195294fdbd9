/*
 * Checks a live room against the local server. A post published for anchor 301 must appear on the
 * room's content page. The week list must open its last listed day as a new live room. The test
 * sets Constants.curEntity as the playing programme and pauses the choreographer, and both are
 * static, so the @After method restores them.
 */
package com.dravovel.xlyt.module.live.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dravovel.xlyt.Api.live.mode.ColumnHistoryBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.content.ColumnContentActivity;
import com.dravovel.xlyt.util.TimerUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.List;

/**
 * The live room of "早安城市" (column 1010600): its 内容 button lists what the programme's anchor posted, and its
 * list button shows the column's past week, where a past day opens that day's room.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnHistoryActivityTest extends MainHost {
    /**
     * Runs after every test, even a failing one, so the static playing programme and the paused
     * frame clock do not carry into later tests in the same JVM.
     */
    @After
    public void noProgramme() {
        Constants.curEntity = null;
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void theRoomListsItsAnchorsContentAndOpensAPastDay() throws Exception {
        // The post is published on the server before the room opens, so the content page has
        // exactly one row to find; the test expects rt 1 from this call before it goes on.
        assertEquals(1, json("/interactive/publishAnchorDynamic", "anchorId", "301", "content", "今天节目里提到的早餐店",
                "type", "0", "imgList", "${base}/img/shop.png").get("rt").getAsInt());
        storedUser("13900008501");
        loggedIn();
        // Set before liveRoom() so the room starts with column 1010600 as the programme playing;
        // the last assertions check that opening a past day replaces it.
        ProgramListModel.ProgramItem.ProgamlistEntity playing = new ProgramListModel.ProgramItem.ProgamlistEntity();
        playing.setId("1010600");
        playing.setName("早安城市");
        Constants.curEntity = playing; // what PlayerUtil keeps as the programme playing
        ShadowChoreographer.setPaused(true); // the room's hearts ask for a new frame on every frame: draw only as time passes
        LiveChatRoomActivity room = liveRoom();

        View content = room.findViewById(R.id.tv_tag_content);
        framed(content::isEnabled);
        tap(content);
        // The room's tap only records an intent; the test takes it from the room's shadow and
        // builds the content page with setup(), which runs create, start and resume.
        ColumnContentActivity posts = Robolectric.buildActivity(ColumnContentActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        ListView postList = (ListView) posts.findViewById(R.id.list_view);
        // One row is expected because the post published at the start is the only one this server
        // holds for the anchor.
        framed(() -> postList.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row; its texts must include the post's
        // words and the anchor's nickname.
        List<String> row = texts(postList.getAdapter().getView(0, null, postList));
        assertTrue(row.toString(), row.containsAll(Arrays.asList("今天节目里提到的早餐店", "林晓")));

        View list = room.findViewById(R.id.img_list);
        framed(() -> list.getVisibility() == View.VISIBLE);
        tap(list);
        ColumnHistoryActivity week = Robolectric.buildActivity(ColumnHistoryActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        ListView days = (ListView) week.findViewById(R.id.list_view);
        // At least seven rows, one per day of the past week; more rows are allowed.
        assertTrue(days.getAdapter().getCount() >= 7);
        // The last adapter item is the day opened; its date, formatted by TimerUtils.formatDay, is
        // the text that finds its row on screen.
        ColumnHistoryBean.ColumnBean last = (ColumnHistoryBean.ColumnBean) days.getAdapter().getItem(days.getAdapter().getCount() - 1);
        tap(shownRow(days, TimerUtils.formatDay(last.getProgramDate())));
        // A tapped day starts LiveChatRoomActivity with that day's programmeId as the extra, makes
        // it the playing programme and finishes the week list; the four assertions below check
        // each of these.
        Intent day = shadowOf(week).getNextStartedActivity();
        assertEquals(LiveChatRoomActivity.class.getName(), day.getComponent().getClassName());
        assertEquals(last.getProgramId(), day.getStringExtra("programId"));
        assertEquals(last.getProgramId(), Constants.curEntity.getId());
        assertTrue(week.isFinishing());
    }
}
