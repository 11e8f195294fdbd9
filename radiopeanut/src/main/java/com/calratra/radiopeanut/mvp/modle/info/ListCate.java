package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

//{"error_code": 0, "error_msg": "OK", "cate": [{"id": 1219, "cate_id": "100", "name": "我的发布"}]}

public class ListCate {

    public int error_code;

    public String error_msg;
    /**
     * The category list from the response. It may be null when the response carries no cate array.
     */
    public List<ListCateItem> cate;

}
