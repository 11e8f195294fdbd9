/*
 * Carries the reply to getColumnResource: one BaseBean grouping each kind of resource for a live
 * column, built from bean types in the topic package. Welfare and the red gift bag are single
 * objects, while campaigns, shopping, topics, votes and adverts are lists, so readers must handle
 * each shape on its own.
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.topic.bean.AdBean;
import com.dravovel.xlyt.Api.topic.bean.CampaignBean;
import com.dravovel.xlyt.Api.topic.bean.RedPaperBean;
import com.dravovel.xlyt.Api.topic.bean.ShopBean;
import com.dravovel.xlyt.Api.topic.bean.TopicBean;
import com.dravovel.xlyt.Api.topic.bean.VoteInfoBean;
import com.dravovel.xlyt.Api.topic.bean.WelfareInfoBean;

import java.util.List;

public class ColumnResourceBean extends BaseBean {

    /**
     * Unlike the other fields, this is a plain int, so an unset value reads as 0 rather than null.
     */
    private int content;
    /**
     * Holds a single object rather than a list, and is null when unset.
     */
    private WelfareInfoBean welfareInfo;
    private List<CampaignBean> campaignInfo;
    private List<ShopBean> shoppingInfo;
    private List<TopicBean> topicInfo;
    /**
     * Uses the same VoteInfoBean list type as ColumnVoteBean, so code handling votes can serve
     * both replies.
     */
    private List<VoteInfoBean> voteInfo;
    /**
     * Like welfareInfo, this is one object rather than a list.
     */
    private RedPaperBean redGiftBagInfo;
    private List<AdBean> advertInfo;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public WelfareInfoBean getWelfareInfo() {
        return welfareInfo;
    }

    public void setWelfareInfo(WelfareInfoBean welfareInfo) {
        this.welfareInfo = welfareInfo;
    }

    public List<CampaignBean> getCampaignInfo() {
        return campaignInfo;
    }

    public void setCampaignInfo(List<CampaignBean> campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public List<ShopBean> getShoppingInfo() {
        return shoppingInfo;
    }

    public void setShoppingInfo(List<ShopBean> shoppingInfo) {
        this.shoppingInfo = shoppingInfo;
    }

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

    public RedPaperBean getRedGiftBagInfo() {
        return redGiftBagInfo;
    }

    public void setRedGiftBagInfo(RedPaperBean redGiftBagInfo) {
        this.redGiftBagInfo = redGiftBagInfo;
    }

    public List<AdBean> getAdvertInfo() {
        return advertInfo;
    }

    public void setAdvertInfo(List<AdBean> advertInfo) {
        this.advertInfo = advertInfo;
    }

}
