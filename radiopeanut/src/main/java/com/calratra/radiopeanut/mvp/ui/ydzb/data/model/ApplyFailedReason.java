package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * According to the note, an empty data value means success. Otherwise the reason is in error_msg.
 */
public class ApplyFailedReason {

    /**
     *        "data": "",
     *        "error_code": 0,
     *        "error_msg": "" //         data："": 操作成功，其它失败请在error_msg中，列出，并且data返回空
     */

    public String data;
    public int error_code;  //  0 为成功
    public String error_msg; //  200 为成功
}
