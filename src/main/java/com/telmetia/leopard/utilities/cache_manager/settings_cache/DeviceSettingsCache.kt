package com.telmetia.leopard.utilities.cache_manager.settings_cache

import com.telmetia.leopard.model.lock.data.SenseDevice
import org.threeten.bp.Instant

data class DeviceSettingsCache(
    var senseDevice: SenseDevice,
    var cacheTime: Instant
) {
    // Replaces the cached device in place and keeps the original cache time
    fun copy(updatedDevice: SenseDevice): DeviceSettingsCache {
        this.senseDevice = updatedDevice.copy()

        // Returns this same instance, so anyone holding it sees the new device.
        return this
    }
}
