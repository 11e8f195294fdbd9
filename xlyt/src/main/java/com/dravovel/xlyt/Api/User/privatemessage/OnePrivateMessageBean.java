package com.dravovel.xlyt.Api.User.privatemessage;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OnePrivateMessageBean extends BaseBean {
    public static class OnePrivateMessageItem implements Serializable {
    }
}
