package com.calratra.radiopeanut.mvp.modle.info;

import java.util.Objects;

/**
 * 签到，任务中心，抢红包
 */
public class DrawTask {

    public String text;

    /*签到规则  1：情侣社      2：邀好友   5:浏览N篇文章     7:浏览N个视频   3:分享资讯
 *
 4:签到 8:分享Radio Talk  9:分享评论    10:点赞文章  11:点赞视频  12:评论文章     13:评论视频  20:推送
    */
    public int type;

    public int like;

    public String content;

    /*
    任务达成状态 0：未开标  1：已开奖   2：已达成
    */
    public int status;

    // 以 type 区分任务
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DrawTask)) return false;
        DrawTask drawTask = (DrawTask) o;
        return type == drawTask.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
