/*
 * Keeps an in-memory map of access codes keyed by UUID, together with a code length and the time
 * the map was filled. The static with() method is the only way to build one: it loads the list and
 * then stamps the current time, which isStale later compares against. The add, update and delete
 * methods change the map in place and return this for chaining, while getCachedAccessCodes hands
 * out a copy.
 */
package com.telmetia.leopard.model.accesscode;

import app.reflect.ListEmptyIfNullCaller;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import com.telmetia.logging.AlLog;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

public class CachedAccessCode {

  private static final long CACHE_TIMEOUT = 5;
  /**
   * Keyed by getUuid(), so adding a code whose UUID is already present replaces the earlier one;
   * ConcurrentHashMap rejects null keys and values.
   */
  private ConcurrentHashMap<String, AccessCode> cachedAccessCodes = new ConcurrentHashMap<>();

  private int accessCodeLength = 0;
  private Instant cachingTime;

  private CachedAccessCode() {

  }

  private void updateAccessCodeLength(int newAccessCodeLength) {
    this.accessCodeLength = newAccessCodeLength;
  }

  public static CachedAccessCode with(List<AccessCode> accessCodes, int accessCodeLength) {
    return new CachedAccessCode()
        .withAccessCodes(accessCodes, accessCodeLength)
        .withCacheTime(Instant.now());
  }

  /**
   * Without a scheduler the stream runs on the calling thread, so the map is filled before this
   * returns; if a put throws, the error is only logged, doOnComplete does not run,
   * accessCodeLength stays 0, and the codes already put remain.
   */
  private CachedAccessCode withAccessCodes(List<AccessCode> accessCodes, int accessCodeLength) {
    // Caches every code, then stores the length once the whole list has been emitted
    Observable.fromIterable(ListEmptyIfNullCaller.emptyIfNull(accessCodes))
        .doOnNext(accessCode -> this.cachedAccessCodes.put(accessCode.getUuid(), accessCode))
        .doOnComplete(() -> updateAccessCodeLength(accessCodeLength))
        .subscribe(accessCode -> AlLog.d("Access code cached"), error -> AlLog.e(error));
    return this;
  }

  private CachedAccessCode withCacheTime(Instant cachingTime) {
    this.cachingTime = cachingTime;
    return this;
  }

  public Integer accessCodeLength() {
    return this.accessCodeLength;
  }
  public CachedAccessCode addNewAccessCode(AccessCode newAccessCode) {
    this.cachedAccessCodes.put(newAccessCode.getUuid(), newAccessCode);
    return this;
  }

  public CachedAccessCode deleteAccessCode(AccessCode accessCodeToDelete) {
    // A null argument is ignored rather than throwing.
    if (accessCodeToDelete != null) {
      this.cachedAccessCodes.remove(accessCodeToDelete.getUuid());
    }

    return this;
  }

  public CachedAccessCode deleteAllAccessCodes() {
    this.cachedAccessCodes.clear();
    return this;
  }

  public List<AccessCode> getCachedAccessCodes() {
    // A fresh list on every call, so callers can change it without touching the cache; its order
    // follows map iteration, not insertion.
    ArrayList<AccessCode> accessCodes = new ArrayList<>();
    accessCodes.addAll(cachedAccessCodes.values());
    return accessCodes;
  }

  public boolean isStale() {
    // toMinutes truncates, so the cache turns stale only at six whole minutes: 5 min 59 s gives 5,
    // which is not above 5, while 6 min gives 6.
    return Duration.between(cachingTime, Instant.now()).toMinutes() > CACHE_TIMEOUT;
  }

  public CachedAccessCode updateAccessCode(AccessCode updatedAccessCode) {
    this.cachedAccessCodes.put(updatedAccessCode.getUuid(), updatedAccessCode);
    return this;
  }
}
