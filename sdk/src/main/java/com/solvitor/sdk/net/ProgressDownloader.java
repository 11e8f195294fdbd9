/*
 * Wraps an OkHttp client whose network interceptor swaps each response body for a
 * ProgressResponseBody, so copying the body into the file drives the listener. download starts an
 * asynchronous ranged GET, and pause cancels the call it started last. Bytes already written stay
 * in the file after a pause or a failure.
 */
package com.solvitor.sdk.net;

import com.solvitor.sdk.util.YLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL into a file, resuming at a byte offset; progress goes to the listener on
 * OkHttp's thread.
 */
public class ProgressDownloader {

    private final String url;
    private final File destination;
    private final OkHttpClient client;
    /**
     * The latest call started by download; pause cancels only this one.
     */
    private Call call;

    public ProgressDownloader(String url, File destination, final ProgressResponseBody.ProgressResponseListener listener) {
        this.url = url;
        this.destination = destination;
        // Each downloader builds its own client, so the interceptor and listener apply only to
        // this download.
        this.client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Every network response gets the counting body, error responses included.
                return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
            }
        }).build();
    }

    /**
     * Asks for the bytes from startPoint on and writes them at that offset of the file.
     */
    public void download(final long startPoint) {
        // Asks for an open-ended range: startPoint 1000 requests byte 1000 through to the end.
        Request request = new Request.Builder().url(url).header("RANGE", "bytes=" + startPoint + "-").build();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YLog.e("download " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    YLog.e("download " + url + " failed: HTTP " + response.code());
                    response.close();
                    return;
                }
                File dir = destination.getParentFile();
                // Creates missing parent folders before the file is opened for writing.
                if (dir != null && !dir.exists()) dir.mkdirs();
                try (InputStream in = response.body().byteStream();
                     RandomAccessFile out = new RandomAccessFile(destination, "rw")) {
                    // a server that ignores Range sends the whole file (200), written from the start
                    out.seek(response.code() == 206 ? startPoint : 0);
                    byte[] buffer = new byte[8192];
                    int len;
                    // Each read pulls through ProgressResponseBody, so the listener fires as bytes
                    // are copied. Counts start at 0 for this response, not at startPoint: resuming
                    // at byte 1000 of a 5000-byte file reports 0 to 4000 of 4000.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    // A call cancelled by pause also ends here, as a read failure.
                    YLog.e("download " + url + " stopped: " + e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void pause() {
        if (call != null) call.cancel();
    }
}
