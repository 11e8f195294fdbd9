/*
 * Plain mutable event that PopupWindowManager posts on EventBus after a successful vote fetch for
 * a logged-in user. It carries the fresh VoteInfoBean and a voteCompleted flag, and its fields
 * stay false or null until set.
 */
package com.dravovel.xlyt.module.live.chatroom.popupwindow;

import com.dravovel.xlyt.Api.topic.bean.VoteInfoBean;

public class VoteEvent {
    private boolean unLogin;
    private VoteInfoBean voteInfoBean;
    private boolean voteCompleted;

    public boolean isUnLogin() {
        return unLogin;
    }

    public void setUnLogin(boolean unLogin) {
        this.unLogin = unLogin;
    }

    public VoteInfoBean getVoteInfoBean() {
        return voteInfoBean;
    }

    public void setVoteInfoBean(VoteInfoBean voteInfoBean) {
        this.voteInfoBean = voteInfoBean;
    }

    public boolean isVoteCompleted() {
        return voteCompleted;
    }

    public void setVoteCompleted(boolean voteCompleted) {
        this.voteCompleted = voteCompleted;
    }
}
