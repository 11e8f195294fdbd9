/*
 * Keeps the recent-listening history in a FinalDb table of RecordBean rows, reached through one
 * lazily created shared instance. insert adds a record, replacing an earlier row with the same
 * record id or trimming the table once it holds MAX_SIZE rows; findAll first purges rows whose
 * SPUtils progress reads 0% or 100%, then re-queries newest id first.
 */
package com.dravovel.xlyt.module.mine.record;

import android.content.Context;
import android.text.TextUtils;

import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.record.RecordBean;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class RecordDBHelper {
    private static RecordDBHelper mInstance;
    private FinalDb db;
    private static final int MAX_SIZE = 20;
    private Context mContext;

    private RecordDBHelper() {
    }

    private RecordDBHelper(Context context) {
        mContext = context;
        db = FinalDb.create(context.getApplicationContext());
    }

    /**
     * The context from the first call is kept for every later caller; the database itself is
     * opened on the application context.
     */
    public static RecordDBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RecordDBHelper(context);
        }
        return mInstance;
    }

    public void insert(RecordBean recordBean) {
    	List<RecordBean> list = db.findAll(RecordBean.class);

        // The list was read before this save, so the loops below only see older rows and never
        // delete the new one.
        db.save(recordBean);
        boolean hasObj = false;

        // drop the older entry of the same record, if any
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRecordId().equals(recordBean.getRecordId())) {
                db.delete(list.get(i));
                hasObj = true;
                break;
            }
        }

        // otherwise evict the oldest entry once the limit is reached
        if (!hasObj) {
            if (list.size() >= MAX_SIZE) {
                // Removes whichever row findAll returned first; with 20 rows already present,
                // saving one more and deleting one keeps the count at 20.
                db.delete(list.get(0));
            }
        }

    }

    public void delete(RecordBean recordBean) {
        db.delete(recordBean);
    }
    
    public void delete(String id) {
    	YLog.i("delete recordId="+id);
        db.deleteByWhere(RecordBean.class, "recordId="+id);
    }

    public void deleteAll() {
    	List<RecordBean> list = db.findAll(RecordBean.class);
    	for(int i=0;i<list.size();i++) {
    		db.delete(list.get(i));
    	}
        
    }

    public List<RecordBean> findAll() {
    	List<RecordBean> list = db.findAll(RecordBean.class, "id desc");
    	// remove records that are not started or already finished
    	for (int i = 0; i < list.size(); i++) {
    		try {
	    		String progress = SPUtils.getInstance(mContext).getString(list.get(i).getRecordId());
	    		double percent = 0;
	    		if (TextUtils.isEmpty(progress)) {
	    			percent = 0;
	    		} else {
		    		String[] progressStrs = progress.split("/");
		    		percent = Math.ceil(Double.parseDouble(progressStrs[0]) / Double.parseDouble(progressStrs[1]) * 100);
	    		}
	    		// A missing progress counts as 0, so unplayed records are removed too; because of
	    		// ceil, "1/500" becomes 1 and is kept.
	    		if (percent == 100 || percent == 0) {
	    			db.delete(list.get(i));
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
    	}
        return db.findAll(RecordBean.class, "id desc");
    }
}
