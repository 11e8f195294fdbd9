package com.calratra.radiopeanut.mvp.modle.reward;

/**
 * tips is the coin count; gender is kept as a string although the sample sends 1.
 */
public class RewardUser {
    /**
     * {
     *  "userid":3215,
     *  "nickname":"",
     *  "gender":1,              //0未知，1男，2女
     *  "image":"",
     *  "level":"Lv1",
     *  "tips":150              //听币数
     * }
     */
    public int userid;
    public String nickname;
    public String image;
    public int tips;
    public String level;
    public String gender;

}
