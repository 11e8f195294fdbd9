/*
 * Checks whether the microphone can actually record by briefly starting an AudioRecord with the
 * static settings below and checking its state.
 */
package com.dravovel.xlyt.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;

public class AudioUtil {

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRateInHz = 44100;

    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;


    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    public static int bufferSizeInBytes = 0;


    public static boolean isHasPermission(Context context) {
        bufferSizeInBytes = 0;
        // Sized for 44100 Hz stereo 16-bit; if the device rejects these settings, getMinBufferSize
        // returns a negative error code, the AudioRecord constructor then throws, and the catch
        // yields false.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes);

            audioRecord.startRecording();
            // A recorder that starts without reaching RECORDSTATE_RECORDING counts as missing
            // permission; both branches stop and release it so the microphone is freed.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                YToast.shortToast(context, "请开启录音权限后重试");
                audioRecord.stop();
                audioRecord.release();
                return false;
            } else {
                audioRecord.stop();
                audioRecord.release();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This failure path shows no toast; it releases whatever was created and reports
            // false.
            if (audioRecord != null) {
                audioRecord.release();
            }
            YLog.e("audioError" + e.getMessage());
            return false;
        }

    }
}
