// Stand-in for MVPArt's ClientModule (me.jessyan.art.di.module): builds the OkHttp client and the Retrofit instance
// from the global configuration, letting the app's configurations change the builders first.
package me.jessyan.art.di.module;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.http.log.RequestInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ClientModule {
    private static final int TIME_OUT = 10;

    private ClientModule() {
    }

    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public static OkHttpClient provideClient(Application application, GlobalConfigModule config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor(config.globalHttpHandler(), config.formatPrinter(),
                        config.printHttpLogLevel()));
        List<OkhttpConfiguration> configurations = config.okhttpConfigurations();
        for (OkhttpConfiguration c : configurations) c.configOkhttp(application, builder);
        return builder.build();
    }

    /** The app's converters come first; Gson (set up by the app's GsonConfiguration) takes what they decline. */
    public static Retrofit provideRetrofit(Application application, GlobalConfigModule config, OkHttpClient client, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(config.baseUrl())
                .client(client);
        if (config.retrofitConfiguration() != null) config.retrofitConfiguration().configRetrofit(application, builder);
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        return builder.build();
    }
}
