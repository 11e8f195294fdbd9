/*
 * Response body of ListenApi.getAirResourceList. It reuses RecommendBean.ConBean as the item type
 * instead of defining its own.
 */
package com.dravovel.xlyt.Api.listen;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.recommend.RecommendBean;

import java.util.List;

public class ListenRadioBean extends BaseBean {

    private List<RecommendBean.ConBean> con;

    public List<RecommendBean.ConBean> getCon() {
        return con;
    }

    public void setCon(List<RecommendBean.ConBean> con) {
        this.con = con;
    }
}
