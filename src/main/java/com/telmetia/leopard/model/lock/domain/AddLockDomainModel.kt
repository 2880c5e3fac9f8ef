/*
 * Mutable holder for a lock being added: its name starts empty, and the home, entryway and device
 * stay null until they are set.
 */
package com.telmetia.leopard.model.lock.domain

import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice

data class AddLockDomainModel(
        var lockName: String = "",
        var homeDomainModel: HomeDomainModel? = null,
        var entrywayDomainModel: EntrywayDomainModel? = null,
        var senseDevice: SenseDevice? = null
)
