/*
 * Maps each key to a HashSet of values, so adding one value twice under a key stores it once. put
 * wraps a single value in a list and delegates to putAll, which creates the key's set on first use
 * and returns that live set, so changes to it change the multimap.
 */
package com.google.android.apps.weave.apis.guava;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

public class HashMultimap<K, V> {

    private final HashMap<K, Set<V>> mHashMap;

    public HashMultimap() {
        mHashMap = new HashMap<K,Set<V>>();
    }

    public HashMultimap(HashMultimap<K, V> copy) {
        super();
        mHashMap = new HashMap<K,Set<V>>();
        // Only the map entries are copied; each key's value set is shared with copy, so later adds
        // through either multimap appear in both.
        mHashMap.putAll(copy.mHashMap);
    }

    public int size() {
        return mHashMap.size();
    }

    public boolean isEmpty() {
        return mHashMap.size() == 0;
    }

    @Nullable
    public Set<V> get(@Nullable Object key) {
        return mHashMap.get(key);
    }

    /**
     * @return the combined value of this key
     */
    public Set<V> put(K key, V value) {
        return putAll(key, Arrays.asList(value));
    }

    /**
     * @return the combined value of this key
     */
    public Set<V> putAll(K key, Collection<? extends V> values) {
        synchronized (mHashMap) {
            Set<V> currentMapping = get(key);
            if (currentMapping == null) {
                currentMapping = new HashSet<V>();
                mHashMap.put(key, currentMapping);
            }
            currentMapping.addAll(values);
            return currentMapping;
        }
    }

    public Set<K> keySet() {
        return mHashMap.keySet();
    }
}
