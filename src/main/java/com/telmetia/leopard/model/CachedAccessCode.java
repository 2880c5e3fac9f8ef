package com.telmetia.leopard.model;

import com.telmetia.leopard.utilities.Lists;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

import timber.log.Timber;

/**
 * Caches {@link AccessCode} locally
 * <p>
 * The cached access codes are stale once the caching time is older than
 * {@link #CACHE_TIMEOUT} minutes.
 */
public class CachedAccessCode {

    /**
     * isStale compares whole minutes with ">", so the cache counts as stale only after 6 full
     * minutes. At 5 min 59 s, toMinutes() is 5 and the cache is fresh; at 6 min 0 s it is stale.
     */
    public static final long CACHE_TIMEOUT = 5L;  // In minutes

    public int accessCodeLength = 0;
    public Instant cachingTime;
    public ConcurrentHashMap<String, AccessCode> cachedAccessCodes = new ConcurrentHashMap<>();

    private void updateAccessCodeLength(int newLength){
        this.accessCodeLength = newLength;
    }

    public static CachedAccessCode with(List<AccessCode> accessCodes, int accessCodeLength) {
        return new CachedAccessCode()
                .withAccessCodes(accessCodes, accessCodeLength)
                .withCacheTime(Instant.now());
    }

    /**
     * Accept a List of AccessCode objects and insert each
     * AccessCode object into the cache
     */
    private CachedAccessCode withAccessCodes(List<AccessCode> accessCodes, int accessCodeLength) {
        // fromIterable runs on the calling thread here, so the map is filled before this method
        // returns. A null list caches nothing but still sets the length. If an item fails, for
        // example a null uuid rejected by ConcurrentHashMap, the error is only logged. Items
        // before it stay cached and accessCodeLength stays 0.
        Observable.fromIterable(Lists.emptyIfNull(accessCodes))
                .doOnNext(accessCode -> cachedAccessCodes.put(accessCode.getUuid(), accessCode))
                .doOnComplete(() -> updateAccessCodeLength(accessCodeLength))
                .subscribe(list -> Timber.d("Access code cached"), Timber::e);
        return this;
    }

    private CachedAccessCode withCacheTime(Instant cacheTime) {
        this.cachingTime = cacheTime;
        return this;
    }

    public Integer accessCodeLength() {
        return this.accessCodeLength;
    }
    /**
     * Inserts a single AccessCode object into the cache
     *
     * @return a reference to the caller
     */
    public CachedAccessCode addNewAccessCode(AccessCode accessCode) {
        // Keyed by uuid, so this replaces any code with the same uuid and behaves exactly like
        // updateAccessCode.
        this.cachedAccessCodes.put(accessCode.getUuid(), accessCode);
        return this;
    }

    /**
     * Removes an AccessCode object from the cache
     *
     * @param codeToDelete the AccessCode to remove
     * @return a reference to the caller
     */
    public CachedAccessCode deleteAccessCode(AccessCode codeToDelete) {
        if (codeToDelete != null) {
            this.cachedAccessCodes.remove(codeToDelete.getUuid());
        }
        return this;
    }

    /**
     * Empties the cache of all stored AccessCode objects
     *
     * @return a reference to the caller
     */
    public CachedAccessCode deleteAllAccessCodes() {
        this.cachedAccessCodes.clear();
        return this;
    }

    /**
     * Returns a List of all AccessCodes in the cache
     *
     * @return a List of AccessCode objects
     */
    public List<AccessCode> getCachedAccessCodes() {
        // Returns a snapshot copy in no fixed order. Later cache changes do not affect the
        // returned list.
        return new ArrayList<>(cachedAccessCodes.values());
    }

    /**
     * Returns a Boolean telling you if cache is stale and needs to be flushed.
     *
     * @return true if cache is stale, false otherwise
     */
    public boolean isStale() {
        // cachingTime is set only by with(). On an instance built with the plain constructor it is
        // null, and Duration.between fails.
        return Duration.between(cachingTime, Instant.now()).toMinutes() > CACHE_TIMEOUT;
    }

    /**
     * Updates an AccessCode object in the cache
     *
     * @param accessCode the AccessCode object to be updated in the cache
     * @return a reference to the caller
     */
    public CachedAccessCode updateAccessCode(AccessCode accessCode) {
        cachedAccessCodes.put(accessCode.getUuid(), accessCode);
        return this;
    }
}
