/*
 * Response bean built on BaseBean that groups three lists: topics, votes and campaigns. It only
 * stores and returns the lists and never creates one, so a list that was never set stays null and
 * callers must check it before iterating.
 */
package com.dravovel.xlyt.Api.topic.bean;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class TopicVoteBean extends BaseBean {
    //主頁
    private List<TopicBean> topicInfo;
    //投票
    private List<VoteInfoBean> voteInfo;
    //活動
    private List<CampaignBean> campaignInfo;

    public List<TopicBean> getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(List<TopicBean> topicInfo) {
        this.topicInfo = topicInfo;
    }

    public List<VoteInfoBean> getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(List<VoteInfoBean> voteInfo) {
        this.voteInfo = voteInfo;
    }

    public List<CampaignBean> getCampaignInfo() {
        return campaignInfo;
    }

    public void setCampaignInfo(List<CampaignBean> campaignInfo) {
        this.campaignInfo = campaignInfo;
    }
}
