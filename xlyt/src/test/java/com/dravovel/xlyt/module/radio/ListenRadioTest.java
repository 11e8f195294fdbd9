package com.dravovel.xlyt.module.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.listen.ListenRadioActivity;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * B2: a listener who pinned no station finds the stations on the radio tab with what is on air; a station's cards tell its
 * programmes' state and plays; the live one plays and opens the programme page, whose schedule holds the week asked for, whose
 * comments take the listener's own (an empty one refused); a programme of the schedule opens its page too, whose host opens the
 * anchor page with her short audio and its quiz (B6).
 */
@RunWith(RobolectricTestRunner.class)
public class ListenRadioTest extends MainHost {
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void radioTabListsStationsAndATapOpensTheStationSchedule() throws Exception {
        storedUser("13600000071", "Radio");
        Activity main = main();
        assertTrue(Constants.isLogin);
        tap(main, R.id.tab_2);
        settle(1500);
        ViewPager pages = (ViewPager) main.findViewById(R.id.vPager);
        assertEquals(1, pages.getCurrentItem());

        ListView stations = (ListView) page(main, RadioListFragment.class).findViewById(R.id.list_view_radio);
        assertTrue(stations.getAdapter().getCount() >= 7);
        View row = stations.getAdapter().getView(1, null, stations);
        assertEquals("交通广播", text(row, R.id.tv_radio_name));
        assertTrue(text(row, R.id.tv_radio_desc).startsWith("正在直播："));

        tap(shownRow(stations, "交通广播"));
        settle(2000);
        View station = page(main, RadioStationFragment.class);
        assertEquals("交通广播", text(station, R.id.tv_radio_name));
        ViewPager cards = (ViewPager) station.findViewById(R.id.viewpager);
        assertEquals(2, cards.getAdapter().getCount());
        View live = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            String state = text(card, R.id.tv_radio_live_state);
            assertTrue(state, state.equals("正在直播") || state.equals("待播") || state.equals("回听"));
            assertEquals("0", text(card, R.id.tv_click_num));
            if (state.equals("正在直播")) live = card;
        }
        assertNotNull(live);
        String programme = text(live, R.id.tv_radio_name);

        View picture = live.findViewById(R.id.iv_radio_imgurl); // the card's only tap target, a finger high
        assertTrue(picture.getHeight() + " px", picture.getHeight() >= 32 * picture.getResources().getDisplayMetrics().density);
        tap(picture);
        Activity play = opened("PlayActivity");
        settle(1500);
        assertEquals(server.url() + "/media/st102.m3u8", XlPlayerService.instance.getCurPlayUrl());
        assertEquals("交通广播", text(play.getWindow().getDecorView(), R.id.title_txt));
        assertEquals(programme, text(play.getWindow().getDecorView(), R.id.tv_host_program));
        assertEquals("互动评论 (0条)", text(play.getWindow().getDecorView(), R.id.play_comment_count));

        // the schedule: five days back to tomorrow, today's page open, past programmes replays, tomorrow's to come
        tap(play, R.id.right_img);
        Activity bill = opened("MPlayMainActivitys");
        settle(1000);
        List<ProgramListModel.ProgramItem> days = ReflectionHelpers.getField(bill, "programList");
        assertEquals(7, days.size());
        assertEquals(LocalDate.now().toString(), days.get(5).getDatetime());
        assertEquals(5, ((ViewPager) bill.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("2", days.get(4).getProgamlist().get(1).getType());
        assertEquals("3", days.get(6).getProgamlist().get(0).getType());

        // a comment of the listener's own: an empty one is refused, a written one comes back in the page's list
        tap(play, R.id.ll_text);
        Activity reply = opened("ReplyActivity");
        EditText input = (EditText) reply.findViewById(R.id.reply_edt);
        type(input, " ");
        tap(reply, R.id.tv_send);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        type(input, "早高峰东三环很堵");
        tap(reply, R.id.tv_send);
        await(() -> "互动评论 (1条)".equals(text(play.getWindow().getDecorView(), R.id.play_comment_count)));
        ListView comments = (ListView) play.findViewById(R.id.play_list_view);
        assertEquals("早高峰东三环很堵", text(comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments), R.id.content_txt));

        // today's first programme in the schedule opens its page; its host's head opens her page, whose short audio has its quiz
        ListView today = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) bill).getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("position") == 5) today = (ListView) f.getView().findViewById(R.id.list_view_1);
        tap(shownRow(today, "一路畅通"));
        Activity morning = opened("PlayActivity");
        settle(1500);
        assertEquals("一路畅通", text(morning.getWindow().getDecorView(), R.id.tv_host_program));
        ListView page = (ListView) morning.findViewById(R.id.play_list_view);
        for (int i = 0; i < 20 && !morning.findViewById(R.id.iv_host_head).isShown(); i++) { // scrolled up to the host, as a person swipes
            page.scrollListBy(-page.getHeight() / 2);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        tap(morning, R.id.iv_host_head);
        Activity anchor = opened("AnchorInfoDetailActivity");
        assertEquals("302", anchor.getIntent().getStringExtra("anchorId"));
        settle(1500);
        tap(anchor, R.id.rl_tab_product);
        ListView products = (ListView) anchor.findViewById(R.id.list_view);
        await(() -> products.getAdapter().getCount() == products.getHeaderViewsCount() + 1);
        tap(shownRow(products, "一分钟说交通"));
        Activity audio = opened("ShortAudioActivity");
        await(() -> "答".equals(text(audio.getWindow().getDecorView(), R.id.answer_txt)));
    }

    /** B2: the home "听电台" shortcut lists the stations by category; a station row opens its station page with today's programmes. */
    @Test
    public void listenRadioShortcutOpensAStationWithItsProgrammes() throws Exception {
        Activity main = main();
        tapShortcut(main, "听电台");
        Activity listen = next(main);
        assertEquals(ListenRadioActivity.class, listen.getClass());
        ListView sections = (ListView) listen.findViewById(R.id.listView);
        View section = shownRow(sections, "新闻");
        ListView rows = (ListView) section.findViewById(R.id.listView);
        tap(rows.getChildAt(0)); // its first station (the row names what is on air, which changes with the hour)
        Activity station = opened("RadioStationActivity");
        settle(2000);
        ViewPager cards = (ViewPager) station.findViewById(R.id.viewpager);
        assertTrue(cards.getAdapter().getCount() > 0);
        // the station's 今日节目 section: its 更多 lists the day's programmes
        ListView today = (ListView) station.findViewById(R.id.radio_list_view);
        tap(shownRow(today, "今日节目").findViewById(R.id.choice_more));
        Activity more = opened("ClickMoreRadioActivity");
        ListView programmes = (ListView) more.findViewById(R.id.list_view);
        await(() -> programmes.getAdapter().getCount() == 4); // 城市之声's four
        assertNotNull(shownRow(programmes, "夜读时光"));
    }

    /** B2: on the FM tab the station's name opens the stations to choose from, whose list is made again when the phone turns. */
    @Test
    public void theStationChoiceStaysWhenThePhoneTurns() throws Exception {
        Activity main = tab("8,3,4,1", "调频");
        android.support.v4.app.Fragment fm = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof com.dravovel.xlyt.module.fm.RadioFMFragment) fm = f;
        View info = fm.getChildFragmentManager().getFragments().get(0).getView();
        await(() -> !text(info, R.id.broadcast_name_txt).isEmpty());
        tap(info.findViewById(R.id.broadcast_name_txt));
        org.robolectric.android.controller.ActivityController<com.dravovel.xlyt.module.fm.RadioFMListActivity> choice =
                org.robolectric.Robolectric.buildActivity(com.dravovel.xlyt.module.fm.RadioFMListActivity.class,
                        org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup();
        choice.recreate();
        ListView stations = (ListView) choice.get().findViewById(R.id.listView);
        await(() -> stations.getAdapter().getCount() > 0);
        assertNotNull(shownRow(stations, "交通广播"));
        choice.pause().stop().destroy();
    }

    /** B2: a programme of yesterday in the schedule plays its own recording, which lasts the programme's 12 hours. */
    @Test
    public void aPastProgrammePlaysItsOwnRecording() throws Exception {
        Activity main = main();
        tap(main, R.id.tab_2);
        settle(1500);
        ListView stations = (ListView) page(main, RadioListFragment.class).findViewById(R.id.list_view_radio);
        tap(shownRow(stations, "交通广播"));
        settle(2000);
        ViewPager cards = (ViewPager) page(main, RadioStationFragment.class).findViewById(R.id.viewpager);
        View live = null;
        for (int i = 0; i < cards.getChildCount(); i++)
            if ("正在直播".equals(text(cards.getChildAt(i), R.id.tv_radio_live_state))) live = cards.getChildAt(i);
        tap(live.findViewById(R.id.iv_radio_imgurl));
        Activity play = opened("PlayActivity");
        settle(1500);
        tap(play.findViewById(R.id.right_img));
        Activity bill = opened("MPlayMainActivitys");
        settle(1000);
        tap(withText(bill.getWindow().getDecorView(), "昨天"));
        ListView yesterday = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) bill).getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("position") == 4) yesterday = (ListView) f.getView().findViewById(R.id.list_view_1);
        String url = server.url() + "/media/replay/1020000-" + LocalDate.now().minusDays(1) + ".mp3";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12 * 3600_000, 50));
        tap(shownRow(yesterday, "一路畅通"));
        await(() -> url.equals(XlPlayerService.instance.getCurPlayUrl()));
        assertEquals(12 * 3600, seconds(url));
    }
}
