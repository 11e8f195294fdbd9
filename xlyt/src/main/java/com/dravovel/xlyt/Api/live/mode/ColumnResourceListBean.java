/*
 * Holds the reply to getColumnResourceList: a BaseBean whose con list gives one flat ConBean per
 * resource. Each ConBean carries the resource's id, title, logo, URL, type, anchor id, campaign
 * type and vote flag. ColumnResourceBean splits resources by kind into separate fields; here every
 * kind shares one record shape, with resourceType as an int on each entry.
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class ColumnResourceListBean extends BaseBean {

    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * Static nested, so instances can be created without an enclosing ColumnResourceListBean.
     */
    public static class ConBean {
        private String anchorpersonId;
        private int campaignType;
        /**
         * isVote is an int, not a boolean, so readers compare its value; when unset it reads 0.
         */
        private int isVote;
        /**
         * Resource and anchor ids are strings here, whereas ColumnContentBean.ConBean keeps
         * contentId as an int.
         */
        private String resourceId;
        private String resourceLogo;
        private String resourceTitle;
        private int resourceType;
        private String resourceUrl;

        public String getAnchorpersonId() {
            return anchorpersonId;
        }

        public void setAnchorpersonId(String anchorpersonId) {
            this.anchorpersonId = anchorpersonId;
        }

        public int getCampaignType() {
            return campaignType;
        }

        public void setCampaignType(int campaignType) {
            this.campaignType = campaignType;
        }

        public int getIsVote() {
            return isVote;
        }

        public void setIsVote(int isVote) {
            this.isVote = isVote;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceLogo() {
            return resourceLogo;
        }

        public void setResourceLogo(String resourceLogo) {
            this.resourceLogo = resourceLogo;
        }

        public String getResourceTitle() {
            return resourceTitle;
        }

        public void setResourceTitle(String resourceTitle) {
            this.resourceTitle = resourceTitle;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }
    }
}
