package com.telmetia.leopard.model.chooseoption.domain

import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel

/**
 * Domain model for a choose option item of an entryway.
 */

data class ChooseEntrywayDomainModel(
    val entrywayDomainModel: EntrywayDomainModel,
    var isChecked: Boolean
)
