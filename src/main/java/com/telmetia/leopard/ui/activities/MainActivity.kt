/*
 * Runs the app's main screen: a toolbar, a bottom navigation bar and a fragment area whose stack
 * is driven through fragmentHandler(). onCreate builds one home repository from lazily cached
 * services and helpers, wires the views, the toolbar animation handler and two view models,
 * registers their LiveData observers and pushes the homes grid. A back stack listener then keeps
 * the bottom bar and the add button in step with whatever fragment is on top. While the connection
 * is up, onResume keeps a homes subscription and an event bus subscription alive so that lock
 * reports arriving over MQTT are written into a cached copy of the home list; losing the
 * connection drops both. Deep link data sits in companion fields filled by startMainActivity and
 * read on each resume, and logout unregisters notifications, signs out, wipes local user data and
 * relaunches the app.
 */
package com.telmetia.leopard.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.reflect.AdsBannerDataSetter
import app.reflect.BannerAnimationSetter
import app.reflect.BleDisconnectAccessor
import app.reflect.BottomBarFactoryCreator
import app.reflect.BottomBarNavigationChecker
import app.reflect.BottomMenuClickDispatcher
import app.reflect.DeepLinkPathReader
import app.reflect.DeepLinkQueryNamesReader
import app.reflect.DeepLinkQueryParameterReader
import app.reflect.DeepLinkValidator
import app.reflect.EventConsumer
import app.reflect.FragmentTransitionInvoker
import app.reflect.HomeViewLaunchSetter
import app.reflect.IsBelowOsVersionBridge
import app.reflect.LockConnectionUpdater
import app.reflect.StringResourceUpdater
import com.telmetia.leopard.BuildConfig
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.AnalyticsUtility
import com.telmetia.leopard.analytics.SchlageHomeAnalytics
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.api.address.retrofit_api.AddressValidationAPI
import com.telmetia.leopard.api.address.retrofit_api.DeviceAssociationAPI
import com.telmetia.leopard.api.address.retrofit_api.EntrywayAPI
import com.telmetia.leopard.api.address.retrofit_api.GeocodingApi
import com.telmetia.leopard.api.address.retrofit_api.HomeAPI
import com.telmetia.leopard.api.address.retrofit_api.ImageAPI
import com.telmetia.leopard.api.address.services.AddressValidationService
import com.telmetia.leopard.api.address.services.GeocodingService
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder
import com.telmetia.leopard.api.home.DeviceAssociationService
import com.telmetia.leopard.api.home.EntrywayService
import com.telmetia.leopard.api.home.HomeService
import com.telmetia.leopard.api.home.ImageService
import com.telmetia.leopard.api.login.ILoginAuthenticator
import com.telmetia.leopard.api.login.LoginAuthenticator
import com.telmetia.leopard.api.notification.service.NotificationApiService
import com.telmetia.leopard.crypto.config.AppConfigDecryptor
import com.telmetia.leopard.data_store.repository.address.converter.AddressValidationFetchHelper
import com.telmetia.leopard.data_store.repository.address.converter.GeocodingFetchHelper
import com.telmetia.leopard.data_store.repository.converter.BadgeFetchHelper
import com.telmetia.leopard.data_store.repository.history.HistoryRepository
import com.telmetia.leopard.data_store.repository.home.HomeRepository
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.data_store.repository.home.helper.ImageFetchHelper
import com.telmetia.leopard.event_bus.EventBus
import com.telmetia.leopard.event_bus.events.SenseDeviceReportedEvent
import com.telmetia.leopard.features.FeatureFlag
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider
import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.ui.HomeListData
import com.telmetia.leopard.model.image.AdsBannerData
import com.telmetia.leopard.model.lockconnection.LockWifiConnectionDetailsMap
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.UserManagementFragment
import com.telmetia.leopard.ui.fragments.home.COHLockKebabMenuFragment
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.home.HomeKebabMenuFragment
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment
import com.telmetia.leopard.ui.fragments.map.MapDuplicateAddressFragment
import com.telmetia.leopard.ui.fragments.map.MapFilterPopupFragment
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.ui.fragments.map.NoMappedHomesFragment
import com.telmetia.leopard.ui.usecase.HomeImageLoaderCache
import com.telmetia.leopard.utilities.DialogUtility
import com.telmetia.leopard.utilities.FallBackSessionManager
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.PerformanceTrackUtility
import com.telmetia.leopard.utilities.RemoteConfigUtility
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.StringResourceProvider
import com.telmetia.leopard.utilities.Strings
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager
import com.telmetia.leopard.utilities.custom_views.ProgressUtility
import com.telmetia.leopard.utilities.custom_views.ToolbarAnimationHandler
import com.telmetia.leopard.utilities.extension.getEntrywayByLockId
import com.telmetia.leopard.utilities.extension.getIndexByLockId
import com.telmetia.leopard.utilities.helper.map_helper.MapApiRequestHelper
import com.telmetia.leopard.utilities.media_utilities.clearFilesDirectory
import com.telmetia.leopard.utilities.media_utilities.clearImageDirectory
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.view_model.bottom_navigation_bar.BottomBarViewModel
import com.telmetia.leopard.view_model.home_and_lock.AddButtonViewModel
import com.telmetia.leopard.view_model.home_and_lock.AddButtonViewModelFactory
import com.telmetia.leopard.view_presenters.commissioning.presenter.QrCodeScanPresenter
import com.telmetia.leopard.view_presenters.generic.ConnectionLiveData
import com.google.android.gms.home.matter.Matter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.mlkit.vision.barcode.common.Barcode
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.logging.core.Logger
import org.threeten.bp.Instant
import app.bootstrap.ToastManager
import text.decoder.StringDecoder

/**
 * Besides being the activity, it receives bottom bar selections and implements the toolbar
 * navigation callbacks that ToolbarAnimationHandler invokes to show or hide the up arrow.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(),
    NavigationBarView.OnItemSelectedListener,
    NavigationBarView.OnItemReselectedListener,
    ToolbarAnimationHandler.ToolbarNavigation {

    /**
     * Filled in by Hilt during activity creation, so these fields must not be read from a
     * constructor or a property initializer.
     */
    @Inject
    lateinit var analytics: SchlageHomeAnalytics

    @Inject
    lateinit var settings: Settings

    @Inject
    lateinit var historyRepository: HistoryRepository

    @Inject
    lateinit var eventBus: EventBus

    val isRequestingPermissionAtLaunch = AtomicBoolean(true)
    val blePermissionDialogShown = AtomicBoolean(false)

    /**
     * Set in onStop and read in onResume, so analytics is initialized again only when the activity
     * returns from a stop and not on its first resume.
     */
    private var isFromOnStop = false
    /**
     * Backing field for the lockActionFactory getter, which creates the factory on first read and
     * then keeps returning the same instance.
     */
    private var lockActionFactoryInstance: LockActionFactory? = null
    /**
     * Backing field for getStringResourceProvider, created on first use with the application
     * context.
     */
    private var stringResourceProvider: StringResourceProvider? = null
    private var mainFrameLayout: FrameLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var toolbarAnimationHandler: ToolbarAnimationHandler? = null

    /**
     * Built once in setupAddButtonPopupMenu and shown by the add icon's click listener set in
     * onCreate.
     */
    private var addButtonPopupMenu: PopupMenu? = null
    /**
     * Kept so that onResume can remove the observers of the previous ConnectionLiveData before
     * creating a new one; otherwise every resume would add another connectivity observer.
     */
    private var connectionLiveDataInstance: ConnectionLiveData? = null

    private var bottomBarViewModel: BottomBarViewModel? = null
    private var addButtonViewModel: AddButtonViewModel? = null
    private var addButtonPopupMenuAnalytics: BaseAnalytics? = null

    val operationQueueByLock = OperationQueueByLock()
    val lockStatusFetchedLockIds = mutableSetOf<String>()
    private var bottomNavigationBar: BottomNavigationView? = null

    /**
     * Only the most recently registered listener receives scanned barcodes; a later
     * onBarcodeCallback call replaces the earlier one.
     */
    private var retrieveBarCodeScanListener: QrCodeScanPresenter.RetrieveBarCodeScan? = null

    /**
     * Each service and helper below is created on its first getter call and cached, so the
     * repository built in onCreate and the homeRepository getter share the same instances.
     */
    private var homeService: HomeService? = null
    private var entrywayService: EntrywayService? = null
    private var imageService: ImageService? = null
    private var deviceAssociationService: DeviceAssociationService? = null
    private var homeRepositoryInstance: IHomeRepository? = null

    private var imageFetchHelper: ImageFetchHelper? = null
    private var geocodingFetchHelper: GeocodingFetchHelper? = null
    private var addressValidationFetchHelper: AddressValidationFetchHelper? = null
    private var badgeFetchHelper: BadgeFetchHelper? = null

    private var geocodingService: GeocodingService? = null
    private var addressValidationService: AddressValidationService? = null

    /**
     * A null or disposed value means "not subscribed"; startAndListenMqttChannelForAllLocks uses
     * this to avoid adding a second subscription on every reconnect.
     */
    private var homesAndLocksDisposable: Disposable? = null
    private var lockEventDisposable: Disposable? = null
    /**
     * Snapshot of the last homes emission that contained at least one remote, non-guest lock;
     * onSenseDeviceReportedEvent patches it in place and writes it back to the repository.
     */
    private var currentHomeListAndLocks: HomeListData? = null

    /**
     * Sent as the path value in every deep link failure event, in place of the path that actually
     * arrived.
     */
    private val pathInvalid = StringDecoder.decode("SBLv")

    /**
     * Runs on the main thread; onStop cancels only its children, so the scope itself stays usable
     * and onStart can launch into it again.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Looks views up by id, so it must run after setContentView; the popup menu set up at the end
     * anchors on the toolbar add icon.
     */
    private fun initViews() {
        mainFrameLayout = findViewById(R.id.main)
        appBarLayout = findViewById(R.id.navigation_header)
        bottomNavigationBar = findViewById(R.id.coh_bottom_navigation_bar)

        bottomNavigationBar?.setOnItemSelectedListener(this)
        bottomNavigationBar?.setOnItemReselectedListener(this)
        // The badge is decided asynchronously, once the remote config callback fires, not during
        // this call.
        checkAndSetBadgeForSettingsTab()

        setupAddButtonPopupMenu()
    }

    /**
     * Shows a red badge on the settings tab when the device's OS is below the remote config
     * minimum and removes it otherwise; with no config or no minimumOS the badge is left
     * unchanged.
     */
    private fun checkAndSetBadgeForSettingsTab() {
        RemoteConfigUtility.fetchRemoteConfig { remoteConfig ->
            if (null != remoteConfig) {
                // This return leaves only the lambda, so a config without minimumOS simply skips
                // the badge update.
                val minimumOS = remoteConfig.minimumOS ?: return@fetchRemoteConfig
                if (IsBelowOsVersionBridge.isBelowOsVersion(minimumOS.sdkVersion)) {
                    setBadgeToSettingsTab()
                } else {
                    removeBadgeFromSettingsTab()
                }
            }
        }
    }

    // Pads the bottom of the main frame by the system bar inset only when requested.
    private fun checkAndSetInsetsForMainFrameLayout(shouldSetInsets: Boolean) {
        // Setting a new listener replaces the previous one, so the flag from the most recent call
        // wins; requestApplyInsets makes the system dispatch insets again right away so the new
        // padding shows without waiting for another layout pass.
        mainFrameLayout?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view) { insetView, windowInsets ->
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // With edge-to-edge drawing enabled in onCreate, content would otherwise run under
                // the navigation bar; the callers pass true when the bottom navigation bar is
                // gone.
                insetView.setPadding(0, 0, 0, if (shouldSetInsets) systemBars.bottom else 0)
                // The insets are returned unconsumed, so child views still receive them.
                windowInsets
            }
            ViewCompat.requestApplyInsets(view)
        }
    }

    /**
     * A failure while clearing history is logged and swallowed so that logout carries on with the
     * rest of its cleanup.
     */
    private fun clearHistoryRepository(historyRepository: HistoryRepository) {
        try {
            historyRepository.clear()
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    /**
     * Handles every item of the app's internet error subject: records a failure event tagged with
     * the exception's simple class name, then plays the no-internet animation. Catching here keeps
     * an exception from reaching RxJava, which would end the subscription made in onCreate and
     * stop later errors from being shown.
     */
    private fun displayNoInternetBannerAndLogEvent(exception: Throwable) {
        try {
            analytics.trackFailureEvent(
                getString(R.string.category_internet_connection),
                getString(R.string.action_internet_error),
                0,
                { bundle ->
                    bundle.putString(
                        getString(R.string.analytics_key_internet_error_type),
                        exception.javaClass.simpleName ?: StringDecoder.decode("SBLU")
                    )
                    bundle
                }, null
            )
            showNoInternetConnectionAnimation()
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    /**
     * getOrCreateBadge reuses the existing badge, so repeated calls only re-apply the red color
     * and the companion offsets of 20 and 5, which the Material badge API takes in pixels.
     */
    private fun setBadgeToSettingsTab() {
        val badge = bottomNavigationBar?.getOrCreateBadge(R.id.bottom_bar_settings)
        badge?.backgroundColor = getColor(R.color.red)
        badge?.verticalOffset = SETTINGS_BADGE_VERTICAL_OFFSET
        badge?.horizontalOffset = SETTINGS_BADGE_HORIZONTAL_OFFSET
    }

    private fun removeBadgeFromSettingsTab() {
        bottomNavigationBar?.removeBadge(R.id.bottom_bar_settings)
    }

    /**
     * Menu item clicks go to AddButtonViewModel together with the fragment handler, but only while
     * the network is available; offline, the no-internet animation plays instead. Returning true
     * marks every click as handled.
     */
    private fun setupAddButtonPopupMenu() {
        addButtonPopupMenu = PopupMenu(this, getSenseToolbarAddIconImageView()).apply {
            menuInflater?.inflate(R.menu.menu_add_button, menu)
        }

        addButtonPopupMenu?.let {
            handleFeatureToggleForAddButton(it)
        }

        addButtonPopupMenu?.setOnMenuItemClickListener {
            if (NetworkUtility.isNetworkAvailable(this@MainActivity)) {
                addButtonViewModel?.onPopupMenuItemClicked(it.itemId, fragmentHandler())
            } else {
                showNoInternetConnectionAnimation()
            }
            true
        }
    }

    /**
     * The flag is read once, when the menu is built in initViews, so a change to it only shows up
     * after the activity is created again.
     */
    private fun handleFeatureToggleForAddButton(addButtonPopupMenu: PopupMenu) {
        val isEnabled = RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
            .isFeatureEnabled(FeatureFlag.ACCOUNT_ACCESS_CODES)

        if (!isEnabled) {
            addButtonPopupMenu.menu.removeItem(R.id.add_menu_manage_access_codes)
        }
    }

    /**
     * Connects view model events to UI actions; each observer is bound to this activity's
     * lifecycle and hands its event to EventConsumer.consumeEvent, whose block performs the
     * action.
     */
    private fun observeLiveData() {
        bottomBarViewModel?.observeBottomMenuNavigationEvent()?.observe(this) {
            // Switching tabs first hides any open overlay, then pops the whole stack and pushes
            // the tab's fragment, so a tab always starts from a stack holding just that fragment.
            EventConsumer.consumeEvent(it) { fragment ->
                hideOverlayIfAny()
                fragmentHandler()
                    .popAll(this)
                    .push(this, fragment, FragmentTransitionInvoker.getAppearTransition())
            }
        }

        bottomBarViewModel?.observeBottomMenuVisibilityEvent()?.observe(this) {
            EventConsumer.consumeEvent(it) { visibility ->
                bottomNavigationBar?.visibility = visibility
                // shouldSetInset receives true when the bar is GONE; the frame is then padded
                // unless UserManagementFragment is on top. Example: bar gone and the homes grid on
                // top gives a padding equal to the system bar bottom inset.
                checkAndSetInsetsForMainFrameLayout(shouldSetInset(visibility == View.GONE))
            }
        }

        addButtonViewModel?.observerAddButtonVisibilityEvent()?.observe(this) {
            EventConsumer.consumeEvent(it) { visibility ->
                getSenseToolbarAddIconImageView()?.visibility = visibility
            }
        }
        // While the map is in the stack, add menu destinations open as overlays on top of it. When
        // a map filter popup or duplicate address popup is present, those are hidden and the top
        // fragment is popped first so overlays do not pile up; without the map, the destination is
        // pushed normally.
        addButtonViewModel?.observeNavigateToFragmentEvent()?.observe(this) {
            EventConsumer.consumeEvent(it) { params ->
                val handler = fragmentHandler()
                if (handler.containsFragment(this, MapFragment::class.java)) {
                    if (!fragmentHandler().containsFragment(
                            this,
                            MapFilterPopupFragment::class.java
                        ) &&
                        !fragmentHandler().containsFragment(
                            this,
                            MapDuplicateAddressFragment::class.java
                        )
                    ) {
                        fragmentHandler().pushToOverlay(
                            this,
                            params.fragment,
                            params.fragmentTransition
                        )
                    } else {
                        hideMapOverlaysIfAny()
                        fragmentHandler().pop(this)
                            .pushToOverlay(this, params.fragment, params.fragmentTransition)
                    }
                } else {
                    fragmentHandler().push(
                        this,
                        params.fragment,
                        params.fragmentTransition
                    )
                }
            }
        }
        // The add-lock dialog is shown on request; both of its buttons hand the decision back to
        // the view model.
        addButtonViewModel?.observeShowAddLockToHomeDialog()?.observe(this) {
            EventConsumer.consumeEvent(it) {
                showAddLockDialog()
            }
        }
        // Analytics for add menu clicks are sent here, with the event and parameter the view model
        // emitted.
        addButtonViewModel?.observeTrackButtonClickAnalytics()?.observe(this) {
            EventConsumer.consumeEvent(it) { (event, param) ->
                addButtonPopupMenuAnalytics?.trackAnalyticsEvent(this, event, param)
            }
        }
        // The view model both triggers and carries out the access code navigation; the activity
        // only supplies its fragment handler.
        addButtonViewModel?.observeTriggerManagerAccessCodeEvent()?.observe(this) {
            EventConsumer.consumeEvent(it) {
                addButtonViewModel?.navigateToManageAccessCodeFragment(fragmentHandler())
            }
        }
    }

    /**
     * Both buttons pass the fragment handler to the view model, which decides where to navigate,
     * and then dismiss the dialog; the positive and negative paths differ only in which view model
     * method is called.
     */
    private fun showAddLockDialog() {
        DialogUtility.showActionRequiredWithParams(
            this@MainActivity, ShowActionRequiredParams(
                title = Text {
                    it.getString(R.string.add_lock_popup_title)
                },
                message = Text {
                    it.getString(R.string.add_lock_popup_message)
                },
                positiveButtonTitle = Text {
                    it.getString(R.string.yes_capitallized)
                },
                positiveButtonClickListener = { dialogInterface, whichButton ->
                    addButtonViewModel?.onAddLockDialogPositiveButtonClicked(fragmentHandler())
                    dialogInterface.dismiss()
                },
                negativeButtonTitle = Text {
                    it.getString(R.string.add_lock_dialog_just_add_lock)
                },
                negativeButtonClickListener = { dialogInterface, whichButton ->
                    addButtonViewModel?.onAddLockDialogNegativeButtonClicked(fragmentHandler())
                    dialogInterface.dismiss()
                }
            )
        )
    }

    /**
     * The callback is always enabled, so every back press reaches it; while the toolbar animation
     * runs, back presses are dropped rather than queued, keeping a fragment pop from overlapping
     * the toolbar transition.
     */
    private fun setupMainActivityBackPress() {
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (toolbarAnimationHandler == null || toolbarAnimationHandler?.isAnimating == false) {
                        performBackPress()
                    }
                }
            }
        )
    }

    private fun showNavigationMenu() {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Hides only the map filter and duplicate address popups; the type checks guard against the
     * lookup handing back some other fragment.
     */
    private fun hideMapOverlaysIfAny() {
        if (fragmentHandler().inBackStack(this, MapFilterPopupFragment::class.java)) {
            fragmentHandler().findFragment(this, MapFilterPopupFragment::class.java)?.get()
                ?.let {
                    if (it is MapFilterPopupFragment) {
                        it.hideOverlay()
                    }
                }
        }
        if (fragmentHandler().inBackStack(this, MapDuplicateAddressFragment::class.java)) {
            fragmentHandler().findFragment(this, MapDuplicateAddressFragment::class.java)?.get()
                ?.let {
                    if (it is MapDuplicateAddressFragment) {
                        it.hideOverlay()
                    }
                }
        }
    }

    /**
     * Hides all five overlay kinds that can be open in the stack; it runs before a tab switch
     * empties the stack so none of them is left mid-animation.
     */
    private fun hideOverlayIfAny() {
        if (fragmentHandler().inBackStack(this, NoMappedHomesFragment::class.java)) {
            fragmentHandler().findFragment(this, NoMappedHomesFragment::class.java)?.get()?.let {
                if (it is NoMappedHomesFragment) {
                    it.hideOverlay()
                }
            }
        }
        if (fragmentHandler().inBackStack(this, MapFilterPopupFragment::class.java)) {
            fragmentHandler().findFragment(this, MapFilterPopupFragment::class.java)?.get()?.let {
                if (it is MapFilterPopupFragment) {
                    it.hideOverlay()
                }
            }
        }
        if (fragmentHandler().inBackStack(this, COHLockKebabMenuFragment::class.java)) {
            fragmentHandler().findFragment(this, COHLockKebabMenuFragment::class.java)?.get()
                ?.let {
                    if (it is COHLockKebabMenuFragment) {
                        it.hideOverlay()
                    }
                }
        }
        if (fragmentHandler().inBackStack(this, HomeKebabMenuFragment::class.java)) {
            fragmentHandler().findFragment(this, HomeKebabMenuFragment::class.java)?.get()?.let {
                if (it is HomeKebabMenuFragment) {
                    it.hideOverlay()
                }
            }
        }
        if (fragmentHandler().inBackStack(this, MapDuplicateAddressFragment::class.java)) {
            fragmentHandler().findFragment(this, MapDuplicateAddressFragment::class.java)?.get()
                ?.let {
                    if (it is MapDuplicateAddressFragment) {
                        it.hideOverlay()
                    }
                }
        }
    }

    /**
     * Public variant for map screens; unlike hideOverlayIfAny it also asks MapFragment itself to
     * hide its overlay and leaves the kebab menus alone.
     */
    fun hideMapOverlays() {
        if (fragmentHandler().inBackStack(this, NoMappedHomesFragment::class.java)) {
            fragmentHandler().findFragment(this, NoMappedHomesFragment::class.java)?.get()?.let {
                if (it is NoMappedHomesFragment) {
                    it.hideOverlay()
                }
            }
        }
        if (fragmentHandler().inBackStack(this, MapFragment::class.java)) {
            fragmentHandler().findFragment(this, MapFragment::class.java)?.get()?.let {
                if (it is MapFragment) {
                    it.hideOverlay()
                }
            }
        }
        if (fragmentHandler().inBackStack(this, MapFilterPopupFragment::class.java)) {
            fragmentHandler().findFragment(this, MapFilterPopupFragment::class.java)?.get()?.let {
                if (it is MapFilterPopupFragment) {
                    it.hideOverlay()
                }
            }
        }
    }

    /**
     * First fragment of the activity, pushed from onCreate.
     */
    private fun loadHomesGridFragment() {
        fragmentHandler().push(
            this,
            HomesGridFragment.newInstance(fragmentHandler()),
            FragmentTransitionInvoker.getAppearTransition()
        )
    }

    /**
     * Runs on every resume and does nothing unless a deep link path is pending. A recognized path
     * empties the stack and pushes a fresh homes grid; an unrecognized one clears the stored deep
     * link data, dismisses any progress, shows an error and logs a failure event.
     */
    private fun loadHomesGridFragmentWithDeepLink() {
        if (deepLinkPath != null) {
            if (hasValidPath()) {
                fragmentHandler()
                    .popAllImmediate(this)
                    .push(
                        this,
                        HomesGridFragment.newInstance(fragmentHandler()),
                        FragmentTransitionInvoker.getAppearTransition()
                    )
            } else {
                clearDeepLinkData()
                ProgressUtility.dismissProgress()
                DialogUtility.showError(
                    this,
                    getString(R.string.invalid_request),
                    getString(R.string.invalid_request)
                )

                val errorMessage = getString(R.string.error_deep_link_invalid_path)
                trackFailureEvent(errorMessage)
            }
        }
    }

    /**
     * The bundle carries the error message and the fixed pathInvalid value; the category and
     * action come from string resources and the count passed is 1.
     */
    private fun trackFailureEvent(errorMessage: String) {
        analytics.trackFailureEvent(
            getString(R.string.category_custom_uri),
            getString(R.string.action_deep_link_request),
            1,
            { bundle ->
                bundle.putString(
                    getString(R.string.error_deep_link_error_message),
                    errorMessage
                )
                bundle.putString(
                    getString(R.string.action_deep_link_path),
                    pathInvalid
                )
                bundle
            }, null
        )
    }

    /**
     * An empty path counts as valid, as does one containing either of two recognized segments; a
     * null path yields false, but the only caller already checks for null. Example: "" is valid
     * through isEmpty.
     */
    private fun hasValidPath(): Boolean {
        return deepLinkPath?.isEmpty() == true || deepLinkPath?.contains(StringDecoder.decode("SBLEc")) == true || deepLinkPath?.contains(
            StringDecoder.decode("SBLEI")
        ) == true
    }

    /**
     * Keeps up to two subscriptions while online: homes, whose emissions pick the MQTT devices to
     * listen to, and the event bus, whose lock reports update the cached homes. Each one is
     * created only when its disposable is null or disposed, so the repeated calls from the
     * connectivity observer never stack subscriptions.
     */
    private fun startAndListenMqttChannelForAllLocks() {
        // isDisposed != false is true both for a null disposable and for a disposed one.
        if (homesAndLocksDisposable?.isDisposed != false) {
            homesAndLocksDisposable = homeRepository.getHomes().subscribe { homeList ->
                val (response, coh, comh) = homeList
                // The lock set comes from the settings cache, not from the emitted list; it keeps
                // remote, non-guest locks that have a device id. The emitted list is only kept as
                // the snapshot to patch later.
                val union =
                    MainApp.getSettingsInstance().allCachedLocks
                        .filter { it.isRemote && (!it.isGuest) }
                        .filter { it.getDeviceId().isNotEmpty() }
                // With no qualifying locks, no MQTT devices are set and the snapshot is not
                // replaced, so lock reports keep matching against the previous snapshot, if any.
                union.takeIf { it.isNotEmpty() }?.toHashSet()?.let { locks ->
                    SenseDeviceMqttConnectionManager.mqttConnectionManager()
                        .setMqttDevices(locks)
                    currentHomeListAndLocks = HomeListData(response, coh, comh)
                    // Only IllegalArgumentException from startListeningFor is caught here; it is
                    // logged and the homes subscription keeps running.
                    try {
                        SenseDeviceMqttConnectionManager.mqttConnectionManager()
                            .startListeningFor(locks)
                    } catch (exception: java.lang.IllegalArgumentException) {
                        Logger.e(exception)
                    }
                }
            }.also {
                // Adding it to the composite lets onDestroy end it together with the other
                // subscriptions.
                disposables.add(it)
            }
        }
        if (lockEventDisposable?.isDisposed != false) {
            // The bus stream is observed on the main thread because the handler changes UI-bound
            // home data; only SenseDeviceReportedEvent is acted on and other events are ignored.
            lockEventDisposable = eventBus.stream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    if (event is SenseDeviceReportedEvent) {
                        onSenseDeviceReportedEvent(event)
                    }
                }, { e ->
                    Logger.e(StringDecoder.decode("SBLEm") + e.message)
                }).also {
                    disposables.add(it)
                }
        }
    }

    /**
     * Records the report: the lock is saved to settings and its connection state updated, then the
     * matching entryway in the cached snapshot gets the new lock and a stopped animation state,
     * and the patched lists are handed back to the repository.
     */
    @Suppress("FoldInitializerAndIfToElvis")
    private fun onSenseDeviceReportedEvent(event: SenseDeviceReportedEvent) {
        PerformanceTrackUtility.newInstance()
            .getConsecutiveEventsValue()
        // Called before saveLock, so whatever lastSynced records on the device is part of the
        // saved copy.
        event.senseDevice.lastSynced(Instant.now())
        MainApp.getSettingsInstance().saveLock(event.senseDevice)
        LockConnectionUpdater.updateLockConnection(event.senseDevice)

        // Nothing more happens until a homes emission with locks has produced a snapshot.
        currentHomeListAndLocks?.let { (homes, coh, comh) ->
            var entrywayIndex = -1
            var homeIndex = -1
            val homeList = homes.data ?: listOf()
            var shouldSearchOnCOH = true
            // Homes are searched in order and the first home holding the device id wins. Example:
            // if the device sits in entryway 0 of home 2, homeIndex becomes 2, entrywayIndex 0,
            // and the two other lists are not searched.
            for (homeIndexTemp in homeList.indices) {
                val currentEntryWayIndex = homeList[homeIndexTemp].entryways.getIndexByLockId(
                    event.senseDevice.getDeviceId()
                )
                if (currentEntryWayIndex != -1) {
                    homeIndex = homeIndexTemp
                    entrywayIndex = currentEntryWayIndex
                    shouldSearchOnCOH = false
                    break
                }
            }
            // Both indices are set together in the loop, so this is true exactly when a home
            // matched.
            if (homeIndex != -1 && entrywayIndex != -1) {
                try {
                    homeList[homeIndex].entryways[entrywayIndex].lock = event.senseDevice
                    homeList[homeIndex].entryways[entrywayIndex].entrywayAnimationState =
                        EntrywayAnimState.Stopped
                } catch (ex: Exception) {
                    // The log message records the two indices and the exception so the failing
                    // position can be traced.
                    val errorLog =
                        StringBuilder(StringDecoder.decode("SBLEG")).append(homeIndex)
                            .append(StringDecoder.decode("SBLEW"))
                            .append(entrywayIndex).append(StringDecoder.decode("SBLEx")).append(ex)
                    Logger.e(errorLog.toString())
                }
            }
            // The other two lists are searched only when no home matched; both are checked, so a
            // lock present in each gets updated in both.
            if (shouldSearchOnCOH) {
                coh.getEntrywayByLockId(event.senseDevice.getDeviceId())?.apply {
                    lock = event.senseDevice
                    entrywayAnimationState = EntrywayAnimState.Stopped
                }
                comh.getEntrywayByLockId(event.senseDevice.getDeviceId())?.apply {
                    lock = event.senseDevice
                    entrywayAnimationState = EntrywayAnimState.Stopped
                }
            }
            // All three lists go back to the repository, including the unchanged ones.
            homeRepository.updateHomesAndLocksListData(homeList, coh, comh, false)
        }
    }

    /**
     * Toast tracking and edge-to-edge are set up before super.onCreate, and the repository is
     * built before the views, because the add menu's view model and the toolbar setup depend on
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ToastManager.onActivityCreated(this, savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(getColor(R.color.true_blue))
        )
        super.onCreate(savedInstanceState)
        Logger.i(localClassName + StringDecoder.decode("SBLST"))
        setContentView(R.layout.activity_coh_main)
        // Built eagerly so that the homeRepository getter returns this instance; its network flag
        // is captured here and later kept current by the connectivity observer in onResume.
        homeRepositoryInstance = HomeRepository(
            homeService = getHomeService(),
            entrywayService = getEntrywayService(),
            imageService = getImageService(),
            deviceAssociationService = getDeviceAssociationService(),
            imageFetchHelper = getImageFetchHelper(),
            geocodingFetchHelper = getGeocodingFetchHelper(),
            addressValidationFetchHelper = getAddressValidationFetchHelper(),
            badgeFetchHelper = getBadgeFetchHelper(),
            settingsInstance = MainApp.getSettingsInstance(),
            isNetworkAvailable = NetworkUtility.isNetworkAvailable(this)
        )
        // The pictures of the homes, on the cards and in their settings, are fetched through it.
        HomeImageLoaderCache.homeRepository = homeRepository
        initViews()
        setupToolbar()
        setupToolbarTextView()

        // The add menu only opens while the network is available.
        getSenseToolbarAddIconImageView()?.setOnClickListener {
            if (NetworkUtility.isNetworkAvailable(this)) {
                addButtonPopupMenu?.show()
            } else {
                showNoInternetConnectionAnimation()
            }
        }
        // Clears the app's files directory on every creation of the activity.
        clearFilesDirectory(this)
        loadHomesGridFragment()
        PerformanceTrackUtility.newInstance()
            .setActivity(this)
        PerformanceTrackUtility.newInstance()
            .getConsecutiveEventsValue()

        // The handler receives the toolbar image and title views, the app bar, the fragment
        // handler and this activity as its navigation callback target.
        toolbarAnimationHandler = ToolbarAnimationHandler(
            this,
            getSenseToolbarImageView(),
            getSenseToolbarTextView(),
            appBarLayout,
            fragmentHandler(),
            this
        )
        // Each read of listener builds a new object, so the instance registered here is reachable
        // only through the fragment manager.
        supportFragmentManager.addOnBackStackChangedListener(listener)
        // Sets the shared review popup flag on every activity creation.
        shouldShowPlayStoreReviewPopup = true

        // Both view models are scoped to this activity through ViewModelProvider, so they outlive
        // configuration changes; AddButtonViewModel receives the home repository through its
        // factory.
        bottomBarViewModel = ViewModelProvider(
            this,
            BottomBarFactoryCreator.createBottomBarViewModelFactory()
        )
            .get(BottomBarViewModel::class.java)
        addButtonPopupMenuAnalytics = BaseAnalytics()

        addButtonViewModel =
            ViewModelProvider(this, AddButtonViewModelFactory(homeRepository)).get(
                AddButtonViewModel::class.java
            )
        // Registered only after both view models exist; every observer uses safe calls, so an
        // earlier call would silently register nothing.
        observeLiveData()
        // This subscription lives in the same composite that is cleared in onDestroy.
        with(MainApp.getInstance().internetConnectionErrorSubject) {
            // This subscription lives in the same composite that is cleared in onDestroy.
            disposables.add(subscribe({
                displayNoInternetBannerAndLogEvent(it)
            }, {
                Logger.e(it)
            }))
        }

        // A restore from saved state sends the user back through the splash activity and finishes
        // this one; the early return skips the back press setup, while everything above has
        // already run and is cleaned up in onDestroy.
        if (savedInstanceState != null) {
            val i = Intent(this, SchlageSplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(i)
            finish()
            return
        }

        setupMainActivityBackPress()
    }

    /**
     * Runs on every back stack change that leaves at least one entry: the top entry's name goes to
     * the toolbar handler, and the bottom bar and add button visibility are then re-checked
     * against the handler's topOnStack; an empty stack is ignored.
     */
    private val listener: FragmentManager.OnBackStackChangedListener
        get() = FragmentManager.OnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount >= 1) {
                val fragmentName =
                    supportFragmentManager.getBackStackEntryAt(
                        supportFragmentManager.backStackEntryCount - 1
                    ).name ?: StringDecoder.decode("SBLEA")
                toolbarAnimationHandler?.onBackStackChanged(
                    fragmentName,
                    supportFragmentManager.backStackEntryCount
                )
                bottomBarViewModel?.let {
                    BottomBarNavigationChecker.checkShouldShowBottomNavigationBar(
                        it,
                        toolbarAnimationHandler?.topOnStack ?: StringDecoder.decode("SBLEA"),
                        isBottomNavigationBarVisible()
                    )
                }
                addButtonViewModel?.let {
                    it.checkShouldShowAddButton(
                        toolbarAnimationHandler?.topOnStack ?: StringDecoder.decode("SBLEA"),
                        isAddButtonVisible()
                    )
                }
            }
        }

    /**
     * Keeps the up arrow in step with the fragment now on top.
     */
    override fun onFragmentBackStackChanged() {
        super.onFragmentBackStackChanged()
        syncDrawerToggleState()
    }

    /**
     * Holds the activity's Rx subscriptions; clear() disposes them but leaves the composite open
     * for new additions.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Ends every subscription in the composite and disconnects all MQTT device connections when
     * the activity is destroyed.
     */
    override fun onDestroy() {
        ToastManager.onActivityPaused(this)
        super.onDestroy()
        disposables.clear()
        SenseDeviceMqttConnectionManager.mqttConnectionManager().disConnectMultipleDeviceMqtt()
    }

    /**
     * These fields live in the companion object, so clearing them affects every instance of the
     * activity.
     */
    fun clearDeepLinkData() {
        deepLinkPath = null
        deepLinkQueryParameterNames = setOf()
        deepLinkLockId = null
    }

    /**
     * Starts RefreshActivity on top of this one.
     */
    fun getBranchOnResume() {
        startActivity(Intent(this, RefreshActivity::class.java))
    }

    /**
     * At the stack root or with an overlay on top the up arrow is hidden; otherwise the home-as-up
     * button is enabled.
     */
    private fun syncDrawerToggleState() {
        if (fragmentHandler().currentFragmentIsRootOf(this) || currentFragmentIsAnOverlay()) {
            hideNavigation()
        } else {
            showNavigationMenu()
        }
    }

    /**
     * Records a session analytics event before starting the deep link session with a fresh
     * BranchSessionCallback and this activity.
     */
    fun createBranchSession() {
        sendBranchSessionAnalytics()
        val branch = MainApp.getDeepLink()
        branch.startSession(
            BranchSessionCallback(),
            null,
            this
        )
    }

    /**
     * Without a context it logs and returns, leaving all data in place. A session logout only sets
     * the session-expired flag, while a user logout also blanks the stored fingerprint
     * credentials, re-enables fingerprint and resets the successful lock event count. Both paths
     * then clear history, caches, locks and images, log the sign-out and relaunch the app.
     */
    fun onLogout(context: Context?, dialogMessage: String?, sessionLogout: Boolean) {
        if (context == null) {
            Logger.e(StringDecoder.decode("SBLSB"))
            return
        }

        if (sessionLogout) {
            MainApp.getSettingsInstance()
                .setSessionExpired( true )
        } else {
            MainApp.getSettingsInstance()
                .setUserFingerprintEmail( StringDecoder.decode("SBLSL") )
            MainApp.getSettingsInstance()
                .setUserIdFingerprint( StringDecoder.decode("SBLSL") )
            MainApp.getSettingsInstance()
                .setPw( StringDecoder.decode("SBLSL") )
            MainApp.getSettingsInstance()
                .setSessionExpired( false )
            MainApp.getSettingsInstance()
                .setFingerprintEnable( true )
            MainApp.getSettingsInstance()
                .setSuccessfulLockEvents( 0 )
        }
        // Stored history is cleared before the sign-out event is tracked.
        clearHistoryRepository(historyRepository)

        analytics.trackEvent(
            context.getString(R.string.category_schlage_account_management),
            context.getString(R.string.action_signed_out),
            context.getString(R.string.label_success),
            1,
            { bundle ->
                bundle.putString(
                    context.getString(R.string.analytics_key_signed_out_from),
                    context.getString(R.string.label_logout_button)
                )
                bundle
            }, null
        )
        // Cleanup below drops cached locks, ad banner data, home images and their loaders, lock
        // connection details and the fallback session before the relaunch.
        ProgressUtility.dismissProgress()
        AdsBannerDataSetter.setAdsBannerData(GlobalState, AdsBannerData(listOf()))
        MainApp.getSettingsInstance()
            .setCachedUserEmail()
        MainApp.getSettingsInstance().deleteAllLocks()
        MainApp.getSettingsInstance().deleteUnassociatedLocksOrderData()
        MainApp.getSettingsInstance()
            .clearHomeEventTrackDate()
        HomeImageLoaderCache.clearDisposables()
        HomeImageLoaderCache.clearAllImageCache()
        clearImageDirectory(this, StringDecoder.decode("SBLS0"))
        LockWifiConnectionDetailsMap.clearAllLockConnectionDetails()
        FallBackSessionManager.fallBackSession().clear()
        // Relaunch the app, passing along the dialog message if there is one.
        val intent = Intent(context.applicationContext, ActivityLauncher::class.java)
        // The message extra is added only when a message was passed.
        dialogMessage?.let {
            intent.putExtra(
                StringDecoder.decode("SBLSp"),
                dialogMessage
            )
        }
        // NEW_TASK is required because context may be the application context, which cannot start
        // an activity without it; CLEAR_TOP clears the existing activities above the launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        // This activity finishes whichever context started the relaunch.
        finish()
    }

    /**
     * Off the root and not on an overlay, the toolbar gets the white back icon and home-as-up is
     * enabled; otherwise the navigation is hidden.
     */
    override fun showNavigation() {
        if (fragmentHandler().currentFragmentIsRootOf(this) || currentFragmentIsAnOverlay()) {
            hideNavigation()
        } else {
            val toolbar = findViewById<Toolbar>(R.id.sense_toolbar)
            toolbar?.setNavigationIcon(R.drawable.ic_back_button_white)
            showNavigationMenu()
        }
    }

    /**
     * No current fragment counts as an overlay, which keeps the navigation hidden;
     * DefaultHomeViewFragment is grouped with the overlay popups and kebab menus here.
     */
    private fun currentFragmentIsAnOverlay(): Boolean {
        val currentFragment = fragmentHandler().currentFragmentOf(this) ?: return true
        val currentVisibleFragment = fragmentHandler().currentFragmentOf(this)
        return currentVisibleFragment is NoMappedHomesFragment || currentVisibleFragment is DefaultHomeViewFragment || currentVisibleFragment is MapFilterPopupFragment || currentVisibleFragment is COHLockKebabMenuFragment || currentVisibleFragment is HomeKebabMenuFragment || currentVisibleFragment is MapDuplicateAddressFragment
    }

    /**
     * Called by the toolbar animation handler; hides the navigation just like the root case.
     */
    override fun hideNavigationFromAnimation() {
        hideNavigation()
    }

    /**
     * Called by the toolbar animation handler once its animation shows the navigation again.
     */
    override fun showNavigationFromAnimation() {
        showToolBarNavigation()
    }

    /**
     * getStringResourceProvider creates the provider if needed, so the new configuration is always
     * applied to a live instance.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        StringResourceUpdater.updateConfig(getStringResourceProvider(), newConfig)
    }

    /**
     * Selection is forwarded to BottomMenuClickDispatcher, whose view model emits the navigation
     * event handled in observeLiveData; returning true lets the bar mark the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        bottomBarViewModel?.let {
            BottomMenuClickDispatcher.onBottomMenuItemClicked(
                it, item.itemId, fragmentHandler()
            )
        }

        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        // Do Nothing
    }

    /**
     * Both setTitle overloads capitalize the first letter of each word before writing the toolbar
     * title and reset its gravity.
     */
    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        setGravityWithNoGravity()
        this.setSenseToolbarTitle(Strings.capitalizeAllFirstLetters(getString(titleId)))
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        setGravityWithNoGravity()
        this.setSenseToolbarTitle(Strings.capitalizeAllFirstLetters(title?.toString()))
    }

    /**
     * Same as setTitle but leaves the text's case as given and skips the framework title.
     */
    fun setTitleWithNoMutation(title: CharSequence?) {
        setGravityWithNoGravity()
        this.setSenseToolbarTitle(title?.toString())
    }

    override fun onPause() {
        ToastManager.onActivityStopped(this)
        super.onPause()
    }

    /**
     * A new ConnectionLiveData, holding only a weak reference to this activity, replaces the
     * previous one on each resume.
     */
    override fun onResume() {
        ToastManager.onActivityResumed(this)
        super.onResume()
        connectionLiveDataInstance?.removeObservers(this)
        val connectionLiveData = ConnectionLiveData(WeakReference(this))
        connectionLiveDataInstance = connectionLiveData
        // Each connectivity change updates the repository's network flag; regaining the connection
        // restarts the lock subscriptions, losing it drops them and disconnects MQTT.
        connectionLiveData.observe(this) { isConnected ->
            homeRepository.setNetworkAvailability(isConnected)
            if (isConnected) {
                startAndListenMqttChannelForAllLocks()
            } else {
                // remove() disposes these two subscriptions and drops them from the composite.
                // Both then report isDisposed, so the next reconnect subscribes them again.
                homesAndLocksDisposable?.let { disposables.remove(it) }
                // remove() disposes these two subscriptions and drops them from the composite.
                // Both then report isDisposed, so the next reconnect subscribes them again.
                lockEventDisposable?.let { disposables.remove(it) }
                SenseDeviceMqttConnectionManager.mqttConnectionManager()
                    .disConnectMultipleDeviceMqtt()
            }
        }

        // A pending deep link is acted on each time the activity comes to the front.
        loadHomesGridFragmentWithDeepLink()
        // The analytics instance is initialized again only after a stop, and only when it is an
        // AnalyticsUtility; the flag is reset inside that block.
        if (isFromOnStop) {
            (MainApp.getAnalyticsInstance() as? AnalyticsUtility)?.apply {
                initializeAnalytics(this@MainActivity.application)
                isFromOnStop = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On each start, asks the Play services Matter commissioning client to suppress its
        // half-sheet notification; failures are logged, and onStop cancels the job if it is still
        // running.
        coroutineScope.launch {
            try {
                val task = Matter.getCommissioningClient(this@MainActivity)
                    .suppressHalfSheetNotification()
                task.await()
                Logger.d("suppressHalfSheetNotification: Successful")
            } catch (e: Exception) {
                Logger.e(e, StringDecoder.decode("SBL6"))
            }
        }

    }

    override fun onStop() {
        super.onStop()
        // BLE devices are disconnected only when the fragment on top is exactly
        // FirmwareUpdateProgressFragment; the class equality check does not match subclasses.
        fragmentHandler().currentFragmentOf(this)?.let { fragment ->
            if (FirmwareUpdateProgressFragment::class.java == fragment::class.java) {
                BleDisconnectAccessor.disconnectBleDevices(this)
            }
        }
        // Read in onResume to re-initialize analytics.
        isFromOnStop = true
        // Cancel only the running jobs so the scope can still launch on the next start.
        coroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * Returns false when UserManagementFragment is on top, otherwise passes its argument through.
     * Example: bar gone with UserManagementFragment on top returns false, so no bottom padding is
     * applied.
     */
    fun shouldSetInset(isBottomBarVisible: Boolean): Boolean {
        val currentFragment = toolbarAnimationHandler?.topOnStack
        return if (UserManagementFragment::class.simpleName == currentFragment) {
            false
        } else {
            isBottomBarVisible
        }
    }

    fun navigateToHomeGrid() {
        // Selecting another tab this way runs onNavigationItemSelected; if the grid is already
        // selected, the reselect listener runs and nothing happens.
        bottomNavigationBar?.selectedItemId = R.id.bottom_bar_home_grid
    }

    /**
     * Offline, it plays the no-internet animation and stops before showing any progress. Online,
     * it disconnects MQTT, resets launch and banner flags and the map camera, then either logs out
     * directly when no notification registration id is stored or unregisters notifications first;
     * logout follows whether unregistering succeeds or fails.
     */
    fun attemptToLogout() {
        if (!NetworkUtility.isNetworkAvailable(this)) {
            showNoInternetConnectionAnimation()
            return
        }
        ProgressUtility.setProgress(this)
        // Disconnect MQTT connection manager.
        SenseDeviceMqttConnectionManager.mqttConnectionManager()
            .disConnectMultipleDeviceMqtt()

        HomeViewLaunchSetter.setCanShowDefaultHomeViewOnLaunch(GlobalState, true)
        BannerAnimationSetter.setShouldBannerAnimate(GlobalState, true)
        MapFragment.lastCameraPosition = null
        val regId = MainApp.getSettingsInstance()
            .clientRegistrationId
        if (regId.isNullOrEmpty()) {
            Logger.e(StringDecoder.decode("SBLEC"))
            callLogout()
        } else {
            // The request runs on the io scheduler and both callbacks run on the main thread;
            // where subscribeOn sits in the chain does not change that.
            NotificationApiService.unregisterNotification(
                MainApp.getSettingsInstance().clientRegistrationId
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The stored registration id is overwritten before logout proceeds.
                    MainApp.getSettingsInstance()
                        .setClientRegistrationId(StringDecoder.decode("SBLe"))
                    callLogout()
                }, {
                    callLogout()
                    Logger.e(StringDecoder.decode("SBLP") + it.message)
                })
        }
    }

    /**
     * On failure the progress is dismissed and an error dialog shown, leaving the user signed in;
     * on success onLogout runs with the application context as a session logout.
     */
    private fun callLogout() {
        LoginAuthenticator.getInstance(this@MainActivity).logoutUser(object :
            ILoginAuthenticator.LogoutAuthenticatorCallback {
            override fun onLogoutFailed(e: Exception) {
                ProgressUtility.dismissProgress()
                DialogUtility.showError(
                    this@MainActivity,
                    getString(R.string.generic_error),
                    getString(R.string.alert_message_logout_failure)
                )
            }

            override fun onLogoutSuccess() {
                onLogout(applicationContext, null, true)
            }
        })
    }

    /**
     * The decoded keys are computed once, when the companion is initialized.
     */
    companion object {

        @JvmField
        val LOCK_ID_KEY: String = StringDecoder.decode("SBLC")
        @JvmField
        val EXTRA_FIRMWARE_MESSAGE: String = StringDecoder.decode("SBL4")
        @JvmField
        val EXTRA_FIRMWARE_LEGACY: String = StringDecoder.decode("SBLr")
        @JvmField
        val EXTRA_FIRMWARE_INSTRUCTIONS: String = StringDecoder.decode("SBLy")
        @JvmField
        val EXTRA_FIRMWARE_RETURN_FRAGMENT: String = StringDecoder.decode("SBLm")
        @JvmField
        val EXTRA_BLE_LOCK: String = StringDecoder.decode("SBLl")
        @JvmField
        val EXTRA_PAIRING_PIN: String = StringDecoder.decode("SBLd")

        var userChangedZoomLevel: Float = -1.0f

        var shouldShowScheduleAlarmPopup = true
        /**
         * Pixel offsets applied to the settings tab badge by setBadgeToSettingsTab.
         */
        const val SETTINGS_BADGE_VERTICAL_OFFSET = 20
        const val SETTINGS_BADGE_HORIZONTAL_OFFSET = 5
        @JvmStatic
        var shouldShowPlayStoreReviewPopup = false
        @JvmStatic
        val pathSettingKey: String = StringDecoder.decode("SBLs")
        @JvmStatic
        val pathHomeKey: String = StringDecoder.decode("SBLo")
        var shouldShowNotificationPopup = true

        /**
         * When the launching intent passes DeepLinkValidator, the path and the lock id query
         * parameter are stored lowercased and the query names as given, and two extras are removed
         * from the launching intent. MainActivity is started in every case and the method always
         * returns true.
         */
        @JvmStatic
        fun startMainActivity(activity: Activity): Boolean {
            val mainIntent = Intent(activity, MainActivity::class.java)
            val deepLinkIntent = activity.intent
            val deepLinkParameter =
                activity.getString(R.string.param_schlage_home)
            val deepLinkHost =
                activity.getString(R.string.param_schlage_home_authority)
            if (DeepLinkValidator.isValidDeepLink(deepLinkIntent, deepLinkParameter, deepLinkHost)) {
                // Lowercasing makes the later segment checks in hasValidPath case-insensitive; a
                // mixed-case path is stored in lower case.
                deepLinkPath = DeepLinkPathReader.getDeepLinkPath(activity.intent)?.lowercase()
                deepLinkQueryParameterNames = DeepLinkQueryNamesReader.getQueryParameterNames(activity.intent)
                deepLinkLockId = DeepLinkQueryParameterReader.getQueryParameter(
                    activity.intent,
                    StringDecoder.decode("SBLSI")
                )?.lowercase()
                activity.intent.removeExtra(StringDecoder.decode("SBLSa"))
                activity.intent.removeExtra(StringDecoder.decode("SBLSN"))
            }
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(mainIntent)
            return true
        }

        /**
         * Companion fields, so deep link data set from another activity survives into this
         * activity's next resume; clearDeepLinkData resets all three.
         */
        @JvmStatic
        var deepLinkPath: String? = null
        @JvmStatic
        var deepLinkLockId: String? = null
        @JvmStatic
        var deepLinkQueryParameterNames: Set<String> = emptySet()
        private val deepLinkPathKey = StringDecoder.decode("SBLi")
        private val deepLinkQueryParamKey = StringDecoder.decode("SBLR")
    }

    /**
     * Created on first call with the application context and reused for the life of this activity
     * instance.
     */
    fun getStringResourceProvider(): StringResourceProvider {
        if (stringResourceProvider != null) {
            return stringResourceProvider as StringResourceProvider
        }
        stringResourceProvider = StringResourceProvider(applicationContext)
        return stringResourceProvider as StringResourceProvider
    }

    /**
     * Created on first read with this activity and reused afterwards.
     */
    val lockActionFactory: LockActionFactory
        get() {
            if (lockActionFactoryInstance != null) {
                return lockActionFactoryInstance as LockActionFactory
            }
            lockActionFactoryInstance = LockActionFactory(this)
            return lockActionFactoryInstance as LockActionFactory
        }

    fun setToolbarIcon(icon: Int = R.drawable.ic_schlage_logo) {
        setSenseToolbarIcon(AppCompatResources.getDrawable(this, icon)!!)
    }

    fun onBarcodeCallback(listener: QrCodeScanPresenter.RetrieveBarCodeScan) {
        this.retrieveBarCodeScanListener = listener
    }

    /**
     * Detection may be reported off the main thread, so delivery is posted to the UI thread; with
     * no registered listener the barcode is dropped.
     */
    fun onBarcodeDetected(barcode: Barcode) {
        runOnUiThread {
            retrieveBarCodeScanListener?.onBarcodeRetrieved(barcode)
        }
    }

    /**
     * Lazily created and cached like the other getters below; it pulls in the address validation
     * service on first use.
     */
    private fun getAddressValidationFetchHelper(): AddressValidationFetchHelper {
        return addressValidationFetchHelper ?: AddressValidationFetchHelper(
            getAddressValidationService()
        ).also {
            addressValidationFetchHelper = it
        }
    }

    /**
     * Each service gets its own Retrofit instance built with the default SenseRetrofitBuilder
     * settings.
     */
    private fun getHomeService(): HomeService {
        return homeService ?: HomeService(
            SenseRetrofitBuilder.Builder().build()
                .create(HomeAPI::class.java)
        ).also {
            homeService = it
        }
    }

    private fun getEntrywayService(): EntrywayService {
        return entrywayService ?: EntrywayService(
            SenseRetrofitBuilder.Builder().build()
                .create(EntrywayAPI::class.java)
        ).also {
            entrywayService = it
        }
    }

    fun getImageService(): ImageService {
        return imageService ?: ImageService(
            SenseRetrofitBuilder.Builder().build()
                .create(ImageAPI::class.java)
        ).also {
            imageService = it
        }
    }

    private fun getDeviceAssociationService(): DeviceAssociationService {
        return deviceAssociationService ?: DeviceAssociationService(
            SenseRetrofitBuilder.Builder().build()
                .create(DeviceAssociationAPI::class.java)
        ).also {
            deviceAssociationService = it
        }
    }

    private fun getImageFetchHelper(): ImageFetchHelper {
        return imageFetchHelper ?: ImageFetchHelper(getImageService()).also {
            imageFetchHelper = it
        }
    }

    /**
     * Uses a separate Retrofit setup with no bearer token, its own base URL and no logout on a
     * 401, so a rejected request to that host does not sign the user out; the key comes from
     * AppConfigDecryptor for the build's environment.
     */
    private fun getAddressValidationService(): AddressValidationService {
        return addressValidationService ?: AddressValidationService(
            SenseRetrofitBuilder.Builder()
                .removeBearerToken()
                .doLogoutOn401(false)
                .baseUrl(StringDecoder.decode("SBLEE"))
                .build()
                .create(AddressValidationAPI::class.java),
            AppConfigDecryptor(BuildConfig.CONFIG.environment.environmentName).getAddressValidationKey(),
            MapApiRequestHelper(this)
        ).also {
            addressValidationService = it
        }
    }

    /**
     * Uses its own base URL but keeps the builder's default token and 401 handling; the key comes
     * from AppConfigDecryptor for the build's environment.
     */
    private fun getGeocodingService(): GeocodingService {
        return geocodingService ?: GeocodingService(
            geocodingApi = SenseRetrofitBuilder.Builder()
                .baseUrl(StringDecoder.decode("SBLE9"))
                .build()
                .create(GeocodingApi::class.java),
            apiKey = AppConfigDecryptor(BuildConfig.CONFIG.environment.environmentName).getGeocodingKey(),
            mapApiRequestHelper = MapApiRequestHelper(this)
        ).also { geocodingService = it }
    }

    private fun getBadgeFetchHelper(): BadgeFetchHelper {
        return badgeFetchHelper ?: BadgeFetchHelper(
            senseFirmwareUpdateManager = SenseFirmwareUpdateManager.firmwareUpdateManager()
        ).also { badgeFetchHelper = it }
    }

    private fun getGeocodingFetchHelper(): GeocodingFetchHelper {
        return geocodingFetchHelper ?: GeocodingFetchHelper(
            geocodingService = getGeocodingService()
        ).also { geocodingFetchHelper = it }
    }

    /**
     * Returns the repository built in onCreate; when read before that, it builds and caches one
     * with the same dependencies.
     */
    @get:SuppressWarnings("CyclomaticComplexMethod", "LongMethod")
    val homeRepository: IHomeRepository
        get() = homeRepositoryInstance ?: HomeRepository(
            homeService = getHomeService(),
            entrywayService = getEntrywayService(),
            imageService = getImageService(),
            deviceAssociationService = getDeviceAssociationService(),
            imageFetchHelper = getImageFetchHelper(),
            geocodingFetchHelper = getGeocodingFetchHelper(),
            addressValidationFetchHelper = getAddressValidationFetchHelper(),
            badgeFetchHelper = getBadgeFetchHelper(),
            settingsInstance = MainApp.getSettingsInstance(),
            isNetworkAvailable = NetworkUtility.isNetworkAvailable(this)
        ).also {
            homeRepositoryInstance = it
        }

    /**
     * Both INVISIBLE and GONE count as hidden; the back stack listener passes this state to the
     * view model check.
     */
    private fun isAddButtonVisible(): Boolean {
        return getSenseToolbarAddIconImageView()?.visibility == View.VISIBLE
    }

    /**
     * Both INVISIBLE and GONE count as hidden here as well.
     */
    private fun isBottomNavigationBarVisible(): Boolean {
        return bottomNavigationBar?.visibility == View.VISIBLE
    }

    /**
     * Sent with a count of 1 and no parameter bundle each time a deep link session is started.
     */
    private fun sendBranchSessionAnalytics() {
        this.analytics.trackEvent(
            this.getString(R.string.category_branch_io),
            this.getString(R.string.action_branch_session_Virtual_Screen),
            1,
            null,
            null
        )
    }
}
