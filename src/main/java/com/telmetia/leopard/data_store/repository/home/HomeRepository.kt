/*
 * Keeps the app's in-memory picture of homes, their entryways and the locks they hold, and puts
 * the home, entryway, image and device-association services behind one repository. Creating the
 * repository seeds the new-home subject with a default home and starts a background load. That
 * load fetches homes (geocoded, validated and address-cached) and locks (synced and badged) in
 * parallel, matches locks onto entryways by device id, splits the leftover locks into unassociated
 * and guest entryways, and pushes the result into homesListDataSubject. Most later edits read that
 * subject's current value, change it and push a new HomeListData, either directly or after a badge
 * refresh. The network flag decides whether homes are fetched or an error response is returned,
 * and whether locks come from the sync manager or from the cached lock list in settings.
 */
package com.telmetia.leopard.data_store.repository.home

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.ResponseError
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.api.generic.error.HttpError
import com.telmetia.leopard.api.home.DeviceAssociationService
import com.telmetia.leopard.api.home.EntrywayService
import com.telmetia.leopard.api.home.HomeService
import com.telmetia.leopard.api.home.ImageService
import com.telmetia.leopard.data_store.repository.address.converter.AddressValidationFetchHelper
import com.telmetia.leopard.data_store.repository.address.converter.GeocodingFetchHelper
import com.telmetia.leopard.data_store.repository.converter.BadgeFetchHelper
import com.telmetia.leopard.data_store.repository.home.helper.ImageFetchHelper
import com.telmetia.leopard.model.entrypoint.data.Attributes
import com.telmetia.leopard.model.entrypoint.data.CreateEntrywayRequest
import com.telmetia.leopard.model.entrypoint.data.CreateEntrywayResponse
import com.telmetia.leopard.model.entrypoint.data.UpdateEntrywayResponse
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.data.api.GetHomeResponse
import com.telmetia.leopard.model.home.data.api.UpdateHomeRequest
import com.telmetia.leopard.model.home.domain.AddressDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeListData
import com.telmetia.leopard.model.home.ui.IllustrationHomeType
import com.telmetia.leopard.model.home.ui.filterByUserEmail
import com.telmetia.leopard.model.image.GetImageResponse
import com.telmetia.leopard.model.image.UploadImageRequest
import com.telmetia.leopard.model.image.UploadImageResponse
import com.telmetia.leopard.model.lock.data.DeviceAssociationRequest
import com.telmetia.leopard.model.lock.data.DeviceAssociationResponse
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel
import com.telmetia.leopard.model.lock.domain.LockAssociationDomainModel
import com.telmetia.leopard.ui.usecase.HomeImageLoaderCache
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.SyncManager
import com.telmetia.leopard.utilities.UnassociatedLockOrder
import com.telmetia.leopard.utilities.animation.getAssociatedHome
import com.telmetia.leopard.utilities.extension.allEntryways
import com.telmetia.leopard.utilities.extension.filterOutByLockId
import com.telmetia.leopard.utilities.extension.getEntrywayByLockId
import com.telmetia.leopard.utilities.extension.mapToUnassociatedAndGuestEntrywayDomainModels
import com.telmetia.leopard.utilities.extension.updateLock
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.getLockAttributes

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import app.logging.core.Logger


/**
 * Each instance owns its own subjects, so two parts of the app see the same list data only when
 * they share one instance. isNetworkAvailable is read each time a fetch is built, so a change
 * through setNetworkAvailability only affects fetches started after it.
 */
class HomeRepository(
    private val homeService: HomeService,
    private val entrywayService: EntrywayService,
    private val imageService: ImageService,
    private val deviceAssociationService: DeviceAssociationService,
    private val imageFetchHelper: ImageFetchHelper,
    private val geocodingFetchHelper: GeocodingFetchHelper,
    private val addressValidationFetchHelper: AddressValidationFetchHelper,
    private val badgeFetchHelper: BadgeFetchHelper,
    private val settingsInstance: Settings,
    var isNetworkAvailable: Boolean
) : IHomeRepository {

    /**
     * Holds the home being drafted. The init block seeds it with defaultNewHomeDomainData, so a
     * subscriber gets a value at once, and putDefaultNewHomeDomainData resets it the same way.
     */
    private val mNewHomeDomainModelSubject: BehaviorSubject<HomeDomainModel> = BehaviorSubject.create()

    // Contains the entire working list (including unassociated locks)
    private val homesListDataSubject: BehaviorSubject<HomeListData> = BehaviorSubject.create()

    /**
     * Holds the last list passed to updateLockAssociationDomainModelList.
     * clearLockAssociationDomainModelListSubject pushes an empty list instead of leaving it
     * without a value.
     */
    private val lockAssociationDomainModelListSubject: BehaviorSubject<List<LockAssociationDomainModel>> = BehaviorSubject.create()

    /**
     * Has no value until initAddLockDomainModel, initAddLockDomainModelSubject or
     * updateAddLockDomainModelSubject pushes one. A late subscriber receives the latest of those.
     */
    private val addLockDomainModelSubject: BehaviorSubject<AddLockDomainModel> = BehaviorSubject.create()

    /**
     * Shared message for the 404 error responses returned when a home has no id.
     */
    private val homeIdNotFoundMessage = "homeId not found"

    /**
     * Shared message for the 404 error responses returned when a home has no image id.
     */
    private val imageIdNotFoundMessage = "imageId not found"

    /**
     * Starts as an empty string and changes only through setLastCommissionedDeviceId. Within this
     * class it is read only by getLastCommissionedDeviceId.
     */
    private var lastCommissionedLockDeviceId = ""

    /**
     * Every property above is initialized before this block runs, so the subjects and the network
     * flag already exist when the first values are pushed.
     */
    init {
        // Seeding the draft home first means its subject holds a value as soon as construction
        // ends. The homes list arrives later and asynchronously.
        putDefaultNewHomeDomainData()
        // Starts the first homes-and-locks load from the constructor, using the network flag
        // passed in.
        getHomesAndLocksInBackground()
    }

    /**
     * Turns a validated home response into the final one. A success with data goes through
     * cacheAddressIfNecessary, a success without data stays a success with null data, and an error
     * is forwarded as its error response.
     */
    private fun cacheAddressFromResponse(responseHomeDomainModel: Response<HomeDomainModel>): Single<Response<HomeDomainModel>> {

        return when (responseHomeDomainModel.status) {
            Status.SUCCESS -> {
                val homeDomainModel = responseHomeDomainModel.data
                if (homeDomainModel == null) {
                    Single.just<Response<HomeDomainModel>>(Response.success(null))
                } else {
                    cacheAddressIfNecessary(homeDomainModel)
                }
            }
            Status.ERROR -> {
                Single.just<Response<HomeDomainModel>>(responseHomeDomainModel.getResponseError())
            }
        }
    }

    /**
     * If the home has an id and its address may be cached, update the home and return
     * the updated model; otherwise return the home unchanged in a success response.
     *
     * @param homeDomainModel a home domain model
     * @return a home domain model in a success or error response
     */
    private fun cacheAddressIfNecessary(homeDomainModel: HomeDomainModel): Single<Response<HomeDomainModel>> {

        val homeId = homeDomainModel.id
        return if (homeId != null && homeDomainModel.cacheAddressIfPossible) {
            // The home is written back through updateHome, and the server's reply, not the local
            // model, becomes the result. Any field the server changes is therefore picked up.
            updateHome(homeId, homeDomainModel).map { updateHomeResponse: Response<GetHomeResponse> ->

                if (updateHomeResponse?.data == null) {
                    // A reply without data is forwarded as an error response, so the caller gets a
                    // failure rather than the old home.
                    updateHomeResponse!!.getResponseError()
                } else {
                    val updatedHomeDomainModel = HomeDomainModel.from(updateHomeResponse.data)
                    Response.success(updatedHomeDomainModel)
                }
            }
        } else {
            Single.just<Response<HomeDomainModel>>(Response.success(homeDomainModel))
        }
    }

    /**
     * True only when the entryway names a lock id that is absent from the freshly fetched locks.
     * For example, id "A" with lockMap keys {"B"} gives true. A null or empty id gives false, so
     * an entryway without a lock is never treated as having lost one.
     */
    private fun entrywayHasDeletedLock(
        lockMap: Map<String, SenseDevice>,
        deviceId: String?
    ): Boolean = !deviceId.isNullOrEmpty() && !lockMap.containsKey(deviceId)

    /**
     * Unpacks the given list data. A home response with null data is treated as an empty list.
     */
    private fun fetchBadgesForHomesAndUpdate(homeListData: HomeListData) {
        fetchBadgesForHomesAndUpdate(
            homeListData.homeDataResponse.data?.toMutableList() ?: mutableListOf(),
            homeListData.unassociatedEntryways,
            homeListData.guestEntryways
        )
    }

    /**
     * Refreshes badge counts for homes and both entryway lists in parallel, then publishes the
     * merged result to homesListDataSubject on the main thread. Entryway badge failures fall back
     * to the unbadged lists. A failure of the home badges sends the subscribe error handler to
     * publish the inputs unchanged, so each call publishes once whether or not badges load.
     */
    private fun fetchBadgesForHomesAndUpdate(
        homes: MutableList<HomeDomainModel>,
        unassociatedEntryways: List<EntrywayDomainModel>,
        guestEntryways: List<EntrywayDomainModel>
    ) {

        // This source has no fallback of its own, so any error from it fails the whole zip and
        // reaches the error handler below.
        val homesSingle = badgeFetchHelper.fetchAndPopulateBadgeCountForHomes(homes)

        val unassociatedLocksSingle = badgeFetchHelper.getBadgesForEntryways(unassociatedEntryways.toMutableList())
            .onErrorResumeNext {
                Single.just(unassociatedEntryways)
            }

        val guestLocksSingle = badgeFetchHelper.getBadgesForEntryways(guestEntryways.toMutableList())
            .onErrorResumeNext {
                Single.just(guestEntryways)
            }

        val zippedSingle = Single.zip(
            homesSingle,
            unassociatedLocksSingle,
            guestLocksSingle
        ) { homesResult, unassociatedLocksResult, guestLocksResult ->
            Triple(homesResult, unassociatedLocksResult, guestLocksResult)
        }

        // The badge requests run on the io scheduler, and the results are handled on the main
        // thread, where the subject's current value is read.
        zippedSingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultTriple ->
                val runningList = getHomesListDataSubject()
                val (homesResult, unassociatedLocksResult, guestLocksResult) = resultTriple
                val syncedHomes = homesResult.data?.toMutableList() ?: mutableListOf()
                // Keep the badge result in line with the homes currently held in the subject
                syncListWith(syncedHomes, runningList)
                homesListDataSubject.onNext(
                    HomeListData(
                        homesResult.copy(data = syncedHomes),
                        unassociatedLocksResult,
                        guestLocksResult
                    )
                )
            }) {
                // On failure the unbadged inputs are published, so the subject still reflects the
                // requested change without new badges.
                homesListDataSubject.onNext(HomeListData(Response.success(homes), unassociatedEntryways, guestEntryways))
            }
    }

    /**
     * Get the home and lock information in the background when the repository is created.
     */
    private fun getHomesAndLocksInBackground() {
        // Errors are only logged here. By then the doOnError step in getHomeAndLocksCompletable
        // has already pushed an app error into homesListDataSubject.
        getHomeAndLocksCompletable()
            .subscribe({}, { Logger.e("Error getting homes and locks: " + it.message) })
    }

    /**
     * Builds a chain that fetches homes, maps each GetHomeResponse to a HomeDomainModel, adds
     * geocoding, then validates and address-caches each home. Results are delivered on the main
     * thread.
     */
    private fun getHomesFromAPI(): Single<Response<MutableList<HomeDomainModel>>> {
        if (isNetworkAvailable) {
            // Whatever the service returns is rewrapped as a success response with the mapped
            // list. A null data list becomes an empty mutable list, so the next step always
            // receives a non-null list.
            return homeService.getHomes().flatMap { models: Response<List<GetHomeResponse>> ->
                val homes = models.data?.map { HomeDomainModel.from(it) }?.toMutableList() ?: mutableListOf()
                Single.just<Response<MutableList<HomeDomainModel>>>(Response.success(homes))
            }
                .flatMap { geocodingFetchHelper.fetchAndPopulateGeocodingHomeList(it) }
                .flatMap { validateAndCacheAddressesHomeList(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            // Offline, this step emits an error response with code 1002 and an empty list instead
            // of failing the Single. The zip in getHomeAndLocks therefore still combines it with
            // the locks.
            return Single.just<Response<MutableList<HomeDomainModel>>>(Response.error(mutableListOf(), ResponseError(1002, "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Online, locks are synced with the cache, given badges and have BLE lock states set to
     * UNKNOWN. Any failure in that chain is logged and replaced by an empty list, so the combined
     * load does not fail because of locks. Offline, it uses getLocksFromLocal instead.
     */
    private fun getLocksFromAPI(): Single<ArrayList<SenseDevice>> {
        if (isNetworkAvailable) {
            return SyncManager.fetchAndSyncLocksWithCache()
                .flatMap { badgeFetchHelper.getBadgesForLocks(it) }
                .map { locks ->
                    ArrayList(locks.map { setLockStateUnknownIfBle(it) })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn {
                    Logger.e("Error getting locks from cloud!: " + it.message)
                    return@onErrorReturn ArrayList();
                }
        } else {
            return getLocksFromLocal()
        }
    }

    /**
     * The cached list is read and mapped when this method is called, because Single.just takes an
     * already computed value. It is not read again when the Single is subscribed.
     */
    private fun getLocksFromLocal(): Single<ArrayList<SenseDevice>> = Single.just(
        ArrayList(settingsInstance.allCachedLocks.map { setLockStateUnknownIfBle(it) })
    )

    /**
     * Copies each home's saved order from the settings entries that pass filterByUserEmail,
     * matched on homeId, then sorts ascending by order. Homes without an entry keep their current
     * order, and sortedBy keeps equal orders in input sequence. The homes are changed in place,
     * while the sorted result is a new list. Example: A with order 5 and B with order 2, plus a
     * saved entry giving A order 1, yields [A, B].
     */
    private fun getSortedHomes(homes: List<HomeDomainModel>): List<HomeDomainModel> {
        val homeOrdersByUserEmail = settingsInstance.homeOrders.filter(filterByUserEmail)
        homes.forEach { home -> homeOrdersByUserEmail.firstOrNull { it.homeId == home.id }?.let { home.order = it.order } }
        return homes.sortedBy { it.order }
    }

    /**
     * Clears the entryway's lock only when the lock id resolves to a home with a non-empty id. The
     * disassociation request is started without waiting for it, and the local lock is cleared
     * immediately, whatever the server later answers.
     */
    private fun removeLockFromEntryway(homes: List<HomeDomainModel>, lockId: String?, entryway: EntrywayDomainModel) {
        if (!lockId.isNullOrEmpty()) {
            val homeId = lockId.getAssociatedHome(homes)?.id
            if (!homeId.isNullOrEmpty()) {
                // A failed disassociation is only logged. The entryway stays cleared locally.
                disassociateLock(homeId, lockId).subscribe({}, { Logger.e("Error disassociating lock: " + it.message) })
                entryway.lock = null
            }
        }
    }

    /**
     * Sets the lock state in a BLE lock's attributes to UNKNOWN and returns the same lock. Other
     * locks are returned untouched.
     */
    private fun setLockStateUnknownIfBle(lock: SenseDevice): SenseDevice {
        if (lock.isBle) {
            lock.getLockAttributes().lockState(SenseDeviceAttributes.LockState.UNKNOWN)
        }
        return lock
    }

    /**
     * Makes list hold exactly the ids in runningList and keeps list's own objects for ids both
     * share. First it drops homes whose id is no longer running, then it appends running homes
     * that are missing. Example: list [A, B] and runningList [B, C] become [B, C], where B is the
     * badged object and C is the running object without fresh badges. Appended homes always go to
     * the end.
     */
    private fun syncListWith(list: MutableList<HomeDomainModel>, runningList: List<HomeDomainModel>) {
        val runningListIds = runningList.map { it.id }.toSet()
        list.removeIf { !runningListIds.contains(it.id) }

        val listIds = list.map { it.id }.toSet()
        val homesToAdd = runningList.filterNot { listIds.contains(it.id) }
        list.addAll(homesToAdd)
    }

    /**
     * Runs address validation and then address caching, in that order, so caching sees the
     * validated home. An error from validation is forwarded by cacheAddressFromResponse.
     */
    private fun validateAndCacheAddressIfNecessary(responseHomeDomainModel: Response<HomeDomainModel>): Single<Response<HomeDomainModel>> {
        return addressValidationFetchHelper.validateHomeAddress(responseHomeDomainModel)
            .flatMap { validatedResponseHomeDomainModel: Response<HomeDomainModel> ->
                cacheAddressFromResponse(
                    validatedResponseHomeDomainModel
                )
            }
    }

    /**
     * Validates and caches every home concurrently, then keeps only the responses that carry data,
     * so a home whose steps yield no data is left out. A null or empty list skips the work and
     * returns an empty success. An error response is forwarded. If any single home's Single fails,
     * the zip fails the whole list.
     */
    private fun validateAndCacheAddressesHomeList(response: Response<out List<HomeDomainModel>?>): Single<Response<MutableList<HomeDomainModel>>> {
        return when (response.status) {
            Status.SUCCESS -> {
                val homes = response.data
                if (!homes.isNullOrEmpty()) {
                    val validatedHomes = homes.map { validateAndCacheAddressIfNecessary(Response.success(it)) }
                    // Zipping an Iterable of Singles delivers the results as an untyped array in
                    // input order, which is why each element is cast below.
                    Single.zip(validatedHomes) { it }
                        .map { resultArr ->
                            @Suppress("UNCHECKED_CAST")
                            Response.success(resultArr.mapNotNull { (it as Response<HomeDomainModel>).data }.toMutableList())
                        }
                } else {
                    Single.just<Response<MutableList<HomeDomainModel>>>(Response.success(mutableListOf()))
                }
            }
            Status.ERROR -> {
                Single.just<Response<MutableList<HomeDomainModel>>>(response.getResponseError())
            }
        }
    }

    ///////////// Interface override methods

    override fun associateLock(
        homeId: String,
        deviceId: String,
        deviceAssociationRequest: DeviceAssociationRequest
    ): Single<Response<DeviceAssociationResponse>> {
        // The cached unassociated-lock data is removed when this method is called, not when the
        // returned Single runs, and the association request itself is left for the caller to
        // subscribe.
        settingsInstance.removeUnassociatedLockData(deviceId)
        return deviceAssociationService!!.createDeviceAssociation(homeId, deviceId, deviceAssociationRequest)
    }

    /**
     * Pushes an empty list so current subscribers see the list cleared.
     */
    override fun clearLockAssociationDomainModelListSubject() {
        lockAssociationDomainModelListSubject.onNext(emptyList())
    }

    override fun createEntryways(
        homeId: String,
        entrywayDomainModel: List<EntrywayDomainModel>
    ): Single<Response<CreateEntrywayResponse>> {
        // Only each entryway's name is sent. Ids, locks and other fields of the models are not
        // part of the request.
        val entrywayRequestData: MutableList<CreateEntrywayRequest> = ArrayList()
        for (data in entrywayDomainModel) {
            entrywayRequestData.add(CreateEntrywayRequest(data.entrywayName))
        }
        // Failures become an error Response with code 1000 and the exception message, so
        // subscribers receive a value rather than an Rx error. The other entryway and image calls
        // below follow the same pattern.
        return entrywayService!!.createEntryways(homeId, entrywayRequestData.toList())
            .onErrorReturn { Response.error(null, ResponseError(1000, it.message ?: "Error creating entryway")) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * No error mapping and no schedulers are applied here. The same holds for deleteHome,
     * disassociateLock, getImage and updateHome, so both are left to the caller.
     */
    override fun createHome(homeDomainModel: HomeDomainModel): Single<Response<GetHomeResponse>> {
        val requestData = UpdateHomeRequest.from(homeDomainModel)
        return homeService!!.createHome(requestData)
    }

    override fun deleteEntryway(homeId: String, entrywayId: String): Single<Response<Void>> {
        return entrywayService!!.deleteEntryway(homeId, entrywayId)
            .onErrorReturn { Response.error(null, ResponseError(1000, it.message ?: "Error deleting entryway")) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A null id returns a 404 error response without calling the service.
     */
    override fun deleteHome(homeId: String?): Single<Response<Void>> {
        return if (homeId != null) {
            homeService.deleteHome(homeId)
        } else {
            Single.just<Response<Void>>(Response.error(null, ResponseError(404, homeIdNotFoundMessage)))
        }
    }

    /**
     * Both ids must be non-empty. A missing home id is reported before a missing image id, and
     * either case returns a 404 error response without a request.
     */
    override fun deleteImage(homeDomainModel: HomeDomainModel): Single<Response<Void>> {
        val homeId = homeDomainModel.id
        val imageId = homeDomainModel.imageId
        return if (!homeId.isNullOrEmpty()) {
            if (!imageId.isNullOrEmpty()) {
                imageService.deleteImage(homeId, imageId)
                    .onErrorReturn { Response.error(null, ResponseError(1000, it.message ?: "Error deleting image")) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            } else {
                Single.just<Response<Void>>(
                    Response.error(
                        null,
                        ResponseError(
                            404,
                            imageIdNotFoundMessage
                        )
                    )
                )
            }
        } else {
            Single.just<Response<Void>>(Response.error(null, ResponseError(404, this.homeIdNotFoundMessage)))
        }
    }

    /**
     * Removes a lock from the list data. If an entryway of some home holds it, the server
     * association is deleted, and the entryway is cleared on success, or for a guest lock on a
     * not-found or forbidden error. Any other failure republishes the homes unchanged. If no home
     * entryway holds it, it is filtered out of the unassociated and guest lists. Nothing happens
     * when the subject has no value yet, or when the holding entryway has no homeId.
     */
    override fun deleteLockAndAssociation(deviceId: String) {
        val subjectValue = homesListDataSubject.value
        if (subjectValue != null) {
            val homes = subjectValue.homeDataResponse
            val unassociatedEntryways = subjectValue.unassociatedEntryways
            val guestEntryways = subjectValue.guestEntryways
            val homesData: List<HomeDomainModel> = homes.data ?: emptyList()
            val homeDataEntryways = homesData.allEntryways()
            val entryway = homeDataEntryways.getEntrywayByLockId(deviceId)
            if (entryway != null) {
                entryway.homeId?.let {
                    disassociateLock(it, deviceId)
                        .doOnSuccess {
                            entryway.lock = null
                            // Passing true requests a badge refresh, so the cleared entryway is
                            // published only once badges return or fail.
                            updateHomesListDataSubject(homesData, true)
                        }
                        .doOnError { throwable ->
                            val lock = entryway.lock
                            // A guest lock that is gone or no longer accessible is removed locally anyway
                            if (lock != null && lock.isGuest && (HttpError.isNotFoundError(throwable) || HttpError.isForbiddenError(throwable))) {
                                entryway.lock = null
                                updateHomesListDataSubject(homesData, true)
                            } else {
                                // Still emits a new value without a badge refresh, even though no
                                // lock was removed.
                                updateHomesListDataSubject(homesData, false)
                            }
                        }
                        .subscribe({}, {})
                }
            }

            // Runs when no home entryway holds the lock. The local lists are updated at once, with
            // no server call.
            if (entryway == null) {
                val newUnassociatedEntryways = unassociatedEntryways.filterOutByLockId(deviceId)
                val newGuestEntryways = guestEntryways.filterOutByLockId(deviceId)
                // Settings are cleared for each matching entry in the lists as they were before
                // filtering. An id that matches nothing leaves settings untouched.
                listOf(unassociatedEntryways, guestEntryways).forEach {
                    it.forEach { entry ->
                        entry.lock?.getDeviceId()?.takeIf { id -> id == deviceId }?.let { lockId ->
                            settingsInstance.removeUnassociatedLockData(lockId)
                        }
                    }
                }
                // Publishes directly, without a badge refresh.
                updateHomesAndLocksListData(homesData, newUnassociatedEntryways, newGuestEntryways, false)
            }
        }
    }

    override fun disassociateLock(homeId: String, deviceId: String): Single<Response<Void>> {
        return deviceAssociationService!!.deleteDeviceAssociation(homeId, deviceId)
    }

    override fun getAddLockDomainModelSubject(): BehaviorSubject<AddLockDomainModel> {
        return addLockDomainModelSubject
    }

    /**
     * Reads the current subject value. It returns an empty list before the first load has
     * published.
     */
    override fun getGuestEntrywayListDataSubject(): List<EntrywayDomainModel> {
        return homesListDataSubject.value?.guestEntryways ?: emptyList()
    }

    /**
     * Fetches homes and locks in parallel. Once both arrive, it gives each entryway the fetched
     * lock with the same device id and removes locks that the fetch no longer contains, then fills
     * in home badge counts. The homes response keeps its own status, so an offline or failed home
     * fetch is still paired with the locks.
     */
    override fun getHomeAndLocks(): Single<Pair<Response<List<HomeDomainModel>>, ArrayList<SenseDevice>>> {
        val originHomes = this.getHomesFromAPI()
        val locks = this.getLocksFromAPI()

        val getHomesAndLocksZipper = BiFunction { homesResponse: Response<MutableList<HomeDomainModel>>, locks: ArrayList<SenseDevice> ->
            val homes: List<HomeDomainModel> = homesResponse.data ?: emptyList()
            // When two locks share a device id, the later one in the list is kept.
            val lockMap = locks.associateBy { it.getDeviceId() }
            if (homes.isNotEmpty()) {
                for (entryway in homes.allEntryways()) {
                    val entrywayLockId = entryway.lock?.getDeviceId()
                    if (lockMap.containsKey(entrywayLockId)) {
                        // The entryway now holds the fetched lock object, so lock state and badges
                        // come from the lock list.
                        entryway.lock = lockMap[entrywayLockId]
                    }
                    // A lock id missing from the fetched locks is disassociated on the server and
                    // cleared from its entryway by removeLockFromEntryway.
                    if (entrywayHasDeletedLock(lockMap, entrywayLockId)) {
                        removeLockFromEntryway(homes, entrywayLockId, entryway)
                    }
                }
            }
            Pair(
                homesResponse,
                locks
            )
        }

        // Zip
        return Single.zip(originHomes, locks, getHomesAndLocksZipper)
            .flatMap { pair ->
                val homeResponseMutableList = pair.component1()
                val retrievedLocks = pair.component2()
                // Badge counts are filled in after the locks have been matched, and the fetched
                // locks are carried along unchanged.
                badgeFetchHelper.fetchAndPopulateBadgeCount(homeResponseMutableList)
                    .map { Pair(it, retrievedLocks) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the full list data from getHomeAndLocks and publishes it to homesListDataSubject as a
     * side effect, while the Completable only signals completion or failure. Locks not held by any
     * home entryway become unassociated and guest entryways, the unassociated ones are ordered
     * through UnassociatedLockOrder, and the homes are sorted by saved order. Nothing is fetched
     * or published until the Completable is subscribed.
     */
    override fun getHomeAndLocksCompletable(): Completable {

        val observable = getHomeAndLocks()
            .flatMap { pairHomeAndLocksData ->

                val homesResponse = pairHomeAndLocksData.first
                val locks = pairHomeAndLocksData.second

                // Collect the ids of all locks assigned to an entryway of a home
                val homeList = homesResponse.data
                val homeDomainEntryways = (homeList ?: emptyList()).allEntryways()
                // Set of every device id already placed in a home's entryway, used to find the
                // locks left over.
                val lockIdInEntryway = homeDomainEntryways.mapNotNull { it.lock?.getDeviceId() }.toSet()

                // The leftovers are the unassociated and guest
                val leftoverOfLocksNotInEntryways = locks.filter {
                    // Example: with entryway lock ids {A} and fetched locks A, B and C, only B and
                    // C go on to be split.
                    !lockIdInEntryway.contains(it.getDeviceId())
                }

                // The pair represents an unassociated list and a guest list
                val lockPartition = leftoverOfLocksNotInEntryways.mapToUnassociatedAndGuestEntrywayDomainModels()

                // Sort the unassociated list
                Single.fromCallable {
                    // Runs inside fromCallable on the io scheduler, off the main thread that
                    // getHomeAndLocks delivers on.
                    val unassociatedLocks = UnassociatedLockOrder.createOrSortUnassociatedLockOrder(
                        lockPartition.first
                    )

                    // Return the homes response with the unassociated and guest lists
                    Triple(homesResponse, unassociatedLocks, lockPartition.second)
                }
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { triple ->
                val homesResponse = triple.first
                val unassociatedLocks = triple.second
                val guestLocks = triple.third

                when (homesResponse.status) {
                    Status.SUCCESS -> {
                        val homes = homesResponse.data

                        // A null or empty success still publishes a success response with an empty
                        // list, together with the lock lists.
                        val combinedResponse: HomeListData = if (homes == null || homes.isEmpty()) {
                            HomeListData(Response.success(mutableListOf()), unassociatedLocks, guestLocks)
                        } else {
                            // getSortedHomes also writes the saved order into each home object.
                            HomeListData(Response.success(getSortedHomes(homes)), unassociatedLocks, guestLocks)
                        }

                        homesListDataSubject.onNext(combinedResponse)
                    }
                    Status.ERROR -> {
                        // The error is rebuilt from its status code and message, defaulting to
                        // 1000 and an empty message. The lock lists are still published with it.
                        val errorToPost = Response.error<List<HomeDomainModel>>(
                            null, ResponseError(
                                homesResponse.error?.statusCode ?: 1000,
                                homesResponse.error?.errorMessage ?: ""
                            )
                        )

                        homesListDataSubject.onNext(
                            HomeListData(
                                errorToPost,
                                unassociatedLocks,
                                guestLocks
                            )
                        )
                    }
                }
            }
            .doOnError { throwable ->
                homesListDataSubject.onNext(
                    HomeListData(
                        Response.appError(throwable.message ?: ""), emptyList(), emptyList()
                    )
                )
            }

        // fromSingle drops the list data, because the steps above have already pushed it. When the
        // chain fails, they push an app error with empty lock lists.
        return Completable.fromSingle(observable)
    }

    override fun getHomeById(homeId: String): Single<Response<HomeDomainModel>> {
        return if (isNetworkAvailable) {
            // Each step receives the previous Response: the image is added, then geocoding, then
            // address validation and caching.
            homeService.getHomeById(homeId)
                .flatMap { imageFetchHelper.fetchAndPopulateImageHome(it) }
                .flatMap { geocodingFetchHelper.fetchAndPopulateGeocodingHome(it) }
                .flatMap { validateAndCacheAddressIfNecessary(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            // Offline, returns an error response with code 1002 at once, without a request or
            // schedulers.
            Single.just(Response.error(null, ResponseError(1002, "")))
        }
    }

    override fun getHomeImage(homeImageRequestParam: HomeImageLoaderCache.HomeImageRequestParam): Single<Pair<HomeImageLoaderCache.HomeImageRequestParam, String>> {
        // Any failure, or a response without data, yields an empty base64 string, and the request
        // is always paired with the result so the caller can match them.
        return getImage(homeImageRequestParam.homeId, homeImageRequestParam.imageId)
            .map { Pair(homeImageRequestParam, it.data?.imageBase64 ?: "") }
            .onErrorReturn { Pair(homeImageRequestParam, "") }
    }

    /**
     * Returns the live subject, so callers can both observe it and push into it.
     */
    override fun getHomes(): BehaviorSubject<HomeListData> {
        return homesListDataSubject
    }


    /**
     * Returns the current homes, or an empty list when there is no value yet or the response
     * carries no data, as with an error response.
     */
    override fun getHomesListDataSubject(): List<HomeDomainModel> {
        return homesListDataSubject.value?.homeDataResponse?.data ?: emptyList()
    }


    override fun getImage(homeId: String, imageId: String): Single<Response<GetImageResponse>> {
        return imageService!!.getImage(homeId, imageId)
    }

    override fun getLastCommissionedDeviceId(): String {
        return lastCommissionedLockDeviceId
    }

    override fun getLockAssociationDomainModelList(): BehaviorSubject<List<LockAssociationDomainModel>> {
        return lockAssociationDomainModelListSubject
    }

    override fun getNewHomeDomainDataSubject(): BehaviorSubject<HomeDomainModel> {
        return mNewHomeDomainModelSubject
    }

    override fun getLocksListDataSubject(): List<EntrywayDomainModel> {
        // Builds a new list with the unassociated entryways first and the guest entryways after
        // them.
        return homesListDataSubject.value?.run { unassociatedEntryways + guestEntryways } ?: emptyList()
    }

    override fun getUnassociatedEntrywayListDataSubject(): List<EntrywayDomainModel> {
        return homesListDataSubject.value?.unassociatedEntryways ?: emptyList()
    }

    override fun initAddLockDomainModel(addLockDomainModel: AddLockDomainModel) {
        addLockDomainModelSubject.onNext(addLockDomainModel)
    }

    override fun initAddLockDomainModelSubject() {
        // Replaces any draft with a fresh, empty AddLockDomainModel.
        addLockDomainModelSubject.onNext(AddLockDomainModel())
    }

    override fun putDefaultNewHomeDomainData() {
        // defaultNewHomeDomainData is a getter that builds a new model on each read, so every
        // reset gets its own entryway list.
        mNewHomeDomainModelSubject.onNext(defaultNewHomeDomainData)
    }

    override fun removeLockFromUnassociatedSubjectCache(lockId: String) {

        // Only the unassociated list changes. The home response is rebuilt as a success from the
        // current homes, and no badges are fetched.
        val newUnassociatedEntryways = getUnassociatedEntrywayListDataSubject().filterOutByLockId(lockId)
        homesListDataSubject.onNext(HomeListData(Response.success(getHomesListDataSubject()), newUnassociatedEntryways, getGuestEntrywayListDataSubject()))
    }

    override fun setLastCommissionedDeviceId(deviceId: String) {
        lastCommissionedLockDeviceId = deviceId
    }

    override fun setNetworkAvailability(isNetWorkAvailable: Boolean) {
        // Affects only fetches built after this call. Chains already built keep the branch they
        // took.
        this.isNetworkAvailable = isNetWorkAvailable
    }

    /**
     * Applies the saved per-user order to the current homes in place, then publishes them sorted
     * by order, without a badge refresh.
     */
    override fun sortHomes() {
        val homeOrdersByUserEmail = settingsInstance.homeOrders.filter(filterByUserEmail)
        getHomesListDataSubject().forEach { home -> homeOrdersByUserEmail.firstOrNull { it.homeId == home.id }?.let { home.order = it.order } }
        updateHomesListDataSubject(getHomesListDataSubject().sortedBy { it.order }, false)
    }

    override fun sortUnassociatedLocksAndUpdateCache() {
        // Re-orders the current unassociated entryways through UnassociatedLockOrder and
        // republishes them, with the homes rebuilt as a success response.
        val sortedUnassociatedLocks = UnassociatedLockOrder.createOrSortUnassociatedLockOrder(getUnassociatedEntrywayListDataSubject())
        homesListDataSubject.onNext(HomeListData(Response.success(getHomesListDataSubject()), sortedUnassociatedLocks, getGuestEntrywayListDataSubject()))
    }

    override fun updateAddLockDomainModelSubject(addLockDomainModel: AddLockDomainModel) {
        addLockDomainModelSubject.onNext(addLockDomainModel)
    }

    override fun updateEntryway(entrywayDomainModel: EntrywayDomainModel, shouldDisplayEntryway: Boolean): Single<Response<UpdateEntrywayResponse>> {
        // homeId and id must be set. A null value throws when this method is called, before any
        // Single exists.
        val homeId = entrywayDomainModel.homeId!!
        val entrywayId = entrywayDomainModel.id!!
        // The display flag travels in Attributes, next to the entryway's name, in the same request
        // type used for creation.
        val attributes = Attributes(shouldDisplayEntryway)
        return entrywayService!!.updateEntryway(homeId, entrywayId, CreateEntrywayRequest(entrywayDomainModel.entrywayName, attributes))
            .onErrorReturn { Response.error(null, ResponseError(1000, it.message ?: "Error creating entryway")) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateHome(homeId: String, homeDomainModel: HomeDomainModel): Single<Response<GetHomeResponse>> {
        val requestData = UpdateHomeRequest.from(homeDomainModel)
        // Also used by cacheAddressIfNecessary to write a home's address back to the service.
        return homeService.updateHome(homeId, requestData)
    }

    /**
     * With needsBadgesUpdate the data is published only after the badge refresh. Otherwise it is
     * pushed unchanged right away.
     */
    override fun updateHomesAndLocksListData(homeListData: HomeListData, needsBadgesUpdate: Boolean) {
        if (needsBadgesUpdate) {
            fetchBadgesForHomesAndUpdate(homeListData)
        } else {
            homesListDataSubject.onNext(homeListData)
        }
    }

    /**
     * Same choice as the overload above, but the homes are wrapped in a new success response.
     */
    override fun updateHomesAndLocksListData(homes: List<HomeDomainModel>, unassociatedEntryways: List<EntrywayDomainModel>, guestEntryways: List<EntrywayDomainModel>, needsBadgesUpdate: Boolean) {
        if (needsBadgesUpdate) {
            fetchBadgesForHomesAndUpdate(
                homes.toMutableList(),
                unassociatedEntryways,
                guestEntryways
            )
        } else {
            homesListDataSubject.onNext(HomeListData(Response.success(homes), unassociatedEntryways, guestEntryways))
        }
    }

    /**
     * Replaces only the homes. The current unassociated and guest lists are kept.
     */
    override fun updateHomesListDataSubject(homes: List<HomeDomainModel>, needsBadgesUpdate: Boolean) {
        if (needsBadgesUpdate) {
            fetchBadgesForHomesAndUpdate(
                homes.toMutableList(),
                getUnassociatedEntrywayListDataSubject(),
                getGuestEntrywayListDataSubject()
            )
        } else {
            homesListDataSubject.onNext(HomeListData(Response.success(homes), getUnassociatedEntrywayListDataSubject(), getGuestEntrywayListDataSubject()))
        }
    }

    override fun updateImage(homeDomainModel: HomeDomainModel, image: String): Single<Response<Void>> {
        val homeId = homeDomainModel.id
        val imageId = homeDomainModel.imageId
        // Checks the home id, then the image id, then the image content, in that order. The first
        // failing check returns an error response with code 404 or 1001, and only when all pass is
        // the image sent.
        return if (!homeId.isNullOrEmpty()) {
            if (!imageId.isNullOrEmpty()) {
                if (image.isNotEmpty()) {
                    imageService!!.updateImage(homeId, imageId, UploadImageRequest(image))
                        .onErrorReturn { Response.error(null, ResponseError(1000, it.message ?: "Error updating image")) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                } else {
                    Single.just<Response<Void>>(
                        Response.error(
                            null, ResponseError(
                                1001,
                                "No image attached"
                            )
                        )
                    )
                }
            } else {
                Single.just<Response<Void>>(
                    Response.error(
                        null,
                        ResponseError(
                            404,
                            imageIdNotFoundMessage
                        )
                    )
                )
            }
        } else {
            Single.just<Response<Void>>(Response.error(null, ResponseError(404, homeIdNotFoundMessage)))
        }
    }

    override fun updateLock(updateLock: SenseDevice, needsBadgesUpdate: Boolean) {
        // Applies the updateLock extension to the current list data and republishes it. It does
        // nothing when the subject has no value yet.
        val mutableHomesAndLocksList = homesListDataSubject.value
        if (mutableHomesAndLocksList != null) {
            updateHomesAndLocksListData(
                mutableHomesAndLocksList.updateLock(updateLock),
                needsBadgesUpdate
            )
        }
    }

    override fun updateLockAssociationDomainModelList(newList: List<LockAssociationDomainModel>) {
        // Replaces the whole list. Subscribers receive the new list as the latest value.
        lockAssociationDomainModelListSubject.onNext(newList)
    }

    override fun updateNewHomeDomainData(homeDomainModel: HomeDomainModel) {
        mNewHomeDomainModelSubject.onNext(homeDomainModel)
    }

    /**
     * Needs only a non-empty home id and a non-empty image. No image id is checked here, unlike
     * updateImage.
     */
    override fun uploadImage(homeDomainModel: HomeDomainModel, image: String): Single<Response<UploadImageResponse>> {
        val homeId = homeDomainModel.id
        return if (!homeId.isNullOrEmpty()) {
            if (image.isNotEmpty()) {
                imageService!!.uploadImage(homeId, UploadImageRequest(image))
                    .onErrorReturn { Response.error(null, ResponseError(1000, it.message ?: "Error uploading image")) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            } else {
                Single.just<Response<UploadImageResponse>>(
                    Response.error(
                        null, ResponseError(
                            1001,
                            "No image attached"
                        )
                    )
                )
            }
        } else {
            Single.just<Response<UploadImageResponse>>(Response.error(null, ResponseError(404, homeIdNotFoundMessage)))
        }
    }

    override fun validateHomeAddress(homeDomainModel: HomeDomainModel): Single<Response<HomeDomainModel>> {
        // Runs validation only. No address caching or home update follows, unlike
        // validateAndCacheAddressIfNecessary.
        return addressValidationFetchHelper.validateHomeAddress(Response.success(homeDomainModel))
    }


    companion object {

        /**
         * Each read builds a new model with an empty address, the default illustration and three
         * entryways with no id or lock, named from the front, side and back door string resources.
         * The names are read through MainApp.getInstance() on every access.
         */
        @JvmStatic
        val defaultNewHomeDomainData: HomeDomainModel
            get() {
                val address = AddressDomainModel("", "")

                return HomeDomainModel(
                    null,
                    address,
                    null,
                    "",
                    null,
                    null,
                    null,
                    null,
                    mutableListOf(
                        EntrywayDomainModel(null, null, MainApp.getInstance().getString(R.string.front_door), null, false, 0),
                        EntrywayDomainModel(null, null, MainApp.getInstance().getString(R.string.side_door), null, false, 0),
                        EntrywayDomainModel(null, null, MainApp.getInstance().getString(R.string.back_door), null, false, 0)
                    ),
                    mutableMapOf(),
                    false,
                    IllustrationHomeType.DEFAULT.value,
                )
            }
    }
}
