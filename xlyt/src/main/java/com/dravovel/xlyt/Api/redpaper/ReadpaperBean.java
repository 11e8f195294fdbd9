/*
 * Describes one red packet and the users who took part in it. It holds the packet's id, name,
 * status, ad logo and link, send count and points fields, plus a list con of ReadpaperUser rows,
 * each with icon, nickname, creation time and amount. RedpaperApi.getRedpaperDetail passes this
 * class to YRequest.post as the type of its answer. It does not extend BaseBean. It implements
 * Serializable, as does each nested row, so a packet and its rows can be serialized together as
 * long as the list object itself is serializable.
 */
package com.dravovel.xlyt.Api.redpaper;

import java.io.Serializable;
import java.util.List;

public class ReadpaperBean implements Serializable {
    private String redgiftbagId;
    private String redgiftbagName;
    /**
     * Its codes are not defined in this class, and when unset it reads 0.
     */
    private int status;
    private String adLogoUrl;
    private String adLinkUrl;
    /**
     * sendNum and both integral fields are Strings, not numbers. Any arithmetic on them needs
     * parsing first and must handle null or non-numeric text.
     */
    private String sendNum;
    private String integralAlias;
    private String integral;
    private List<ReadpaperUser> con;

    public String getRedgiftbagId() {
        return redgiftbagId;
    }

    public void setRedgiftbagId(String redgiftbagId) {
        this.redgiftbagId = redgiftbagId;
    }

    public String getRedgiftbagName() {
        return redgiftbagName;
    }

    public void setRedgiftbagName(String redgiftbagName) {
        this.redgiftbagName = redgiftbagName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public void setAdLinkUrl(String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public String getIntegralAlias() {
        return integralAlias;
    }

    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public List<ReadpaperUser> getCon() {
        return con;
    }

    public void setCon(List<ReadpaperUser> con) {
        this.con = con;
    }
    public static class ReadpaperUser implements Serializable {
        private String icon;
        private String nickName;
        private String createTime;
        /**
         * This is a per-row amount that shares its name with the packet's integral field. Both are
         * Strings.
         */
        private String integral;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
