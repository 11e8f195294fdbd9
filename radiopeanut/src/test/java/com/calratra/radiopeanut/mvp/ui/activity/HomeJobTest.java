/*
 * Runs Program A's home-tab jobs from the launcher: channel lists and channel choice, opening and
 * sharing a news page, search with its result tabs, and scanning a QR code. home() and openNews()
 * are shared with other job tests and lead to news item 501. The PictureCamera shadow is installed
 * through @Config for the whole class, and the scan test sets its static frame before the scanner
 * opens. The shadow then hands that frame to the preview callback on the main looper. Pages and
 * lists load on their own, so checks poll through StartHost.until.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.qr.CaptureActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.ChannelSelectActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewsPageActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;

import me.jessyan.art.utils.TinyPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Program A's home tab jobs as a user does them from the launcher: read news, share it, search; and scanning a code from the header or the 互动 tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobTest.PictureCamera.class)
public class HomeJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        // Shuts the screens this test opened.
        StartHost.closeMains();
    }

    /** Launcher → splash → main screen with consent given, on the home tab once its channels are listed. */
    static MainActivity home() throws Exception {
        // Logs out first, so home starts as a guest's.
        LoginManager.getInstance().logout();
        MainActivity main = StartHost.mainScreen();
        // The home is ready once this news title shows anywhere in the window, since that means
        // the channel lists have loaded.
        StartHost.until(() -> CommunityTest.withText(main.getWindow().getDecorView(), "地铁新线今日开通试运营"), 10_000);
        return main;
    }

    /** Home → the news item's row on the channel page shown → the news page the program opens. */
    static NewsPageActivity openNews(MainActivity main) throws Exception {
        // the page beside it (新闻) may list the news first, outside the window
        ViewPager pages = main.findViewById(R.id.view_main1);
        // Searches only the page that is shown, so the row found is one the user can see and tap.
        View shown = ((MainPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
        View title = StartHost.until(() -> CommunityTest.withText(shown, "地铁新线今日开通试运营"), 10_000);
        View row = CommunityTest.rowOf(title);
        tap(row.findViewById(R.id.rootView));
        Intent open = StartHost.started(main);
        // The news page is opened with id 501 under extra_id.
        assertEquals(501, open.getLongExtra("extra_id", 0));
        return StartHost.start(NewsPageActivity.class, open);
    }

    @Test
    public void homeListsTheChannelsNewsAndOpensTheNewsPage() throws Exception {
        MainActivity main = home();
        // no bar covers the header (its head, search and scan)
        int[] at = new int[2];
        // The header's place in the window, compared below with the action bar's bottom edge.
        main.findViewById(R.id.headLayout).getLocationInWindow(at);
        View bar = main.findViewById(R.id.action_bar_container);
        // Passes when there is no bar, when the bar is hidden, or when the header starts at or
        // below the bar's bottom.
        assertTrue(bar == null || bar.getVisibility() != View.VISIBLE || at[1] >= bar.getBottom());

        // channel 新闻 holds the news alone
        tapTitle(CommunityTest.withText(main.findViewById(R.id.magic_indicator), "新闻"));
        ViewPager pages = main.findViewById(R.id.view_main1);
        // 新闻 is page 1 of the home pager.
        assertEquals(1, pages.getCurrentItem());
        View news = ((MainPagerAdapter) pages.getAdapter()).getItem(1).getView();
        StartHost.until(() -> CommunityTest.withText(news, "本周末气温回升"), 10_000);
        // A text from another channel does not show under 新闻.
        assertFalse(CommunityTest.texts(news).contains("城市记忆"));

        NewsPageActivity page = openNews(main);
        // Looks for the first WebView in the window, wherever the layout nests it.
        WebView web = StartHost.until(() -> find(page.getWindow().getDecorView(), WebView.class), 5_000);
        String loaded = StartHost.until(() -> shadowOf(web).getLastLoadedUrl(), 10_000);
        // The loaded address is the server's news501 page with a query after it.
        assertTrue(loaded, loaded.startsWith(server.url() + "/page/news501?"));

        // channel choice from 新闻: edit, drop 活动, done, close; home shows the channels kept, still on 新闻
        tap(main.findViewById(R.id.channelSelectImg));
        ChannelSelectActivity choose = StartHost.start(ChannelSelectActivity.class, StartHost.started(main));
        GridView grid = choose.findViewById(R.id.dynamic_grid);
        StartHost.until(() -> CommunityTest.withText(grid, "活动"), 10_000);
        // The function button switches the grid into edit mode; it is tapped again after the
        // delete to leave it.
        tap(choose.findViewById(R.id.channel_select_function_btn));
        // The delete button only shows in edit mode, so it is polled for until visible.
        View drop = StartHost.until(() -> {
            View d = cell(grid, "活动").findViewById(R.id.delete_btn);
            return d.getVisibility() == View.VISIBLE ? d : null;
        }, 5_000);
        tap(drop);
        tap(choose.findViewById(R.id.channel_select_function_btn));
        // The arrow closes the screen, which then finishes.
        tap(choose.findViewById(R.id.channel_select_arrow_up));
        StartHost.until(choose::isFinishing, 10_000);
        assertFalse(CommunityTest.texts(main.findViewById(R.id.magic_indicator)).contains("活动"));
        // The indicator's texts are in tab order, so the text at the current index must still be
        // 新闻 after 活动 is gone.
        assertEquals("新闻", CommunityTest.texts(main.findViewById(R.id.magic_indicator)).get(pages.getCurrentItem()));

        // again, picking 视频: home opens the one picked
        JobHost.pause();
        tap(main.findViewById(R.id.channelSelectImg));
        ChannelSelectActivity again = StartHost.start(ChannelSelectActivity.class, StartHost.started(main));
        GridView shown = again.findViewById(R.id.dynamic_grid);
        StartHost.until(() -> CommunityTest.withText(shown, "视频"), 10_000);
        // In normal mode, tapping a cell picks that channel and closes the screen.
        tap(cell(shown, "视频"));
        StartHost.until(again::isFinishing, 10_000);
        // After 活动 was dropped, 视频 is at index 3 and becomes the current page.
        assertEquals(3, pages.getCurrentItem());
        assertEquals("视频", CommunityTest.texts(main.findViewById(R.id.magic_indicator)).get(3));
    }

    /** The grid cell that shows a text. */
    private static View cell(GridView grid, String text) {
        View v = CommunityTest.withText(grid, text);
        while (v.getParent() != grid) v = (View) v.getParent();
        return v;
    }

    @Test
    public void newsPageSharesToAnAbsentAppAndCopiesTheLink() throws Exception {
        NewsPageActivity page = openNews(home());
        View share = page.findViewById(R.id.iv_share);
        // the detail has arrived once the share sheet opens
        StartHost.until(() -> {
            tap(share);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.share_wechat) != null;
        }, 10_000);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
        // The WeChat app is not installed here, so the program shows its un_install_wechat text.
        assertEquals(page.getString(R.string.un_install_wechat), ShadowToast.getTextOfLatestToast());

        tap(share);
        // The other option copies the link to the clipboard.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_other));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The link copied is the server's news501 page.
        assertTrue(link, link.startsWith(server.url() + "/page/news501"));
    }

    @Test
    public void searchRefusesAnEmptyQueryThenListsWhatHoldsTheWord() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.rl_search));
        SearchActivity search = StartHost.start(SearchActivity.class, StartHost.started(main));
        EditText input = search.findViewById(R.id.searchEt);
        ViewPager pages = search.findViewById(R.id.viewPager);
        // the user types once the screen is drawn (its result pages are there)
        StartHost.until(() -> pages.getChildCount() > 0, 10_000);

        // An empty query, sent as the keyboard's search action.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the program's toasts show its own layout (BaseActivity.shortToast)
        assertEquals("请输入搜索的关键字", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        // The search layout is still shown after the refusal.
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchLayout).getVisibility());

        type(input, "地铁");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 综合 lists a section per kind that holds the word (the post, then the news): the user scrolls down to the news
        View root = search.getWindow().getDecorView();
        RecyclerView results = ((MainPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.searchRv);
        StartHost.until(() -> {
            // Scrolls to the last row on each poll so the last section (the news) gets bound.
            if (results.getAdapter().getItemCount() > 1) results.scrollToPosition(results.getAdapter().getItemCount() - 1);
            return CommunityTest.withText(root, "地铁新线今日开通试运营");
        }, 10_000);
        assertFalse(CommunityTest.texts(root).contains("本周末气温回升"));
        // Only the non-empty query is kept in the search history.
        assertEquals(List.of("地铁"), TinyPref.getInstance().getList("pre_key_search_history"));

        // the 资讯 tab searches the news alone
        tapTitle(CommunityTest.withText(search.findViewById(R.id.magic_indicator), "资讯"));
        // 资讯 is page 11 of the result pager.
        assertEquals(11, pages.getCurrentItem());
        View news = ((MainPagerAdapter) pages.getAdapter()).getItem(11).getView();
        StartHost.until(() -> CommunityTest.withText(news, "地铁新线今日开通试运营"), 10_000);
        // The post that also holds 地铁 does not show under 资讯.
        assertFalse(CommunityTest.texts(news).contains("今天地铁很准时，早安！"));

        // another word: the 电台 tab lists each station holding it once, however often the list asks for more
        type(input, "广播");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapTitle(CommunityTest.withText(search.findViewById(R.id.magic_indicator), "电台"));
        RecyclerView stations = ((MainPagerAdapter) pages.getAdapter()).getItem(8).getView().findViewById(R.id.searchRv);
        StartHost.until(() -> CommunityTest.withText(stations, "体育广播"), 10_000);
        // Five scrolls to the end, each followed by a pause, give the list chances to load more.
        for (int i = 0; i < 5; i++) {
            stations.scrollToPosition(stations.getAdapter().getItemCount() - 1);
            JobHost.pause();
        }
        List<?> found = ((com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter<?, ?>) stations.getAdapter()).getData();
        // Each station shows once, in server order, however many times the list asked for more.
        assertEquals("[交通广播, 体育广播]", found.stream().map(o -> ((com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo) o).name).toList().toString());

        // the 拍客 tab lays out the short videos that hold the word, each cover sized to its column
        type(input, "城市");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapTitle(CommunityTest.withText(search.findViewById(R.id.magic_indicator), "拍客"));
        // The 拍客 page's list is taken from the page that is now shown.
        RecyclerView videos = ListHost.list(((MainPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView());
        StartHost.until(() -> ListHost.texts(videos).contains("街头采访：我的城市"), 10_000);
    }

    @Test
    public void scanningACodeFromTheHomeHeaderOpensTheAddressItHolds() throws Exception {
        String address = server.url() + "/page/activity901";
        // Set before the scanner opens its camera, since the shadow only delivers a frame that is
        // already set.
        PictureCamera.frame = qrFrame(address);
        // The scanner is started with the camera permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = home();
        // the home header's listen asks a guest to log in first (it opens what the user listened to)
        tap(main.findViewById(R.id.listenImg));
        // As a guest, listen starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), StartHost.started(main).getComponent().getClassName());
        // its scan opens the scanner, as the 互动 tab's does
        tap(main.findViewById(R.id.scanImg));
        // Starting the scanner asks for a preview frame; the shadow posts the QR frame, which the
        // scanner decodes.
        CaptureActivity scan = StartHost.start(CaptureActivity.class, StartHost.started(main));

        Intent open = StartHost.started(scan);
        // The decoded address opens ShopWebActivity with the address under extra_url.
        assertEquals(ShopWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(address, open.getStringExtra("extra_url"));
        // The scanner finishes once it has opened the address.
        assertTrue(scan.isFinishing());
        // The 互动 tab's scan button starts the scanner as well.
        tap(StartHost.tab(main, 1).findViewById(R.id.img_scan));
        assertEquals(CaptureActivity.class.getName(), StartHost.started(main).getComponent().getClassName());
    }

    /** A camera preview frame (NV21, as the device hands them) showing a QR code of the text on white. */
    private static byte[] qrFrame(String text) throws Exception {
        // A 200 by 200 QR matrix of the text, to be centred in the frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // The NV21 size: a full W×H luma plane plus half as many bytes of chroma, 320×240 = 76800
        // + 38400 = 115200 bytes.
        byte[] frame = new byte[PictureCamera.W * PictureCamera.H * 3 / 2];
        // 128 is neutral chroma, so the picture has no colour; the luma bytes are overwritten
        // below.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < PictureCamera.H; y++) {
            for (int x = 0; x < PictureCamera.W; x++) {
                // Centres the code: for 320×240 the offsets are (320−200)/2 = 60 and (240−200)/2 =
                // 20, so x = 60 maps to cx = 0.
                int cx = x - (PictureCamera.W - 200) / 2, cy = y - (PictureCamera.H - 200) / 2;
                boolean black = cx >= 0 && cy >= 0 && cx < 200 && cy < 200 && code.get(cx, cy);
                // Only the luma plane is written: 0 for a black module and 255 for white,
                // including the margin around the code.
                frame[y * PictureCamera.W + x] = (byte) (black ? 0 : 255);
            }
        }
        return frame;
    }

    /** A tap on a label reaches the view that takes the tap (a tab title holds its label). */
    private static void tapTitle(View label) {
        View v = label;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth first: gives the first view of that type, or null if there is none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The device camera, a plain stand-in: its next preview frame shows the picture the test holds up to it. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * The preview size written into the camera parameters, and the frame's dimensions.
         */
        static final int W = 320, H = 240;
        /**
         * Static so the test can set it before the camera exists; while it is null, no frame is
         * delivered.
         */
        static byte[] frame;

        @Implementation
        protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
            super.setOneShotPreviewCallback(callback);
            Camera.Parameters p = getParameters();
            // Makes the camera report W×H, so the scanner reads the frame with the dimensions it
            // was built with.
            p.setPreviewSize(W, H);
            setParameters(p);
            // Posted to the main looper, so the callback runs after this call returns, as a
            // device's frame would arrive later.
            if (callback != null && frame != null) new Handler(Looper.getMainLooper()).post(() -> invokePreviewCallback(frame));
        }
    }
}
