/*
 * Produces an updated HomeListData after a lock reports a new state. It looks for the device in a
 * fixed order: unassociated entryways, then guest entryways, then the homes' entryways. The first
 * match wins, and the other lists are passed through unchanged. Only the home path goes through
 * updateLockInHome, which edits the matching entryway's lock in place, and its result is rewrapped
 * as a successful response.
 */
package com.telmetia.leopard.utilities.extension

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.ui.HomeListData
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.animation.createUnassociatedLockEntryway
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId

fun HomeListData.updateLock(updatedLock: SenseDevice): HomeListData {
    // Destructuring follows HomeListData's component order: home response, then unassociated
    // entryways, then guest entryways.
    val (homeList, unassociatedLockDomainModels, guestLockDomainModels) = this
    val newUnassociatedLocks = unassociatedLockDomainModels.toMutableList()
    val newGuestLocks = guestLockDomainModels.toMutableList()
    // find in unassociatedLocks
    unassociatedLockDomainModels.forEachIndexed { index: Int, entryway: EntrywayDomainModel ->
        if (updatedLock.getDeviceId() == entryway.lock?.getDeviceId()) {
            // The whole entryway is rebuilt from the device rather than having its lock field
            // edited.
            newUnassociatedLocks[index] = updatedLock.createUnassociatedLockEntryway()
            return copy(
                homeDataResponse = homeList,
                unassociatedEntryways = newUnassociatedLocks,
                guestEntryways = guestLockDomainModels
            )
        }
    }
    // find in guestLocks
    guestLockDomainModels.forEachIndexed { index: Int, entryway: EntrywayDomainModel ->
        if (updatedLock.getDeviceId() == entryway.lock?.getDeviceId()) {
            // Guest entries are rebuilt with the same builder used for unassociated ones.
            newGuestLocks[index] = updatedLock.createUnassociatedLockEntryway()
            return copy(
                homeDataResponse = homeList,
                unassociatedEntryways = unassociatedLockDomainModels,
                guestEntryways = newGuestLocks
            )
        }
    }

    // With null data, the result is a successful empty list. If no entryway matches, the list
    // comes back unchanged.
    val newHomeList = (homeList.data ?: listOf()).updateLockInHome(updatedLock)
    return copy(homeDataResponse = Response.success(newHomeList))
}
