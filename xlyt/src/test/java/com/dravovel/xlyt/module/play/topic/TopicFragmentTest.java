package com.dravovel.xlyt.module.play.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dravovel.xlyt.Api.topic.bean.OptionBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An anchor's vote on their programme, on the anchor's page: a listener picks an option and sees the shares of the votes cast. */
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
        View view = topic(anchor).getView();
        ListView choices = (ListView) view.findViewById(R.id.select_listView);
        assertEquals(2, choices.getAdapter().getCount());

        shadowOf(choices).performItemClick(1);
        ListView shares = (ListView) view.findViewById(R.id.vote_listView);
        await(() -> shares.getVisibility() == View.VISIBLE && shares.getAdapter() != null);
        assertEquals("新闻", ((OptionBean) shares.getAdapter().getItem(0)).getName());
        assertEquals(50, ((OptionBean) shares.getAdapter().getItem(0)).getPercent());
        assertEquals(50, ((OptionBean) shares.getAdapter().getItem(1)).getPercent());
        assertEquals(View.GONE, choices.getVisibility());
    }

    private static Fragment topic(AnchorInfoDetailActivity anchor) {
        return anchor.getSupportFragmentManager().findFragmentById(R.id.fl_topic);
    }
}
