/*
 * Drives program B from its first launch through the screens it starts itself, then renders the
 * last one to a PNG. On each hop the test waits out the splash delay, takes the next started
 * intent from the current activity's shadow, and builds that activity with the same intent. When a
 * guide screen starts nothing, the test pages it to its end and clicks its enter button. The walk
 * stops when a screen starts nothing more, or after five hops. Before drawing, the test prints the
 * visible texts of the screen it reached.
 */
package com.dravovel.xlyt.module.homepage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;

/**
 * The start command of program B: starts the local API server, runs the program from its launcher activity, follows the
 * screens its own code opens (on a version's first run tapping through the guide as a user does), then prints the texts
 * of the screen it reaches and writes it to target/xlyt-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartScreenshotTest extends MainHost {
    @Test
    public void startsAndDrawsTheScreenItReaches() throws Exception {
        Activity screen = firstLaunch();
        // Five hops bound the walk, so screens that keep starting one another cannot loop the test
        // forever.
        for (int hop = 0; hop < 5; hop++) {
            splashDelay();
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started == null && screen instanceof GuideActivity) {
                // first run of this version: a user pages through the guide and taps its button
                System.out.println("First run: the guide is shown; paging to its end and tapping its button");
                android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) screen.findViewById(R.id.guide_pager);
                // The last page index is count minus one; a guide of three pages goes to item 2.
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                screen.findViewById(R.id.guide_enter).performClick();
                started = shadowOf(screen).getNextStartedActivity();
            }
            if (started == null) break;
            // The class is loaded from the intent's component name and built with that intent, so
            // the started screen gets the same extras it would get in the app.
            screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                    started).setup().get();
        }
        View root = screen.getWindow().getDecorView().getRootView();
        // Measuring and laying out at exactly 480 by 800 pixels matches the bitmap below; without
        // this pass the root would have no size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("Program B reached " + screen.getClass().getName() + "; visible texts:");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/xlyt-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        // The only assertion is that the file is non-empty; the test does not check which screen
        // was reached.
        assertTrue(png.length() > 0);
    }

    /**
     * Walks the tree depth first, printing every non-empty TextView text, and skips a whole
     * subtree when its root is not shown or has no on-screen area.
     */
    private static void printTexts(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return; // on screen only, not the pager's other pages
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
