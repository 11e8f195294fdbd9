/*
 * Small tip dialog holding a single text view. The layout is set and bound inside the constructor,
 * so mContentText is usable as soon as the dialog exists. The window is aligned to the right edge
 * with a transparent background.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calratra.radiopeanut.R;

public class NetTipsDialog extends Dialog {

    @BindView(R.id.tips_text)
    TextView mContentText;

    public NetTipsDialog(Context context) {
        super(context, R.style.NormalDialog);
        setContentView(R.layout.dialog_tip_video);
        // Binding right after setContentView lets ButterKnife find tips_text in the decor view.
        // Moving it earlier would leave mContentText null or make the binding throw.
        ButterKnife.bind(this);

        getWindow().getAttributes().gravity = Gravity.RIGHT;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
