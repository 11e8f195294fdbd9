package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubHomeActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.SubscribeSearchaFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/** A15: a media account (订阅号) found from the 互动 tab's search, subscribed to, and its page asked for. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobTest {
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
    public void searchFindsAnAccountToSubscribeToAndOpensItsPage() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        JobHost.loggedIn(server, "13900001005", "Yan");
        StartHost.until(() -> (View) main.findViewById(R.id.tv_search), 10_000).performClick();
        SearchActivity search = StartHost.start(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        View root = search.getWindow().getDecorView();
        // the 订阅号 tab, then the word, then the keyboard's search key
        StartHost.until(() -> CommunityTest.withText(root, "订阅号"), 10_000).performClick();
        JobHost.pause();
        EditText box = search.findViewById(R.id.searchEt);
        box.setText("音乐");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = StartHost.until(() -> JobHost.fragmentView(search.getSupportFragmentManager(), SubscribeSearchaFragment.class), 10_000);
        View name = StartHost.until(() -> CommunityTest.withText(list, "苏青"), 10_000);
        // only the account whose intro holds the word
        assertNull(CommunityTest.withText(list, "林晓"));

        TextView subscribe = CommunityTest.rowOf(name).findViewById(R.id.tv_add_attention);
        assertEquals("+ 订阅", subscribe.getText().toString());
        subscribe.performClick();
        StartHost.until(() -> "订阅".equals(((TextView) CommunityTest.rowOf(CommunityTest.withText(list, "苏青"))
                .findViewById(R.id.tv_add_attention)).getText().toString()), 10_000);
        assertEquals("1", JobHost.post(server, "user/others", "uid", "303").getString("fans"));

        JobHost.pause();
        CommunityTest.rowOf(CommunityTest.withText(list, "苏青")).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(SubHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("303", open.getStringExtra("uid"));
        assertEquals(1, open.getIntExtra("mType", 0));
    }
}
