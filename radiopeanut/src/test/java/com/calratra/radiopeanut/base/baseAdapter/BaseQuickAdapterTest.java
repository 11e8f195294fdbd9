/*
 * Robolectric tests of BaseQuickAdapter's paging and click reporting, using a RecyclerView in a
 * plain activity. Each step feeds the adapter with setNewData, addData and the load-more calls,
 * then lays the list out so the visible rows bind. The paging test counts how often the load-more
 * listener fires. The click test checks that, with a header above the data, clicks report data
 * positions rather than adapter positions.
 */
package com.calratra.radiopeanut.base.baseAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseQuickAdapterTest {

    /**
     * Binds text1 to the item and registers text2 for child clicks; simple_list_item_2 has both
     * ids.
     */
    static class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TextAdapter() {
            super(android.R.layout.simple_list_item_2);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
            helper.addOnClickListener(android.R.id.text2);
        }
    }

    private RecyclerView list;
    private TextAdapter adapter;
    /**
     * How many times the load-more listener has fired; the paging test asserts on this count.
     */
    private int loadRequests;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TextAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The listener only counts calls; the test itself supplies each new page with addData.
        adapter.setOnLoadMoreListener(() -> loadRequests++, list);
    }

    /**
     * Lays the list out at 480x2000 so every row, including the load-more row, is visible and
     * bound. It then runs the main looper so that posted load-more work happens before the
     * assertions.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesAreRequestedUntilLoadMoreEnd() {
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        layout();
        assertEquals("the visible load-more row asks for the next page", 1, loadRequests);
        assertTrue(adapter.isLoading());
        layout();
        assertEquals("no second request while one is loading", 1, loadRequests);

        adapter.addData(Arrays.asList("c", "d"));
        // loadMoreComplete ends the loading state, so the load-more row, still visible, asks again
        // and the count reaches 2.
        adapter.loadMoreComplete();
        layout();
        assertEquals(4, adapter.getData().size());
        assertEquals("c", ((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(2, loadRequests);

        // loadMoreEnd keeps an end row, so 4 data rows plus 1 gives 5.
        adapter.loadMoreEnd();
        layout();
        assertEquals("end row stays, no further loads", 5, adapter.getItemCount());
        assertEquals(2, loadRequests);

        adapter.loadMoreEnd(true);
        // setNewData starts load-more again after the hidden end, so one data row and a visible
        // load-more row ask for a third page.
        adapter.setNewData(new ArrayList<>(Arrays.asList("x")));
        layout();
        assertEquals("new data starts paging again", 3, loadRequests);
        adapter.loadMoreEnd(true);
        assertEquals("gone end row leaves just the data", 1, adapter.getItemCount());

        adapter.setNewData(new ArrayList<>());
        // With no data and an empty view set, the count is just the empty view.
        adapter.setEmptyView(new TextView(list.getContext()));
        layout();
        assertEquals("an empty list shows the empty view and asks for nothing", 1, adapter.getItemCount());
        assertEquals(3, loadRequests);
    }

    @Test
    public void clicksReportDataPositionsBelowHeader() {
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((a, v, position) -> clicks.add("item " + a.getItem(position)));
        adapter.setOnItemChildClickListener((a, v, position) -> clicks.add("child " + position));
        // The header takes adapter position 0, so a is at 1 and b at 2.
        adapter.addHeaderView(new TextView(list.getContext()));
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        // The true flag hides the load-more row, so the count is the header plus two rows.
        adapter.loadMoreEnd(true);
        layout();

        assertEquals(3, adapter.getItemCount());
        // Child 2 is b, at data position 1; text2 of child 1 belongs to a, which is reported as
        // data position 0.
        list.getChildAt(2).performClick();
        list.getChildAt(1).findViewById(android.R.id.text2).performClick();
        assertEquals(Arrays.asList("item b", "child 0"), clicks);
    }
}
