package com.dravovel.xlyt.Api.User.activity;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyActivityListBean extends BaseBean {
    public static class activityListItem implements Serializable {
    }
}
