/*
 * Holds the parsed share-configuration reply: the inherited BaseBean fields plus an object with
 * titles, descriptions and logos for two share channels. The four title and description getters
 * fall back to a fixed label when the server value is null or empty, so callers always get
 * non-empty text from them. The logo, friend and space values are returned as received and may be
 * null.
 */
package com.dravovel.xlyt.Api.service;

import android.text.TextUtils;

import com.solvitor.sdk.net.BaseBean;

public class ShareInfoBean extends BaseBean{

    private ShareInfo object;

    public ShareInfo getObject() {
        return object;
    }

    public void setObject(ShareInfo object) {
        this.object = object;
    }

    /**
     * Declared as a non-static inner class, so creating one in code needs an enclosing
     * ShareInfoBean instance.
     */
    public class ShareInfo{
        private  String     qqDescription;
        private  String     qqLogo;
        private  String     qqTitle;
        private  String     shareFriend;
        private  String     weiDescription;
        private  String     weiLogo;
        private  String     weiTitle;
        private String shareSpace;

        public String getQqDescription() {
            // TextUtils.isEmpty treats both null and "" as empty, so either one yields the fixed
            // label.
            return TextUtils.isEmpty(qqDescription) ? "花生FM" : qqDescription;
        }

        public void setQqDescription(String qqDescription) {
            this.qqDescription = qqDescription;
        }

        /**
         * Unlike the text getters, the logo has no fallback and can be null.
         */
        public String getQqLogo() {
            return qqLogo;
        }

        public void setQqLogo(String qqLogo) {
            this.qqLogo = qqLogo;
        }

        public String getQqTitle() {
            return TextUtils.isEmpty(qqTitle) ? "花生FM" : qqTitle;
        }

        public void setQqTitle(String qqTitle) {
            this.qqTitle = qqTitle;
        }

        public String getShareFriend() {
            return shareFriend;
        }

        public void setShareFriend(String shareFriend) {
            this.shareFriend = shareFriend;
        }

        public String getWeiDescription() {
            return TextUtils.isEmpty(weiDescription) ? "花生FM" : weiDescription;
        }

        public void setWeiDescription(String weiDescription) {
            this.weiDescription = weiDescription;
        }

        public String getWeiLogo() {
            return weiLogo;
        }

        public void setWeiLogo(String weiLogo) {
            this.weiLogo = weiLogo;
        }

        public String getWeiTitle() {
            return TextUtils.isEmpty(weiTitle) ? "花生FM" : weiTitle;
        }

        public void setWeiTitle(String weiTitle) {
            this.weiTitle = weiTitle;
        }

        public String getShareSpace() {
            return shareSpace;
        }

        public void setShareSpace(String shareSpace) {
            this.shareSpace = shareSpace;
        }
    }
}
