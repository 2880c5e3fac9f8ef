/*
 * Declares the home and lock data contract as two kinds of methods: Rx Single and Completable
 * calls whose results come wrapped in Response, and in-memory operations on lists of homes,
 * unassociated locks, guest locks and lock associations. Streams such as getHomes,
 * getLockAssociationDomainModelList and getAddLockDomainModelSubject are exposed as Subjects, and
 * paired update and init methods accept values of the same types. Methods ending in
 * ListDataSubject return plain Lists, so their callers read current contents rather than
 * subscribing.
 */
package com.telmetia.leopard.data_store.repository.home

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.model.entrypoint.data.CreateEntrywayResponse
import com.telmetia.leopard.model.entrypoint.data.UpdateEntrywayResponse
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.data.api.GetHomeResponse
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeListData
import com.telmetia.leopard.model.image.GetImageResponse
import com.telmetia.leopard.model.image.UploadImageResponse
import com.telmetia.leopard.model.lock.data.DeviceAssociationRequest
import com.telmetia.leopard.model.lock.data.DeviceAssociationResponse
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel
import com.telmetia.leopard.model.lock.domain.LockAssociationDomainModel
import com.telmetia.leopard.ui.usecase.HomeImageLoaderCache
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.Subject

interface IHomeRepository {
    fun setNetworkAvailability(isNetWorkAvailable: Boolean)

    fun setLastCommissionedDeviceId(deviceId: String)
    fun getLastCommissionedDeviceId(): String

    fun getHomeAndLocksCompletable(): Completable
    /**
     * Delivers both results in one emission: the homes Response and a separate ArrayList of
     * SenseDevice.
     */
    fun getHomeAndLocks(): Single<Pair<Response<List<HomeDomainModel>>, ArrayList<SenseDevice>>>
    /**
     * Returning a Subject means callers can both observe HomeListData and push values into it.
     */
    fun getHomes(): Subject<HomeListData>

    // TODO Rename to updateHomesListData
    fun updateHomesAndLocksListData(homeListData: HomeListData, isRetainListStates: Boolean)

    // TODO Rename to updateHomesListData
    fun updateHomesAndLocksListData(
        homes: List<HomeDomainModel>,
        unassociatedLocks: List<EntrywayDomainModel>,
        guestLocks: List<EntrywayDomainModel>,
        isRetainListStates: Boolean,
    )

    fun sortUnassociatedLocksAndUpdateCache()

    /**
     * Unlike the other subjects, this one is typed to carry a nullable HomeDomainModel.
     */
    fun getNewHomeDomainDataSubject(): Subject<HomeDomainModel?>

    fun updateNewHomeDomainData(homeDomainModel: HomeDomainModel)

    fun putDefaultNewHomeDomainData()

    fun updateHomesListDataSubject(
        updatedHomeDomainModelList: List<HomeDomainModel>,
        isRetainListState: Boolean,
    )

    /**
     * Despite the name, this returns a List and not a Subject, so it cannot be subscribed to.
     */
    fun getHomesListDataSubject(): List<HomeDomainModel>

    fun sortHomes()

    fun getUnassociatedEntrywayListDataSubject(): List<EntrywayDomainModel>

    fun removeLockFromUnassociatedSubjectCache(lockId: String)

    fun getGuestEntrywayListDataSubject(): List<EntrywayDomainModel>

    fun createHome(homeDomainModel: HomeDomainModel): Single<Response<GetHomeResponse>>

    fun updateEntryway(entrywayDomainModel: EntrywayDomainModel, isGuestEntryway: Boolean): Single<Response<UpdateEntrywayResponse>>

    fun validateHomeAddress(homeDomainModelToValidated: HomeDomainModel): Single<Response<HomeDomainModel>>

    fun updateHome(homeId: String, homeDomainModelToUpdated: HomeDomainModel): Single<Response<GetHomeResponse>>

    /**
     * homeId is nullable here, unlike in updateHome and deleteEntryway, which require one.
     */
    fun deleteHome(homeId: String?): Single<Response<Void>>

    /**
     * Response<Void> carries only a status and error, because Void has no usable payload.
     */
    fun deleteEntryway(homeId: String, entrywayId: String): Single<Response<Void>>

    /**
     * Returns Unit, so unlike disassociateLock it gives the caller no Single to wait on.
     */
    fun deleteLockAndAssociation(lockId: String)

    /**
     * The Boolean decides whether the add-lock subject is also checked and initialised as part of
     * this update.
     */
    fun updateLock(updateLock: SenseDevice, shouldCheckAndInitializeAddLockDomainModelSubject: Boolean)

    fun clearLockAssociationDomainModelListSubject()

    fun updateLockAssociationDomainModelList(homeResidentList: List<LockAssociationDomainModel>)

    fun getLockAssociationDomainModelList(): Subject<List<LockAssociationDomainModel>>

    fun getLocksListDataSubject(): List<EntrywayDomainModel>

    fun initAddLockDomainModelSubject()

    fun getAddLockDomainModelSubject(): Subject<AddLockDomainModel>

    fun updateAddLockDomainModelSubject(addLockDomainModel: AddLockDomainModel)

    fun initAddLockDomainModel(addLockDomainModel: AddLockDomainModel)

    fun updateImage(homeDomainModel: HomeDomainModel, image: String): Single<Response<Void>>

    fun getImage(homeId: String, imageId: String): Single<Response<GetImageResponse>>

    fun getHomeById(homeId: String): Single<Response<HomeDomainModel>>

    fun uploadImage(homeDomainModel: HomeDomainModel, image: String): Single<Response<UploadImageResponse>>

    /**
     * Takes the whole list of entryways for one home and returns a single combined response.
     */
    fun createEntryways(homeId: String, entrywayDomainModelListToCreate: List<EntrywayDomainModel>): Single<Response<CreateEntrywayResponse>>

    fun disassociateLock(homeId: String, lockId: String): Single<Response<Void>>

    /**
     * Unlike disassociateLock, association needs a DeviceAssociationRequest body as well as the
     * two ids.
     */
    fun associateLock(homeId: String, lockId: String, deviceAssociationRequest: DeviceAssociationRequest): Single<Response<DeviceAssociationResponse>>

    /**
     * Emits the request parameter paired with its String result, so a caller with several requests
     * in flight can match each result to its request.
     */
    fun getHomeImage(homeImageRequestparam: HomeImageLoaderCache.HomeImageRequestParam): Single<Pair<HomeImageLoaderCache.HomeImageRequestParam, String>>

    fun deleteImage(homeDomainModel: HomeDomainModel): Single<Response<Void>>

}
