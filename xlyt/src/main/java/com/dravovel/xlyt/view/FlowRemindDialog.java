/*
 * The listener is read at click time, so it may be set before or after show. Both buttons end by
 * closing the dialog.
 */
package com.dravovel.xlyt.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dravovel.xlyt.R;

/**
 * Asks before playing over mobile data; OK hands on to the listener, cancel just closes.
 */
public class FlowRemindDialog extends Dialog implements View.OnClickListener {

    public interface SetFlowRemindDialogListener {
        void onOKclick();
    }

    private SetFlowRemindDialogListener listener;

    public FlowRemindDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_flow_remind);
        // The layout must hold both ids; otherwise findViewById returns null here and the call
        // throws.
        findViewById(R.id.flow_remind_ok).setOnClickListener(this);
        findViewById(R.id.flow_remind_cancel).setOnClickListener(this);
    }

    public void setDialogListener(SetFlowRemindDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only OK reaches the listener, and only when one is set; cancel falls through.
        if (v.getId() == R.id.flow_remind_ok && listener != null) {
            listener.onOKclick();
        }
        // Dismissal comes after the listener, so the listener runs while the dialog is still
        // showing.
        dismiss();
    }
}
