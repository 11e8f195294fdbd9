/*
 * Carries one page of category content with error fields, category type and offset.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

public class MoreCateContent {

    public int error_code;

    public String error_msg;
    public int cate_type;
    public List<BaseContent> data;
    //分页偏移id
    public int max_id;
}
