package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ClickMoreBean extends BaseBean {
    private List<ConBean> con;
    private int totalPage;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class ConBean implements Serializable {
    }
}
