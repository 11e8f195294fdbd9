// Stand-in for MVPArt's ImageLoader (me.jessyan.art.http.imageloader): hands each load to the configured strategy.
package me.jessyan.art.http.imageloader;

import android.content.Context;

public final class ImageLoader {
    private final BaseImageLoaderStrategy mStrategy;

    public ImageLoader(BaseImageLoaderStrategy strategy) {
        mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        // A missing strategy throws IllegalStateException in this stub, while the library's null
        // check throws NullPointerException.
        if (mStrategy == null) throw new IllegalStateException("no image loader strategy is configured (GlobalConfigModule.Builder.imageLoaderStrategy)");
        mStrategy.loadImage(context, config);
    }
}
