/*
 * Sends every request as a JSON POST through one shared OkHttp client and instance. A signed
 * request also carries headers built from the stored user id and token. setUserIdAndToken has to
 * run before any signed call, or both headers are built from empty strings. send rewrites the URL
 * with redirect and enqueues the call. On OkHttp's worker thread it parses the answer, then posts
 * onSuccess or onFailure to the main thread through the shared handler.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.common.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the live service's HTTP interface, signed with the user's token, and hands the
 * answer's data to the callback on the main thread. The answer is {"code":200,"message":...,
 * "data":{...}}; another code is a failure. The system property radiopeanut.liveServiceHost
 * (scheme and host) takes the place of the host a URL names; without it, this machine's
 * http://127.0.0.1:8089 does, so no run reaches the fixed address the live screens name.
 */
public class TCHTTPMgr {

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int errCode, String errMsg);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static TCHTTPMgr sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Both fields stay empty until setUserIdAndToken runs, which stores a null as empty. Without
     * that, the token concatenation in send would insert the literal text null.
     */
    private String mUserId = "";
    private String mToken = "";

    public static synchronized TCHTTPMgr getInstance() {
        if (sInstance == null) {
            sInstance = new TCHTTPMgr();
        }
        return sInstance;
    }

    public void setUserIdAndToken(String userId, String token) {
        mUserId = userId == null ? "" : userId;
        mToken = token == null ? "" : token;
    }

    static String redirect(String url) {
        String host = System.getProperty("radiopeanut.liveServiceHost", "http://127.0.0.1:8089");
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return host + (path < 0 ? "" : url.substring(path));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as positive, so no minus sign appears.
            // %032x pads with leading zeros, so the hex is always exactly 32 lowercase characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public void request(String url, JSONObject body, Callback callback) {
        send(url, body, false, callback);
    }

    public void requestWithSign(String url, JSONObject body, Callback callback) {
        send(url, body, true, callback);
    }

    private void send(String url, JSONObject body, boolean sign, final Callback callback) {
        // A null body is posted as an empty JSON object. The signature below is computed over this
        // same string.
        String content = body == null ? "{}" : body.toString();
        Request.Builder builder = new Request.Builder().url(redirect(url)).post(RequestBody.create(JSON, content));
        if (sign) {
            // The signature is md5(token + md5(body)), with each hash written as lowercase hex.
            builder.header("Liteav-Sig", md5(mToken + md5(content)));
            builder.header("Liteav-UserId", mUserId);
        }
        // enqueue runs both callbacks on OkHttp's worker thread, which is why every result is
        // posted to mHandler before it reaches the caller.
        mClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors report code -1. When the exception has no message, the text is
                // the word null.
                fail(callback, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject json = new JSONObject(text);
                    // A missing code field falls back to the HTTP status, so an HTTP 200 answer
                    // with no code counts as a success. A body with code 200 succeeds whatever the
                    // HTTP status was.
                    int code = json.optInt("code", response.code());
                    if (code == 200) {
                        JSONObject data = json.optJSONObject("data");
                        if (callback != null) {
                            // A success without a data object still hands the callback an empty
                            // object, never null.
                            mHandler.post(() -> callback.onSuccess(data == null ? new JSONObject() : data));
                        }
                    } else {
                        fail(callback, code, json.optString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object, such as an HTML error page, fails with the
                    // HTTP status as the code and the raw text as the message.
                    fail(callback, response.code(), text);
                }
            }
        });
    }

    private void fail(Callback callback, int code, String message) {
        if (callback != null) {
            mHandler.post(() -> callback.onFailure(code, message));
        }
    }
}
