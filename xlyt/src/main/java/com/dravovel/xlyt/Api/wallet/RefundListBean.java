package com.dravovel.xlyt.Api.wallet;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RefundListBean extends BaseBean {
    public static class ConBean implements Serializable {
    }
}
