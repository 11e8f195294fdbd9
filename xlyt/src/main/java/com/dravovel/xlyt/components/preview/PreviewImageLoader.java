/*
 * Routes the preview library's image loading through Glide: each image request is bound to the
 * preview fragment, so Glide stops and resumes it with that fragment, and the shared memory cache
 * can be emptied on demand.
 */
package com.dravovel.xlyt.components.preview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * How the picture preview loads its pictures: through Glide, tied to the preview's fragment.
 */
public class PreviewImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public void onStop(Fragment context) {
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
