// Stand-in for MVPArt's AppComponent (me.jessyan.art.di.component): the application-wide objects, made from the
// GlobalConfigModule; the HTTP client and Retrofit are made on first use.
package me.jessyan.art.di.component;

import android.app.Application;

import com.google.gson.Gson;

import me.jessyan.art.di.module.AppModule;
import me.jessyan.art.di.module.ClientModule;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.LruCache;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.art.mvp.RepositoryManager;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import retrofit2.Retrofit;

/**
 * Lacks MVPArt's okHttpClient() and gson() accessors; here the client and Gson exist only inside
 * the Retrofit built on first use.
 */
public class AppComponent {
    private final Application mApplication;
    private final GlobalConfigModule mConfig;
    private final RxErrorHandler mRxErrorHandler;
    private final ImageLoader mImageLoader;
    private final IRepositoryManager mRepositoryManager;
    /**
     * Always gives an LruCache for each cache type; the app cannot supply its own factory as it
     * can in MVPArt.
     */
    private final Cache.Factory mCacheFactory = type -> new LruCache<>(type.maxSize());
    private Retrofit mRetrofit;

    public AppComponent(Application application, GlobalConfigModule config) {
        mApplication = application;
        mConfig = config;
        mRxErrorHandler = new RxErrorHandler(application, config.responseErrorListener());
        mImageLoader = new ImageLoader(config.imageLoaderStrategy());
        mRepositoryManager = new RepositoryManager(application, this::retrofit);
    }

    private synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            Gson gson = AppModule.provideGson(mApplication, mConfig);
            mRetrofit = ClientModule.provideRetrofit(mApplication, mConfig,
                    ClientModule.provideClient(mApplication, mConfig), gson);
        }
        return mRetrofit;
    }

    public Application application() {
        return mApplication;
    }

    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }

    public ImageLoader imageLoader() {
        return mImageLoader;
    }

    public Cache.Factory cacheFactory() {
        return mCacheFactory;
    }
}
