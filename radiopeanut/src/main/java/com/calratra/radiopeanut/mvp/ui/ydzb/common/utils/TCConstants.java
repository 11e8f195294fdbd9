/*
 * Builds two folder paths once, when the class loads, from the external storage root, with the
 * video folder nested inside the cache folder.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.common.utils;

import com.calratra.radiopeanut.util.FileUtil;

import java.io.File;

/**
 * Folders the recording screens keep their clips in; the same places the short-video
 * constants name.
 */
public class TCConstants {

    public static final String SD_CACHE = FileUtil.EXTERNAL_STORAGE + File.separator + "sun0769" + File.separator + "app";

    /** The video cache folder, under SD_CACHE. */
    public static final String SD_VIDEO_CACHE = SD_CACHE + File.separator + "video";
}
