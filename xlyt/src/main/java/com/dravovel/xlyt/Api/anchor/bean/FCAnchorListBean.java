package com.dravovel.xlyt.Api.anchor.bean;

import java.io.Serializable;
import java.util.List;

public class FCAnchorListBean implements Serializable {
    public static class ConBean implements Serializable {
    }
}
