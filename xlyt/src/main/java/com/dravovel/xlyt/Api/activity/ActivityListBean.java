package com.dravovel.xlyt.Api.activity;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ActivityListBean extends BaseBean {
    public static class activityListItem implements Serializable {
    }
}
