package com.telmetia.leopard.utilities.settings_cache

import com.telmetia.leopard.api.lock.model.SenseDevice
import org.threeten.bp.Instant

data class DeviceSettingsCache(
    var senseDevice: SenseDevice,
    var cacheTime: Instant
) {
    /**
     * Replaces the cached device with a copy of [updatedDevice], keeping the cache time,
     * and returns this same instance.
     */
    fun copy(updatedDevice: SenseDevice): DeviceSettingsCache {
        // Unlike the generated data-class copy, this changes this instance in place, so every
        // holder of this reference sees the new device.
        this.senseDevice = updatedDevice.copy()
        return this
    }
}
