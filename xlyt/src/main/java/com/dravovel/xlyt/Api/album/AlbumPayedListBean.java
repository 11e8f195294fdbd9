package com.dravovel.xlyt.Api.album;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AlbumPayedListBean extends BaseBean {
    public static class ConBean implements Serializable {
    }
}
