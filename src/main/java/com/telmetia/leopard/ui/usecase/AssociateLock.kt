/*
 * Links a lock to an entryway through a chain of Rx Singles. It first checks the request model. It
 * then detaches the lock from whichever cached home holds it, saves the entryway, detaches the
 * entryway's current lock when it has one, and associates the new lock. Each null input ends early
 * with an app error Response rather than a Single error. Analytics are recorded for both outcomes,
 * and on success GlobalState.newLockAssociated is set and the repository's cached home,
 * unassociated and guest entryway lists are patched in memory.
 */
package com.telmetia.leopard.ui.usecase

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.entrypoint.data.UpdateEntrywayResponse
import com.telmetia.leopard.model.lock.data.DeviceAssociationRequest
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.StringResourceProvider
import com.telmetia.leopard.utilities.animation.createUnassociatedLockEntryway
import com.telmetia.leopard.utilities.extension.filterOutByLockId
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import io.reactivex.Single

/**
 * Associates a lock with an entryway. The lock is first disassociated from the home it
 * currently belongs to, and the entryway's previous lock (if there is one) is disassociated too.
 */

class AssociateLock constructor(
    private val homeRepository: IHomeRepository,
    private val stringResourceProvider: StringResourceProvider
) {

    /**
     * Sends one analytics event. The three Int arguments are string resource ids, true_label or
     * false_label in the only caller, which are resolved to text and stored under the
     * lock-replacing, entryway-replacing and successful keys.
     */
    private fun trackNewLockAssociatedAnalytics(isLockReplacing: Int, isEntrywayReplacing: Int,
                                                isSuccess: Int, senseDevice: SenseDevice) {
        MainApp.getAnalyticsInstance().trackEvent(
            stringResourceProvider.getString(R.string.entryway_association_category),
            stringResourceProvider.getString(R.string.added_action),
            1, { bundle ->
                bundle.putString(
                    stringResourceProvider.getString(R.string.lock_replacing_action),
                    stringResourceProvider.getString(isLockReplacing))
                bundle.putString(
                    stringResourceProvider.getString(R.string.entryway_replacing_action),
                    stringResourceProvider.getString(isEntrywayReplacing))
                bundle.putString(
                    stringResourceProvider.getString(R.string.successful_label),
                    stringResourceProvider.getString(isSuccess))
                bundle
            }, senseDevice)
    }

    // Update the repository's home and entryway lists with the new association
    private fun updateRepositoryInMemory(
        homeId: String, entrywayId: String, associatedLock: SenseDevice,
        disassociatedLock: SenseDevice? = null) {
        // A missing homes list falls back to an empty list, so the entryway lookup below finds
        // nothing and only the two entryway lists can change.
        var homesList = homeRepository.getHomesListDataSubject() ?: mutableListOf()

        val associatedEntryway = homesList.find { it.id == homeId }
            ?.entryways?.find { it.id == entrywayId }

        // Sets the lock on the cached entryway object itself; if the home or entryway id is not in
        // the cache, nothing is set and the method goes on.
        associatedEntryway?.run {
            lock = associatedLock
        }

        // Any entryway in the unassociated or guest list that holds the newly associated lock's
        // device id is dropped from that list.
        var unassociatedEntryways = homeRepository
            .getUnassociatedEntrywayListDataSubject().filterOutByLockId(associatedLock.getDeviceId())

        var guestEntryways = homeRepository
            .getGuestEntrywayListDataSubject().filterOutByLockId(associatedLock.getDeviceId())

        // Should we mark previous entryway with unassociated lock? Or remove entryway from list?
        disassociatedLock?.run {
            // The entryway's previous lock gets a placeholder unassociated entryway. It is placed
            // in the guest list when that lock's isGuest is true and in the unassociated list
            // otherwise.
            val unassociatedEntryway = disassociatedLock.createUnassociatedLockEntryway()
            if (isGuest) {
                guestEntryways += unassociatedEntryway
            } else {
                unassociatedEntryways += unassociatedEntryway
            }
        }

        // homesList is written back even though only an entryway object inside it was changed.
        homeRepository.updateHomesAndLocksListData(homesList, unassociatedEntryways,
            guestEntryways, isRetainListStates = true)
    }

    /**
     * Returns the updateEntryway Response when association succeeds, or an app error Response for
     * null input or a failed association; errored Singles from the repository calls are not caught
     * here.
     */
    operator fun invoke(addLockDomainModel: AddLockDomainModel?): Single<Response<UpdateEntrywayResponse>> {
        if (addLockDomainModel == null) return Single.just(
            Response.appError("Failed to associate lock: AddLockDomainModel is null"))
        val newDomainModel = addLockDomainModel.entrywayDomainModel ?:
            return Single.just(
                Response.appError("Cannot associate lock to null entryway domain model"))
        if (newDomainModel.id == null)
            return Single.just(Response.appError("Failed to associate lock: entrywayId is null"))
        if (addLockDomainModel.homeDomainModel == null) return Single.just(
            Response.appError("Failed to associate lock: home domain model is null"))

        val senseDevice = addLockDomainModel.senseDevice
            ?: return Single.just(Response.appError("Failed to associate lock: lock is null"))
        val homeId = addLockDomainModel.homeDomainModel?.id
                ?: return Single.just(Response.appError("Failed to associate lock: homeId is null"))

        // Inside these scopes, it is the disassociation use case and this is the
        // DeviceAssociationRequest for the target entryway, later passed to associateLock.
        return DisassociateLockByLockId(homeRepository).let {
            DeviceAssociationRequest(newDomainModel.id!!).run {
                val deviceId = senseDevice.getDeviceId()
                // The lock is first detached from the home the cache finds it in, and then the
                // entryway is saved. Each flatMap runs on any emitted Response whatever its
                // status, so only an errored Single stops the chain and a 400 for a lock with no
                // cached home does not.
                it.invoke(deviceId).flatMap { homeRepository.updateEntryway(newDomainModel, true) }
                    .flatMap { response ->
                        val associationSingle = if (newDomainModel.lock != null) {
                            homeRepository.disassociateLock(homeId,
                                newDomainModel.lock?.getDeviceId() ?: "").flatMap {
                                homeRepository.associateLock(homeId, deviceId, this)
                            }
                        } else {
                            homeRepository.associateLock(homeId, deviceId, this)
                        }
                        associationSingle.flatMap {
                            // Tracked for success and failure alike, and lock replacing is always
                            // false. For example, a failed attempt on an entryway that already had
                            // a lock records false, true, false.
                            trackNewLockAssociatedAnalytics(R.string.false_label,
                                if (newDomainModel.lock != null) R.string.true_label else R.string.false_label,
                                if (it.status == Status.SUCCESS) R.string.true_label else R.string.false_label,
                                senseDevice = senseDevice)
                            when (it.status) {
                                Status.SUCCESS -> { // Mark the new lock association
                                    // newDomainModel.lock still refers to the entryway's old lock
                                    // at this point, which is why it is passed as the
                                    // disassociated lock.
                                    GlobalState.newLockAssociated = addLockDomainModel
                                        .entrywayDomainModel
                                    updateRepositoryInMemory(homeId, newDomainModel.id!!,
                                        senseDevice, newDomainModel.lock)
                                    // The value passed on is the earlier updateEntryway response,
                                    // not the association response.
                                    Single.just(response) }
                                // An error status discards the updateEntryway response and
                                // replaces it with a generic app error.
                                Status.ERROR -> Single.just(Response.appError("Association failed!")) }
                        }
                    }
            }
        }
    }

}
