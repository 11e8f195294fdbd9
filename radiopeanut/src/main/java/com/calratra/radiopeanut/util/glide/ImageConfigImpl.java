/*
 * Immutable set of load options read by GlideImageLoaderStrategy and built with the Builder. url,
 * view, placeholder and error picture go into fields of the ImageConfig base class, while circle
 * and radius go into its own.
 */
package com.calratra.radiopeanut.util.glide;

import android.widget.ImageView;

import me.jessyan.art.http.imageloader.ImageConfig;

/** What to load into which image view, and how: placeholder, error picture, round or rounded corners. */
public class ImageConfigImpl extends ImageConfig {

    private final boolean isCircle;
    private final int imageRadius;

    /**
     * Copies every builder value, so setting the builder again afterwards does not change a config
     * already built.
     */
    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.isCircle = builder.isCircle;
        this.imageRadius = builder.imageRadius;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isCircle() {
        return isCircle;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    /**
     * Unset values stay 0, false or null; the loader treats a placeholder, error picture or radius
     * of 0 as none, and a null view skips the load.
     */
    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private boolean isCircle;
        private int imageRadius;

        /**
         * Reached only through ImageConfigImpl.builder().
         */
        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder isCircle(boolean isCircle) {
            this.isCircle = isCircle;
            return this;
        }

        /** Corner radius in pixels. */
        public Builder imageRadius(int imageRadius) {
            this.imageRadius = imageRadius;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
