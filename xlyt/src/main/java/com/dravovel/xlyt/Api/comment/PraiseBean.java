/*
 * Carries two ints, tag and sum, both 0 until set. Nothing here computes sum or restricts the
 * values tag can take.
 */
package com.dravovel.xlyt.Api.comment;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PraiseBean extends BaseBean {
    private int tag;
    private int sum;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
