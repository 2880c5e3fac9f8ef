package com.telmetia.leopard.utilities

import android.text.TextUtils
import android.util.Pair
import com.telmetia.leopard.model.CachedCredential
import com.telmetia.leopard.model.Credential
import io.reactivex.Maybe
import java.util.concurrent.ConcurrentHashMap
import com.telmetia.logging.AlLog
import kotlin.jvm.JvmStatic

/**
 * In-memory cache of user credentials, kept per device.
 */
class CredentialCacheManager private constructor() {

    /**
     * Each map call is atomic on its own, but the read-then-write sequences in the delete and
     * replace methods are not. cacheCredentialsForDevice, addCredential and the clear methods
     * take the instance lock. ConcurrentHashMap rejects null
     * values, so every replacement stored here must be non-null.
     */
    private val credentialCache: MutableMap<String, CachedCredential> = ConcurrentHashMap()

    /**
     * Aggregates valid User Credentials on @param newCredential for @param deviceId into in-memory cache.
     */
    @Synchronized
    fun addCredential(
        deviceId: String,
        newCredential: Credential?,
        credentialLength: Int
    ) {
        if (TextUtils.isEmpty(deviceId) || newCredential == null) {
            return
        }
        // Append only when the device already holds a non-empty list. A missing or empty entry is
        // rebuilt from this one credential. On the append path credentialLength is not used.
        val existing = credentialCache[deviceId]
        if (existing != null &&
            !existing.getCachedCredentials().isNullOrEmpty()
        ) {
            credentialCache[deviceId] = existing.addNewCredential(newCredential)!!
        } else {
            credentialCache[deviceId] = CachedCredential.with(listOf(newCredential), credentialLength)
        }
    }

    /**
     * Caches User Credentials List, @param credentials for @param deviceId into in-memory cache.
     */
    @Synchronized
    fun cacheCredentialsForDevice(
        deviceId: String,
        credentials: List<Credential?>?,
        credentialLength: Int
    ) {
        // A null list is ignored, but an empty list is stored and replaces the whole entry.
        if (TextUtils.isEmpty(deviceId) || credentials == null) {
            return
        }
        credentialCache[deviceId] = CachedCredential.with(credentials.filterNotNull(), credentialLength)
    }

    /**
     * Clears In-Memory Cache
     */
    @Synchronized
    fun clearCache() {
        credentialCache.clear()
    }

    /**
     * Clears In-Memory Cache for @param deviceId
     */
    @Synchronized
    fun clearCacheFor(deviceId: String) {
        if (!TextUtils.isEmpty(deviceId) && credentialCache.containsKey(deviceId)) {
            credentialCache.remove(deviceId)
        }
    }

    /**
     * Delete Credentials data from cache for @param deviceId for all Users
     */
    fun deleteAllCredentials(deviceId: String) {
        if (TextUtils.isEmpty(deviceId)) {
            return
        }
        if (credentialCache.containsKey(deviceId)) {
            // Unknown devices are only logged. No entry is created for them.
            credentialCache[deviceId] = credentialCache[deviceId]?.deleteAllCredentials()!!
        } else {
            AlLog.d("Cache not found for device : $deviceId")
        }
    }

    /**
     * Delete Credentials data for @param credential from cache for @param deviceId
     */
    fun deleteCredential(deviceId: String, credential: Credential?) {
        if (TextUtils.isEmpty(deviceId) || credential == null) {
            return
        }
        if (credentialCache.containsKey(deviceId)) {
            // Unknown devices are only logged, so deleting from them does nothing.
            credentialCache[deviceId] = credentialCache[deviceId]?.deleteCredential(credential)!!
        } else {
            AlLog.d("Cache not found for device : $deviceId, credential : " + credential.name)
        }
    }

    /**
     * Fetches Cached User Credentials List from in-memory cache for @param deviceId
     */
    fun getCredentialsForDevice(deviceId: String): Maybe<Pair<Int, List<Credential>>> {
        if (TextUtils.isEmpty(deviceId)) {
            return Maybe.empty()
        }
        val cachedCredential = credentialCache[deviceId]
        // A stale entry counts as absent but stays in the map. Callers get an empty Maybe, not an
        // error.
        return if (cachedCredential == null || cachedCredential.isStale()) {
            Maybe.empty()
        } else {
            Maybe.just(
                Pair.create(
                    cachedCredential.credentialLength(),
                    cachedCredential.getCachedCredentials()
                )
            )
        }
    }

    /**
     * Replaces @param updatedCredential in cache for @param deviceId
     */
    fun replaceCredential(deviceId: String, updatedCredential: Credential?) {
        if (TextUtils.isEmpty(deviceId) || updatedCredential == null) {
            return
        }
        if (credentialCache.containsKey(deviceId)) {
            // Replacing works only on an existing entry. It never adds a device.
            credentialCache[deviceId] = credentialCache[deviceId]?.updateCredential(
                updatedCredential
            )!!
        } else {
            AlLog.d("Cache not found for device : $deviceId, credential : " + updatedCredential.name)
        }
    }

    companion object {
        private const val CACHE_NOT_FOUND = "Cache not found for device : "

        @Volatile
        private var instance: CredentialCacheManager? = null

        /**
         * Thread-Safe Singleton Instance
         *
         * @return [CredentialCacheManager]
         */
        @JvmStatic
        fun getInstance(): CredentialCacheManager {
            // Double-checked locking. The unlocked first check skips the lock once the instance
            // exists, and @Volatile makes the fully built instance visible to other threads.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance =
                            CredentialCacheManager()
                    }
                }
            }
            return instance!!
        }
    }
}
