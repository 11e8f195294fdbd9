package com.calratra.radiopeanut.app;

import android.content.Context;

import me.jessyan.art.http.GlobalHttpHandler;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sees every API call before and after it goes out (GlobalConfiguration sets it). The requests
 * already carry their session in their form fields (CommonParam) and the device header
 * (OkhttpConfiguration), so requests and answers pass unchanged.
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    private final Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        return response;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        return request;
    }
}
