/*
 * One page of activities: BaseBean's fields plus a count, the current and total page numbers, and
 * the list con of items, all of whose fields are strings. The ints read 0 and con reads null until
 * set.
 */
package com.dravovel.xlyt.Api.User.activity;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyActivityListBean extends BaseBean {
    /**
     * count is held apart from con's size, and nothing here keeps the two equal.
     */
    private int count;
    private List<activityListItem> con;
    /**
     * Both page numbers are 0 until set. A caller testing currentPage >= totalPage for the last
     * page gets true for 2 of 2, and also for 0 of 0 when neither number was set.
     */
    private int currentPage;
    private int totalPage;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<activityListItem> getCon() {
        return con;
    }

    public void setCon(List<activityListItem> con) {
        this.con = con;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
    /**
     * Static, so an item can be created without a MyActivityListBean instance. status and type are
     * strings, so compare them with equals(), since == tests identity and can fail for equal text.
     */
    public static class activityListItem implements Serializable {
        private String cover;
        private String title;
        private String status;
        private String applyDate;
        private String linkUrl;
        private String type;
        private String content;
        private String campaignId;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCampaignId() {
            return campaignId;
        }

        public void setCampaignId(String campaignId) {
            this.campaignId = campaignId;
        }
    }
}
