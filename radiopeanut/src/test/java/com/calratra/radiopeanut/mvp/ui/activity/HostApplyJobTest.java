package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MineActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplyHostActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplyTipsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/** Job A9: hosting a room from 我的, gated by the user's kaibo.allow. One program start per class: a second one can hang in the radio tab's carousel. */
@RunWith(RobolectricTestRunner.class)
public class HostApplyJobTest {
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

    /** Job A9: hosting is gated by the user's kaibo.allow: a user not allowed yet is sent to apply, and the form checks what is missing. */
    @Test
    public void hostingSendsAUserNotYetAllowedToApplyAndTheFormChecksItsFields() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        String session = JobHost.loggedIn(server, "13900008004", "申请人丁").sessionid;
        main.findViewById(R.id.headLayout).performClick();
        MineActivity mine = StartHost.start(MineActivity.class, StartHost.nextStarted(main, 5_000));
        View live = StartHost.until(() -> {
            View v = mine.findViewById(R.id.live_container);
            return v != null && v.isShown() ? v : null;
        }, 10_000);
        Thread.sleep(1100);
        live.performClick();
        YDZBApplyTipsActivity tips = StartHost.start(YDZBApplyTipsActivity.class, StartHost.nextStarted(mine, 10_000));
        TextView agreement = tips.findViewById(R.id.agreement_name);
        StartHost.until(() -> "主播入驻协议".equals(agreement.getText().toString()), 10_000);
        tips.findViewById(R.id.tv_submit).performClick();
        YDZBApplyHostActivity form = StartHost.start(YDZBApplyHostActivity.class, StartHost.nextStarted(tips, 5_000));

        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入申请人姓名", JobHost.toast());
        ((EditText) form.findViewById(R.id.name_edit)).setText("丁一");
        ((EditText) form.findViewById(R.id.mobile_edit)).setText("1381234");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("您输入的手机号码不正确", JobHost.toast());
        ((EditText) form.findViewById(R.id.mobile_edit)).setText("13812345678");
        ((EditText) form.findViewById(R.id.card_edit)).setText("44010619900101123X");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传证件照片", JobHost.toast());
        // nothing was sent: the server still has the user as one who must apply
        assertEquals(2, JobHost.post(server, "user/Personal", "sessionid", session).getJSONObject("user").getJSONObject("kaibo").getIntValue("allow"));
    }
}
