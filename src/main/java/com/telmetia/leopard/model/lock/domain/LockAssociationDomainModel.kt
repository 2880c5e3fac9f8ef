/*
 * Mutable record of a SenseDevice with its home and entryway, either of which may be null, plus a
 * flag saying whether the lock is already associated.
 */
package com.telmetia.leopard.model.lock.domain

import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice

data class LockAssociationDomainModel(
        var senseDevice: SenseDevice,
        var associatedHome: HomeDomainModel?,
        var associatedEntryway: EntrywayDomainModel?,
        var isLockAlreadyAssociated: Boolean
)
