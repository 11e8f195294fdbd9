// Stand-in for ExoPlayer v1's AudioCapabilitiesReceiver: listens for HDMI audio plug broadcasts
// and tells the listener when the audio capabilities change.
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

public final class AudioCapabilitiesReceiver {
    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) {
                return;
            }
            AudioCapabilities capabilities = AudioCapabilities.from(intent);
            if (!capabilities.equals(current)) {
                current = capabilities;
                listener.onAudioCapabilitiesChanged(capabilities);
            }
        }
    };
    private AudioCapabilities current;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    /** Starts listening; returns the capabilities as they are now. */
    public AudioCapabilities register() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);
        // A system broadcast: it reaches a receiver that is not exported.
        Intent sticky = Build.VERSION.SDK_INT >= 33
                ? context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                : context.registerReceiver(receiver, filter);
        current = AudioCapabilities.from(sticky);
        return current;
    }

    public void unregister() {
        // Calling this twice, or before register(), is silently ignored here. ExoPlayer v1 passes
        // the call straight to Context.unregisterReceiver, which throws IllegalArgumentException
        // for a receiver it does not hold.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
