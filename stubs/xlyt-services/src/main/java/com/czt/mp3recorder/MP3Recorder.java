// Stand-in for com.czt MP3Recorder: the LAME encoder it uses is native and cannot load here, so this one records the
// microphone through android.media.MediaRecorder (AAC audio) into the given file; getRealVolume is the loudest
// sample level since the last call.
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File file;
    private MediaRecorder recorder;
    private volatile boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public synchronized void start() throws IOException {
        if (recording) {
            return;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (RuntimeException e) {
            r.release();
            throw new IOException("cannot record to " + file, e);
        }
        recorder = r;
        recording = true;
    }

    public synchronized int getRealVolume() {
        // Gives the peak amplitude since the last call, from 0 to 32767, while the com.czt
        // recorder reports the RMS of its last PCM buffer.
        return recording ? recorder.getMaxAmplitude() : 0;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Ends the recording; one too short to hold any audio leaves no file. */
    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            file.delete();
        } finally {
            recorder.release();
            recorder = null;
        }
    }
}
