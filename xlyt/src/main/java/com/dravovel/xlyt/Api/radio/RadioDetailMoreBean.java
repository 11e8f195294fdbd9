/*
 * Response type of getRadioDetailMore: a list of SectionDetailsBean under cons, null until set.
 */
package com.dravovel.xlyt.Api.radio;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class RadioDetailMoreBean extends BaseBean{

    private List<SectionDetailsBean> cons;

    public List<SectionDetailsBean> getCons() {
        return cons;
    }

    public void setCons(List<SectionDetailsBean> cons) {
        this.cons = cons;
    }

}
