/*
 * Serializable holder of four int flags with plain getters and setters and no logic; each flag
 * reads 0 until it is set.
 */
package com.dravovel.xlyt.Api;

import java.io.Serializable;
import java.util.List;

/**
 * The paid-album fields an album entry carries for the pay check: needPay, isExpired, listenType, isAudition.
 */
public class PayAlbumInfoBean implements Serializable {
    /**
     * The flags are ints, not booleans, so callers compare them with a number; nothing here limits
     * them to 0 and 1 or checks them against one another.
     */
    private int isExpired;
    private int needPay;
    private int isAudition;
    private int listenType;

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public int getIsAudition() {
        return isAudition;
    }

    public void setIsAudition(int isAudition) {
        this.isAudition = isAudition;
    }

    public int getListenType() {
        return listenType;
    }

    public void setListenType(int listenType) {
        this.listenType = listenType;
    }
}
