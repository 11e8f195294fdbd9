package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AnchorProductListBean extends BaseBean {
    private List<ConBean> con;
    private String shortAudioList;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public String getShortAudioList() {
        return shortAudioList;
    }

    public void setShortAudioList(String shortAudioList) {
        this.shortAudioList = shortAudioList;
    }
    public static class ConBean implements Serializable {
    }
}
