package com.dravovel.xlyt.Api.favourite;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FavouriteSongListBean extends BaseBean {
    public static class SongBean implements Serializable {
    }
}
