/*
 * Draws a bitmap as a rounded rectangle onto a new ARGB_8888 bitmap. The source is used as a
 * shader fill, so its pixels show only inside the rounded shape.
 */
package com.dravovel.xlyt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds a picture's corners.
 */
public class BitmapFillet {

    /** A copy of the bitmap with its four corners rounded to the radius (px); type 1 is the only kind. */
    public static Bitmap fillet(Bitmap bitmap, int radius, int type) {
        // The output has the same size as the source; ARGB_8888 keeps the cut-off corners
        // transparent.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP applies only outside the source's edges, which the rectangle never reaches because
        // it matches the source size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The same radius on both axes gives circular corners.
        canvas.drawRoundRect(rect, radius, radius, paint);
        return out;
    }
}
