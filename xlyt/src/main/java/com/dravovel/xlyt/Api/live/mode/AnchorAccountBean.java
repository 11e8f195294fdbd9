package com.dravovel.xlyt.Api.live.mode;

import java.io.Serializable;
import java.util.List;

public class AnchorAccountBean implements Serializable {
    private String moneyType;
    private String moneyName;
    private double summoney;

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

    public double getSummoney() {
        return summoney;
    }

    public void setSummoney(double summoney) {
        this.summoney = summoney;
    }
}
