/*
 * Wraps the getVoteInfo reply: a BaseBean whose voteInfo list holds the same VoteInfoBean entries
 * that ColumnResourceBean uses.
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.topic.bean.VoteInfoBean;

import java.util.List;

public class ColumnVoteBean extends BaseBean {
    private List<VoteInfoBean> voteInfo;

    public List<VoteInfoBean> getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(List<VoteInfoBean> voteInfo) {
        this.voteInfo = voteInfo;
    }

}
