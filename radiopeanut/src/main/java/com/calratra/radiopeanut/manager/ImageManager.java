/*
 * Loads remote images into ImageViews through the app's ImageLoader, with fallbacks for empty URLs
 * and a shared guard against loading for a finishing Activity. Each display method first calls
 * checkActivityState. It then either sets a local fallback resource directly when the URL is null
 * or empty, or builds an ImageConfigImpl with placeholder, error image and shape options and hands
 * it to the loader. The context kept by the constructor serves both the Activity check and every
 * load.
 */
package com.calratra.radiopeanut.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.util.glide.ImageConfigImpl;

import javax.inject.Singleton;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.utils.ArtUtils;

@Singleton
public class ImageManager {

    public Context mContext;
    private ImageLoader mImageLoader;

    /**
     * Builds Glide options that turn off animation, bypass the memory cache, show a black colour
     * while loading and show the default background shape on error. The load methods below build
     * ImageConfigImpl requests instead of using these options.
     */
    public static RequestOptions requestOptions() {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true)
                .placeholder(R.color.text_black)
                .error(R.drawable.shape_default_image_bg);
        return options;
    }

    /**
     * Obtains the ImageLoader from the app component reached through the given context, and keeps
     * that context for the Activity check and for loads.
     */
    public ImageManager(Context mContext) {
        this.mContext = mContext;
        this.mImageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader();
    }

    public ImageManager() {
        // Uses the application instance as the context.
        this.mContext = BaseApplication.getInstance();
        this.mImageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader();
    }


    /***
     * 显示加载的图片
     *
     * @param url 图片的url
     * @param imageView
     */
    public void ShowImage(String url, ImageView imageView) {
        // Skips the request entirely, leaving the view as it was, when the host Activity is
        // finishing.
        if (!checkActivityState()) {
            return;
        }
        // A null or empty URL shows the default background drawable at once. A real load instead
        // uses a plain colour as both placeholder and error image.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.shape_default_image_bg);
            return;
        }
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .url(url)
                        .placeholder(R.color.image_default_src_color)
                        .errorPic(R.color.image_default_src_color)
                        .imageView(imageView)
                        .build());


    }

    public void ShowImagedefault(String url, ImageView imageView) {
        if (!checkActivityState()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.shape_default_image_bg);
            return;
        }
        // Unlike the first ShowImage, the placeholder and the error image are the same default
        // background drawable used for an empty URL.
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .url(url)
                        .placeholder(R.drawable.shape_default_image_bg)
                        .errorPic(R.drawable.shape_default_image_bg)
                        .imageView(imageView)
                        .build());


    }

    public void ShowImage(String url,int radius, ImageView imageView) {
        if (!checkActivityState()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.shape_default_image_bg);
            return;
        }
        // The radius is passed through as imageRadius for the loader to apply. The empty-URL
        // branch above shows the fallback without any rounding.
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .imageRadius(radius)
                        .url(url)
                        .placeholder(R.drawable.shape_default_image_bg)
                        .errorPic(R.drawable.shape_default_image_bg)
                        .imageView(imageView)
                        .build());


    }

    /***
     * 显示加载的图片
     *
     * @param url 图片的url
     * @param imageView
     */
    public void ShowImage(String url, ImageView imageView,int resource) {
        if (!checkActivityState()) {
            return;
        }
        // The caller's resource serves for the empty URL, the placeholder and the error image
        // alike.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(resource);
            return;
        }
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .url(url)
                        .placeholder(resource)
                        .errorPic(resource)
                        .imageView(imageView)
                        .build());
    }

    /**
     * 显示圆形图片
     *
     * @param url
     * @param imageView
     */
    public void showCircleImage(String url, ImageView imageView) {
        if (!checkActivityState()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.shape_default_image_oval);
            return;
        }
        // Circle loads set only a placeholder and no errorPic. The oval drawable also covers the
        // empty-URL case.
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .isCircle(true)
                        .url(url)
                        .placeholder(R.drawable.shape_default_image_oval)
                        .imageView(imageView)
                        .build());
    }

    /**
     * 显示圆形图片
     *
     * @param url
     * @param imageView
     */
    public void showCircleImage(String url, ImageView imageView,int resource) {
        if (!checkActivityState()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(resource);
            return;
        }
        // Same circular load as above, with the caller's resource as both the empty-URL fallback
        // and the placeholder.
        mImageLoader.loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .isCircle(true)
                        .url(url)
                        .placeholder(resource)
                        .imageView(imageView)
                        .build());
    }

    public boolean checkActivityState() {
        // Returns true, so the load goes ahead, when no Activity is found for the stored context.
        // When one is found, it returns true only if that Activity is not finishing.
        Activity activity = Utils.findActivity(this.mContext);
        if (activity == null) return true;
        return !activity.isFinishing();
    }

}
