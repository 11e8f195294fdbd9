/*
 * Holds a post author's fields, including separate id and userid ints.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class PostUser {
    public String nickname;
    public String image;
    public String score;
    public int tips;
    public String level;
    public String gender;
    public int id;
    public int userid;

}
