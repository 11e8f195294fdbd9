/*
 * Gives media tests a device-like setup. The music service is created by Robolectric and
 * registered as the binder every bindService for it receives, and a guest start on the launcher
 * screen is provided. Cards are routed with CardManager from that screen, and open skips started
 * intents until one of the wanted class appears. tap climbs from a text to its nearest clickable
 * ancestor.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Choreographer;
import android.view.View;

import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.player.MusicPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the media jobs: the program's music service running as Android runs it, and a guest's start
 * on the launcher screen. The media screens are opened from there by the program's own content routing
 * (CardManager, as the splash does for a link): a second main screen in one JVM can hang in the radio carousel.
 */
public final class MediaHost {
    private MediaHost() {
    }

    /** Android runs the program's music service when a screen binds to it. */
    public static void musicService() {
        // the main thread's frame clock first, as on a device: the service's players start ExoPlayer's frame-release thread,
        // and Robolectric's paused frames go to the first frame clock made in this JVM (the main screens then draw no more)
        Choreographer.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        // The service is created once, and the binder from onBind is handed to every later bind
        // for that component, so all screens share this one instance.
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), service.onBind(new Intent()));
    }

    /** The launcher screen, started by the launcher for a guest (consent given, no one logged in). */
    static SplanActivity splash() {
        // Logging out first makes the start a guest's, whatever an earlier test left logged in.
        LoginManager.getInstance().logout();
        musicService();
        return StartHost.splash();
    }

    /** A card (its content type and id) tapped on the launcher screen: the screen of that type the program routes it to. */
    public static <A extends Activity> A card(SplanActivity splash, int type, long id, Class<A> screen) throws InterruptedException {
        // The routing starts intents from the launcher screen, which open then drains until the
        // requested screen appears.
        CardManager.launchCardClick(type, id, "", "", splash);
        return open(splash, screen);
    }

    /** Starts the screen of this type the program asked for (other screens it asked for on the way are left). */
    public static <A extends Activity> A open(Activity from, Class<A> type) throws InterruptedException {
        Intent next;
        do {
            // Each pass takes the next started intent and drops it unless its class is the one
            // requested.
            next = StartHost.nextStarted(from, 5_000);
        } while (!type.getName().equals(next.getComponent().getClassName()));
        return StartHost.start(type, next);
    }

    /** A finger on the text: clicks the nearest clickable view that holds it. */
    public static void tap(View root, String text) throws InterruptedException {
        View v = StartHost.until(() -> CommunityTest.withText(root, text), 15_000);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        StartHost.tap(v);
    }
}
