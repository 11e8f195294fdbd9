// Stand-in for MVPArt's Cache (me.jessyan.art.integration.cache): a bounded key-value store.
package me.jessyan.art.integration.cache;

public interface Cache<K, V> {
    interface Factory {
        Cache build(CacheType type);
    }

    V get(K key);

    V put(K key, V value);

    V remove(K key);

    void clear();
}
