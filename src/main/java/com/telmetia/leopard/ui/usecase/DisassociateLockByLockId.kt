/*
 * Detaches a lock using only its id. The home id is looked up in the cached homes list and passed
 * with the lock id to the repository's disassociateLock. When no cached home holds the lock, a 400
 * error Response is returned without calling the repository.
 */
package com.telmetia.leopard.ui.usecase

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.ResponseError
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.utilities.extension.getHomeByLockId
import io.reactivex.Single

class DisassociateLockByLockId constructor(private val homeRepository: IHomeRepository) {

    companion object {
        const val HOME_ID_EMPTY_MESSAGE = "homeId is empty"
    }

    /**
     * Yields an empty string when the homes list is null or no home holds this lock.
     */
    private fun getHomeIdByDeviceId(deviceId: String): String =
        homeRepository.getHomesListDataSubject()
            ?.getHomeByLockId(deviceId)?.id ?: ""

    operator fun invoke(lockId: String): Single<Response<Void>> =
        getHomeIdByDeviceId(lockId).let {
            when {
                // 400: bad request
                it.isBlank() -> Single.just(Response.error(
                    null, ResponseError(400, HOME_ID_EMPTY_MESSAGE)))
                else -> homeRepository.disassociateLock(it, lockId)
            }
        }
}
