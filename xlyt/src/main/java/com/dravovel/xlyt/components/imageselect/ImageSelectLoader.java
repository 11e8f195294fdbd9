/*
 * Both load methods end in one Glide request that center-crops into the given view; an AlbumFile
 * is loaded by its path.
 */
package com.dravovel.xlyt.components.imageselect;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * How the picture picker shows its pictures and videos: through Glide.
 */
public class ImageSelectLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // The request is tied to the view's context, so Glide follows that screen's lifecycle.
        Glide.with(imageView.getContext()).load(url).centerCrop().into(imageView);
    }
}
