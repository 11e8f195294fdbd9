/*
 * Holds one page of DetailListBean items plus a totalPage count, reusing the item type nested in
 * RecommendBean.ConBean.
 */
package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ClickMoreBean extends BaseBean {
    /**
     * Shares its element class with RecommendBean, so a field change there changes what this list
     * holds too.
     */
    private List<RecommendBean.ConBean.DetailListBean> con;
    private int totalPage;

    public List<RecommendBean.ConBean.DetailListBean> getCon() {
        return con;
    }

    public void setCon(List<RecommendBean.ConBean.DetailListBean> con) {
        this.con = con;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
