/*
 * Describes the anchors of a column: con lists ColumnAnchorBean entries, and each gathers the
 * anchor's id, name and picture, follower data, two icon URLs, a list of AnchorAccountBean money
 * accounts and a list of RewardRankingListBean entries. Data is read top-down, from the reply
 * through con to each anchor and then into its two nested lists, and each of those lists may be
 * null on its own. The int fields fall back to 0 when never set.
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ColumnAnchorInfo extends BaseBean {
    /**
     * Null until setCon runs, so callers check for null as well as for an empty list.
     */
    private List<ColumnAnchorBean> con;

    public List<ColumnAnchorBean> getCon() {
        return con;
    }

    public void setCon(List<ColumnAnchorBean> con) {
        this.con = con;
    }
    public static class ColumnAnchorBean implements Serializable {
        /**
         * One AnchorAccountBean for each money account of this anchor, each with its own type,
         * name, sum and balance.
         */
        private List<AnchorAccountBean> anchorAccountPo;
        private String anchorpersonId;
        private String anchorpersonName;
        private String anchorpersonPic;
        private List<RewardRankingListBean> rewardRankingList;
        /**
         * An int, so it reads 0 both when the anchor has no fans and when the value was never set.
         */
        private int fansNum;
        private String fansNickName;
        private String unfocusIcon;
        private String focusIcon;
        /**
         * Kept as an int rather than a boolean, so callers compare it with numbers; it is 0 when
         * never set.
         */
        private int isFollow;

        public List<AnchorAccountBean> getAnchorAccountPo() {
            return anchorAccountPo;
        }

        public void setAnchorAccountPo(List<AnchorAccountBean> anchorAccountPo) {
            this.anchorAccountPo = anchorAccountPo;
        }

        public String getAnchorpersonId() {
            return anchorpersonId;
        }

        public void setAnchorpersonId(String anchorpersonId) {
            this.anchorpersonId = anchorpersonId;
        }

        public String getAnchorpersonName() {
            return anchorpersonName;
        }

        public void setAnchorpersonName(String anchorpersonName) {
            this.anchorpersonName = anchorpersonName;
        }

        public String getAnchorpersonPic() {
            return anchorpersonPic;
        }

        public void setAnchorpersonPic(String anchorpersonPic) {
            this.anchorpersonPic = anchorpersonPic;
        }

        public List<RewardRankingListBean> getRewardRankingList() {
            return rewardRankingList;
        }

        public void setRewardRankingList(List<RewardRankingListBean> rewardRankingList) {
            this.rewardRankingList = rewardRankingList;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public String getFansNickName() {
            return fansNickName;
        }

        public void setFansNickName(String fansNickName) {
            this.fansNickName = fansNickName;
        }

        public String getUnfocusIcon() {
            return unfocusIcon;
        }

        public void setUnfocusIcon(String unfocusIcon) {
            this.unfocusIcon = unfocusIcon;
        }

        public String getFocusIcon() {
            return focusIcon;
        }

        public void setFocusIcon(String focusIcon) {
            this.focusIcon = focusIcon;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
        /**
         * Nested inside ColumnAnchorBean, so outside code names it
         * ColumnAnchorInfo.ColumnAnchorBean.RewardRankingListBean; each entry pairs a rank type
         * with an icon URL.
         */
        public static class RewardRankingListBean implements Serializable {
        private String rankType;

        public String getRankType() {
            return rankType;
        }

        public void setRankType(String rankType) {
            this.rankType = rankType;
        }
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
        }
    }


}
