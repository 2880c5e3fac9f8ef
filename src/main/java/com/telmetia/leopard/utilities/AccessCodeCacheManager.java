/*
 * Keeps a process-wide, in-memory cache of access codes keyed by device id, held in one lazily
 * created shared instance. Each entry is a CachedAccessCode, and every change stores back whatever
 * value that class's add, delete or update call returns. Reads come back as an RxJava Maybe that
 * completes empty when nothing usable is cached. An empty device id or a null code turns every
 * method into a no-op.
 */
package com.telmetia.leopard.utilities;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.model.CachedAccessCode;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class AccessCodeCacheManager {

    public static AccessCodeCacheManager accessCodeCacheManager;

    /**
     * A ConcurrentHashMap lets the unsynchronized methods read and replace individual entries
     * while other threads write.
     */
    public Map<String, CachedAccessCode> accessCodeCache = new ConcurrentHashMap<>();

    /**
     * Synchronized on the class, so concurrent first calls still create a single shared instance.
     */
    public static synchronized AccessCodeCacheManager accessCodeCacheManager() {
        if (accessCodeCacheManager == null) {
            accessCodeCacheManager = new AccessCodeCacheManager();
        }
        return accessCodeCacheManager;
    }

    /**
     * When the device already has a non-empty cached list, the code is appended and the stored
     * length is left as it was. Otherwise a fresh entry is built holding just this code and the
     * given length.
     */
    public synchronized void addAccessCode(String deviceId, AccessCode accessCode, int accessCodeLength) {
        if (TextUtils.isEmpty(deviceId) || accessCode == null) {
            return;
        }
        CachedAccessCode cached = accessCodeCache.get(deviceId);
        if (cached != null && !Lists.isNullOrEmpty(cached.getCachedAccessCodes())) {
            accessCodeCache.put(deviceId, cached.addNewAccessCode(accessCode));
        } else {
            accessCodeCache.put(deviceId, CachedAccessCode.with(Lists.of(new AccessCode[]{accessCode}), accessCodeLength));
        }
    }

    public synchronized void cacheAccessCodesForDevice(@NonNull String deviceId, List<AccessCode> accessCodes, int accessCodeLength) {
        if (TextUtils.isEmpty(deviceId) || accessCodes == null) {
            return;
        }
        // Replaces any existing entry for the device wholesale, discarding codes added earlier.
        accessCodeCache.put(deviceId, CachedAccessCode.with(accessCodes, accessCodeLength));
    }

    public void clearCache(){
        accessCodeCache.clear();
    }

    public void clearCacheFor(String deviceId){

        if (TextUtils.isEmpty(deviceId) || !accessCodeCache.containsKey(deviceId)) {
            return;
        }
        accessCodeCache.remove(deviceId);

    }

    public void deleteAccessCode(String deviceId, AccessCode accessCode) {
        if (TextUtils.isEmpty(deviceId) || accessCode == null) {
            return;
        }
        // Codes are deleted only from a device that already has an entry; otherwise the call just
        // logs and the cache is unchanged.
        if (accessCodeCache.containsKey(deviceId)) {
            accessCodeCache.put(deviceId, accessCodeCache.get(deviceId).deleteAccessCode(accessCode));
        } else {
            Timber.d("Cache not found for device : " + deviceId);
        }
    }

    public void deleteAllAccessCode(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Keeps the device's entry but stores the emptied result, unlike clearCacheFor, which
        // removes the key.
        if (accessCodeCache.containsKey(deviceId)) {
            accessCodeCache.put(deviceId, accessCodeCache.get(deviceId).deleteAllAccessCodes());
        } else {
            Timber.d("Cache not found for device : " + deviceId);
        }
    }


    /**
     * Completes empty for an empty id, an absent or null entry, or a stale entry. Otherwise it
     * emits the stored code length paired with the cached codes; staleness is decided entirely by
     * CachedAccessCode.isStale.
     */
    public Maybe<Pair<Integer, List<AccessCode>>> getAccessCodesForDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return Maybe.empty();
        }
        if(accessCodeCache.containsKey(deviceId)) {
            CachedAccessCode cachedAccessCode= accessCodeCache.get(deviceId);
            if(cachedAccessCode == null ){
                return Maybe.empty();
            }
            if (!cachedAccessCode.isStale()){
                return Maybe.just(Pair.create(cachedAccessCode.accessCodeLength(),cachedAccessCode.getCachedAccessCodes()));
            }
        }
        return Maybe.empty();
    }

    public void replaceAccessCode(String deviceId, AccessCode accessCode) {
        if (TextUtils.isEmpty(deviceId) || accessCode == null) {
            return;
        }
        // Only a device with an existing entry has the code updated; a missing entry is logged and
        // left absent.
        if (accessCodeCache.containsKey(deviceId)) {
            accessCodeCache.put(deviceId, accessCodeCache.get(deviceId).updateAccessCode(accessCode));
        } else {
            Timber.d("Cache not found for device : " + deviceId);
        }
    }
}
