/*
 * Adds FastJsonConverterFactory to the Retrofit builder. Retrofit asks converter factories in the
 * order they were added, so this one is offered each type before any factory added after it.
 */
package com.calratra.radiopeanut.app;

import android.content.Context;

import com.calratra.radiopeanut.util.FastJsonConverterFactory;

import me.jessyan.art.di.module.ClientModule;

import retrofit2.Retrofit;

public class MyRetrofitConfiguration implements ClientModule.RetrofitConfiguration {

    @Override
    public void configRetrofit(Context context, Retrofit.Builder builder) {
        builder.addConverterFactory(new FastJsonConverterFactory());//根据服务器返回的数据类型对应选择解析类型
    }
}
