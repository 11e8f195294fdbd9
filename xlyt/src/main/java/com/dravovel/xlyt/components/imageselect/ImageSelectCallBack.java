/*
 * Receives the AlbumFile list chosen in ImageSelectUtil.openGallery.
 */
package com.dravovel.xlyt.components.imageselect;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public interface ImageSelectCallBack {
    void onResultOK(ArrayList<AlbumFile> resultList);
}
