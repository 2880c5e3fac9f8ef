package com.telmetia.leopard.view_model.map

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build.VERSION_CODES.TIRAMISU
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.AllMarkersShower
import app.reflect.CameraMoveInvoker
import app.reflect.ClearFilterVisibilityInvoker
import app.reflect.DeadlockedHomesGetter
import app.reflect.EventFactory
import app.reflect.FilteredHomesGetter
import app.reflect.FilteredMarkersShower
import reflect.FragmentTransitionFactory
import app.reflect.FragmentTransitionModalInvoker
import app.reflect.GlobalStateAccess
import app.reflect.GlobalStateHomeIdReader
import app.reflect.GlobalStateHomeUpdater
import app.reflect.HomeFilterResetter
import app.reflect.HomeIndexByIdFinder
import app.reflect.HomeListEmptyChecker
import app.reflect.HomePositionByDeviceFinder
import app.reflect.MarkerAddOrUpdater
import app.reflect.MarkerRemover
import app.reflect.MarkerSelectInvoker
import app.reflect.MarkerUnselector
import app.reflect.MarkersGetter
import app.reflect.ModalTransitionProvider
import app.reflect.NewlyCreatedHomeSetter
import app.reflect.SecureHomesGetter
import app.reflect.SelectedFilterInvoker
import app.reflect.SelectedMarkerIdGetter
import app.reflect.SelectedMarkerIdInvoker
import app.reflect.SystemVersionCheck
import app.reflect.UnsecureHomesGetter
import app.reflect.VisibleMarkersCounter

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.mapview.MapViewAnalytics
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.enums.MapFilterSelection
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel
import com.telmetia.leopard.model.home.ui.HomesAndLocksCollectionChange
import com.telmetia.leopard.model.map.MapMarkerParams
import com.telmetia.leopard.model.map.ui.HomesRecyclerUIModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapDuplicateAddressFragment
import com.telmetia.leopard.ui.fragments.map.MapFilterPopupFragment
import com.telmetia.leopard.ui.fragments.map.NoMappedHomesFragment
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.ViewPropertyAnimatorParams
import com.telmetia.leopard.utilities.extension.delayWithHandler
import com.telmetia.leopard.utilities.helper.map_helper.MapHelpers
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager
import com.telmetia.leopard.utilities.sense_device_utilities.isSeleneLock
import com.telmetia.leopard.view_model.abstractviewmodel.LockActionViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

import app.logging.core.Logger

import kotlin.Pair

/**
 * Holds the business logic and UI state of the map view: map markers, camera movement, home filters
 * and the recycler view of home cards shown over the map.
 * @property homeCardIndex current home card position of the scrolling position in recycler view the list of homes.
 * @property homeFilterHelper provides the filtered lists of homes and the current selected filter.
 */
class MapViewModel(
    homeRepository: IHomeRepository,
    operationQueueByLock: OperationQueueByLock,
    settings: Settings,
    blePermissionManager: BlePermissionManager,
    locationPermissionManager: LocationPermissionManager,
    blePermissionExceptionKey: String,
    lockActionFactory: LockActionFactory,
    alreadyFetchedLocks: MutableSet<String>,
    private val notificationPermissionManager: NotificationPermissionManager,
    val analytics: MapViewAnalytics,
    mapHelpers: MapHelpers
    ) : LockActionViewModel(
    blePermissionManager,
    locationPermissionManager,
    homeRepository,
    operationQueueByLock,
    lockActionFactory,
    alreadyFetchedLocks,
    settings,
    blePermissionExceptionKey) {

    private val homeFilterHelper = mapHelpers.homeFilterHelper
    private val cameraHelper = mapHelpers.cameraHelper
    private val recyclerViewAnimationHelper = mapHelpers.recyclerViewAnimationHelper
    private val markerHelper = mapHelpers.markerHelper
    /**
     * Set from doOnSubscribe, not after subscribe returns, so the flag is already true once the
     * subscription starts. A later onMapReady (for example, after the map is recreated) then
     * builds the chain again but never subscribes a second time.
     */
    private val hasAlreadySubscribedToHomes: AtomicBoolean = AtomicBoolean(false)
    private var mappedHomes: List<HomeDomainModel> = listOf()
    var zoomOutLatLngBounds: LatLngBounds? = null
        private set
    private var homeCardIndex: Int = 0
    private var isInitialLoad = false
    private var isMappedHomeBeingAdded = false
    private var isMappedHomeBeingDeleted = false
    private var isHomeBeingAdded = false
    private var isHomeBeingDeleted = false
    private var isLockBeingAdded = false

    private val _homesRecyclerUIModel = MutableLiveData<HomesRecyclerUIModel>()
    fun observeHomesRecyclerUIModel(): LiveData<HomesRecyclerUIModel> = _homesRecyclerUIModel

    private val _setMapEvent = MutableLiveData<Event<GoogleMap>>()
    fun observeSetMapEvent(): LiveData<Event<GoogleMap>> = _setMapEvent

    private val _setMapStyleEvent = MutableLiveData<Event<Int>>()
    fun observeSetMapStyleEvent(): LiveData<Event<Int>> = _setMapStyleEvent

    fun observeRecyclerViewVisibility(): LiveData<Int> = recyclerViewAnimationHelper.observeRecyclerViewVisibility()
    fun observeHomeRecyclerViewTranslationY(): LiveData<Float> = recyclerViewAnimationHelper.observeHomeRecyclerViewTranslationY()

    private val _recyclerViewScrollEvent = MutableLiveData<Event<Int>>()
    fun observeRecyclerViewScrollEvent(): LiveData<Event<Int>> = _recyclerViewScrollEvent

    private val _pushToOverlayForResultEvent: MutableLiveData<Event<Pair<PushFragmentParams, Int>>> = MutableLiveData()
    fun observePushToOverlayForResultEvent(): LiveData<Event<Pair<PushFragmentParams, Int>>> = _pushToOverlayForResultEvent

    private val _setFilterButtonStyle = MutableLiveData<Event<MapFilterSelection>>()
    fun observeSetFilterStyleEvent(): LiveData<Event<MapFilterSelection>> = _setFilterButtonStyle

    private val _setFilterButtonListener = MutableLiveData<Boolean>()
    fun observeSetFilterButtonClickListenerEvent(): LiveData<Boolean> = _setFilterButtonListener

    private val _setClearButtonVisibility = MutableLiveData<Event<Int>>()
    fun observeSetClearAllButtonVisibility(): LiveData<Event<Int>> = _setClearButtonVisibility

    private val _setZoomOutButtonListener = MutableLiveData<Boolean>()
    fun observeSetZoomOutButtonClickListenerEvent(): LiveData<Boolean> = _setZoomOutButtonListener

    private val _setFilterButtonClickable = MutableLiveData<Boolean>()
    fun observeSetFilterButtonClickableEvent(): LiveData<Boolean> = _setFilterButtonClickable

    private val _setZoomOutButtonClickable = MutableLiveData<Boolean>()
    fun observeSetZoomOutButtonClickableEvent(): LiveData<Boolean> = _setZoomOutButtonClickable

    private val _floatingFilterZoomOutButtonVisibility = MutableLiveData<Int>(View.GONE)
    fun observeFloatingFilterZoomOutButtonVisibility(): LiveData<Int> = _floatingFilterZoomOutButtonVisibility

    /**
     * @return Live Data of positions the camera of the map should move to.
     */
    fun observeMoveCameraEvent(): LiveData<Event<LatLng>> = cameraHelper.observeMoveCameraEvent()

    fun observeMoveCameraToSelectedHomeEvent(): LiveData<Event<LatLng>> = cameraHelper.observeMoveCameraToSelectedHomeEvent()

    /**
     * @return Live Data of markers to be added to the map.
     */
    fun observeAddMapMarkerEvent(): LiveData<Event<MapMarkerParams>> = markerHelper.observeAddMapMarkerEvent()

    /**
     * @return Live Data of markers to be removed from the map.
     */
    fun observeRemoveMapMarkerEvent(): LiveData<Event<MapMarkerParams>> = markerHelper.observeRemoveMapMarkerEvent()

    /**
     * @return Live Data of markers to be updated on the map.
     */
    fun observeUpdateMapMarkerEvent(): LiveData<Event<MapMarkerParams>> = markerHelper.observeUpdateMapMarkerEvent()

    fun observeAnimateRecyclerViewEvent(): LiveData<Event<ViewPropertyAnimatorParams>> = recyclerViewAnimationHelper.observeAnimateRecyclerViewEvent()

    /**
     * Sets up the map UI state and subscribes once to the homes of the repository.
     */
    @SuppressLint("CheckResult")
    fun onMapReady(googleMap: GoogleMap, fragmentHandler: FragmentHandler?) {

        _setMapEvent.value = EventFactory.createEvent(googleMap)
        // The style is sent as a raw resource id for the view to load.
        _setMapStyleEvent.value = Event(R.raw.coh_map_style)
        _setFilterButtonStyle.value = Event(homeFilterHelper.currentlySelectedFilter)
        _setClearButtonVisibility.value = Event(ClearFilterVisibilityInvoker.getClearFilterVisibility(homeFilterHelper))
        _setFilterButtonListener.value = true

        var event = homeRepository.getHomes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onHomesSubjectSubscribed() }

        // The chain above does nothing until it is subscribed, so skipping this block leaves
        // exactly one subscription to the homes for the life of this view model.
        if (!hasAlreadySubscribedToHomes.get()) {
            val disposable = event
                .subscribe { data ->
                    val (response, unassociatedList, guestList) = data
                    // Both entryway lists are replaced on every emission, including ones with an
                    // error status.
                    this.unassociatedEntryways = unassociatedList.toMutableList()
                    this.guestEntryways = guestList.toMutableList()

                    when (response.status) {
                        Status.SUCCESS -> {
                            // A success with null data skips the home handling, but the
                            // notification permission check and the security settings popup still
                            // run.
                            response.data?.let { onHomeSuccessResponse(homes = it, fragmentHandler = fragmentHandler) }
                            checkAndRequestNotificationPermission()
                            shouldDisplaySecuritySettingsPopup()
                        }

                        Status.ERROR -> {
                            val error = response.error
                            val code: Int? = error?.statusCode
                            val message: String? = error?.errorMessage
                            // Errors are only logged, and the markers, cards and camera keep their
                            // last state.
                            Logger.e("getHome() Error - code: $code, message: $message")
                        }
                    }
                }

            // Registered with the base view model so the subscription is disposed together with
            // its other disposables.
            addDisposable(disposable)
        }
    }

    /**
     * Selects the clicked marker and shows the home card of its home, moving the camera to it.
     * @param mapMarkerParams clicked marker
     * @param isFromHomeSelected true when triggered by selecting a home card
     * @return Boolean always true.
     */
    fun onMarkerClicked(mapMarkerParams: MapMarkerParams?, isFromHomeSelected: Boolean): Boolean {
        val filteredHomes = FilteredHomesGetter.getFilteredHomes(homeFilterHelper)
        val index = HomeIndexByIdFinder.indexOfHome(filteredHomes, mapMarkerParams?.homeId)

        // Only a missing home is written to homeCardIndex here. A found index travels in the UI
        // model instead. A stored -1 makes clickMarkerForHalfOverlay skip re-clicking.
        if (index == -1) {
            homeCardIndex = index
        }

        MarkerSelectInvoker.selectMarker(markerHelper, mapMarkerParams)
        if (index != -1) {
            // Captured before showOverlay changes the visibility, so the UI model records whether
            // the cards were already showing.
            val isOverlayVisible = isRecyclerViewVisible
            if (isRecyclerViewVisible) {
                CameraMoveInvoker.moveCameraToSelectedHome(cameraHelper, index)
            } else {
                showOverlay()
                CameraMoveInvoker.moveCameraToSelectedHome(cameraHelper, index)
            }

            if (!isFromHomeSelected) {
                // Nothing is published when no UI model exists yet. Calls coming from a card
                // selection skip this, so the list being scrolled is not reset.
                _homesRecyclerUIModel.value?.let { model ->
                    val (adapterList) = model
                    setHomesRecyclerUIModel(HomesRecyclerUIModel(adapterList, index, isOverlayVisible))
                }
            }
        }

        // The selected id is stored even when the home is not in the filtered list.
        SelectedMarkerIdInvoker.setCurrentlySelectedMarkerId(markerHelper, mapMarkerParams?.homeId)
        return true
    }


    /**
     * Opens the list of homes that share the address of the clicked cluster.
     */
    fun onClickDuplicateAddressCluster(duplicateHomeIds: Set<String>, fragmentHandler: FragmentHandler) {
        MarkerUnselector.clearSelectedMarker(markerHelper)
        recyclerViewAnimationHelper.animateDownRecyclerView()
        analytics.trackMapViewAnalyticEvents(R.string.map_view_category, R.string.duplicate_address_action)

        // The second value, 400, is passed with the overlay push to tell this result apart from
        // the filter popup's 100.
        _pushToOverlayForResultEvent.value = Event(
            Pair(
                PushFragmentParams(
                    fragment = MapDuplicateAddressFragment.newInstance(
                        fragmentHandler = fragmentHandler,
                        listOfHomes = duplicateHomeIds
                    ),
                    fragmentTransition = FragmentTransitionModalInvoker.modal()
                ),
                400
            )
        )
    }


    /**
     * Opens the filter popup to change the current filter of homes.
     */
    fun onClickFilterButton(fragmentHandler: FragmentHandler){

        MarkerUnselector.clearSelectedMarker(markerHelper)
        recyclerViewAnimationHelper.animateDownRecyclerView()

        analytics.trackMapViewAnalyticEvents(R.string.map_view_category, R.string.map_filter_action)
        // Uses request value 100. containsSeleneLock decides what the popup receives as its third
        // argument.
        _pushToOverlayForResultEvent.value = Event(
            Pair(
                first = PushFragmentParams(
                    fragment = MapFilterPopupFragment.newInstance(
                        fragmentHandler = fragmentHandler,
                        currentlySelectedFilterOption = homeFilterHelper.currentlySelectedFilter,
                        containsSeleneLock()),
                    fragmentTransition = FragmentTransitionModalInvoker.modal()),
                second = 100
            )
        )
    }

    /**
     * Shows the home card of the home picked from the duplicate address list.
     * @param data result holding the id of the clicked home.
     *
     */
    fun onDuplicateAddressHomeClicked(data: Intent?, fragmentHandler: FragmentHandler?) {
        data?.run {
            // A missing bundle or id is passed on as an empty string.
            val id = this.getBundleExtra("show_list_home_selection")?.getString("clicked_home_id") ?: ""
            showHomeRecyclerViewAndScrollToClickedHome(id, fragmentHandler)
        }
    }

    /**
     * Hides the home cards when they are dismissed with the grabber.
     *
     */
    fun onGrabberDismissRecyclerView() {
        MarkerUnselector.clearSelectedMarker(markerHelper)
        recyclerViewAnimationHelper.setRecyclerViewVisibility(View.INVISIBLE)
        // A translation equal to the view height moves the cards fully below their own bounds.
        recyclerViewAnimationHelper.setHomeRecyclerViewTranslationY(recyclerViewAnimationHelper.recyclerViewHeight.toFloat())
    }

    /**
     * Highlights the marker of the home card selected at [index].
     *
     */
    fun onHomeSelected(index: Int) {
        // The animation helper can veto the update, and then the card index and selection stay as
        // they are.
        if (shouldReturnBeforePuttingIndex()) return
        val homesInFilteredMode = FilteredHomesGetter.getFilteredHomes(homeFilterHelper)
        // An index out of range gives null, indexOf(null) gives -1, and indexing with -1 below
        // throws. That exception is caught and only logged.
        val selectedHome = getHomeByIndexInMappedHomes(index)
        homeCardIndex = homesInFilteredMode.indexOf(selectedHome)
        try {
            // A home without an id, or without a marker, ends the call without selecting anything.
            val selectedHomeId = FilteredHomesGetter.getFilteredHomes(homeFilterHelper)[homeCardIndex].id ?: return
            val selectedHomeMarker = markerHelper.getMarker(selectedHomeId) ?: return
            onMarkerClicked(selectedHomeMarker, true)
        } catch (e: Exception) {
            Logger.e("onHomeSelected: home is not shown due to filter option selection")
        }
    }

    /**
     * Hides the home cards and clears the selected marker.
     *
     */
    fun onMapClick() {
        recyclerViewAnimationHelper.animateDownRecyclerView()
        MarkerUnselector.clearSelectedMarker(markerHelper)
    }

    fun openHomeCard(position: Int, fragmentHandler: FragmentHandler?) {
        // position indexes the filtered homes and throws when out of range. The call is ignored
        // while the cards are hidden.
        if(isRecyclerViewVisible) openHomeCard(FilteredHomesGetter.getFilteredHomes(homeFilterHelper)[position], fragmentHandler)
    }

    /**
     * Opens the detail view of [home] after a short delay.
     *
     */
    fun openHomeCard(home: HomeDomainModel, fragmentHandler: FragmentHandler?) {
        fragmentHandler?.run {
            // The push is sent 120 ms later, on the handler, not synchronously.
            delayWithHandler(120L) {
                sendPushToOverlayFragmentEvent(
                    PushFragmentParams(
                        fragment = DefaultHomeViewFragment.newInstance(
                            fragmentHandler = this,
                            home = home
                        ),
                        fragmentTransition = FragmentTransitionFactory.createSlideInUpTransition()
                    )
                )
            }
        }
    }

    /**
     * resets the scroll index of the home cards to -1.
     *
     */
    fun resetScrollIndex() {
        // No-op when no UI model has been published yet.
        _homesRecyclerUIModel.value = _homesRecyclerUIModel.value?.copy(scrollIndex = -1)
    }

    /**
     * used to remember and set home cards as per the filter option selected; reads the selected
     * state of the current filter.
     */
    var currentlySelectedFilter: MapFilterSelection
        get() = homeFilterHelper.currentlySelectedFilter
        set(currentlySelectedFilterOption) {
            SelectedFilterInvoker.setCurrentlySelectedFilter(homeFilterHelper, currentlySelectedFilterOption)
        }

    /**
     * Stores the height of the home cards recycler view.
     *
     */
    fun setRecyclerViewHeight(height: Int) {
        recyclerViewAnimationHelper.recyclerViewHeight = height
    }

    fun checkForInternetConnectivity() {
        if (!getIsNetworkAvailableValue()) sendShowNoInternetBannerEvent()
    }

    /**
     * Adds/updates markers on map for the given mapped homes.
     * @param mappedHomes homes which are shown on the map
     */
    private fun addOrUpdateMapMarkers(mappedHomes: List<HomeDomainModel>) {
        MarkerAddOrUpdater.addOrUpdateMarkers(markerHelper, mappedHomes) { mapMarkerParams: MapMarkerParams ->
            // While the cards are visible, the currently selected marker is clicked again so its
            // card reflects the updated home.
            if (isRecyclerViewVisible) clickMarkerForHalfOverlay(mapMarkerParams)
        }
    }

    /**
     * Notification permission check on Android 13 and above
     * Check if notification permission has not already been asked
     * Check if non guest remote enabled locks are available
     */
    private fun checkAndRequestNotificationPermission() {
        // TIRAMISU is API level 33. All three conditions must hold before the permission manager
        // is handed to the view and asked to request.
        if (SystemVersionCheck.isAboveOsVersion(TIRAMISU) && MainActivity.shouldShowNotificationPopup && settings.hasRemoteAndNonGuestLocks()) {
            sendSetPermissionManagerEvent(notificationPermissionManager)
            notificationPermissionManager.checkAndRequestPermission()
        }
    }

    /**
     * While the recycler view is visible, clears the selected marker when the filtered home list is empty
     * and hides the home cards when the last filtered mapped home was deleted.
     * @param isMappedHomeBeingDeleted whether a mapped home has just been deleted
     */
    private fun checkIfLastFilteredHomeIsDeleted(isMappedHomeBeingDeleted: Boolean) {
        val isHomeListEmpty = HomeListEmptyChecker.isHomeListEmpty(homeFilterHelper)
        if (isRecyclerViewVisible) {
            // Clears the selection whenever the filtered list is empty, but hides the cards and
            // publishes an empty model only when a mapped home was just deleted.
            if (isHomeListEmpty) MarkerUnselector.clearSelectedMarker(markerHelper)
            if (isMappedHomeBeingDeleted && isHomeListEmpty) {
                setHomesRecyclerUIModel(HomesRecyclerUIModel())
                recyclerViewAnimationHelper.animateDownRecyclerView()
            }
        }
    }

    /**
     * Clicks the given marker again when it is the selected one, so the half overlay shows its home.
     *
     */
    private fun clickMarkerForHalfOverlay(mapMarkerParams: MapMarkerParams?) {
        // Skipped when the last clicked home was not in the filtered list, and for any marker
        // other than the selected one.
        if (homeCardIndex != -1 && SelectedMarkerIdGetter.getSelectedMarkerId(markerHelper) == mapMarkerParams?.homeId) {
            onMarkerClicked(mapMarkerParams, false)
        }
    }

    /**
     * Checks if any entryway of the mapped homes has a Selene lock
     *
     * @return [Boolean]
     */
    private fun containsSeleneLock(): Boolean {
        // Gathers the entryways of every mapped home, not only the filtered ones.
        val allEntryways = ArrayList<EntrywayDomainModel>()
        mappedHomes.forEach {allEntryways.addAll(it.entryways)}
        return allEntryways.any { entryway ->
            entryway.lock?.isSeleneLock() == true
        }
    }

    /**
     * Bridge for filtered homes and home index. Returns the corresponding filtered home if the list contains the
     * required home otherwise null.
     * @param index is the index of list of filtered homes.
     * @return the home at that index of the current filtered list.
     */
    private fun getHomeByIndexInMappedHomes(index: Int): HomeDomainModel? = FilteredHomesGetter.getFilteredHomes(homeFilterHelper).getOrNull(index)

    /**
     * When a home has been deleted while the recycler view is visible, selects the marker of the first
     * mapped home, updates the card index and refreshes the home cards.
     */
    private fun highlightMapMarkerOnHomeListChanged(homesAndLocksCollectionChange: HomesAndLocksCollectionChange){
        // With no mapped homes this is null, and the marker lookup is made with a null id.
        val firstHomeInMappedHomes = mappedHomes.firstOrNull()
        if (homesAndLocksCollectionChange.isHomeDeleted) {
            if (isRecyclerViewVisible) {
                // isFromHomeSelected = true keeps onMarkerClicked from publishing a model. The
                // cards are refreshed two lines below, after the index is reset.
                onMarkerClicked(markerHelper.getMarker(firstHomeInMappedHomes?.id), true)
                // isLockAdded is cleared so the home-deleted branch is taken instead of the lock
                // branch. A home cannot be both added and deleted in one update, because the sizes
                // cannot differ by +1 and -1 at once.
                putCurrentIndexOnHomeListChanged(homesAndLocksCollectionChange.copy(isLockAdded = false))
                showFilteredHomesInRecyclerView()
            }
        }
    }

    /**
     * Checks if a recycler view is visible to the user or not
     *
     * @return [Boolean]
     */
    private val isRecyclerViewVisible get() = recyclerViewAnimationHelper.isRecyclerViewVisible()

    /**
     * Make components visible for home view map fragment
     *
     */
    private fun makeMapComponentsVisible() {
        _floatingFilterZoomOutButtonVisibility.value = View.VISIBLE
    }

    /**
     * Opens the no mapped homes screen after a short delay when a fragment handler is given.
     *
     */
    private fun navigateToNoMappedHomesFragment(fragmentHandler: FragmentHandler?) {
        // Waits 300 ms, then pushes only when a fragment handler was given.
        delayWithHandler(300L) {
            fragmentHandler?.run {
                setPushFragmentEvent(
                    PushFragmentParams(
                        fragment = NoMappedHomesFragment.newInstance(this),
                        fragmentTransition = ModalTransitionProvider.getModalTransition()
                    )
                )
            }
        }
    }

    /**
     * Stores the received homes. When there are mapped homes, updates the markers, the home cards and the camera;
     * otherwise opens the no mapped homes screen.
     * @param homes all homes received from the repository
     */
    private fun onHomeSuccessResponse(homes: List<HomeDomainModel>, fragmentHandler: FragmentHandler?) {
        // Both sizes are read before allHomes and mappedHomes are overwritten, because
        // trackHomesAndLocksDiff compares them with the new lists.
        val homesListSize = mappedHomes.size
        val allHomesListSize = allHomes.size

        allHomes = homes
        mappedHomes = homes.filter { it.isMappedHome() }

        if (allHomes.isNotEmpty() && mappedHomes.isNotEmpty()) {
            shouldDisplayBazaarVoicePopup()
            makeMapComponentsVisible()
            // Markers of homes no longer mapped are removed before the filter helper is reset with
            // the new homes. Later steps look markers up by home id.
            MarkerRemover.removeMarkersNotInHomes(markerHelper, mappedHomes)
            HomeFilterResetter.resetHomes(homeFilterHelper, mappedHomes)
            // Must run before checkIfLastFilteredHomeIsDeleted and before the change snapshot
            // below, since both read the flags it sets.
            trackHomesAndLocksDiff(allHomesListSize, homesListSize)
            checkIfLastFilteredHomeIsDeleted(isMappedHomeBeingDeleted)
            val homesUpdateBooleans = HomesAndLocksCollectionChange(isHomeBeingAdded, isHomeBeingDeleted, isLockBeingAdded)
            populateHomesAndScroll()
            // Markers are added or updated before the camera moves and before
            // highlightMapMarkerOnHomeListChanged, which looks up the first home's marker.
            addOrUpdateMapMarkers(mappedHomes)
            cameraHelper.moveCameraOnHomeListChanged(
                mappedHomes = mappedHomes,
                allHomes = allHomes,
                isInitialLoad = isInitialLoad,
                isMappedHomeBeingAdded = isMappedHomeBeingAdded,
                isMappedHomeBeingDeleted = isMappedHomeBeingDeleted)
            highlightMapMarkerOnHomeListChanged(homesUpdateBooleans)
            // Runs after the filter helper was reset, so the bounds cover the new filtered homes.
            setZoomOutBounds()
            _setZoomOutButtonListener.value = true
            scrollToHomeOnListChanged(fragmentHandler)
        } else {
            navigateToNoMappedHomesFragment(fragmentHandler)
        }
    }

    private fun onHomesSubjectSubscribed() {
        // Written once. Later subscriptions leave the flag true.
        if (!hasAlreadySubscribedToHomes.get()) hasAlreadySubscribedToHomes.set(true)
    }

    /**
     * Simple call to populate homes when there is any change in the list.
     *
     */
    private fun populateHomesAndScroll() { if (isRecyclerViewVisible) showFilteredHomesInRecyclerView() }

    /**
     * Points the card index at the last mapped home.
     */
    private fun putCurrentIndexOnHomeAdded() { homeCardIndex = mappedHomes.size - 1 }

    /**
     * Resets the card index to the first home while the recycler view is visible.
     *
     */
    private fun putCurrentIndexOnHomeDeleted() { if (isRecyclerViewVisible) homeCardIndex = 0 }

    /**
     * Sets the current card index.
     * @param homesAndLocksCollectionChange lists whether a lock was added or a home was added or deleted.
     *
     */
    private fun putCurrentIndexOnHomeListChanged(homesAndLocksCollectionChange: HomesAndLocksCollectionChange) {
        if (homesAndLocksCollectionChange.isLockAdded) putCurrentIndexOnLockAdded()
        else if (homesAndLocksCollectionChange.isHomeAdded) putCurrentIndexOnHomeAdded()
        else if (homesAndLocksCollectionChange.isHomeDeleted) putCurrentIndexOnHomeDeleted()
    }

    /**
     * Points the card index at the home of the last commissioned device and clears that device id.
     *
     */
    private fun putCurrentIndexOnLockAdded() {
        // Cleared right after it is read, so the lock-added case is handled once per commissioned
        // device.
        val deviceIdentifier = homeRepository.getLastCommissionedDeviceId()
        homeRepository.setLastCommissionedDeviceId("")
        val homePosition = HomePositionByDeviceFinder.findHomePositionByDeviceId(mappedHomes, deviceIdentifier)
        if (homePosition == -1) return

        // homePosition is already an index into mappedHomes. The card index is then re-derived
        // from the home id and is left unchanged when no home matches.
        mappedHomes.getOrNull(homePosition)?.let { home ->
            val index = mappedHomes.indexOfFirst { it.id == home.id }
            if (index != -1) homeCardIndex = index
        }
    }

    private fun scrollToHomeOnListChanged(fragmentHandler: FragmentHandler?){
        // A newly created mapped home takes priority. Its id and home are cleared after scrolling,
        // and the return skips the lock check in this round.
        if (GlobalStateHomeIdReader.getNewlyCreatedHomeId(GlobalState).isNotEmpty()) {
            val newHomeCreatedOrUpdated = GlobalState.newHomeCreatedOrUpdated
            if (newHomeCreatedOrUpdated != null && newHomeCreatedOrUpdated.isMappedHome()) {
                showHomeRecyclerViewAndScrollToClickedHome(GlobalStateHomeIdReader.getNewlyCreatedHomeId(GlobalState), fragmentHandler)
                NewlyCreatedHomeSetter.setNewlyCreatedHomeId(GlobalState, "")
                GlobalStateHomeUpdater.setNewHomeCreatedOrUpdated(GlobalState, null)
                return
            }
        }
        // The associated lock is cleared only when it has a home id. Otherwise it stays set for
        // the next update.
        if (GlobalState.newLockAssociated != null) {
            GlobalState.newLockAssociated?.homeId?.let {
                showHomeRecyclerViewAndScrollToClickedHome(it, fragmentHandler)
                GlobalStateAccess.setNewLockAssociated(GlobalState, null)
            }
        }
    }

    /**
     * Publishes the UI model of the home cards.
     * @param homesRecyclerUIModel current home cards state passed to the observers.
     *
     */
    private fun setHomesRecyclerUIModel(homesRecyclerUIModel: HomesRecyclerUIModel) { _homesRecyclerUIModel.value = homesRecyclerUIModel }

    /**
     * Sets the list of homes on recycler view based on the currently selected filter.
     */
    private fun setRecyclerViewBasedOnFilterSelection() {
        when (homeFilterHelper.currentlySelectedFilter) {
            MapFilterSelection.ALL_HOMES -> showAllMappedHomesInRecyclerView()
            MapFilterSelection.SECURE_HOMES -> showSecureHomesInRecyclerView()
            MapFilterSelection.UNSECURE_HOMES -> showUnsecureHomesInRecyclerView()
            MapFilterSelection.DEADLOCKED_HOMES -> showDeadlockedHomesInRecyclerView()
        }
    }

    /**
     * Sets the zoom out bounds for the map to fit all the filtered homes with their longitude and latitude
     */
    private fun setZoomOutBounds() {
        val builder = LatLngBounds.Builder()
        // Reset first so a filter with no located homes leaves null. build is called only after an
        // include, because LatLngBounds.Builder.build throws when no point was added. The last
        // build covers every located home.
        zoomOutLatLngBounds = null
        FilteredHomesGetter.getFilteredHomes(homeFilterHelper).forEach { home ->
            val latitude = home.coordinateDomainModel?.latitude
            val longitude = home.coordinateDomainModel?.longitude
            if (latitude != null && longitude != null) {
                builder.include(LatLng(latitude, longitude))
                zoomOutLatLngBounds = builder.build()
            }
        }
    }

    /**
     * Asks the recycler view animation helper whether the card index should not be updated.
     */
    private fun shouldReturnBeforePuttingIndex(): Boolean = recyclerViewAnimationHelper.shouldReturnBeforePuttingIndex()

    /**
     * Interface with Recycler View adapter to set all mapped homes
     * @see showHomesInRecyclerView
     */
    private fun showAllMappedHomesInRecyclerView() {
        showHomesInRecyclerView(mappedHomes, homeCardIndex)
    }

    /**
     * Interface with Recycler View adapter to set all deadlocked homes
     * @see showHomesInRecyclerView
     */
    private fun showDeadlockedHomesInRecyclerView() {
        showHomesInRecyclerView(DeadlockedHomesGetter.getDeadlockedHomes(homeFilterHelper), homeCardIndex)
    }

    /**
     * Shows the filtered homes in the recycler view.
     * @see showHomesInRecyclerView
     */
    private fun showFilteredHomesInRecyclerView() {
        showHomesInRecyclerView(FilteredHomesGetter.getFilteredHomes(homeFilterHelper), homeCardIndex)
    }

    /**
     *
     * @param homeId get the selected home based on its identifier/id
     *
     */
    private fun showHomeRecyclerViewAndScrollToClickedHome(homeId: String?, fragmentHandler: FragmentHandler?) {

        // Looks in the mapped homes first, then in the filtered ones. An unknown id returns
        // without selecting or opening anything.
        val home = mappedHomes.find { it.id == homeId }
            ?: FilteredHomesGetter.getFilteredHomes(homeFilterHelper).find { it.id == homeId }
            ?: return

        val marker = markerHelper.getMarker(homeId)
        // A home without a marker still gets its detail view opened.
        marker?.let { onMarkerClicked(mapMarkerParams = it, isFromHomeSelected = false) }
        openHomeCard(home, fragmentHandler)
    }

    /**
     * Sets value for layout properties
     *
     * @param homes List of home view objects to be displayed in recycler view as home cards
     * @param scrollIndex Index of recycler view item to be scrolled to
     */
    private fun showHomesInRecyclerView(homes: List<HomeDomainModel>, scrollIndex: Int) {
        val homeList = homes.mapIndexed { index, home -> HomeGridItemUIModel.from(home, index, 0, true) }
        setHomesRecyclerUIModel(
            HomesRecyclerUIModel(
            homes = homeList,
            scrollIndex = scrollIndex
        ))
    }

    /**
     * Sets filtered homes to recycler view and
     * animates the overlay sliding in from bottom on the screen.
     *
     */
    private fun showOverlay() {
        // Made visible before the slide-up animation starts, so the animation is seen.
        recyclerViewAnimationHelper.setRecyclerViewVisibility(View.VISIBLE)
        showFilteredHomesInRecyclerView()
        recyclerViewAnimationHelper.animateUpRecyclerView()
    }

    /**
     * Interface with Recycler View adapter to set all secureHomes
     * @see showHomesInRecyclerView
     */
    private fun showSecureHomesInRecyclerView() {
        showHomesInRecyclerView(SecureHomesGetter.getSecureHomes(homeFilterHelper), homeCardIndex)
    }

    /**
     * Interface with Recycler View adapter to set all unsecureHomes
     * @see showHomesInRecyclerView
     */
    private fun showUnsecureHomesInRecyclerView() {
        showHomesInRecyclerView(UnsecureHomesGetter.getUnsecureHomes(homeFilterHelper), homeCardIndex)
    }

    /**
     * Tracks what changed in the homes and mapped homes since the previous update.
     * @param previousSizeOfHomes previous number of all homes.
     * @param previousSizeOfMappedHomes previous number of mapped homes.
     *
     */
    private fun trackHomesAndLocksDiff(previousSizeOfHomes: Int, previousSizeOfMappedHomes: Int) {
        // Example: 3 mapped homes before and 4 now gives added = true and deleted = false. A
        // change of two or more homes sets neither flag. The first load counts as initial because
        // the previous mapped size is 0.
        isInitialLoad = previousSizeOfMappedHomes == 0
        isMappedHomeBeingAdded = (previousSizeOfMappedHomes + 1 == mappedHomes.size)
        isMappedHomeBeingDeleted = (previousSizeOfMappedHomes - 1 == mappedHomes.size)
        isHomeBeingAdded = (previousSizeOfHomes + 1 == allHomes.size)
        isHomeBeingDeleted = (previousSizeOfHomes - 1 == allHomes.size)
        // The last commissioned device id is cleared in putCurrentIndexOnLockAdded, so this reads
        // it before that happens.
        isLockBeingAdded = homeRepository.getLastCommissionedDeviceId().isNotEmpty()
    }

    /**
     * Shows the markers and home cards for the given filter selection.
     * @param filterSelection the filter to show the markers of.
     *
     */
    fun filterHomes(filterSelection: MapFilterSelection) {
        when (filterSelection) {
            MapFilterSelection.ALL_HOMES -> AllMarkersShower.showAllMarkers(markerHelper)
            MapFilterSelection.SECURE_HOMES -> FilteredMarkersShower.showFilteredMarkers(markerHelper, SecureHomesGetter.getSecureHomes(homeFilterHelper))
            MapFilterSelection.UNSECURE_HOMES -> FilteredMarkersShower.showFilteredMarkers(markerHelper, UnsecureHomesGetter.getUnsecureHomes(homeFilterHelper))
            MapFilterSelection.DEADLOCKED_HOMES -> FilteredMarkersShower.showFilteredMarkers(markerHelper, DeadlockedHomesGetter.getDeadlockedHomes(homeFilterHelper))
        }

        setRecyclerViewBasedOnFilterSelection()
        setZoomOutBounds()
        // Only the all-homes filter re-clicks markers, and only while the cards are visible.
        if (homeFilterHelper.currentlySelectedFilter == MapFilterSelection.ALL_HOMES) MarkersGetter.getMarkers(markerHelper).forEach {(_, mapMarker) ->
                if (isRecyclerViewVisible) clickMarkerForHalfOverlay(mapMarker)
        }
        _setFilterButtonStyle.value = Event(homeFilterHelper.currentlySelectedFilter)
    }


    /**
     * Declared so Java callers must handle NoSuchMethodException.
     */
    @Throws(NoSuchMethodException::class)
    fun getTotalVisibleMapMarkersCount(): Int = VisibleMarkersCounter.getTotalVisibleMarkersCount(markerHelper)

    fun getZoomOutBoundsForMapMarkerCluster(mapMarkersInCluster: Cluster<MapMarkerParams>): LatLngBounds? {
        val builder = LatLngBounds.Builder()
        var markersCount = 0

        // Only visible markers count, so the bounds ignore markers hidden by the current filter.
        mapMarkersInCluster.items.forEach { mapMarkerParams ->
            if (mapMarkerParams.isVisible) {
                markersCount += 1
                builder.include(mapMarkerParams.latLng)
            }
        }

        // Null when no marker in the cluster is visible, since building empty bounds would throw.
        return if (markersCount > 0) builder.build() else null
    }
}
