// Stand-in for previewlibrary's IZoomMediaLoader: how the picture preview loads a picture into its view; the program
// supplies it (its PreviewImageLoader).
package com.previewlibrary.loader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Fragment context, String path, ImageView imageView);

    void onStop(Fragment context);

    void clearMemory(Context context);
}
