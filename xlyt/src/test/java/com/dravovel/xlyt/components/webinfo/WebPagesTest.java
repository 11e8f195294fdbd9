package com.dravovel.xlyt.components.webinfo;

import static com.dravovel.xlyt.components.B15Host.next;
import static com.dravovel.xlyt.components.B15Host.settle;
import static com.dravovel.xlyt.components.B15Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.B15Host;
import com.dravovel.xlyt.components.discovery.DiscoveryFragment;
import com.dravovel.xlyt.module.mine.setting.about.HelpActivity;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The program's web pages: the mall (on the Youzan stand-in's web view), a partner's page from the start screen's ad, the help page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        B15Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        B15Host.server.stop();
    }

    @After
    public void mallSwitchBack() {
        ReflectionHelpers.setStaticField(DiscoveryFragment.class, "isOpenSC", false); // a static of the process
    }

    @Test
    public void theMallOpensWhenTheOperatorSwitchesItOn() throws Exception {
        for (JsonElement e : B15Host.server.seed().getAsJsonObject("b").getAsJsonArray("discovery"))
            if ("2".equals(((JsonObject) e).get("type").getAsString())) {
                ((JsonObject) e).addProperty("status", "1");
                ((JsonObject) e).addProperty("playUrl", B15Host.server.url() + "/page/goods1");
                ((JsonObject) e).addProperty("userName", "xlytshop");
            }
        Activity main = B15Host.main();
        ((View) withText(main.getWindow().getDecorView(), "发现").getParent()).performClick();
        Activity discovery = next(main);
        View mall = discovery.findViewById(R.id.yz_image);
        assertEquals(View.VISIBLE, mall.getVisibility());
        mall.performClick();
        Activity shop = next(discovery);
        assertEquals(YouzanActivity.class, shop.getClass());
        assertEquals("商城", ((TextView) shop.findViewById(R.id.title_txt)).getText().toString());
        WebView web = ReflectionHelpers.getField(shop, "webView");
        assertEquals(B15Host.server.url() + "/page/goods1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" xlytshop"));
    }

    @Test
    public void theStartAdOfAPartnerOpensItsPage() throws Exception {
        JsonObject init = B15Host.server.seed().getAsJsonObject("b").getAsJsonObject("init");
        JsonObject before = init.deepCopy();
        init.addProperty("type", 17);
        init.addProperty("url", B15Host.server.url() + "/page/business");
        init.addProperty("urlName", "合作伙伴");
        try {
            int code = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
            SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "isshow" + code, "yes");
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
            Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
            settle(1500); // the ad is up while the start screen waits
            splash.findViewById(R.id.advertisement_img).performClick();
            Intent opened = shadowOf(splash).getNextStartedActivity();
            while (opened != null && !SaBiWebActivity.class.getName().equals(opened.getComponent().getClassName()))
                opened = shadowOf(splash).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(SaBiWebActivity.class, opened).setup().get();
            assertEquals("合作伙伴", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
            WebView web = ReflectionHelpers.getField(page, "webView");
            assertEquals(B15Host.server.url() + "/page/business", shadowOf(web).getLastLoadedUrl());
        } finally {
            B15Host.server.seed().getAsJsonObject("b").add("init", before);
        }
    }

    @Test
    public void helpIsReachedFromTheSettingsAboutPage() throws Exception {
        Activity main = B15Host.main();
        main.findViewById(R.id.tab_4).performClick();
        settle(500);
        main.findViewById(R.id.iv_setting).performClick();
        Activity settings = next(main);
        settings.findViewById(R.id.app_set_about).performClick();
        Activity about = next(settings);
        about.findViewById(R.id.about_index_3).performClick();
        Activity help = next(about);
        assertEquals(HelpActivity.class, help.getClass());
        assertTrue(B15Host.texts(help.getWindow().getDecorView()).contains("使用帮助"));
        WebView web = (WebView) help.findViewById(R.id.help_html);
        assertEquals("http://help.example/andr/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
