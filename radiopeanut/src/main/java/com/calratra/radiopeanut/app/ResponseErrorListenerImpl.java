/*
 * Turns a failed request's Throwable into a short toast for the user. The exception types are
 * tested in order. An HttpException is mapped by status code, and a MsgException supplies its own
 * text. Any other type leaves the message empty, so nothing is shown.
 */
package com.calratra.radiopeanut.app;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.MsgException;
import me.jessyan.art.utils.NoNetworkException;
import me.jessyan.art.utils.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

public class ResponseErrorListenerImpl implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        //这里不光只能打印错误,还可以根据不同的错误做一些特殊的处理
        String msg = "";
        if (t instanceof NoNetworkException) {
            msg = "网络不可用,请检测您的网络设置";
        } else if (t instanceof UnknownHostException) {
            msg = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            msg = "请求网络超时";
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            msg = convertStatusCode(httpException);
        } else if (t instanceof JsonParseException || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            msg = "数据解析错误";
        } else if (t instanceof MsgException) {
            msg = t.getMessage();
        }
        // TextUtils.isEmpty also treats null as empty, so a MsgException with a null message is
        // skipped before contains runs. Messages containing "已经" are suppressed as well.
        if (!TextUtils.isEmpty(msg) && !msg.contains("已经")){
            // Shown through the application instance, not the context passed in.
            ArtUtils.makeText(BaseApplication.getInstance(), msg);
        }
    }

    /**
     * Only 500, 404, 403 and 307 get fixed text. Any other code, such as 502, falls back to the
     * HTTP reason phrase. An empty reason phrase leaves the toast unshown.
     */
    private String convertStatusCode(HttpException httpException) {
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else {
            msg = httpException.message();
        }
        return msg;
    }
}
