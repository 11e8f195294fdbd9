package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayNetRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job A8: a network show's replay from the 互动 tab's 网红直播 list. One program start per class. */
@RunWith(RobolectricTestRunner.class)
public class NetLiveReplayJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Job A8: a show its host ended is listed as a replay; the replay plays and a viewer's message (not an empty one) joins its list. */
    @Test
    public void endedShowIsReplayedAndTakesAMessage() throws Exception {
        String host = LiveHost.register(server, "13900008011", "主播戊").getString("sessionid");
        String live = LiveHost.videoShow(server, host, "雨夜弹唱", 600_000);
        String fan = LiveHost.register(server, "13900008012", "听众己").getString("sessionid");
        JobHost.post(server, "live-room/enter", "sessionid", fan, "live_id", live);
        JobHost.post(server, "live-show/exit", "sessionid", fan, "live_id", live, "like", "3");
        JobHost.post(server, "live-show/colseRoom2", "sessionid", host, "live_id", live);

        MainActivity main = CommunityTest.interactiveTab();
        // the tab shown the first time, its guide comes up over it
        android.view.ViewGroup content = main.findViewById(android.R.id.content);
        StartHost.until(() -> content.getChildAt(content.getChildCount() - 1) instanceof com.calratra.radiopeanut.util.guide.layer.GuidView, 5_000);
        JobHost.loggedIn(server, "13900008013", "观众庚");
        View root = main.getWindow().getDecorView();
        MediaHost.tap(main.getWindow().getDecorView(), "网红直播");
        View row = CommunityTest.rowWith(root, "雨夜弹唱");
        // the record names its host and how many watched the show
        assertTrue(CommunityTest.texts(row).toString(), CommunityTest.texts(row).containsAll(List.of("主播戊", "1")));
        Intent open = LiveHost.open(main, row);
        assertEquals(live, open.getStringExtra("extra_id"));
        YDZBPlayNetRecordActivity replay = StartHost.start(YDZBPlayNetRecordActivity.class, open);
        TextView praise = replay.findViewById(R.id.live_praise_count);
        StartHost.until(() -> "3".equals(praise.getText().toString()), 15_000);

        // an empty message is not sent; a written one comes back in the replay's list
        StartHost.tap(replay.findViewById(R.id.send_message));
        Dialog send = StartHost.until(() -> ShadowDialog.getLatestDialog() instanceof SendMessageDialog ? ShadowDialog.getLatestDialog() : null, 5_000);
        StartHost.tap(send.findViewById(R.id.send_message));
        assertTrue(send.isShowing());
        assertEquals(0, JobHost.post(server, "bs/notice", "id", live).getIntValue("sum"));
        StartHost.type(send.findViewById(R.id.message_edit), "回放真好看");
        StartHost.tap(send.findViewById(R.id.send_message));
        ListView list = replay.findViewById(R.id.list_view);
        StartHost.until(() -> said(list).contains("观众庚：回放真好看"), 10_000);
        assertEquals(1, JobHost.post(server, "bs/notice", "id", live).getIntValue("sum"));
        // a second message joins the list, where the first stays once
        StartHost.tap(replay.findViewById(R.id.send_message));
        Dialog again = StartHost.until(() -> ShadowDialog.getLatestDialog() != send && ShadowDialog.getLatestDialog() instanceof SendMessageDialog ? ShadowDialog.getLatestDialog() : null, 5_000);
        StartHost.type(again.findViewById(R.id.message_edit), "再听一遍");
        StartHost.tap(again.findViewById(R.id.send_message));
        StartHost.until(() -> said(list).contains("观众庚：再听一遍"), 10_000);
        assertEquals(said(list).toString(), 2, said(list).size());
    }

    private static List<String> said(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (a.getItem(i) instanceof TCChatEntity) out.add(((TCChatEntity) a.getItem(i)).getSenderName() + "：" + ((TCChatEntity) a.getItem(i)).getContent());
        return out;
    }
}
