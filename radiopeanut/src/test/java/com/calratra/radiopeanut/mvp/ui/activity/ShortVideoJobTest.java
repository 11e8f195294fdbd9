package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCPublishVideoActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoRecordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.api.ServerAccess;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.util.SPUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.api.ApiServer;

/** Program A's short videos (拍客 tab): watching one from the list, publishing one of one's own. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobTest {
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = StartHost.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Launcher → splash → main screen with consent given, then the 拍客 tab. */
    static MainActivity shortVideoTab() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putBoolean("has_show_permission_dialog", true).commit();
        SPUtils.putAnyCommit("foshan_pref_shenmegui_permission_grand", true);
        SplanActivity splash = Robolectric.buildActivity(SplanActivity.class, StartHost.launcherIntent()).setup().get();
        Intent next = StartHost.nextStarted(splash, 30_000);
        ShadowChoreographer.setPaused(true);
        MainActivity main = StartHost.start(MainActivity.class, next);
        TabLayout tabs = main.findViewById(R.id.tab_bottom);
        StartHost.until(() -> main.findViewById(R.id.view_main1) != null && tabs.getTabAt(4).view.getWidth() > 0, 10_000);
        tabs.getTabAt(4).view.performClick();
        return main;
    }

    @Test
    public void allTabListsTheVideosAndATapPlaysOne() throws Exception {
        LoginManager.getInstance().logout();
        MainActivity main = shortVideoTab();
        View root = main.getWindow().getDecorView();
        StartHost.until(() -> CommunityTest.withText(root, "全部"), 10_000).performClick();
        View title;
        try {
            title = StartHost.until(() -> CommunityTest.withText(root, "街头采访：我的城市"), 10_000);
        } catch (AssertionError e) {
            throw new AssertionError(CommunityTest.texts(root).toString());
        }
        List<String> texts = CommunityTest.texts(root);
        assertTrue(texts.toString(), texts.contains("音乐现场"));

        CommunityTest.rowOf(title).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(602, open.getIntExtra("extra_id", 0));
        VideoDetailActivity detail = StartHost.start(VideoDetailActivity.class, open);
        StartHost.until(() -> CommunityTest.withText(detail.getWindow().getDecorView(), "街头采访：我的城市"), 10_000);
    }

    static JSONObject post(String path, FormBody.Builder body) throws Exception {
        Request request = new Request.Builder().url(server.url() + "/appapi/" + path).post(body.build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }
}
