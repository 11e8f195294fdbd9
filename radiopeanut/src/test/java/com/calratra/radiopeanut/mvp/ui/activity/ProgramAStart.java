/*
 * Launches the program the way a user would and captures where its own code lands. A class-wide
 * local API server is started before the application exists, the splash screen is built from the
 * launcher intent, and the screen it starts next is run until the home tab's channels and at least
 * one list of cards have loaded. That screen is then laid out at a fixed size, its visible texts
 * are printed, and it is drawn into target/program-a.png, whose size must be above zero. The
 * server is stopped in the test's finally block.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.api.ApiServer;

/**
 * README start command for program A: starts the local API server, launches the program from its launcher
 * (SplanActivity) and lets its own code go on to the screen it reaches (MainActivity); prints that screen's visible
 * texts and writes target/program-a.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramAStart {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /**
     * Shared by the class: started once before the application is created and stopped when the
     * test ends.
     */
    private static ApiServer server;

    /** Before the application is created: GlobalConfiguration reads the base address then. */
    @BeforeClass
    public static void serve() throws Exception {
        server = StartHost.serve();
    }

    @Test
    public void start() throws Exception {
        try {
            // setup runs the splash screen up to resumed; its own code then starts the next
            // screen, waited for for up to 30_000 ms.
            SplanActivity splash = Robolectric.buildActivity(SplanActivity.class, StartHost.launcherIntent()).setup().get();
            Intent next = StartHost.nextStarted(splash, 30_000);
            MainActivity main = StartHost.start(MainActivity.class, next);
            // the home tab has its channels from the server, and the first channel's cards
            StartHost.until(() -> {
                ViewPager channels = main.findViewById(R.id.view_main1);
                return channels != null && channels.getAdapter() != null && channels.getAdapter().getCount() > 0
                        && hasItems(channels);
            }, 15_000);

            View root = main.getWindow().getDecorView().getRootView();
            // The root is measured and laid out at exactly 480 by 800 so the text walk and the
            // drawing both see laid-out views.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            List<String> texts = new ArrayList<>();
            StartHost.visibleTexts(root, texts);
            System.out.println("program A reached " + main.getClass().getSimpleName() + "; visible texts:");
            for (String t : texts) System.out.println("  " + t);

            // The bitmap matches the layout size; PNG output is lossless, so the quality of 100
            // has no effect.
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/program-a.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
            assertTrue(png.length() > 0);
        } finally {
            // Runs even when a wait fails, so the static server never outlives the test.
            server.stop();
        }
    }

    /**
     * Depth-first search that returns true at the first RecyclerView holding an item; a
     * RecyclerView's own children are not searched, and a view that is neither a list nor a group
     * counts as empty.
     */
    private static boolean hasItems(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasItems(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
