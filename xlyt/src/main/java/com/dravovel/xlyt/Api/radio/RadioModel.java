package com.dravovel.xlyt.Api.radio;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RadioModel extends BaseBean {
    public static class Con implements Serializable {
    }
}
