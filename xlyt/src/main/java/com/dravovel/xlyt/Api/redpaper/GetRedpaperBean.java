/*
 * Carries the reply to a red-packet request: points and their display alias, a status, the
 * packet's name and type, the anchor's name and icon, and an ad link and logo. It extends BaseBean
 * and holds only getters and setters, so unset fields keep Java defaults: 0 for ints and null for
 * strings.
 */
package com.dravovel.xlyt.Api.redpaper;

import com.solvitor.sdk.net.BaseBean;

public class GetRedpaperBean extends BaseBean {

    /**
     * integral is an int here, while the history item keeps it as a String, so moving values
     * between the two beans needs conversion.
     */
    private int integral;
    private String integralAlias;
    /**
     * status and redgiftbagType are bare ints with no named constants here, and 0 is also what an
     * absent value reads as.
     */
    private int status;
    private String redgiftbagName;
    private String adLinkUrl;
    private String adLogoUrl;
    private String anchorIcon;
    private String anchorName;
    private int redgiftbagType;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getIntegralAlias() {
        return integralAlias;
    }

    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRedgiftbagName() {
        return redgiftbagName;
    }

    public void setRedgiftbagName(String redgiftbagName) {
        this.redgiftbagName = redgiftbagName;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public void setAdLinkUrl(String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getAnchorIcon() {
        return anchorIcon;
    }

    public void setAnchorIcon(String anchorIcon) {
        this.anchorIcon = anchorIcon;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getRedgiftbagType() {
        return redgiftbagType;
    }

    public void setRedgiftbagType(int redgiftbagType) {
        this.redgiftbagType = redgiftbagType;
    }
}
