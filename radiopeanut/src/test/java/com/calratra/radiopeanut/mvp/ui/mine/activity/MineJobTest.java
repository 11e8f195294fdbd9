package com.calratra.radiopeanut.mvp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.mvp.ui.activity.JobHost;
import com.calratra.radiopeanut.mvp.ui.activity.ListHost;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MediaHost;
import com.calratra.radiopeanut.mvp.ui.activity.StartHost;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.DownLoadFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MusicHistoryFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyBeansFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyCollectMedimFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyCollectNewsFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyPosterFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyScoreFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MySubMedimFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.NewsHistoryFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.VideoHistoryFragment;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.widget.dialog.BuyDialog;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ProgramAMine;
import stubs.api.ServerRecords;

/**
 * Program A's Mine area (MineActivity, which the home tab's header opens): A19 my page and profile, A20 wallet,
 * A26 settings, A21 favourites, A22 history, A25 messages, A24 subscriptions and posts, A23 downloads; one test
 * per job, each as a user who logs in on the page (downloads need no log-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest extends StartHost {
    /** The music service goes away with the test's process, as in the media tests. */
    @After
    public void closeMainScreens() {
        PlayManager.mService = null;
        StartHost.closeMains();
    }

    @Before
    public void loggedOut() {
        MineHost.loggedOut();
    }

    @Test
    public void fromTheHomeHeaderAUserLogsInAndRenamesThemself() throws Exception {
        MineHost.registered(server, "13900005101", "secret1", "老听众");
        MainActivity main = StartHost.start(MainActivity.class, StartHost.nextStarted(StartHost.splash(), 30_000));
        MineHost.settle();
        tap(main.findViewById(R.id.headLayout));
        Intent toMine = StartHost.nextStarted(main, 5_000);
        assertEquals(MineActivity.class.getName(), toMine.getComponent().getClassName());

        // logged out the page asks to log in; the user does, and the page shows them from the server
        MineActivity mine = MineHost.logIn(server, "13900005101", "secret1");
        MineHost.settle();
        assertEquals("老听众", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
        StartHost.closeMains(); // the user leaves the main screen, as later tests' late answers must not reach it

        // my home page -> edit my info (it shows the profile it loaded) -> nickname: an empty name is refused, a new one is stored by the server
        tap(mine.findViewById(R.id.user_info_container));
        PersonHomeActivity home = MineHost.next(mine, PersonHomeActivity.class);
        MineHost.settle();
        tap(home.findViewById(R.id.img_edit_circle));
        EditInfoActivity edit = MineHost.next(home, EditInfoActivity.class);
        MineHost.settle();
        assertEquals("老听众", ((TextView) edit.findViewById(R.id.tv_user_name)).getText().toString());
        tap(edit.findViewById(R.id.edit_name));
        Intent forName = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditNicknameActivity name = Robolectric.buildActivity(EditNicknameActivity.class, forName).setup().get();
        tap(name.findViewById(R.id.submit));
        assertEquals("请填写昵称", JobHost.toast());
        MineHost.settle();
        MineHost.type(name, R.id.nickname_edit, "夜班听众");
        tap(name.findViewById(R.id.submit));
        assertTrue(name.isFinishing());
        shadowOf(edit).receiveResult(forName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        MineHost.settleUntil(() -> "夜班听众".equals(((TextView) edit.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals("夜班听众", ((TextView) edit.findViewById(R.id.tv_user_name)).getText().toString());

        // a new picture: chosen in the gallery and cropped, the server keeps it and gives it as the user's from then on
        // (this page itself shows no picture: its initData stops at its missing state views, before its image loader is made)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        java.io.File picture = new java.io.File(edit.getCacheDir(), "me.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(edit.findViewById(R.id.edit_photo));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.choose_image));
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new java.util.ArrayList<>(List.of(picture.getPath()))));
        Intent asked = shadowOf(edit).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, asked).setup().get();
        shadowOf(edit).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        MineHost.settle();
        String image = JobHost.post(server, "user/Personal", "sessionid", MineHost.session()).getJSONObject("user").getString("image");
        assertTrue(image, image.startsWith(server.url() + "/img/avatar") && image.endsWith("_crop.jpg"));

        // back on my page the name comes from the server again
        MineActivity again = Robolectric.buildActivity(MineActivity.class).setup().get();
        MineHost.settle();
        assertEquals("夜班听众", ((TextView) again.findViewById(R.id.user_name)).getText().toString());
        assertEquals("夜班听众", LoginManager.getInstance().getUser().nickname);
    }

    /**
     * A20: the coin wallet shows no balance, the points tab the points the user earned; a recharge paid through WeChat Pay
     * (not installed here) stays unpaid and is no recharge in the log until the payment service reports it paid.
     */
    @Test
    public void theWalletHasNoCoinsAndARechargeStaysUnpaid() throws Exception {
        MineHost.registered(server, "13900005102", "secret1", "钱包用户");
        MineActivity mine = MineHost.logIn(server, "13900005102", "secret1");
        MineHost.post(server, "user/asign", "sessionid", MineHost.session()); // the day's sign-in, earlier
        MineHost.settle();
        assertEquals("0", ((TextView) mine.findViewById(R.id.gold_count)).getText().toString());
        tap(mine.findViewById(R.id.gold_text));
        MyWalletActivity wallet = MineHost.next(mine, MyWalletActivity.class);
        MineHost.settle();
        assertEquals(1, ((ViewPager) wallet.findViewById(R.id.viewPager)).getCurrentItem());
        View points = MineHost.fragmentView(wallet.getSupportFragmentManager(), f -> f instanceof MyScoreFragment);
        // the balance line (its rows carry a scoreTv of their own)
        assertTrue(MineHost.texts(points).contains("我的积分：5"));
        List<String> earned = MineHost.texts(MineHost.row(points.findViewById(R.id.recyclerView), 0));
        assertEquals(List.of("每日签到", earned.get(1), "+5"), earned);
        View coins = wallet.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyBeansFragment).findFirst().get().getView();
        assertEquals("0", ((TextView) coins.findViewById(R.id.scoreTv)).getText().toString());

        tap(coins.findViewById(R.id.recharge_beans));
        ReChargetActivity recharge = MineHost.next(wallet, ReChargetActivity.class);
        MineHost.settle();
        assertEquals("我的花生币：0", ((TextView) recharge.findViewById(R.id.scoreTv)).getText().toString());
        RecyclerView packages = recharge.findViewById(R.id.view_main);
        assertEquals(3, packages.getAdapter().getItemCount());
        tap(MineHost.row(packages, 1));
        tap(recharge.findViewById(R.id.recharge_beans));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥30", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        tap(pay.findViewById(R.id.wx_pay_container));
        tap(pay.findViewById(R.id.tv_submit));
        MineHost.settle();
        // the order was made for the chosen package and is not paid; the dialog waits, the balance stays 0
        assertTrue(ServerRecords.of(server, "order").get(0).contains("\"title\":\"300花生币\",\"coins\":300,\"price\":\"30\",\"type\":1,\"paid\":false"));
        assertTrue(pay.isShowing());
        assertEquals("0", new com.google.gson.JsonParser().parse(MineHost.post(server, "reward/wealth", "sessionid", MineHost.session())).getAsJsonObject().getAsJsonObject("data").get("coin").getAsString());
        // through Alipay the order's payment string goes to Alipay's SDK, whose answer is shown: with no Alipay app and
        // no way to its servers here, the payment failed
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        tap(pay.findViewById(R.id.alipay_container));
        tap(pay.findViewById(R.id.tv_submit));
        MineHost.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > toasts);
        assertEquals("支付失败", JobHost.toast());
        assertTrue(pay.isShowing());
        pay.dismiss();
        assertTrue(rechargeLog(recharge).isEmpty());
        // the payment service reports it paid (the test's own call): the log shows the recharge and the balance after it
        ProgramAMine.paid(server, String.valueOf(LoginManager.getInstance().getUser().id));
        List<String> paid = rechargeLog(recharge);
        assertEquals(List.of("30/+300花生币", paid.get(1), "余额 : 300花生币"), paid);
        // back on my page the coin count is the balance the recharge gave
        MineActivity again = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView coinCount = again.findViewById(R.id.gold_count);
        MineHost.settleUntil(() -> "300".equals(coinCount.getText().toString()));
        assertEquals("300", coinCount.getText().toString());

        // with the server gone, the recharge screen shows its error page, not its wait
        server.stop();
        tap(coins.findViewById(R.id.recharge_beans));
        ReChargetActivity offline = MineHost.next(wallet, ReChargetActivity.class);
        MineHost.settleUntil(() -> offline.getViewError() != null && offline.getViewError().isShown());
        assertTrue(offline.getViewError().isShown());
        server = serve();
    }

    /** The recharge log the recharge screen's 充值记录 opens, as its rows read. */
    private static List<String> rechargeLog(ReChargetActivity recharge) throws Exception {
        java.util.ArrayList<View> action = new java.util.ArrayList<>();
        recharge.getWindow().getDecorView().findViewsWithText(action, "充值记录", View.FIND_VIEWS_WITH_TEXT);
        tap(action.get(0));
        RechargeLogActivity log = MineHost.next(recharge, RechargeLogActivity.class);
        MineHost.settle();
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        return ((com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty() ? List.of() : MineHost.texts(MineHost.row(rows, 0));
    }

    /** A26: settings: feedback (an empty one refused, a sent one stored), about, and logging out. */
    @Test
    public void inTheSettingsAUserSendsFeedbackReadsAboutAndLogsOut() throws Exception {
        MineHost.registered(server, "13900005103", "secret1", "设置用户");
        MineHost.logIn(server, "13900005103", "secret1");
        org.robolectric.android.controller.ActivityController<MineActivity> page = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = page.get(); // my page, kept under the settings
        MineHost.settleUntil(() -> MineHost.texts(mine.getWindow().getDecorView()).contains("设置用户"));
        tap(mine.findViewById(R.id.setting));
        page.pause();
        SettingActivity settings = MineHost.next(mine, SettingActivity.class);
        tap(settings.findViewById(R.id.ll_feedback));
        FeedBackActivity feedback = MineHost.next(settings, FeedBackActivity.class);
        MineHost.settle();
        assertEquals("请描述您遇到的问题或建议", ((EditText) feedback.findViewById(R.id.input_content)).getHint().toString());
        tap(feedback.findViewById(R.id.tv_submit));
        assertEquals("请输入您反馈的内容", JobHost.toast());
        MineHost.type(feedback, R.id.input_content, "夜间节目声音太小");
        MineHost.type(feedback, R.id.tv_phone, "13900005103");
        tap(feedback.findViewById(R.id.tv_submit));
        MineHost.settle();
        assertEquals("反馈已提交，我们将尽快处理", JobHost.toast());
        assertTrue(MineHost.post(server, "user/feedBackNewDetail", "sessionid", MineHost.session()).contains("夜间节目声音太小"));

        tap(settings.findViewById(R.id.ll_about));
        AboutUsActivity about = MineHost.next(settings, AboutUsActivity.class);
        MineHost.settle();
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());

        // 隐私设置: each permission's button beside the permission's name
        tap(settings.findViewById(R.id.llPrivacySetting));
        PrivacySettingActivity privacy = MineHost.next(settings, PrivacySettingActivity.class);
        assertEquals(List.of("个性化推荐", "电话权限", "去设置", "位置权限", "去设置", "存储权限", "去设置", "相机权限", "去设置", "麦克风权限", "去设置"),
                MineHost.texts(privacy.getWindow().getDecorView()));

        tap(settings.findViewById(R.id.tv_log_out));
        assertFalse(LoginManager.getInstance().isLoginValid());
        page.resume(); // back on my page: no name, a log-in
        MineHost.settle();
        assertFalse(MineHost.texts(mine.getWindow().getDecorView()).contains("设置用户"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.please_login).getVisibility());
    }

    /**
     * A25: messages: another listener's reply to my comment and their like of it show in my messages and in the comment and
     * like notices; likes turned off in the notice settings leave the messages.
     */
    @Test
    public void aReplyToMyCommentShowsInMyMessages() throws Exception {
        MineHost.registered(server, "13900005104", "secret1", "留言用户");
        MineHost.registered(server, "13900005105", "secret1", "回复用户");
        MineActivity mine = MineHost.logIn(server, "13900005104", "secret1");
        // I commented on a news item before; the other listener replies to it from their phone
        MineHost.post(server, "comment/add", "sessionid", MineHost.session(), "content_id", "501", "content", "新线开得好");
        String mineId = MineHost.field(MineHost.post(server, "comment/getList", "cid", "501"), "data.0.id");
        String other = MineHost.field(MineHost.post(server, "user/userlogin", "phone", "13900005105", "pwd", "secret1"), "data.sessionid");
        MineHost.post(server, "comment/add", "sessionid", other, "content_id", "501", "content", "同感，早高峰轻松多了", "replyId", mineId);
        MineHost.post(server, "love/add", "sessionid", other, "cid", mineId, "type", "3");

        tap(mine.findViewById(R.id.notcie));
        InformationActivity messages = MineHost.next(mine, InformationActivity.class);
        MineHost.settle();
        View row = MineHost.rowWith(messages.findViewById(R.id.recycler_view), "评论通知");
        assertTrue(MineHost.texts(row).contains("同感，早高峰轻松多了"));
        tap(row.findViewById(R.id.container));
        NoticeCommentActivity notices = MineHost.next(messages, NoticeCommentActivity.class);
        MineHost.settle();
        List<String> reply = MineHost.texts(MineHost.row(notices.findViewById(R.id.recyclerView), 0));
        assertTrue(reply.toString(), reply.contains("回复用户") && reply.contains("同感，早高峰轻松多了"));
        // the one reply is listed once: the list's next page (its page sent as p) holds nothing more
        List<String> listed = MineHost.listTexts(notices.findViewById(R.id.recyclerView));
        assertEquals(listed.toString(), 1, listed.stream().filter("同感，早高峰轻松多了"::equals).count());

        View likes = MineHost.rowWith(messages.findViewById(R.id.recycler_view), "点赞通知");
        assertTrue(MineHost.texts(likes).contains("回复用户赞了你的评论"));
        tap(likes.findViewById(R.id.container));
        NoticeLoveActivity liked = MineHost.next(messages, NoticeLoveActivity.class);
        MineHost.settle();
        List<String> like = MineHost.texts(MineHost.row(liked.findViewById(R.id.recyclerView), 0));
        assertTrue(like.toString(), like.contains("回复用户") && like.contains("赞了你的评论：新线开得好"));

        // the settings (the title bar's action) turn likes off: the messages, opened again, leave them out
        java.util.ArrayDeque<View> all = new java.util.ArrayDeque<>(List.of(messages.findViewById(R.id.titleBar)));
        View action = all.peek();
        while (!(action.getTag() instanceof com.calratra.radiopeanut.widget.TitleBar.Action)) {
            action = all.remove();
            if (action instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) action).getChildCount(); i++) all.add(((android.view.ViewGroup) action).getChildAt(i));
        }
        tap(action);
        NoticeSettingActivity settings = MineHost.next(messages, NoticeSettingActivity.class);
        MineHost.settle();
        android.widget.Switch likesOn = MineHost.rowWith(settings.findViewById(R.id.view_main), "点赞通知").findViewById(R.id.receptSw);
        assertTrue(likesOn.isChecked());
        tap(likesOn);
        MineHost.settle();
        assertFalse(likesOn.isChecked());
        tap(mine.findViewById(R.id.notcie));
        InformationActivity again = MineHost.next(mine, InformationActivity.class);
        MineHost.settle();
        List<String> kinds = MineHost.listTexts(again.findViewById(R.id.recycler_view));
        assertTrue(kinds.toString(), kinds.contains("评论通知") && !kinds.contains("点赞通知"));
    }

    /** A21: favourites: each tab lists the user's favourites of its kind (the news under 资讯, the video under 视频, the album favourited on its page under 音频). */
    @Test
    public void favouritesListEachKindInItsTab() throws Exception {
        MineHost.registered(server, "13900005106", "secret1", "收藏用户");
        MineActivity mine = MineHost.logIn(server, "13900005106", "secret1");
        // favourited before on the news page (type 1) and on the video page (type 52)
        MineHost.post(server, "fav/add", "sessionid", MineHost.session(), "cid", "501", "type", "1");
        MineHost.post(server, "fav/add", "sessionid", MineHost.session(), "cid", "601", "type", "52");
        // the album's page: its share sheet's 收藏 keeps it
        com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity album = album(mine, 401);
        tap(album.findViewById(R.id.share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_collect));
        MineHost.settle();
        assertEquals("收藏成功", JobHost.toast());
        // the page opened again shows it kept (已收藏), which takes it back; 收藏 then keeps it again
        album = album(mine, 401);
        tap(album.findViewById(R.id.share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("已收藏", ((TextView) sheet.findViewById(R.id.collectTv)).getText().toString());
        tap(sheet.findViewById(R.id.share_collect));
        MineHost.settle();
        assertEquals("取消收藏成功", JobHost.toast());
        tap(album.findViewById(R.id.share));
        assertEquals("收藏", ((TextView) sheet.findViewById(R.id.collectTv)).getText().toString());
        tap(sheet.findViewById(R.id.share_collect));
        MineHost.settle();
        assertEquals("收藏成功", JobHost.toast());

        tap(mine.findViewById(R.id.collect_container));
        MyCollectActivity collect = MineHost.next(mine, MyCollectActivity.class);
        MineHost.settle();
        List<String> news = MineHost.listTexts(MineHost.fragmentView(collect.getSupportFragmentManager(),
                f -> f instanceof MyCollectNewsFragment).findViewById(R.id.view_main));
        assertTrue(news.toString(), news.contains("地铁新线今日开通试运营") && !news.contains("直播间幕后"));
        List<String> audio = MineHost.listTexts(MineHost.fragmentView(collect.getSupportFragmentManager(),
                f -> f instanceof MyCollectMedimFragment && f.getArguments().getInt("type") == 51).findViewById(R.id.view_main));
        assertTrue(audio.toString(), audio.contains("城市记忆") && !audio.contains("直播间幕后"));
        List<String> videos = MineHost.listTexts(MineHost.fragmentView(collect.getSupportFragmentManager(),
                f -> f instanceof MyCollectMedimFragment && f.getArguments().getInt("type") == 52).findViewById(R.id.view_main));
        assertTrue(videos.toString(), videos.contains("直播间幕后") && !videos.contains("地铁新线今日开通试运营"));

        // under 音频 the album's row opens its tracks
        MediaHost.musicService();
        MineHost.tab(collect, "音频");
        MineHost.settle();
        RecyclerView audioList = MineHost.fragmentView(collect.getSupportFragmentManager(),
                f -> f instanceof MyCollectMedimFragment && f.getArguments().getInt("type") == 51).findViewById(R.id.view_main);
        tap(ListHost.shownRow(audioList, "城市记忆"));
        Activity track = StartHost.start(com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity.class, StartHost.nextStarted(collect, 5_000));
        MineHost.settleUntil(() -> MineHost.texts(track.getWindow().getDecorView()).contains("第一集 老码头"));
        assertTrue(MineHost.texts(track.getWindow().getDecorView()).toString(), MineHost.texts(track.getWindow().getDecorView()).contains("第一集 老码头"));
        // its 播放列表 (a picture, in a colour of its own beside 下一首's) lists the album's tracks
        android.widget.ImageView playList = track.findViewById(R.id.musicListImg);
        android.widget.ImageView next = track.findViewById(R.id.iv_next);
        assertTrue(playList.getDrawable() != null);
        assertNotEquals(((android.graphics.drawable.GradientDrawable) next.getDrawable()).getColor().getDefaultColor(),
                ((android.graphics.drawable.GradientDrawable) playList.getDrawable()).getColor().getDefaultColor());
        tap(playList);
        MineHost.settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(MineHost.listTexts(pop.findViewById(R.id.commentRv)).containsAll(List.of("第一集 老码头", "第二集 骑楼", "第三集 早茶")));
    }

    /** An album's page, opened by the program's content routing (a 音频 card) from the screen the user is on. */
    private static com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity album(Activity from, long id) throws Exception {
        CardManager.launchCardClick(16, id, "", "", from);
        com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity album = MediaHost.open(from, com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity.class);
        MineHost.settle();
        return album;
    }

    /**
     * A22: history: the news, video and track the user opened from the home tab are listed under their tabs, reached by
     * the home header's listen, older videos under their own day header; the video plays again from there; clearing the
     * audio tab leaves it empty.
     */
    @Test
    public void historyListsWhatTheUserOpenedAndClearsIt() throws Exception {
        MineHost.registered(server, "13900005107", "secret1", "历史用户");
        com.calratra.radiopeanut.mvp.ui.activity.VideoJobTest.clip("vd601.mp4", 95_000);
        MineHost.logIn(server, "13900005107", "secret1");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the log-in's screens, passed
        MainActivity main = StartHost.mainScreen();
        RecyclerView home = ListHost.list(StartHost.channel(main, "推荐", 0));
        MediaHost.musicService();
        for (String title : new String[]{"地铁新线今日开通试运营", "直播间幕后", "城市记忆"}) {
            MediaHost.tap(StartHost.until(() -> ListHost.shownRow(home, title), 10_000), title);
            Intent open = StartHost.started(main);
            Activity page = StartHost.start(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open);
            MineHost.settle();
            if (title.equals("城市记忆")) {
                MediaHost.tap(page.getWindow().getDecorView(), "第一集 老码头");
                StartHost.start(com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity.class, StartHost.nextStarted(page, 5_000));
                // the user leaves the main screen while the track plays (Android pauses it under the pages over it and the
                // history): Robolectric's audio output takes a track as fast as it loads, so the track is heard only for a
                // moment, looked for in 10 ms steps of the clock, and the main screen is paused then
                for (long end = System.currentTimeMillis() + 15_000; !(PlayManager.isPlaying() && PlayManager.getCurrentPosition() > 0)
                        && System.currentTimeMillis() < end; Thread.sleep(5)) {
                    org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                StartHost.covered(main);
                assertEquals("第一集 老码头", PlayManager.getPlayingMusic().title);
            }
            page.finish();
        }
        // and a video the user watched ten days ago, which the phone's history still holds
        com.calratra.radiopeanut.mvp.modle.info.detail.Video old = new com.calratra.radiopeanut.mvp.modle.info.detail.Video();
        old.id = 698;
        old.contentid = -1;
        old.title = old.albumName = "旧城改造纪实";
        old.userID = LoginManager.getInstance().getUser().id;
        old.time = System.currentTimeMillis() - 10 * 24 * 3600_000L;
        DaoUtils.getDbVideoManager().insertVideoModel(List.of(old));
        // back on the home tab the header's listen opens the history: each tab lists what was opened
        tap(main.findViewById(R.id.listenImg));
        HistoryActivity history = MediaHost.open(main, HistoryActivity.class);
        MineHost.settle();
        View audioTab = MineHost.fragmentView(history.getSupportFragmentManager(), f -> f instanceof MusicHistoryFragment);
        RecyclerView audio = audioTab.findViewById(R.id.view_main);
        assertTrue(MineHost.listTexts(audio).toString(), MineHost.listTexts(audio).containsAll(List.of("城市记忆", "第一集 老码头")));
        MineHost.tab(history, "资讯");
        MineHost.settle();
        RecyclerView news = MineHost.fragmentView(history.getSupportFragmentManager(), f -> f instanceof NewsHistoryFragment).findViewById(R.id.view_main);
        assertTrue(MineHost.listTexts(news).toString(), MineHost.listTexts(news).contains("地铁新线今日开通试运营"));
        MineHost.tab(history, "视频");
        MineHost.settle();
        RecyclerView videos = MineHost.fragmentView(history.getSupportFragmentManager(), f -> f instanceof VideoHistoryFragment).findViewById(R.id.view_main);
        assertEquals("直播间幕后", ((TextView) MineHost.row(videos, 0).findViewById(R.id.card_tv_title)).getText().toString());
        // today's video under 今天, the old one under 更早, with nothing from yesterday between
        assertEquals("今天", ((TextView) MineHost.row(videos, 0).findViewById(R.id.history_time)).getText().toString());
        assertEquals("更早", ((TextView) MineHost.row(videos, 1).findViewById(R.id.history_time)).getText().toString());

        // the video again from its row: it plays (off Wi-Fi after the user's tap), its length from the clip
        tap(MineHost.row(videos, 0).findViewById(R.id.itemLayout));
        VideoDetailActivity video = StartHost.start(VideoDetailActivity.class, shadowOf(history).getNextStartedActivity());
        TextView offer = video.findViewById(R.id.playTv), length = video.findViewById(R.id.videoDuration);
        StartHost.until(offer::isShown, 15_000);
        tap(offer);
        StartHost.until(() -> "01:35".equals(length.getText().toString()), 15_000);
        assertFalse(MineHost.texts(video.getWindow().getDecorView()).contains("链接错误，播放失败"));

        MineHost.tab(history, "音频");
        MineHost.settle();
        // the tab's page as it shows now (the pager made it again when the user went further than its neighbour)
        View audioAgain = MineHost.fragmentView(history.getSupportFragmentManager(), f -> f instanceof MusicHistoryFragment);
        RecyclerView audioList = audioAgain.findViewById(R.id.view_main);
        assertTrue(MineHost.listTexts(audioList).toString(), MineHost.listTexts(audioList).contains("第一集 老码头"));
        MediaHost.tap(history.getWindow().getDecorView(), "清空");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认清空全部音频历史记录？", ((TextView) confirm.findViewById(R.id.contentTv)).getText().toString());
        tap(confirm.findViewById(R.id.cancleTv));
        MineHost.settle();
        assertTrue(DaoUtils.getDbMusicManager().queryListData1(LoginManager.getInstance().getUser().id).isEmpty());
        assertEquals(View.VISIBLE, audioAgain.findViewById(R.id.emptyView).getVisibility());
        MediaHost.tap(history.getWindow().getDecorView(), "返回");
        assertTrue(history.isFinishing());
    }

    /** A24: my subscriptions and posts: the album the user subscribed to is listed under 音频, their post under 已发布. */
    @Test
    public void mySubscriptionsAndPostsListWhatTheUserDid() throws Exception {
        MineHost.registered(server, "13900005108", "secret1", "订阅用户");
        MineActivity mine = MineHost.logIn(server, "13900005108", "secret1");
        MineHost.post(server, "user/addFollowContent", "sessionid", MineHost.session(), "cid", "401");
        tap(mine.findViewById(R.id.subscribe_container));
        MySubActivity subs = MineHost.next(mine, MySubActivity.class);
        MineHost.settle();
        MineHost.tab(subs, "音频");
        MineHost.settle();
        List<String> audio = MineHost.listTexts(MineHost.fragmentView(subs.getSupportFragmentManager(),
                f -> f instanceof MySubMedimFragment && f.getArguments().getInt("type") == 1).findViewById(R.id.view_main));
        assertTrue(audio.toString(), audio.contains("城市记忆"));

        MineHost.post(server, "circle/add", "sessionid", MineHost.session(), "content", "今晚的节目真好听", "topic_id", "701");
        tap(mine.findViewById(R.id.post_container));
        MyPosterActivity posts = MineHost.next(mine, MyPosterActivity.class);
        MineHost.settle();
        List<String> published = MineHost.listTexts(ListHost.list(MineHost.fragmentView(posts.getSupportFragmentManager(),
                f -> f instanceof MyPosterFragment && f.getArguments().getInt("value_1") == 0)));
        assertTrue(published.toString(), published.contains("今晚的节目真好听"));
    }

    /**
     * A23: downloads from an album's page: the paid album's download asks to buy and starts nothing; the free album's
     * batch download fetches the chosen tracks from the server; downloads lists the album, and its batch delete
     * removes it with its files.
     */
    @Test
    public void aFreeAlbumDownloadsFromItsPageThePaidOneIsRefusedAndTheDownloadIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = StartHost.mainScreen();
        StartHost.until(() -> main.findViewById(R.id.headLayout) != null, 10_000);
        tap(main.findViewById(R.id.headLayout));
        MineActivity mine = StartHost.start(MineActivity.class, StartHost.nextStarted(main, 5_000));
        MineHost.settle();
        com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity paid = album(mine, 402);
        tap(paid.findViewById(R.id.dowmImg));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(paid).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity free = album(mine, 401);
        tap(free.findViewById(R.id.dowmImg));
        DownMoreActivity batch = MineHost.next(free, DownMoreActivity.class);
        MineHost.settle();
        assertEquals(3, MineHost.listTexts(batch.findViewById(R.id.recyclerView)).stream().filter(t -> t.startsWith("第")).count());
        tap(batch.findViewById(R.id.downTv));
        assertEquals("请选择您需要下载的音频", JobHost.toast());
        tap(batch.findViewById(R.id.chooseAllTv));
        tap(batch.findViewById(R.id.downTv));
        long end = System.currentTimeMillis() + 20_000;
        List<Progress> done;
        while ((done = DownloadManager.getInstance().getDataByAlbum("城市记忆", 1, 0)).stream().anyMatch(p -> p.status != Progress.FINISH)
                || done.size() < 3) {
            assertTrue("the downloads did not finish", System.currentTimeMillis() < end);
            MineHost.settle();
        }
        for (Progress p : done) // each track as long as the seed gives it (4 kHz, 8-bit)
            assertEquals(44 + 4000L * (p.contentName.startsWith("第一集") ? 610 : p.contentName.startsWith("第二集") ? 585 : 640), new java.io.File(p.filePath).length());
        assertTrue(DownloadManager.getInstance().getDataByAlbum("三国演义（评书）", -1, 0).isEmpty());

        tap(mine.findViewById(R.id.down_container));
        DownLoadActivity downloads = MineHost.next(mine, DownLoadActivity.class);
        MineHost.settle();
        View albumsTab = MineHost.fragmentView(downloads.getSupportFragmentManager(), f -> f instanceof DownLoadFragment && f.getArguments().getInt("type", -1) == 1);
        List<String> albums = MineHost.listTexts(albumsTab.findViewById(R.id.recyclerView));
        assertTrue(albums.toString(), albums.contains("城市记忆"));

        // 批量删除: all chosen, deleted with their files; the album leaves the list
        tap(albumsTab.findViewById(R.id.delTv1));
        BatchActivity delete = MineHost.next(downloads, BatchActivity.class);
        tap(delete.findViewById(R.id.chooseAllTv));
        tap(delete.findViewById(R.id.delTv));
        assertEquals("删除成功", JobHost.toast());
        MineHost.settle();
        for (Progress p : done) assertFalse(new java.io.File(p.filePath).exists());
        assertTrue(DownloadManager.getInstance().getDataByAlbum("城市记忆", -1, 0).isEmpty());
        assertFalse(MineHost.listTexts(albumsTab.findViewById(R.id.recyclerView)).contains("城市记忆"));
    }
}
