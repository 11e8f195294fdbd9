package com.dravovel.xlyt.Api.album;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AlbumInfoBean extends BaseBean {
    public static class AlbumSongInfo implements Serializable {
    }
}
