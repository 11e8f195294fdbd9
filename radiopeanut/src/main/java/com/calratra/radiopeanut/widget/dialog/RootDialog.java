/*
 * Provides a Dialog base class. The one-argument constructor applies the app's WidgetLoadingDialog
 * style, and the other constructor takes any theme.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.calratra.radiopeanut.R;

/** Base of the app's own dialogs: the transparent, untitled dialog style unless another is given. */
public class RootDialog extends Dialog {

    public RootDialog(Context context) {
        this(context, R.style.WidgetLoadingDialog);
    }

    public RootDialog(Context context, int theme) {
        super(context, theme);
    }
}
