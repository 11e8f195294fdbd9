package com.calratra.radiopeanut.mvp.modle.interaction;

public class ActivityInfo {

    /**
     * id is serialized with the other fields, so a deserialized copy keeps its id.
     */
    public String id;
    public String title;
    public String desc;
    public int comments;

    /**
     * 是否贴赞 0:未贴过 1:已贴赞
     */
    public int is_love;

    /**
     * 是否收藏 0:未收藏 1:已收藏
     */
    public int is_faved;

    public int loves;
    public String image;
    public UserInfo user;

    public String share_url;
    public String xcx_url;
    public String share_image;

    public static class UserInfo{

        public String gender;
        public String nickname;
        public String photo;
        public String tips;
        public String level;
        public int userid;

    }

    /**
     * Any value other than 0 counts as liked and becomes 0. Flipping twice from 5 gives 1, not 5.
     */
    public void toggleLike(){
        if(is_love == 0){
            is_love = 1;
        }else{
            is_love = 0;
        }
    }

    /**
     * Same rule as toggleLike: anything other than 0 becomes 0.
     */
    public void toggleFav(){
        if(is_faved == 0){
            is_faved = 1;
        }else{
            is_faved = 0;
        }
    }

}
