// Stand-in for MVPArt's RepositoryManager (me.jessyan.art.mvp): makes a repository for each presenter that asks, and
// creates (once, then from its cache) the Retrofit services they call.
package me.jessyan.art.mvp;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final RetrofitSource mRetrofit;
    /**
     * An unbounded map in this stub, while MVPArt keeps services in a Cache from its
     * Cache.Factory, which can evict them.
     */
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    /** Gives the Retrofit instance when it is first needed. */
    public interface RetrofitSource {
        Retrofit get();
    }

    public RepositoryManager(Context context, RetrofitSource retrofit) {
        mRetrofit = retrofit;
    }

    @Override
    public <T extends IModel> T createRepository(Class<T> repository) {
        try {
            Constructor<T> c = repository.getConstructor(IRepositoryManager.class);
            return c.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + repository.getName()
                    + ": it needs a public (IRepositoryManager) constructor", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T createRetrofitService(Class<T> service) {
        Object s = mServices.get(service);
        if (s == null) {
            s = mRetrofit.get().create(service);
            mServices.put(service, s);
        }
        return (T) s;
    }
}
