/*
 * Shows a lock's details as a preference screen driven by LockInfoViewModel. onViewCreated reads
 * the SenseDevice from the arguments, hides the code-length and firmware-version rows, builds the
 * view model with its use cases, and observes its one-shot events. Each event is unwrapped by
 * EventConsumer and turned into a dialog, a row summary, title or visibility change, or
 * navigation. onResume asks the view model to present the lock, which produces those events. A
 * long press on a firmware row may fetch a firmware list, and picking an entry pushes
 * FirmwareUpdateDialogFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import app.reflect.ApplicationProvider;
import app.reflect.FeatureTogglesProvider;
import app.reflect.FragmentTransitionFactory;
import app.reflect.EventConsumer;
import app.reflect.BundleParcelableReader;
import app.reflect.RefreshDeviceUseCaseFactory;
import app.reflect.FetchLinkedDeviceUseCaseFactory;
import app.reflect.FeatureTogglesFirmwareListAccessor;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.generic.ActionRequiredParams;
import com.telmetia.leopard.model.generic.SetPreferenceSummaryParams;
import com.telmetia.leopard.model.generic.ShowErrorParams;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.preference.PreferenceVisibilityEvent;
import com.telmetia.leopard.model.usecase.FetchLinkedDeviceUseCase;
import com.telmetia.leopard.model.usecase.FormatFirmwareUseCase;
import com.telmetia.leopard.model.usecase.GetAvailableFirmwaresUseCase;
import com.telmetia.leopard.model.usecase.RefreshDeviceUseCase;
import com.telmetia.leopard.model.usecase.SyncTimeUseCase;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel;
import com.telmetia.leopard.view_model.settings.LockInfoViewModel;
import com.telmetia.leopard.view_model.settings.LockInfoViewModelFactory;
import com.telmetia.leopard.view_presenters.settings.view.LockInformationView;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;

/**
 * Shows Lock information.
 */
public class LockInformationPreferenceFragment extends Hilt_LockInformationPreferenceFragment implements LockInformationView {

    /**
     * Assigned in onViewCreated, so it is null until then; onResume, the click handlers and
     * getViewModel all depend on that having run first.
     */
    private LockInfoViewModel mLockInfoViewModel;
    /**
     * These use cases are built when the fragment is constructed and handed to the factory, but
     * ViewModelProvider calls the factory only when no view model exists yet for this owner.
     */
    private GetAvailableFirmwaresUseCase mGetAvailableFirmwaresUseCase = new GetAvailableFirmwaresUseCase(SenseFirmwareUpdateManager.firmwareUpdateManager());
    private FormatFirmwareUseCase mFormatFirmwareUseCase = new FormatFirmwareUseCase(FirmwareCacheManager.firmwareCacheManager());
    private RefreshDeviceUseCase mRefreshDeviceUseCase = RefreshDeviceUseCaseFactory.createRefreshDeviceUseCase();
    private FetchLinkedDeviceUseCase mFetchLinkedDeviceUseCase = FetchLinkedDeviceUseCaseFactory.createFetchLinkedDeviceUseCase();

    /**
     * Puts the device into the arguments so a recreated fragment can read it back, then attaches
     * the handler that pushFragment and fragmentHandler() use later.
     */
    public static LockInformationPreferenceFragment newInstance(FragmentHandler FragmentHandler, final SenseDevice senseDevice) {
        return (LockInformationPreferenceFragment) new LockInformationPreferenceFragment()
                .withSenseDevice(senseDevice)
                .withFragmentHandler(FragmentHandler);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key "SenseDevice" must match the one written by withSenseDevice, or the view model
        // is built with whatever the reader returns for a missing entry.
        SenseDevice senseDevice = BundleParcelableReader.readParcelableFromBundle(getArguments(), "SenseDevice", SenseDevice.class);

        // A new SyncTimeUseCase is made on each view creation and bound to the application context
        // rather than the activity.
        final SyncTimeUseCase syncTimeUseCase =
                new SyncTimeUseCase(getActivity().getApplicationContext());

        // These rows start hidden; the view model reveals them later through preference visibility
        // events.
        Arrays.asList(R.string.key_code_length,
                R.string.key_keypad_firmware_version,
                R.string.key_ble_firmware_version,
                R.string.key_wifi_firmware_version,
                R.string.key_firmware_versions_header,
                R.string.key_main_firmware_version)
                .forEach(integer -> setPreferenceVisibility(integer, false));

        LockInfoViewModelFactory factory = new LockInfoViewModelFactory(senseDevice,
                mGetAvailableFirmwaresUseCase,
                syncTimeUseCase,
                mFormatFirmwareUseCase,
                mRefreshDeviceUseCase,
                mFetchLinkedDeviceUseCase);
        // Scoped to this fragment, so the same view model instance outlives configuration changes
        // while the observers below are re-registered against each new view lifecycle.
        mLockInfoViewModel = new ViewModelProvider(this, factory)
                .get(LockInfoViewModel.class);
        mLockInfoViewModel.setTitle();
        // Every observer uses the view lifecycle owner, so it is removed when the view is
        // destroyed; the lambdas return Unit.INSTANCE because EventConsumer takes a Kotlin
        // function.
        mLockInfoViewModel.listenGetAvailableFirmwareEvent()
                .observe(getViewLifecycleOwner(), event -> EventConsumer.consumeEvent(event, arrayList -> {
                    showFirmwareList(arrayList);
                    return Unit.INSTANCE;
                }));
        mLockInfoViewModel.listenFirmwareSelectedEvent()
                .observe(getViewLifecycleOwner(),
                        event -> EventConsumer.consumeEvent(event, paramsPair -> {
                            onFirmwareSelected(paramsPair.getFirst(), paramsPair.getSecond());
                            return Unit.INSTANCE;
                        }));
        mLockInfoViewModel.listenActionRequiredEvent()
                .observe(getViewLifecycleOwner(), event ->
                        EventConsumer.consumeEvent(event, actionRequiredParams -> {
                            // Only the positive button gets a handler, and that handler makes the
                            // view model sync the lock's time.
                            showActionRequired(getStringSafely(actionRequiredParams.getTitle()),
                                    getStringSafely(actionRequiredParams.getMessage()),
                                    getStringSafely(actionRequiredParams.getPositiveButtonTitle()),
                                    (dialogInterface, i) -> mLockInfoViewModel.syncTime(),
                                    null, null);
                            return Unit.INSTANCE;
                        }));
        mLockInfoViewModel.listenLockUpdatedEvent()
                .observe(getViewLifecycleOwner(), event ->
                        EventConsumer.consumeEvent(event, device -> {
                            // The updated device is passed straight back to the view model, which
                            // rebuilds the rows from it.
                            mLockInfoViewModel.updateView(device);
                            return Unit.INSTANCE;
                        }));
        mLockInfoViewModel.listenSetPreferenceSummaryEvent()
                .observe(getViewLifecycleOwner(), event -> EventConsumer.consumeEvent(event,
                        setPreferenceSummaryParams -> {
                            // The summary text is resolved against the activity, so
                            // requireActivity throws if the fragment is detached when the event is
                            // delivered.
                            setPreferenceSummary(setPreferenceSummaryParams.getPreferenceKeyId(),
                                    setPreferenceSummaryParams.getSummary().getText(requireActivity()).toString());
                            return Unit.INSTANCE;
                        }));
        mLockInfoViewModel.listenSetPreferenceTitleEvent()
                .observe(getViewLifecycleOwner(), event -> EventConsumer.consumeEvent(event,
                        preferenceTitle -> {
                            setPreferenceTitle(preferenceTitle.getPreferenceKeyId(),
                                    preferenceTitle.getSummary().getText(requireActivity()).toString());
                            return Unit.INSTANCE;
                        }));
        mLockInfoViewModel.listenAddConnectedBridgePreferenceEvent()
                .observe(getViewLifecycleOwner(), event -> EventConsumer.consumeEvent(event,
                        bridge -> {
                            // The 0 is passed through, but addConnectedBridgePreference ignores
                            // the number and always fills the single linked-bridge row.
                            addConnectedBridgePreference(0, bridge.getText(requireActivity()).toString());
                            return Unit.INSTANCE;
                        }));
        mLockInfoViewModel.listenShowErrorEvent()
                .observe(getViewLifecycleOwner(), event -> EventConsumer.consumeEvent(event,
                        error -> {
                            // Errors are shown only while the network is available; offline, the
                            // error event is consumed and dropped without any message.
                            if (NetworkUtility.isNetworkAvailable(requireActivity()))
                                showError(error);
                            return Unit.INSTANCE;
                        }));
        mLockInfoViewModel.listenAddSenseFirmwareVersionPreferenceEvent()
                .observe(getViewLifecycleOwner(), event -> EventConsumer.consumeEvent(event,
                        add -> {
                            if (add) {
                                // The Sense-lock firmware row gets the same long-press handler as
                                // the main firmware row, but only after it has been made visible.
                                addSenseFirmwareVersionPreference();
                                setOnPreferenceLongClickListener(p -> onFirmwareInfoLongClick(), R.string.key_main_firmware_version_sense_lock);
                            }
                            return Unit.INSTANCE;
                        }));
        mLockInfoViewModel.observePreferenceVisibilityEvent()
                .observe(getViewLifecycleOwner(), event ->
                        EventConsumer.consumeEvent(event, visibility -> {
                            setPreferenceVisibility(visibility.getKey(), visibility.isVisible());
                            return Unit.INSTANCE;
                        }));
        // The main firmware row and the lock time row get their listeners only here, once per view
        // creation.
        setOnPreferenceLongClickListener(p -> onFirmwareInfoLongClick(), R.string.key_main_firmware_version);
        setOnPreferenceClickListener(this::onPreferenceClick, R.string.key_lock_time);
    }

    /**
     * Compares by equality with the row found by key, so only the lock time row is handled; any
     * other preference returns false and is not consumed.
     */
    private boolean onPreferenceClick(final Preference preference) {
        if (preference.equals(findPreference(getStringSafely(R.string.key_lock_time)))) {
            return mLockInfoViewModel.onTimeInfoClick();
        }
        return false;
    }

    /**
     * Returns false only while a progress indicator is shown, which leaves the long press
     * unhandled. When the feature toggle is off or there is no network, it still returns true and
     * consumes the press without doing anything else.
     */
    private boolean onFirmwareInfoLongClick() {
        if (ProgressUtility.isProgressShown())
            return false;

        dismissSnackBar();

        if (!FeatureTogglesFirmwareListAccessor.isFirmwareListEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG))))
            return true;

        if (!NetworkUtility.isNetworkAvailable(getActivity())) {
            ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
            return true;
        }

        // The list comes back asynchronously through the available-firmware event, which calls
        // showFirmwareList.
        mLockInfoViewModel.getAvailableFirmwares();

        return true;
    }

    @Override
    public void showFirmwareList(ArrayList<Firmware> firmwareList) {
        // Closes the progress indicator that was left running while the list was being fetched.
        dismissProgress();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getActivity().getString(R.string.select_firmware));

        // ArrayAdapter labels each row with the Firmware's toString, since Firmware is not a
        // CharSequence.
        final ArrayAdapter<Firmware> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice, firmwareList);

        // The tapped index is mapped back to its Firmware; the view model then emits the
        // firmware-selected event with the device, which leads to onFirmwareSelected.
        builder.setAdapter(arrayAdapter, (dialog, which) -> mLockInfoViewModel.onFirmwareSelected(arrayAdapter.getItem(which)));

        builder.show();
    }

    public void onFirmwareSelected(final Firmware firmware, final SenseDevice senseDevice) {
        pushFragment(FirmwareUpdateDialogFragment.newInstance(fragmentHandler(), senseDevice, firmware), FragmentTransitionFactory.slidingTransition());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the firmware update screen shows the lock
        // again with current data.
        mLockInfoViewModel.presentLockInformation();
    }

    @Override
    public void addConnectedBridgePreference(final int preferenceNumber, final String bridgeName) {
        // Events can arrive after the fragment is detached; this guard stops the preference
        // lookups from running then.
        if (!isAdded()) return;

        setPreferenceSummary(R.string.key_linked_bridge, bridgeName);
        setPreferenceVisibility(R.string.key_linked_bridge, true);
    }

    public void addSenseFirmwareVersionPreference() {
        if (!isAdded()) return;
        setPreferenceVisibility(R.string.key_main_firmware_version_sense_lock, true);
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        addPreferencesFromResource(R.xml.lock_information_preferences_refreshed);
    }

    /**
     * Replaces any existing arguments with a new bundle that holds only the device.
     */
    private LockInformationPreferenceFragment withSenseDevice(final SenseDevice senseDevice) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SenseDevice", senseDevice);
        setArguments(bundle);
        return this;
    }

    @Override
    public BaseViewModel getViewModel() {
        // Null until onViewCreated has created the view model.
        return mLockInfoViewModel;
    }
}
