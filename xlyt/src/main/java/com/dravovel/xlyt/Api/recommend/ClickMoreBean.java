package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ClickMoreBean extends BaseBean {
    private List<ConBean> con;
    private String totalPage;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public static class ConBean implements Serializable {
    }
}
