package com.dravovel.xlyt.Api.User.privatemessage;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyPrivateMessageBean extends BaseBean {
    public static class PrivateMessageItem implements Serializable {
    }
}
