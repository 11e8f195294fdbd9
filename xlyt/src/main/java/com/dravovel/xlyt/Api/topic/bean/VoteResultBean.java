/*
 * Adds the option list of a vote result to whatever BaseBean holds; option stays null until it is
 * set.
 */
package com.dravovel.xlyt.Api.topic.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VoteResultBean extends BaseBean {
    private List<OptionBean> option;

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

}
