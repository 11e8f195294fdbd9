package com.dravovel.xlyt.Api.listen;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TVResourceBean extends BaseBean {
    public static class TVResourceItem implements Serializable {
    }
}
