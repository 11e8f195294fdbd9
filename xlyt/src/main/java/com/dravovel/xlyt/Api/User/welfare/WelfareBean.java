package com.dravovel.xlyt.Api.User.welfare;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class WelfareBean extends BaseBean {
    public static class WelfareItem implements Serializable {
    }
}
