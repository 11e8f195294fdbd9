// Stand-in for MVPArt's RequestInterceptor (me.jessyan.art.http.log): an OkHttp interceptor that passes each request and
// response through the GlobalHttpHandler and prints them through the FormatPrinter at the configured Level.
package me.jessyan.art.http.log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.http.GlobalHttpHandler;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class RequestInterceptor implements Interceptor {
    public enum Level {
        NONE,
        REQUEST,
        RESPONSE,
        ALL
    }

    private final GlobalHttpHandler mHandler;
    private final FormatPrinter mPrinter;
    private final Level mLevel;

    public RequestInterceptor(GlobalHttpHandler handler, FormatPrinter printer, Level level) {
        mHandler = handler;
        mPrinter = printer;
        mLevel = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) request = mHandler.onHttpRequestBefore(chain, request);
        boolean logRequest = mPrinter != null && (mLevel == Level.ALL || mLevel == Level.REQUEST);
        boolean logResponse = mPrinter != null && (mLevel == Level.ALL || mLevel == Level.RESPONSE);
        if (logRequest) {
            RequestBody body = request.body();
            if (body != null && isText(body.contentType())) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                mPrinter.printJsonRequest(request, buffer.readUtf8());
            } else {
                mPrinter.printFileRequest(request);
            }
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        MediaType type = response.body() == null ? null : response.body().contentType();
        String bodyString = null;
        if (response.body() != null && isText(type) && (logResponse || mHandler != null)) {
            bodyString = response.peekBody(Long.MAX_VALUE).string();
        }
        if (logResponse) {
            List<String> segments = request.url().encodedPathSegments();
            String url = response.request().url().toString();
            if (bodyString != null) {
                mPrinter.printJsonResponse(tookMs, response.isSuccessful(), response.code(), response.headers().toString(),
                        type, bodyString, segments, response.message(), url);
            } else {
                mPrinter.printFileResponse(tookMs, response.isSuccessful(), response.code(), response.headers().toString(),
                        segments, response.message(), url);
            }
        }
        if (mHandler != null) response = mHandler.onHttpResultResponse(bodyString, chain, response);
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        String t = (type.type() + "/" + type.subtype()).toLowerCase();
        return t.startsWith("text/") || t.contains("json") || t.contains("xml") || t.contains("x-www-form-urlencoded")
                || t.contains("plain") || t.contains("html");
    }
}
