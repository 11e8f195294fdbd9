/*
 * Callbacks through which the record presenter pushes listening history and playback results to
 * its screen.
 */
package com.dravovel.xlyt.module.mine.record;

import com.dravovel.xlyt.Api.record.RecordBean;

import java.util.List;

public interface IRecordView {

    void setRecord(List<RecordBean> recordList);

    void clearRecord();

    void playSong();
    
    void showResourceError();

}
