/*
 * Describes one expert: name, intro, category name, icon and id as Strings, plus a minimum charge
 * held as a double.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class QAExpertBean extends BaseBean {
    private String expertName;
    private String intro;
    private String classifyName;
    private String expertIcon;
    /**
     * minCharge defaults to 0.0 when unset; as a double it holds amounts as binary fractions, so
     * 0.1 is stored only approximately and exact equality tests on amounts can miss.
     */
    private double minCharge;
    /**
     * expertId also appears on QASubListItemBean with the same String type.
     */
    private String expertId;

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getExpertIcon() {
        return expertIcon;
    }

    public void setExpertIcon(String expertIcon) {
        this.expertIcon = expertIcon;
    }

    public double getMinCharge() {
        return minCharge;
    }

    public void setMinCharge(double minCharge) {
        this.minCharge = minCharge;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }
}
