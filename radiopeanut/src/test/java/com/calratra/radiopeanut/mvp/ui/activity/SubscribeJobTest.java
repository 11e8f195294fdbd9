/*
 * Follows a media account from the 互动 tab's search to its own page and back to unsubscribed, then
 * sends a leave word through the page's form, against the local server the StartHost base holds as
 * server. Screens are carried forward by the intents each one asks for: the main screen's search
 * tap yields the SearchActivity intent, and a result row yields the SubHomeActivity intent. That
 * page's rows yield further intents that are only inspected, never started. Each user action is
 * checked twice, once in the view's text and once in what the server answers afterwards, such as
 * the account's fans count going from 0 to 1 and back.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.SubMusic;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubHomeActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.fragment.BriefIntroFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.LeaveWordFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SubArticleFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.SubMusicFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.SubscribeSearchaFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import stubs.api.ServerRecords;

/** A15: a media account (订阅号) found from the 互动 tab's search, subscribed to, and its page asked for. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobTest extends StartHost {
    /**
     * Runs after each test, pass or fail, so a main screen started here is not still open when the
     * next test begins.
     */
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    @Test
    public void searchFindsAnAccountToSubscribeToAndOpensItsPage() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        // The user is logged in before the search opens, so the later subscribe and unsubscribe
        // taps run as this user.
        JobHost.loggedIn(server, "13900001005", "Yan");
        tap(StartHost.until(() -> (View) main.findViewById(R.id.tv_search), 10_000));
        // Robolectric starts nothing by itself, so the search screen is built from the intent the
        // main screen asked for, as Android would start it.
        SearchActivity search = StartHost.start(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        View root = search.getWindow().getDecorView();
        // the word, the keyboard's search key, then the results' 订阅号 tab
        EditText box = search.findViewById(R.id.searchEt);
        type(box, "音乐");
        // With no soft keyboard in the test, the search action goes straight to the field, the
        // same call a keyboard's search key makes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JobHost.pause();
        tap(StartHost.until(() -> CommunityTest.withText(root, "订阅号"), 10_000));
        // The 订阅号 results are the view of SubscribeSearchaFragment, found through the search
        // screen's fragment manager; every later row lookup searches only inside it.
        View list = StartHost.until(() -> JobHost.fragmentView(search.getSupportFragmentManager(), SubscribeSearchaFragment.class), 10_000);
        View name = StartHost.until(() -> CommunityTest.withText(list, "苏青"), 10_000);
        // only the account whose intro holds the word
        assertNull(CommunityTest.withText(list, "林晓"));

        TextView subscribe = CommunityTest.rowOf(name).findViewById(R.id.tv_add_attention);
        assertEquals("+ 订阅", subscribe.getText().toString());
        tap(subscribe);
        // The row is looked up afresh on each poll, because the list may rebind its rows when the
        // label changes from "+ 订阅" to "订阅".
        StartHost.until(() -> "订阅".equals(((TextView) CommunityTest.rowOf(CommunityTest.withText(list, "苏青"))
                .findViewById(R.id.tv_add_attention)).getText().toString()), 10_000);
        // uid 303 is the account's id, the same one the page intent carries below; fans "1" shows
        // the server stored exactly one subscription.
        assertEquals("1", JobHost.post(server, "user/others", "uid", "303").getString("fans"));

        JobHost.pause();
        // Tapping the row itself, not its subscribe label, opens the account page.
        tap(CommunityTest.rowOf(CommunityTest.withText(list, "苏青")));
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(SubHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("303", open.getStringExtra("uid"));
        // The search row passes mType 1; the leave-word test opens the same page with 0.
        assertEquals(1, open.getIntExtra("mType", 0));

        // the account's page: its header, and its tabs' articles, singles and intro
        SubHomeActivity page = StartHost.start(SubHomeActivity.class, open);
        StartHost.until(() -> "苏青".equals(((TextView) page.findViewById(R.id.nameTv)).getText().toString()), 10_000);
        // Both counts come from the server: one article, and one subscriber, the one just added
        // from the search list.
        assertEquals("1篇内容 1人订阅", ((TextView) page.findViewById(R.id.articleNumTv)).getText().toString());
        // The page's own button reflects the subscription made from the search list.
        assertEquals("已订阅", ((TextView) page.findViewById(R.id.tv_attention)).getText().toString());
        // All three tab fragments are expected without switching tabs; the tab-strip taps below
        // only bring a tab into view before one of its rows is tapped.
        View articles = StartHost.until(() -> JobHost.fragmentView(page.getSupportFragmentManager(), SubArticleFragment.class), 10_000);
        View singles = StartHost.until(() -> JobHost.fragmentView(page.getSupportFragmentManager(), SubMusicFragment.class), 10_000);
        View intro = StartHost.until(() -> JobHost.fragmentView(page.getSupportFragmentManager(), BriefIntroFragment.class), 10_000);
        // the singles: the tracks of the account's albums, the album under each
        StartHost.until(() -> CommunityTest.texts(singles).containsAll(List.of("月光", "经典老歌", "海风")), 10_000);
        List<String> tracks = new ArrayList<>();
        for (Object m : ((BaseQuickAdapter<?, ?>) ((RecyclerView) singles.findViewById(R.id.recyclerView)).getAdapter()).getData())
            tracks.add(((SubMusic) m).title);
        // The adapter holds only the five tracks, in this order; album titles such as 经典老歌 show
        // among the rows' texts but are not items of the data.
        assertEquals(List.of("月光", "海风", "远方", "小熊找月亮", "会唱歌的树"), tracks);
        MediaHost.tap(page.findViewById(R.id.magic_indicator), "单曲");
        tap(CommunityTest.rowOf(CommunityTest.withText(singles, "月光")));
        Intent album = shadowOf(page).getNextStartedActivity();
        // The track's row opens its album by id 403; since the intent is never started,
        // resolveActivity is what proves a screen is declared to receive it.
        assertEquals("403", album.getStringExtra("extra_id"));
        assertNotNull(page.getPackageManager().resolveActivity(album, 0));
        StartHost.until(() -> "音乐节目主持人".equals(((TextView) intro.findViewById(R.id.introduceTv)).getText().toString()), 10_000);
        assertEquals("关于我：", ((TextView) intro.findViewById(R.id.tip)).getText().toString());
        JobHost.pause();
        StartHost.until(() -> CommunityTest.withText(articles, "音乐现场"), 10_000);
        MediaHost.tap(page.findViewById(R.id.magic_indicator), "文章");
        // The article row opens VideoDetailActivity, with the article's id 603 as extra_id.
        tap(CommunityTest.rowOf(CommunityTest.withText(articles, "音乐现场")));
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("603", video.getStringExtra("extra_id"));
        assertNotNull(page.getPackageManager().resolveActivity(video, 0));

        // unsubscribing asks first; its "确定" sends it
        TextView attention = page.findViewById(R.id.tv_attention);
        tap(attention);
        // The confirm view has the id cancleTv yet reads 确定; tapping it, not the page's button, is
        // what sends the unsubscription.
        TextView sure = (TextView) StartHost.until(() -> JobHost.shown(R.id.cancleTv), 10_000);
        assertEquals("确定", sure.getText().toString());
        tap(sure);
        StartHost.until(() -> "+ 订阅".equals(attention.getText().toString()), 10_000);
        // fans back to "0": the same count the subscribe tap raised to "1".
        assertEquals("0", JobHost.post(server, "user/others", "uid", "303").getString("fans"));
    }

    @Test
    public void aLeaveWordNeedsContentAndReachesTheAccount() throws Exception {
        // the page as a screen of the program opens it
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // luanchActivity only asks the plain activity to start the page, for uid 305 and type 0;
        // the page is then built from that request.
        SubHomeActivity.luanchActivity(from, "305", 0);
        SubHomeActivity page = StartHost.start(SubHomeActivity.class, shadowOf(from).getNextStartedActivity());
        View form = StartHost.until(() -> JobHost.fragmentView(page.getSupportFragmentManager(), LeaveWordFragment.class), 10_000);
        // The 留言 tab is brought into view before its fields are typed into and tapped.
        MediaHost.tap(page.findViewById(R.id.magic_indicator), "留言");
        type(form.findViewById(R.id.tv_name), "小王");
        type(form.findViewById(R.id.tv_phone), "13900001006");
        tap(form.findViewById(R.id.tv_submit));
        // An empty content field is refused in the program: a toast, and the server's list of
        // leave words for 305 stays empty.
        assertEquals("您还未输入留言内容", JobHost.toast());
        assertEquals(List.of(), ServerRecords.leaveWords(server, "305"));

        type(form.findViewById(R.id.input_content), "想听水浒传");
        tap(form.findViewById(R.id.tv_submit));
        StartHost.until(() -> JobHost.toasted("提交成功"), 10_000);
        // The server keeps name, phone and content joined by |, one entry per accepted submit.
        assertEquals(List.of("小王|13900001006|想听水浒传"), ServerRecords.leaveWords(server, "305"));
        // After success the content field is emptied, ready for another message.
        assertEquals("", ((TextView) form.findViewById(R.id.input_content)).getText().toString());
    }
}
