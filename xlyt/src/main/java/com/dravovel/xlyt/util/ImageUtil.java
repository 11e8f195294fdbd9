/*
 * Forwards image display and memory-cache clearing to the one shared ImageLoader. The loader must
 * be configured before displayImage is used.
 */
package com.dravovel.xlyt.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pictures shown through Universal Image Loader (set up in CntCenteApp).
 */
public class ImageUtil {

    /** The loader; the image adapters set it when they are made. */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    public static void setImageView(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView);
    }

    public static void clearMemoryCache() {
        imageLoader.clearMemoryCache();
    }
}
