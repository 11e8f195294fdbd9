// Stand-in for PhotoView's tap callback: a single tap on the view, with its coordinates.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
