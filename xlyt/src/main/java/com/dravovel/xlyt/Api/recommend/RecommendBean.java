package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RecommendBean extends BaseBean {
    public static class ConBean implements Serializable {
        public static class DetailListBean implements Serializable {
        }
    }
    public static class BannerListBean implements Serializable {
    }
    public static class TurnBean implements Serializable {
    }
}
