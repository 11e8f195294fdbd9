/*
 * Shows a centred, toast-like box of text as a Dialog styled video_dialog. The constructor runs
 * init, which sets the layout, shrinks the window to its content, centres it, turns off dimming
 * and makes the background transparent. Because init runs in the constructor, setText can be
 * called right after construction, even before show.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

public class CustomToastDialog extends Dialog {
    private TextView mToastText;

    public CustomToastDialog(Context context) {
        super(context, R.style.video_dialog);
        init();
    }

    /**
     * setContentView must come before findViewById, or mToastText would be null and setText would
     * fail.
     */
    private void init() {
        setContentView(R.layout.dialog_custom_toast);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            // A dimAmount of 0 leaves the screen behind the box undimmed.
            params.dimAmount = 0;
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        mToastText = findViewById(R.id.toast_text);
    }

    public void setText(String text) {
        mToastText.setText(text);
    }


}
