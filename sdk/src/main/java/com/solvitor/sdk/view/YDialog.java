/*
 * The title feature is removed in the constructor because it must be requested before any content
 * is set. open() sets the layout after show(), once the window is in place, and it runs
 * initSetting again on every call.
 */
package com.solvitor.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog over one layout: open() shows it, sets the layout and lets the subclass wire the views in
 * initSetting; a later show() reopens it as it was.
 */
public abstract class YDialog extends Dialog {

    private final int layoutId;

    public YDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void open() {
        show();
        Window window = getWindow();
        window.setContentView(layoutId);
        initSetting(window);
    }

    public void close() {
        dismiss();
    }

    public abstract void initSetting(Window window);
}
