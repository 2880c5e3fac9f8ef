package com.telmetia.leopard.model.chooseoption.domain

import com.telmetia.leopard.model.home.domain.HomeDomainModel

/**
 * Domain model for a choose option item of a home.
 */

data class ChooseHomeDomainModel(
    val homeDomainModel: HomeDomainModel,
    var isChecked: Boolean
)
