package com.dravovel.xlyt.Api.subscribe;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SubColumnBean extends BaseBean {
    public static class ConBean implements Serializable {
    }
}
