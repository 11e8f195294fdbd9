/*
 * Callbacks for a click on a row's view at a position and for deleting by position.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.view.View;

public interface CustomClickListener {
    void setClickListtener(View view, int position);

    void onDelete(int position);
}
