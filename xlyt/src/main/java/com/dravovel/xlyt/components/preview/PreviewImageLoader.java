package com.dravovel.xlyt.components.preview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * 大图预览的图片加载器（CntCenteApp 注册给 ZoomMediaLoader）：用 Glide 按预览页的生命周期加载原图。
 */
public class PreviewImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView) {
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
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
