/*
 * Computes badge counts for locks and entryways from three per-lock sources: pending firmware
 * updates from the firmware update manager, a registration-needed count, and a Wi-Fi configuration
 * flag. Each source is a Single<Int> that yields 0 for guests (and for admins in the registration
 * case) or on error. The counts are summed either by zip or by merge-and-reduce. Results are
 * written into the passed models in place, so the public methods emit the same home, entryway or
 * lock objects once every Single has completed. Locks in INVALID or UNKNOWN state skip fetching
 * entirely.
 */
package com.telmetia.leopard.data_store.repository.converter

import app.logging.core.Logger
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager
import com.telmetia.leopard.utilities.sense_device_utilities.getLockBatteryPercentage
import com.telmetia.leopard.utilities.sense_device_utilities.lockState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Duration
import app.reflect.SenseDeviceReachability

/**
 * Utility class to get only the badge count and set it to the Leopard Domain Models
 *
 */
class BadgeFetchHelper(private val senseFirmwareUpdateManager: SenseFirmwareUpdateManager) {


    /**
     * Sums the three badge sources with merge and reduce rather than zip. For example, firmware 2,
     * registration 1 and Wi-Fi 0 give 3, which is stored on entrywayDomainModel.badgeCount before
     * that same model is emitted. Only the lock state is checked here: INVALID or UNKNOWN returns
     * the model untouched. Work is subscribed on the io scheduler and delivered on the Android
     * main thread.
     */
    private fun fetchFirmwareBadgesIfLockIsReachable(
        lock: SenseDevice,
        entrywayDomainModel: EntrywayDomainModel,
    ): Single<EntrywayDomainModel> {
        return if (lock.lockState == SenseDeviceAttributes.LockState.INVALID ||
            lock.lockState == SenseDeviceAttributes.LockState.UNKNOWN
        ) {
            Single.just(entrywayDomainModel)
        } else {
            // mergeWith turns the three Singles into one Flowable, so reduce sees the values in
            // completion order. reduce yields a Maybe, which toSingle converts back into a Single.
            firmwareBadges(lock)
                .mergeWith(registrationBadges(lock))
                .mergeWith(wifiConfigBadge(lock))
                .reduce { currentBadge: Int, accumulatedBadge: Int? ->
                    currentBadge.plus(accumulatedBadge!!)
                }
                .doOnSuccess {
                    entrywayDomainModel.badgeCount = it ?: 0
                    Logger.d("Total Badges Count: %d", it)
                }
                .map {
                    entrywayDomainModel
                }
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }


    /**
     * Fetches Firmware related badge count
     *
     */
    private fun firmwareBadges(device: SenseDevice): Single<Int> {
        // Guests always count 0 firmware badges. For other roles the count is the size of the list
        // returned by latestFirmwareFor, and any error is logged and mapped to 0 so a failed
        // lookup does not fail the combined sum.
        return if (device.isGuest)
            Single.just(0)
                .doOnSuccess {
                    Logger.d(
                        "%s cannot update firmware",
                        device.role().or("").get()
                    )
                }
        else
            senseFirmwareUpdateManager.latestFirmwareFor(device, true, false)
                .map { latest -> latest.size }
                .doOnError { error ->
                    Logger.e(error)
                }
                .onErrorReturn { 0 }
                .doOnSuccess {
                    Logger.d("Firmware Badges Count: %d", it)
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Fetches Wifi Config related badge count
     *
     */
    private fun wifiConfigBadge(device: SenseDevice): Single<Int> {
        // Yields 1 only for non-guest devices whose device type reports isWifiLockInBLEMode and 0
        // otherwise, so this source adds at most one badge.
        return if (device.isGuest) {
            Single.just(0)
                .doOnSuccess {
                    Logger.d(
                        "%s cannot configure WIFI",
                        device.role().or("").get()
                    )
                }
        } else {
            Single.just(if (device.deviceType().isWifiLockInBLEMode) 1 else 0)
                .doOnSuccess {
                    Logger.d("Wifi Config Badge Count: %d", it)
                }
        }
    }

    /**
     * Fetches Registration related badge count
     *
     */
    private fun registrationBadges(device: SenseDevice): Single<Int> {
        // Admins and guests both get 0 here. For other roles the count comes from
        // registrationNeeded with a one-day Duration, and errors are logged and replaced by 0.
        return if (device.isAdmin || device.isGuest)
            Single.just(0)
                .doOnSuccess {
                    Logger.d(
                        "%s cannot register products",
                        device.role().or("").get()
                    )
                }
        else
            DeviceRegistrationManager.deviceRegistrationManager()
                .registrationNeeded(device, Duration.ofDays(1), true)
                .doOnError { error ->
                    Logger.e(error)
                }
                .onErrorReturn { 0 }
                .doOnSuccess {
                    Logger.d("Registration Badges Count: %d", it)
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Zips the three sources and writes their sum onto the entryway model in place, returning the
     * same instance. An INVALID or UNKNOWN lock state short-circuits and leaves the badge count as
     * it was.
     */
    private fun getBadgesForSingleEntryway(entrywayDomainModel: EntrywayDomainModel): Single<EntrywayDomainModel> {
        return if (entrywayDomainModel.lock?.lockState == SenseDeviceAttributes.LockState.INVALID ||
            entrywayDomainModel.lock?.lockState == SenseDeviceAttributes.LockState.UNKNOWN
        ) {
            Single.just(entrywayDomainModel)
        } else {
            Single.zip(
                firmwareBadges(entrywayDomainModel.lock!!),
                registrationBadges(entrywayDomainModel.lock!!),
                wifiConfigBadge(entrywayDomainModel.lock!!),
            )
            { firmwareBadgeCount, registrationBadgeCount, wifiConfigBadgeCount ->
                val badgeCount = firmwareBadgeCount
                    .plus(registrationBadgeCount)
                    .plus(wifiConfigBadgeCount)
                entrywayDomainModel.badgeCount = badgeCount
                entrywayDomainModel
            }
        }
    }

    /**
     * Fetches firmware, registration and wifi config badge counts and sets their sum on the lock
     *
     */
    private fun getBadgesForSingleLock(lock: SenseDevice): Single<SenseDevice> {
        // Uses the same summation as for entryways, but stores the total on the lock itself via
        // updateBadgeCount.
        return if (lock.lockState == SenseDeviceAttributes.LockState.INVALID ||
            lock.lockState == SenseDeviceAttributes.LockState.UNKNOWN
        ) {
            Single.just(lock)
        } else {
            Single.zip(
                firmwareBadges(lock),
                registrationBadges(lock),
                wifiConfigBadge(lock)
            ) { firmwareBadgeCount, registrationBadgeCount, wifiConfigBadgeCount ->
                val badgeCount = firmwareBadgeCount
                    .plus(registrationBadgeCount)
                    .plus(wifiConfigBadgeCount)
                lock.updateBadgeCount(badgeCount)
                lock
            }
        }
    }


    /**
     * Zips one Single per entryway. zip delivers the results as an Object array, so each element
     * is cast back to EntrywayDomainModel, keeping the input order.
     */
    fun getBadgesForEntryways(entrywayDomainModel: List<EntrywayDomainModel>): Single<List<EntrywayDomainModel>> {
        return Single.zip(entrywayDomainModel.map { model ->
            getBadgesForSingleEntryway(model)
        }) {
            it.map { result -> result as EntrywayDomainModel }
        }
    }

    fun getBadgesForLocks(locks: List<SenseDevice>): Single<List<SenseDevice>> {
        // Returns early on an empty list so that zip is never called with no sources.
        if (locks.isEmpty()) return Single.just(emptyList<SenseDevice>())
        return Single.zip(locks.map { lock ->
            getBadgesForSingleLock(lock)
        }) {
            it.map { result -> result as SenseDevice }
        }
    }

    /**
     * Builds one Single per home. A home with no entryways passes through unchanged. Otherwise the
     * home itself is emitted once all its entryway Singles finish, because their results are
     * already written into the entryway models.
     */
    private fun getBadgeFetchSingleForHomes(homes: List<HomeDomainModel>) =
        homes.map { home ->
            if (home.entryways.isEmpty()) {
                Single.just(home)
            } else {
                Single.zip(getBadgeFetchSinglesForEntryways(home)) { home }
            }
        }

    private fun getBadgeFetchSinglesForEntryways(homeDomainModel: HomeDomainModel): List<Single<EntrywayDomainModel>> {
        // Reset before mapping so the flag reflects only the current entryways. It is set
        // synchronously while the list is built, before any Single is subscribed.
        homeDomainModel.criticalLowBatteryExists = false
        return homeDomainModel.entryways
            .map { entrywayDomainModel ->
                val lock = entrywayDomainModel.lock ?: run {
                    entrywayDomainModel.badgeCount = 0
                    return@map Single.just(entrywayDomainModel)
                }
                if (SenseDeviceReachability.isDeviceReachable(lock)) {
                    // -1 is the default passed here and falls outside 0..19. For example, 15 sets
                    // criticalLowBatteryExists, while 20 or -1 do not.
                    val battery = lock.getLockBatteryPercentage(-1)
                    if (battery in 0..19) {
                        homeDomainModel.criticalLowBatteryExists = true
                    }
                }
                // Unlike getBadgesForSingleEntryway, an INVALID or UNKNOWN lock here resets
                // badgeCount to 0 instead of keeping the previous value.
                if (lock.lockState == SenseDeviceAttributes.LockState.INVALID ||
                    lock.lockState == SenseDeviceAttributes.LockState.UNKNOWN
                ) {
                    entrywayDomainModel.badgeCount = 0
                    Single.just(entrywayDomainModel)
                } else {
                    fetchFirmwareBadgesIfLockIsReachable(
                        lock, entrywayDomainModel
                    )
                }
            }
    }

    /**
     * Fetches badge counts.  Badges are only fetched for locks that are not invalid or unknown.
     *
     * Firmware, Registration and WifiConfig related badges are fetched and added up to gather
     * the total badge count that is set to entrywayDomainModel.badgeCount.
     *
     * @return a successful response with the homes whose badge counts were populated.
     *
     */
    fun fetchAndPopulateBadgeCount(response: Response<out List<HomeDomainModel>>): Single<Response<List<HomeDomainModel>>> {
        // SUCCESS with null or empty data yields a successful empty list. Otherwise every home's
        // badge Single must finish, and the original homes list is wrapped in a new success
        // response. ERROR returns the response's own error, and any other status throws.
        return when (response.status) {
            Status.SUCCESS -> {
                response.data?.let { homes ->
                    if (homes.isEmpty()) {
                        Single.just(Response.success(arrayListOf()))
                    } else {
                        Single.zip(
                            getBadgeFetchSingleForHomes(homes)
                        ) {
                            Response.success(homes)
                        }
                    }
                } ?: Single.just(Response.success(arrayListOf()))
            }
            Status.ERROR -> Single.just(response.getResponseError()!!)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Fetches badge counts.  Badges are only fetched for locks that are not invalid or unknown.
     *
     * Firmware, Registration and WifiConfig related badges are fetched and added up to gather
     * the total badge count that is set to entrywayDomainModel.badgeCount.
     *
     * @return a successful response with the homes whose badge counts were populated.
     *
     */
    fun fetchAndPopulateBadgeCountForHomes(homes: List<HomeDomainModel>): Single<Response<List<HomeDomainModel>>> {
        // Follows the same path as the SUCCESS branch of fetchAndPopulateBadgeCount, but takes the
        // homes list directly.
        return if (homes.isEmpty()) Single.just(Response.success(arrayListOf()))
        else Single.zip(
            getBadgeFetchSingleForHomes(homes)
        ) {
            Response.success(homes)
        }
    }

}
