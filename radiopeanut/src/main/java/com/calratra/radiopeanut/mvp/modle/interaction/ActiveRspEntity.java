/*
 * Wraps an ActiveEntity list response with error fields, max_id and an order string.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import java.util.List;

public class ActiveRspEntity {

    public int error_code;
    public String error_msg;
    public List<ActiveEntity> data;
    public int max_id;
    public String order;

}
