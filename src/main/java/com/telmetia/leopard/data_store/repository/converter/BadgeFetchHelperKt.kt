/*
 * Adds up the stored badge counts of a home's entryways, counting 0 for any entryway whose lock
 * state is INVALID or UNKNOWN; an entryway without a lock contributes its stored badgeCount.
 */
@file:JvmName("BadgeFetchHelperKt")

package com.telmetia.leopard.data_store.repository.converter

import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.utilities.sense_device_utilities.lockState

fun List<EntrywayDomainModel>.getEntrywayBadgeCountForHome(): Int = sumOf {
    if (it.lock?.lockState == SenseDeviceAttributes.LockState.INVALID || it.lock?.lockState == SenseDeviceAttributes.LockState.UNKNOWN) 0 else it.badgeCount
}
