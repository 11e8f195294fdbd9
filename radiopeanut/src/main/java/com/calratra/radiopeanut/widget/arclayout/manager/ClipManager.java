/*
 * Contract for clipping a layout to a shape: size setup, mask path, shadow outline path and paint.
 */
package com.calratra.radiopeanut.widget.arclayout.manager;

import android.graphics.Paint;
import android.graphics.Path;

public interface ClipManager {

    void setupClipLayout(int width, int height);

    boolean requiresBitmap();

    Path createMask(int width, int height);

    Path getShadowConvexPath();

    Paint getPaint();
}
