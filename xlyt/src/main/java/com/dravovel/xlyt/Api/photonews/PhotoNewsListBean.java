package com.dravovel.xlyt.Api.photonews;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PhotoNewsListBean extends BaseBean {
    public static class photoNewsListItem implements Serializable {
    }
}
