package com.dravovel.xlyt.Api.dynamic.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DynamicInfoBean extends BaseBean {
    public static class DynamicBean implements Serializable {
    }
}
