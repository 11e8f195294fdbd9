package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.AppStatusManager;
import com.calratra.radiopeanut.mvp.ui.mine.activity.InformationActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.LiveListActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MineActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.NoticeSysSecondActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.NoticeSystemActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplyFailedActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplyHostActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplySubmitActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplyTipsActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBStartLiveActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Job A9: hosting a room from 我的, gated by the user's kaibo.allow. One program start per class: a second one can hang in the radio tab's carousel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures the user picks are real JPEGs the screens decode
public class HostApplyJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** The live service's address, the local server the host started for this class. */
    @BeforeClass
    public static void liveService() {
        System.setProperty("radiopeanut.liveServiceHost", server.url());
    }

    /** Job A9: hosting is gated by the user's kaibo.allow: a user not allowed yet is sent to apply, and the form checks what is missing. */
    @Test
    public void hostingSendsAUserNotYetAllowedToApplyAndTheFormChecksItsFields() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        String session = JobHost.loggedIn(server, "13900008004", "申请人丁").sessionid;
        StartHost.tab(main, 0);
        JobHost.pause();
        tap(main.findViewById(R.id.headLayout));
        MineActivity mine = StartHost.start(MineActivity.class, StartHost.nextStarted(main, 5_000));
        View live = StartHost.until(() -> {
            View v = mine.findViewById(R.id.live_container);
            return v != null && v.isShown() ? v : null;
        }, 10_000);
        Thread.sleep(1100);
        tap(live);
        YDZBApplyTipsActivity tips = StartHost.start(YDZBApplyTipsActivity.class, StartHost.nextStarted(mine, 10_000));
        TextView agreement = tips.findViewById(R.id.agreement_name);
        StartHost.until(() -> "主播入驻协议".equals(agreement.getText().toString()), 10_000);
        tap(tips.findViewById(R.id.tv_submit));
        YDZBApplyHostActivity form = StartHost.start(YDZBApplyHostActivity.class, StartHost.nextStarted(tips, 5_000));

        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请输入申请人姓名", JobHost.toast());
        type((EditText) form.findViewById(R.id.name_edit), "丁一");
        type((EditText) form.findViewById(R.id.mobile_edit), "1381234");
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("您输入的手机号码不正确", JobHost.toast());
        type((EditText) form.findViewById(R.id.mobile_edit), "13812345678");
        type((EditText) form.findViewById(R.id.card_edit), "44010619900101123X");
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请上传证件照片", JobHost.toast());
        // nothing was sent: the server still has the user as one who must apply
        assertEquals(2, JobHost.post(server, "user/Personal", "sessionid", session).getJSONObject("user").getJSONObject("kaibo").getIntValue("allow"));
    }

    /**
     * Job A9: the application goes out with its ID photos, one picked in the gallery, one taken with the camera; the server
     * refuses a number whose check digit fails, and the failed screen and the user's system notices give its reason.
     */
    @Test
    public void anApplicationWithItsIdPhotosIsStoredAndARefusalShowsTheReason() throws Exception {
        String session = JobHost.loggedIn(server, "13900008005", "申请人戊").sessionid;
        YDZBApplyTipsActivity tips = StartHost.start(YDZBApplyTipsActivity.class, StartHost.nextStarted(openLive("申请人戊"), 10_000));
        TextView agreement = tips.findViewById(R.id.agreement_name);
        StartHost.until(() -> "主播入驻协议".equals(agreement.getText().toString()), 10_000);
        tap(tips.findViewById(R.id.tv_submit));
        YDZBApplyHostActivity form = StartHost.start(YDZBApplyHostActivity.class, StartHost.nextStarted(tips, 5_000));
        type((EditText) form.findViewById(R.id.name_edit), "戊一");
        type((EditText) form.findViewById(R.id.mobile_edit), "13812345678");
        type((EditText) form.findViewById(R.id.card_edit), "44010619900101123X");
        pick(form, R.id.front_card, "front.jpg");
        StartHost.until(() -> JobHost.toasted("证件正面上传成功"), 10_000);
        shoot(form, R.id.back_card);
        StartHost.until(() -> JobHost.toasted("证件背面上传成功"), 10_000);
        tap(form.findViewById(R.id.tv_submit));
        StartHost.start(YDZBApplySubmitActivity.class, StartHost.nextStarted(form, 10_000));
        assertTrue(JobHost.toasted("提交成功"));
        assertEquals(4, JobHost.post(server, "user/Personal", "sessionid", session).getJSONObject("user").getJSONObject("kaibo").getIntValue("allow"));

        // the user comes back to 我的: the refused application opens the failed screen with the server's reason
        MineActivity mine = openLive("申请人戊");
        YDZBApplyFailedActivity failed = StartHost.start(YDZBApplyFailedActivity.class, StartHost.nextStarted(mine, 10_000));
        TextView reason = failed.findViewById(R.id.failed_reason);
        StartHost.until(() -> "身份证号码校验未通过，请核对后重新申请".equals(reason.getText().toString()), 10_000);

        // and in the user's system notices: the notice opens with the reason and the way to apply again
        JobHost.pause();
        tap(mine.findViewById(R.id.notcie));
        InformationActivity messages = StartHost.start(InformationActivity.class, StartHost.nextStarted(mine, 5_000));
        RecyclerView kinds = messages.findViewById(R.id.recycler_view);
        View notices = StartHost.until(() -> ListHost.row(kinds, "系统通知"), 10_000);
        assertTrue(CommunityTest.texts(notices).contains("主播申请未通过"));
        tap(notices.findViewById(R.id.container));
        NoticeSystemActivity list = StartHost.start(NoticeSystemActivity.class, StartHost.nextStarted(messages, 5_000));
        RecyclerView rows = list.findViewById(R.id.common_list);
        tap(StartHost.until(() -> ListHost.row(rows, "主播申请未通过"), 10_000));
        NoticeSysSecondActivity notice = StartHost.start(NoticeSysSecondActivity.class, StartHost.nextStarted(list, 5_000));
        StartHost.until(() -> reason.getText().toString().equals(((TextView) notice.findViewById(R.id.reportTv)).getText().toString()), 10_000);
        assertEquals("重新编辑发布", ((TextView) notice.findViewById(R.id.delTv)).getText().toString());
        JobHost.pause();
    }

    /**
     * Job A9: a user the server allowed (an application that passed review) opens the FM list from the live dialog and
     * restarts a room of theirs: the server has it live until the pusher stand-in refuses the licence, which the
     * program reports, ending the room, and shows its finish dialog.
     */
    @Test
    public void anAllowedHostRestartsARoomFromTheListAndTheRefusedPushEndsIt() throws Exception {
        String session = JobHost.loggedIn(server, "13900008006", "主播己").sessionid;
        JobHost.post(server, "live-show/apply", "sessionid", session, "identity_name", "己一", "identity_phone", "13900008006",
                "identity_number", "440106199001011235", "identity_document1", "a.jpg", "identity_document2", "b.jpg");
        String liveId = JobHost.post(server, "live-show/createRoom2", "sessionid", session, "title", "己的早间电台", "type", "voice").getString("live_id");
        JobHost.post(server, "live-show/colseRoom2", "sessionid", session, "live_id", liveId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK, Manifest.permission.MODIFY_AUDIO_SETTINGS);

        MineActivity mine = openLive("主播己");
        tap(StartHost.until(() -> JobHost.shown(R.id.tv_fm), 5_000));
        LiveListActivity list = StartHost.start(LiveListActivity.class, StartHost.nextStarted(mine, 5_000));
        RecyclerView rooms = list.findViewById(R.id.recyclerView);
        View item = StartHost.until(() -> {
            RecyclerView.ViewHolder h = rooms.findViewHolderForAdapterPosition(0);
            return h != null && "己的早间电台".equals(((TextView) h.itemView.findViewById(R.id.titleTv)).getText().toString()) ? h.itemView : null;
        }, 10_000);
        tap(item);
        tap(JobHost.shown(R.id.manTv)); // 竖屏直播
        Intent live = StartHost.nextStarted(list, 10_000);
        assertEquals("己的早间电台", LiveHost.liveTitle(server, 4)); // a listener sees it live

        YDZBFMLiveActivity host = StartHost.start(YDZBFMLiveActivity.class, live);
        TextView tips = StartHost.until(() -> (TextView) JobHost.shown(R.id.tips_text), 10_000);
        assertEquals("网络信号中断，请检查您的网络连接。", tips.getText().toString());
        // the room's draw: none is on yet, so the draws the host can start are listed
        tap(host.findViewById(R.id.drwaImg));
        StartHost.until(() -> JobHost.windows().stream().anyMatch(w -> CommunityTest.withText(w, "直播间幸运抽奖") != null), 10_000);
        tap(JobHost.shown(R.id.confirm_text));
        StartHost.until(host::isFinishing, 5_000);
        JSONObject room = StartHost.until(() -> {
            try {
                JSONObject r = JobHost.post(server, "live-room/getAnchorLiveList", "sessionid", session, "type", "fm").getJSONArray("data").getJSONObject(0);
                return r.getIntValue("live_status") == 2 ? r : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000);
        assertEquals(liveId, room.getString("live_id"));
    }

    /**
     * Job A9: an allowed host starts a new video live: covers picked and cropped, the room created on the server (a
     * listener sees it live), the live screen's pusher refused by the licence stand-in, which the program reports.
     */
    @Test
    public void anAllowedHostStartsANewLiveWithItsCoversAndTheRefusedPushEndsIt() throws Exception {
        String session = JobHost.loggedIn(server, "13900008007", "主播庚").sessionid;
        JobHost.post(server, "live-show/apply", "sessionid", session, "identity_name", "庚一", "identity_phone", "13900008007",
                "identity_number", "440106199001011235", "identity_document1", "a.jpg", "identity_document2", "b.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE);

        MineActivity mine = openLive("主播庚");
        tap(StartHost.until(() -> JobHost.shown(R.id.videoLive), 5_000));
        YDZBStartLiveActivity start = StartHost.start(YDZBStartLiveActivity.class, StartHost.nextStarted(mine, 5_000));
        pick(start, R.id.choose_live_cover, "cover.jpg");
        crop(start);
        pick(start, R.id.live_record_img, "record.jpg");
        crop(start);
        type((EditText) start.findViewById(R.id.live_title_input), "庚的晚间直播");
        JobHost.pause();
        tap(start.findViewById(R.id.start_live));
        Intent live = StartHost.nextStarted(start, 20_000);
        assertEquals("庚的晚间直播", LiveHost.liveTitle(server, 4)); // a listener sees it live

        YDZBNetLiveActivity host = StartHost.start(YDZBNetLiveActivity.class, live);
        TextView tips = StartHost.until(() -> (TextView) JobHost.shown(R.id.tips_text), 10_000);
        assertEquals("网络信号中断，请检查您的网络连接。", tips.getText().toString());
        JSONObject room = StartHost.until(() -> {
            try {
                JSONObject r = JobHost.post(server, "live-room/getAnchorLiveList", "sessionid", session, "type", "network").getJSONArray("data").getJSONObject(0);
                return r.getIntValue("live_status") == 2 ? r : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000);
        assertEquals("庚的晚间直播", room.getString("title"));
        tap(JobHost.shown(R.id.confirm_text));
        StartHost.until(host::isFinishing, 5_000);
    }

    /** The cropping screen the program opened does its work, and its result goes back as the system hands it. */
    private static void crop(Activity from) {
        Intent asked = shadowOf(from).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(UCropActivity.class, asked).setup().get();
        shadowOf(from).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** 我的 as the user opens it, with its live entry tapped once the user's profile (their nickname) is in. */
    private static MineActivity openLive(String nickname) throws InterruptedException {
        StartHost.launcherIntent(); // reopens ButterKnife's click guard an earlier test's last tap may have left closed
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL); // as the splash leaves it when the program starts
        MineActivity mine = StartHost.start(MineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        View live = StartHost.until(() -> {
            View v = mine.findViewById(R.id.live_container);
            List<String> texts = new ArrayList<>();
            StartHost.visibleTexts(mine.getWindow().getDecorView(), texts);
            return v != null && v.isShown() && texts.contains(nickname) ? v : null;
        }, 10_000);
        Thread.sleep(1100);
        tap(live);
        return mine;
    }

    /** A picture taken with the phone's camera app, which writes it where the form asks, through the address handed to it. */
    private static void shoot(Activity form, int side) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // one process, one external storage: the phone's is the one FileUtil read when this JVM's program first started, and
        // the file provider reads its roots afresh, as a new process does
        ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(com.calratra.radiopeanut.util.FileUtil.EXTERNAL_STORAGE));
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(form.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter shoots = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        shoots.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(form.getPackageManager()).addIntentFilterForActivity(camera, shoots);
        tap(form.findViewById(side));
        tap(JobHost.shown(R.id.take_photo));
        Intent asked = shadowOf(form).getNextStartedActivity();
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        try (OutputStream photo = form.getContentResolver().openOutputStream(out)) {
            Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent());
    }

    /** A picture chosen in the gallery (for a side of the ID card, a cover), handed back as the system hands the picker's result. */
    private static void pick(Activity form, int side, String name) throws Exception {
        File picture = new File(form.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(form.findViewById(side));
        tap(JobHost.shown(R.id.choose_image));
        Intent asked = shadowOf(form).getNextStartedActivity();
        assertEquals(ChoosePhotoActivity.class.getName(), asked.getComponent().getClassName());
        ArrayList<String> images = new ArrayList<>(List.of(picture.getPath()));
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
    }
}
