/*
 * Watches the phone's call state and the app's activity lifecycle together. startListen registers
 * for both and stopListen removes both, so the two must be called as a pair. A ringing or answered
 * call pauses the video player. A return to idle resumes it only while activityCount shows some
 * activity resumed and not yet stopped. The player is held weakly, so once it has been collected,
 * call events are ignored.
 */
package com.calratra.radiopeanut.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.rtmp.TXVodPlayer;

import java.lang.ref.WeakReference;

import me.jessyan.art.base.BaseApplication;

/**
 * Pauses a video player while a call rings or is taken, and resumes it when the call ends and
 * the app is in the foreground. Counts resumed and stopped activities to know the latter.
 */
public class TXPhoneStateListener extends PhoneStateListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak so that this listener, which system services hold while registered, does not keep the
     * player alive.
     */
    WeakReference<TXVodPlayer> mPlayer;
    Context mContext;
    int activityCount = 0;

    public TXPhoneStateListener(Context context, TXVodPlayer player) {
        super();
        mPlayer = new WeakReference<TXVodPlayer>(player);
        // The application context avoids holding the calling activity for as long as the listener
        // stays registered.
        mContext = context.getApplicationContext();
    }

    public void startListen() {
        TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(this);
    }

    public void stopListen() {
        TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
        BaseApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        TXVodPlayer player = mPlayer.get();
        if (player == null) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            // With no activity in the foreground, the player stays paused after the call until
            // something else resumes it.
            if (activityCount > 0) {
                player.resume();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
            player.pause();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Paired with the decrement on stop, not on pause, so an activity that is only paused
        // still counts as in the foreground.
        activityCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
