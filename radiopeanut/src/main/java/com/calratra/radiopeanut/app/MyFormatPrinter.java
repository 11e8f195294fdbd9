/*
 * Supplies the framework's log formatting for HTTP traffic. File requests and file responses print
 * nothing. A JSON request is logged through Timber at error level with its body and URL. JSON
 * responses print nothing in either branch.
 */
package com.calratra.radiopeanut.app;

import java.util.List;

import me.jessyan.art.http.log.FormatPrinter;

import okhttp3.MediaType;
import okhttp3.Request;

import timber.log.Timber;

/*
*日志打印
 */
public class MyFormatPrinter implements FormatPrinter {
    @Override
    public void printFileRequest(Request request) {
    }

    @Override
    public void printFileResponse(long tookMs, boolean isSuccessful, int code, String protocol, List<String> segmentList, String message, String url) {
    }

    @Override
    public void printJsonRequest(Request request, String bodyString) {
        // The body string comes before the URL on the same line.
        Timber.e("------------------"+ "printJsonResponse: " + "request:" + bodyString+" "+request.url());
    }

    @Override
    public void printJsonResponse(long tookMs, boolean isSuccessful, int code, String protocol, MediaType contentType, String bodyString, List<String> segmentList, String message, String responseUrl) {
        // Image URLs and all other URLs alike end up printing nothing. The extension check only
        // separates the two cases.
        if (responseUrl.endsWith("png") || responseUrl.endsWith("jpg")) {
            //屏蔽图片请求日志打印
        } else {
            //请求结果不打印
        }
    }
}
