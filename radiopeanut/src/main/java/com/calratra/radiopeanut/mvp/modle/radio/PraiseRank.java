package com.calratra.radiopeanut.mvp.modle.radio;

public class PraiseRank {
    /**
     * rid : 4
     * type : 0
     * name : 房间
     * host_uids : 2
     * img :
     * rank : 1
     * thumb_up : 6
     * bsid : 0
     * id : 6
     */

    public String rid;
    /**
     * thumb_up, bsid and id arrive as strings even though the sample shows numbers.
     */
    public int type;
    public String name;
    public String host_uids;
    public String img;
    public int rank;
    public String thumb_up;
    public String bsid;
    public String id;
}
