// Stand-in for MVPArt's GlobalHttpHandler (me.jessyan.art.http): sees every request before it is sent and every
// response (with its body text) before the caller gets it.
package me.jessyan.art.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
