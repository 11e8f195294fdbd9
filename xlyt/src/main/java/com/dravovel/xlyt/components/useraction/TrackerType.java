package com.dravovel.xlyt.components.useraction;

/**
 * 声明当前app采集类型
 */
public class TrackerType {

    //investigation	问卷调查	202
    public static final int TYPE_VOTE = 202;
    //praise	赞	203
    public static final int TYPE_PRAISE = 203;
    //comment	评论	204
    public static final int TYPE_COMMENT = 204;
    //play	播放	205
    public static final int TYPE_PLAY = 205;
    //share	分享	206
    public static final int TYPE_SHARE = 206;
    //face	点擦脸	207
    public static final int TYPE_FACE = 207;
    //follow	关注	208
    public static final int TYPE_FOLLOW = 208;
    //reward	领奖	209
    public static final int TYPE_REWARD = 209;
    //topic 话题
    public static final int TYPE_TOPIC = 210;
    //内容
    public static final int TYPE_CONTENT = 211;
    /**
     * 活动
     */
    public static final int TYPE_EVENT = 212;
    /**
     * 商城
     */
    public static final int TYPE_SHOP = 213;
    /**
     * 红包
     */
    public static final int TYPE_RED_PAPER = 214;
    //福利
    public static final int TYPE_WELFARE= 215;
    //广告
    public static final int TYPE_AD= 216;



}
