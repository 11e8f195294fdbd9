package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.MessageDetailActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor.InteractiveAnchorFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/** A14: an anchor's person page from the 互动 tab's anchor board, and a private letter to the anchor. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobTest {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = StartHost.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void anAnchorsPageShowsTheAnchorAndALetterSentComesBackInTheConversation() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        View root = main.getWindow().getDecorView();
        StartHost.until(() -> CommunityTest.withText(root, "主播"), 10_000).performClick();
        View board = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveAnchorFragment.class), 10_000);
        View name = StartHost.until(() -> CommunityTest.withText(board, "苏青"), 10_000);
        JobHost.loggedIn(server, "13900001004", "Wen");
        JobHost.pause();
        CommunityTest.rowOf(name).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        PersonHomeActivity person = StartHost.start(PersonHomeActivity.class, open);
        StartHost.until(() -> "苏青".equals(((TextView) person.findViewById(R.id.tv_nick)).getText().toString()), 10_000);
        assertEquals("0", ((TextView) person.findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals(View.VISIBLE, person.findViewById(R.id.img_private_message).getVisibility());

        JobHost.pause();
        person.findViewById(R.id.img_private_message).performClick();
        Intent talk = shadowOf(person).getNextStartedActivity();
        assertEquals("303", talk.getStringExtra("value_1"));
        MessageDetailActivity letters = StartHost.start(MessageDetailActivity.class, talk);
        // an empty letter is refused on the spot
        letters.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入内容", JobHost.toast());

        ((TextView) letters.findViewById(R.id.et_content)).setText("喜欢你的节目");
        JobHost.pause();
        letters.findViewById(R.id.tv_send).performClick();
        View conversation = letters.findViewById(R.id.recyclerView);
        StartHost.until(() -> CommunityTest.texts(conversation).contains("喜欢你的节目"), 10_000);
        assertEquals("", ((TextView) letters.findViewById(R.id.et_content)).getText().toString());
    }
}
