package com.telmetia.leopard.utilities.cache_manager;

import android.text.TextUtils;
import android.util.Pair;

import app.reflect.IsNullOrEmptyBridge;
import app.reflect.ListsOfCaller;
import app.reflect.AccessCodeCacheManagerFactory;

import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.CachedAccessCode;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.core.Logger;

/**
 * Per-device cache of access codes, keyed by device id. A single shared instance is kept.
 */
public class AccessCodeCacheManager {

    private static final String CACHE_NOT_FOUND = "Cache not found for device : ";

    private static AccessCodeCacheManager accessCodeCacheManager;
    private Map<String, CachedAccessCode> accessCodeCache;

    private AccessCodeCacheManager() {
        this.accessCodeCache = new ConcurrentHashMap<>();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized AccessCodeCacheManager accessCodeCacheManager() throws Throwable {
        if(accessCodeCacheManager == null) {
            accessCodeCacheManager = AccessCodeCacheManagerFactory.createAccessCodeCacheManager();
        }

        return accessCodeCacheManager;
    }

    /**
     * Adds an access code to the device's cache. If the device has no cached codes yet,
     * a new cache entry holding only this code is created.
     *
     * @param deviceId - ignored when empty.
     * @param newAccessCode - It could be null; then nothing is cached.
     */
    public synchronized void addAccessCode(String deviceId, final AccessCode newAccessCode, int level) {
        if(TextUtils.isEmpty(deviceId) || newAccessCode == null) {
            return;
        }

        // The CachedAccessCode returned by addNewAccessCode replaces the stored entry, and level
        // is ignored in this branch. A missing entry, or one with a null or empty list, is rebuilt
        // with this one code at the given level.
        CachedAccessCode cached = accessCodeCache.get(deviceId);
        if(cached != null && !IsNullOrEmptyBridge.isNullOrEmpty(cached.getCachedAccessCodes())) {
            accessCodeCache.put(deviceId, cached.addNewAccessCode(newAccessCode));
        }else {
            accessCodeCache.put(deviceId, CachedAccessCode.with(ListsOfCaller.listOf(new AccessCode[]{newAccessCode}), level));
        }
    }

    /**
     * Replaces any existing entry entirely. An empty list is still cached, and only a null list is
     * skipped.
     */
    public synchronized void cacheAccessCodesForDevice(String deviceId, List<AccessCode> accessCodes, int level) {
        if(TextUtils.isEmpty(deviceId) || accessCodes == null) {
            return;
        }

        accessCodeCache.put(deviceId, CachedAccessCode.with(accessCodes, level));
    }

    public void clearCache() {
        accessCodeCache.clear();
    }

    /**
     * Empty or unknown ids are ignored.
     */
    public void clearCacheFor(String deviceId) {
        if(TextUtils.isEmpty(deviceId) || !accessCodeCache.containsKey(deviceId)) {
            return;
        }

        accessCodeCache.remove(deviceId);
    }

    /**
     * Removes an access code from the device's cache, if the device is cached.
     *
     * @param deviceId - ignored when empty.
     * @param deleteAccessCode - It could be null; then nothing is removed.
     */
    public void deleteAccessCode(String deviceId, final AccessCode deleteAccessCode) {
        if(TextUtils.isEmpty(deviceId) || deleteAccessCode == null) {
            return;
        }

        if(accessCodeCache.containsKey(deviceId)) {
            // The returned CachedAccessCode replaces the stored one. Unknown devices are only
            // logged.
            accessCodeCache.put(deviceId, accessCodeCache.get(deviceId).deleteAccessCode(deleteAccessCode));
        }else {
            Logger.d(CACHE_NOT_FOUND + deviceId);
        }
    }

    public void deleteAllAccessCode(String deviceId){
        if(TextUtils.isEmpty(deviceId)) {
            return;
        }

        if(accessCodeCache.containsKey(deviceId)) {
            // The entry is kept after its codes are cleared. Only clearCacheFor removes it.
            accessCodeCache.put(deviceId, accessCodeCache.get(deviceId).deleteAllAccessCodes());
        }else {
            Logger.d(CACHE_NOT_FOUND + deviceId);
        }
    }

    /**
     * On a hit, the first value is accessCodeLength() and the second is the cached list. A missing
     * or stale entry gives an empty Maybe.
     */
    public Maybe<Pair<Integer, List<AccessCode>>> getAccessCodesForDevice(String deviceId) {
        if(TextUtils.isEmpty(deviceId)) {
            return Maybe.empty();
        }

        CachedAccessCode cachedAccessCodes = accessCodeCache.containsKey(deviceId) ? accessCodeCache.get(deviceId) : null;
        if(cachedAccessCodes != null && !cachedAccessCodes.isStale()) {
            return Maybe.just(Pair.create(cachedAccessCodes.accessCodeLength(), cachedAccessCodes.getCachedAccessCodes()));
        }

        return Maybe.empty();
    }

    /**
     * Replaces an access code in the device's cache, if the device is cached.
     *
     * @param deviceId - ignored when empty.
     * @param replaceAccessCode - It could be null; then nothing is replaced.
     */
    public void replaceAccessCode(String deviceId, final AccessCode replaceAccessCode) {
        if(TextUtils.isEmpty(deviceId) || replaceAccessCode == null) {
            return;
        }

        if(accessCodeCache.containsKey(deviceId)) {
            // The returned CachedAccessCode replaces the stored one. Unknown devices are only
            // logged.
            accessCodeCache.put(deviceId, accessCodeCache.get(deviceId).updateAccessCode(replaceAccessCode));
        }else {
            Logger.d(CACHE_NOT_FOUND + deviceId);
        }
    }
}
