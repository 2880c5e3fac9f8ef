/*
 * Shows a popup menu for one lock over a dimmed overlay: its entryway name, lock name, state icon,
 * last-updated time, battery and Wi-Fi rows, and buttons for settings, history, access management,
 * refresh, add-to-home and delete. newInstance sets the device, entryway model, back-navigation
 * type and refresh listener on the instance. onCreate restores the device and entryway from saved
 * state when present and builds the view model from them, so both must be set before onCreate
 * runs. onCreateView binds the views and subscribes to the view model's streams; each lock update
 * redraws the info, then disables controls based on network and Bluetooth availability. Navigation
 * buttons hide the overlay, pop this menu, then push the target screen after a short delay.
 */
package com.telmetia.leopard.ui.fragments.home

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider

import app.reflect.BundleParcelableReader
import app.reflect.DeleteWebDeviceUseCaseFactory
import app.reflect.EventConsumer
import app.reflect.FragmentTransitionFactory

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.LockState.INVALID
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.LockState.UNKNOWN
import com.telmetia.leopard.model.usecase.DeleteWebDeviceUseCase
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.BackButtonNavigationType
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.UserManagementFragment
import com.telmetia.leopard.ui.fragments.listener.OnClickLockRefreshStatusListener
import com.telmetia.leopard.ui.fragments.lock_settings.LockHistoryListFragment
import com.telmetia.leopard.ui.fragments.lock_settings.LockLogListFragment
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.utilities.date_time.TimeUtility
import com.telmetia.leopard.utilities.extension.delayWithHandler
import com.telmetia.leopard.utilities.sense_device_utilities.getLockBatteryPercentage
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.lock_kebab.COHLockKebabMenuViewModel
import com.telmetia.leopard.view_model.lock_kebab.COHLockKebabMenuViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class COHLockKebabMenuFragment : Hilt_COHLockKebabMenuFragment(),
    View.OnClickListener {

    /**
     * When null, the click handlers, updates and guest/badge checks that go through lock?.let do
     * nothing.
     */
    private var lock: SenseDevice? = null
    /**
     * Only forwarded to LockHistoryListFragment; it is not saved in onSaveInstanceState, so after
     * recreation it falls back to DEFAULT_HOME.
     */
    private var backButtonNavigationType: BackButtonNavigationType =
        BackButtonNavigationType.DEFAULT_HOME

    /**
     * Set by newInstance or restored in onCreate. The view model factory, setupUI, updateUI,
     * pushWithId and onSaveInstanceState all read it, so reading it before either happens throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var entrywayDomainModel: EntrywayDomainModel

    /**
     * Created with the fragment and only handed to the view model factory in onCreate.
     */
    private val deleteWebDeviceUseCase: DeleteWebDeviceUseCase = DeleteWebDeviceUseCaseFactory.createUseCase()

    private lateinit var addToAHomeButton: Button
    private lateinit var refreshStatusButton: Button
    private lateinit var lockSettingsButton: Button
    private lateinit var lockHistoryButton: Button
    private lateinit var manageAccessButton: Button
    private lateinit var deleteLockButton: Button

    private lateinit var entrywayNameTextView: TextView
    private lateinit var lockNameTextView: TextView
    private lateinit var lastUpdatedTextView: TextView
    private lateinit var lastUpdatedTimeTextView: TextView
    private lateinit var batteryTextView: TextView
    private lateinit var connectionStatusTextView: TextView

    private lateinit var lockStatusIcon: ImageView
    private lateinit var lockConnectionIcon: ImageView
    private lateinit var lockBatteryIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var badgeIcon: ImageView

    private lateinit var lockSettingsView: ConstraintLayout
    private lateinit var lockStatusView: ConstraintLayout
    private lateinit var lockConnectionStateView: ConstraintLayout
    private lateinit var lockBatteryView: ConstraintLayout
    private lateinit var lockInformationSectionView: ConstraintLayout
    private lateinit var lockView: ConstraintLayout
    private lateinit var parentView: ConstraintLayout


    /**
     * Dimmed backdrop that fades in after the view is created; tapping it closes the menu, and
     * navigation makes it INVISIBLE before popping.
     */
    private lateinit var lockKebabMenuOverlay: View

    /**
     * Assigned in onCreate only when the host activity is a MainActivity; setupUI and the other
     * methods use it unconditionally.
     */
    private lateinit var viewModel: COHLockKebabMenuViewModel
    /**
     * Optional; the refresh button calls it only when it is non-null. Like
     * backButtonNavigationType, it is not saved across recreation.
     */
    private var onClickLockRefreshStatusListener: OnClickLockRefreshStatusListener? = null

    private lateinit var deleteLockAnalytics: DeviceSettingsAnalytics

    private fun hideLockBatteryView() {
        lockBatteryView.visibility = View.GONE
    }

    private fun hideLockConnectionStateView() {
        lockConnectionStateView.visibility = View.GONE
    }

    /**
     * Disabled buttons are greyed with black_light_2. Nothing here sets isEnabled back to true, so
     * a button stays disabled for the life of this view even if a later lock update finds the
     * network back.
     */
    private fun disableAddToHomeButton() {
        addToAHomeButton.isEnabled = false
        addToAHomeButton.setTextColor(requireContext().getColor(R.color.black_light_2))
    }

    /**
     * The badge belongs to the settings button, so it is hidden together with it.
     */
    private fun disableLockSettingsButton() {
        lockSettingsButton.isEnabled = false
        lockSettingsButton.setTextColor(requireContext().getColor(R.color.black_light_2))
        badgeIcon.visibility = View.GONE
    }

    private fun disableLockHistoryButton() {
        lockHistoryButton.isEnabled = false
        lockHistoryButton.setTextColor(requireContext().getColor(R.color.black_light_2))
    }

    private fun disableManageAccessButton() {


        manageAccessButton.isEnabled = false
        manageAccessButton.setTextColor(requireContext().getColor(R.color.black_light_2))

    }

    private fun disableDeleteLockButton() {
        deleteLockButton.isEnabled = false
        deleteLockButton.setTextColor(requireContext().getColor(R.color.black_light_2))
    }

    /**
     * Hides the battery and Wi-Fi rows, which have no meaningful data when the lock is unreachable
     * or its state is unknown.
     */
    private fun hidePartialLockInformation() {
        hideLockBatteryView()
        hideLockConnectionStateView()
    }

    /**
     * Captures the activity before popping, so the delayed push does not call requireActivity on a
     * fragment that may already be removed; the 120 ms delay lets the pop run first.
     */
    private fun historyButtonClicked() {
        lockKebabMenuOverlay.visibility = View.INVISIBLE
        val activity = requireActivity()
        fragmentHandler().pop(activity)
        delayWithHandler(120) {
            lock?.let {
                // Sense locks and Wi-Fi locks in BLE mode get the log list; every other lock gets
                // the history list, which also receives the back-navigation type.
                if (it.isSenseLock() || it.deviceType().isWifiLockInBLEMode) {
                    fragmentHandler().push(
                        activity, LockLogListFragment.newInstance(
                            fragmentHandler(), it
                        ),
                        FragmentTransitionFactory.slidingTransition()
                    )
                } else {
                    fragmentHandler().push(
                        activity, LockHistoryListFragment.newInstance(
                            fragmentHandler(), it, backButtonNavigationType
                        ), FragmentTransitionFactory.slidingTransition()
                    )
                }
            }
        }
    }

    /**
     * The icon always becomes unreachable. The time text says unreachable for a BLE lock or an
     * UNKNOWN/INVALID state; for example, a non-BLE lock with any other state keeps showing its
     * last-updated time next to the unreachable icon.
     */
    private fun makeLockStatusToUnreachable(lock: SenseDevice) {
        if (lock.isBle() ||
            lock.getLockState() == UNKNOWN || lock.getLockState() == INVALID
        ) {
            lastUpdatedTimeTextView.text = getString(R.string.unreachable)
        } else {
            lastUpdatedTimeTextView.text = TimeUtility.getLastUpdatedLockTime(lock, context)
        }

        lockStatusIcon.setImageResource(R.drawable.coh_lock_unreachable)
    }

    /**
     * Same pop-then-push pattern as history, with a 300 ms delay and the activity captured up
     * front.
     */
    private fun manageAccessButtonClicked() {
        lockKebabMenuOverlay.visibility = View.INVISIBLE
        val activity = requireActivity()
        fragmentHandler().pop(activity)
        delayWithHandler(300) {
            lock?.let {
                fragmentHandler().push(
                    activity, UserManagementFragment.newInstance(
                        fragmentHandler(), it
                    ), FragmentTransitionFactory.slidingTransition()
                )
            }
        }
    }


    /**
     * The result target is the first fragment found among DefaultHomeViewFragment, MapFragment and
     * HomesGridFragment, in that order. If none is found, nothing is pushed and the menu is not
     * popped, though the overlay has already been made invisible.
     */
    private fun openLockSettingScreen() {
        lockKebabMenuOverlay.visibility = View.INVISIBLE
        lock?.let {
            val bundle = Bundle()
            bundle.putParcelable(
                "com.telmetia.leopard.extras.ble_lock",
                it
            )
            val listingFragment = findFragment(DefaultHomeViewFragment::class.java)
            val mapsFragment = findFragment(MapFragment::class.java)
            val homesFragment = findFragment(HomesGridFragment::class.java)

            if (listingFragment.isPresent) {
                pushWithId(listingFragment.get(), it)
            } else if (mapsFragment.isPresent) {
                pushWithId(mapsFragment.get(), it)
            } else if (homesFragment.isPresent) {
                pushWithId(homesFragment.get(), it)
            }
        }
    }

    /**
     * Pops the menu, then after 120 ms pushes LockSettingsFragment for a result with request code
     * 0x22B, so the given fragment receives the settings result.
     */
    private fun pushWithId(fragment: Fragment, senseDevice: SenseDevice) {
        val activity = requireActivity()
        fragmentHandler().pop(activity)
        delayWithHandler(120) {
            fragmentHandler().pushFragmentForResult(
                activity,
                fragment,
                LockSettingsFragment.newInstance(
                    fragmentHandler(),
                    senseDevice,
                    entrywayDomainModel
                ),
                0x22B,
                FragmentTransitionFactory.slidingTransition()
            )
        }
    }

    /**
     * The lock name row appears only when a lock is given and the view model's home name is
     * non-empty; otherwise it is hidden and its text is cleared.
     */
    private fun setLockNameVisibility(lock: SenseDevice?) {
        if (lock == null || viewModel.getHomeName().isEmpty()) {
            lockNameTextView.visibility = View.GONE
            lockNameTextView.text = ""
        } else {
            lockNameTextView.text = lock.getLockName("")
            lockNameTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Needs viewModel, lock and entrywayDomainModel to be set already, because the badge check and
     * the observers below read them; onCreate provides them before onCreateView calls this.
     */
    private fun setupUI(view: View) {
        addToAHomeButton = view.findViewById(R.id.addToAHomeButton)
        refreshStatusButton = view.findViewById(R.id.refreshStatusButton)
        lockSettingsButton = view.findViewById(R.id.lockSettingsButton)
        lockHistoryButton = view.findViewById(R.id.lockHistoryButton)
        manageAccessButton = view.findViewById(R.id.manageAccessButton)
        deleteLockButton = view.findViewById(R.id.deleteLockButton)

        addToAHomeButton.setOnClickListener(this)
        refreshStatusButton.setOnClickListener(this)
        lockSettingsButton.setOnClickListener(this)
        lockHistoryButton.setOnClickListener(this)
        manageAccessButton.setOnClickListener(this)
        deleteLockButton.setOnClickListener(this)

        entrywayNameTextView = view.findViewById(R.id.entrywayNameTextView)
        lockNameTextView = view.findViewById(R.id.lock_name_tv)
        lastUpdatedTextView = view.findViewById(R.id.lastUpdatedTextView)
        lastUpdatedTimeTextView = view.findViewById(R.id.lastUpdatedTimeTextView)
        batteryTextView = view.findViewById(R.id.lockBatteryTextView)
        connectionStatusTextView = view.findViewById(R.id.lockConnectionStateTextView)
        lockStatusIcon = view.findViewById(R.id.lockStatusIcon)
        lockConnectionIcon = view.findViewById(R.id.lockConnectionIcon)
        lockBatteryIcon = view.findViewById(R.id.lockBatteryIcon)
        closeIcon = view.findViewById(R.id.closeIcon)
        closeIcon.setOnClickListener(this)

        badgeIcon = view.findViewById(R.id.lockSettingsBadge)
        // Starts hidden and is shown only for a non-guest lock whose entryway badgeCount is
        // positive: a count of 2 shows it, a count of 0 leaves it GONE.
        badgeIcon.visibility = View.GONE
        badgeIcon.setOnClickListener(this)
        lock?.let {
            if (!it.isGuest()) {
                val badgeCount = entrywayDomainModel.badgeCount
                if (badgeCount > 0) {
                    badgeIcon.visibility = View.VISIBLE
                }
            }
        }

        lockInformationSectionView = view.findViewById(R.id.lockInformationSectionView)
        parentView = view.findViewById(R.id.parentView)
        lockKebabMenuOverlay = view.findViewById(R.id.lock_kebab_menu_background_overlay_cl)
        lockBatteryView = view.findViewById(R.id.lockBatteryView)
        lockSettingsView = view.findViewById(R.id.lockSettingsView)
        lockStatusView = view.findViewById(R.id.lockStatusView)
        lockConnectionStateView = view.findViewById(R.id.lockConnectionStateView)
        lockView = view.findViewById(R.id.lockView)

        lockKebabMenuOverlay.setOnClickListener(this)
        lockView.setOnClickListener(this)
        lockInformationSectionView.setOnClickListener(this)
        // Runs after every view above is bound, because it touches the connection, battery and
        // settings rows and two of the buttons.
        hideUIElementsForGuestLock()

        viewModel.observeLockUpdatedEvent()
            .observe(viewLifecycleOwner) { event ->
                EventConsumer.consume(event) { device ->
                    updateUI(device)
                    // Runs after updateUI on purpose. It can hide the connection row that
                    // updateLockConnectionStatus just made visible and replace the time text and
                    // icon with the unreachable state, so reversing the order would let stale info
                    // show.
                    updateButtonsBasedPhoneState(device)
                }
            }

        viewModel.observeHideKebabMenuOverlayEvent()
            .observe(viewLifecycleOwner) { event ->
                EventConsumer.consume(event) {
                    lockKebabMenuOverlay.visibility = View.INVISIBLE
                }
            }

        // The view model supplies a View visibility constant that is applied directly to the
        // add-to-home button.
        viewModel.observeAddToHomeButtonVisibility()
                .observe(viewLifecycleOwner) { visibility ->
                    addToAHomeButton.visibility = visibility
                }
    }

    /**
     * A guest lock loses the connection, battery and settings rows and the history and
     * manage-access buttons. The badge stays hidden through the isGuest check in setupUI.
     */
    private fun hideUIElementsForGuestLock() {
        lock?.let {
            if (it.isGuest()) {
                lockConnectionStateView.visibility = View.GONE
                lockBatteryView.visibility = View.GONE
                lockSettingsView.visibility = View.GONE
                lockHistoryButton.visibility = View.GONE
                manageAccessButton.visibility = View.GONE
            }
        }
    }

    /**
     * Waits 120 ms, then fades the overlay from 0.05 to 0.45 alpha over 100 ms. Together with the
     * 200 ms post in onCreateView, the fade starts about 320 ms after the view is created.
     */
    private fun showLockKebabMenuOverlay() {

        Handler(Looper.getMainLooper()).postDelayed({
            lockKebabMenuOverlay.visibility = View.VISIBLE
            lockKebabMenuOverlay.alpha = 0.05f
            lockKebabMenuOverlay
                .animate()
                .alpha(0.45f)
                .setDuration(100)
                .setInterpolator(FastOutSlowInInterpolator())
                .start()
        }, 120)
    }

    /**
     * Clears the close and overlay click listeners first, so taps during the 100 ms fade cannot
     * start a second close and pop. The pop happens only in the end action, after the fade back to
     * 0.05 alpha.
     */
    private fun hideLockKebabMenuOverlay() {
        closeIcon.setOnClickListener(null)
        parentView.setOnClickListener(null)
        lockKebabMenuOverlay.setOnClickListener(null)

        lockKebabMenuOverlay.clearAnimation()
        lockKebabMenuOverlay.alpha = 0.45f
        lockKebabMenuOverlay
            .animate()
            .alpha(0.05f)
            .setDuration(100)
            .setInterpolator(FastOutSlowInInterpolator())
            .withEndAction {
                lockKebabMenuOverlay.visibility = View.INVISIBLE
                fragmentHandler().pop(requireActivity())
            }
            .start()
    }

    /**
     * Cases: no network and no Bluetooth disables settings, history, manage and delete, hides the
     * info rows and marks the lock unreachable. Bluetooth off for a Wi-Fi lock in BLE mode
     * disables settings and history and marks it unreachable. No network for a Wi-Fi lock in Wi-Fi
     * mode disables four buttons but keeps the info. No network for a BLE-mode Wi-Fi lock disables
     * delete only.
     */
    private fun updateButtonsBasedPhoneState(lock: SenseDevice?) {
        lock?.let {
            val isNetworkAvailable = NetworkUtility.isNetworkAvailable(view?.context)
            val isBLEConnectAndReady = BluetoothUtility.isBluetoothEnabled(requireContext())

            // Add-to-home depends only on the network, so it is disabled whenever the network is
            // missing, whatever else applies.
            if (!isNetworkAvailable) {
                disableAddToHomeButton()
            }

            if (!isNetworkAvailable && !isBLEConnectAndReady) {
                disableLockSettingsButton()
                disableLockHistoryButton()
                disableManageAccessButton()
                disableDeleteLockButton()
                hidePartialLockInformation()

                makeLockStatusToUnreachable(it)
                // Skips the BLE check below; the connection row was already hidden by
                // hidePartialLockInformation.
                return
            } else if (!isBLEConnectAndReady && it.deviceType().isWifiLockInBLEMode) {
                disableLockSettingsButton()
                disableLockHistoryButton()

                hidePartialLockInformation()
                makeLockStatusToUnreachable(it)
            } else if (!isNetworkAvailable && it.deviceType().isWifiLockInWifiMode) {
                disableLockSettingsButton()
                disableLockHistoryButton()
                disableManageAccessButton()
                disableDeleteLockButton()
            } else if (!isNetworkAvailable && it.deviceType().isWifiLockInBLEMode) {
                disableDeleteLockButton()
            }

            // BLE locks never show the Wi-Fi row, whatever case above applied.
            if (it.isBle()) {
                hideLockConnectionStateView()
            }
        }
    }

    /**
     * The view model turns network availability into a pair: whether Wi-Fi info may be shown, and
     * whether the lock is on Wi-Fi. The row is hidden when it may not be shown or the lock is a
     * guest; otherwise it is black when connected and red when not.
     */
    private fun updateLockConnectionStatus(lock: SenseDevice) {
        val (canShowWifiConnectionInfo, isConnectedToWifi) =
        viewModel
            .getWifiConnectionStatusParams(NetworkUtility.isNetworkAvailable(context))

        if (!canShowWifiConnectionInfo || lock.isGuest()) {
            lockConnectionStateView.visibility = View.GONE
        } else {
            lockConnectionStateView.visibility = View.VISIBLE
            if (isConnectedToWifi) {
                lockConnectionIcon.setBackgroundResource(R.drawable.coh_wifi_black)
                connectionStatusTextView.text =
                    requireActivity().getString(R.string.lock_connected_to_wif)
                connectionStatusTextView.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.black)
                )
            } else {
                lockConnectionIcon.setBackgroundResource(R.drawable.coh_wifi_red)
                connectionStatusTextView.text =
                    requireActivity().getString(R.string.lock_not_connected_to_wifi)
                connectionStatusTextView.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.red)
                )
            }
        }
    }

    /**
     * An UNKNOWN or INVALID state hides battery and connection, disables history and settings and
     * shows the unreachable state. Otherwise it shows the time and battery, for example 57 becomes
     * "57%", with an icon picked by the view model for that percentage.
     */
    private fun updateUI(lock: SenseDevice?) {
        lock?.let {
            entrywayNameTextView.text = entrywayDomainModel.entrywayName
            setLockNameVisibility(it)
            lockStatusIcon.setImageResource(viewModel.getLockStateImage(it.getLockState()))
            updateLockConnectionStatus(it)

            if (it.getLockState().`is`(UNKNOWN, INVALID)) {
                hidePartialLockInformation()
                disableLockHistoryButton()
                disableLockSettingsButton()

                makeLockStatusToUnreachable(it)
            } else {
                lastUpdatedTimeTextView.text = TimeUtility.getLastUpdatedLockTime(it, context)
                val lockBatteryPercentage = it.getLockBatteryPercentage(0)
                batteryTextView.text = "$lockBatteryPercentage%"
                lockBatteryIcon.setImageResource(viewModel.getBatteryIcon(lockBatteryPercentage))

                // The as? cast means the animation starts only when the chosen battery icon really
                // is an AnimationDrawable; a static icon is left as it is.
                if(viewModel.isCriticalLowBattery(lockBatteryPercentage)) {
                    (lockBatteryIcon.drawable as? AnimationDrawable)?.start()
                }
            }
        }
    }

    /**
     * Acts only when both the MainActivity deep-link id and path are non-empty, and clears them
     * afterwards so the settings screen is not opened again on the next menu.
     */
    private fun checkForDeepLink() {
        if (!MainActivity.deepLinkLockId.isNullOrEmpty() && !MainActivity.deepLinkPath.isNullOrEmpty()) {
            openLockSettingScreen()
            (requireActivity() as MainActivity).clearDeepLinkData()
        }
    }

    /**
     * Returns this so newInstance can chain the setters; the value lives only in the field until
     * onSaveInstanceState stores it.
     */
    private fun withEntrywayDomainModel(entrywayDomainModel: EntrywayDomainModel): COHLockKebabMenuFragment {
        this.entrywayDomainModel = entrywayDomainModel
        return this
    }

    /**
     * Stores the device, back-navigation type and refresh listener on this instance only; of
     * these, only the device is saved for recreation.
     */
    private fun withSenseDevice(
        senseDevice: SenseDevice, backButtonNavigationType: BackButtonNavigationType,
        onClickRefreshStatusListener: OnClickLockRefreshStatusListener?
    ): COHLockKebabMenuFragment {
        lock = senseDevice
        this.backButtonNavigationType = backButtonNavigationType
        this.onClickLockRefreshStatusListener = onClickRefreshStatusListener
        return this
    }

    /**
     * Gives the base fragment the view model created in onCreate.
     */
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Uses GONE, where the navigation paths in this class use INVISIBLE.
     */
    fun hideOverlay() {
        lockKebabMenuOverlay.visibility = View.GONE
    }

    /**
     * Clicks on views whose ids are not listed, such as the badge, lockView and the information
     * section, fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addToAHomeButton -> viewModel.onAddToHomeButtonClicked(fragmentHandler())
            // Notifies the listener with the lock, then hides the overlay and pops at once, with
            // no fade or delay.
            R.id.refreshStatusButton -> {
                lock?.let {
                    onClickLockRefreshStatusListener?.onClickLockRefreshStatus(it)
                }
                lockKebabMenuOverlay.visibility = View.INVISIBLE
                fragmentHandler().pop(requireActivity())
            }
            R.id.lockSettingsButton -> openLockSettingScreen()
            R.id.lockHistoryButton -> historyButtonClicked()
            R.id.manageAccessButton -> manageAccessButtonClicked()
            // Deletion, including any analytics, is left entirely to the view model.
            R.id.deleteLockButton -> viewModel.deleteDevice()
            R.id.closeIcon,R.id.lock_kebab_menu_background_overlay_cl -> hideLockKebabMenuOverlay()
        }
    }

    /**
     * The saved state overrides the device from newInstance. When there is no MainActivity,
     * viewModel is never assigned and setupUI would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            lock =
                BundleParcelableReader.readParcelableFromBundle(
                    it,
                    "lock",
                    SenseDevice::class.java
                )
            val entrywayDomainModelBundle =
                BundleParcelableReader.readParcelableFromBundle(
                    it,
                    "entryway",
                    EntrywayDomainModel::class.java
                )
            // Assigns only a non-null value, so the model from newInstance is kept when the bundle
            // lacks it.
            entrywayDomainModelBundle?.also { entrywayDomainModel = it }
        }
        (activity as? MainActivity)?.let { mainActivity ->
            deleteLockAnalytics = DeviceSettingsAnalytics(this)
            // ViewModelProvider returns the existing view model for this fragment if one exists,
            // so the factory arguments are used only when the view model is first created.
            viewModel = ViewModelProvider(
                this,
                COHLockKebabMenuViewModelFactory(
                    lock,
                    context,
                    deleteLockAnalytics,
                    deleteWebDeviceUseCase,
                    mainActivity.homeRepository,
                    entrywayDomainModel
                )
            )[COHLockKebabMenuViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false, so the fragment framework adds the view to the container.
        val view: View = inflater.inflate(R.layout.fragment_coh_lock_kebab_menu, container, false)

        setupUI(view)

        // After 200 ms, showLockKebabMenuOverlay adds its own 120 ms delay before the fade.
        Handler(Looper.getMainLooper()).postDelayed({
            showLockKebabMenuOverlay()
        }, 200)

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate; the back-navigation type and listener
        // are not saved.
        outState.putParcelable("lock", lock)
        outState.putParcelable("entryway", entrywayDomainModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Checked here, after setupUI has bound the overlay that openLockSettingScreen touches.
        checkForDeepLink()
    }

    companion object {

        /**
         * Chains the private setters and the base class's withFragmentHandler, then casts the
         * result back to this type.
         */
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler?,
            senseDevice: SenseDevice,
            entrywayDomainModel: EntrywayDomainModel,
            backButtonNavigationType: BackButtonNavigationType,
            onClickRefreshStatusListener: OnClickLockRefreshStatusListener? = null
        ): COHLockKebabMenuFragment {
            return COHLockKebabMenuFragment()
                .withSenseDevice(senseDevice, backButtonNavigationType, onClickRefreshStatusListener)
                .withEntrywayDomainModel(entrywayDomainModel)
                .withFragmentHandler(fragmentHandler) as COHLockKebabMenuFragment
        }
    }
}
