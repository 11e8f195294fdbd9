package com.calratra.radiopeanut.mvp.modle.info;

import com.calratra.radiopeanut.mvp.modle.reward.Gift;

import java.util.List;

public class NewsMsg {

    /**
     * msg=提示消息
     * red_id= 红包id
     * count=红包剩余数量
     * views=查看中奖
     */
    public String msg;
    //此处红包id有两种情况，一种是个人红包id,一种是全局红包id
    public int red_id;

    public int draw_id;

    public int count;

    public String views;
    //0:红包未结束  1：可以领取奖励 2: 过期
    public int is_draw;
    public int sum;
    //礼物列表
    public List<Gift> reward_gift_img;
}
