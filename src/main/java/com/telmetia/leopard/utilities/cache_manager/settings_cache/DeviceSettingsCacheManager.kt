/*
 * Keeps a process-wide, in-memory map from device id to a SenseDevice snapshot plus the time it
 * was cached, and treats entries older than five whole minutes as absent. cacheSettingsWith sets
 * that time. updateCacheFor merges an incoming device into the stored entry without resetting the
 * time, so freshness is always counted from the last cacheSettingsWith call for that id.
 */
package com.telmetia.leopard.utilities.cache_manager.settings_cache

import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.sense_device_utilities.getLockAttributes
import com.telmetia.leopard.utilities.sense_device_utilities.getLockTime
import app.logging.core.Logger
import org.threeten.bp.Duration
import org.threeten.bp.Instant

object DeviceSettingsCacheManager : IDeviceSettingsCacheManager {
    private const val timeoutInMinutes = 5
    private var cachedLockSettingsMap: MutableMap<String, DeviceSettingsCache> = mutableMapOf()

    override fun cacheSettingsWith(deviceId: String, device: SenseDevice) {
        Logger.d("DeviceSettingsCacheManager::cacheSettingsWith($deviceId, device) ${Instant.now()}")
        cachedLockSettingsMap[deviceId] = DeviceSettingsCache(device, Instant.now())
    }

    override fun clearCache() {
        cachedLockSettingsMap.clear()
    }

    override fun clearCacheFor(senseDevice: SenseDevice): SenseDevice? {
        Logger.d("DeviceSettingsCacheManager::clearCacheFor(${senseDevice.deviceId().or("").get()})")

        return cachedLockSettingsMap.remove(senseDevice.deviceId().or("").get())?.senseDevice
    }

    override fun clearCacheFor(deviceId: String): SenseDevice? {
        Logger.d("DeviceSettingsCacheManager::clearCacheFor($deviceId)")

        return cachedLockSettingsMap.remove(deviceId)?.senseDevice
    }

    override fun getCachedDeviceSettings(deviceId: String): RxOptional<SenseDevice> {
        val cachedUser = cachedLockSettingsMap[deviceId]
        // A missing entry takes the current time, so it never counts as stale and reaches the
        // maybe branch with a null device.
        val cacheTime = cachedUser?.cacheTime ?: Instant.now()
        // toMinutes truncates, so an entry aged 5 min 59 s gives 5 and is still fresh; it turns
        // stale from 6 whole minutes on.
        val isStale = Duration.between(cacheTime, Instant.now()).toMinutes() > timeoutInMinutes

        Logger.d("DeviceSettingsCacheManager::getCachedDeviceSettings($deviceId) : isStale: $isStale")

        return if (!isStale) {
            RxOptional.maybe(cachedUser?.senseDevice)
        } else {
            Logger.d("DeviceSettingsCacheManager:: Stale device object")
            RxOptional.empty()
        }
    }

    override fun updateCacheFor(senseDevice: SenseDevice): SenseDevice {
        // A device with no id uses the empty string as its key, the same key that
        // clearCacheFor(SenseDevice) uses.
        val key = senseDevice.deviceId().or("").get()!!
        return getCachedDeviceSettings(key)
            .mapIfPresent {
                Logger.d("DeviceSettingsCacheManager::updateCacheFor($key)")
                // Reads the raw stored entry so that the object already in the map is the one
                // updated below.
                val cachedLock = cachedLockSettingsMap[key]!!
                // Keep the cached lock time when the update carries none
                if (senseDevice.getLockTime() == 0L) {
                    senseDevice
                        .getLockAttributes()
                        .time(cachedLock.senseDevice.attributes().get().time().get())
                }

                // copy mutates the stored entry and keeps its cacheTime, so this update does not
                // extend the five-minute window. The caller's device, with the lock time restored
                // where it had none, is returned.
                cachedLockSettingsMap[senseDevice.deviceId().or("").get()] = cachedLock.copy(senseDevice)
                senseDevice
            }
            .mapIfNotPresent {
                senseDevice
            }
            .get()
    }
}
