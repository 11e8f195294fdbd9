/*
 * Writes a 40 by 20 red PNG into the activity's cache directory and loads it through YPic as a 10
 * by 10 circle with a listener. The main looper is pumped until the listener fires or ten seconds
 * pass. Native graphics mode makes Robolectric really decode and draw the bitmap, which the pixel
 * checks depend on.
 */
package com.solvitor.sdk.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A picked local file (avatar, post images) loads, resized and cut to a circle, and reaches the
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YPicTest {

    @Test
    public void fileLoadsAsResizedCircle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "pick.png");
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        final Bitmap[] loaded = new Bitmap[1];
        final boolean[] failed = new boolean[1];
        // No scale is set, so start() adds only RoundTransform(-1), which squares the decoded
        // bitmap before rounding it; override(10, 10) and the SimpleTarget both ask for 10 by 10.
        YPic.with(activity).into(new ImageView(activity)).shape(YPic.Shape.CIRCLE).resize(10, 10).listener(new YPic.listener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                loaded[0] = bitmap;
            }

            @Override
            public void onError() {
                failed[0] = true;
            }
        }).loadFile(file);
        for (long end = System.currentTimeMillis() + 10000; loaded[0] == null && !failed[0] && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(loaded[0]);
        assertEquals(10, loaded[0].getWidth());
        assertEquals(10, loaded[0].getHeight());
        // The centre pixel lies inside the circle and keeps the source red.
        assertEquals(Color.RED, loaded[0].getPixel(5, 5));
        // The corner pixel lies outside the radius-5 circle, so nothing is drawn there and it
        // stays transparent.
        assertEquals(Color.TRANSPARENT, loaded[0].getPixel(0, 0));
    }
}
