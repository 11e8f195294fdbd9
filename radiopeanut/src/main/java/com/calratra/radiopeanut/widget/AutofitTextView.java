/*
 * Keeps the text on one line and lets AppCompat's uniform auto-size pick the largest size that
 * fits.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** Single-line text view that shrinks its text (down to 8sp) until it fits its width. */
public class AutofitTextView extends AppCompatTextView {

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        // The upper bound is the text size set so far, in sp, but at least 9, stepping by 1 sp: 42
        // px at scaled density 3 gives 14 sp, so sizes 8 to 14 are allowed.
        setAutoSizeTextTypeUniformWithConfiguration(8, (int) Math.max(9, getTextSize()
                / getResources().getDisplayMetrics().scaledDensity), 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
