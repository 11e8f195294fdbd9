// Stand-in for MVPArt's CacheType (me.jessyan.art.integration.cache): which cache is built, and its size.
package me.jessyan.art.integration.cache;

public enum CacheType {
    /**
     * Always 80 here, while MVPArt's ACTIVITY_CACHE caps a size derived from memory at 80.
     */
    ACTIVITY_CACHE(80);

    private final int mMaxSize;

    CacheType(int maxSize) {
        mMaxSize = maxSize;
    }

    public int maxSize() {
        return mMaxSize;
    }
}
