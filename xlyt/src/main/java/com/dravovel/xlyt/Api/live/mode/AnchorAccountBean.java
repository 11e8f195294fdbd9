/*
 * One money account of an anchor, kept as strings: the kind and name of the money, a sum and a
 * balance. It does not extend BaseBean; ColumnAnchorInfo holds these in a list for each anchor.
 */
package com.dravovel.xlyt.Api.live.mode;

import java.io.Serializable;
import java.util.List;

public class AnchorAccountBean implements Serializable {
    private String moneyType;
    private String moneyName;
    /**
     * Amounts are text, so a caller parses them before any arithmetic.
     */
    private String summoney;
    private String balance;

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getMoneyName() {
        return moneyName;
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }

    public String getSummoney() {
        return summoney;
    }

    public void setSummoney(String summoney) {
        this.summoney = summoney;
    }

    public String getBalance() {
        return balance;
    }
}
