/*
 * Helpers over SenseDevice lists: finding a device by id, splitting devices into unassociated and
 * guest entryways, and gathering locks from homes plus a list of entryways.
 */
package com.telmetia.leopard.utilities.extension

import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.animation.createUnassociatedLockEntryway
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId

fun List<SenseDevice>.getLockByDeviceId(deviceId: String): SenseDevice? {
    return find { it.getDeviceId() == deviceId }
}

fun List<SenseDevice>.mapToUnassociatedAndGuestEntrywayDomainModels(): Pair<List<EntrywayDomainModel>, List<EntrywayDomainModel>> {
    // partition puts devices with isGuest true first, so the pair is swapped on return:
    // unassociated first, guest second.
    val (guestLocks, unassociatedLocks) = partition { it.isGuest }
    val mappedGuestLocks = guestLocks.map { it.createUnassociatedLockEntryway() }
    val mappedUnassociatedLocks = unassociatedLocks.map { it.createUnassociatedLockEntryway() }
    return Pair(mappedUnassociatedLocks, mappedGuestLocks)
}

fun List<EntrywayDomainModel>.getAllLocks(homes: List<HomeDomainModel>): List<SenseDevice> {
    // Home locks come first, followed by the receiver's own locks. Duplicates are kept.
    return homes.allEntryways().withLock().mapNotNull { it.lock } + mapNotNull { it.lock }
}
