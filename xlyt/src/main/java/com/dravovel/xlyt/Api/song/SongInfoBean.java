package com.dravovel.xlyt.Api.song;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SongInfoBean extends BaseBean {
    public static class SongInfo implements Serializable {
    }
}
