package com.calratra.radiopeanut.mvp.modle.reward;

/**
 * type 0 is RMB, 1 and 2 are coin kinds. id and rid are strings in the sample but int here, so the
 * parser must coerce them.
 */
public class RewardHistory {


    /**
     * {
     * "id":"3215",        //用户打赏ID
     * "rid":"3215",       //收入ID
     * "total":"0.01",           //总价
     * "gid":66665,            //商品ID
     * "type":0,              //0，人民币，1乐币，2稿币
     * "item_id":6454,             //表ID
     * "create_time":"2018-08-17 15:00",         //打赏时间
     * "create_uid":1234,            //打赏用户ID
     * "gift":{                      //礼物
     * "id":"1",
     * "cid":"1",                //商品类型ID
     * "name":"打赏文字",
     * "score":0,
     * "fat":0,
     * "icon":""
     * },
     * "user":{                  //用户
     * "userid":3215,
     * "nickname":"",
     * "gender":1,              //0未知，1男，2女
     * "image":"",
     * "level":"Lv1",
     * "tips":150              //听币数
     * }
     * }
     */
    public int id;
    public int rid;
    /**
     * total is a money string such as "0.01".
     */
    public String total;
    public int gid;
    public int type;
    public int item_id;
    public String create_time;
    public int create_uid;
    public Gift gift;
    /**
     * gender in the user is 0 unknown, 1 male, 2 female.
     */
    public RewardUser user;

}
