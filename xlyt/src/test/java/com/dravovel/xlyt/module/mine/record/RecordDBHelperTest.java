/*
 * Checks RecordApi's listening history under Robolectric. The record helper writes each song's
 * play progress to SPUtils under the song id before the bean reaches addRecord. The test then
 * checks three things through getRecordList: repeats are removed, finished songs are dropped, and
 * the list is capped at twenty. Last, it checks that clearRecord empties it.
 */
package com.dravovel.xlyt.module.mine.record;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dravovel.xlyt.Api.record.RecordApi;
import com.dravovel.xlyt.Api.record.RecordBean;
import com.solvitor.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The listening history through RecordApi over the afinal database. */
@RunWith(RobolectricTestRunner.class)
public class RecordDBHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writing the progress to SPUtils happens here as a side effect, so it is already stored when
     * addRecord runs. The bean itself carries only the id, name and play URL.
     */
    private RecordBean record(String songId, String progress) {
        RecordBean bean = new RecordBean();
        bean.setRecordId(songId);
        bean.setName("song " + songId);
        bean.setPlayUrl("http://127.0.0.1/" + songId + ".mp3");
        SPUtils.getInstance(context).putString(songId, progress);
        return bean;
    }

    @Test
    public void keepsTheLastTwentyHalfHeardSongsNewestFirst() {
        RecordApi api = new RecordApi();
        api.addRecord(context, record("11", "30/100"));
        api.addRecord(context, record("12", "50/100"));
        api.addRecord(context, record("13", "100/100"));
        // Song 11 is added a second time with new progress: it must move to the front and appear
        // once, not twice.
        api.addRecord(context, record("11", "40/100"));

        List<RecordBean> list = api.getRecordList(context);
        // song 11 heard again comes first and once; song 13 was heard to the end
        assertEquals(2, list.size());
        assertEquals("11", list.get(0).getRecordId());
        assertEquals("12", list.get(1).getRecordId());

        // Twenty-five more half-heard songs join 11 and 12, making 27 in all. Only 20 are kept,
        // and 124, the last one added, is first.
        for (int i = 100; i < 125; i++) {
            api.addRecord(context, record(String.valueOf(i), "10/100"));
        }
        list = api.getRecordList(context);
        assertEquals(20, list.size());
        assertEquals("124", list.get(0).getRecordId());

        api.clearRecord(context);
        assertEquals(0, api.getRecordList(context).size());
    }
}
