package com.dravovel.xlyt.Api.search;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean extends BaseBean {
    public static class hotSearchItem implements Serializable {
    }
}
