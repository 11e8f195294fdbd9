// Stand-in for MVPArt's GlobalConfigModule (me.jessyan.art.di.module), written from program A's ConfigModule: the
// options the app sets in applyOptions.
package me.jessyan.art.di.module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.art.http.imageloader.BaseImageLoaderStrategy;
import me.jessyan.art.http.log.FormatPrinter;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.utils.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;

public final class GlobalConfigModule {
    private final HttpUrl mBaseUrl;
    private final BaseImageLoaderStrategy mImageLoaderStrategy;
    private final GlobalHttpHandler mHandler;
    private final ResponseErrorListener mErrorListener;
    private final AppModule.GsonConfiguration mGsonConfiguration;
    private final ClientModule.RetrofitConfiguration mRetrofitConfiguration;
    private final List<ClientModule.OkhttpConfiguration> mOkhttpConfigurations;
    private final RequestInterceptor.Level mPrintHttpLogLevel;
    private final FormatPrinter mFormatPrinter;

    private GlobalConfigModule(Builder b) {
        mBaseUrl = b.baseUrl;
        mImageLoaderStrategy = b.imageLoaderStrategy;
        mHandler = b.handler;
        mErrorListener = b.errorListener;
        mGsonConfiguration = b.gsonConfiguration;
        mRetrofitConfiguration = b.retrofitConfiguration;
        mOkhttpConfigurations = Collections.unmodifiableList(new ArrayList<>(b.okhttpConfigurations));
        mPrintHttpLogLevel = b.printHttpLogLevel;
        mFormatPrinter = b.formatPrinter;
    }

    public static Builder builder() {
        return new Builder();
    }

    public HttpUrl baseUrl() {
        // Throws when no base URL was set, where MVPArt falls back to a default URL.
        if (mBaseUrl == null) throw new IllegalStateException("no base url: set it with GlobalConfigModule.Builder.baseurl");
        return mBaseUrl;
    }

    public BaseImageLoaderStrategy imageLoaderStrategy() {
        return mImageLoaderStrategy;
    }

    public GlobalHttpHandler globalHttpHandler() {
        return mHandler;
    }

    public ResponseErrorListener responseErrorListener() {
        return mErrorListener == null ? ResponseErrorListener.EMPTY : mErrorListener;
    }

    public AppModule.GsonConfiguration gsonConfiguration() {
        return mGsonConfiguration;
    }

    public ClientModule.RetrofitConfiguration retrofitConfiguration() {
        return mRetrofitConfiguration;
    }

    /** Every okhttpConfiguration the app gave, applied in the order given. */
    public List<ClientModule.OkhttpConfiguration> okhttpConfigurations() {
        return mOkhttpConfigurations;
    }

    public RequestInterceptor.Level printHttpLogLevel() {
        return mPrintHttpLogLevel == null ? RequestInterceptor.Level.ALL : mPrintHttpLogLevel;
    }

    public FormatPrinter formatPrinter() {
        return mFormatPrinter;
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private BaseImageLoaderStrategy imageLoaderStrategy;
        private GlobalHttpHandler handler;
        private ResponseErrorListener errorListener;
        private AppModule.GsonConfiguration gsonConfiguration;
        private ClientModule.RetrofitConfiguration retrofitConfiguration;
        private final List<ClientModule.OkhttpConfiguration> okhttpConfigurations = new ArrayList<>();
        private RequestInterceptor.Level printHttpLogLevel;
        private FormatPrinter formatPrinter;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            if (baseUrl == null || baseUrl.isEmpty()) throw new IllegalArgumentException("baseUrl can not be empty");
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder imageLoaderStrategy(BaseImageLoaderStrategy strategy) {
            this.imageLoaderStrategy = strategy;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        /** Adds one: each given configuration is applied to the OkHttp builder. */
        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration okhttpConfiguration) {
            // MVPArt's builder keeps only one OkhttpConfiguration, so there a later call replaces
            // the earlier one, while here all of them are kept.
            if (okhttpConfiguration != null) this.okhttpConfigurations.add(okhttpConfiguration);
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            this.printHttpLogLevel = level;
            return this;
        }

        public Builder formatPrinter(FormatPrinter printer) {
            this.formatPrinter = printer;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
