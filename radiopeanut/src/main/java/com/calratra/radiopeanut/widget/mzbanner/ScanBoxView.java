/*
 * Draws an overlay worked out from the view's size on each onDraw. A square two thirds of the
 * shorter side is centred across the view and placed a third of the free height down. Four
 * translucent black strips cover the area around it, then come the outline and the tip text below.
 * The only state it holds is the text, so a resize needs nothing more than a redraw.
 */
package com.calratra.radiopeanut.widget.mzbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** The square the user aims at the code, with the tip text under it and the rest dimmed. */
public class ScanBoxView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        // Null becomes an empty string, so onDraw never passes null to drawText.
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 1080x1920 view gives size 720, left 180 and top 400, so the box spans 180 to
        // 900 across and 400 to 1120 down.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 3;
        box.set(left, top, left + size, top + size);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x66000000);
        // The four strips cover everything outside the box without drawing over it, so the box
        // area stays undimmed.
        canvas.drawRect(0, 0, getWidth(), box.top, paint);
        canvas.drawRect(0, box.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, getWidth(), box.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is 2 dp wide on any screen density.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setColor(Color.parseColor("#F79200"));
        canvas.drawRect(box, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits two text heights below the box, centred on the view.
        canvas.drawText(tipText, getWidth() / 2f, box.bottom + paint.getTextSize() * 2, paint);
    }
}
