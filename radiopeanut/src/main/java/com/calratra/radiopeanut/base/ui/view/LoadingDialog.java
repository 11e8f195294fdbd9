/*
 * Dialog in the WidgetLoadingDialog style whose layout holds a message view; showLoading fills the
 * message and shows the dialog.
 */
package com.calratra.radiopeanut.base.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

/** A small dialog with a spinner and a message, shown while a request runs. */
public class LoadingDialog extends Dialog {

    private final TextView message;

    public LoadingDialog(Context context) {
        super(context, R.style.WidgetLoadingDialog);
        setContentView(R.layout.widget_dialog_loading);
        message = findViewById(R.id.widget_loading_message);
    }

    public void showLoading(String msg) {
        message.setText(msg);
        // An empty or null message sets the text view to GONE, so it takes no space instead of
        // showing a blank line.
        message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        show();
    }
}
