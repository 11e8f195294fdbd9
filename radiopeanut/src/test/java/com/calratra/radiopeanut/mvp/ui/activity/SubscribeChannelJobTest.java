/*
 * Walks the home tab's subscribe channel first as a guest, then as a logged-in user. It covers the
 * ranking on the page and on the full ranking screen, the login redirect from the guarded entries,
 * the first application step refusing an empty name, the status page after an application posted
 * straight to the server, and the user's subscription list. subscriber registers extra users whose
 * subscriptions set the ranking, and names reads nicknames from a rank adapter for comparison.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.RankItem;
import com.calratra.radiopeanut.mvp.ui.first.activity.ApplyFirstStepActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ApplySubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MySubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubRankActivity;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.api.ServerAccess;

/** A15: the home tab's 订阅 channel (the app's own page): the accounts ranked by subscribers, the ranking, a guest's entries, applying for an account, the user's subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeChannelJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Another user, registered on the server, who subscribes to the accounts. */
    private static void subscriber(String phone, String... accounts) throws Exception {
        // Registration follows the SMS flow: request a code with the server's captcha, then
        // register with the last code sent to that phone. The session it returns is used for the
        // subscriptions.
        JobHost.post(server, "user/sendCodeSms", "phone", phone, "code", ServerAccess.captcha(server));
        String session = JobHost.post(server, "user/register", "phone", phone, "code", server.lastSms(phone), "pwd", "secret7",
                "nickname", phone).getJSONObject("data").getString("sessionid");
        for (String id : accounts) JobHost.post(server, "user/addfollow", "sessionid", session, "f_uid", id);
    }

    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> out = new ArrayList<>();
        // Each item is cast to RankItem and reduced to its media user's nickname, in adapter
        // order.
        for (Object item : adapter.getData()) out.add(((RankItem) item).media_user.nickname);
        return out;
    }

    @Test
    public void aGuestSeesTheAccountsRankedBySubscribersAndIsSentToLogInThenAUserApplies() throws Exception {
        // These three subscriptions give account 305 two subscribers and 303 one; the expected
        // order is fixed in ranked.
        subscriber("13900001101", "305", "303");
        subscriber("13900001102", "305");
        List<String> ranked = List.of("陈默", "苏青", "林晓", "周远", "高原");

        // launcher → splash → main screen (consent given), as a guest
        LoginManager.getInstance().logout();
        MainActivity main = StartHost.mainScreen();

        // the last channel, 订阅, is the app's subscribe page: the accounts, most subscribed first
        View page = StartHost.channel(main, "订阅", 5);
        // The pager's current item matches the channel index passed above.
        assertEquals(5, ((ViewPager) main.findViewById(R.id.view_main1)).getCurrentItem());
        RecyclerView hot = page.findViewById(R.id.rankRv);
        // The condition returns the RecyclerView once it holds five rows, and null before that.
        StartHost.until(() -> hot.getAdapter().getItemCount() == 5 ? hot : null, 10_000);
        assertEquals(ranked, names((BaseQuickAdapter<?, ?>) hot.getAdapter()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.hot_rank_header).getVisibility());
        TextView full = page.findViewById(R.id.rankTv);
        // The label carries today's ISO week number; a date in ISO week 23, for example, gives
        // 第23期完整榜单.
        assertEquals("第" + LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) + "期完整榜单", full.getText().toString());

        // the full ranking, in the server's order, dated today
        tap(full);
        Intent open = shadowOf(main).getNextStartedActivity();
        SubRankActivity rank = StartHost.start(SubRankActivity.class, open);
        RecyclerView rows = rank.findViewById(R.id.view_main);
        BaseQuickAdapter<?, ?> rowAdapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        StartHost.until(() -> rowAdapter.getData().size() == 5, 10_000);
        assertEquals(ranked, names(rowAdapter));
        // The ranking is dated with today's date in ISO form.
        assertEquals("数据日期：" + LocalDate.now(), ((TextView) rank.findViewById(R.id.timeTv)).getText().toString());
        // The two subscriptions made for account 305 appear as 人气2 in its row.
        StartHost.until(() -> CommunityTest.withText(rows, "人气2"), 10_000);

        // a guest's 我的订阅 and 申请入驻 open the login screen instead
        for (int id : new int[]{R.id.mySubLayout, R.id.applySubLayout}) {
            // Pending main-looper work is run before each tap, so the first redirect has settled
            // before the second tap.
            ShadowLooper.idleMainLooper();
            tap(page.findViewById(id));
            Intent login = StartHost.started(main);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        }

        // logged in, 申请入驻 offers the kinds of account; a personal one's first step refuses an empty name
        JobHost.loggedIn(server, "13900001103", "Lu");
        JobHost.pause();
        tap(page.findViewById(R.id.applySubLayout));
        ApplySubActivity apply = StartHost.start(ApplySubActivity.class, shadowOf(main).getNextStartedActivity());
        StartHost.until(() -> CommunityTest.withText(apply.getWindow().getDecorView(), "选择入驻类型"), 10_000);
        tap(apply.findViewById(R.id.personLayout));
        ApplyFirstStepActivity first = StartHost.start(ApplyFirstStepActivity.class, shadowOf(apply).getNextStartedActivity());
        type(first.findViewById(R.id.desEt), "城市的声音");
        type(first.findViewById(R.id.introEt), "讲城市的故事");
        tap(first.findViewById(R.id.nextStep));
        // The empty name is refused with a toast, and no further activity is started.
        assertEquals("请输入名称", JobHost.toast());
        assertNull(shadowOf(first).getNextStartedActivity());

        // once the user's application is in (sent elsewhere), the page shows it under review
        String session = LoginManager.getInstance().getUserSession();
        // An application under a name already in use gets an error_msg back; the second post, with
        // a new name, is the one the status page reports.
        assertEquals("该名称已被使用", JobHost.post(server, "we-media/applyPost", "sessionid", session, "type", "1", "media_name", "林晓",
                "phone", "13900001103", "name", "陆").getString("error_msg"));
        JobHost.post(server, "we-media/applyPost", "sessionid", session, "type", "1", "media_name", "城市声音",
                "phone", "13900001103", "name", "陆");
        ApplySubActivity again = StartHost.start(ApplySubActivity.class, new Intent(main, ApplySubActivity.class));
        TextView state = again.findViewById(R.id.statuTv);
        StartHost.until(() -> "审核中".equals(state.getText().toString()), 10_000);
        // The tip quotes the media name from the accepted application.
        assertEquals("「城市声音」的入驻申请已提交，请耐心等待审核", ((TextView) again.findViewById(R.id.tipsTv)).getText().toString());

        // 我的订阅 lists the accounts the user subscribes to
        JobHost.post(server, "user/addfollow", "sessionid", session, "f_uid", "304");
        JobHost.pause();
        tap(page.findViewById(R.id.mySubLayout));
        MySubActivity mine = StartHost.start(MySubActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView subs = mine.findViewById(R.id.recyclerView);
        StartHost.until(() -> CommunityTest.withText(subs, "高原"), 10_000);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) subs.getAdapter()).getData().size());
    }
}
