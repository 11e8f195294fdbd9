/*
 * Streams an HTTP resource into a file named after the last path segment of the url, using one
 * OkHttpClient shared by the singleton. download queues the call asynchronously. A url OkHttp
 * can't parse is reported at once on the caller's thread; every other listener call arrives on
 * OkHttp's background thread, so UI work needs a hop to the main thread, such as
 * Utils.runOnUiThread. FileUtil also uses getNameFromUrl to name saved pictures.
 */
package com.calratra.radiopeanut.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a file into a folder on a background thread, reporting progress (0-100) and the saved path. */
public class DownloadUtil {

    private static DownloadUtil instance;
    /**
     * Kept in the singleton so that all downloads share one connection pool and one dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /** The last path part of a url, without its query. */
    public static String getNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int q = url.indexOf('?');
        if (q >= 0) {
            url = url.substring(0, q);
        }
        // lastIndexOf returns -1 when there is no slash, so the whole string is kept. A url ending
        // in "/" gives an empty name.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public void download(final String url, final String saveDir, final DownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            listener.onDownloadFailed();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                dir.mkdirs();
                File file = new File(dir, getNameFromUrl(url));
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadFailed();
                    return;
                }
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported.
                long total = body.contentLength();
                // FileOutputStream truncates an existing file of the same name, so a repeated
                // download replaces it.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The product is computed in long before narrowing. For example, 4096
                            // of 16384 bytes gives 4096 * 100 / 16384 = 25.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    out.flush();
                    listener.onDownloadSuccess(file.getPath());
                } catch (IOException e) {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
