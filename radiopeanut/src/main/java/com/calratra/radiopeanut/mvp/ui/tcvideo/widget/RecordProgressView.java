/*
 * Subclasses com.calratra.radiopeanut.widget.RecordProgressView and adds nothing. Both
 * constructors pass straight to the parent, so layouts can name the view under this package.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The recorder's progress bar (see widget.RecordProgressView) under the package the short-video recorder binds. */
public class RecordProgressView extends com.calratra.radiopeanut.widget.RecordProgressView {
    public RecordProgressView(Context context) {
        super(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
