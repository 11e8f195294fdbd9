/*
 * Holds the download URL and turns it into an OkHttp GET request, adding a Range header to resume;
 * DownloadTask builds a fresh request on every run.
 */
package com.calratra.radiopeanut.util.download;

import okhttp3.Request;

/**
 * A GET request for a file download; the result type T is what the download hands back (a File).
 */
public class GetRequest<T> {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The HTTP request, asking for the bytes from the given offset on when a part is already on disk.
     */
    public Request build(long from) {
        Request.Builder builder = new Request.Builder().url(url).get();
        // From 0 no header is sent and the whole file is asked for; from 4000 the header is
        // bytes=4000-, meaning every byte from there on.
        if (from > 0) {
            builder.header("Range", "bytes=" + from + "-");
        }
        return builder.build();
    }
}
