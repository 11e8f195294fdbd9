package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FansListBean extends BaseBean {
    public static class FansBean implements Serializable {
    }
}
