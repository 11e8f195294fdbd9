/*
 * Dialog fragment base that stores a rotation value before showing itself, tagged with the
 * concrete class's simple name; subclasses implement setRotation.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {

    protected int mRotation;

    public void show(FragmentManager fm, int rotation){
        mRotation = rotation;
        super.show(fm, getClass().getSimpleName());
    }

    public abstract void setRotation(int rotation);
}
