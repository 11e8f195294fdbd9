/*
 * Turns a Dialog into a full-width bottom sheet. onCreate inflates the subclass's layout and pins
 * the window to the bottom at screen width and content height. It then binds the views with
 * ButterKnife and only after that calls initView, so initView can use the bound fields.
 * beFastClick gives subclasses a shared tap debounce.
 */
package com.calratra.radiopeanut.base.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.calratra.radiopeanut.R;

import butterknife.ButterKnife;

/**
 * Dialog shown along the bottom of the screen, full width: the subclass names its layout, whose
 * views are bound (ButterKnife) before initView runs.
 */
public abstract class BaseDialog extends Dialog {

    private static final long FAST_CLICK_MS = 500;
    private long lastClickTime;
    protected Context mContext;

    public BaseDialog(Context context) {
        // Without a theme argument, the WidgetLoadingDialog style is used.
        this(context, R.style.WidgetLoadingDialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public abstract int getLayoutRes();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // bound for the dialog's life: callers keep one dialog and show it again after a dismiss
        ButterKnife.bind(this);
        initView();
    }

    /** true for a second tap within half a second of the last one, which callers ignore. */
    protected boolean beFastClick() {
        long now = System.currentTimeMillis();
        // lastClickTime is updated on every call, fast or not. Taps at 1000 and 1300 ms return
        // true for the second, and tapping every 300 ms keeps returning true.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }
}
