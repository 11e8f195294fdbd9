/*
 * ImageSpan whose picture is sized to the text line. getSize records the current text height from
 * the paint's font metrics and reports the drawable's width to the layout, and draw centres the
 * drawable vertically on that height. drawableHeight and resized tell a subclass when to rescale
 * in getResizedDrawable; this class returns the drawable unchanged. getInvalidateDrawable gives
 * the text view a place to register for redraws of animated pictures.
 */
package com.calratra.radiopeanut.util.glide.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

/**
 * Picture inside a line of text, scaled to the height of the text and centred on it; subclasses
 * give the (resized) drawable through getResizedDrawable.
 */
public class GifIsoheightImageSpan extends ImageSpan {

    /** The height the picture is drawn at: the text height, known from the first measure. */
    protected int drawableHeight;
    /** Whether the drawable's bounds were set for drawableHeight. */
    protected boolean resized;

    public GifIsoheightImageSpan(Drawable d) {
        super(d);
    }

    public GifIsoheightImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public GifIsoheightImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public GifIsoheightImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public GifIsoheightImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public GifIsoheightImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public GifIsoheightImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public GifIsoheightImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public GifIsoheightImageSpan(Bitmap b) {
        super(b);
    }

    public GifIsoheightImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public GifIsoheightImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public GifIsoheightImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    /**
     * Created once, when first needed, and then installed as the drawable's callback.
     */
    private InvalidateDelegate ownDelegate;

    /** Where redraws of the picture are announced: the drawable itself, or a callback put on it. */
    public InvalidateDrawable getInvalidateDrawable() {
        Drawable d = getDrawable();
        if (d instanceof InvalidateDrawable) {
            return (InvalidateDrawable) d;
        }
        // A drawable that cannot take listeners itself gets an InvalidateDelegate as its callback,
        // so its frame requests reach the registered views.
        if (ownDelegate == null) {
            ownDelegate = new InvalidateDelegate();
            d.setCallback(ownDelegate);
        }
        return ownDelegate;
    }

    public Drawable getResizedDrawable() {
        return getDrawable();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        int textHeight = pfm.descent - pfm.ascent;
        // Font metrics give ascent as a negative offset, so descent - ascent is the full text
        // height; e.g. ascent -28 and descent 7 give 35. A change clears resized so the subclass
        // scales again.
        if (drawableHeight != textHeight) {
            drawableHeight = textHeight;
            resized = false;
        }
        Drawable d = getResizedDrawable();
        // Copying the paint's metrics keeps the line as high as plain text, whatever the picture's
        // size.
        if (fm != null) {
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        // The width reserved in the line is the right edge of the bounds, which equals the width
        // when the bounds start at 0.
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getResizedDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the picture on the text band: the band's top is y + ascent, and the spare height
        // is split in two. With y 100, ascent -28, descent 7 and a picture 20 high, transY is 72 +
        // 7 = 79.
        int transY = y + fm.ascent + (fm.descent - fm.ascent - d.getBounds().height()) / 2;
        // save and restore undo the translate so text drawn after the span is not shifted.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
