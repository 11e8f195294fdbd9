package com.dravovel.xlyt.module.play.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dravovel.xlyt.Api.topic.bean.OptionBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.anchor.info.TabsPagerAdapter;
import com.dravovel.xlyt.module.mine.MineFragment;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An anchor's vote on their programme, on the anchor's page: a listener picks an option and sees the shares of the votes
 * cast; a vote the anchor makes on her vote form reaches the page of a listener who finds her in the home's anchor list.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest extends MainHost {
    @Test
    public void aListenersVoteShowsTheSharesOfTheVotesCast() throws Exception {
        // anchor 301 hosts "早安城市" (column 1010600) and asks a question; another listener already chose the first option
        assertEquals(1, json("/interactive/createVote", "anchorpersonId", "301", "programId", "1010600", "columnId", "1010600",
                "broadcastId", "101", "title", "明早想听什么", "option", "新闻,音乐").get("rt").getAsInt());
        String other = register("13900006001");
        JsonObject vote = json("/interactive/getTopicInfo", "programId", "1010600", "userId", other)
                .getAsJsonArray("voteInfo").get(0).getAsJsonObject();
        assertEquals(1, json("/interactive/userVote", "userId", other, "voteId", vote.get("id").getAsString(),
                "optionId", vote.getAsJsonArray("option").get(0).getAsJsonObject().get("id").getAsString()).get("rt").getAsInt());

        storedUser("13900006002");
        loggedIn();
        AnchorInfoDetailActivity anchor = Robolectric.buildActivity(AnchorInfoDetailActivity.class,
                new Intent().putExtra("anchorId", "301")).setup().get();
        await(() -> topic(anchor) != null && topic(anchor).getView() != null
                && ((ListView) topic(anchor).getView().findViewById(R.id.select_listView)).getAdapter() != null);
        View view = topicShown(anchor);
        ListView choices = (ListView) view.findViewById(R.id.select_listView);
        assertEquals(2, choices.getAdapter().getCount());

        tap(shownRow(choices, "音乐"));
        ListView shares = (ListView) view.findViewById(R.id.vote_listView);
        await(() -> shares.getVisibility() == View.VISIBLE && shares.getAdapter() != null);
        assertEquals("新闻", ((OptionBean) shares.getAdapter().getItem(0)).getName());
        assertEquals(50, ((OptionBean) shares.getAdapter().getItem(0)).getPercent());
        assertEquals(50, ((OptionBean) shares.getAdapter().getItem(1)).getPercent());
        assertEquals(View.GONE, choices.getVisibility());
    }

    @Test
    public void aVoteTheAnchorMakesOnHerFormReachesTheListenersTopicPage() throws Exception {
        // 林晓 (anchor 301) opens her own page from "mine" and makes a vote on its topic area (no vote of the other test)
        restart();
        AnchorInfoDetailActivity her = herOwnPage();
        await(() -> topic(her) != null && topic(her).getView() != null && topic(her).getView().findViewById(R.id.add_layout).getVisibility() == View.VISIBLE);
        tap(topicShown(her).findViewById(R.id.add_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vote_txt));
        Activity form = next(her);
        assertEquals("7", ((EditText) form.findViewById(R.id.periods_edt)).getText().toString()); // valid for 7 days
        type(form, R.id.et_vote_title, "周末想听什么");
        LinearLayout options = (LinearLayout) form.findViewById(R.id.ll_vote_options);
        type((EditText) options.getChildAt(0).findViewById(R.id.et_vote_option_title), "评书");
        type((EditText) options.getChildAt(1).findViewById(R.id.et_vote_option_title), "相声");
        tap(form, R.id.right_txt);
        await(form::isFinishing);
        assertEquals("投票发布成功", ShadowToast.getTextOfLatestToast());
        close();

        // a listener finds her through the home's anchor list and votes once
        storedUser("13900006021");
        Activity home = home();
        tapShortcut(home, "主播列表");
        Activity list = next(home);
        ViewPager tabs = (ViewPager) list.findViewById(R.id.view_pager);
        await(() -> tabs.getAdapter() != null && ((TabsPagerAdapter) tabs.getAdapter()).getItem(0).getView() != null);
        ListView anchors = (ListView) ((TabsPagerAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.fc_anchor_list);
        await(() -> shownRow(anchors, "林晓") != null);
        tap(shownRow(anchors, "林晓"));
        AnchorInfoDetailActivity anchor = (AnchorInfoDetailActivity) next(list);
        await(() -> topic(anchor) != null && topic(anchor).getView() != null
                && ((ListView) topic(anchor).getView().findViewById(R.id.select_listView)).getAdapter() != null);
        View view = topicShown(anchor);
        ListView choices = (ListView) view.findViewById(R.id.select_listView);
        assertEquals("评书", ((OptionBean) choices.getAdapter().getItem(0)).getName());
        tap(shownRow(choices, "相声"));
        ListView shares = (ListView) view.findViewById(R.id.vote_listView);
        await(() -> shares.getVisibility() == View.VISIBLE && shares.getAdapter() != null);
        assertEquals(100, ((OptionBean) shares.getAdapter().getItem(1)).getPercent());
        assertEquals(View.GONE, choices.getVisibility()); // nothing left to vote on
    }

    @Test
    public void theAnchorLeavesHerPageAsHerVoteOrTopicIsDeletedOrLiked() throws Exception {
        restart();
        assertEquals(1, json("/interactive/createVote", "anchorpersonId", "301", "programId", "1010600", "columnId", "1010600",
                "broadcastId", "101", "title", "今晚聊什么", "option", "天气,路况").get("rt").getAsInt());
        leftAsItIsDone(R.id.delete_vote_txt);
        assertEquals(0, json("/interactive/getTopicInfo", "programId", "1010600", "userId", "0").getAsJsonArray("voteInfo").size());

        restart(); // the server afresh, as 林晓 registers again for each visit
        String[] topic = {"anchorpersonId", "301", "programId", "1010600", "columnId", "1010600", "title", "早高峰", "content", "说说今天的路况"};
        assertEquals(1, json("/interactive/createTopic", topic).get("rt").getAsInt());
        leftAsItIsDone(R.id.delete_txt);
        assertEquals(0, json("/interactive/getTopicInfo", "programId", "1010600", "userId", "0").getAsJsonArray("topicInfo").size());

        restart();
        assertEquals(1, json("/interactive/createTopic", topic).get("rt").getAsInt());
        leftAsItIsDone(R.id.good_txt);
        assertEquals(1, json("/interactive/getTopicInfo", "programId", "1010600", "userId", "0")
                .getAsJsonArray("topicInfo").get(0).getAsJsonObject().get("praiseNum").getAsInt());
    }

    /** On her own page 林晓 deletes (this one only) or likes what it shows, and leaves at once, before the server's answer is back. */
    private static void leftAsItIsDone(int button) throws Exception {
        AnchorInfoDetailActivity her = herOwnPage();
        await(() -> topic(her) != null && topic(her).getView() != null && topic(her).getView().findViewById(button).getVisibility() == View.VISIBLE);
        View tapped = topicShown(her).findViewById(button);
        if (button == R.id.good_txt) {
            tapped.performClick();
        } else {
            tap(tapped);
            android.app.Dialog delete = ShadowDialog.getLatestDialog();
            tap(delete.findViewById(R.id.current_rad));
            delete.findViewById(R.id.tv_ok).performClick();
        }
        close();
        settle(1500);
    }

    /** 林晓 (anchor 301) opens her own page from "mine", through her anchor's zone. */
    private static AnchorInfoDetailActivity herOwnPage() throws Exception {
        storedUser("13700000301", "林晓");
        Activity main = mine();
        View zone = page(main, MineFragment.class).findViewById(R.id.rl_my_private);
        assertEquals(View.VISIBLE, zone.getVisibility()); // an anchor's own zone
        tap(zone);
        return (AnchorInfoDetailActivity) next(main);
    }

    /** The anchor page's list scrolled, as a person swipes it, to its topic (the live tab's header after the anchor's). */
    private static View topicShown(AnchorInfoDetailActivity anchor) {
        ListView page = (ListView) anchor.findViewById(R.id.list_view);
        View topic = topic(anchor).getView();
        for (int i = 0; i < 20 && !topic.isShown(); i++) {
            page.scrollListBy(page.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return topic;
    }

    private static Fragment topic(AnchorInfoDetailActivity anchor) {
        return anchor.getSupportFragmentManager().findFragmentById(R.id.fl_topic);
    }
}
