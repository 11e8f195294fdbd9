/*
 * Turns an ImageConfigImpl into one Glide load: placeholder and error picture when set, then a
 * circle crop or rounded corners, into the config's image view.
 */
package com.calratra.radiopeanut.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import me.jessyan.art.http.imageloader.BaseImageLoaderStrategy;

/** The app's image loader: loads a config's picture with Glide into its image view. */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<ImageConfigImpl> {

    @Override
    public void loadImage(Context ctx, ImageConfigImpl config) {
        // Without a view there is nothing to load into, so the call does nothing.
        if (config.getImageView() == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // A resource id of 0 means none was set, which is the builder's default.
        if (config.getPlaceholder() != 0) {
            options = options.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            options = options.error(config.getErrorPic());
        }
        // isCircle wins over a radius; CenterCrop runs before RoundedCorners so the corners are
        // cut on the cropped picture.
        if (config.isCircle()) {
            options = options.circleCrop();
        } else if (config.getImageRadius() > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(config.getImageRadius()));
        }
        Glide.with(ctx).load(config.getUrl()).apply(options).into(config.getImageView());
    }
}
