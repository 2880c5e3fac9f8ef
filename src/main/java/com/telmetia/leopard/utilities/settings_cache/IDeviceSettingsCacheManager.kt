package com.telmetia.leopard.utilities.settings_cache

import com.telmetia.leopard.api.lock.model.SenseDevice
import com.telmetia.leopard.rx.RxOptional

/**
 * Contract keyed by device id. An entry is readable only while fresh, and missing or stale ids
 * both read as empty. Updating replaces the device but keeps the original cache time, and only
 * applies to fresh entries. Otherwise the device is returned uncached. Evictions return the
 * removed device, or null when nothing was cached. Re-caching the same id resets the time.
 */
interface IDeviceSettingsCacheManager {
    /**
     * Cache the [SenseDevice] settings based on the [deviceId] as the key, utilizing
     * the provided [device] as the value to cache.
     *
     * @param deviceId The device ID to cache a settings object via key.
     * @param device The lock/device settings to cache utilizing the key via the
     *              [deviceId] param.
     */
    fun cacheSettingsWith(deviceId: String, device: SenseDevice)

    /**
     * Evicts all cached objects.
     */
    fun clearCache()

    /**
     * Clears the cache for the specific lock/device.
     *
     * @param senseDevice The lock object to evict from cache.
     * @return The lock object matching the passed data. This can be NULL, and use
     *          of [RxOptional] is recommended.
     */
    fun clearCacheFor(senseDevice: SenseDevice): SenseDevice?

    /**
     * Evicts cache object for the specified [deviceId].
     *
     * @param deviceId The Lock ID to evict from cache.
     * @return The lock object matching the passed data. This can be NULL, and use
     *          of [RxOptional] is recommended.
     */
    fun clearCacheFor(deviceId: String): SenseDevice?

    /**
     * The heart of the cache -- provides fetch logic for the provided
     * [deviceId], and guarantees the returned [SenseDevice] is either
     * non-null [RxOptional] of type [SenseDevice], or an Empty [RxOptional] which
     * cannot return type [SenseDevice].
     *
     * @param deviceId The device ID to retrieve.
     * @return The [SenseDevice] requested from the provided parameter. Always provides
     *          an [RxOptional] result.
     */
    fun getCachedDeviceSettings(deviceId: String): RxOptional<SenseDevice>

    /**
     * Updates an exiting [DeviceSettingsCache]'s [SenseDevice] reference, without
     * modifying its cached time. If no fresh cached object exists for the
     * provided parameter, the provided device is returned without being cached.
     *
     * @param senseDevice The device to update in cache.
     * @return The provided [SenseDevice].
     */
    fun updateCacheFor(senseDevice: SenseDevice): SenseDevice
}
