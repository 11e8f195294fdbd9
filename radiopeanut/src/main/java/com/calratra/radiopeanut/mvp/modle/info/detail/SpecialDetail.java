/*
 * Special topic detail: a subtitle and status, categories as Cate entries, a News list and a
 * BaseCard list. Cates and xin_news start as empty lists, but news starts null, so it needs a null
 * check before use.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.calratra.radiopeanut.mvp.modle.info.BaseCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialDetail extends BaseDetail implements Serializable {

    public String subtitle;
    public int special_status;
    public List<Cate> cates = new ArrayList<>();
    public List<News> news;
    public List<BaseCard> xin_news = new ArrayList<>();


    public static class Cate implements Serializable {

        public int id;
        public long cid;
        public String name;
        public int nums;

    }
}
