/*
 * Only adds an empty onClick, so subclasses can pass themselves as a view's click listener and
 * override it.
 */
package com.dravovel.xlyt.common;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the screens that set themselves up in onCreate and host fragments (start, pictures,
 * history).
 */
public class AppFragmentActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
