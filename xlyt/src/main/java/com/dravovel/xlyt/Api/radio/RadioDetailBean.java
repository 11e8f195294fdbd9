/*
 * Response of the radio detail request: a banner list and a content list, both typed with
 * RecommendBean's nested classes, so changes there reshape this bean too; both stay null until
 * set.
 */
package com.dravovel.xlyt.Api.radio;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.recommend.RecommendBean;

import java.util.List;

public class RadioDetailBean extends BaseBean {
    private List<RecommendBean.BannerListBean> bannerList;
    private List<RecommendBean.ConBean> cons;

    public List<RecommendBean.BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<RecommendBean.BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<RecommendBean.ConBean> getCons() {
        return cons;
    }

    public void setCons(List<RecommendBean.ConBean> cons) {
        this.cons = cons;
    }
}
