package com.dravovel.xlyt.Api.init;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CategoryBean extends BaseBean {
    public static class ConBean implements Serializable {
    }
}
