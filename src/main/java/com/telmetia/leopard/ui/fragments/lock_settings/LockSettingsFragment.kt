/*
 * Shows and edits the settings of one lock as an AndroidX preference screen. onCreate builds the
 * use cases and the view model factory around `senseDevice`, so that field must already be set by
 * `newInstance` or by saved state. onViewCreated looks up every preference, hides the conditional
 * ones, and sends clicks and value changes to the view model. The preferences are then updated
 * from the view model's LiveData events, which also open the sub-screens. `senseDevice` is shared
 * state: lock events replace it, and every later push, resume and summary refresh reads the
 * current value.
 */
package com.telmetia.leopard.ui.fragments.lock_settings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.reflect.BundleParcelableReader
import app.reflect.DeleteWebDeviceUseCaseFactory
import app.reflect.EventConsumer
import app.reflect.FragmentTransitionFactory
import app.reflect.LatestFirmwareForAssociatedDeviceUseCaseLoader
import app.reflect.LatestFirmwareUseCaseLoader
import app.reflect.LatestOrCurrentFirmwareUseCaseLoader
import app.reflect.PreferenceVisibilityInvoker
import app.reflect.RegisterDeviceSettingsUseCaseFactory
import app.reflect.ScheduleLockSupportInvoker
import app.reflect.ScheduleParamInvoker
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics
import com.telmetia.leopard.data_store.repository.home.HomeRepository
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.schedulelock.ScheduleParam
import com.telmetia.leopard.model.usecase.DeleteWebDeviceUseCase
import com.telmetia.leopard.model.usecase.GetLatestFirmwareForAssociatedDeviceUseCase
import com.telmetia.leopard.model.usecase.GetLatestFirmwareUseCase
import com.telmetia.leopard.model.usecase.GetLatestOrCurrentFirmwareUseCase
import com.telmetia.leopard.model.usecase.RegisterDeviceSettingsUseCase
import com.telmetia.leopard.model.usecase.UpdateAutoLockUseCase
import com.telmetia.leopard.model.usecase.UpdateBuiltInAlarmForceDoorUseCase
import com.telmetia.leopard.model.usecase.UpdateKeyPressBeepUseCase
import com.telmetia.leopard.model.usecase.UpdateOneTouchLockingUseCase
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.dual_door.DualDoorConfigFragment
import com.telmetia.leopard.ui.fragments.dual_door.LinkedLockFragment
import com.telmetia.leopard.ui.fragments.generic.BasePreferenceFragment
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.utilities.RemoteConfigUtility
import com.telmetia.leopard.utilities.Strings
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager
import com.telmetia.leopard.utilities.custom_preferences.PreferenceWithBadge
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.utilities.sense_device_utilities.getPairedMacAddress
import com.telmetia.leopard.utilities.sense_device_utilities.getPairedState
import com.telmetia.leopard.utilities.sense_device_utilities.getScheduleLockParam
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.settings.LockSettingsViewModel
import com.telmetia.leopard.view_model.settings.LockSettingsViewModelFactory
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects through the base class this fragment extends, so the annotation and that base class
 * must stay together.
 */
@AndroidEntryPoint
class LockSettingsFragment : Hilt_LockSettingsFragment() {

    /**
     * Set to the application context in onCreate, so the use cases built from it do not hold on to
     * the activity.
     */
    private lateinit var mContext: Context
    /**
     * These are lateinit because they need a Context, which is only available from onCreate on;
     * reading any of them earlier throws.
     */
    private lateinit var settingsViewModelFactory: LockSettingsViewModelFactory
    private lateinit var updateAutoLockUseCase: UpdateAutoLockUseCase
    private lateinit var updateKeyPressBeepUseCase: UpdateKeyPressBeepUseCase
    private lateinit var updateOneTouchLockingUseCase: UpdateOneTouchLockingUseCase
    private lateinit var updateKeyBuiltInAlarmUseCase: UpdateBuiltInAlarmForceDoorUseCase
    /**
     * These use cases come from factories that take no context, so they can be created when the
     * fragment is constructed.
     */
    private val mDeleteWebDevice: DeleteWebDeviceUseCase = DeleteWebDeviceUseCaseFactory.createUseCase()
    private val registerDeviceSettings: RegisterDeviceSettingsUseCase = RegisterDeviceSettingsUseCaseFactory.createRegisterDeviceSettingsUseCase()
    private val getLatestFirmware: GetLatestFirmwareUseCase = LatestFirmwareUseCaseLoader.createLatestFirmwareUseCase()
    private val getLatestOrCurrentFirmware: GetLatestOrCurrentFirmwareUseCase = LatestOrCurrentFirmwareUseCaseLoader.createLatestOrCurrentFirmwareUseCase()
    private val getLatestFirmwareForAssociatedDevice: GetLatestFirmwareForAssociatedDeviceUseCase = LatestFirmwareForAssociatedDeviceUseCaseLoader.createLatestFirmwareForAssociatedDeviceUseCase()
    /**
     * Every preference reference stays null until onViewCreated looks it up, and stays null if the
     * XML has no matching key, so each use goes through a safe call.
     */
    private var mKeyPressBeep: SwitchPreference? = null
    private var mBuiltInAlarmToggle: SwitchPreference? = null
    private var mLockLeaveLocking: SwitchPreference? = null
    private var mAutoLock: ListPreference? = null
    private var mAlarmMode: Preference? = null
    private var mLockInformationPreference: Preference? = null
    private var mPushNotifications: Preference? = null
    private var mFirmwareSettings: PreferenceWithBadge? = null
    private var mLockName: EditTextPreference? = null
    private var mWifiConfig: PreferenceWithBadge? = null
    private var mDeleteButton: Preference? = null
    private var mScheduledLocking: Preference? = null
    private var mPairLock: Preference? = null
    private var mRegisterDeviceSetting: PreferenceWithBadge? = null
    private lateinit var mLockSettingsViewModel: LockSettingsViewModel
    /**
     * Set only by updatePairLockSummary and handed to DualDoorConfigFragment. It is null until a
     * linked-lock event has run that method, or when the homes are not loaded or no paired lock
     * matched.
     */
    private var mPairedSenseDevice: SenseDevice? = null
    /**
     * Set by newInstance through with(), or restored from saved state. listenLockEvent replaces it
     * with the newest device the view model reports.
     */
    private lateinit var senseDevice: SenseDevice
    private lateinit var analytics: DeviceSettingsAnalytics
    /**
     * May be null; wherever a home id is needed, "" is used in its place.
     */
    private var entryway: EntrywayDomainModel? = null
    /**
     * Non-null only when the host activity is a MainActivity. Otherwise null goes to the view
     * model factory, and updatePairLockSummary finds no homes.
     */
    private var homeRepository: IHomeRepository? = null


    /**
     * Looks for a DefaultHomeViewFragment first and falls back to a MapFragment, then pops back to
     * whichever is found with a result. `handled` records whether either lookup gave a target. If
     * neither did, the fragment is popped without a result.
     */
    override fun onBackPressed(): Boolean {
        var handled = false
        findFragment(DefaultHomeViewFragment::class.java)
                .ifPresent { f ->
                    handled = true
                    popLockSettingsFragmentWithResult(f)
                }
                .flatMapValueIfNotPresent { findFragment(MapFragment::class.java) }
                .ifPresent { f ->
                    handled = true
                    popLockSettingsFragmentWithResult(f)
                }
        if (!handled)
            popFragment()
        // Returns true on every path, so the back press is always reported as consumed here.
        return true
    }

    override val viewModel: BaseViewModel
        get() = mLockSettingsViewModel

    /**
     * Reads the device under its class simple name, the same key saveState writes. If the bundle
     * is null or has no entry, the device set by newInstance stays.
     */
    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        val device = savedInstanceState?.let {
            BundleParcelableReader.readParcelableFromBundle(it, SenseDevice::class.java.simpleName, SenseDevice::class.java)
        }
        if (device != null) {
            senseDevice = device
        }
    }

    /**
     * The key must match the one restoreInstanceState reads, or the device is lost on recreation.
     */
    private fun saveState(outState: Bundle) {
        outState.putParcelable(SenseDevice::class.java.simpleName, senseDevice)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the factory is built, because the factory takes `senseDevice`. After
        // process recreation only the bundle can supply it.
        restoreInstanceState(savedInstanceState)
        mContext = requireActivity().applicationContext
        updateAutoLockUseCase = UpdateAutoLockUseCase(mContext)
        updateKeyPressBeepUseCase = UpdateKeyPressBeepUseCase(mContext)
        updateOneTouchLockingUseCase = UpdateOneTouchLockingUseCase(mContext)
        updateKeyBuiltInAlarmUseCase = UpdateBuiltInAlarmForceDoorUseCase(mContext)
        // `as?` gives null instead of a cast failure when the host is some other activity.
        homeRepository = (activity as? MainActivity)?.homeRepository
        analytics = DeviceSettingsAnalytics(this)
        settingsViewModelFactory = LockSettingsViewModelFactory(mContext, analytics,
                senseDevice,
                registerDeviceSettings, getLatestFirmware,
                getLatestOrCurrentFirmware, getLatestFirmwareForAssociatedDevice,
                updateAutoLockUseCase, updateKeyPressBeepUseCase,
                updateOneTouchLockingUseCase, updateKeyBuiltInAlarmUseCase,
                mDeleteWebDevice, homeRepository)
        // The provider is scoped to this fragment, so a view model that already exists is returned
        // and the factory is only used when none exists yet.
        mLockSettingsViewModel = ViewModelProvider(this, settingsViewModelFactory).get(LockSettingsViewModel::class.java)
    }

    /**
     * Builder-style setter used by newInstance. It returns this fragment so the calls can be
     * chained.
     */
    private fun with(senseDevice: SenseDevice) = apply { this.senseDevice = senseDevice }

    private fun withEntryway(entryway: EntrywayDomainModel?) = apply { this.entryway = entryway }

    /**
     * Every key looked up in onViewCreated and hideConditionalPreferences must be defined in this
     * XML resource.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.lock_settings_preferences_refreshed)
    }

    override fun onResume() {
        super.onResume()

        val storedPreferenceValues = resources.getStringArray(R.array.auto_lock_keys)

        // Hands over the device as it is now, which may have been restored or replaced by a lock
        // event, before the view model refreshes in onResume.
        mLockSettingsViewModel.updateSenseDevice(senseDevice)
        mLockSettingsViewModel.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The device is written before the superclass saves its own state.
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The order matters. Preferences are looked up before listeners and observers use them. The
     * conditional ones are hidden before the view model is started, so only the keys it later
     * sends through the show-preferences event become visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideDeleteOption()
        // Puts the lock's name into the title, using "" when the lock has no name.
        setTitle(requireContext().getString(R.string.lock_settings_title, senseDevice.getLockName("")))


        mAlarmMode = findPreference(getStringSafely(R.string.key_built_in_alarm))
        mAutoLock = findPreference(getStringSafely(R.string.key_auto_lock))
        mLockLeaveLocking = findPreference(getStringSafely(R.string.key_one_touch_locking))
        mKeyPressBeep = findPreference(getStringSafely(R.string.key_keypress_beep))
        mWifiConfig = findPreference(getStringSafely(R.string.key_wifi_config))
        mLockInformationPreference = findPreference((getStringSafely(R.string.key_lock_information)))
        mLockName = findPreference(getStringSafely(R.string.key_lock_name))
        mPushNotifications = findPreference(getStringSafely(R.string.key_push_notifications))
        mFirmwareSettings = findPreference(getStringSafely(R.string.key_firmware_settings))
        mDeleteButton = findPreference(getStringSafely(R.string.key_delete_button))
        mScheduledLocking = findPreference(getStringSafely(R.string.scheduled_locking_key))
        mBuiltInAlarmToggle = findPreference(getStringSafely(R.string.key_built_in_alarm_toggle))
        mPairLock = findPreference(getStringSafely(R.string.key_linked_lock))
        mRegisterDeviceSetting = findPreference(getStringSafely(R.string.key_registration_settings))
        mScheduledLocking?.isVisible = ScheduleLockSupportInvoker.supportsScheduleLocking(senseDevice)
        mAutoLock?.title = getString(R.string.auto_lock_delay)
        mPushNotifications?.title = getString(R.string.notification_settings)
        // One click handler for all listed keys. onPreferenceClick tells them apart by comparing
        // against the references cached above.
        setOnPreferenceClickListener(
                { onPreferenceClick(it) }, R.string.key_built_in_alarm, R.string.key_built_in_alarm_toggle, R.string.key_auto_lock, R.string.key_one_touch_locking, R.string.scheduled_locking_key,
                R.string.key_keypress_beep, R.string.key_wifi_config, R.string.key_lock_information, R.string.key_lock_name, R.string.key_push_notifications,
                R.string.key_firmware_settings, R.string.key_registration_settings, R.string.key_delete_button, R.string.key_linked_lock
        )


        hideConditionalPreferences()

        // Only the auto-lock list and the name field take value changes. The `!!` asserts that the
        // framework passes non-null arguments.
        mAutoLock?.setOnPreferenceChangeListener { preference, any -> onPreferenceChange(preference!!, any!!) }
        mLockName?.setOnPreferenceChangeListener { preference, any -> onPreferenceChange(preference!!, any!!) }


        // The delete button view leads to the same deleteDevice call as the delete preference.
        setOnClickListener({ l ->
            if (l.id == R.id.btn_delete) {
                mLockSettingsViewModel.deleteDevice()
            }
        })
        observeViewModel()
        mLockSettingsViewModel.onViewCreated()
    }

    private fun popLockSettingsFragmentWithResult(f: Fragment) {
        // Returns RESULT_OK with an empty bundle under LOCK_SETTINGS_OPEN_REQUEST_CODE (555) and
        // the "LockSettingsResult" tag to the fragment found in onBackPressed.
        popFragmentWithResult(f, LOCK_SETTINGS_OPEN_REQUEST_CODE, Activity.RESULT_OK, Bundle(), "LockSettingsResult")
    }

    /**
     * Most branches return the view model's answer as the click-handled flag. The delete,
     * scheduled-locking and linked-lock branches call the view model and then fall through to
     * false. Registration settings is matched by its key string, ignoring case, rather than by
     * reference.
     */
    private fun onPreferenceClick(preference: Preference): Boolean {
        if (preference == mAlarmMode) {
            return mLockSettingsViewModel.showAlarmModeSetting()
        } else if (preference == mBuiltInAlarmToggle) {
            // A switch preference toggles itself before its click listener runs, so isChecked is
            // already the new state.
            return mLockSettingsViewModel.updateBuiltInAlarmToggle(mBuiltInAlarmToggle?.isChecked == true)
        } else if (preference == mLockLeaveLocking) {
            // Maps the switch to 1 for on and 0 for off. A null reference also gives 0.
            return mLockSettingsViewModel.updateOneTouchLocking(if (mLockLeaveLocking?.isChecked == true) 1 else 0)
        } else if (preference == mKeyPressBeep) {
            return mLockSettingsViewModel.updateKeyPressBeep(if (mKeyPressBeep?.isChecked == true) 1 else 0)
        } else if (preference == mLockInformationPreference) {
            return mLockSettingsViewModel.showDeviceInformation()
        } else if (preference == mPushNotifications) {
            return mLockSettingsViewModel.showNotificationSettings()
        } else if (preference == mWifiConfig) {
            // A BLE lock past the mandatory-update deadline whose firmware supports mandatory
            // updates is sent to the mandatory firmware update instead of Wi-Fi setup.
            if (senseDevice.isBle && isMandatoryUpdateDeadlinePassed) {
                if (FirmwareCacheManager.supportsMandatoryFirmwareUpdate(senseDevice)) {
                    return mLockSettingsViewModel.showFirmwareUpdate(true)
                }
            }
            return mLockSettingsViewModel.showDeviceWifiConfiguration()
        } else if (preference == mFirmwareSettings) {
            // false marks an update the user chose, not a mandatory one.
            return mLockSettingsViewModel.showFirmwareUpdate(false)
        } else if (preference == mDeleteButton) {
            mLockSettingsViewModel.deleteDevice()
        } else if (preference == mScheduledLocking) {
            mLockSettingsViewModel.showScheduleLockingSetting()
        } else if (preference == mPairLock) {
            mLockSettingsViewModel.showManagedLinkedLockSetting()
        } else if (Strings.equalsIgnoreCase(preference.key, getStringSafely(R.string.key_registration_settings))) {
            return mLockSettingsViewModel.registerDevice()
        }
        return false

    }

    private fun hideConditionalPreferences() {
        listOf(
                R.string.key_one_touch_locking,
                R.string.key_built_in_alarm,
                R.string.key_built_in_alarm_toggle,
                R.string.key_push_notifications,
                R.string.key_wifi_config,
                R.string.key_registration_settings,
                R.string.key_delete_button,
                R.string.key_linked_lock,
                R.string.scheduled_locking_key
        ).map { getString(it) }
                .forEach { key -> findPreference<Preference?>(key)?.isVisible = false }
    }

    /**
     * True only when remote config has a mandatory-update entry and its deadline, in epoch
     * seconds, is at or before now. For example, with a deadline of 1000 and currentTimeMillis
     * 1,000,999, integer division gives 1000, so the deadline has passed. With no config it is
     * false.
     */
    private val isMandatoryUpdateDeadlinePassed: Boolean
        get() {
            val awsMandatoryFirmwareUpdate = RemoteConfigUtility.config?.awsMandatoryFirmwareUpdate
            return awsMandatoryFirmwareUpdate != null &&
                    awsMandatoryFirmwareUpdate.deadlineForExistingLocks <= System.currentTimeMillis() / 1000
        }


    private fun observeViewModel() {

        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and never touches preferences that no longer exist. Here `first` holds the
        // labels and `second` the matching values.
        mLockSettingsViewModel.listenAutoLockEntriesEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, { data ->
                mAutoLock?.setEntries(data.first)
                mAutoLock?.setEntryValues(data.second)
            })
        }
        mLockSettingsViewModel.listenShowPreferencesEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                showPreferences(it)
            })
        }
        // A second source writes the same entries and values. Whichever event arrives last decides
        // the list.
        mLockSettingsViewModel.listenWaltonAutoLockEntriesEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, { data ->
                mAutoLock?.entries = data.first
                mAutoLock?.entryValues = data.second
            })
        }
        // Shows or hides the badge on the firmware preference.
        mLockSettingsViewModel.listenFirmwareSettingsBadgeVisibilityEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                mFirmwareSettings?.let { preference -> PreferenceVisibilityInvoker.setPreferenceVisibility(preference, it) }
            })
        }
        mLockSettingsViewModel.listenLinkedLockEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                // Only `true` refreshes the summary. `false` leaves the current summary as it is.
                if (it) {
                    updatePairLockSummary()
                }
            })
        }
        mLockSettingsViewModel.listenLockAndLeaveEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                setPreferenceChecked(R.string.key_one_touch_locking, it)
            })
        }
        mLockSettingsViewModel.listenBeeperEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                setPreferenceChecked(R.string.key_keypress_beep, it)
            })
        }
        mLockSettingsViewModel.listenBuiltInAlarmToggleEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                setPreferenceChecked(R.string.key_built_in_alarm_toggle, it)
            })
        }

        mLockSettingsViewModel.listenAutoLockTimeEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                // The ListPreference stores strings, so the number is turned into a string. It
                // only shows as selected if it matches one of the entry values set above.
                mAutoLock?.value = it.toString()
            })
        }
        mLockSettingsViewModel.listenAlarmModeEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                setPreferenceSummary(R.string.key_built_in_alarm, it)
            })
        }
        mLockSettingsViewModel.listenWifiConfigBadgeVisibilityEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                mWifiConfig?.let { preference -> PreferenceVisibilityInvoker.setPreferenceVisibility(preference, it) }
            })
        }
        mLockSettingsViewModel.listenRegisterDeviceBadgeVisibilityEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, {
                mRegisterDeviceSetting?.let { preference -> PreferenceVisibilityInvoker.setPreferenceVisibility(preference, it) }
            })
        }


        mLockSettingsViewModel.listenLockEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, { data ->
                senseDevice = data
                mLockName?.text = data.getLockName("")
                mLockName?.summary = mLockName?.text
            })
        }

        // Chooses a screen by the simple class name in `second`. Only the lock-information screen
        // uses `first`; the others get the current `senseDevice`. An unknown name pushes nothing.
        mLockSettingsViewModel.listenPushFragmentEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, { pair ->
                when (pair.second) {
                    LockInformationPreferenceFragment::class.java.simpleName ->
                        fragmentHandler().push(requireActivity(), LockInformationPreferenceFragment.newInstance(fragmentHandler(), pair.first), FragmentTransitionFactory.slidingTransition())
                    DeviceRegistrationFragment::class.java.simpleName ->
                        fragmentHandler().push(requireActivity(), DeviceRegistrationFragment.newInstance(fragmentHandler(), senseDevice), FragmentTransitionFactory.slidingTransition())
                    PushNotificationsSettingsFragment::class.java.simpleName ->
                        fragmentHandler().push(requireActivity(), PushNotificationsSettingsFragment.newInstance(fragmentHandler(), senseDevice), FragmentTransitionFactory.slidingTransition())
                    LockWifiConfigFragment::class.java.simpleName ->
                        fragmentHandler().push(requireActivity(), LockWifiConfigFragment.newInstance(fragmentHandler(), senseDevice, entryway), FragmentTransitionFactory.slidingTransition())
                    SelectLockWifiNetworkFragment::class.java.simpleName ->
                        fragmentHandler().push(requireActivity(), SelectLockWifiNetworkFragment.newInstance(fragmentHandler(), senseDevice, entryway), FragmentTransitionFactory.slidingTransition())
                    BuiltInAlarmSettingFragment::class.java.simpleName ->
                        fragmentHandler().push(requireActivity(), BuiltInAlarmSettingFragment.newInstance(fragmentHandler(), senseDevice), FragmentTransitionFactory.slidingTransition())
                    ScheduledLockingFragment::class.java.simpleName ->
                        fragmentHandler().push(requireActivity(), ScheduledLockingFragment.newInstance(fragmentHandler(), senseDevice), FragmentTransitionFactory.slidingTransition())
                    // Lists the entrance locks in the entryway's home, using "" as the home id
                    // when there is no entryway.
                    LinkedLockFragment::class.java.simpleName ->
                        fragmentHandler().push(requireActivity(), LinkedLockFragment.newInstance(fragmentHandler(), senseDevice,
                                mLockSettingsViewModel.getSeleneEntranceLocksInHome(entryway?.homeId ?: "")), FragmentTransitionFactory.slidingTransition())
                    // Passes mPairedSenseDevice, which is still null if no linked-lock event has
                    // run updatePairLockSummary.
                    DualDoorConfigFragment::class.java.simpleName ->
                        fragmentHandler().push(requireActivity(), DualDoorConfigFragment.newInstance(fragmentHandler(), senseDevice, mPairedSenseDevice), FragmentTransitionFactory.slidingTransition())
                }
            })
        }


        mLockSettingsViewModel.listenPushFirmwareUpdateFragmentEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event, { data ->
                val firmwareList = data.firmwareList
                // The list needs at least two entries: index 0 is the device firmware and index 1
                // the bridge firmware.
                val firmware = firmwareList[0]
                val bridgeFirmware = firmwareList[1]
                val bridge = data.bridge
                val mandatoryFirmwareUpdate = data.isMandatoryFirmwareUpdate
                val firmwareUpdateDialogFragment = FirmwareUpdateDialogFragment.newInstance(fragmentHandler(), senseDevice, firmware)
                firmwareUpdateDialogFragment.withBridgeFirmware(bridgeFirmware, bridge)
                // For a remote lock past the deadline, the dialog is also told that BLE firmware
                // update is supported, when the cache says so.
                if (senseDevice.isRemote && isMandatoryUpdateDeadlinePassed) {
                    if (FirmwareCacheManager.supportedBleFirmwareUpdate(senseDevice)) {
                        firmwareUpdateDialogFragment.withBLEFirmwareUpdateSupported(true)
                    }
                }
                // When mandatory updates are supported, both mandatory flags are set and the
                // dialog is pushed right away, skipping the Walton check below.
                if (senseDevice.isRemote && isMandatoryUpdateDeadlinePassed) {
                    if (FirmwareCacheManager.supportsMandatoryFirmwareUpdate(senseDevice)) {
                        firmwareUpdateDialogFragment.withMandatoryBluetoothFirmwareUpdateForWifiLock(true)
                        firmwareUpdateDialogFragment.withMandatoryFirmwareSupports(mandatoryFirmwareUpdate)
                        fragmentHandler().push(requireActivity(), firmwareUpdateDialogFragment, FragmentTransitionFactory.slidingTransition())
                        return@consumeEvent
                    }
                }
                // Otherwise a lock that supports Walton over Wi-Fi gets the same Bluetooth flag.
                // Then the mandatory flag from the event is applied and the dialog is pushed.
                if (FirmwareCacheManager.isSupportWaltonOverWiFi(senseDevice)) {
                    firmwareUpdateDialogFragment.withMandatoryBluetoothFirmwareUpdateForWifiLock(true)
                }
                firmwareUpdateDialogFragment.withMandatoryFirmwareSupports(mandatoryFirmwareUpdate)
                fragmentHandler().push(requireActivity(), firmwareUpdateDialogFragment, FragmentTransitionFactory.slidingTransition())
            })
        }

        mLockSettingsViewModel.observeScheduleLockingUpdatedValue().observe(viewLifecycleOwner) {
            // Rebuilds the summary from the `senseDevice` field rather than from the emitted
            // value, so it shows whatever device the field holds at that moment.
            setIsScheduleLockingEnabled(senseDevice)
        }

    }

    /**
     * The return value decides whether the preference accepts the new value: true lets the library
     * store it, and false keeps the old one.
     */
    private fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        if (preference == mAutoLock) {
            // The value must be an integer string, such as the auto-lock entry values. Any other
            // text makes toInt throw NumberFormatException.
            return mLockSettingsViewModel.updateAutoLock(newValue.toString().toInt())
        } else if (preference == mLockName) {
            // Removes leading and trailing characters at or below a space, control characters
            // included. For example, "  Front\t" becomes "Front".
            val trimmedString = newValue.toString().trim { it <= ' ' }
            return mLockSettingsViewModel.updateDeviceName(trimmedString)
        }
        return false
    }


    private fun setIsScheduleLockingEnabled(senseDevice: SenseDevice) {
        // Only the first schedule counts. It is enabled when its disabled flag is 0. An empty list
        // or any other flag shows the schedule as disabled.
        val scheduleLockParams = senseDevice.getScheduleLockParam(emptyList<ScheduleParam>())
        if (scheduleLockParams.isNotEmpty() && ScheduleParamInvoker.getScheduleDisabled(scheduleLockParams[0]) == 0) {
            mScheduledLocking?.summary = getString(R.string.label_enabled_text)
        } else {
            mScheduledLocking?.summary = getString(R.string.disabled)
        }
    }

    /**
     * @param preferenceKeyIds the string ids of the preference keys you want to show
     */
    private fun showPreferences(preferenceKeyIds: Array<Int>) {
        // This only ever makes preferences visible; hiding is done only by
        // hideConditionalPreferences. Keys with no matching preference are skipped.
        preferenceKeyIds.map { getString(it) }
                .forEach { key ->
                    findPreference<Preference>(key)?.isVisible = true
                }
    }

    private fun updatePairLockSummary() {
        // Homes are found only when the repository is a HomeRepository whose LiveData already
        // holds a value. Otherwise the paired device is cleared to null.
        val homes = (homeRepository as? HomeRepository)?.getHomes()?.value
        mPairedSenseDevice = if (homes != null) {
            mLockSettingsViewModel.getPairedLockInHome(entryway?.homeId ?: "", senseDevice.getPairedMacAddress(), homes)
        } else {
            null
        }
        // The summary says "paired" only when a paired-lock status exists and the paired state is
        // 1. The paired lock's name is null when no matching device was found. Every other case
        // says "not configured".
        val summary = if ((senseDevice.attributes().get() as SenseDeviceAttributes).pairedLockStatus().isPresent) {
            if (senseDevice.getPairedState() == 1) {
                getStringSafely(R.string.paired, mPairedSenseDevice?.let { senseDevice -> senseDevice.getLockName("") })
            } else {
                getString(R.string.not_configured)
            }
        } else {
            getString(R.string.not_configured)
        }
        // The summary is only assigned when the text differs, so an unchanged summary is left
        // alone.
        if (mPairLock?.summary != summary) {
            mPairLock?.summary = summary
        }
    }

    companion object {
        /**
         * Request code attached to the result popLockSettingsFragmentWithResult sends back.
         */
        const val LOCK_SETTINGS_OPEN_REQUEST_CODE = 555

        /**
         * Use this to create the fragment. It sets `senseDevice` before onCreate reads it, along
         * with the entryway and the fragment handler.
         */
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler,
                        senseDevice: SenseDevice,
                        entryway: EntrywayDomainModel?): LockSettingsFragment {
            return LockSettingsFragment()
                    .with(senseDevice)
                    .withEntryway(entryway)
                    .withFragmentHandler(fragmentHandler) as LockSettingsFragment
        }
    }
}
