package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ColumnHistoryBean extends BaseBean {
    public static class ColumnBean implements Serializable {
    }
}
