package com.dravovel.xlyt.Api.nim.mode;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NimUserBean extends BaseBean {
    public static class NimBean implements Serializable {
    }
}
