package com.telmetia.leopard.utilities.settings_cache

import com.telmetia.leopard.api.lock.model.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import java.util.concurrent.Callable
import io.reactivex.functions.Function
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import timber.log.Timber

/**
 * Cache façade responsible for providing cached device settings.
 *
 * This cache provides a time-optimized key-value pairing of Lock IDs -> Device Objects,
 * it should be a quick way to retrieve [SenseDevice] data should it be required.
 *
 */
object DeviceSettingsCacheManager : IDeviceSettingsCacheManager {

    /**
     * Compared against whole minutes after truncation, so an entry aged 5 min 59 s is still fresh
     * and only becomes stale at 6 minutes.
     */
    private val FIVE_MINUTES = 5

    /**
     * The cached settings for a lock-id key pairing.
     */
    private var cachedLockSettingsMap: MutableMap<String, DeviceSettingsCache> =
        LinkedHashMap()

    /**
     * Drops every entry. The map is reused rather than replaced.
     */
    override fun clearCache() {
        /* clear cache */
        this.cachedLockSettingsMap.clear()
    }

    /**
     * Clears the cache for the specific lock/device.
     *
     * @param senseDevice The lock object to evict from cache.
     * @return The lock object matching the passed data. This can be NULL, and use
     *          of [RxOptional] is recommended.
     */
    override fun clearCacheFor(senseDevice: SenseDevice): SenseDevice? {

        Timber.d(
            "DeviceSettingsCacheManager::clearCacheFor(" + senseDevice + ")"
        )

        // A device with no id is looked up under the "" key. Eviction ignores staleness, so a
        // stale entry's device is still returned. Null means nothing was cached under that key.
        return cachedLockSettingsMap.remove(senseDevice.deviceId().or("").get())?.let { deviceCache ->
            deviceCache.senseDevice
        } ?: null
    }

    /**
     * Evicts cache object for the specified [deviceId].
     *
     * @param deviceId The Lock ID to evict from cache.
     * @return The lock object matching the passed data. This can be NULL, and use
     *          of [RxOptional] is recommended.
     */
    override fun clearCacheFor(deviceId: String): SenseDevice? {

        /* log cache clear */
        Timber.d("DeviceSettingsCacheManager::clearCacheFor($deviceId)")

        // Removes regardless of age, so a stale entry's device is still returned. Null only when
        // no entry exists.
        return cachedLockSettingsMap.remove(deviceId)?.senseDevice
    }

    /**
     * The heart of the cache -- provides fetch logic for the provided
     * [deviceId], and guarantees the returned [SenseDevice] is either
     * non-null [RxOptional] of type [SenseDevice], or an Empty [RxOptional] which
     * cannot return type [SenseDevice]. Entries cached more than five minutes ago
     * are treated as stale and yield an Empty [RxOptional].
     *
     * @param deviceId The device ID to retrieve.
     * @return The [SenseDevice] requested from the provided parameter. Always provides
     *          an [RxOptional] result.
     */
    override fun getCachedDeviceSettings(deviceId: String): RxOptional<SenseDevice> {

        /* get settings for existing cache, if any */
        val deviceSettings: DeviceSettingsCache? =
            this.cachedLockSettingsMap[deviceId]

        /* check if old, return empty RxOptional as needed */
        val cacheTime = deviceSettings?.cacheTime ?: Instant.now()
        // A missing entry falls back to now, so its age is zero and it takes the not-stale path.
        // There maybe(null) yields an empty result.
        val isStale = Duration
            .between(cacheTime, Instant.now())
            .toMinutes() > FIVE_MINUTES

        /* log cache retrieval */
        Timber.d("DeviceSettingsCacheManager::getCachedDeviceSettings($deviceId) : isStale: $isStale")

        // Stale entries are never removed here. They stay in the map until evicted or overwritten
        // by cacheSettingsWith.
        if (!isStale) {

            /* return available cached value as RxOptional */
            return RxOptional.maybe(deviceSettings?.senseDevice)
        }

        /* log stale cache */
        Timber.d("DeviceSettingsCacheManager:: Stale device object")

        /* is stale - return empty optional */
        return RxOptional.empty()
    }

    /**
     * Updates an exiting [DeviceSettingsCache]'s [SenseDevice] reference, without
     * modifying its cached time. If no fresh cached object exists for the
     * provided parameter, the provided device is returned without being cached.
     *
     * @param senseDevice The device to update in cache.
     * @return The provided [SenseDevice].
     */
    override fun updateCacheFor(senseDevice: SenseDevice): SenseDevice {

        /* get device ID */
        val deviceId = senseDevice.deviceId().or("").get()

        /* fetch cached device, and update if exists */
        return getCachedDeviceSettings(deviceId)
            .mapIfPresent(Function<SenseDevice?, SenseDevice?> {

                /* log cache update */
                Timber.d("DeviceSettingsCacheManager::updateCacheFor($deviceId)")

                /* fetch existing cache, and store copy with updated lock */
                val deviceCache = cachedLockSettingsMap[deviceId]!!
                // The entry is known to exist because getCachedDeviceSettings just returned it as
                // fresh. copy mutates and returns the same object, so this put keeps the original
                // cacheTime. An update never extends freshness.
                cachedLockSettingsMap[senseDevice.deviceId().or("").get()] =
                    deviceCache.copy(senseDevice)

                /* return updated lock */
                return@Function senseDevice
            })
            .mapIfNotPresent(Callable<SenseDevice?> {

                /* no fresh cache entry */
                return@Callable senseDevice
            })
            .get()
    }

    /**
     * Cache the [SenseDevice] settings based on the [deviceId] as the key, utilizing
     * the provided [device] as the value to cache.
     *
     * @param deviceId The device ID to cache a settings object via key.
     * @param device The lock/device settings to cache utilizing the key via the
     *              [deviceId] param.
     */
    override fun cacheSettingsWith(deviceId: String, device: SenseDevice) {

        /* log cache set */
        Timber.d("DeviceSettingsCacheManager::cacheSettingsWith($deviceId, device) ${Instant.now()}")

        /* cache request */
        this.cachedLockSettingsMap[deviceId] =
            DeviceSettingsCache(device, Instant.now())
    }
}
