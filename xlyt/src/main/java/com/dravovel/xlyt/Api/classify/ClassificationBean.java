package com.dravovel.xlyt.Api.classify;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ClassificationBean extends BaseBean {
    public static class ClassifyItemBean implements Serializable {
    }
}
