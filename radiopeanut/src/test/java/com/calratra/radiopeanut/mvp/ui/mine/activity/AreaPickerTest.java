/*
 * Walks the province and city lists under Robolectric and checks what comes back to the caller.
 * tapRow taps the name in a named row, then runs the main looper so the click's posted work is
 * done before anything is read. The province screen starts the city screen for a result; the test
 * builds the city screen from that intent and hands the city screen's result back to the province
 * screen by hand, because Robolectric delivers no result itself.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.mvp.ui.activity.ListHost;
import com.calratra.radiopeanut.mvp.ui.activity.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The area picker the profile pages open (ProvinceActivity, then CityActivity): a province, its
 * city and the city's area go back to the caller as province, city, area and the joined address;
 * closing the city list closes the whole chain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AreaPickerTest {

    private static void tapRow(Activity a, String name) {
        // A row not shown under this name fails the test, with the name in the message.
        View row = ListHost.shownRow((RecyclerView) a.findViewById(R.id.city_recyclerview), name);
        if (row == null) throw new AssertionError("no row " + name);
        // Taps the name text inside the row, the view a person taps.
        StartHost.tap(row.findViewById(R.id.default_item_city_name_tv));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenAreaGoesBackWithItsProvinceAndCity() {
        ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
        tapRow(province, "广东省");
        ShadowActivity.IntentForResult started = shadowOf(province).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), started.intent.getComponent().getClassName());

        // Built from the province screen's intent, so the city screen works on the province that
        // was picked.
        CityActivity city = Robolectric.buildActivity(CityActivity.class, started.intent).setup().get();
        tapRow(city, "佛山市");
        // One screen takes both taps, the city first and then an area of that city; after the area
        // tap it is finishing.
        tapRow(city, "顺德区");
        assertTrue(city.isFinishing());
        Intent chosen = shadowOf(city).getResultIntent();

        // The result goes back as it would when the city screen returns, with RESULT_OK.
        shadowOf(province).receiveResult(started.intent, Activity.RESULT_OK, chosen);
        assertTrue(province.isFinishing());
        Intent result = shadowOf(province).getResultIntent();
        assertEquals("广东省", result.getStringExtra("province"));
        assertEquals("佛山市", result.getStringExtra("city"));
        assertEquals("顺德区", result.getStringExtra("area"));
        // The address is the three names joined without a separator: 广东省 then 佛山市 then 顺德区.
        assertEquals("广东省佛山市顺德区", result.getStringExtra("address"));
    }

    @Test
    public void closingTheCityListClosesTheProvinceList() {
        ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
        tapRow(province, "北京市");
        Intent intent = shadowOf(province).getNextStartedActivityForResult().intent;
        CityActivity city = Robolectric.buildActivity(CityActivity.class, intent).setup().get();
        // No result is handed to the province screen here, so its finishing does not come through
        // receiveResult.
        StartHost.tap(city.findViewById(R.id.closeImg));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(city.isFinishing());
        assertTrue(province.isFinishing());
    }
}
