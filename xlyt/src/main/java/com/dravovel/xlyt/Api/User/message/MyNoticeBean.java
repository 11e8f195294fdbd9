package com.dravovel.xlyt.Api.User.message;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyNoticeBean extends BaseBean {
    public static class ConBean implements Serializable {
    }
}
