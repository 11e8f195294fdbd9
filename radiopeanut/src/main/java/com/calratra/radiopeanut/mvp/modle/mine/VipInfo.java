/*
 * VIP status and offer data: is_vip flag, start and end times, name and image, content text, plus
 * agreement links and packages as nested Agreement and VipItem lists.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import java.util.List;

public class VipInfo {


    public String msg;
    public int is_vip;
    public String start_time_vip;
    public String last_time_vip;
    public String name;
    public String image;
    public String content;
    public List<Agreement> agreement;
    public List<VipItem> vip_package;

    public static class Agreement {
        public String agreement_title;
        public String agreement_url;
    }

    public static class VipItem {
        public int id;
        public int types;
        public String title;
        public String subtitle;
        public int order;
        public int stat;
        public String created;
        /**
         * Price kept as a String, so sums or comparisons need parsing first.
         */
        public String android_price;
    }
}
