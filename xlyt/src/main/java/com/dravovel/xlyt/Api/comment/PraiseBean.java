package com.dravovel.xlyt.Api.comment;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PraiseBean extends BaseBean {
    private String tag;
    private int sum;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
