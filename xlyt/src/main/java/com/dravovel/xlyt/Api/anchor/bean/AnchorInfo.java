/*
 * Wraps one AnchorEntity describing an anchor's profile: broadcast and anchor ids and names, a
 * picture, a follow state, focus and unfocus icons, a fan count and fan nickname, a background
 * url, and two status and type strings. Unlike the list beans, the payload sits in a single entity
 * field rather than a con list. As a result, getEntity yields null when nothing was set, and every
 * entity field is a plain holder with no validation.
 */
package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AnchorInfo extends BaseBean {
    private AnchorEntity entity;

    public AnchorEntity getEntity() {
        return entity;
    }

    public void setEntity(AnchorEntity entity) {
        this.entity = entity;
    }
    /**
     * Serializable and static, so an entity can be kept or passed on independently of its outer
     * AnchorInfo.
     */
    public static class AnchorEntity implements Serializable {
        private String broadcastId;

        /**
         * switchStatus and anchorzoneModelType are free-form strings; any comparison against
         * specific values happens outside this class.
         */
        private String switchStatus;
        private String anchorzoneModelType;
        /**
         * isFollow is an int here but a String in AnchorListBean.AnchorBean, so code that reads
         * both must compare them differently, for example the int 1 against the string "1".
         */
        private int isFollow;
        /**
         * focusIcon and unfocusIcon are both stored. This class does not choose between them based
         * on isFollow, so that choice is left to the caller.
         */
        private String focusIcon;
        private String unfocusIcon;
        private String anchorpersonPic;
        private String anchorpersonId;
        private String anchorpersonName;
        private String broadcastName;
        /**
         * fansNum defaults to 0 when never set, which cannot be told apart from a real count of
         * zero.
         */
        private int fansNum;
        private String fansNickName;
        private String bgUrl;

        public String getSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(String switchStatus) {
            this.switchStatus = switchStatus;
        }

        public String getAnchorzoneModelType() {
            return anchorzoneModelType;
        }

        public void setAnchorzoneModelType(String anchorzoneModelType) {
            this.anchorzoneModelType = anchorzoneModelType;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getFocusIcon() {
            return focusIcon;
        }

        public void setFocusIcon(String focusIcon) {
            this.focusIcon = focusIcon;
        }

        public String getUnfocusIcon() {
            return unfocusIcon;
        }

        public void setUnfocusIcon(String unfocusIcon) {
            this.unfocusIcon = unfocusIcon;
        }

        public String getAnchorpersonPic() {
            return anchorpersonPic;
        }

        public void setAnchorpersonPic(String anchorpersonPic) {
            this.anchorpersonPic = anchorpersonPic;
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

        public String getBroadcastName() {
            return broadcastName;
        }

        public void setBroadcastName(String broadcastName) {
            this.broadcastName = broadcastName;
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

        public String getBgUrl() {
            return bgUrl;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public String getBroadcastId() {
            return broadcastId;
        }

        public void setBroadcastId(String broadcastId) {
            this.broadcastId = broadcastId;
        }
    }
}
