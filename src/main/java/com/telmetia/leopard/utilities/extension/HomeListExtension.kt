/*
 * Lookup helpers over a list of homes. Each searches the homes in order and, within a home, its
 * entryways, comparing the lock's device id. The index lookups return -1 when nothing matches, and
 * getHomeByLockId returns null. Most helpers return the first match, but updateLockInHome scans
 * every home and writes the device into the existing entryway object's lock field.
 */
package com.telmetia.leopard.utilities.extension

import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId

fun List<HomeDomainModel>.allEntryways(): List<EntrywayDomainModel> {
    val entrywaysList = mutableListOf<EntrywayDomainModel>()
    // Entryways keep home order first, then each home's own entryway order.
    forEach { entrywaysList.addAll(it.entryways) }
    return entrywaysList
}

fun List<HomeDomainModel>.getIndexByHomeId(homeId: String?): Int {
    forEachIndexed { index: Int, home: HomeDomainModel ->
        if (home.id == homeId) {
            return index
        }
    }
    return -1
}

fun List<HomeDomainModel>.getHomePositionByDeviceId(deviceId: String): Int {
    forEachIndexed { homePosition, home ->
        home.entryways.forEachIndexed { _: Int, entrywayDomainModel ->
            if (entrywayDomainModel.lock?.let { entrywayLock ->
                    entrywayLock.getDeviceId() == deviceId
                } == true) {
                return homePosition
            }
        }
    }
    return -1
}

fun List<HomeDomainModel>.getHomeByLockId(deviceId: String?): HomeDomainModel? {
    forEach {
        // A null deviceId also matches an entryway whose lock is null.
        val found = it.entryways.any { entryway ->
            entryway.lock?.getDeviceId() == deviceId
        }
        if (found) {
            return it
        }
    }
    return null
}

fun List<HomeDomainModel>.updateLockInHome(updatedLock: SenseDevice): List<HomeDomainModel> {
    var homeIndex = -1
    var lockIndex = -1
    // The break below exits only the inner loop, so when several homes hold the device, the last
    // one found is updated.
    forEachIndexed { index: Int, homeDomainModel: HomeDomainModel ->
        for ((postion, entrywayDomainModel) in homeDomainModel.entryways.withIndex()) {
            if (entrywayDomainModel.lock?.getDeviceId() == updatedLock.getDeviceId()) {
                homeIndex = index
                lockIndex = postion
                break
            }
        }
    }
    if (homeIndex != -1 && lockIndex != -1) {
        // This mutates the shared entryway, and the returned list is the receiver itself, so
        // anyone holding it sees the change.
        this[homeIndex].entryways[lockIndex].lock = updatedLock
    }
    return this
}
