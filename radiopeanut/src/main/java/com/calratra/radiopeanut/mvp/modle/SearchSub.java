/*
 * Search result record with user ID, title, follow value, category ID, names, image, gender and
 * level.
 */
package com.calratra.radiopeanut.mvp.modle;

public class SearchSub {

    public int userid;
    public String title;
    public int follow;
    public int catid;
    public String name;
    public String nickname;
    public String image;
    public String gender;
    public String level;//类型：1、本台；2，手机台；3，自建；4，外挂

}
