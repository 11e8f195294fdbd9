package com.dravovel.xlyt.Api.zhibo;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZhiBoInfoBean extends BaseBean {
    public static class ZhiBoInfoItem implements Serializable {
    }
}
