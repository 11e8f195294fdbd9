/*
 * Holds a list of AnchorBean rows, each naming an anchor with a picture, two ids, a fan nickname,
 * a follow flag and a fan count. Getters and setters pass references straight through without
 * copies or checks.
 */
package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AnchorListBean extends BaseBean {
    private List<AnchorBean> con;

    public List<AnchorBean> getCon() {
        return con;
    }

    public void setCon(List<AnchorBean> con) {
        this.con = con;
    }
    /**
     * Carries id and anchorpersonId as two separate strings. Nothing here relates them, so neither
     * can stand in for the other on the strength of this class.
     */
    public static class AnchorBean implements Serializable {
        private String anchorpersonName;
        private String anchorpersonPic;
        private String anchorpersonId;
        private String fansNickName;
        private String id;
        /**
         * isFollow is a String here, so an unset value reads null rather than the 0 that
         * AnchorInfo.AnchorEntity gives.
         */
        private String isFollow;
        /**
         * fansNum is a primitive int and reads 0 when never set.
         */
        private int fansNum;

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

        public String getAnchorpersonId() {
            return anchorpersonId;
        }

        public void setAnchorpersonId(String anchorpersonId) {
            this.anchorpersonId = anchorpersonId;
        }

        public String getFansNickName() {
            return fansNickName;
        }

        public void setFansNickName(String fansNickName) {
            this.fansNickName = fansNickName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }
    }
}
