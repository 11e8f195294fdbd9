package com.calratra.radiopeanut.mvp.modle.reward;

import java.util.List;

/**
 * Wallet summary; red_env and money arrive as strings such as "0".
 */
public class Mony {

    /**
     * {
     * "red_env":"0",
     * "money":"0",
     * "data":[{"id":1,
     * "type":10001,  "//10001用户收入，10003系统扣币
     * "date":"2017-01-01 00:00",
     * "score":10,
     * "add":1,   "//1：增加，2减少
     * "msg":"活动打赏",
     * "user":{
     * "id":20,
     * "name":"",
     * "image":"",
     * "tips":0,
     * "level":"Lv1"},
     * "goods_name":"打赏活动",
     * "content":"{"//类型为10001，才会有此出现
     * "id":1,
     * "type":1,
     * "cate":"acvitity_live_broadcast",
     * "contentid":97,
     * "title":"配音活动",
     * "share_url":"",
     * "del":0,
     * "modelid":0}"
     * }]
     * }
     */


    public String red_env;
    public String money;
    /**
     * Each entry parses as a Money record.
     */
    public List<Money> data;
}
