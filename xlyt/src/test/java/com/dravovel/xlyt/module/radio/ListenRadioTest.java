package com.dravovel.xlyt.module.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B2: the radio tab lists the server's stations with what is on air; a tap opens the station with today's schedule. */
@RunWith(RobolectricTestRunner.class)
public class ListenRadioTest extends MainHost {
    @Test
    public void radioTabListsStationsAndATapOpensTheStationSchedule() throws Exception {
        Activity main = main();
        main.findViewById(R.id.tab_2).performClick();
        settle(1500);
        ViewPager pages = (ViewPager) main.findViewById(R.id.vPager);
        assertEquals(1, pages.getCurrentItem());

        ListView stations = (ListView) page(main, RadioListFragment.class).findViewById(R.id.list_view_radio);
        assertTrue(stations.getAdapter().getCount() >= 7);
        android.view.View row = stations.getAdapter().getView(1, null, stations);
        assertEquals("交通广播", ((TextView) row.findViewById(R.id.tv_radio_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_radio_desc)).getText().toString().startsWith("正在直播："));

        stations.performItemClick(row, 1, 1);
        settle(2000);
        TextView station = (TextView) page(main, RadioStationFragment.class).findViewById(R.id.tv_radio_name);
        assertEquals("交通广播", station.getText().toString());
        ViewPager schedule = (ViewPager) page(main, RadioStationFragment.class).findViewById(R.id.viewpager);
        assertEquals(2, schedule.getAdapter().getCount());
    }
}
