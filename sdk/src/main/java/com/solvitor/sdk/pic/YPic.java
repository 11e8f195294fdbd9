/*
 * Builds one Glide bitmap request per YPic instance. with() captures the context and refreshes the
 * static screen size, the setters record options in fields, and load, loadFile or loadRes create
 * the request and hand it to start(). start() applies the recorded options and stacks a scale
 * transformation before a shape transformation. It then either lets Glide fill the view directly
 * or, when a listener is set, goes through a SimpleTarget that updates the view itself and reports
 * the bitmap. Settings must be made before the load call, because start() reads most of them only
 * once.
 */
package com.solvitor.sdk.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.stream.StreamFileLoader;
import com.bumptech.glide.load.model.stream.StreamResourceLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.util.YLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture loading over Glide: YPic.with(context).into(view), then any settings, then load(...).
 */
public class YPic {

    /**
     * NORMAL adds no shape transformation; CIRCLE squares the bitmap and then rounds it fully;
     * ROUND_CORNER rounds by CORNER_DP scaled by Screen.density; SQUARE crops to the centred
     * square.
     */
    public enum Shape {NORMAL, CIRCLE, ROUND_CORNER, SQUARE}

    public enum Scale {FIT, CENTER_CROP}

    /**
     * Gets the loaded bitmap, on the main thread.
     */
    public interface listener {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

    /**
     * Screen size in pixels, as read at the last with().
     */
    public static int screenWidth = Screen.width;
    public static int screenHeight = Screen.height;

    /**
     * Corner radius in dp for ROUND_CORNER; start() multiplies it by Screen.density, so at density
     * 2 the radius is 12 px.
     */
    private static final int CORNER_DP = 6;

    private final Context context;
    private ImageView view;
    private Shape shape = Shape.NORMAL;
    /**
     * Null by default, and start() then adds neither CenterCrop nor FitCenter.
     */
    private Scale scale;
    private int placeHolder;
    /**
     * SIZE_ORIGINAL in both means no override: start() calls override only when resize() changed
     * either value, and the listener's SimpleTarget is sized with these same two values.
     */
    private int width = Target.SIZE_ORIGINAL;
    private int height = Target.SIZE_ORIGINAL;
    private listener listener;
    private boolean skipMemory;
    private boolean highLevel;

    private YPic(Context context) {
        this.context = context;
    }

    /**
     * The screen size fields are static and otherwise keep the values read when the class loaded,
     * so every call refreshes them from Screen.
     */
    public static YPic with(Context context) {
        screenWidth = Screen.width;
        screenHeight = Screen.height;
        return new YPic(context);
    }

    public YPic into(ImageView view) {
        this.view = view;
        return this;
    }

    public YPic shape(Shape shape) {
        this.shape = shape;
        return this;
    }

    public YPic scaleType(Scale scale) {
        this.scale = scale;
        return this;
    }

    /**
     * Shown while loading and when the load fails.
     */
    public YPic placeHolder(int resId) {
        this.placeHolder = resId;
        return this;
    }

    public YPic resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public YPic listener(listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This only ever sets the flag to true; the same instance has no way to turn it back off.
     */
    public YPic skipMemory() {
        this.skipMemory = true;
        return this;
    }

    public YPic highLevel(boolean highLevel) {
        this.highLevel = highLevel;
        return this;
    }

    /**
     * asBitmap makes every load path end in a BitmapRequestBuilder, the one type start() accepts.
     */
    public void load(String url) {
        start(Glide.with(context).load(url).asBitmap());
    }

    /**
     * Local files and resources are read as streams only, not through a file descriptor.
     */
    public void loadFile(File file) {
        start(Glide.with(context).using(new StreamFileLoader(context)).load(file).asBitmap());
    }

    public void loadRes(int resId) {
        start(Glide.with(context).using(new StreamResourceLoader(context)).load(resId).asBitmap());
    }

    private void start(BitmapRequestBuilder<?, Bitmap> request) {
        // A placeHolder of 0 means none was set, so neither a placeholder nor an error drawable is
        // applied.
        if (placeHolder != 0) request.placeholder(placeHolder).error(placeHolder);
        if (width != Target.SIZE_ORIGINAL || height != Target.SIZE_ORIGINAL) request.override(width, height);
        if (skipMemory) request.skipMemoryCache(true);
        if (highLevel) request.priority(Priority.HIGH);
        // Glide applies the array in list order, so the shape is cut from the bitmap that has
        // already been cropped or fitted.
        List<BitmapTransformation> transforms = new ArrayList<>();
        if (scale == Scale.CENTER_CROP) transforms.add(new CenterCrop(context));
        else if (scale == Scale.FIT) transforms.add(new FitCenter(context));
        // -1 is the circle marker: RoundTransform treats any negative radius as a circle cut from
        // the centred square.
        if (shape == Shape.CIRCLE) transforms.add(new RoundTransform(context, -1));
        else if (shape == Shape.ROUND_CORNER) transforms.add(new RoundTransform(context, CORNER_DP * Screen.density));
        else if (shape == Shape.SQUARE) transforms.add(new SquareTransform(context));
        // The array is set only when it is non-empty, so NORMAL with no scale sets no
        // transformation at all.
        if (!transforms.isEmpty()) request.transform(transforms.toArray(new BitmapTransformation[0]));

        // Without a listener Glide binds to the view directly. With neither a listener nor a view,
        // the request is built but never started.
        if (listener == null) {
            if (view != null) request.into(view);
            return;
        }
        // The target takes the width and height fields, so without resize() it asks for
        // SIZE_ORIGINAL.
        request.into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // A custom target leaves the view unknown to Glide, so each callback updates the
                // view here by hand.
                if (view != null && placeholder != null) view.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (view != null) view.setImageBitmap(resource);
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // String concatenation turns a null exception into the text null rather than
                // throwing.
                YLog.e("YPic load failed: " + e);
                if (view != null && errorDrawable != null) view.setImageDrawable(errorDrawable);
                listener.onError();
            }
        });
    }

    /**
     * Crops to the centred square.
     */
    private static class SquareTransform extends BitmapTransformation {
        SquareTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            return square(source);
        }

        /**
         * Cuts the largest centred square. For a 40x20 source the size is 20 and the crop starts
         * at x 10, y 0; an already square bitmap gets offsets of 0.
         */
        static Bitmap square(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        }

        @Override
        public String getId() {
            // The id keys Glide's cache, so any change to how square() cuts needs a new id, or
            // results already cached stay in use.
            return "YPic.square";
        }
    }

    /**
     * A circle (radius below 0) or rounded corners of the given radius in pixels.
     */
    private static class RoundTransform extends BitmapTransformation {
        /**
         * Below 0 means a circle; otherwise it is the corner radius in pixels, used for both axes.
         */
        private final float radius;

        RoundTransform(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // A circle needs a square, so the source is squared first; for rounded corners the
            // source keeps its own proportions.
            Bitmap square = radius < 0 ? SquareTransform.square(source) : source;
            int w = square.getWidth();
            int h = square.getHeight();
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            // When the pool has no ARGB_8888 bitmap of this size, a new one is created.
            if (result == null) result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // For the 40x20 example squared to 20x20, r is 10, and the round rect becomes a circle
            // of diameter 20.
            float r = radius < 0 ? w / 2f : radius;
            new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id, so the circle and each corner size are cached
            // separately.
            return "YPic.round" + radius;
        }
    }
}
