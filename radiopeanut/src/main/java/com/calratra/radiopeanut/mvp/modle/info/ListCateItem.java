package com.calratra.radiopeanut.mvp.modle.info;

public class ListCateItem {

    public long id;

    public String cate_id;

    public String name;
    //是否有分页，0表示无分页 1表示有分页默认 值
    public int is_page;
    //目录包含的内容
    public int num;
    //0是评论  1是刷新
    public int update_type;

    public int type;

}
