/*
 * Only the constructor acts: it sets inter-word justification after the superclass has applied the
 * XML attributes, so it overrides any justification set there.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text view for long descriptions, justified on both sides where the platform supports it. */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setJustificationMode exists only from API 26; below that the text keeps its default
        // unjustified layout.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            setJustificationMode(android.text.Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
