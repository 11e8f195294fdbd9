/*
 * Exercises the subscription screens end to end under Robolectric: the all-accounts screen with
 * its category list and the article and single tabs of the shown category, the add-subscription
 * picker reached from the user's subscriptions, and the two-step application forms for a personal
 * and a company account. Server state is prepared with JobHost posts and read back through
 * ServerRecords, so the assertions check both what the screens show and what reached the server.
 * The private helpers fill the first step, hand a picture back as the picker's result, find the
 * visible category fragment, read its tab's rows once they reach a given count, and reopen the
 * status page to confirm the review state.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.AppStatusManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.SubMusic;
import com.calratra.radiopeanut.mvp.modle.info.SubType;
import com.calratra.radiopeanut.mvp.modle.info.SubscribeItem;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ApplyCompanyActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ApplyFirstStepActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ApplyPersonActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ApplySubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MySubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewAllSubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubscribeActivity;
import com.calratra.radiopeanut.mvp.ui.first.fragment.NewSubscribeItemFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SubItemFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SubMusicItemFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.api.ServerRecords;

/** A15: all accounts by category (更多内容), subscribing from 我的订阅's list of all accounts, and an application's second step with its pictures. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeAllJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    @Test
    public void theChannelListsAllAccountsByCategoryAndAUserSubscribesFromTheirSubscriptions() throws Exception {
        // The first user subscribes to account 303 before a second user logs in; that earlier
        // subscription is why the account later shows 1 subscriber before the tap and 2 after.
        JobHost.loggedIn(server, "13900001201", "Qi");
        JobHost.post(server, "user/addfollow", "sessionid", LoginManager.getInstance().getUserSession(), "f_uid", "303");
        JobHost.loggedIn(server, "13900001202", "Ma");

        // launcher → splash → main screen (consent given); the home tab's last channel, 订阅
        MainActivity main = StartHost.mainScreen();
        // Index 5 is the home tab's last channel.
        View page = StartHost.channel(main, "订阅", 5);

        // 更多内容: the categories; a category's articles, and its singles, of its accounts
        tap(page.findViewById(R.id.allSubLayout));
        // The tap only records an intent; the screen is built from the next activity recorded on
        // main.
        NewAllSubActivity all = StartHost.start(NewAllSubActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView cats = all.findViewById(R.id.firstRv);
        StartHost.until(() -> cats.getAdapter().getItemCount() == 2, 10_000);
        List<String> names = new ArrayList<>();
        // Category names are read from the adapter's SubType items, in the order the adapter holds
        // them.
        for (Object c : ((BaseQuickAdapter<?, ?>) cats.getAdapter()).getData()) names.add(((SubType) c).name);
        assertEquals(List.of("新闻资讯", "文艺娱乐"), names);
        // No category has been tapped yet, so these six titles belong to the category shown first.
        // list returns null until the tab holds exactly six rows, which keeps until waiting.
        assertEquals(List.of("地铁新线今日开通试运营", "社区图书馆延长开放时间", "直播间幕后", "本周末气温回升", "街头采访：我的城市", "马拉松赛事报名开启"),
                titles(StartHost.until(() -> list(shownCategory(all), SubItemFragment.class, 6), 10_000)));
        tap(CommunityTest.rowWith(cats, "文艺娱乐"));
        // After the tap the shown fragment is the second category's, with one article here and
        // seven singles below.
        assertEquals(List.of("音乐现场"), titles(StartHost.until(() -> list(shownCategory(all), SubItemFragment.class, 1), 10_000)));
        List<String> singles = new ArrayList<>();
        for (Object m : StartHost.until(() -> list(shownCategory(all), SubMusicItemFragment.class, 7), 10_000)) singles.add(((SubMusic) m).title);
        assertEquals(List.of("月光", "海风", "远方", "小熊找月亮", "会唱歌的树", "第一回 桃园结义", "第二回 鞭打督邮"), singles);

        // 我的订阅 → 添加订阅: all accounts by category, with their subscribers; the user subscribes to one
        JobHost.pause();
        tap(page.findViewById(R.id.mySubLayout));
        MySubActivity mine = StartHost.start(MySubActivity.class, shadowOf(main).getNextStartedActivity());
        // The empty-state text confirms that this second user has no subscriptions yet.
        StartHost.until(() -> CommunityTest.withText(mine.findViewById(R.id.recyclerView), "您还没有订阅"), 10_000);
        tap(mine.findViewById(R.id.subscribe_container));
        // The picker is started for a result, so its request is kept and answered by hand once the
        // subscription is done.
        ShadowActivity.IntentForResult asked = shadowOf(mine).getNextStartedActivityForResult();
        SubscribeActivity pick = StartHost.start(SubscribeActivity.class, asked.intent);
        RecyclerView accounts = pick.findViewById(R.id.list_second);
        // the list asks for its next page at its end; the empty page 2 ends it
        String end = pick.getString(R.string.load_no_more), loading = pick.getString(R.string.loading_text);
        // Waits until the end-of-list footer is present and the loading footer is gone, which
        // means the empty second page has been fetched.
        StartHost.until(() -> CommunityTest.texts(accounts).contains(end) && !CommunityTest.texts(accounts).contains(loading), 10_000);
        // The filter drops subscriber counts and subscribe-button labels, leaving only account
        // names and the footer.
        assertEquals(List.of("林晓", "周远", "高原", end), CommunityTest.texts(accounts).stream().filter(t -> !t.matches("\\d+|订阅")).toList());
        ListView kinds = pick.findViewById(R.id.list_first);
        // Choosing a kind in the left ListView fills the account list with that category's
        // accounts.
        tap(ListHost.shownRow(kinds, "文艺娱乐"));
        View su = CommunityTest.rowWith(accounts, "苏青");
        // The count of 1 comes from the first user's subscription made at the start.
        assertEquals("1", ((TextView) su.findViewById(R.id.tv_topic_num)).getText().toString());
        tap(su.findViewById(R.id.tv_add_attention));
        // The row is found afresh on each check instead of reusing the view held in su.
        StartHost.until(() -> "取消".equals(((TextView) CommunityTest.rowOf(CommunityTest.withText(accounts, "苏青"))
                .findViewById(R.id.tv_add_attention)).getText().toString()), 10_000);
        // The server's own subscriber count confirms the request: 1 before the tap, 2 after.
        assertEquals("2", JobHost.post(server, "user/others", "uid", "303").getString("fans"));

        // back in 我的订阅, the list is asked again and holds the account
        shadowOf(mine).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        StartHost.until(() -> CommunityTest.withText(mine.findViewById(R.id.recyclerView), "苏青"), 10_000);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) mine.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
    }

    @Test
    public void aPersonalApplicationChecksTheIdNumberAndSendsItsPicturesAndACompanyOneItsLicence() throws Exception {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL); // as the splash leaves it when the program starts
        JobHost.loggedIn(server, "13900001203", "Wu");
        ApplySubActivity apply = StartHost.start(ApplySubActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApplySubActivity.class));
        StartHost.until(() -> CommunityTest.withText(apply.getWindow().getDecorView(), "选择入驻类型"), 10_000);
        // firstStep returns right after tapping nextStep; the person form comes from the intent
        // that step then started.
        ApplyFirstStepActivity first = firstStep(apply, R.id.personLayout, "城市漫步");
        ApplyPersonActivity person = StartHost.start(ApplyPersonActivity.class, shadowOf(first).getNextStartedActivity());
        type(person.findViewById(R.id.nameEt), "吴一");
        // This ID number differs from the accepted one only in its last character, and the form
        // refuses it.
        type(person.findViewById(R.id.desEt), "44010619900101123X");
        type(person.findViewById(R.id.phoneEt), "13900001203");
        pick(person, R.id.positiveLayout, "front.png");
        pick(person, R.id.opposiveLayout, "back.png");
        JobHost.pause();
        tap(person.findViewById(R.id.nextStep));
        assertEquals("您输入的身份证号不合法", JobHost.toast());
        // No wemedia-apply record exists, so the refusal happened before any request was sent.
        assertEquals(List.of(), ServerRecords.of(server, "wemedia-apply"));

        type(person.findViewById(R.id.desEt), "440106199001011235");
        JobHost.pause();
        tap(person.findViewById(R.id.nextStep));
        StartHost.until(person::isFinishing, 10_000);
        assertTrue(JobHost.toasted("申请成功，等待审核"));
        // On success the person form closes first, then the first step and the status page follow.
        StartHost.until(() -> first.isFinishing() && apply.isFinishing(), 5_000); // the whole flow closes
        JSONObject sent = JSON.parseObject(ServerRecords.of(server, "wemedia-apply").get(0));
        // The fields are joined with '|' so one comparison covers them all; type 1 is what the
        // personal form sends, and the slogan and introduction come from firstStep's suffixes.
        assertEquals("1|城市漫步|城市漫步的口号|城市漫步的介绍|吴一|440106199001011235|13900001203", String.join("|", sent.getString("type"),
                sent.getString("media_name"), sent.getString("slogan"), sent.getString("content"), sent.getString("name"), sent.getString("id_number"), sent.getString("phone")));
        // the three pictures, each uploaded, in their fields
        assertTrue(sent.toString(), sent.getString("image").endsWith("-cover.png") && sent.getString("id_front").endsWith("-front.png")
                && sent.getString("id_back").endsWith("-back.png"));
        // Reopening the status page shows the application under review with the personal kind.
        status("个人入驻");

        // a company's second step wants a mobile number of 11 digits, and its licence picture
        JobHost.loggedIn(server, "13900001204", "Zheng");
        ApplySubActivity again = StartHost.start(ApplySubActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApplySubActivity.class));
        StartHost.until(() -> CommunityTest.withText(again.getWindow().getDecorView(), "选择入驻类型"), 10_000);
        ApplyCompanyActivity company = StartHost.start(ApplyCompanyActivity.class, shadowOf(firstStep(again, R.id.companyLayout, "江边书店")).getNextStartedActivity());
        type(company.findViewById(R.id.nameEt), "郑一");
        type(company.findViewById(R.id.desEt), "江边书店有限公司");
        // Ten digits, one short of the 11 the form wants, so it is refused with the toast below.
        type(company.findViewById(R.id.phoneEt), "1390000120");
        type(company.findViewById(R.id.introEt), "江边路1号");
        pick(company, R.id.photo, "licence.png");
        JobHost.pause();
        tap(company.findViewById(R.id.nextStep));
        assertEquals("您输入的手机号码格式不正确", JobHost.toast());
        type(company.findViewById(R.id.phoneEt), "13900001204");
        JobHost.pause();
        tap(company.findViewById(R.id.nextStep));
        StartHost.until(company::isFinishing, 10_000);
        // The first wemedia-apply record is read again; the assertions expect it to be the company
        // application, type 2.
        sent = JSON.parseObject(ServerRecords.of(server, "wemedia-apply").get(0));
        assertEquals("2|江边书店|郑一|江边书店有限公司|江边路1号", String.join("|", sent.getString("type"), sent.getString("media_name"),
                sent.getString("name"), sent.getString("company_name"), sent.getString("company_site")));
        assertTrue(sent.toString(), sent.getString("image").endsWith("-cover.png") && sent.getString("company_image").endsWith("-licence.png"));
        status("单位入驻");
    }

    /** The first step from the status page's choice: the account's name, slogan, introduction and picture. */
    private static ApplyFirstStepActivity firstStep(ApplySubActivity apply, int kind, String name) throws Exception {
        // Pauses before tapping the chosen kind so the first step can be taken from the intent
        // recorded on apply.
        JobHost.pause();
        tap(apply.findViewById(kind));
        ApplyFirstStepActivity first = StartHost.start(ApplyFirstStepActivity.class, shadowOf(apply).getNextStartedActivity());
        // The slogan and introduction are built from name, so send checks can expect name plus a
        // fixed suffix; the cover picture gives the -cover.png ending.
        type(first.findViewById(R.id.nameEt), name);
        type(first.findViewById(R.id.desEt), name + "的口号");
        type(first.findViewById(R.id.introEt), name + "的介绍");
        pick(first, R.id.photo, "cover.png");
        tap(first.findViewById(R.id.nextStep));
        return first;
    }

    /** The status page, opened again, has the user's application under review, of that kind. */
    private static void status(String kind) throws Exception {
        // The status arrives after the page starts, so the check waits for the review text rather
        // than reading it at once.
        ApplySubActivity page = StartHost.start(ApplySubActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApplySubActivity.class));
        TextView state = page.findViewById(R.id.statuTv);
        StartHost.until(() -> "审核中".equals(state.getText().toString()), 10_000);
        // The kind label must appear somewhere in the page's texts.
        assertTrue(CommunityTest.texts(page.getWindow().getDecorView()).contains(kind));
    }

    /** A picture from the phone, handed back by the program's picker as the system hands its result. */
    private static void pick(Activity form, int cell, String name) throws Exception {
        // A few bytes are written into the form's cache dir, so the path handed back names a file
        // that exists.
        File picture = new File(form.getCacheDir(), name);
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        JobHost.pause();
        tap(form.findViewById(cell));
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // The tap must open ChooseImageOrTakePhotoActivity for a result, checked by class name.
        assertEquals(ChooseImageOrTakePhotoActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The result comes back as RESULT_OK with the file's path as the only entry in the images
        // string-list extra.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new ArrayList<>(List.of(picture.getPath()))));
    }

    /** The category page shown in the all-accounts screen. */
    private static Fragment shownCategory(NewAllSubActivity all) {
        // Returns the first NewSubscribeItemFragment that is not hidden, or null while none is
        // attached or all are hidden.
        for (Fragment f : all.getSupportFragmentManager().getFragments()) if (f instanceof NewSubscribeItemFragment && !f.isHidden()) return f;
        return null;
    }

    /** The rows of the category page's tab of that type, once it holds that many. */
    private static List<?> list(Fragment category, Class<?> tab, int size) {
        // A missing category, tab view or data list gives null, and so does a size other than the
        // one asked for, so the result can serve as a polling condition; for example, a singles
        // tab that has loaded 3 of 7 rows returns null.
        View v = category == null ? null : JobHost.fragmentView(category.getChildFragmentManager(), tab);
        List<?> data = v == null ? null : ((BaseQuickAdapter<?, ?>) ((RecyclerView) v.findViewById(R.id.recycler_view)).getAdapter()).getData();
        return data != null && data.size() == size ? data : null;
    }

    private static List<String> titles(List<?> items) {
        List<String> out = new ArrayList<>();
        // Every item is cast to SubscribeItem, so the helper only suits the article tab's rows.
        for (Object i : items) out.add(((SubscribeItem) i).title);
        return out;
    }
}
