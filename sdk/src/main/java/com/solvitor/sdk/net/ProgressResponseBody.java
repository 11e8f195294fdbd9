/*
 * Wraps another response body, counts bytes as the caller reads them, and passes the running total
 * to the listener on every read.
 */
package com.solvitor.sdk.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Response body that reports the bytes read so far as the caller consumes it.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressResponseListener {
        /**
         * bytesRead and contentLength count this response only (-1 length when unknown); done is
         * true once, at the end of the body.
         */
        void onResponseProgress(long bytesRead, long contentLength, boolean done);
    }

    private final ResponseBody body;
    private final ProgressResponseListener listener;
    /**
     * Made on the first source call and returned on every call after. All reads share one counting
     * wrapper, so the total is never reset.
     */
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressResponseListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                // Running count of bytes read from this body.
                long total = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A -1 read marks the end of the body: it adds nothing and is reported as
                    // done.
                    total += read != -1 ? read : 0;
                    // Runs on the reading thread for every read, including the final one. With a
                    // null listener the body only counts.
                    if (listener != null) listener.onResponseProgress(total, body.contentLength(), read == -1);
                    return read;
                }
            });
        }
        return source;
    }
}
