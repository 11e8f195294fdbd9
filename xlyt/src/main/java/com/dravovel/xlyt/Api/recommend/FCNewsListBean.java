package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FCNewsListBean extends BaseBean {
    public static class ConBean implements Serializable {
    }
}
