/*
 * Local contract for reading, adding and clearing saved records, with no callbacks.
 */
package com.dravovel.xlyt.Api.record;

import android.content.Context;

import java.util.List;

public interface RecordDao {
    List<RecordBean> getRecordList(Context context);
    void clearRecord(Context context);
    void addRecord(Context context, RecordBean record);

}
