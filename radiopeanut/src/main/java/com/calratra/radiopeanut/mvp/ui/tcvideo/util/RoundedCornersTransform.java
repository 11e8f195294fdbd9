/*
 * Draws the source bitmap through a BitmapShader into a same-size ARGB_8888 bitmap from Glide's
 * pool, clipped to a rounded rectangle whose corners each get mRadius or 0. A key built from the
 * id, the radius and the four flags drives equals, hashCode and the disk cache key, so Glide
 * treats transforms with the same settings as one and caches different settings apart. Changing
 * the flags after the transform is in use changes that key.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners of a picture (radius in px); by default
 * all four are rounded, setNeedCorner picks them.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.calratra.radiopeanut.mvp.ui.tcvideo.util.RoundedCornersTransform";

    private final float mRadius;
    private boolean mLeftTop = true;
    private boolean mRightTop = true;
    private boolean mLeftBottom = true;
    private boolean mRightBottom = true;

    /**
     * The context is not kept; the radius is in pixels.
     */
    public RoundedCornersTransform(Context context, float radius) {
        mRadius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output size follows the source bitmap, not outWidth and outHeight.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the cut-off corners stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Because the output and source sizes match, the shader maps source pixels one to one.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float lt = mLeftTop ? mRadius : 0;
        float rt = mRightTop ? mRadius : 0;
        // setNeedCorner takes leftBottom before rightBottom, while the path wants bottom-right
        // before bottom-left, so the two are swapped here.
        float rb = mRightBottom ? mRadius : 0;
        float lb = mLeftBottom ? mRadius : 0;
        Path path = new Path();
        // The radii go as x,y pairs clockwise from top-left; with radius 12 and only the top
        // corners set, this gives {12,12,12,12,0,0,0,0}.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    private String key() {
        // For example radius 8 with all corners set gives ID followed by "8.0truetruetruetrue".
        return ID + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key's UTF-8 bytes feed Glide's cache digest, so cached results are told apart by
        // radius and corners.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
