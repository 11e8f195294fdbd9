// Stand-in for iFlytek MSC SpeechRecognizer: iFlytek's recognition cloud cannot be reached here, so the engine reports
// at start-up that it is unavailable and every session ends in onError with no result (both on the main thread).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** The code the engine reports: the speech service cannot be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 20001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean listening;

    private SpeechRecognizer(final InitListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ERROR_SERVICE_UNAVAILABLE);
                }
            });
        }
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(final RecognizerListener listener) {
        listening = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listening) {
                    listening = false;
                    listener.onError(new SpeechError(ERROR_SERVICE_UNAVAILABLE, "speech service not available"));
                }
            }
        });
        return 0;
    }

    public boolean isListening() {
        return listening;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return listening ? 0 : ERROR_SERVICE_UNAVAILABLE;
    }

    /**
     * Does nothing in this stub, so the session stays listening and still ends in onError;
     * iFlytek's stopListening ends the audio input so that the engine can deliver its final
     * result.
     */
    public void stopListening() {
    }

    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        return true;
    }
}
