/*
 * Holds one ranking entry: media id, follow flag, follower and popularity text, rank and user.
 */
package com.calratra.radiopeanut.mvp.modle.info;

public class RankItem {
    public int media_id;
    //1:关注   0:未关注
    public int follow;

    public String follows;

    public String popularity;
    public int rank;
    public int compare;
    public String date;

    public MediaUser media_user;
}
