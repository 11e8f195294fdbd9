package com.dravovel.xlyt.Api.listen;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TVDemandBean extends BaseBean {
    public static class TVDemandItem implements Serializable {
    }
}
