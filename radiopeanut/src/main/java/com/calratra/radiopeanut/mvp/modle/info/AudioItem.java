/*
 * Holds one audio entry mapped from server JSON, where contentid is kept as a field separate from
 * id.
 */
package com.calratra.radiopeanut.mvp.modle.info;

public class AudioItem {


    public int contentid;
//    "title":"标题",
//    "size":"音频大小",
//    "id":"文章ID",
//    "sort":排序,
//    "siteid":"站点ID",
//    "cate_id":"栏目ID",
//    "user_id":"用户ID",
//    "url":"地址"

    public int id;
    public String title;
    public String size;
    public int sort;
    public String siteid;
    public String cate_id;
    public String user_id;
    public String url;

}
