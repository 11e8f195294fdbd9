package com.calratra.radiopeanut.mvp.modle.info;

public class MyFollwow {
    //both=1表示互相关注，both=0表示没有互相关注
    public int both;
    //gender 0:男 1:女 为空不设置
    public String gender;

    public long id;

    public String image;

    public String name;

    /**
     * noFollow and follow are separate flags and are not kept in sync in this class.
     */
    public boolean noFollow;

    public String show_txt;
    //true 表示未关注, false 已经关注
    public boolean follow;
    //达人积分等级
    public String level;


}
