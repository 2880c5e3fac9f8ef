/*
 * Bundles the home-list response with unassociated and guest entryways; only the response is a
 * var, so it alone can be replaced later.
 */
package com.telmetia.leopard.model.home.ui

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel

data class HomeListData(
    var homeDataResponse: Response<List<HomeDomainModel>>,
    val unassociatedEntryways: List<EntrywayDomainModel>,
    val guestEntryways: List<EntrywayDomainModel>
)
