/*
 * Hooks into every HTTP call. Before sending, it copies the request with a sessionid header when
 * LoginManager reports a valid login; after receiving, it returns the response as it is. The login
 * check runs on each request, so a login or logout takes effect on the next call.
 */
package com.calratra.radiopeanut.app;

import android.content.Context;

import com.calratra.radiopeanut.manager.LoginManager;

import me.jessyan.art.http.GlobalHttpHandler;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sees every API call before and after it goes out (GlobalConfiguration sets it). Many calls carry
 * the session in their form fields (CommonParam), but others send only their own fields (a like,
 * the letters, marking letters read takes none): every call of a logged-in user carries the
 * session as its sessionid header, by which the server knows the user. Answers pass unchanged.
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
        if (!LoginManager.getInstance().isLoginValid()) {
            return request;
        }
        // header() replaces any sessionid header already on the request instead of adding a second
        // one; the original request object is left as it was, because OkHttp builds a new Request.
        return request.newBuilder().header("sessionid", LoginManager.getInstance().getUserSession()).build();
    }
}
