package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AnchorDynamicListBean extends BaseBean {
    public static class ConBean implements Serializable {
    }
}
