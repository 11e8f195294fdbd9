/*
 * Gallery detail on top of BaseDetail. It holds a picture count, the pictures with their sort and
 * note in ImageExtend, recommended items, and two lists of RewardSocre entries, each with an id
 * and an image.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import java.io.Serializable;
import java.util.ArrayList;

public class ImagesDetail extends BaseDetail implements Serializable {

    public int num;      //图集内图片数量
    public ArrayList<ImageExtend> extend;
    public ArrayList<RecommendItem> recommend;
    public ArrayList<RewardSocre> reward_socre;
    public ArrayList<RewardSocre> user_socre;


    public static class RewardSocre implements Serializable {
        public String id;
        public String image;
    }

    public static class Recom  implements Serializable{
        public String contentid;
        public String title;
        public String description;
        public String thumb;
        public String views;
        public String share_url;
    }


    /**
     * One picture of the gallery. Sort is kept as text, so ordering by plain string comparison
     * puts "10" before "9".
     */
    public static class ImageExtend implements Serializable {
        public String image;
        public String sort;
        public String note;
    }

}
