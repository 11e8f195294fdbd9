package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.InteractiveFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor.InteractiveAnchorFragment;
import com.calratra.radiopeanut.util.SPUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;
import stubs.api.ServerAccess;

/** Program A's community (互动 tab): its activities and anchors, as a user reaches them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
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

    /** Launcher → splash → main screen with consent given, then the 互动 tab. */
    static MainActivity interactiveTab() throws Exception {
        LoginManager.getInstance().logout();
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putBoolean("has_show_permission_dialog", true).commit();
        SPUtils.putAnyCommit("foshan_pref_shenmegui_permission_grand", true);
        SplanActivity splash = Robolectric.buildActivity(SplanActivity.class, StartHost.launcherIntent()).setup().get();
        Intent next = StartHost.nextStarted(splash, 30_000);
        // frames only as the host's clock moves: the radio tab's snapping carousel would otherwise
        // keep a frozen clock busy with frames
        ShadowChoreographer.setPaused(true);
        MainActivity main = StartHost.start(MainActivity.class, next);
        TabLayout tabs = main.findViewById(R.id.tab_bottom);
        // the user taps once the screen is drawn
        StartHost.until(() -> main.findViewById(R.id.view_main1) != null && tabs.getTabAt(1).view.getWidth() > 0, 10_000);
        tabs.getTabAt(1).view.performClick();
        return main;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        StartHost.visibleTexts(root, out);
        return out;
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.url() + "/appapi/" + path).post(body.build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** A user registered on the server (image code, SMS code), logged in as the login screen leaves it. */
    static void loggedIn(String phone, String nickname) throws Exception {
        post("user/sendCodeSms", "phone", phone, "code", ServerAccess.captcha(server));
        JSONObject reg = post("user/register", "phone", phone, "code", server.lastSms(phone), "pwd", "secret7", "nickname", nickname);
        LoginInfo info = new LoginInfo();
        info.user = JSON.parseObject(reg.getJSONObject("data").toJSONString(), User.class);
        LoginManager.getInstance().login(info);
    }

    /** The row (a RecyclerView's child) that holds a view. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void anchorsTabAsksForLoginToFollowThenFollowsAndOpensTheAnchorsPage() throws Exception {
        MainActivity main = interactiveTab();
        View root = main.getWindow().getDecorView();
        StartHost.until(() -> withText(root, "主播"), 10_000).performClick();
        // the anchor board (the 话题 page's posts name their anchors too)
        View board = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveAnchorFragment.class), 10_000);
        View name = StartHost.until(() -> withText(board, "林晓"), 10_000);
        assertTrue(texts(board).contains("苏青"));

        // following needs a login: the program opens the login screen
        rowOf(name).findViewById(R.id.ll_attention).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        loggedIn("13900001002", "Lu");
        Thread.sleep(1100);
        rowOf(name).findViewById(R.id.ll_attention).performClick();
        StartHost.until(() -> texts(rowOf(withText(board, "林晓"))).contains("已关注"), 10_000);
        assertEquals("1", post("user/others", "uid", "301").getString("fans"));

        Thread.sleep(1100);
        rowOf(withText(board, "林晓")).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(301, open.getLongExtra("value_1", 0));
    }

    @Test
    public void activitiesTabListsWhatGoesOnTodayAndOpensItsPage() throws Exception {
        MainActivity main = interactiveTab();
        // the 活动 title of the 互动 page's own tabs (other screens under the main screen show a 活动 too)
        View community = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveFragment.class), 10_000);
        StartHost.until(() -> withText(community.findViewById(R.id.pre_tab_layout), "活动"), 10_000).performClick();
        // (the radio page under it may show the activity as a card too)
        View title = StartHost.until(() -> withText(community, "城市声音征集"), 10_000);
        RecyclerView going = (RecyclerView) rowOf(title).getParent();
        assertTrue(!texts(going).contains("新年点歌活动"));
        // the coming one is under 预告
        StartHost.until(() -> withText(community, "新年点歌活动"), 10_000);

        rowOf(title).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("901", open.getStringExtra("extra_id"));
        assertEquals(server.url() + "/page/activity901", open.getStringExtra("extra_stringinfo"));
        StartHost.start(ActivityWebActivity.class, open);
    }

    @Test
    public void liveListFollowsARoomsHostAndUnfollowsOnlyAfterAsking() throws Exception {
        JSONObject host = LiveHost.register(server, "13900013101", "主播丁");
        JobHost.post(server, "live-show/createRoom2", "sessionid", host.getString("sessionid"), "title", "江畔直播", "type", "video");
        MainActivity main = interactiveTab();
        View root = main.getWindow().getDecorView();
        // the 直播 page lists the room with its host, whose 关注 is in the row
        View row = rowOf(StartHost.until(() -> withText(root, "江畔直播"), 10_000));
        View follow = followOf(StartHost.until(() -> withText(row, "主播丁"), 10_000));
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        JobHost.loggedIn(server, "13900013102", "观众子");
        JobHost.pause();
        follow.performClick();
        StartHost.until(() -> JobHost.toasted("关注成功"), 10_000);
        assertEquals("1", post("user/others", "uid", host.getString("id")).getString("fans"));
        View followed = StartHost.until(() -> withText(rowOf(withText(root, "江畔直播")), "已关注"), 10_000);

        // unfollowing asks first; its 确定 unfollows
        JobHost.pause();
        followOf(followed).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("是否取消关注?"));
        withText(dialog, "确定").performClick();
        StartHost.until(() -> JobHost.toasted("取消关注成功"), 10_000);
        assertEquals("0", post("user/others", "uid", host.getString("id")).getString("fans"));
    }

    /** The 关注 button beside a text of a live row's host. */
    private static View followOf(View text) {
        while (text.findViewById(R.id.ll_add_attention) == null) text = (View) text.getParent();
        return text.findViewById(R.id.ll_add_attention);
    }
}
