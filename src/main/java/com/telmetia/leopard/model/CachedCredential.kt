/*
 * Caches credentials by uuid, together with a length value and the time the cache was built. A
 * cache is created only through with(), which fills the map, records the length and stamps the
 * current time; isStale compares that stamp against a five-minute limit. The mutating methods
 * change the map in place and return this, so calls can be chained.
 */
package com.telmetia.leopard.model

import app.logging.core.Logger
import app.reflect.ListEmptyIfNullCaller
import io.reactivex.Observable
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class CachedCredential private constructor() {

    /**
     * Keyed by uuid, so a credential with an existing uuid replaces the earlier one.
     */
    private val cachedCredentials: ConcurrentHashMap<String, Credential> = ConcurrentHashMap()

    /**
     * Always set, because the only constructor path, with(), calls withCacheTime.
     */
    private lateinit var cachingTime: Instant
    private var credentialLength: Int = 0

    fun addNewCredential(newCredential: Credential): CachedCredential {
        cachedCredentials[newCredential.uuid] = newCredential
        return this
    }

    fun deleteAllCredentials(): CachedCredential {
        cachedCredentials.clear()
        return this
    }

    fun deleteCredential(credential: Credential?): CachedCredential {
        credential?.let { cachedCredentials.remove(it.uuid) }
        return this
    }

    private fun updateCredentialLength(credentialLength: Int) {
       this.credentialLength = credentialLength
    }

    /**
     * fromIterable with no scheduler runs synchronously, so the map and the length are set before
     * this method returns; a null list is treated as empty, and the length is still recorded.
     */
    private fun withCredentials(credentials: List<Credential>, credentialLength: Int): CachedCredential {
        Observable.fromIterable(ListEmptyIfNullCaller.emptyIfNull(credentials))
                .doOnNext { cachedCredentials[it.uuid] = it }
                .doOnComplete { updateCredentialLength(credentialLength) }
                .subscribe({ Logger.d("Credential cached") }, { Logger.e(it) })
        return this
    }
    private fun withCacheTime(cachingTime: Instant): CachedCredential {
        this.cachingTime = cachingTime
        return this
    }

    /**
     * Returns a copy, so changes to the list do not affect the cache.
     */
    fun getCachedCredentials(): List<Credential> {
        return ArrayList(cachedCredentials.values)
    }

    /**
     * Returns the value passed to with(); adding or deleting entries does not change it.
     */
    fun credentialLength(): Int {
        return credentialLength
    }

    /**
     * Whole minutes only: at 5 min 59 s toMinutes is 5, which is not stale; at 6 min the cache is
     * stale.
     */
    fun isStale(): Boolean {
        return Duration.between(cachingTime, Instant.now()).toMinutes() > CACHE_TIMEOUT_MINUTES
    }

    fun updateCredential(updatedCredential: Credential): CachedCredential {
        cachedCredentials[updatedCredential.uuid] = updatedCredential
        return this
    }

    companion object {
        private const val CACHE_TIMEOUT_MINUTES = 5L
        /**
         * The JvmName and JvmStatic annotations make this callable from Java as
         * CachedCredential.with(...).
         */
        @JvmName("with")
        @JvmStatic fun with(cachedCredentials: List<Credential>, credentialLength: Int): CachedCredential {
            return CachedCredential()
                    .withCredentials(cachedCredentials, credentialLength)
                    .withCacheTime(Instant.now())
        }
    }
}
