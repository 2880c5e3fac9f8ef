/*
 * Query and removal helpers over EntrywayDomainModel lists, matching entries by their lock's
 * getDeviceId or by name.
 */
@file:JvmName("EntrywayListExtensionKt")

package com.telmetia.leopard.utilities.extension

import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId

/**
 * A null deviceId also matches every entry whose lock is null, so those entries are filtered out
 * too; the same holds for the other id lookups below.
 */
fun List<EntrywayDomainModel>.filterOutByLockId(deviceId: String?) =
    filterNot { it.lock?.getDeviceId() == deviceId }

fun List<EntrywayDomainModel>.getEntryway(predicate: (SenseDevice?) -> Boolean) =
    firstOrNull { predicate(it.lock) }

fun List<EntrywayDomainModel>.getEntrywayByLockId(deviceId: String?) =
    getEntryway { it?.getDeviceId() == deviceId }

/**
 * Returns -1 when no entry matches.
 */
fun List<EntrywayDomainModel>.getIndexByLockId(deviceId: String?) =
    indexOfFirst { it.lock?.getDeviceId() == deviceId }

fun MutableList<EntrywayDomainModel>.removeByLockId(deviceId: String?) {
    // Mutates the list in place and removes every match, not only the first.
    removeIf { it.lock?.getDeviceId() == deviceId }
}

fun List<EntrywayDomainModel>.withLock() =
    filter { it.lock != null }

/**
 * Exact, case-sensitive match; returns the first of any duplicates, or null.
 */
fun List<EntrywayDomainModel>.withName(name: String) =
    firstOrNull { it.entrywayName == name }
