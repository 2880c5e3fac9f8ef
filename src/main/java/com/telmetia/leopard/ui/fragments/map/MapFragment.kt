/*
 * Shows homes as clustered pins on a Google map above a horizontal, snapping card list, and keeps
 * both in step with MapViewModel. The view model is built in onCreate from MainActivity's
 * dependencies, the views are wired in onCreateView, and the map arrives later through onMapReady,
 * which hands it to the view model and rebuilds the cluster manager. From then on the view model
 * drives the screen through LiveData events: it assigns and styles the map, adds, updates or
 * removes markers, moves the camera, and scrolls or animates the list. User input from the map,
 * clusters, the floating filter/zoom-out overlay, the cards and activity results flows back the
 * other way as view model calls.
 */
package com.telmetia.leopard.ui.fragments.map

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import app.reflect.MapInflater
import app.reflect.EventConsumer
import app.reflect.ZoomOutOverlayDisabler
import app.reflect.ZoomOutOverlayEnabler
import app.reflect.HomeFilterHelperFactory
import app.reflect.CameraHelperFactory
import app.reflect.MarkerHelperFactory
import app.reflect.SnapHelperListenableFactory
import app.reflect.SnapHelperAttacher
import app.reflect.MapMarkerUpdater
import app.reflect.FloatingFilterStyler
import app.reflect.FloatingFilterClickListenerBinder
import app.reflect.FloatingFilterZoomOutListenerBinder
import app.reflect.FloatingFilterButtonClickableSetter
import app.reflect.FloatingFilterZoomOutClickableSetter
import app.reflect.FloatingFilterVisibilitySetter
import app.reflect.FloatingFilterZoomOutDisabledQuery

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.mapview.MapViewAnalytics
import com.telmetia.leopard.databinding.FragmentMapBinding
import com.telmetia.leopard.interfaces.RecyclerViewPagerStateListener
import com.telmetia.leopard.model.enums.MapFilterSelection
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel
import com.telmetia.leopard.model.home.ui.VisiblePageState
import com.telmetia.leopard.model.map.MapMarkerParams
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.HomesGridAdapter
import com.telmetia.leopard.ui.adapter.decorator.MapRecyclerViewSpacingDecoration
import com.telmetia.leopard.ui.fragments.listener.OnClickFilterButtonListener
import com.telmetia.leopard.ui.fragments.listener.OnClickGridItemListener
import com.telmetia.leopard.ui.fragments.listener.OnClickZoomOutButtonListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay
import com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer
import com.telmetia.leopard.utilities.helper.BackStackListenerHelper
import com.telmetia.leopard.utilities.helper.map_helper.MapHelpers
import com.telmetia.leopard.utilities.helper.map_helper.RecyclerViewAnimationHelper
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.map.MapViewModel
import com.telmetia.leopard.view_model.map.MapViewModelFactory
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import app.logging.core.Logger

import app.loader.FunctionDelegateComparator

/**
 * The fragment is its own listener for map clicks, camera movement, cluster and cluster-item
 * clicks, the clear-filter button, the overlay's filter and zoom-out buttons, and card clicks.
 * Each of these callbacks forwards to mapViewModel, so the view model must exist before any of
 * them fires.
 */
@AndroidEntryPoint
class MapFragment :
    Hilt_MapFragment(),
    OnMapReadyCallback,
    GoogleMap.OnMapClickListener,
    View.OnClickListener,
    ClusterManager.OnClusterItemClickListener<MapMarkerParams>,
    ClusterManager.OnClusterClickListener<MapMarkerParams>,
    OnClickFilterButtonListener,
    OnClickZoomOutButtonListener,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener, OnClickGridItemListener {

    /**
     * Assigned in onCreateView. Every later view lookup reads through it, so nothing may touch it
     * before onCreateView runs.
     */
    private lateinit var binding: FragmentMapBinding

    /**
     * Assigned only inside initializeMapFragmentViewModel, and only when the host is a
     * MainActivity. Under any other host it stays unassigned, and the first tracking call throws.
     */
    private lateinit var analytics: MapViewAnalytics

    @Inject lateinit var settings: Settings
    private var smoothScroller: RecyclerView.SmoothScroller? = null

    /**
     * Assigned only by the set-map event observer, never directly from onMapReady. Several
     * callbacks check ::map.isInitialized because camera, list and pause events can arrive before
     * that event.
     */
    private lateinit var map: GoogleMap
    /**
     * Replaced on every onMapReady call by setupClusterManager. The marker-click listener,
     * camera-idle forwarding and the marker observers all use whichever instance is current.
     */
    private lateinit var clusterManager: ClusterManager<MapMarkerParams>
    /**
     * Kept alongside the cluster manager so that marker update events can refresh its cache before
     * the item is re-clustered.
     */
    private lateinit var clusterManagerRenderer: MapMarkerRenderer
    /**
     * Set when a camera move starts from a user gesture. It is cleared only in onCameraIdle, and
     * only once the zoom has reached MIN_CAMERA_ZOOM_LEVEL or lower.
     */
    private var userMapGesture = false

    private var mapFragmentContainer: ConstraintLayout? = null
    private var floatingFilterZoomOutButton: FloatingFilterZoomOutOverlay? = null
    private var clearAllButton: Button? = null

    /**
     * Holds the list the adapter last committed. It is written in the submitList commit callback,
     * so it lags the adapter until the diff finishes.
     */
    private var mHomeCardUIModelList: List<HomeGridItemUIModel> = emptyList()
    private var homeAdapter: HomesGridAdapter? = null
    private var homeRecyclerView: RecyclerView? = null

    private lateinit var mapViewModel: MapViewModel

    /**
     * Built when the fragment is constructed. It is registered on the activity's fragment manager
     * in onCreateView and removed in onDestroyView, so each view lifetime adds it exactly once.
     */
    private val backStackListener: FragmentManager.OnBackStackChangedListener =
        BackStackListenerHelper.createListener(this, true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title icon is set and the views are initialised before observeLiveData, because the
        // observers write to views and fields that initializeViews assigns.
        setTitleIcon(R.drawable.ic_schlage_logo)
        binding = MapInflater.inflate(inflater, container, false)
        initializeViews()
        // This reads mapViewModel, so it relies on onCreate having already built the view model;
        // onCreate runs before onCreateView in the fragment lifecycle.
        observeLiveData()
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        return binding.root
    }

    override fun onDestroyView() {
        // This removal mirrors the add in onCreateView. Without it, each view recreation would
        // stack another copy of the listener on the activity's fragment manager.
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created here, once per fragment instance, rather than per view, so it
        // survives view recreation while the fragment stays alive.
        initializeMapFragmentViewModel()
    }

    /**
     * This only runs when the host activity is a MainActivity. The view model factory needs that
     * activity's repository, operation queue, lock action factory and fetched-lock-id set. Under
     * any other host, mapViewModel stays unassigned.
     */
    private fun initializeMapFragmentViewModel() {
        (activity as? MainActivity)?.let { activity ->
            // Initialize services for permissions
            val bleMapFragmentService = BlePermissionManager(
                this,
                requireActivity(),
                MainApp.getSettingsInstance(),
                this
            )
            // Each permission manager gets this fragment twice, once as the fragment and once as
            // the callback target. Results come back through permissionGranted and
            // permissionDenied below.
            val locationMapFragmentService = LocationPermissionManager(
                this,
                requireActivity(),
                this
            )
            val notificationMapFragmentService = NotificationPermissionManager(
                this,
                requireActivity(),
                this
            )
            // Only the BLE manager is exposed as the base class's permissionManager. The location
            // and notification managers are reachable only through the view model.
            permissionManager = bleMapFragmentService
            analytics = MapViewAnalytics(this)

            // The same homeFilterHelper instance goes to both the camera helper and the marker
            // helper, so both work from one shared filter state.
            val homeFilterHelper = HomeFilterHelperFactory.newHomeFilterHelper()
            val cameraHelper = CameraHelperFactory.newCameraHelper(homeFilterHelper)
            val recyclerViewAnimationHelper = RecyclerViewAnimationHelper()
            val markerHelper = MarkerHelperFactory.newMarkerHelper(homeFilterHelper)

            val mapHelpers = MapHelpers(
                homeFilterHelper = homeFilterHelper,
                cameraHelper = cameraHelper,
                recyclerViewAnimationHelper = recyclerViewAnimationHelper,
                markerHelper = markerHelper
            )

            val factory = MapViewModelFactory(
                activity.homeRepository,
                activity.operationQueueByLock,
                MainApp.getSettingsInstance(),
                bleMapFragmentService,
                locationMapFragmentService,
                getString(R.string.ble_permission_error_key),
                activity.lockActionFactory,
                activity.lockStatusFetchedLockIds,
                notificationMapFragmentService,
                analytics,
                mapHelpers
            )
            // The provider is keyed to this fragment, so repeated calls for the same fragment
            // return the same MapViewModel and do not run the factory again.
            mapViewModel = ViewModelProvider(this, factory)[MapViewModel::class.java]
        }
    }

    private fun initializeViews() {
        // The overlay starts out disabled. Later it is enabled only when
        // enableOrDisableZoomButtonBasedOnViewPort finds that some pins lie outside the visible
        // region.
        binding.filterZoomOutOverlay.let {
            floatingFilterZoomOutButton = it
            ZoomOutOverlayDisabler.disable(it)
        }
        // Clicks on the clear button go to this fragment's onClick, which matches on
        // R.id.clear_filter_btn.
        binding.clearFilterBtn.let {
            clearAllButton = it
            clearAllButton?.setOnClickListener(this)
        }

        // The scroller prefers SNAP_TO_START for its vertical snap.
        smoothScroller = object : LinearSmoothScroller(requireActivity()) {
            override fun getVerticalSnapPreference() = SNAP_TO_START
        }
        mapFragmentContainer = binding.mapFragmentContainer
        homeRecyclerView = binding.homeRecyclerView

        homeRecyclerView?.let {
            // The card list scrolls horizontally, with no nested scrolling and no item animator.
            // Positions therefore jump straight to their new places when a list is submitted, and
            // the map keeps its own gestures.
            val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            it.layoutManager = layoutManager

            it.setHasFixedSize(true)
            it.setItemViewCacheSize(20)
            it.itemAnimator = null
            it.isNestedScrollingEnabled = false
            // The fragment is passed as the grid item click listener. The last argument is a
            // callback that asks the view model to dismiss the list when the grabber is used.
            homeAdapter = HomesGridAdapter(
                this, null, null, null, null, null, null, null, null,
                homeRecyclerView,
                { mapViewModel.onGrabberDismissRecyclerView() })
            it.adapter = homeAdapter

            it.addItemDecoration(MapRecyclerViewSpacingDecoration())

            // Snapping turns the list into pages, and each settled page selection is reported to
            // the view model.
            attachSnapHelper(it)
        }

        // The map is hosted in a child SupportMapFragment. The cast fails if R.id.map holds any
        // other fragment. The map comes back asynchronously in onMapReady.
        val supportMapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        supportMapFragment.getMapAsync(this)
    }

    private fun attachSnapHelper(recyclerView: RecyclerView) {
        SnapHelperAttacher.attachSnapHelper(
            SnapHelperListenableFactory.newSnapHelperListenable(0, 1, null),
            recyclerView,
            object : RecyclerViewPagerStateListener {
                override fun onPageSelected(index: Int) {
                    // A page selection made before the map is assigned is dropped. The view model
                    // never hears about it, so no camera move happens for that selection.
                    if (::map.isInitialized) mapViewModel.onHomeSelected(index)
                }

                override fun onPageScroll(pagesState: List<VisiblePageState>) {
                }

                override fun onScrollStateChanged() {
                }
            }
        )
    }

    ///////////////////// EVENT HANDLING //////////////////////
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // All home pins filter selected.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Choosing ALL_HOMES hides the clear button, because there is no filter left to clear.
            // Each of the other three filters shows it.
            if (mapViewModel.currentlySelectedFilter != MapFilterSelection.ALL_HOMES) {
                clearAllButton?.visibility = View.GONE
                mapViewModel.currentlySelectedFilter = MapFilterSelection.ALL_HOMES
                mapViewModel.filterHomes(MapFilterSelection.ALL_HOMES)
            }
        }

        // Unsecure home pins filter button clicked.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (mapViewModel.currentlySelectedFilter != MapFilterSelection.UNSECURE_HOMES) {
                clearAllButton?.visibility = View.VISIBLE
                mapViewModel.currentlySelectedFilter = MapFilterSelection.UNSECURE_HOMES
                mapViewModel.filterHomes(MapFilterSelection.UNSECURE_HOMES)
            }
        }

        // Secure home pins filter button clicked.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            if (mapViewModel.currentlySelectedFilter != MapFilterSelection.SECURE_HOMES) {
                clearAllButton?.visibility = View.VISIBLE
                mapViewModel.currentlySelectedFilter = MapFilterSelection.SECURE_HOMES
                mapViewModel.filterHomes(MapFilterSelection.SECURE_HOMES)
            }
        }

        // Deadlocked home pins filter button clicked.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            if (mapViewModel.currentlySelectedFilter != MapFilterSelection.DEADLOCKED_HOMES) {
                clearAllButton?.visibility = View.VISIBLE
                mapViewModel.currentlySelectedFilter = MapFilterSelection.DEADLOCKED_HOMES
                mapViewModel.filterHomes(MapFilterSelection.DEADLOCKED_HOMES)
            }
        }

        // Duplicate Address Card Clicked
        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            // The returned intent is passed to the view model unchecked, so the handling of a null
            // data value is left to onDuplicateAddressHomeClicked.
            mapViewModel.onDuplicateAddressHomeClicked(data, fragmentHandler())
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The view model gets the map first. Its set-map event is what assigns map, so the
        // isInitialized check below only passes if that event was delivered before this point.
        mapViewModel.onMapReady(googleMap, fragmentHandler())
        // The cluster manager is rebuilt before the marker click listener is set, so marker clicks
        // reach the new manager and not one bound to an earlier map.
        setupClusterManager(googleMap)

        // If map is still unassigned here, none of these map listeners is attached in this call.
        if (::map.isInitialized) {
            map.setOnMapClickListener(this)
            map.setOnCameraMoveStartedListener(this)
            map.setOnMarkerClickListener(clusterManager)
            map.setOnCameraIdleListener(this)
            map.setOnCameraMoveListener(this)

            // Set map padding after map is ready and layout is complete
            val rv = binding.homeRecyclerView
            // The padding needs the list's measured height. If the list has not been laid out yet,
            // the work waits for the next layout pass instead of using a zero height.
            if (rv.isLaidOut && !rv.isLayoutRequested) {
                // Get recyclerView height and pass it to viewModel
                homeRecyclerView?.height?.let { height ->
                    mapViewModel.setRecyclerViewHeight(height)
                }
                updateMapPadding()
            } else {
                // layout not ready, wait for it
                rv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself on the first layout change, so the height is
                        // sent and the padding is set only once per wait.
                        v.removeOnLayoutChangeListener(this)

                        // Get recyclerView height and pass it to viewModel
                        homeRecyclerView?.height?.let { height ->
                            mapViewModel.setRecyclerViewHeight(height)
                        }
                        updateMapPadding()
                    }
                })
            }
        }
    }

    // OnCameraMoveStartedListener overrides
    override fun onCameraMoveStarted(reason: Int) {
        // The user moved the map.
        when (reason) {
            // Only gestures mark the move as user driven. API and developer animations check
            // straight away whether the pins are still all in view.
            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                userMapGesture = true
            }

            else -> { // Check pin visibility.
                enableOrDisableZoomButtonBasedOnViewPort()
            }
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id

        // The clear-filter button is the only view registered with this listener; clicks on any
        // other view are ignored.
        if (viewId == R.id.clear_filter_btn) {
            onClickClearFilterButton()
        }
    }

    override fun onMapClick(latLng: LatLng) {
        mapViewModel.onMapClick()
    }

    override fun onCameraMove() { // Set user changed zoom level.
        // The current zoom is copied into the static MainActivity.userChangedZoomLevel on every
        // camera move. Any new zoom, including one set by code, therefore overrides the -1 "never
        // changed" value.
        val cameraZoomLevel = map.cameraPosition.zoom

        if (cameraZoomLevel != MainActivity.userChangedZoomLevel) {
            MainActivity.userChangedZoomLevel = cameraZoomLevel
        }
    }

    override fun onCameraIdle() {
        // Forwarding the idle event lets the cluster manager re-cluster for the new zoom. Only
        // setOnMarkerClickListener routes clicks to the manager, so without this line clusters
        // would not refresh.
        clusterManager.onCameraIdle()

        // Display/ hide zoom button when camera is in idle.
        enableOrDisableZoomButtonBasedOnViewPort()

        // Pins are too small when on maximum zoom level.
        if (userMapGesture && (map.cameraPosition.zoom <= MIN_CAMERA_ZOOM_LEVEL)) {
            floatingFilterZoomOutButton?.let { ZoomOutOverlayDisabler.disable(it) }
            userMapGesture = false
        }
    }

    override fun onClusterItemClick(item: MapMarkerParams?): Boolean {
        // Track Map View Pin Click.
        analytics.trackMapViewAnalyticEvents(R.string.map_view_category, R.string.home_pin_clicked_label)

        // Any open duplicate-address screen is popped first, so it never sits on top of the card
        // for the newly clicked pin.
        dismissCurrentDuplicateAddressFragment()
        // The boolean goes back to the cluster manager as the click result. In the Maps SDK, true
        // marks the click as consumed.
        return mapViewModel.onMarkerClicked(item, false)
    }

    override fun onClusterClick(cluster: Cluster<MapMarkerParams>?): Boolean {
        // A null cluster is reported as handled without doing anything.
        if (cluster == null) return true

        // Hidden items are left out first, so a cluster whose only other items are filtered-out
        // homes does not count as a duplicate address.
        val homesInCluster = cluster.items.filter { it.isVisible }.map { it.home }

        // If more than one home is in the list and they all share the first home's coordinates we can assume they are
        // duplicate address pins and handle them differently then other cluster pins
        if (homesInCluster.size >= 2 && (homesInCluster.all {
                FunctionDelegateComparator.areEqual(
                    it.coordinateDomainModel,
                    homesInCluster.firstOrNull()?.coordinateDomainModel
                )
            })) {
            // Homes without an id are dropped, and the set removes repeated ids before they are
            // passed on.
            onClickDuplicateAddressCluster(homesInCluster.mapNotNull { it.id }.toSet()) // Display existing duplicate address homes.
        } else {
            // Display all map pins in zoom level
            val markerClusterBounds = mapViewModel.getZoomOutBoundsForMapMarkerCluster(cluster)
            // When the view model returns no bounds for the cluster, the click is still consumed
            // but the camera stays where it is.
            if (markerClusterBounds != null) {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(markerClusterBounds, LAT_LNG_BOUNDS_PADDING))
            }
        }
        return true
    }

    override fun onClickFilterButton() {
        dismissCurrentDuplicateAddressFragment()
        mapViewModel.onClickFilterButton(fragmentHandler())
    }

    @Throws(NoSuchMethodException::class)
    override fun onClickZoomOutButton() {
        floatingFilterZoomOutButton?.let {
            // A disabled overlay ignores presses. Each accepted press disables it again until the
            // next viewport check re-enables it.
            if (!FloatingFilterZoomOutDisabledQuery.isDisabled(it)) {
                dismissCurrentDuplicateAddressFragment()

                // Track Map View Zoom Button Click.
                analytics.trackMapViewAnalyticEvents(R.string.map_view_category, R.string.zoom_clicked_label)

                ZoomOutOverlayDisabler.disable(it)

                // Center camera to zoom level.
                val zoomOutLatLngBounds = mapViewModel.zoomOutLatLngBounds
                val cameraUpdate = when {
                    // With exactly one visible marker, fitting the bounds would zoom to the
                    // maximum. Instead the camera centres on the bounds at
                    // DEFAULT_CAMERA_ZOOM_LEVEL (13). With more markers, the camera fits the
                    // bounds with LAT_LNG_BOUNDS_PADDING (200 px). With no bounds, it does not
                    // move.
                    mapViewModel.getTotalVisibleMapMarkersCount() == 1 && zoomOutLatLngBounds != null -> {
                        // Display one pin at the center of the map.
                        CameraUpdateFactory.newLatLngZoom(zoomOutLatLngBounds.center, DEFAULT_CAMERA_ZOOM_LEVEL)
                    }
                    zoomOutLatLngBounds != null -> {
                        CameraUpdateFactory.newLatLngBounds(zoomOutLatLngBounds, LAT_LNG_BOUNDS_PADDING)
                    }
                    else -> null
                }
                if (cameraUpdate != null) {
                    map.animateCamera(cameraUpdate)
                }
            }
        }
    }

    override fun permissionGranted(permissions: Array<String>) {
        mapViewModel.onPermissionGranted(permissions)
    }

    override fun permissionDenied(permissions: Array<String>) {
        mapViewModel.onPermissionDenied(permissions)
    }

    override fun onResume() {
        super.onResume()
        mapViewModel.shouldDisplaySecuritySettingsPopup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapViewModel.checkForInternetConnectivity()
    }

    override fun onPause() {
        super.onPause()
        // Guard: ensure map is initialized and fragment is attached
        if (!::map.isInitialized || activity == null || activity?.isFinishing == true) return
        // lastCameraPosition lives in the companion object, so it is shared by every MapFragment
        // and outlives this instance.
        lastCameraPosition = map.cameraPosition
    }

    /**
     * This is the view model the base class works with.
     */
    override fun getViewModel(): BaseViewModel = mapViewModel

    ///////////////////// LIVEDATA OBSERVABLES //////////////////////
    private fun observeLiveData() {
        // Every observer below is tied to viewLifecycleOwner. They are registered again on each
        // onCreateView and stop when the view is destroyed.
        mapViewModel.observeAddMapMarkerEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { mapMarkerParams ->
                clusterManager.addItem(mapMarkerParams)
                // Re-clustering after each single-item change makes the change visible at once,
                // because the cluster manager does not redraw on its own after addItem, updateItem
                // or removeItem.
                clusterManager.cluster()
            }
        }

        mapViewModel.observeUpdateMapMarkerEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { mapMarkerParams ->
                // Update renderer cache for the marker
                MapMarkerUpdater.update(clusterManagerRenderer, mapMarkerParams)

                clusterManager.updateItem(mapMarkerParams)
                clusterManager.cluster()
            }
        }

        mapViewModel.observeRemoveMapMarkerEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { mapMarkerParams ->
                clusterManager.removeItem(mapMarkerParams)
                clusterManager.cluster()
            }
        }

        mapViewModel.observeMoveCameraEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { coordinate ->
                moveCamera(coordinate)
            }
        }

        mapViewModel.observeSetMapEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { googleMap ->
                map = googleMap
                
                // Hide the map toolbar that chops off the left of
                // the grabber. This will allow the user to open
                // goolge maps as well as see a pin selected on the map.
                map.uiSettings.isMapToolbarEnabled = false
                // The zoom is set without moving the target: either the remembered user zoom or
                // DEFAULT_CAMERA_ZOOM_LEVEL.
                setZoomLevel()
            }
        }

        mapViewModel.observeSetMapStyleEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { rawResource ->
                try {
                    // A failure here, including map not yet being assigned, is caught and logged,
                    // and the map keeps its current style.
                    map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireActivity(), rawResource))
                } catch (ex: Exception) {
                    /** Map load or something of that nature failed. Error Silently and move on, this is not critical to app functionality etc..  */
                    Logger.e("Error setting the map style: ${ex.message}")
                }
            }
        }

        mapViewModel.observeHomesRecyclerUIModel().observe(viewLifecycleOwner) { model ->
            homeAdapter?.submitList(model.homes) {
                mHomeCardUIModelList = model.homes
                // A scrollIndex of -1 means no scroll. For any other value, the scroll waits 50 ms
                // and then is either smooth or instant, depending on animateScroll.
                if (model.scrollIndex != -1) {
                    homeRecyclerView?.postDelayed({
                        if (model.animateScroll) {
                            homeRecyclerView?.smoothScrollToPosition(model.scrollIndex)
                        } else {
                            homeRecyclerView?.layoutManager?.scrollToPosition(model.scrollIndex)
                        }
                        // The view model is told the scroll was carried out only after the scroll
                        // call, and only when an index was actually set.
                        mapViewModel.resetScrollIndex()
                    }, 50L)
                }
            }
        }

        mapViewModel.observeAnimateRecyclerViewEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { animateRecyclerView ->
                homeRecyclerView?.post {
                    homeRecyclerView?.animate()?.run {
                        animateRecyclerView.build(this).start()
                    }
                }
            }
        }

        mapViewModel.observeRecyclerViewVisibility().observe(viewLifecycleOwner) { visibility ->
            homeRecyclerView?.visibility = visibility
        }

        mapViewModel.observeRecyclerViewScrollEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { index ->
                homeRecyclerView?.post {
                    // The scroll is posted so it runs after any pending layout, and it jumps
                    // without animation.
                    homeRecyclerView?.layoutManager?.scrollToPosition(index)
                }
            }
        }

        mapViewModel.observeMoveCameraToSelectedHomeEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { latLng ->
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.cameraPosition.zoom))

                // If a map marker is about 48dp or height, this doesn't actually work.
                // It's possible that if the marker had an anchor directly at the bottom
                // it may work, but the two markers would need to be equal. The no lock
                // version of the marker is used here. If that style were to ever change
                // the icon might need to change to whichever marker will be used.
                val markerOffset = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.map_marker_no_lock_selected
                )?.intrinsicHeight?.let { height -> (-(height / 2)) } ?: 0

                val projection = map.projection
                val point: Point = projection.toScreenLocation(latLng)

                // Moving the screen point up by the offset and centring there places the home that
                // many pixels below the centre of the map.
                point.y += markerOffset
                val newLatLng = projection.fromScreenLocation(point)
                val mapCamera = CameraPosition.builder()
                    .target(newLatLng)
                    .zoom(map.cameraPosition.zoom)
                    .build()

                val cameraUpdate = CameraUpdateFactory.newCameraPosition(mapCamera)
                // The second move is animated, while the first jump in this handler was instant.
                map.animateCamera(cameraUpdate)
            }
        }

        mapViewModel.observeHomeRecyclerViewTranslationY().observe(viewLifecycleOwner) { translationY ->
            homeRecyclerView?.translationY = translationY
        }

        mapViewModel.observeSetFilterStyleEvent().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { currentlySelectedFilterOption: MapFilterSelection ->
                enableOrDisableZoomButtonBasedOnViewPort()
                floatingFilterZoomOutButton?.let { button ->
                    FloatingFilterStyler.setStyle(button, currentlySelectedFilterOption)
                }
            }
        }

        mapViewModel.observeSetFilterButtonClickListenerEvent().observe(viewLifecycleOwner) {
            // The emitted value is ignored; each emission binds this fragment as the overlay's
            // filter-button listener again.
            floatingFilterZoomOutButton?.let { button -> FloatingFilterClickListenerBinder.bind(button, this) }
        }

        mapViewModel.observeSetZoomOutButtonClickListenerEvent().observe(viewLifecycleOwner) {
            // The emitted value is ignored; each emission binds this fragment as the overlay's
            // zoom-out listener again.
            floatingFilterZoomOutButton?.let { button -> FloatingFilterZoomOutListenerBinder.bind(button, this) }
        }

        mapViewModel.observeSetFilterButtonClickableEvent().observe(viewLifecycleOwner) { isClickable ->
            floatingFilterZoomOutButton?.let { button ->
                FloatingFilterButtonClickableSetter.setClickable(button, isClickable)
            }
        }

        mapViewModel.observeSetZoomOutButtonClickableEvent().observe(viewLifecycleOwner) { isClickable ->
            floatingFilterZoomOutButton?.let { button ->
                FloatingFilterZoomOutClickableSetter.setClickable(button, isClickable)
            }
        }

        mapViewModel.observeSetClearAllButtonVisibility().observe(viewLifecycleOwner) {
            EventConsumer.consume(it) { visibility: Int ->
                clearAllButton?.visibility = visibility
            }
        }

        mapViewModel.observePushToOverlayForResultEvent().observe(viewLifecycleOwner) {
            // The event carries the overlay's parameters and a request code. This fragment is
            // passed as the one that receives the result.
            EventConsumer.consume(it) { (params, code) ->
                fragmentHandler().pushToOverlayForResult(requireActivity(), this, params.fragment, code, params.fragmentTransition)
            }
        }

        mapViewModel.observeFloatingFilterZoomOutButtonVisibility().observe(viewLifecycleOwner) { visibility ->
            floatingFilterZoomOutButton?.let { button ->
                FloatingFilterVisibilitySetter.setVisibility(button, visibility)
            }
        }
    }

    override fun onGridItemClicked(position: Int) {
        // Clicks that arrive after the fragment has left its activity are ignored, because
        // fragmentHandler and the view model's navigation need an attached fragment.
        if (isAdded) {
            mapViewModel.openHomeCard(position, fragmentHandler())
        }
    }

    ///////////////////// HELPER FUNCTIONS//////////////////////
    private fun setupClusterManager(googleMap: GoogleMap) {
        // A new cluster manager and renderer bound to the given map are set on every call. Items
        // held by a previous cluster manager are carried over.
        val previousItems = if (::clusterManager.isInitialized) clusterManager.algorithm.items.toList() else emptyList()
        // The items are copied out before the old manager is replaced, because its algorithm is
        // lost once the field is overwritten.
        clusterManager = ClusterManager(requireContext(), googleMap)
        clusterManagerRenderer = MapMarkerRenderer(requireActivity(), googleMap, clusterManager)
        clusterManager.renderer = clusterManagerRenderer
        // With animation turned off, pins jump straight to their clustered positions instead of
        // sliding there.
        clusterManager.setAnimation(false)
        clusterManager.algorithm.setMaxDistanceBetweenClusteredItems(CLUSTER_DISTANCE) // Set distance to combine the pins.
        clusterManager.setOnClusterClickListener(this)
        clusterManager.setOnClusterItemClickListener(this)
        if (previousItems.isNotEmpty()) {
            clusterManager.addItems(previousItems)
            // Items carried over from the old manager are only drawn once cluster() runs. Without
            // this call they would stay invisible until the next idle event.
            clusterManager.cluster()
        }
    }

    private fun setZoomLevel() {
        // -1 means the user has not changed the zoom level yet.
        if (MainActivity.userChangedZoomLevel == -1.0f) {
            // Only the zoom changes here; the camera target stays where it is.
            map.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_CAMERA_ZOOM_LEVEL))
        } else {
            map.moveCamera(CameraUpdateFactory.zoomTo(MainActivity.userChangedZoomLevel))
        }
    }

    private fun moveCamera(homeLatLng: LatLng) {
        // Shares the -1 sentinel with setZoomLevel. For example, after the user pinches to 15.5,
        // later home moves keep 15.5 instead of 13.
        if (MainActivity.userChangedZoomLevel == -1.0f) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(homeLatLng, DEFAULT_CAMERA_ZOOM_LEVEL))
        } else {
            // Retain the last zoom level the user changed to.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(homeLatLng, MainActivity.userChangedZoomLevel))
        }
    }

    private fun enableOrDisableZoomButtonBasedOnViewPort() {
        // Check if all pins are in view.
        when (allPinsInViewPort()) {
            // true means every pin is already in view, so there is nothing to zoom out to. null
            // means the view model has no bounds. Both disable the overlay, and only false enables
            // it.
            true -> floatingFilterZoomOutButton?.let { ZoomOutOverlayDisabler.disable(it) }
            false -> floatingFilterZoomOutButton?.let { ZoomOutOverlayEnabler.enable(it) }
            else -> floatingFilterZoomOutButton?.let { ZoomOutOverlayDisabler.disable(it) }
        }
    }

    private fun allPinsInViewPort(): Boolean? {
        // The bounds are built from all four corners of the visible region, so a tilted or rotated
        // camera is covered by the box around that shape. The return inside let exits the
        // function, and the function yields null when there are no zoom-out bounds.
        return mapViewModel.zoomOutLatLngBounds?.let { latLngBounds ->
            val bounds =
                LatLngBounds.builder().include(map.projection.visibleRegion.farLeft)
                    .include(map.projection.visibleRegion.farRight)
                    .include(map.projection.visibleRegion.nearLeft)
                    .include(map.projection.visibleRegion.nearRight).build()

            // For example, when pins span one city and the screen shows the whole region, both
            // corners are inside and the result is true. If the screen shows only part of the
            // city, one corner falls outside and the result is false.
            return bounds.contains(latLngBounds.northeast) && bounds.contains(latLngBounds.southwest)
        }
    }

    private fun onClickClearFilterButton() {
        // Unlike the ALL_HOMES activity result, this re-filters even when ALL_HOMES is already
        // selected.
        clearAllButton?.visibility = View.GONE
        dismissCurrentDuplicateAddressFragment()
        mapViewModel.currentlySelectedFilter = MapFilterSelection.ALL_HOMES
        mapViewModel.filterHomes(MapFilterSelection.ALL_HOMES)
    }

    private fun onClickDuplicateAddressCluster(duplicateHomeIds: Set<String>) {
        dismissCurrentDuplicateAddressFragment()
        // Any earlier duplicate-address screen is popped first, so only one is on the back stack.
        mapViewModel.onClickDuplicateAddressCluster(duplicateHomeIds, fragmentHandler())
    }

    private fun dismissCurrentDuplicateAddressFragment() {
        // The screen is popped only when a MapDuplicateAddressFragment is on the back stack. The
        // pop is immediate, so the next navigation call sees the updated stack.
        if (fragmentHandler().inBackStack(activity, MapDuplicateAddressFragment::class.java)) {
            fragmentHandler().popImmediate(requireActivity())
        }
    }
    fun hideOverlay() {
        // Only the container's visibility changes; the map and list keep their state underneath.
        mapFragmentContainer?.visibility = View.GONE
    }

    private fun updateMapPadding() {
        // Guard: ensure map, fragment, recyclerView, and view are all ready
        if (!::map.isInitialized) return
        val currentActivity = (activity as? MainActivity) ?: return
        // If there is no toolbar, or the recycler is null, no padding is set. This is not retried,
        // apart from the single layout wait scheduled in onMapReady.
        val appBarHeight = currentActivity.senseToolbar?.height ?: return
        val recycler = homeRecyclerView ?: return
        val recyclerHeight = recycler.height
        // For example, a 300 px list with a 16 px bottom margin and an 8 px top margin gives 324
        // px of bottom padding. Camera fits and the zoom-out centring then keep pins out from
        // under the cards and the toolbar.
        val recyclerVisibleHeight = (recyclerHeight +
            ((recycler.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
            ((recycler.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))

        map.setPadding(0, appBarHeight, 0, recyclerVisibleHeight)
    }

    companion object {
        /**
         * This is passed to the clustering algorithm as the largest distance at which it merges
         * pins into one cluster.
         */
        const val CLUSTER_DISTANCE = 70
        /**
         * This is padding in pixels for newLatLngBounds, used by both the cluster zoom and the
         * zoom-out button.
         */
        const val LAT_LNG_BOUNDS_PADDING = 200

        /**
         * The default zoom level of the camera when the map is initially displayed
         * */
        const val DEFAULT_CAMERA_ZOOM_LEVEL = 13.0f
        /**
         * This is the zoom at or below which a finished gesture forces the zoom-out overlay off.
         */
        const val MIN_CAMERA_ZOOM_LEVEL = 3.0f
        const val MAP_FILTER_SELECTION_REQUEST_CODE = 100
        const val CHOOSE_LOCK_REQUEST_CODE = 300
        const val MAP_DUPLICATE_ADDRESS_REQUEST_CODE = 400
        /**
         * Written in onPause and kept across fragment instances.
         */
        var lastCameraPosition: CameraPosition? = null

        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler): MapFragment {
            // The fragment handler is attached before the fragment is returned. The cast relies on
            // withFragmentHandler returning the same fragment.
            return MapFragment().withFragmentHandler(fragmentHandler) as MapFragment
        }
    }
}
