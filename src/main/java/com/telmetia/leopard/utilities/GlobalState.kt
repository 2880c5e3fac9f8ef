package com.telmetia.leopard.utilities

import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.image.AdsBannerData

/**
 * Singleton to persist app wide state captured temporarily during app sessions.
 * DONT ABUSE THIS. ONLY USE THIS FOR EPHEMERAL DATA.
 *
 * @property newHomeCreatedOrUpdated holds reference to new Home created data, which is
 * used in Screens that need to display info about the newly created Home data
 *
 * @property newlyCreatedHomeId holds the id of the newly created Home
 *
 * @property newLockAssociated holds reference to recently associated lock
 *
 * @property canShowDefaultHomeViewOnLaunch this value is used to set Default/First Home View for the
 * case when No Primary Home has been set by the User and Multiple Home exists
 *
 * @property adsBannerData this value is used to populate the content of new ads banner view
 */
object GlobalState {
    /**
     * Plain vars with no locking, held only in memory. They are lost when the process restarts.
     */
    var newHomeCreatedOrUpdated: HomeDomainModel? = null
    /**
     * An empty string means no home id is held.
     */
    var newlyCreatedHomeId = ""
    var newLockAssociated: EntrywayDomainModel? = null

    var canShowDefaultHomeViewOnLaunch: Boolean = true

    /**
     * Starts with an empty list until banner content is assigned.
     */
    var adsBannerData = AdsBannerData(listOf())

    var shouldBannerAnimate = true
}
