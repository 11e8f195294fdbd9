/*
 * Item with a title, a data string and an integer id, parsed by fastjson.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.alibaba.fastjson.annotation.JSONField;

public class Item {
    @JSONField(alternateNames = "name", name = "title")//备用字段,当原数据没有这个字段时使用一个备用字段
    public String title;
    public String data;
    public int id;
}
