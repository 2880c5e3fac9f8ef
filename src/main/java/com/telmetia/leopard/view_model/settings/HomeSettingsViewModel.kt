/*
 * Backs the settings screen for one home by keeping the server's version of that home beside an
 * editable copy, and saving the difference when the user leaves. On creation it loads every home
 * from the repository and picks the selected one. If only a place id is known, it fetches the
 * address. It then sends image, name and address events that the screen observes. The name,
 * address, photo and illustration pickers change only the editable copy and the pending photo
 * fields. onBackPressed compares these with the server copy and runs one save chain, which ends in
 * an address-validated home update that republishes the homes list and pops the screen; deleting a
 * home instead moves its locked entryways to the guest or unassigned lists.
 */
package com.telmetia.leopard.view_model.settings

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.EventFactory
import app.reflect.FragmentTransitionFactory
import app.reflect.GlobalStateHomeUpdater

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.home_settings.HomeSettingsAnalytics
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.generic.PushFragmentForResultParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.domain.AddressDomainModel
import com.telmetia.leopard.model.home.domain.CoordinateDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.IllustrationHomeType
import com.telmetia.leopard.model.home.ui.IllustrationUIModel
import com.telmetia.leopard.model.image.UploadImageResponse
import com.telmetia.leopard.ui.fragments.HomeSettingsEditHomeAddressFragment
import com.telmetia.leopard.ui.fragments.HomeSettingsEditHomeNameFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.usecase.HomeImageLoaderCache
import com.telmetia.leopard.ui.usecase.HomeImageLoaderCache.HomeImageRequestParam
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.media_utilities.ImageUtil
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.logging.core.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * selectedHomeId picks the home out of the loaded list and is also the id sent to the delete and
 * update calls, so it must match an id returned by getHomes for the screen to show anything.
 */
class HomeSettingsViewModel(
    private val homeRepository: IHomeRepository,
    private val selectedHomeId: String,
    private val homeSettingsAnalytics: HomeSettingsAnalytics
) : BaseViewModel() {

    /**
     * Holds every home from the last getHomes emission with data. Entries are changed in place,
     * replaced or removed, and the whole list is then handed back to the repository.
     */
    private var allHomesDomainModel: MutableList<HomeDomainModel> = mutableListOf()
    /**
     * This is the server-side state of the selected home and the baseline that every should… check
     * compares against. It stays null until an emission contains selectedHomeId, and while it is
     * null, back press just pops.
     */
    private var currentlySelectedHome: HomeDomainModel? = null
    /**
     * All setters write to this copy, and it is the model sent to the server. Keeping it apart
     * from currentlySelectedHome lets the comparison between the two decide what to save.
     */
    private var currentlySelectedHomeWithUpdatedDetails: HomeDomainModel? = null
    /**
     * Holds the base64 photo waiting to be uploaded. An empty string means no pending photo, and
     * shouldUpdateHomeImage tests only that.
     */
    private var homeImageBase64: String = ""
    private var _setHomeImage = MutableLiveData<Event<ByteArray?>>()
    private var _setHomeIllustration = MutableLiveData<Event<Int>>()
    private var _setHomeName = MutableLiveData<Event<String>>()
    private var _setHomeAddress = MutableLiveData<Event<HomeDomainModel?>>()
    /**
     * Asks the screen to load a server image by home id and image id. It is used when there is no
     * local photo to show.
     */
    private val _requestImageEvent = MutableLiveData<Event<HomeImageRequestParam>>()
    /**
     * Holds the compressed photo bytes shown as a preview. Null or empty means there is none, and
     * setHomeData then falls back to the server image or the illustration.
     */
    private var compressedImageByteArray: ByteArray? = null

    /**
     * The homes subscription lives as long as the view model. Each emission with data replaces the
     * list and the server copy.
     */
    init {
        val whenGetHomesApiCompletes = homeRepository.getHomes()
            .subscribe { (homesResponse) ->
                homesResponse.data?.let { homeList ->
                    allHomesDomainModel = homeList.toMutableList()
                    currentlySelectedHome = allHomesDomainModel.firstOrNull { it.id == selectedHomeId }
                    // Only the first emission seeds the editable copy, so a later emission does
                    // not wipe out edits the user has already made.
                    if(currentlySelectedHomeWithUpdatedDetails == null)
                        currentlySelectedHomeWithUpdatedDetails = currentlySelectedHome?.copy()

                    // update address and coordinates if not available
                    if (currentlySelectedHome?.placeId != null && currentlySelectedHome?.address == null) {

                        // The fetch runs on the IO scheduler and is observed on the main thread,
                        // because the success path sets LiveData values through setHomeData.
                        val whenUpdateHomeAddressApiCompletes = homeRepository.getHomeById(selectedHomeId)
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe {
                                    // Progress appears when the fetch is subscribed, and both
                                    // outcomes below dismiss it.
                                    sendShowProgressEvent()
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    sendDismissProgressEvent()
                                    when (it.status) {
                                        Status.SUCCESS -> {
                                            // Only the address and coordinates are taken from the
                                            // fetched home. Every other field stays as it was
                                            // loaded in the list.
                                            currentlySelectedHome = currentlySelectedHome?.copy(
                                                    address = it.data?.address,
                                                    coordinateDomainModel = it.data?.coordinateDomainModel)
                                            // Unlike the seeding above, this replaces the editable
                                            // copy outright, so the copy starts from the home with
                                            // its fetched address.
                                            currentlySelectedHome?.let { updatedHome ->
                                                currentlySelectedHomeWithUpdatedDetails = updatedHome.copy()

                                                // update model in list
                                                allHomesDomainModel.indexOfFirst { home -> home.id == updatedHome.id }.takeIf { index -> index != -1 }?.let { index ->
                                                    allHomesDomainModel[index].address = updatedHome.address
                                                    // The list entry is changed in place rather than
                                                    // replaced, so its other fields stay as loaded.
                                                    allHomesDomainModel[index].coordinateDomainModel = updatedHome.coordinateDomainModel
                                                }

                                                homeRepository.updateHomesListDataSubject(allHomesDomainModel, false)
                                                setHomeData()
                                            }
                                        }
                                        // On an error response setHomeData is never called, so
                                        // this path sends no name, image or address event.
                                        Status.ERROR -> Logger.e("Failed to get homes: code: ${it.error?.statusCode} message: ${it.error?.errorMessage}")
                                    }
                                }, {
                                    // A thrown error also dismisses the progress shown in
                                    // doOnSubscribe and leaves the screen unbound, just as an
                                    // error response does.
                                    sendDismissProgressEvent()
                                    Logger.e("Failed to get homes: ${it.message}")
                                })

                        addDisposable(whenUpdateHomeAddressApiCompletes)
                    } else {
                        // If the address is already known or there is no place id, the screen is
                        // bound straight from the editable copy.
                        setHomeData()
                    }
                }
            }

        addDisposable(whenGetHomesApiCompletes)

        // This is set after subscribing. If getHomes emits synchronously, setHomeData sees null
        // instead of an empty array, and both count as having no preview.
        compressedImageByteArray = byteArrayOf()
    }

    /**
     * These are read-only views over the private streams. The screen observes them and never sets
     * their values.
     */
    fun observeSetHomeImage(): LiveData<Event<ByteArray?>> {
        return _setHomeImage
    }

    fun observeSetHomeName(): LiveData<Event<String>> {
        return _setHomeName
    }

    fun observeSetHomeAddress(): LiveData<Event<HomeDomainModel?>> {
        return _setHomeAddress
    }

    fun observeRequestImageEvent(): LiveData<Event<HomeImageRequestParam>> {
        return _requestImageEvent
    }

    fun observeSetHomeIllustration(): LiveData<Event<Int>> {
        return _setHomeIllustration
    }

    /**
     * Tries the save paths in a fixed order and runs only the first that applies. Example: the
     * user picked a photo and also renamed the home. homeImageBase64 is set, so only the image
     * path runs, but that path ends in updateHome with the editable copy, so the new name is saved
     * too. On success, each save path pops the screen itself.
     */
    fun onBackPressed(): Boolean {

        currentlySelectedHomeWithUpdatedDetails?.let {
            when {
                shouldUpdateHomeImage() -> checkAndUpdateHomeImage()
                shouldDeleteHomeImage() -> deleteImage()
                shouldUpdateHomeData() -> updateHomeData()
                else -> sendPopFragmentEvent()
            }
        } ?: sendPopFragmentEvent()

        // Always returns true, so the back press is consumed here even when the screen is not
        // popped, for example while offline or after a failed save.
        return true
    }

    /**
     * The choice depends on the server copy. A home that already has an image id gets its image
     * replaced, and a home without one gets a new upload.
     */
    private fun checkAndUpdateHomeImage() {
        if (currentlySelectedHome?.imageId != null) {
            updateHomeImage()
        } else {
            uploadHomeImage()
        }
    }

    fun startSettingsActivityEvent() {
        sendStartSettingsActivityEvent()
    }

    /**
     * The check here keeps the confirmation dialog from opening while offline. deleteHome checks
     * again because the dialog can stay open while connectivity changes.
     */
    fun onDeleteHomeClicked() {

        if (!isNetworkAvailableValue) {
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowActionRequiredEvent(ShowActionRequiredParams(
                title = Text { context -> context.getString(R.string.home_settings_delete_home) },
                message = Text { context -> context.getString(R.string.home_settings_delete_home_alert_message) },
                positiveButtonTitle = Text { context -> context.getString(R.string.generic_delete) },
                positiveButtonClickListener = { _, _ -> deleteHome() },
                negativeButtonTitle = Text { context -> context.getString(R.string.generic_cancel) },
                negativeButtonClickListener = { alertDialog, _ -> alertDialog.dismiss() }
        ))
    }

    private fun deleteHome() {

        if (!isNetworkAvailableValue) {
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowProgressEvent()

        val deleteHomeApiDisposable = homeRepository.deleteHome(selectedHomeId)
                .subscribe({
                    // Both error outcomes go through onHomeDeleteError, which records a failed
                    // delete and shows a dialog. The homes list is left untouched.
                    when (it.status) {
                        Status.SUCCESS -> {
                            onHomeDeleteSuccess()
                        }
                        Status.ERROR -> {
                            onHomeDeleteError()
                        }
                    }
                }, {
                    onHomeDeleteError()
                })

        addDisposable(deleteHomeApiDisposable)
    }

    /**
     * The address editor is seeded from the editable copy, so a second visit shows the address
     * picked on the first visit rather than the saved one.
     */
    fun onHomeAddressClicked(fragmentHandler: FragmentHandler) {

        if (!isNetworkAvailableValue) {
            sendShowNoInternetBannerEvent()
            return
        }

        val address = currentlySelectedHomeWithUpdatedDetails?.address
        val coordinates = currentlySelectedHomeWithUpdatedDetails?.coordinateDomainModel
        sendPushFragmentForResultEvent(PushFragmentForResultParams(
                requestCode = 203,
                fragment = HomeSettingsEditHomeAddressFragment.newInstance(fragmentHandler, address, coordinates, currentlySelectedHomeWithUpdatedDetails?.placeId),
                fragmentTransition = FragmentTransitionFactory.slidingTransition()
        ))
    }

    /**
     * Writes the picked address straight into the editable copy and clears addressCacheable and
     * fetchTimestamp along with it. The event carries the editable copy object itself. Nothing
     * happens if the home has not loaded yet.
     */
    fun setHomeAddressAndPlaceId(newAddressDomainModel: AddressDomainModel?, newPlaceId: String?, newCoordinates: CoordinateDomainModel?) {
        currentlySelectedHomeWithUpdatedDetails?.apply {
            placeId = newPlaceId
            address = newAddressDomainModel
            coordinateDomainModel = newCoordinates
            addressCacheable = null
            fetchTimestamp = null
            _setHomeAddress.value = EventFactory.createEvent(this)
        }
    }

    /**
     * A tap before the first homes emission with data finds no other homes.
     */
    fun onHomeNameClicked(fragmentHandler: FragmentHandler) {

        // The editor receives the names of all the other homes. They are filtered against the
        // saved name, not the edited one, so a rename in this session does not change which homes
        // are left out.
        sendPushFragmentForResultEvent(PushFragmentForResultParams(
                requestCode = 202,
                fragment = HomeSettingsEditHomeNameFragment.newInstance(fragmentHandler,
                        currentlySelectedHomeWithUpdatedDetails?.homeName,
                        getAllOtherHomes(currentlySelectedHome?.homeName, allHomesDomainModel)),
                fragmentTransition = FragmentTransitionFactory.slidingTransition()
        ))
    }

    /**
     * Reads the editable copy, so the result reflects an illustration picked in this session. A
     * null tag is passed to fromValue as it is.
     */
    fun getIllustrationType(): IllustrationHomeType {
        return IllustrationHomeType.fromValue(currentlySelectedHomeWithUpdatedDetails?.illustrationTag)
    }

    /**
     * Drops every home whose name equals currentHome, including other homes that share that name,
     * and a null currentHome drops none. Example: the names [A, B, A] with currentHome A give [B].
     */
    private fun getAllOtherHomes(currentHome: String?, allHomesDomainModel: MutableList<HomeDomainModel>): List<String> {
        return allHomesDomainModel.filter { it.homeName != currentHome }.map { it.homeName }
    }

    private fun onHomeDeleteError() {
        homeSettingsAnalytics.trackHomeDeleteSuccessOrFailedAnalytics(R.string.false_label)
        sendShowActionRequiredEvent(ShowActionRequiredParams(
            title = Text { context -> context.getString(R.string.generic_error) },
            message = Text { context -> context.getString(R.string.home_settings_delete_home_failed_message) },
            positiveButtonTitle = Text { context -> context.getString(R.string.generic_ok) },
            positiveButtonClickListener = { alertDialog, _ -> alertDialog.dismiss() })
        )
    }

    /**
     * Runs only after the server confirmed the delete, so every change here is local. The home
     * leaves the list, its locks move to other entryway lists, and the screen then pops to the
     * root.
     */
    private fun onHomeDeleteSuccess() {

        homeSettingsAnalytics.trackHomeDeleteSuccessOrFailedAnalytics(R.string.true_label)

        // control whether locks and entryways will be reassigned or deleted
        // find under home entryways that are assigned to a lock
        val updatedUnAssignedLockDomainModels = mutableListOf<EntrywayDomainModel>()
        // Uses the server copy's entryways and keeps only those with a lock. Each kept entryway is
        // copied with its first two constructor values set to null, its third set to the lock's
        // name (or empty) and its lock kept.
        currentlySelectedHome?.entryways?.forEach {
            it.lock?.apply {
                updatedUnAssignedLockDomainModels.add(it.copy(
                        null,
                        null,
                        this.getLockName("") ?: "",
                        it.lock
                ))
            }
        }

        // delete the home and update all list of homes
        if (updatedUnAssignedLockDomainModels.isNullOrEmpty()) {
            currentlySelectedHome?.let { allHomesDomainModel.remove(it) }
            // With no locked entryways, only the homes list needs publishing.
            homeRepository.updateHomesListDataSubject(allHomesDomainModel, false)
        } else {

            // now merge unassigned entryways list and assign those with guests into guests entryway list
            val allUnassignedEntryWayDomainModels = homeRepository.getUnassociatedEntrywayListDataSubject().toMutableList()
            // Both lists are copied from the repository's current values so they can be extended
            // here and then published together.
            val allGuestsEntryWayDomainModels = homeRepository.getGuestEntrywayListDataSubject().toMutableList()

            updatedUnAssignedLockDomainModels.iterator().forEach {
                // Guest locks join the guest entryway list, and every other lock joins the
                // unassigned list.
                if (it.lock != null && it.lock!!.isGuest) {
                    allGuestsEntryWayDomainModels.add(it)
                } else {
                    allUnassignedEntryWayDomainModels.add(it)
                }
            }

            // update all unassigned entryway, guest entryway and home list
            currentlySelectedHome?.let { allHomesDomainModel.remove(it) }
            // One call publishes the homes list without the deleted home together with both
            // entryway lists.
            homeRepository.updateHomesAndLocksListData(allHomesDomainModel, allUnassignedEntryWayDomainModels, allGuestsEntryWayDomainModels, false)
        }

        sendDismissProgressEvent()
        sendPopToRootEvent()
    }

    /**
     * This sets the preview, not the upload. homeImageBase64, which decides whether an upload
     * happens, is set only in compressAndUpdateHomeImage.
     */
    fun setHomeImage(changedImage: ByteArray) {
        // Picking a photo clears the illustration tag, so shouldDeleteHomeImage is false on back
        // press, and takes back the server image id that an illustration picked before cleared,
        // so that the photo replaces that image.
        currentlySelectedHomeWithUpdatedDetails?.illustrationTag = null
        currentlySelectedHomeWithUpdatedDetails?.imageId = currentlySelectedHome?.imageId
        _setHomeImage.value = EventFactory.createEvent(changedImage)
    }

    /**
     * Changes only the editable copy and sends no event. shouldUpdateHomeData picks up the change
     * on back press.
     */
    fun setHomeName(homeName: String) {
        currentlySelectedHomeWithUpdatedDetails?.homeName = homeName
    }

    /**
     * Picks one image source in this order: an unsaved compressed photo, then the server image by
     * id, then the illustration from the tag. Calling it again after a photo was picked therefore
     * still shows that photo rather than the old server image. Name and address events are sent
     * every time.
     */
    fun setHomeData() {

        currentlySelectedHomeWithUpdatedDetails?.let { home ->
            //Set Home Image
            val imageId = home.imageId
            if (compressedImageByteArray != null && compressedImageByteArray?.size != 0) {
                _setHomeImage.value = EventFactory.createEvent(compressedImageByteArray)
            } else if (imageId != null) {
                // A missing home id is sent as an empty string.
                _requestImageEvent.value = Event(HomeImageRequestParam(home.id ?: "",
                                imageId))
            } else {
                _setHomeIllustration.value = Event(home.getSecureHomeImageResourceIdByIllustrationTag())
            }


            _setHomeName.value = Event(home.homeName)

            _setHomeAddress.value = EventFactory.createEvent(home)
        }
    }

    /**
     * Shows progress before compressing off the main thread. The result is applied back on the
     * scope's dispatcher, which is Main by default, where LiveData values may be set.
     */
    fun compressAndUpdateHomeImage(image: Bitmap, scope: CoroutineScope = CoroutineScope(Dispatchers.Main)) {

        sendShowProgressEvent()

        scope.launch {

            // Compress home image
            val (imageByteArray, base64Image) = withContext(Dispatchers.IO) {
                ImageUtil.getCompressedHomeImage(image)
            }

            // Deliver home settings image
            if (imageByteArray.isEmpty()) {
                // something went wrong
                sendDismissProgressEvent()
                // An empty result leaves the pending photo fields as they were, so a photo
                // compressed earlier is still uploaded on back press.
                sendShowActionRequiredWithParamsEvent(ShowActionRequiredParams(
                        title = Text { context -> context.getString(R.string.generic_error) },
                        message = Text { context -> context.getString(R.string.feedback_image_size_exceeded) },
                        positiveButtonTitle = Text { context -> context.getString(R.string.generic_ok) },
                        positiveButtonClickListener = { alertDialog, _ -> alertDialog.dismiss() }
                ))
                return@launch
            }

            // prepare for update home api call
            homeImageBase64 = base64Image
            // Keeps its own copy of the bytes, separate from the array handed to setHomeImage.
            compressedImageByteArray = imageByteArray.copyOf(imageByteArray.size)
            setHomeImage(imageByteArray)
            sendDismissProgressEvent()
        }
    }

    /**
     * True when an illustration is chosen while the server still holds an image. Example: the home
     * has image id x and the user picks an illustration. setIllustrationImageType sets the tag and
     * clears the photo fields, so onBackPressed skips the upload and deletes image x.
     */
    private fun shouldDeleteHomeImage(): Boolean {
        if (currentlySelectedHomeWithUpdatedDetails?.illustrationTag != null && currentlySelectedHome?.imageId != null) {
            return true
        }
        return false
    }

    /**
     * Compares five fields against the server copy. Coordinates and image id are not compared, so
     * a change to only those does not start an update on its own.
     */
    private fun shouldUpdateHomeData(): Boolean {
        currentlySelectedHomeWithUpdatedDetails?.let {
            if (it.address != currentlySelectedHome?.address) return true
            if (it.homeName != currentlySelectedHome?.homeName) return true
            if (it.entryways != currentlySelectedHome?.entryways) return true
            if (it.placeId != currentlySelectedHome?.placeId) return true
            if (it.illustrationTag != currentlySelectedHome?.illustrationTag) return true
        }
        return false
    }

    /**
     * A pending photo exists only after compressAndUpdateHomeImage has succeeded with no
     * illustration picked since, because setIllustrationImageType empties this string.
     */
    private fun shouldUpdateHomeImage(): Boolean {
        return homeImageBase64.isNotEmpty()
    }

    /**
     * Used when the server copy has no image id. It sends the editable copy with the base64 photo,
     * and onImageUploadSuccess then stores the returned id and runs the home update.
     */
    private fun uploadHomeImage() {

        if (!isNetworkAvailableValue) {
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowProgressEvent()

        currentlySelectedHomeWithUpdatedDetails?.let {
            homeRepository.uploadImage(it, homeImageBase64)
                    .subscribe({
                        when (it.status) {
                            Status.SUCCESS -> {
                                homeSettingsAnalytics.trackImageUploadSuccessOrFailedAnalytics(R.string.true_label)
                                onImageUploadSuccess(it)
                            }
                            Status.ERROR -> {
                                homeSettingsAnalytics.trackImageUploadSuccessOrFailedAnalytics(R.string.false_label)
                                // on image upload failed
                                showHomeUpdateError()
                            }
                        }
                    }, {
                        homeSettingsAnalytics.trackImageUploadSuccessOrFailedAnalytics(R.string.false_label)
                        // on image upload failed
                        showHomeUpdateError()
                    })
                    .apply {
                        addDisposable(this)
                    }
        }
    }

    /**
     * Deletes through the server copy, which still holds the image id. It then saves the editable
     * copy with a null image id through updateHome, which also carries the new illustration tag.
     */
    private fun deleteImage() {

        if (!isNetworkAvailableValue) {
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowProgressEvent()
        currentlySelectedHome?.let {
            homeRepository.deleteImage(it)
                    .subscribe({
                        when (it.status) {
                            Status.SUCCESS -> updateHomeWithImageId(null)
                            Status.ERROR -> showHomeUpdateError()
                        }
                    }, { showHomeUpdateError() })
        }
    }

    /**
     * Replaces the existing image. On success it goes through updateHomeData, which checks the
     * network and shows progress again before calling updateHome, and then clears the cache entry
     * for this home and image id.
     */
    private fun updateHomeImage() {

        if (!isNetworkAvailableValue) {
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowProgressEvent()
        currentlySelectedHomeWithUpdatedDetails?.let { updatedHomeDomainModel ->
            homeRepository.updateImage(updatedHomeDomainModel, homeImageBase64)
                    .subscribe({
                        when (it.status) {
                            Status.SUCCESS -> {
                                homeSettingsAnalytics.trackImageUploadSuccessOrFailedAnalytics(R.string.true_label)
                                updateHomeData()
                                clearImageCache(updatedHomeDomainModel)
                            }
                            Status.ERROR -> {
                                homeSettingsAnalytics.trackImageUploadSuccessOrFailedAnalytics(R.string.false_label)
                                showHomeUpdateError()
                            }
                        }
                    }, {
                        homeSettingsAnalytics.trackImageUploadSuccessOrFailedAnalytics(R.string.false_label)
                        showHomeUpdateError()
                    }).apply {
                        addDisposable(this)
                    }
        }
    }

    /**
     * The parameter shadows the field of the same name. Nothing is cleared unless both ids are
     * present.
     */
    private fun clearImageCache(currentlySelectedHomeWithUpdatedDetails: HomeDomainModel) {
        val homeId = currentlySelectedHomeWithUpdatedDetails.id
        val homeImageId = currentlySelectedHomeWithUpdatedDetails.imageId
        if (homeId != null && homeImageId != null) {
            HomeImageLoaderCache.clearHomeImageCache(HomeImageRequestParam(homeId, homeImageId))
        }
    }

    /**
     * Has no network check or progress of its own. Both callers check the network and show
     * progress before their image call.
     */
    private fun updateHomeWithImageId(imageId: String?) {
        currentlySelectedHomeWithUpdatedDetails?.imageId = imageId
        currentlySelectedHomeWithUpdatedDetails?.let { updateHome(it) }
    }

    /**
     * Without an image id, progress is dismissed and the screen stays. homeImageBase64 is still
     * set, so the next back press tries the upload again.
     */
    private fun onImageUploadSuccess(response: Response<UploadImageResponse>) {

        response.data?.imageId?.let { imageId ->
            updateHomeWithImageId(imageId)
        } ?: run {
            sendDismissProgressEvent()
            Logger.e("Image Id not available")
        }
    }

    /**
     * This is the data-only path. On success, updateHomeDomainData dismisses the progress shown
     * here.
     */
    private fun updateHomeData() {

        if (!isNetworkAvailableValue) {
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowProgressEvent()
        currentlySelectedHomeWithUpdatedDetails?.let {
            updateHome(it)
        }
    }

    /**
     * The address is validated before updating. If validation returns no data, the home is sent
     * unchanged. A validation error shows the update error and no update is attempted.
     */
    private fun updateHome(homeDomainModel: HomeDomainModel) {

        // validate home address
        homeRepository.validateHomeAddress(homeDomainModel)
                .subscribe( {
                    // The validated model, or the original one, is sent under selectedHomeId
                    // rather than under its own id field.
                    val updatedHomeWithEncodedAddress = (it.data ?: homeDomainModel)
                    // invoke update api
                    homeRepository.updateHome(selectedHomeId, updatedHomeWithEncodedAddress)
                            .subscribe({ response ->
                                when (response.status) {
                                    Status.SUCCESS -> updateHomeDomainData()
                                    Status.ERROR -> {
                                        homeSettingsAnalytics.trackHomeUpdatedSuccessOrFailedAnalytics(R.string.false_label)
                                        showHomeUpdateError()
                                    }
                                }
                            }, {
                                homeSettingsAnalytics.trackHomeUpdatedSuccessOrFailedAnalytics(R.string.false_label)
                                showHomeUpdateError()
                            }).apply {
                                addDisposable(this)
                            }
                }, {
                    Logger.e("Failed to validate address: ${it.message}" )
                    showHomeUpdateError()
                })
                .apply {
                    addDisposable(this)
                }
    }

    /**
     * Shows a dialog only. No state is rolled back, so the edits remain and another back press
     * tries the save again.
     */
    private fun showHomeUpdateError() {
        sendShowActionRequiredEvent(ShowActionRequiredParams(
                title = Text { context -> context.getString(R.string.generic_error) },
                message = Text { context -> context.getString(R.string.failed_to_update_home) },
                positiveButtonTitle = Text { context -> context.getString(R.string.generic_ok) },
                positiveButtonClickListener = { alertDialog, _ -> alertDialog.dismiss() }
        ))
    }

    /**
     * Replaces the list entry with a copy of the editable home, so later changes to the editable
     * copy do not reach the list.
     */
    private fun updateHomeDomainData() {
        homeSettingsAnalytics.trackHomeUpdatedSuccessOrFailedAnalytics(R.string.true_label)
        currentlySelectedHomeWithUpdatedDetails?.let { updatedHome ->
            val indexOfUpdatedHome = allHomesDomainModel.indexOfFirst { it.id == updatedHome.id }
            if (indexOfUpdatedHome != -1) {
                allHomesDomainModel[indexOfUpdatedHome] = updatedHome.copy(
                        address = updatedHome.address,
                        coordinateDomainModel = updatedHome.coordinateDomainModel,
                        homeName = updatedHome.homeName,
                        imageId = updatedHome.imageId,
                        placeId = updatedHome.placeId,
                        illustrationTag = updatedHome.illustrationTag)

                // notify when the home's place has changed
                if (updatedHome.placeId != currentlySelectedHome?.placeId) {
                    // The comparison is against the server copy, which still holds the old place
                    // id at this point. The notification is sent only when the home was found in
                    // the list.
                    GlobalStateHomeUpdater.notifyNewHomeCreatedOrUpdated(GlobalState, allHomesDomainModel[indexOfUpdatedHome])
                }
            }

            // The list is published even when the home was not found. After that, progress is
            // dismissed and the screen is popped.
            homeRepository.updateHomesListDataSubject(allHomesDomainModel, false)

            sendDismissProgressEvent()
            sendPopFragmentEvent()
        }
    }

    /**
     * Stores the enum ordinal as the tag, so reordering the IllustrationHomeType entries changes
     * what saved tags mean. Clearing the photo fields keeps onBackPressed from uploading an
     * earlier photo. Nulling only the editable imageId leaves the server copy's id set, which lets
     * shouldDeleteHomeImage fire.
     */
    fun setIllustrationImageType(illustrationUIModel: IllustrationUIModel) {
        currentlySelectedHomeWithUpdatedDetails?.let {
            it.illustrationTag = illustrationUIModel.type.ordinal
            it.imageId = null

            compressedImageByteArray = null
            homeImageBase64 = ""

            _setHomeIllustration.value = Event(it.getSecureHomeImageResourceIdByIllustrationTag())
        }
    }
}
