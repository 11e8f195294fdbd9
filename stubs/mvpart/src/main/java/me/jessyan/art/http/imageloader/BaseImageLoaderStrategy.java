// Stand-in for MVPArt's BaseImageLoaderStrategy (me.jessyan.art.http.imageloader): the app's picture loader.
package me.jessyan.art.http.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void loadImage(Context ctx, T config);
}
