package com.dravovel.xlyt.Api.User.message;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyMessageBean extends BaseBean {
    public static class myMessageItem implements Serializable {
    }
}
