/*
 * Adds an interceptor to every request. It adds a devID header only when a stored boolean flag is
 * true; the flag defaults to false when absent.
 */
package com.calratra.radiopeanut.app;

import android.content.Context;

import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.SPUtils;

import me.jessyan.art.di.module.ClientModule;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkhttpConfiguration implements ClientModule.OkhttpConfiguration {
    @Override
    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
        // 已授权时附带设备 ID 请求头
        builder.addInterceptor(chain -> {
            Request.Builder builder1 = chain.request().newBuilder();
            // The device ID is fetched on each request, even when the flag leaves it unused.
            String deviceId = AppUtil.getReqDeviceId();
            // The flag is read per request, so a change applies without rebuilding the client.
            // addHeader appends, so a request that already has devID ends up with two.
            if (SPUtils.getAnyByKey("foshan_pref_shenmegui_permission_grand", false)) {
                builder1.addHeader("devID", deviceId);
            }

            return chain.proceed(builder1.build());

        });
    }
}
