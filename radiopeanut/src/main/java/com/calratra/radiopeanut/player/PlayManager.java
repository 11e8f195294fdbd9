/*
 * Sends playback commands from the screens to the music service over a binder. bindToService
 * starts the service and binds a ServiceBinder, whose connect callback stores the remote interface
 * in the shared static mService; unbindFromService releases one binding. Each command and query
 * checks mService and calls it; a RemoteException is printed and swallowed, so callers never see a
 * failure and get 0, false or null instead. mConnectionMap holds one binder per bound wrapper, so
 * each token can be released separately, and mService stays set until the last binding in the map
 * is gone. Commands made before the first connection arrives are dropped without notice.
 */
package com.calratra.radiopeanut.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.calratra.radiopeanut.IMusicService;
import com.calratra.radiopeanut.mvp.modle.info.Music;

import java.util.List;
import java.util.WeakHashMap;

/**
 * The screens' handle on MusicPlayerService: each BaseActivity binds to the service while it is
 * shown (bindToService / unbindFromService) and sets mService when connected; the static calls
 * then go to the service, and answer "nothing playing" while it is not bound.
 */
public class PlayManager {

    /**
     * Shared by every binding: set on connect, and cleared on disconnect or when the last binding
     * is released. All the static calls below read it.
     */
    public static IMusicService mService;

    /**
     * Keyed by the exact ContextWrapper put in the token. ContextWrapper compares by identity, so
     * unbinding needs that same instance. The token holds the wrapper strongly, so the entry lasts
     * at least as long as the token is kept.
     */
    private static final WeakHashMap<Context, ServiceBinder> mConnectionMap = new WeakHashMap<>();

    /** What an activity holds while it is bound; hand it back to unbindFromService. */
    public static final class ServiceToken {
        public ContextWrapper mWrappedContext;

        public ServiceToken(ContextWrapper context) {
            mWrappedContext = context;
        }
    }

    /**
     * Wraps the caller's optional callback so that the shared mService is set before the caller
     * hears of a connection and cleared only after it hears of the loss.
     */
    private static final class ServiceBinder implements ServiceConnection {
        private final ServiceConnection mCallback;

        ServiceBinder(ServiceConnection callback) {
            mCallback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Set first so the callback can already use PlayManager's calls inside its own
            // onServiceConnected.
            mService = IMusicService.Stub.asInterface(service);
            if (mCallback != null) {
                mCallback.onServiceConnected(className, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (mCallback != null) {
                mCallback.onServiceDisconnected(className);
            }
            // Cleared after forwarding, so the callback can still read mService while it handles
            // the loss. This clears it for every screen, because they all share one field.
            mService = null;
        }
    }

    public static ServiceToken bindToService(Context context, ServiceConnection callback) {
        // A child activity embedded in a parent binds through the top-level parent; a plain
        // activity or a non-activity context binds through itself.
        Activity realActivity = context instanceof Activity ? ((Activity) context).getParent() : null;
        if (realActivity == null && context instanceof Activity) {
            realActivity = (Activity) context;
        }
        ContextWrapper contextWrapper = new ContextWrapper(realActivity != null ? realActivity : context);
        // Started before binding because bindService below passes flags 0, without
        // BIND_AUTO_CREATE, so the bind alone would not create the service. A started service also
        // keeps running after every screen unbinds.
        contextWrapper.startService(new Intent(contextWrapper, MusicPlayerService.class));
        ServiceBinder binder = new ServiceBinder(callback);
        // Only a successful bind is recorded and given a token. On failure null is returned,
        // nothing needs releasing, and unbindFromService accepts that null.
        if (contextWrapper.bindService(new Intent().setClass(contextWrapper, MusicPlayerService.class), binder, 0)) {
            mConnectionMap.put(contextWrapper, binder);
            return new ServiceToken(contextWrapper);
        }
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        if (token == null) {
            return;
        }
        ContextWrapper context = token.mWrappedContext;
        // A token released twice finds no entry the second time and returns, so unbindService is
        // never called twice for one binder.
        ServiceBinder binder = mConnectionMap.remove(context);
        if (binder == null) {
            return;
        }
        context.unbindService(binder);
        // Screens that are still bound keep mService. Only the last release clears it, because
        // onServiceDisconnected does not run for a normal unbind.
        if (mConnectionMap.isEmpty()) {
            mService = null;
        }
    }

    /** Plays this music now (it becomes the whole queue). */
    public static void playOnline(Music music) {
        // Same pattern in every call below: with no service bound, the request is dropped, and a
        // RemoteException from the service is printed and swallowed.
        try {
            if (mService != null) {
                mService.playMusic(music);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Plays position of the current queue. */
    public static void play(int position) {
        try {
            if (mService != null) {
                mService.play(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Makes list the queue (playlistId names it) and plays position of it. */
    public static void play(int position, List<Music> list, String playlistId) {
        try {
            if (mService != null) {
                mService.playPlaylist(list, position, playlistId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void playPause() {
        try {
            if (mService != null) {
                mService.playPause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void prev() {
        try {
            if (mService != null) {
                mService.prev();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void next() {
        try {
            if (mService != null) {
                mService.next();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void seekTo(int ms) {
        try {
            if (mService != null) {
                mService.seekTo(ms);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setSpeed(float speed) {
        try {
            if (mService != null) {
                mService.setSpeed(speed);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Sleep timer: pauses after seconds (0 cancels it). */
    public static void setCountDownTime(long seconds) {
        try {
            if (mService != null) {
                mService.setCountDownTime(seconds);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Seconds left on the sleep timer, 0 when none runs. */
    public static int getCountDownTime() {
        try {
            if (mService != null) {
                // Returns 0 both when nothing is bound and when the call fails, so the caller sees
                // the same value as "no timer".
                return mService.getCountDonwTime();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isPlaying() {
        try {
            if (mService != null) {
                return mService.isPlaying();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isPause() {
        try {
            if (mService != null) {
                return mService.isPause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Music getPlayingMusic() {
        try {
            if (mService != null) {
                return mService.getPlayingMusic();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Returns null both when nothing is bound and when the call fails, as if nothing were
        // playing.
        return null;
    }

    /** contentid + id of the playing music ("" when none), the key the lists compare with. */
    public static String getPlayingId() {
        Music music = getPlayingMusic();
        // For example, contentid "12" and id "345" give "12345"; when no music is playing, or the
        // service is unbound, the result is "".
        return music == null ? "" : music.contentid + "" + music.id;
    }

    public static List<Music> getPlayList() {
        try {
            if (mService != null) {
                return mService.getPlayList();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Returns null, not an empty list, when unbound or when the call fails, so callers must
        // check for null.
        return null;
    }

    public static int getDuration() {
        try {
            if (mService != null) {
                return mService.getDuration();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getCurrentPosition() {
        try {
            if (mService != null) {
                return mService.getCurrentPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void stop() {
        try {
            if (mService != null) {
                mService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
