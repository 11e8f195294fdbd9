/*
 * Runs playback on the main thread. ServiceStub posts binder calls there, engine messages arrive
 * there through mPlayerHandler, and a 500 ms loop there feeds progress listeners and ends the
 * sleep timer. The queue, the current index and mPlayingMusic are the shared state, and
 * playCurrent is the one path that loads a track: every move (play, next, prev, queue removal,
 * track end) sets mPlayingPos first and then calls it. mPausedByUser tells a user's pause from a
 * track's end, and albumStep fetches a neighbouring album track when the queue runs out.
 */
package com.calratra.radiopeanut.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.calratra.radiopeanut.IMusicService;
import com.calratra.radiopeanut.app.ServiceApi;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.player.playback.PlayProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;

/**
 * The app's audio player (on-demand audio, live radio, replays): keeps the play queue, plays it
 * through MusicPlayerEngine (ExoPlayer), runs the sleep timer, tells the screens what plays
 * (MetaChangedEvent) and whether it plays (StatusChangedEvent), and reports the position to the
 * PlayProgressListeners. The screens reach it through PlayManager (IMusicService binder).
 */
public class MusicPlayerService extends Service {

    /** Loop modes of setLoopMode. */
    public static final int PLAY_MODE_LOOP = 0;
    /**
     * REPEAT replays the track when it ends, and RANDOM jumps to a random index, possibly the same
     * one. LOOP moves on in order and stops after the last track ends.
     */
    public static final int PLAY_MODE_REPEAT = 1;
    public static final int PLAY_MODE_RANDOM = 2;

    /**
     * Period in ms of the progress and sleep-timer loop.
     */
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * Static and copy-on-write: listeners can register before the service exists, and the loop can
     * iterate while others are added or removed.
     */
    private static final List<PlayProgressListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Not reference counted, so one release frees it however often it was acquired.
     */
    public PowerManager.WakeLock mWakeLock;

    private MusicPlayerEngine mPlayer;
    private final List<Music> mPlayQueue = new ArrayList<>();
    /**
     * -1 when nothing is loaded; playCurrent does nothing while the index lies outside the queue.
     */
    private int mPlayingPos = -1;
    private Music mPlayingMusic;
    private String mPlaylistId;
    private int mLoopMode = PLAY_MODE_LOOP;
    private boolean isMusicPlaying;
    /**
     * Set by a user pause and cleared by a new track or a resume. It keeps a paused track from
     * moving on at its end and keeps the prepared message from marking it playing.
     */
    private boolean mPausedByUser;
    /**
     * Wall-clock end of the sleep timer in ms, or 0 when the timer is off.
     */
    private long mCountDownEnd;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once per service, so every bind returns the same binder.
     */
    private final IBinder mBinder = new ServiceStub(this);

    public static void addProgressListener(PlayProgressListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeProgressListener(PlayProgressListener listener) {
        listeners.remove(listener);
    }

    /** Engine messages: 2 the music ended, 3/4 ended without a next, 5 error, 7 buffering, 8 prepared. */
    private final Handler mPlayerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // the screens' notice that a track completed; a track the user paused goes on no further
                    EventBusManager.getInstance().post("11", "11");
                    if (mPausedByUser) {
                        setPlaying(false);
                    } else if (mLoopMode == PLAY_MODE_REPEAT) {
                        playCurrent();
                    } else if (mPlayingPos < mPlayQueue.size() - 1 || mLoopMode == PLAY_MODE_RANDOM) {
                        next();
                    } else {
                        setPlaying(false);
                    }
                    break;
                // Both end codes only mark playback stopped, and the queue and index stay as they
                // are.
                case 3:
                case 4:
                    setPlaying(false);
                    break;
                case 5:
                    // An error reports neither prepared nor playing.
                    isMusicPlaying = false;
                    EventBusManager.getInstance().post(new StatusChangedEvent(false, false));
                    break;
                case 8:
                    // A track the user paused before it was ready stays paused once it is
                    // prepared.
                    isMusicPlaying = !mPausedByUser;
                    EventBusManager.getInstance().post(new StatusChangedEvent(true, isMusicPlaying));
                    break;
                default:
                    break;
            }
        }
    };

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // Progress goes out only while playing.
            if (mPlayer != null && isMusicPlaying) {
                long position = mPlayer.position();
                long duration = mPlayer.duration();
                for (PlayProgressListener listener : listeners) {
                    listener.onProgressUpdate(position, duration);
                }
            }
            // The timer is checked on every tick, even while paused. It is cleared before pause,
            // so it fires only once.
            if (mCountDownEnd > 0 && System.currentTimeMillis() >= mCountDownEnd) {
                mCountDownEnd = 0;
                pause();
            }
            // Reposts itself, so the loop runs until onDestroy removes the main handler's
            // callbacks.
            mMainHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.setReferenceCounted(false);
        mPlayer = new MusicPlayerEngine(this);
        mPlayer.setHandler(mPlayerHandler);
        // Starts the loop once per service creation.
        mMainHandler.post(mProgressTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a kill, the system does not recreate the service on its own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Stops the loop and drops pending engine messages and posted binder work before the
        // engine is released, so neither handler runs against the released player.
        mMainHandler.removeCallbacksAndMessages(null);
        mPlayerHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onDestroy();
    }

    private void setPlaying(boolean playing) {
        isMusicPlaying = playing;
        // The prepared flag comes from the engine and the playing flag from the argument, so
        // screens get both together.
        EventBusManager.getInstance().post(new StatusChangedEvent(mPlayer != null && mPlayer.isPrepared(), playing));
    }

    private void playCurrent() {
        if (mPlayingPos < 0 || mPlayingPos >= mPlayQueue.size()) {
            return;
        }
        // Clears the pause flag and the playing state before loading, so a new track plays even
        // after a user pause.
        mPlayingMusic = mPlayQueue.get(mPlayingPos);
        mPausedByUser = false;
        isMusicPlaying = false;
        // Screens learn of the new track before its source loads.
        EventBusManager.getInstance().post(new MetaChangedEvent(mPlayingMusic));
        mPlayer.setDataSource(mPlayingMusic.type, mPlayingMusic.url, mPlayingMusic.url_other);
        // Playing here means only that the engine accepted the source; the prepared message (8)
        // confirms it later.
        isMusicPlaying = mPlayer.isInitialized();
        EventBusManager.getInstance().post(new StatusChangedEvent(false, isMusicPlaying));
    }

    public void playMusic(Music music) {
        // Replaces the whole queue with one track and forgets the playlist id.
        mPlayQueue.clear();
        mPlayQueue.add(music);
        mPlaylistId = null;
        mPlayingPos = 0;
        playCurrent();
    }

    public void nextPlay(Music music) {
        if (mPlayQueue.isEmpty()) {
            playMusic(music);
        } else {
            // Inserts right after the current track, so next plays it, without interrupting what
            // plays now.
            mPlayQueue.add(mPlayingPos + 1, music);
        }
    }

    public void playPlaylist(List<Music> list, int index, String playlistId) {
        mPlayQueue.clear();
        if (list != null) {
            mPlayQueue.addAll(list);
        }
        mPlaylistId = playlistId;
        // An index outside the list leaves the queue loaded but plays nothing, since playCurrent
        // checks the range.
        mPlayingPos = index;
        playCurrent();
    }

    public void play(int index) {
        if (index < 0 || index >= mPlayQueue.size()) {
            return;
        }
        mPlayingPos = index;
        playCurrent();
    }

    public void playPause() {
        // With nothing loaded, as after stop, the toggle does nothing.
        if (mPlayingMusic == null) {
            return;
        }
        if (isPlaying()) {
            pause();
        } else {
            // Resumes the loaded source without reloading it.
            mPausedByUser = false;
            mPlayer.start();
            setPlaying(true);
        }
    }

    public void pause() {
        // The flag is set first, so a track-end message arriving after the pause leaves playback
        // stopped.
        mPausedByUser = true;
        if (mPlayer != null) {
            mPlayer.pause();
        }
        setPlaying(false);
    }

    public void stop() {
        mPlayer.stop();
        mPlayingMusic = null;
        mPlayingPos = -1;
        mPlayQueue.clear();
        mPausedByUser = false;
        setPlaying(false);
        // A null meta event tells screens that nothing is loaded.
        EventBusManager.getInstance().post(new MetaChangedEvent(null));
    }

    public void next() {
        if (mPlayQueue.isEmpty()) {
            return;
        }
        if (mLoopMode == PLAY_MODE_RANDOM) {
            // Any index from 0 to size-1, the current one included: with 4 tracks, a draw of 0.99
            // gives 3.
            mPlayingPos = (int) (Math.random() * mPlayQueue.size());
        } else if (mPlayingPos < mPlayQueue.size() - 1) {
            mPlayingPos++;
        } else {
            // At the last track, asks the server for the album's following track instead of
            // wrapping to the start.
            albumStep(true);
            return;
        }
        playCurrent();
    }

    public void prev() {
        if (mPlayQueue.isEmpty()) {
            return;
        }
        if (mPlayingPos > 0) {
            mPlayingPos--;
            playCurrent();
        } else {
            // At the first track, asks the server for the album's previous track.
            albumStep(false);
        }
    }

    /**
     * Past an end of the queue an album's track (contentid its album) goes on to the album's next or previous
     * track (audio-album/nextAudio, prevAudio), shaped as the track was; with none there the screens get their
     * notice (tag "29"): "1000" after the last, "2000" before the first.
     */
    private void albumStep(boolean forward) {
        Music playing = mPlayingMusic;
        String end = forward ? "1000" : "2000";
        // Without a playing track or a positive contentid there is no album to ask, so the end
        // notice goes out at once.
        if (playing == null || playing.contentid < 1) {
            EventBusManager.getInstance().post(end, "29");
            return;
        }
        CommonParam param = new CommonParam();
        // The playing track's contentid is sent as cid and its id as id.
        param.put("cid", playing.contentid);
        param.put("id", playing.id);
        ServiceApi api = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRetrofitService(ServiceApi.class);
        (forward ? api.getNextMusic(param) : api.getPreMusic(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(next -> {
                    // Runs on the main thread; an empty answer, like a request error, counts as
                    // reaching the end.
                    if (next.audio == null) {
                        EventBusManager.getInstance().post(end, "29");
                        return;
                    }
                    // The fetched track takes the type, album name and creat_time of the one
                    // playing, so it plays and shows the same way.
                    next.audio.type = playing.type;
                    next.audio.albumName = playing.albumName;
                    next.audio.creat_time = playing.creat_time;
                    // The fetched track replaces the whole queue, so the next step past it asks
                    // the server again.
                    playMusic(next.audio);
                }, e -> EventBusManager.getInstance().post(end, "29"));
    }

    public boolean isPlaying() {
        return isMusicPlaying;
    }

    public boolean isPause() {
        // Paused means a track is loaded and the user paused it; a track that ended on its own is
        // not paused.
        return mPlayingMusic != null && mPausedByUser;
    }

    public Music getPlayingMusic() {
        return mPlayingMusic;
    }

    public List<Music> getPlayQueue() {
        // Returns the service's own list, so callers see later queue changes.
        return mPlayQueue;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    public void removeFromQueue(int index) {
        if (index < 0 || index >= mPlayQueue.size()) {
            return;
        }
        mPlayQueue.remove(index);
        // Removing an entry before the current one shifts the index down: removing 1 while at 3
        // moves to 2, and the same track stays current.
        if (index < mPlayingPos) {
            mPlayingPos--;
        } else if (index == mPlayingPos) {
            if (mPlayQueue.isEmpty()) {
                stop();
            } else {
                // Removing the current track plays the one that moved into its place, or the new
                // last track when the removed one was last.
                mPlayingPos = Math.min(mPlayingPos, mPlayQueue.size() - 1);
                playCurrent();
            }
        }
    }

    public void clearQueue() {
        stop();
    }

    public void seekTo(int ms) {
        mPlayer.seek(ms);
    }

    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    public void setCountDownTime(long seconds) {
        // Stores an absolute end time: 600 s set now ends 600000 ms later, and zero or less turns
        // the timer off.
        mCountDownEnd = seconds <= 0 ? 0 : System.currentTimeMillis() + seconds * 1000;
    }

    public int getCountDownTime() {
        if (mCountDownEnd <= 0) {
            return 0;
        }
        // Whole seconds left, rounded down and never negative; the pause itself happens on the
        // first loop tick at or past the end.
        return (int) Math.max(0, (mCountDownEnd - System.currentTimeMillis()) / 1000);
    }

    /** The binder the screens call through PlayManager. */
    private static class ServiceStub extends IMusicService.Stub {
        private final MusicPlayerService mService;

        ServiceStub(MusicPlayerService service) {
            mService = service;
        }

        /**
         * Binder calls may arrive on binder threads; this runs the work on the main thread, where
         * the service state lives, and runs it at once when already there.
         */
        private void onMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                mService.mMainHandler.post(r);
            }
        }

        @Override
        public void nextPlay(Music music) {
            onMain(() -> mService.nextPlay(music));
        }

        @Override
        public void playMusic(Music music) {
            onMain(() -> mService.playMusic(music));
        }

        @Override
        public void playPlaylist(List<Music> list, int index, String playlistId) {
            onMain(() -> mService.playPlaylist(list, index, playlistId));
        }

        @Override
        public void play(int index) {
            onMain(() -> mService.play(index));
        }

        @Override
        public void playPause() {
            onMain(mService::playPause);
        }

        @Override
        public void pause() {
            onMain(mService::pause);
        }

        @Override
        public void stop() {
            onMain(mService::stop);
        }

        @Override
        public void prev() {
            onMain(mService::prev);
        }

        @Override
        public void next() {
            onMain(mService::next);
        }

        @Override
        public void setLoopMode(int mode) {
            // Written from the calling thread without posting; it is read on the main thread at
            // the next track end or next call.
            mService.mLoopMode = mode;
        }

        @Override
        public void seekTo(int msec) {
            onMain(() -> mService.seekTo(msec));
        }

        @Override
        public int position() {
            // The queue index, not a time; getCurrentPosition gives the playback position.
            return mService.mPlayingPos;
        }

        @Override
        public int getDuration() {
            // The engine's long values are cast to int here and in getCurrentPosition.
            return (int) mService.mPlayer.duration();
        }

        @Override
        public int getCurrentPosition() {
            return (int) mService.mPlayer.position();
        }

        @Override
        public boolean isPlaying() {
            return mService.isPlaying();
        }

        @Override
        public boolean isPause() {
            return mService.isPause();
        }

        @Override
        public String getSongName() {
            Music music = mService.getPlayingMusic();
            return music == null ? null : music.title;
        }

        @Override
        public String getSongArtist() {
            Music music = mService.getPlayingMusic();
            // The artist slot carries the album name.
            return music == null ? null : music.albumName;
        }

        @Override
        public Music getPlayingMusic() {
            return mService.getPlayingMusic();
        }

        @Override
        public List<Music> getPlayList() {
            // Hands out the service's own queue list.
            return mService.getPlayQueue();
        }

        @Override
        public void removeFromQueue(int index) {
            onMain(() -> mService.removeFromQueue(index));
        }

        @Override
        public void clearQueue() {
            onMain(mService::clearQueue);
        }

        @Override
        public void showDesktopLyric(boolean show) {
        }

        @Override
        public int AudioSessionId() {
            return 0;
        }

        @Override
        public void setSpeed(float speed) {
            onMain(() -> mService.setSpeed(speed));
        }

        @Override
        public void setCountDownTime(long time) {
            // Set from the calling thread, like the loop mode; the loop reads it on its next tick.
            mService.setCountDownTime(time);
        }

        @Override
        public int getCountDonwTime() {
            return mService.getCountDownTime();
        }
    }
}
