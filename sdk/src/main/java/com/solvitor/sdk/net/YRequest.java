/*
 * A single shared client: getInstance creates it lazily, setTimeOut replaces its OkHttpClient, and
 * each public call builds an OkHttp Request and runs it asynchronously. The typed calls go through
 * enqueue, which reads the whole body, parses it with Gson and picks one Outcome. enqueue then
 * hands the Outcome to deliver, which posts the matching CallBack method to the main looper. The
 * untyped post and get skip this path: the first only logs the result, and the second passes
 * OkHttp's raw answer on.
 */
package com.solvitor.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.solvitor.sdk.util.YLog;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The one HTTP client. Parameters go as a form (POST), as query parameters (GET) or as multipart
 * parts (postFile). The answer is one JSON object (see BaseBean), read with Gson into the class
 * the caller names, and handed to one CallBack method on the main thread:
 * <ul>
 * <li>no connection, an I/O failure, an HTTP status other than 2xx, or a body that is not that
 * JSON: onNetError</li>
 * <li>an empty body (or JSON null): onNull</li>
 * <li>a BaseBean with rt other than 1: onResultError(bean)</li>
 * <li>otherwise: onResultOk(bean)</li>
 * </ul>
 */
public class YRequest {

    /**
     * In seconds. Used for connect, read and write until setTimeOut changes them.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    private static YRequest instance;

    private final Gson gson = new Gson();
    /**
     * Not final because setTimeOut swaps in a rebuilt client. Calls already started keep the
     * client they were made on.
     */
    private OkHttpClient client;

    private YRequest() {
        client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that threads asking at the same time all get the same instance.
     */
    public static synchronized YRequest getInstance() {
        if (instance == null) {
            instance = new YRequest();
        }
        return instance;
    }

    /**
     * Seconds for connect, read and write; kept for every later request of the shared instance.
     */
    public YRequest setTimeOut(int seconds) {
        // newBuilder keeps this client's connection pool and dispatcher, so only the timeouts
        // differ.
        client = client.newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .build();
        return this;
    }

    /**
     * Sends a form-encoded POST; entries with a null value are left out.
     */
    public <T> void post(Context context, String url, Class<? extends T> cls, Map<String, String> params, CallBack<T> callBack) {
        enqueue(new Request.Builder().url(url).post(form(params)).build(), cls, callBack);
    }

    public <T> void get(Context context, String url, Class<? extends T> cls, Map<String, String> params, CallBack<T> callBack) {
        // Parameters are added to the URL's own query. A URL that OkHttp cannot parse throws
        // IllegalArgumentException here, on the caller's thread, and no callback runs.
        enqueue(new Request.Builder().url(query(url, params)).get().build(), cls, callBack);
    }

    public <T> void postFile(Context context, String url, Class<? extends T> cls, Map<String, String> params, List<YFile> files, CallBack<T> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Plain fields are added first, skipping null values, then one part per file.
                if (e.getValue() != null) body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        if (files != null) {
            for (YFile f : files) {
                // Guessed from the file name's extension, so a.png gives image/png. With no match,
                // the part is sent as application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(f.fileName);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                body.addFormDataPart(f.key, f.fileName, RequestBody.create(mediaType, f.file));
            }
        }
        if (files == null || files.isEmpty()) {
            // a multipart body needs at least one part
            body.addFormDataPart("", "");
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), cls, callBack);
    }

    /**
     * Sends and forgets: the answer is only logged.
     */
    public void post(String url, Map<String, String> params) {
        // Takes no CallBack. The response is closed so its connection can be reused.
        client.newCall(new Request.Builder().url(url).post(form(params)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YLog.e("post " + call.request().url() + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                YLog.d("post " + call.request().url() + " -> " + response.code());
                response.close();
            }
        });
    }

    /**
     * GET handing the raw OkHttp answer to callback, on OkHttp's thread.
     */
    public void get(String url, Map<String, String> params, Callback callback) {
        // The callback owns the Response and must close it.
        client.newCall(new Request.Builder().url(query(url, params)).get().build()).enqueue(callback);
    }

    private static RequestBody form(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
        }
        return form.build();
    }

    private static HttpUrl query(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    private <T> void enqueue(Request request, final Class<? extends T> cls, final CallBack<T> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YLog.e(call.request().url() + " failed: " + e);
                deliver(callBack, Outcome.NET_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // Non-2xx statuses never reach Gson.
                    if (!response.isSuccessful()) {
                        YLog.e(call.request().url() + " -> HTTP " + response.code());
                        deliver(callBack, Outcome.NET_ERROR, null);
                        return;
                    }
                    // string() reads the whole body into memory; a missing body counts as empty.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliver(callBack, Outcome.NET_ERROR, null);
                    return;
                } finally {
                    // Runs on every path, including the early returns, so the response is always
                    // closed.
                    response.close();
                }
                T bean;
                try {
                    // Blank text gives null without calling Gson. The JSON text null also parses
                    // to null, so both cases become NULL.
                    bean = body.trim().isEmpty() ? null : gson.fromJson(body, cls);
                } catch (RuntimeException e) {
                    YLog.e(call.request().url() + " answer unreadable: " + e);
                    deliver(callBack, Outcome.NET_ERROR, null);
                    return;
                }
                if (bean == null) {
                    deliver(callBack, Outcome.NULL, null);
                } else if (bean instanceof BaseBean && ((BaseBean) bean).getRt() != BaseBean.RT_OK) {
                    deliver(callBack, Outcome.ERROR, bean);
                } else {
                    deliver(callBack, Outcome.OK, bean);
                }
            }
        });
    }

    private enum Outcome {OK, NULL, ERROR, NET_ERROR}

    /**
     * A null callBack drops the outcome. Every other outcome is posted to the main looper, so
     * CallBack methods never run on OkHttp's thread.
     */
    private <T> void deliver(final CallBack<T> callBack, final Outcome outcome, final T bean) {
        if (callBack == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (outcome) {
                    case OK:
                        callBack.onResultOk(bean);
                        break;
                    case NULL:
                        callBack.onNull();
                        break;
                    case ERROR:
                        callBack.onResultError(bean);
                        break;
                    // NET_ERROR is handled by this default branch.
                    default:
                        callBack.onNetError();
                }
            }
        });
    }
}
