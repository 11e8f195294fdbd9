/*
 * Sets a 10-second write timeout. When the system property is present, it also adds an interceptor
 * that moves requests under MAINTAIN_URL onto another base address and keeps the remaining path.
 */
package com.calratra.radiopeanut.app;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import me.jessyan.art.di.module.ClientModule;

import okhttp3.OkHttpClient;

public class MyOkhttpConfiguration implements ClientModule.OkhttpConfiguration {
    @Override
    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
        builder.writeTimeout(10, TimeUnit.SECONDS);//设置上传时间
        // The maintenance address (ServiceApi.checkMaintainInfo) can be pointed at another server with
        // -Dradiopeanut.maintainUrl=...
        String maintain = System.getProperty("radiopeanut.maintainUrl");
        // The property is read once, when the client is built. Setting it later has no effect.
        if (maintain != null) {
            builder.addInterceptor(chain -> {
                String url = chain.request().url().toString();
                // The prefix MAINTAIN_URL, including its slash, is cut off, and the property value
                // is prepended as given. With a base B and the path check, the result is B +
                // "check", so B needs its own trailing slash. Other URLs pass unchanged.
                return chain.proceed(!url.startsWith(MAINTAIN_URL) ? chain.request()
                        : chain.request().newBuilder().url(maintain + url.substring(MAINTAIN_URL.length())).build());
            });
        }
    }

    private static final String MAINTAIN_URL = "https://api.maintain.example/";
}
