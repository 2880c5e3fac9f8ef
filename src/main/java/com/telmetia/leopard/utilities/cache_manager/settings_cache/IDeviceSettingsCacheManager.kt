/*
 * Contract for a per-device settings cache keyed by device id: store an entry, read it while
 * fresh, merge updates, and remove one entry or all of them.
 */
package com.telmetia.leopard.utilities.cache_manager.settings_cache

import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional

interface IDeviceSettingsCacheManager {
    fun cacheSettingsWith(deviceId: String, device: SenseDevice)
    fun clearCache()
    fun clearCacheFor(senseDevice: SenseDevice): SenseDevice?
    fun clearCacheFor(deviceId: String): SenseDevice?
    fun getCachedDeviceSettings(deviceId: String): RxOptional<SenseDevice>
    fun updateCacheFor(senseDevice: SenseDevice): SenseDevice
}
