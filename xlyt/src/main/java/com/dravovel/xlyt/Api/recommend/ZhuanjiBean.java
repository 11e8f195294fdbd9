package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZhuanjiBean extends BaseBean {
    public static class ZhuanjiItem implements Serializable {
    }
}
