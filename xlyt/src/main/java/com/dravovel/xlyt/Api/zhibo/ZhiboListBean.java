package com.dravovel.xlyt.Api.zhibo;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZhiboListBean extends BaseBean {
    public static class ZhiboItem implements Serializable {
    }
}
