/*
 * Sets up the app framework at startup. applyOptions fills the framework's builder with network,
 * parsing, logging and error-handling settings. The three inject methods append this app's
 * application, activity and fragment lifecycle callbacks to lists the framework passes in.
 */
package com.calratra.radiopeanut.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.calratra.radiopeanut.player.tc.TCApplifecycles;
import com.calratra.radiopeanut.util.glide.GlideImageLoaderStrategy;

import java.util.List;

import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.integration.ConfigModule;

public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE);
        // The base address can be pointed at another server (a local one) with -Dradiopeanut.baseUrl=...
        builder.baseurl(System.getProperty("radiopeanut.baseUrl", "https://api.station.example/appapi/")) // 框架基础 Url 地址
                .imageLoaderStrategy(new GlideImageLoaderStrategy()) //用来处理图片加载框架
                .formatPrinter(new MyFormatPrinter())// 用来自定义 Log 打印的格式
                .globalHttpHandler(new GlobalHttpHandlerImpl(context)) //用来处理 http 响应结果
                .responseErrorListener(new ResponseErrorListenerImpl()) //用来处理所有错误的监听
                .gsonConfiguration(new MyGsonModuleConfiguration())
                .retrofitConfiguration(new MyRetrofitConfiguration())
                // The builder keeps one okhttp configuration, so this one applies both.
                .okhttpConfiguration((c, okhttp) -> {
                    // Both configurations add OkHttp application interceptors, which run in the
                    // order added. The devID header is therefore added before the maintenance URL
                    // rewrite.
                    new OkhttpConfiguration().configOkhttp(c, okhttp);
                    new MyOkhttpConfiguration().configOkhttp(c, okhttp);
                })
        ;
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // Added ahead of TCApplifecycles in the same list.
        lifecycles.add(new AppLifecyclesImpl());
        lifecycles.add(new TCApplifecycles());//添加TCSDK初始化
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentLifecycleCallbacksImpl());
    }
}
