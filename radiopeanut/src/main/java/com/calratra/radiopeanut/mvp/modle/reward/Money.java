package com.calratra.radiopeanut.mvp.modle.reward;

/**
 * One wallet record. type 10001 is user income and 10003 a system deduction; add is 1 for increase
 * and 2 for decrease. content is only present for type 10001.
 */
public class Money {
    /**
     * {
     "id": 1,
     "type": 10001,  //10001用户收入，10003系统扣币
     "date": "2017-01-01 00:00",
     "score": 10,
     "add": 1,   //1：增加，2减少
     "msg": "活动打赏",
     "user": {
     "id": 20,
     "name": "",
     "image": "",
     "tips": 0,
     "level": "Lv1"
     },
     "goods_name": "打赏活动",

     "content": { //类型为10001，才会有此出现
     "id": 1,
     "type": 1,
     "cate": "acvitity_live_broadcast",
     "contentid": 97,
     "title": "配音活动",
     "share_url": "",
     "del": 0,
     "modelid": 0,
     "msg": "", //获得打赏金额的评论，一句话，只有type类型为4的content有
     "content": ""  // 评论内容，只有type类型为4的content有
     }
     }
     */

    public int id;
    public int type;
    public String date;
    public int score;
    public int add;
    public String msg;
    public User user;
    public String goods_name;
    public Content content;
    /**
     * comment has no key in the sample above, so it stays null unless the server sends it.
     */
    public CommentMsg comment;


    public static class User {
        public long id;
        public String name;
        public String image;
        public int tips;
        public String level;
    }
}
