/*
 * Html.fromHtml asks image for a drawable for each img tag while it builds the text. Remote
 * pictures arrive later through Glide, and each one triggers a fresh setText of the same text so
 * its span redraws. The width and height are fixed per call and apply to every image in that call.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A text given as HTML (font colours, &lt;img&gt;). An image src is a drawable resource id (a
 * number) or an address, loaded and put in place when it arrives; images are sized to the text's
 * line, or to the size given.
 */
public class RichText extends TextView {

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String html) {
        // Images default to a square the size of the font: a 42 px text size gives 42 by 42.
        int size = (int) getTextSize();
        setRichText(html, size, size);
    }

    public void setRichText(final String html, final int width, final int height) {
        if (html == null) {
            // A null HTML string clears the view instead of throwing.
            setText("");
            return;
        }
        setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return image(source, width, height);
            }
        }, null));
    }

    private Drawable image(String source, int width, int height) {
        // An all-digit src is read as a drawable resource id and shown at once.
        if (source != null && source.matches("\\d+")) {
            Drawable d = getResources().getDrawable(Integer.parseInt(source));
            d.setBounds(0, 0, width, height);
            return d;
        }
        // The placeholder gets its final bounds now, because the image span is sized from them
        // when the text is built. Until a picture arrives its level has no drawable, so the space
        // stays blank.
        final LevelListDrawable holder = new LevelListDrawable();
        holder.setBounds(0, 0, width, height);
        // A null or empty src keeps the blank placeholder.
        if (source != null && !source.isEmpty()) {
            // The SimpleTarget asks Glide for a bitmap of width by height.
            Glide.with(getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
                    // The bitmap joins at level 1; setLevel then switches the placeholder to it,
                    // sized to the placeholder's bounds.
                    holder.addLevel(1, 1, d);
                    holder.setBounds(0, 0, holder.getBounds().width(), holder.getBounds().height());
                    d.setBounds(holder.getBounds());
                    holder.setLevel(1);
                    // Setting the same text again lays out and redraws the view so the new picture
                    // appears.
                    setText(getText());
                }
            });
        }
        return holder;
    }
}
