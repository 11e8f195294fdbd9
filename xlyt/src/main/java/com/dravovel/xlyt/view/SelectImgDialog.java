package com.dravovel.xlyt.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dravovel.xlyt.R;

/**
 * Asks where a picture comes from: confirm is the gallery, cancel the camera. The listener
 * closes the dialog itself.
 */
public class SelectImgDialog extends Dialog implements View.OnClickListener {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    private ClickListenerInterface clickListener;

    public SelectImgDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_img);
        findViewById(R.id.select_img_gallery).setOnClickListener(this);
        findViewById(R.id.select_img_camera).setOnClickListener(this);
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            dismiss();
        } else if (v.getId() == R.id.select_img_gallery) {
            clickListener.doConfirm();
        } else {
            clickListener.doCancel();
        }
    }
}
