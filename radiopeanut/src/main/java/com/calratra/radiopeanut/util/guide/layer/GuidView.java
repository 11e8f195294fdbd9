/*
 * Full-screen overlay for one guide layer. onLayout works out the hole from the clip and places
 * the picture against it, and onDraw fills everything but the hole with the base colour. The touch
 * listener sorts taps into picture, hole and elsewhere for the guide's listener.
 */
package com.calratra.radiopeanut.util.guide.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calratra.radiopeanut.util.guide.SmartGuide;
import com.calratra.radiopeanut.util.guide.clip.ViewRectClip;
import com.calratra.radiopeanut.util.guide.face.IntroPanel;

/** One shown guide layer: the screen dimmed except the hole, the picture beside it, and the taps. */
@SuppressLint("ViewConstructor")
public class GuidView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int baseColor;
    private final ViewRectClip clip;
    private final IntroPanel panel;
    private final ImageView intro;
    /**
     * Empty until the first layout; an empty hole means no cut-out, and every tap counts as
     * outside it.
     */
    private RectF hole = new RectF();

    public GuidView(Context context, int baseColor, ViewRectClip clip, IntroPanel panel,
                    final SmartGuide guide, final String tag, final SmartGuide.OnGuidClickListener listener) {
        super(context);
        // FrameLayout skips onDraw by default; without this the dim overlay would never be
        // painted.
        setWillNotDraw(false);
        this.baseColor = baseColor;
        this.clip = clip;
        this.panel = panel;
        intro = new ImageView(context);
        intro.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (panel != null) {
            intro.setImageResource(panel.introBmp);
            // A panel size of 0 falls back to wrap_content.
            addView(intro, new LayoutParams(panel.width > 0 ? panel.width : LayoutParams.WRAP_CONTENT,
                    panel.height > 0 ? panel.height : LayoutParams.WRAP_CONTENT));
        }
        // As a clickable child, the picture handles its own taps, so they do not reach the
        // overlay's touch listener.
        intro.setOnClickListener(v -> {
            if (listener != null) {
                listener.introClicked(guide, this, tag);
            }
        });
        setOnTouchListener((v, e) -> {
            // Every event is consumed, so nothing under the overlay can be touched; only the
            // finger lifting counts as a tap.
            if (e.getActionMasked() != MotionEvent.ACTION_UP) {
                return true;
            }
            if (listener != null) {
                if (hole.contains(e.getX(), e.getY())) {
                    listener.clipClicked(guide, this, tag);
                } else {
                    listener.emptyErrorClicked(guide);
                }
            }
            return true;
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout so the hole follows the target view's position.
        hole = clip == null ? new RectF() : clip.rectIn(this);
        if (panel == null) {
            return;
        }
        // The picture already has its size from super.onLayout here. E.g. ALIGN_RIGHT with
        // hole.right 310 and a 120-wide picture gives x 190, and ALIGN_TOP with hole.top 210 and
        // an 80-high picture gives y 130.
        float x = panel.alignX == SmartGuide.AlignX.ALIGN_RIGHT ? hole.right - intro.getWidth() : hole.left;
        float y = panel.alignY == SmartGuide.AlignY.ALIGN_TOP ? hole.top - intro.getHeight() : hole.bottom;
        intro.setX(x + panel.offsetX);
        intro.setY(y + panel.offsetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Even-odd filling leaves the area where the hole overlaps the full rectangle unpainted,
        // so the target shows through.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) {
            // clip is not null here, since a null clip always gives an empty hole.
            float r = clip.getRadius();
            path.addRoundRect(hole, r, r, Path.Direction.CW);
        }
        paint.setColor(baseColor);
        canvas.drawPath(path, paint);
    }
}
