/*
 * Defines a Binder remote-call contract for a music player. The interface lists the player
 * operations. Stub receives incoming transactions and dispatches them to a concrete
 * implementation. Proxy turns each call into a Parcel transaction on a remote IBinder, and Default
 * supplies do-nothing answers. A caller obtains an IMusicService through Stub.asInterface, which
 * returns the object itself in the same process and a Proxy otherwise. Proxy and Stub must agree
 * on the descriptor, on each transaction code and on the exact order and encoding of every field.
 * Proxy falls back to the single implementation registered through Stub.setDefaultImpl when the
 * remote side does not handle a code.
 */
package com.calratra.radiopeanut;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.calratra.radiopeanut.mvp.modle.info.Music;

import java.util.List;

/**
 * Every method declares RemoteException because a call made through Proxy can fail in transport or
 * carry back an exception recorded by the remote side. An implementation extending Stub receives
 * the same calls directly.
 */
public interface IMusicService extends IInterface {
    void nextPlay(Music music) throws RemoteException;

    void playMusic(Music music) throws RemoteException;

    void playPlaylist(List<Music> list, int index, String playlistId) throws RemoteException;

    void play(int index) throws RemoteException;

    void playPause() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void prev() throws RemoteException;

    void next() throws RemoteException;

    void setLoopMode(int mode) throws RemoteException;

    void seekTo(int msec) throws RemoteException;

    int position() throws RemoteException;

    int getDuration() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isPause() throws RemoteException;

    String getSongName() throws RemoteException;

    String getSongArtist() throws RemoteException;

    Music getPlayingMusic() throws RemoteException;

    List<Music> getPlayList() throws RemoteException;

    void removeFromQueue(int index) throws RemoteException;

    void clearQueue() throws RemoteException;

    void showDesktopLyric(boolean show) throws RemoteException;

    int AudioSessionId() throws RemoteException;

    void setSpeed(float speed) throws RemoteException;

    void setCountDownTime(long time) throws RemoteException;

    int getCountDonwTime() throws RemoteException;

    /**
     * Subclass this with the real player logic and hand the instance out as an IBinder. onTransact
     * decodes each request and calls the abstract methods on this same object.
     */
    abstract class Stub extends Binder implements IMusicService {
        /**
         * The transaction codes number the methods 1 through 27 in declaration order. Proxy sends
         * and Stub switches on the same constants, so changing one value breaks calls between
         * peers that disagree about it.
         */
        static final int TRANSACTION_AudioSessionId = 24;
        static final int TRANSACTION_clearQueue = 22;
        static final int TRANSACTION_getCountDonwTime = 27;
        static final int TRANSACTION_getCurrentPosition = 14;
        static final int TRANSACTION_getDuration = 13;
        static final int TRANSACTION_getPlayList = 20;
        static final int TRANSACTION_getPlayingMusic = 19;
        static final int TRANSACTION_getSongArtist = 18;
        static final int TRANSACTION_getSongName = 17;
        static final int TRANSACTION_isPause = 16;
        static final int TRANSACTION_isPlaying = 15;
        static final int TRANSACTION_next = 9;
        static final int TRANSACTION_nextPlay = 1;
        static final int TRANSACTION_pause = 6;
        static final int TRANSACTION_play = 4;
        static final int TRANSACTION_playMusic = 2;
        static final int TRANSACTION_playPause = 5;
        static final int TRANSACTION_playPlaylist = 3;
        static final int TRANSACTION_position = 12;
        static final int TRANSACTION_prev = 8;
        static final int TRANSACTION_removeFromQueue = 21;
        static final int TRANSACTION_seekTo = 11;
        static final int TRANSACTION_setCountDownTime = 26;
        static final int TRANSACTION_setLoopMode = 10;
        static final int TRANSACTION_setSpeed = 25;
        static final int TRANSACTION_showDesktopLyric = 23;
        static final int TRANSACTION_stop = 7;
        /**
         * Written as the interface token at the start of every request and checked by
         * enforceInterface before any argument is read. It is also the key under which the
         * constructor registers this object for local lookup.
         */
        private static final String DESCRIPTOR = "com.calratra.radiopeanut.IMusicService";

        public Stub() {
            // Registering here lets queryLocalInterface in asInterface find this object, so a
            // caller in the same process gets it back directly and no parceling happens.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local Stub when the binder lives in this process
         * and implements IMusicService. Otherwise it returns a Proxy wrapping the binder; a new
         * Proxy is created on each such call.
         */
        public static IMusicService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also sends the caller to a Proxy when something is registered
            // under the descriptor but is not an IMusicService.
            if (localInterface == null || !(localInterface instanceof IMusicService)) {
                return new Proxy(binder);
            }
            return (IMusicService) localInterface;
        }

        /**
         * Accepts only one registration: any second call throws, even with null. A first call with
         * null returns false and leaves nothing registered.
         */
        public static boolean setDefaultImpl(IMusicService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                // Stored in the Proxy field, so every Proxy instance sees the same fallback,
                // including instances created before this call.
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        /**
         * Returns null until setDefaultImpl has succeeded. Each Proxy method checks this before
         * falling back.
         */
        public static IMusicService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each request must have been written by the matching Proxy method: the interface token
         * first, then the arguments in the same order and encoding. Results go into reply after a
         * no-exception header, which the Proxy consumes with readException before reading the
         * value. Returning true tells the caller the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Music music;
            // INTERFACE_TRANSACTION: reply with the descriptor
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Used by the showDesktopLyric case only; it stays false unless that case reads a
            // nonzero int.
            boolean show = false;
            switch (code) {
                case TRANSACTION_nextPlay /*1*/:
                    // enforceInterface checks the token the Proxy wrote, and a mismatch throws
                    // instead of reading the arguments as if they belonged to this interface.
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int marks whether a Music follows. The Proxy writes 0 for a null
                    // argument and 1 followed by the Music fields otherwise, so a null travels as
                    // null rather than failing.
                    if (data.readInt() != 0) {
                        music = Music.CREATOR.createFromParcel(data);
                    } else {
                        music = null;
                    }
                    // When the marker was 0 the implementation receives null, so nextPlay and
                    // playMusic implementations must accept a null Music.
                    nextPlay(music);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_playMusic /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        music = Music.CREATOR.createFromParcel(data);
                    } else {
                        music = null;
                    }
                    playMusic(music);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_playPlaylist /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the list, then the index, then
                    // the playlist id are read in the same order Proxy.playPlaylist wrote them.
                    // Splitting this into separate statements must keep that order.
                    playPlaylist(data.createTypedArrayList(Music.CREATOR), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_play /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    play(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_playPause /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    playPause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pause /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop /*7*/:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_prev /*8*/:
                    data.enforceInterface(DESCRIPTOR);
                    prev();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_next /*9*/:
                    data.enforceInterface(DESCRIPTOR);
                    next();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setLoopMode /*10*/:
                    data.enforceInterface(DESCRIPTOR);
                    setLoopMode(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_seekTo /*11*/:
                    data.enforceInterface(DESCRIPTOR);
                    seekTo(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_position /*12*/:
                    data.enforceInterface(DESCRIPTOR);
                    // The value is computed before writeNoException, so an exception from
                    // position() leaves the header unwritten. The result follows the header to
                    // match the Proxy's readException then readInt.
                    int position = position();
                    reply.writeNoException();
                    reply.writeInt(position);
                    return true;
                case TRANSACTION_getDuration /*13*/:
                    data.enforceInterface(DESCRIPTOR);
                    int duration = getDuration();
                    reply.writeNoException();
                    reply.writeInt(duration);
                    return true;
                case TRANSACTION_getCurrentPosition /*14*/:
                    data.enforceInterface(DESCRIPTOR);
                    int currentPosition = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeInt(currentPosition);
                    return true;
                case TRANSACTION_isPlaying /*15*/:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isPlaying = isPlaying();
                    reply.writeNoException();
                    // Booleans travel as an int, written here as 1 or 0; the Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(isPlaying ? 1 : 0);
                    return true;
                case TRANSACTION_isPause /*16*/:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isPause = isPause();
                    reply.writeNoException();
                    reply.writeInt(isPause ? 1 : 0);
                    return true;
                case TRANSACTION_getSongName /*17*/:
                    data.enforceInterface(DESCRIPTOR);
                    String songName = getSongName();
                    reply.writeNoException();
                    reply.writeString(songName);
                    return true;
                case TRANSACTION_getSongArtist /*18*/:
                    data.enforceInterface(DESCRIPTOR);
                    String songArtist = getSongArtist();
                    reply.writeNoException();
                    reply.writeString(songArtist);
                    return true;
                case TRANSACTION_getPlayingMusic /*19*/:
                    data.enforceInterface(DESCRIPTOR);
                    Music playingMusic = getPlayingMusic();
                    reply.writeNoException();
                    // Mirrors the argument encoding: 1 then the Music fields when there is a
                    // track, or a lone 0 so the Proxy returns null.
                    if (playingMusic != null) {
                        reply.writeInt(1);
                        playingMusic.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getPlayList /*20*/:
                    data.enforceInterface(DESCRIPTOR);
                    List<Music> playList = getPlayList();
                    reply.writeNoException();
                    // writeTypedList records the list size, or -1 for a null list, so the Proxy's
                    // createTypedArrayList rebuilds either a list of the same length or null.
                    reply.writeTypedList(playList);
                    return true;
                case TRANSACTION_removeFromQueue /*21*/:
                    data.enforceInterface(DESCRIPTOR);
                    removeFromQueue(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_clearQueue /*22*/:
                    data.enforceInterface(DESCRIPTOR);
                    clearQueue();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_showDesktopLyric /*23*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int means true, matching the 1 or 0 the Proxy writes.
                    if (data.readInt() != 0) {
                        show = true;
                    }
                    showDesktopLyric(show);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_AudioSessionId /*24*/:
                    data.enforceInterface(DESCRIPTOR);
                    int AudioSessionId = AudioSessionId();
                    reply.writeNoException();
                    reply.writeInt(AudioSessionId);
                    return true;
                case TRANSACTION_setSpeed /*25*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Each read must use the same width as the Proxy's write: readFloat here and
                    // readLong for setCountDownTime. A mismatch would shift every field read after
                    // it.
                    setSpeed(data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setCountDownTime /*26*/:
                    data.enforceInterface(DESCRIPTOR);
                    setCountDownTime(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCountDonwTime /*27*/:
                    data.enforceInterface(DESCRIPTOR);
                    int countDonwTime = getCountDonwTime();
                    reply.writeNoException();
                    reply.writeInt(countDonwTime);
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which returns false for codes it does
                    // not handle. A Proxy seeing false then calls the registered default
                    // implementation, if one exists.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMusicService {
            /**
             * Shared by all Proxy instances and set only through Stub.setDefaultImpl.
             */
            public static IMusicService sDefaultImpl;
            /**
             * The binder of the remote Stub; asBinder returns it so callers can compare against
             * the remote object.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Gives the same descriptor the Stub registers and checks.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void nextPlay(Music music) throws RemoteException {
                // Parcel.obtain takes Parcels from a shared pool. The finally block returns both,
                // so neither may be kept or read after the method returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (music != null) {
                        data.writeInt(1);
                        music.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only when a default implementation is registered, is the call
                    // passed to it. Otherwise readException rethrows any exception the remote side
                    // recorded in the reply.
                    if (this.mRemote.transact(TRANSACTION_nextPlay, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    // The fallback receives the caller's own Music object, not a copy read back
                    // from data.
                    Stub.getDefaultImpl().nextPlay(music);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void playMusic(Music music) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (music != null) {
                        data.writeInt(1);
                        music.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_playMusic, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().playMusic(music);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void playPlaylist(List<Music> list, int index, String playlistId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The order of these three writes is the contract with the playPlaylist case
                    // in onTransact, which reads the list, int and string in that sequence.
                    data.writeTypedList(list);
                    data.writeInt(index);
                    data.writeString(playlistId);
                    if (this.mRemote.transact(Stub.TRANSACTION_playPlaylist, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().playPlaylist(list, index, playlistId);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void play(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(index);
                    // The index is sent unchanged and no range check happens on this side, so any
                    // bounds handling belongs to the implementation.
                    if (this.mRemote.transact(Stub.TRANSACTION_play, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().play(index);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void playPause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_playPause, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Methods without arguments write only the token, and their reply carries
                        // nothing beyond the exception header.
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().playPause();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_pause, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().pause();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_stop, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().stop();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void prev() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_prev, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().prev();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void next() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_next, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().next();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setLoopMode(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(mode);
                    if (this.mRemote.transact(Stub.TRANSACTION_setLoopMode, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setLoopMode(mode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void seekTo(int msec) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(msec);
                    if (this.mRemote.transact(Stub.TRANSACTION_seekTo, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().seekTo(msec);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int position() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The return expression reads the int before finally recycles reply, so the
                    // value is taken while the Parcel is still valid. Example: if the remote
                    // position() returns 42, the reply holds the no-exception header then 42, and
                    // readException followed by readInt yields 42.
                    if (this.mRemote.transact(Stub.TRANSACTION_position, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    // On the fallback path the default implementation's result is returned
                    // directly and reply is never read.
                    return Stub.getDefaultImpl().position();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getDuration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getDuration, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().getDuration();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getCurrentPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getCurrentPosition, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().getCurrentPosition();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isPlaying() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The condition is the negation of the form used elsewhere, with the same
                    // effect. The default implementation is used only when transact returns false
                    // and one is registered; otherwise the reply is read.
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPlaying, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPlaying();
                    }
                    reply.readException();
                    // Decodes the int written by the Stub: 1 gives true, while 0 keeps the initial
                    // false.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isPause() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPause, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPause();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getSongName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // readString returns what the Stub wrote with writeString, including null when
                    // the implementation returned null.
                    if (this.mRemote.transact(Stub.TRANSACTION_getSongName, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getSongName();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getSongArtist() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getSongArtist, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getSongArtist();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Music getPlayingMusic() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getPlayingMusic, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // A marker of 0 means the remote had no playing track, so null is returned
                        // without reading further.
                        if (reply.readInt() != 0) {
                            return Music.CREATOR.createFromParcel(reply);
                        }
                        return null;
                    }
                    return Stub.getDefaultImpl().getPlayingMusic();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public List<Music> getPlayList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getPlayList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Returns a list newly built in this process from the reply, or null if
                        // the remote sent a null list. Changes to it do not reach the remote
                        // queue.
                        return reply.createTypedArrayList(Music.CREATOR);
                    }
                    return Stub.getDefaultImpl().getPlayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void removeFromQueue(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(index);
                    // The index is sent as given, so its meaning and bounds are decided by the
                    // implementation behind the Stub.
                    if (this.mRemote.transact(Stub.TRANSACTION_removeFromQueue, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().removeFromQueue(index);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void clearQueue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_clearQueue, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearQueue();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void showDesktopLyric(boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Encodes the flag as 1 or 0 for the Stub's nonzero test.
                    data.writeInt(flag ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_showDesktopLyric, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().showDesktopLyric(flag);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int AudioSessionId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_AudioSessionId, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().AudioSessionId();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setSpeed(float speed) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // writeFloat matches readFloat in the Stub's setSpeed case.
                    data.writeFloat(speed);
                    if (this.mRemote.transact(Stub.TRANSACTION_setSpeed, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setSpeed(speed);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setCountDownTime(long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The time goes out as a long and is read with readLong. The value from
                    // getCountDonwTime comes back as an int read with readInt.
                    data.writeLong(time);
                    if (this.mRemote.transact(Stub.TRANSACTION_setCountDownTime, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setCountDownTime(time);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getCountDonwTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getCountDonwTime, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().getCountDonwTime();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation: void methods do nothing, numeric getters return 0, boolean getters
     * false and object getters null. It can be passed to Stub.setDefaultImpl so Proxy calls the
     * remote does not handle still return these fixed values.
     */
    class Default implements IMusicService {
        //播放下一首
        public void nextPlay(Music music) throws RemoteException {
        }

        public void playMusic(Music music) throws RemoteException {
        }

        //播放列表
        public void playPlaylist(List<Music> list, int index, String playlistId) throws RemoteException {
        }

        //播放列表里的歌曲
        public void play(int index) throws RemoteException {
        }

        //播放或暂停
        public void playPause() throws RemoteException {
        }

        //暂停
        public void pause() throws RemoteException {
        }

        //停止
        public void stop() throws RemoteException {
        }

        //上一首
        public void prev() throws RemoteException {
        }

        //下一首
        public void next() throws RemoteException {
        }

        //循环模式
        public void setLoopMode(int mode) throws RemoteException {
        }

        //定位到指定播放位置
        public void seekTo(int msec) throws RemoteException {
        }

        public int position() throws RemoteException {
            return 0;
        }

        //歌曲时长
        public int getDuration() throws RemoteException {
            return 0;
        }

        //当前播放进度
        public int getCurrentPosition() throws RemoteException {
            return 0;
        }

        //是否正在播放
        public boolean isPlaying() throws RemoteException {
            return false;
        }

        //是否暂停
        public boolean isPause() throws RemoteException {
            return false;
        }

        //歌曲名称
        public String getSongName() throws RemoteException {
            return null;
        }

        //作者
        public String getSongArtist() throws RemoteException {
            return null;
        }

        //获取正在播放的歌曲
        public Music getPlayingMusic() throws RemoteException {
            return null;
        }

        //播放队列
        public List<Music> getPlayList() throws RemoteException {
            // Callers receiving this implementation get null here, not an empty list, so they must
            // check before iterating.
            return null;
        }

        public void removeFromQueue(int index) throws RemoteException {
        }

        public void clearQueue() throws RemoteException {
        }

        //显示桌面歌词
        public void showDesktopLyric(boolean show) throws RemoteException {
        }

        public int AudioSessionId() throws RemoteException {
            return 0;
        }

        public void setSpeed(float speed) throws RemoteException {
        }

        public void setCountDownTime(long time) throws RemoteException {
        }

        public int getCountDonwTime() throws RemoteException {
            return 0;
        }

        /**
         * Returns null because this object is not backed by any binder, so it cannot stand in
         * where an IBinder is needed for a remote call.
         */
        public IBinder asBinder() {
            return null;
        }
    }
}
