/*
 * Holds a reward switch status plus red gift bag and reward icon values, all as strings. It
 * extends BaseBean, the base of the response classes that GiftBoxApi passes to YRequest.
 */
package com.dravovel.xlyt.Api.gift;

import com.solvitor.sdk.net.BaseBean;

public class RewardSwitchBean extends BaseBean {

    private String switchStatus;
    private String getRedGiftBag;
    private String redGiftBagIcon;
    private String rewardIcon;
    /**
     * The field's own name already begins with "get", so its getter is getGetRedGiftBagIcon.
     */
    private String getRedGiftBagIcon;

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getGetRedGiftBag() {
        return getRedGiftBag;
    }

    public void setGetRedGiftBag(String getRedGiftBag) {
        this.getRedGiftBag = getRedGiftBag;
    }

    /**
     * Returns the redGiftBagIcon field, not getRedGiftBagIcon; that field is read through
     * getGetRedGiftBagIcon.
     */
    public String getRedGiftBagIcon() {
        return redGiftBagIcon;
    }

    public void setRedGiftBagIcon(String redGiftBagIcon) {
        this.redGiftBagIcon = redGiftBagIcon;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }

    public void setRewardIcon(String rewardIcon) {
        this.rewardIcon = rewardIcon;
    }

    public String getGetRedGiftBagIcon() {
        return getRedGiftBagIcon;
    }

    public void setGetRedGiftBagIcon(String getRedGiftBagIcon) {
        this.getRedGiftBagIcon = getRedGiftBagIcon;
    }
}
