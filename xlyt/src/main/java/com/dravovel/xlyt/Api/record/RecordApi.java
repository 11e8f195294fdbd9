/*
 * Stores the record list locally by passing each call to the RecordDBHelper from
 * getInstance(context). getRecordList returns its list directly rather than through a callback.
 */
package com.dravovel.xlyt.Api.record;

import android.content.Context;

import com.dravovel.xlyt.module.mine.record.RecordDBHelper;

import java.util.List;

public class RecordApi implements RecordDao{

    @Override
    public List<RecordBean> getRecordList(Context context) {
        return RecordDBHelper.getInstance(context).findAll();
    }

    @Override
    public void clearRecord(Context context) {
       RecordDBHelper.getInstance(context).deleteAll();
    }

    @Override
    public void addRecord(Context context,RecordBean record) {
        RecordDBHelper.getInstance(context).insert(record);
    }
}
