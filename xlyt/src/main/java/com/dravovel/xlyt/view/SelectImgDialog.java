/*
 * The listener is read at each tap, so it can be set before or after show. The layout must hold
 * all three ids.
 */
package com.dravovel.xlyt.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dravovel.xlyt.R;

/**
 * Asks where a picture comes from: the gallery (doConfirm) or the camera (doCancel); the third
 * button just closes the dialog.
 */
public class SelectImgDialog extends Dialog {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    private ClickListenerInterface clickListener;

    public SelectImgDialog(Context context) {
        super(context);
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pic);
        // The gallery button does not close the dialog; the listener has to dismiss it.
        findViewById(R.id.vote_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doConfirm();
                }
            }
        });
        // The camera button maps to doCancel and, like the gallery button, leaves the dialog open.
        findViewById(R.id.vote_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });
        // Only this button dismisses the dialog, and it tells the listener nothing.
        findViewById(R.id.vote_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
