/*
 * Runs an add-home screen. It keeps the draft home published by the repository's new-home subject
 * and mirrors its name, address and image choice into LiveData for the view. When the action
 * button is tapped, a chain of calls runs in order: check the name locally, validate the address,
 * create the home, store its sort order in settings, create its entryways, add it to the cached
 * home list, upload the image, then fetch that image. After the chain, the code routes according
 * to addHomeFrom. Each network step that fails shows a dialog. The entryway and image steps offer
 * Retry, and after three image retries the image dialog offers Skip instead.
 */
package com.telmetia.leopard.view_model.home_and_lock

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.AccountProvider
import com.telmetia.leopard.model.home.domain.getFullFormattedAddress

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.addhome.AddHomeAnalytics
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.enums.AddHomeFrom
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.chooseoption.domain.ChooseOptionFrom
import com.telmetia.leopard.model.entrypoint.data.CreateEntrywayResponse
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.generic.PopFragmentResultParams
import com.telmetia.leopard.model.generic.PopToFragmentParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.data.api.GetHomeResponse
import com.telmetia.leopard.model.home.domain.AddressDomainModel
import com.telmetia.leopard.model.home.domain.CoordinateDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeListData
import com.telmetia.leopard.model.home.ui.HomeOrder
import com.telmetia.leopard.model.home.ui.IllustrationHomeType
import com.telmetia.leopard.model.home.ui.IllustrationUIModel
import com.telmetia.leopard.model.home.ui.filterByUserEmail
import com.telmetia.leopard.model.image.UploadImageResponse
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.extension.withName
import com.telmetia.leopard.utilities.media_utilities.ImageUtil
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.Single

import app.logging.core.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * addHomeFrom sets the action button label in init and picks the destination in
 * proceedToNextScreen. selectedEntryway is read only in the ADD_TO_HOME branch, where its lock
 * becomes the senseDevice of the new add-lock model.
 */
class AddAHomeViewModel(
    private val homeRepository: IHomeRepository,
    private val addHomeFrom: AddHomeFrom,
    private val settings: Settings,
    private val addHomeAnalytics: AddHomeAnalytics,
    private val selectedEntryway: EntrywayDomainModel? = null

) : BaseViewModel() {

    /**
     * Counts Retry taps in the image error dialog that passed the network check. At 3 or more,
     * that dialog's negative button reads Skip and moves on without the image.
     */
    private var retryCount = 0

    /**
     * Replaced by a copy of the repository's home list on each emission that has non-null data. It
     * is read by the duplicate-name check. After entryways are created, the new home object is
     * appended and the whole list is pushed back to the repository.
     */
    private var mAllHomeDomainModel: MutableList<HomeDomainModel> = mutableListOf()

    private val _homeName = MutableLiveData<String>()
    /**
     * Filled from the draft's homeName each time the draft subject emits.
     */
    val homeName: LiveData<String>
        get() = _homeName

    private val _address = MutableLiveData<String>()
    /**
     * Shows mFullAddressLine, the text formatted in setAddress, not a value read back from the
     * draft.
     */
    val address: LiveData<String>
        get() = _address

    private val _isActionButtonEnabled = MutableLiveData<Boolean>()
    /**
     * True whenever the draft name is non-empty, untrimmed. A name of only spaces therefore
     * enables the button, and onActionButtonClicked then trims it to empty and rejects it.
     */
    val isActionButtonEnabled: LiveData<Boolean>
        get() = _isActionButtonEnabled

    private val _showCustomSnackBar = MutableLiveData<Event<String>>()
    /**
     * Used only when addHomeFrom is ADD_HOME_FLOW; every other origin shows the success text
     * through sendAppBarBannerEvent.
     */
    fun observeShowCustomSnackBar(): LiveData<Event<String>> {
        return _showCustomSnackBar
    }

    /**
     * Set together with homeNameLayoutError by isInputValid: true plus a message on failure, false
     * plus null when the name passes.
     */
    private val _homeNameLayoutErrorEnabled = MutableLiveData<Boolean>(false)
    val isHomeNameLayoutErrorEnabled: LiveData<Boolean>
        get() = _homeNameLayoutErrorEnabled

    private val _homeNameLayoutError = MutableLiveData<Text?>(null)
    val homeNameLayoutError: LiveData<Text?>
        get() = _homeNameLayoutError

    private val _checkOriginAndNavigateEvent = MutableLiveData<Event<Unit>>()
    /**
     * Fired only in the ADD_HOME_FLOW branch of proceedToNextScreen, and only for a home that is
     * not mapped.
     */
    fun observeCheckOriginAndNavigateEvent(): LiveData<Event<Unit>> {
        return _checkOriginAndNavigateEvent
    }

    /**
     * Pairs the new home with why the entryway screen opens: ASSOCIATE_LOCK for ADD_TO_HOME and
     * ADD_LOCK for ADD_LOCK_WITH_NO_HOME.
     */
    private val _navigateToChooseEntrywayFragmentEvent =
        MutableLiveData<Event<Pair<HomeDomainModel, ChooseOptionFrom>>>()
    fun observeNavigateToChooseEntrywayFragmentEvent(): LiveData<Event<Pair<HomeDomainModel, ChooseOptionFrom>>> {
        return _navigateToChooseEntrywayFragmentEvent
    }

    /**
     * Compressed bytes of a picked photo. In handleDataForAddAHomeScreen they win over any
     * illustration. setIllustrationImageType sets them back to null.
     */
    private var selectedPreviewImage: ByteArray? = null

    /**
     * Set to null when a photo is picked. Its DEFAULT value is also the fallback image when
     * neither a photo nor an illustration is set.
     */
    var currentlySelectedHomeIllustration: IllustrationHomeType? =
        IllustrationHomeType.DEFAULT

    /**
     * Carries a drawable resource id taken from IllustrationUIModel.
     */
    private val _setIllustrationImage = MutableLiveData<Event<Int>>()
    fun listenIllustrationEventType(): LiveData<Event<Int>> {
        return _setIllustrationImage
    }

    /**
     * Emits the bytes of a compressed photo, both on selection and when the draft is repainted.
     */
    private var _setHomeImageByteArray = MutableLiveData<Event<ByteArray>>()
    fun observeSetHomeImageByteArray(): LiveData<Event<ByteArray>> {
        return _setHomeImageByteArray
    }

    /**
     * Assigned once in init and not changed afterwards in this class.
     */
    private val _actionButtonText = MutableLiveData<Text>()
    fun observeActionButtonText(): LiveData<Text> {
        return _actionButtonText
    }

    // View Model Modals
    private var mCurrentHomeDomainModel: HomeDomainModel? = null

    /**
     * Set from the second value of the compression result. It is sent with every upload and every
     * retry, and setIllustrationImageType resets it.
     */
    private var homeImageBase64: String = ""

    /**
     * Set to true for the span of each field setter and set back to false at its end.
     */
    private var isEditingFields: Boolean = false

    /**
     * Kept locally so that each repaint of the draft can show the same formatted address.
     */
    private var mFullAddressLine: String = ""

    /**
     * Set to true after a photo is picked, and recomputed on each illustration pick: true only for
     * a non-default one. Together with a non-empty name or address, it makes onBackPressed show
     * the unsaved-changes dialog.
     */
    private var mHasUserChangedHomeImage: Boolean = false

    /**
     * The draft and the lock association list are reset before the subscriptions, the same reset
     * the unsaved-changes dialog performs on leave. This makes the screen start from default data.
     */
    init {
        homeRepository.putDefaultNewHomeDomainData()
        homeRepository.clearLockAssociationDomainModelListSubject()
        // Set local property mAllHomeDomainModel
        addDisposable(
            homeRepository.getHomes().subscribe { homeListData: HomeListData ->
                val (homesResponse) = homeListData
                // A null data field leaves the previously cached list unchanged.
                homesResponse.data?.let { homeDomainModels ->
                    mAllHomeDomainModel = homeDomainModels.toMutableList()
                }
            }
        )

        // Set local property mCurrentHomeDomainModel
        addDisposable(
            homeRepository.getNewHomeDomainDataSubject().subscribe { homeDomainModel ->
                mCurrentHomeDomainModel = homeDomainModel
                // Each emission becomes the current draft and repaints the name, address, image
                // and button state. The assertion is on the property that was just assigned.
                handleDataForAddAHomeScreen(mCurrentHomeDomainModel!!)
            }
        )

        // Done for ADD_HOME_FLOW and Continue for every other origin. Because this runs once, the
        // label cannot change later.
        when (addHomeFrom) {
            AddHomeFrom.ADD_HOME_FLOW -> {
                _actionButtonText.value =
                    Text { context -> context.getString(R.string.done) }
            }
            else -> {
                _actionButtonText.value =
                    Text { context -> context.getString(R.string.continue_button) }
            }
        }
    }

    /**
     * False only when both address lines are null or empty. A null address counts as empty.
     * Example: line1 null and line2 "" gives false; line2 "Apt 2" gives true.
     */
    private fun addressNotEmpty(homeDomainModel: HomeDomainModel): Boolean {
        return !(homeDomainModel.address?.addressLine1.isNullOrEmpty() &&
                homeDomainModel.address?.addressLine2.isNullOrEmpty())
    }

    /**
     * Does nothing without a draft. The validated copy is what gets created, but
     * onCreateHomeSuccess and the failure analytics receive the local draft. The id, order and
     * entryway ids are therefore written onto the draft object.
     */
    private fun createHome(fragmentHandler: FragmentHandler) {
        mCurrentHomeDomainModel?.let { home ->
            sendShowProgressEvent()
            addDisposable(
                homeRepository.validateHomeAddress(home).subscribe({ validationResponse ->

                    val homeDomainModelFromValidation = validationResponse?.data ?: home // Local home is the default if validation returns no data.
                    // Nested inside the validation success, so a home is created only after the
                    // address check returns.
                    addDisposable(homeRepository.createHome(homeDomainModelFromValidation)
                        .subscribe({ createHomeResponse ->

                            when (createHomeResponse.status) {
                                // Response data may be null; onCreateHomeSuccess then falls back
                                // on an id already present on the draft.
                                Status.SUCCESS -> onCreateHomeSuccess(
                                    createHomeResponse?.data,
                                    home,
                                    fragmentHandler
                                )
                                // Only an ERROR status is tracked; a thrown error, handled below,
                                // shows the same dialog without an analytics event.
                                Status.ERROR -> {
                                    addHomeAnalytics.trackCreateHomeFailedEvent(
                                        home,
                                        R.string.create_home_label,
                                        R.string.add_home
                                    )
                                    showCreateHomeError()
                                }
                            }
                        }, {
                            showCreateHomeError()
                        })
                    )
                }, { error ->
                    Logger.e("Failed to validate address: ${error.message}")
                    // A validation failure ends the chain here, before any creation request is
                    // sent.
                    showCreateHomeError()
                })
            )
        }
    }

    /**
     * Also re-run from the Retry button of the entryway error dialog, once the home already
     * exists. With no home id, no request is made.
     */
    private fun createMultipleEntryways(
        homeDomainModel: HomeDomainModel,
        fragmentHandler: FragmentHandler
    ) {
        // Each entryway gets the new home id before the batch request is sent.
        homeDomainModel.id?.let { homeId ->
            homeDomainModel.entryways.forEach {
                it.homeId = homeId
            }

            addDisposable(
                homeRepository.createEntryways(homeId, homeDomainModel.entryways)
                    .subscribe({ createEntrywaysResponse ->
                        when (createEntrywaysResponse.status) {
                            // The SUCCESS status is already checked here, so the ERROR branch
                            // inside onEntrywayCreateAllSuccess is not reached from this call.
                            Status.SUCCESS -> onEntrywayCreateAllSuccess(
                                homeDomainModel,
                                createEntrywaysResponse!!,
                                fragmentHandler
                            )
                            // The failure is tracked, then the dialog offers a retry of this step
                            // alone.
                            Status.ERROR -> {
                                addHomeAnalytics.trackCreateHomeFailedEvent(
                                    homeDomainModel,
                                    R.string.entryway_label,
                                    R.string.add_home_category
                                )
                                showCreateEntrywayError(homeDomainModel, fragmentHandler)
                            }
                        }
                    }, {
                        showCreateEntrywayError(homeDomainModel, fragmentHandler)
                    })
            )
        }
    }

    /**
     * The input is trimmed and lowercased, but each stored name is only lowercased. Example: "
     * Beach House " matches a stored "beach house", while a stored "Beach " never matches "beach".
     * An empty cache always returns false.
     */
    private fun doesHomeNameExist(mHomeName: String): Boolean {
        for (homeDomainModel in mAllHomeDomainModel) {
            val homeName = homeDomainModel.homeName.lowercase()
            val inputHomeName = mHomeName.trim().lowercase()

            if (homeName == inputHomeName)
                return true
        }
        return false
    }

    private fun getLastHomeDomainData(): HomeDomainModel? {
        return mCurrentHomeDomainModel
    }

    /**
     * Image precedence is picked photo bytes, then the chosen illustration, then DEFAULT. Each let
     * returns Unit, so the run block is reached only when both values are null.
     */
    private fun handleDataForAddAHomeScreen(currentHomeDomainModel: HomeDomainModel) {
        _homeName.value = currentHomeDomainModel.homeName
        _address.value = mFullAddressLine

        selectedPreviewImage?.let { selectedPreviewImageNotNull ->
            _setHomeImageByteArray.value = Event(selectedPreviewImageNotNull)
        } ?: currentlySelectedHomeIllustration?.let {
            _setIllustrationImage.value = Event(IllustrationUIModel.getImageResourceFromType(it))
        } ?: run {
            _setIllustrationImage.value =
                Event(IllustrationUIModel.getImageResourceFromType(IllustrationHomeType.DEFAULT))
        }
        // Repeats the non-empty rule on every emission, so the button follows the draft name as it
        // changes.
        _isActionButtonEnabled.value = currentHomeDomainModel.homeName.isNotEmpty()
    }

    private fun isEditingFields(isEditingFields: Boolean) {
        this.isEditingFields = isEditingFields
    }

    /**
     * The draft is written to GlobalState before the response is examined. The id must be in place
     * before setOrder and createMultipleEntryways, because both skip their work when the id is
     * null. With neither a response nor an existing id, the create error dialog is shown.
     */
    private fun onCreateHomeSuccess(
        homeResponse: GetHomeResponse?,
        homeDomainModel: HomeDomainModel,
        fragmentHandler: FragmentHandler
    ) {
        GlobalState.newHomeCreatedOrUpdated = homeDomainModel
        homeResponse?.let { response ->
            homeDomainModel.id  = response.homeId
            setOrder(homeDomainModel)
            createMultipleEntryways(homeDomainModel,fragmentHandler)
        } ?: run {
            homeDomainModel.id?.let {
                setOrder(homeDomainModel)
                createMultipleEntryways(homeDomainModel,fragmentHandler)
            } ?: run {
                showCreateHomeError()
            }
        }

    }

    /**
     * Returned entryways are matched to local ones by name, and each match gets the home id and
     * the server's entryway id. Example: a returned "Front Door" with id 42 updates the local
     * entryway named "Front Door".
     */
    private fun onEntrywayCreateAllSuccess(
        homeDomainModel: HomeDomainModel,
        response: Response<CreateEntrywayResponse>,
        fragmentHandler: FragmentHandler
    ) {
        when (response.status) {
            Status.SUCCESS -> {

                    addHomeAnalytics.trackAddHomeSuccess(
                        homeDomainModel,
                        R.string.add_home_category
                    )

                response.data?.entryways?.forEach { createEntryWay ->

                    homeDomainModel.entryways.withName(createEntryWay.name)?.apply {
                        homeId = homeDomainModel.id
                        id = createEntryWay.entrywayId
                    }
                }
            }
            Status.ERROR ->  showCreateHomeError()
        }
        // Runs after the ids are copied, so the list pushed to the repository holds the updated
        // entryways. It runs whatever the status, and so does the upload that follows.
        mAllHomeDomainModel.add(homeDomainModel)
        homeRepository.updateHomesListDataSubject(mAllHomeDomainModel, false)

        uploadImage(homeDomainModel, fragmentHandler)
    }

    /**
     * retryClicked only decides whether retry analytics are recorded. Every outcome below
     * dismisses progress and moves to the next screen. The success banner appears when the fetch
     * succeeds or when no image id comes back, but not when the fetch fails.
     */
    private fun onSuccessImageUpload(
        response: Response<UploadImageResponse>,
        homeDomainModel: HomeDomainModel,
        retryClicked: Boolean
    ) {
        homeDomainModel.id?.let {
            GlobalState.newlyCreatedHomeId = it
        }

        val imageId = response.data?.imageId
        if (imageId != null) {
            // The id is present here, because this method is reached only through
            // createMultipleEntryways, which requires it.
            val id  = homeDomainModel.id!!
            addDisposable(homeRepository.getImage(id, imageId).subscribe(
                {
                    when (it.status) {
                        Status.SUCCESS -> {
                            if (retryClicked)
                                addHomeAnalytics.trackRetryClickedEvents(
                                    R.string.true_label
                                )


                            homeDomainModel.imageId = imageId
                            // The home object was appended to this list earlier, so pushing the
                            // same list publishes the new imageId.
                            homeRepository.updateHomesListDataSubject(mAllHomeDomainModel, false)

                            showHomeSuccessBanner()
                        }
                        Status.ERROR -> {

                                if (retryClicked)
                                    addHomeAnalytics.trackRetryClickedEvents(
                                        R.string.false_label
                                    )


                            Logger.e("Image was created but not fetched")
                        }
                    }

                    // Runs for both statuses, so a failed fetch still continues the flow.
                    sendDismissProgressEvent()
                    proceedToNextScreen(homeDomainModel)
                },
                { error ->

                    sendDismissProgressEvent()
                    proceedToNextScreen(homeDomainModel)

                    Logger.e("Image was create but not fetched: ${error?.message}")
                }
            ))
        } else {

            sendDismissProgressEvent()
            proceedToNextScreen(homeDomainModel)

            Logger.e("Image Id not available")
            showHomeSuccessBanner()
        }
    }

    /**
     * The home is written to GlobalState again here, because the Skip path reaches this method
     * without passing through onCreateHomeSuccess's later steps.
     */
    private fun proceedToNextScreen(newHome: HomeDomainModel) {

        GlobalState.newHomeCreatedOrUpdated = newHome


        when (addHomeFrom) {
            AddHomeFrom.ADD_HOME_FLOW -> {
                /*
                This condition is true when a user finishes creating a Mapped Home
                and we will launch the Default Home View
                 */

                if (newHome.isMappedHome()) {
                    // A mapped home created in ADD_HOME_FLOW pops to DefaultHomeViewFragment. The
                    // return skips the origin-check event below.
                    sendPopToFragmentEvent(
                        PopToFragmentParams(
                            DefaultHomeViewFragment::class.java,
                            FragmentHandler.POP_STRATEGY.EXCLUSIVE, true
                        )
                    )
                    return
                }
                _checkOriginAndNavigateEvent.value = Event(Unit)
            }
            AddHomeFrom.ADD_TO_HOME -> {
                // The add-lock model gets the lock of selectedEntryway, or null when none was
                // passed, before the entryway screen opens.
                homeRepository.initAddLockDomainModel(
                    AddLockDomainModel(
                        senseDevice = selectedEntryway?.lock,
                        homeDomainModel = newHome
                    )
                )
                _navigateToChooseEntrywayFragmentEvent.value =
                    Event(newHome to ChooseOptionFrom.ASSOCIATE_LOCK)
            }
            AddHomeFrom.ADD_LOCK_FLOW -> {
                // Overwrites the id recorded in the image step with an empty string, then pops
                // with RESULT_OK, an empty Bundle and the "addHomeComplete" key.
                GlobalState.newlyCreatedHomeId = ""
                sendPopFragmentWithResultEvent(
                    PopFragmentResultParams(
                        556,
                        Activity.RESULT_OK,
                        Bundle(),
                        "addHomeComplete"
                    )
                )
            }
            AddHomeFrom.ADD_LOCK_WITH_NO_HOME -> {
                // Same as ADD_TO_HOME but without a lock, and the entryway screen opens in
                // ADD_LOCK mode.
                homeRepository.initAddLockDomainModel(AddLockDomainModel(homeDomainModel = newHome))
                _navigateToChooseEntrywayFragmentEvent.value =
                    Event(newHome to ChooseOptionFrom.ADD_LOCK)
            }
        }
    }

    /**
     * Progress is shown on subscription, because showCreateImageError dismissed it before the
     * Retry tap. A failed retry records the false label and reopens the dialog with a new upload
     * Single built from the same home and image data.
     */
    private fun retryUploadImage(
        imageRetry: Single<Response<UploadImageResponse>>,
        homeDomainModel: HomeDomainModel,
        fragmentHandler: FragmentHandler
    ) {
        addDisposable(imageRetry
            .doOnSubscribe {
                sendShowProgressEvent()
            }
            .subscribe({ imageRetry1 ->
                when (imageRetry1.status) {
                    // A successful retry is passed on with retryClicked true, so
                    // onSuccessImageUpload records the true label once the fetch succeeds.
                    Status.SUCCESS -> onSuccessImageUpload(
                        imageRetry1,
                        homeDomainModel,
                        true
                    )
                    Status.ERROR -> {
                            addHomeAnalytics.trackRetryClickedEvents(
                                R.string.false_label
                            )


                        showCreateImageError(
                            homeRepository.uploadImage(homeDomainModel, homeImageBase64),
                            homeDomainModel,
                            fragmentHandler
                        )
                    }
                }
            }, {
                // A thrown error reopens the dialog the same way, without an analytics event.
                showCreateImageError(
                    homeRepository.uploadImage(homeDomainModel, homeImageBase64),
                    homeDomainModel,
                    fragmentHandler
                )
            }))
    }

    /**
     * The positive button only closes the dialog, so the user stays on the screen. The negative
     * button throws away the draft and leaves.
     */
    private fun sendShowUnsavedChangesWarningDialogEvent() {
        val positiveButton = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }
        val negativeButton = DialogInterface.OnClickListener { _, _ ->
            // User wants to leave the screen
            // Remove data that was entered in the edit text input and any
            // selected illustration to default
            homeRepository.putDefaultNewHomeDomainData()
            homeRepository.clearLockAssociationDomainModelListSubject()
            sendPopFragmentEvent()
        }
        sendShowActionRequiredEvent(
            ShowActionRequiredParams(
                Text { context -> context.getString(R.string.add_a_home_unsaved_changes_warning_title) },
                Text { context -> context.getString(R.string.add_a_home_unsaved_changes_warning_message) },
                Text { context -> context.getString(R.string.add_a_home_unsaved_changes_warning_negative_message) },
                negativeButton,
                Text { context -> context.getString(R.string.add_a_home_unsaved_changes_warning_positive_message) },
                positiveButton
            )
        )
    }

    /**
     * Dismisses the progress shown by compressAndUpdateImage. The draft's illustrationTag is
     * cleared so that it no longer names an illustration once a photo replaces it.
     */
    private fun setHomeImageInDataModel() {
        sendDismissProgressEvent()
        val newHomeDomainData = getLastHomeDomainData()
        newHomeDomainData?.illustrationTag = null
        updateNewHomeDomainData(newHomeDomainData)
    }

    /**
     * Sorts every stored entry, filters them with filterByUserEmail, and gives the home one more
     * than the last order left after filtering. Example: filtered orders 0, 1, 4 give 5. The new
     * entry is appended to the full list and saved. With no filtered entry or no home id, only an
     * error is logged and the home's order is unchanged.
     */
    private fun setOrder(homeDomainModel: HomeDomainModel) {
        // get order list
        val orderList = settings.getHomeOrders().sortedBy { it.order }.toMutableList()
        val userHomes = orderList.filter(filterByUserEmail)
        val lastOrder = userHomes.lastOrNull()?.order
        val homeId = homeDomainModel.id

        if (homeId != null && lastOrder != null) {
            val newOrder = lastOrder + 1
            homeDomainModel.order = newOrder
            val thisHomeOrderItem =
                HomeOrder(homeId, newOrder, AccountProvider.getAccount().getEmail())
            orderList.add(thisHomeOrderItem)
            settings.setHomeOrders(orderList)
        } else {
            Logger.e("Unable to set the order for home")
        }
    }

    /**
     * Retry repeats only the entryway batch, since the home already exists. Without network it
     * shows the no-internet banner and leaves progress dismissed.
     */
    private fun showCreateEntrywayError(homeDomainModel: HomeDomainModel, fragmentHandler: FragmentHandler) {
        sendDismissProgressEvent()
        sendShowActionRequiredWithParamsEvent(
            ShowActionRequiredParams(
                Text { context -> context.getString(R.string.generic_error) },
                Text { context -> context.getString(R.string.failed_to_update_home) },
                Text { context -> context.getString(R.string.generic_ok) },
                { dialog, _ -> dialog.dismiss() },
                Text { context -> context.getString(R.string.generic_Retry) },
                { dialog, _ ->
                    dialog.dismiss()
                    if (!getIsNetworkAvailableValue()) {
                        sendShowNoInternetBannerEvent()
                    } else {
                        sendShowProgressEvent()
                        createMultipleEntryways(homeDomainModel, fragmentHandler)
                    }
                }
            )
        )
    }

    /**
     * Offers only OK. The chain stops here, and progress is dismissed first so that the dialog is
     * not hidden behind it.
     */
    private fun showCreateHomeError() {
        sendDismissProgressEvent()
        sendShowActionRequiredWithParamsEvent(
            ShowActionRequiredParams(
                Text { context -> context.getString(R.string.generic_error) },
                Text { context -> context.getString(R.string.failed_to_create_home) },
                Text { context -> context.getString(R.string.generic_ok) },
                { dialog, _ -> dialog.dismiss() }
            )
        )
    }

    /**
     * The button text is worked out from retryCount when the Text is resolved. Below 3, the
     * negative button reads OK and only closes the dialog. At 3 or more it reads Skip, records the
     * skip event and moves on without an image or success banner. Example: after three retries
     * that passed the network check, retryCount is 3 and Skip is shown.
     */
    private fun showCreateImageError(
        imageRetry: Single<Response<UploadImageResponse>>,
        homeDomainModel: HomeDomainModel,
        fragmentHandler: FragmentHandler
    ) {

        sendDismissProgressEvent()
        sendShowActionRequiredWithParamsEvent(
            ShowActionRequiredParams(
                Text { context -> context.getString(R.string.generic_error) },
                Text { context -> context.getString(R.string.failed_to_save_home_image) },
                negativeButtonTitle = Text { context ->
                    if (retryCount < 3) {
                        context.getString(R.string.generic_ok)
                    } else {
                        context.getString(R.string.skip)
                    }
                },
                negativeButtonClickListener = { dialog, _ ->
                    dialog.dismiss()
                    if (retryCount >= 3){
                        addHomeAnalytics.trackAddHomeAnalyticsEvents(
                            R.string.add_home_category,
                            R.string.skip_clicked_label
                        )
                        proceedToNextScreen(homeDomainModel)
                    }
                },
                neutralButtonTitle = Text { context ->
                    context.getString(R.string.generic_Retry)
                },
                neutralButtonClickListener = { dialog, _ ->
                    dialog.dismiss()
                    if (!getIsNetworkAvailableValue()) {
                        sendShowNoInternetBannerEvent()
                    } else {
                        // Increases only when a retry is actually started, so taps made while
                        // offline do not count toward Skip.
                        retryCount++
                        retryUploadImage(imageRetry, homeDomainModel, fragmentHandler)
                    }
                }
            )
        )
    }

    /**
     * Uses the current draft's name, falling back to a generic home label when there is no draft,
     * and not the home passed through the chain.
     */
    private fun showHomeSuccessBanner() {
        val snackBarString =
            String.format(
                MainApp.getInstance().getString(R.string.home_has_been_added),
                mCurrentHomeDomainModel?.homeName ?: MainApp.getInstance()
                    .getString(R.string.fab_option_home)
            )
        if (addHomeFrom == AddHomeFrom.ADD_HOME_FLOW) {
            _showCustomSnackBar.value = Event(snackBarString)
        } else {
            sendAppBarBannerEvent(snackBarString)
        }
    }

    /**
     * A null draft is ignored, so the setters have no effect before the subject first emits.
     */
    private fun updateNewHomeDomainData(homeDomainModel: HomeDomainModel?) {
        homeDomainModel?.let {
            homeRepository.updateNewHomeDomainData(it)
        }
    }

    /**
     * On an ERROR response with statusCode 1001, the home is treated as finished: progress is
     * dismissed, the id is recorded, the flow moves on and the banner shows. Any other error is
     * tracked and opens the retryable image dialog. A thrown error opens that dialog without
     * analytics.
     */
    private fun uploadImage(
        homeDomainModel: HomeDomainModel,
        fragmentHandler: FragmentHandler
    ) {
        addDisposable(
            homeRepository.uploadImage(homeDomainModel, homeImageBase64)
                .subscribe({ imagePostResponse ->
                    when (imagePostResponse.status) {
                        Status.SUCCESS -> onSuccessImageUpload(
                            imagePostResponse,
                            homeDomainModel,
                            false
                        )
                        Status.ERROR -> {
                            val error = imagePostResponse.error

                            if (error != null && error.statusCode == 1001) {
                                sendDismissProgressEvent()
                                homeDomainModel.id?.let {
                                    GlobalState.newlyCreatedHomeId = it
                                }
                                proceedToNextScreen(homeDomainModel)
                                showHomeSuccessBanner()
                            } else {
                                addHomeAnalytics.trackCreateHomeFailedEvent(
                                    homeDomainModel,
                                    R.string.upload_image_action,
                                    R.string.add_home
                                )

                                showCreateImageError(
                                    homeRepository.uploadImage(
                                        homeDomainModel,
                                        homeImageBase64
                                    ),
                                    homeDomainModel,
                                    fragmentHandler
                                )
                            }
                        }
                    }
                }, {
                    showCreateImageError(
                        homeRepository.uploadImage(homeDomainModel, homeImageBase64),
                        homeDomainModel,
                        fragmentHandler
                    )
                })
        )
    }

    fun compressAndUpdateImage(image: Bitmap) {
        sendShowProgressEvent()

        // Compression runs on the IO dispatcher; the code after withContext runs on Main, where
        // the LiveData values may be set directly.
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                ImageUtil.getCompressedHomeImage(image)
            }

            // Empty bytes mean the compression was rejected. The user then sees the size-exceeded
            // dialog, and the previous image data is kept.
            if(result.first.isEmpty()){
                sendDismissProgressEvent()
                sendShowActionRequiredWithParamsEvent(
                    ShowActionRequiredParams(
                        Text { context -> context.getString(R.string.generic_error) },
                        Text{context -> context.getString(R.string.feedback_image_size_exceeded) },
                        Text { context -> context.getString(R.string.generic_ok) },
                        { dialog, _ -> dialog.dismiss() }
                    )
                )
            }
            else {
                // The string is kept for upload, and the bytes are kept both for the preview and
                // for later repaints of the draft.
                homeImageBase64 = result.second
                _setHomeImageByteArray.value = Event(result.first)
                selectedPreviewImage = result.first
                currentlySelectedHomeIllustration = null
                mHasUserChangedHomeImage = true
                setHomeImageInDataModel()
            }
        }
    }

    /**
     * The empty check comes first, so duplicates are checked only for non-empty names. Example: ""
     * gives the empty error; "Home" when "home" is cached gives the duplicate error; any other
     * name clears both LiveData values.
     */
    fun isInputValid(homeDomainModel: HomeDomainModel): Boolean {
        var isInputValid = true

        if (homeDomainModel.homeName.isEmpty()) {
            _homeNameLayoutErrorEnabled.value = true
            _homeNameLayoutError.value = Text {context -> context.getString(R.string.add_a_home_name_error_text_empty)}
            isInputValid = false
        } else if (doesHomeNameExist(homeDomainModel.homeName)) {
            _homeNameLayoutErrorEnabled.value = true
            _homeNameLayoutError.value = Text { context -> context.getString(R.string.add_a_home_name_error_text_duplicate) }
            isInputValid = false
        } else {
            _homeNameLayoutErrorEnabled.value = false
            _homeNameLayoutError.value = null
        }

        return isInputValid
    }

    /**
     * Nothing is checked or sent without network, and only the no-internet banner is shown.
     */
    fun onActionButtonClicked(fragmentHandler: FragmentHandler) {
        if (!getIsNetworkAvailableValue()) {
            sendShowNoInternetBannerEvent()
            return
        }

        getLastHomeDomainData()?.let { homeDomainModel ->
            homeDomainModel.homeName = homeDomainModel.homeName.trim()
            if (isInputValid(homeDomainModel)) {
                createHome(fragmentHandler)
            }
        }
    }

    /**
     * Returns true when it has handled the back press by showing the unsaved-changes dialog. That
     * happens when there is a name, an address line, or a changed image. Otherwise it returns
     * false so the caller handles back. It also returns false when there is no draft.
     */
    fun onBackPressed(): Boolean {
        getLastHomeDomainData()?.let { homeDomainModel ->
            return if (!homeDomainModel.homeName.isEmpty() || addressNotEmpty(
                    homeDomainModel
                ) || mHasUserChangedHomeImage
            ) {
                sendShowUnsavedChangesWarningDialogEvent()
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * The analytics event is recorded even for a null address. The coordinates are stored beside
     * the address, and a null address leaves the formatted line empty.
     */
    fun setAddress(
        address: AddressDomainModel?,
        coordinateDomainModel: CoordinateDomainModel?
    ) {

            addHomeAnalytics.trackAddHomeAnalyticsEvents(
            R.string.add_home_category,
            R.string.address_added_action
        )

        isEditingFields(true)
        getLastHomeDomainData()?.address = address
        getLastHomeDomainData()?.coordinateDomainModel = coordinateDomainModel
        mFullAddressLine = address?.getFullFormattedAddress() ?: ""
        updateNewHomeDomainData(getLastHomeDomainData())
        isEditingFields(false)
    }

    /**
     * Stores the untrimmed name; trimming happens only when the action button is tapped.
     */
    fun setHomeName(homeName: String) {
        isEditingFields(true)
        getLastHomeDomainData()?.homeName = homeName
        updateNewHomeDomainData(getLastHomeDomainData())
        isEditingFields(false)
    }

    /**
     * Unlike a photo, this writes illustrationTag straight onto the current draft without pushing
     * it to the repository. Picking DEFAULT sets the image-changed flag back to false even after
     * an earlier photo. The photo bytes and upload string are cleared.
     */
    fun setIllustrationImageType(type: IllustrationUIModel) {
        _setIllustrationImage.value = Event(type.previewImageResourceId)
        currentlySelectedHomeIllustration = type.type
        mCurrentHomeDomainModel?.illustrationTag = type.type.value
        mHasUserChangedHomeImage = currentlySelectedHomeIllustration != IllustrationHomeType.DEFAULT
        selectedPreviewImage = null
        homeImageBase64 = ""
    }

    /**
     * Stored on the draft and pushed to the repository like the other field setters.
     */
    fun setPlaceId(placeId: String) {
        isEditingFields(true)
        getLastHomeDomainData()?.placeId = placeId
        updateNewHomeDomainData(getLastHomeDomainData())
        isEditingFields(false)
    }

    fun startSettingsActivityEvent() {
        sendStartSettingsActivityEvent()
    }
}
