/*
 * Plain settings holder for a guide picture, whose fields GuidView reads directly.
 */
package com.calratra.radiopeanut.util.guide.face;

import android.content.Context;

import com.calratra.radiopeanut.util.guide.SmartGuide;

/** The explaining picture of a guide layer, its size, and where it sits next to the hole. */
public class IntroPanel {

    public final Context context;
    /**
     * Drawable resource id, given to ImageView.setImageResource.
     */
    public int introBmp;
    /**
     * By default the picture sits below the hole, lined up with its left edge.
     */
    public SmartGuide.AlignX alignX = SmartGuide.AlignX.ALIGN_LEFT;
    public SmartGuide.AlignY alignY = SmartGuide.AlignY.ALIGN_BOTTOM;
    /**
     * 0 lets the picture wrap its content in that direction.
     */
    public int width;
    public int height;
    /**
     * Pixels added to the position after alignment.
     */
    public int offsetX;
    public int offsetY;

    private IntroPanel(Context context) {
        this.context = context;
    }

    public static IntroPanel newIntroPanel(Context context) {
        return new IntroPanel(context);
    }

    public IntroPanel setIntroBmp(int drawableRes) {
        this.introBmp = drawableRes;
        return this;
    }

    /** ALIGN_LEFT/RIGHT lines the picture up with the hole's left/right edge; ALIGN_TOP puts it above the hole, ALIGN_BOTTOM below. */
    public IntroPanel setAlign(SmartGuide.AlignX x, SmartGuide.AlignY y) {
        this.alignX = x;
        this.alignY = y;
        return this;
    }

    public IntroPanel setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public IntroPanel setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }
}
