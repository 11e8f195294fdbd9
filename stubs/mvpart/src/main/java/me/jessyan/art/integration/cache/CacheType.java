// Stand-in for MVPArt's CacheType (me.jessyan.art.integration.cache): which cache is built, and its size.
package me.jessyan.art.integration.cache;

public enum CacheType {
    RETROFIT_SERVICE_CACHE(150),
    CACHE_SERVICE_CACHE(150),
    EXTRAS(500),
    ACTIVITY_CACHE(80),
    FRAGMENT_CACHE(80);

    private final int mMaxSize;

    CacheType(int maxSize) {
        mMaxSize = maxSize;
    }

    public int maxSize() {
        return mMaxSize;
    }
}
