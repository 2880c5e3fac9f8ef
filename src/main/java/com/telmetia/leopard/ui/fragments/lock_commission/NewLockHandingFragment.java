/*
 * Drives the lock handling step of new-lock commissioning. The device arrives in a bundle, and
 * pressing the main button either runs an automatic handling sequence over Bluetooth or, once
 * retries are used up, moves on without it. Handling sends UNLOCK alone or LOCK then UNLOCK,
 * depending on the device's auto-configuration type, and checks the reported lock state after each
 * command. Success saves the lock and opens the commissioning success screen. Failure disconnects
 * BLE devices, counts the attempt and relabels the button, and that label later decides which
 * branch a click takes.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.os.Bundle;
import android.view.View;

import app.reflect.BleDisconnectAccessor;
import app.reflect.BundleParcelableReader;
import app.reflect.FragmentTransitionFactory;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.AutoConfigurationType;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class NewLockHandingFragment extends Hilt_NewLockHandingFragment {

    /**
     * After this many failed handling runs the button switches from try again to skip; with 3, the
     * first and second failures offer a retry and the third offers skip.
     */
    private static final int MAX_HANDLING_RETRIES = 3;

    /**
     * Counts failures for this fragment instance; it is only ever incremented, so once it reaches
     * the limit the skip label stays.
     */
    private int retryAttempts = 0;
    /**
     * Set once in newInstance from the bundle; while it is null the main button does nothing.
     */
    private SenseDevice device;

    /**
     * Assigned by NewLockHandingFragment_MembersInjector.injectSettings.
     */
    @Inject
    Settings settings;

    /**
     * Reads the device under the "SenseDevice" key before attaching the fragment handler;
     * handingSuccess uses the same key to pass the device on.
     */
    public static NewLockHandingFragment newInstance(final FragmentHandler fragmentHandler, final Bundle bundle) {
        return (NewLockHandingFragment) new NewLockHandingFragment()
                .withSenseDevice(bundle)
                .withFragmentHandler(fragmentHandler);
    }

    private NewLockHandingFragment withSenseDevice(Bundle bundle) {
        this.device = BundleParcelableReader.readParcelableFromBundle(
                bundle,
                "SenseDevice",
                SenseDevice.class
        );

        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();

        // Only the first action button is wired; its label, set in setupView and changed by
        // setupRetryUi, decides what a click does.
        binding.actionButton1.setOnClickListener(v -> onButton1Clicked());
    }

    private void setupView() {
        setTitle(getStringSafely(R.string.new_lock_handling_title));
        setBannerImageResource(R.drawable.banner_lock_handling);

        setButton1Title(R.string.i_am_ready);
        setContentTitle(R.string.new_lock_handling_content_title);
        setContentMessage(R.string.new_lock_handling_content_message);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected void onButton1Clicked() {

        // Without a device there is nothing to handle or pass on, so the click is ignored.
        if (device == null) {
            return;
        }

        // The label check relies on setupRetryUi having set the skip string after the last allowed
        // failure; any other label starts a handling run.
        if (Strings.equalsIgnoreCase(
                binding.actionButton1.getText().toString(),
                        getStringSafely(R.string.skip)
                )
        ) {
            checkSecurityAndGotoChooseProductFragment(device);
        } else {
            // When the check fails, checkNetworkAndBleState has already shown a Bluetooth-disabled
            // snackbar and no command is sent.
            if (checkNetworkAndBleState(device)) {
                // UNLOCK-type devices get a single unlock; every other type goes through lock then
                // unlock.
                if (SenseDeviceUtilityKt.getAutoConfigurationType(device) == AutoConfigurationType.UNLOCK) {
                    performAutoHandingWithUnlockCommand();
                } else {
                    performAutoHandingWithLockUnlockCommands();
                }
            }
        }
    }

    @Override
    protected void onButton2Clicked() {

    }

    private void performAutoHandingWithUnlockCommand() {
        // The progress indicator appears on subscription, and the lock-state check runs on the
        // device in the pair's first element; results come back on the main thread because both
        // handlers touch views.
        RxOperationQueue.execute(getContext(), device, LockAction.Command.UNLOCK)
                        .doOnSubscribe(disposable -> showProgress(getStringSafely(R.string.handling_in_progress)))
                        .flatMap(sensePair -> checkLockState(sensePair.first))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handingSuccess, this::handingFailed);
    }

    private void performAutoHandingWithLockUnlockCommands() {
        // Runs the commands strictly in sequence: LOCK, state check, UNLOCK on the device returned
        // by the first step, then a second state check. An error at any stage skips the rest and
        // goes straight to handingFailed, so a jam reported after LOCK means UNLOCK is never sent.
        RxOperationQueue.execute(getContext(), this.device, LockAction.Command.LOCK)
                        .doOnSubscribe(disposable -> showProgress(getStringSafely(R.string.handling_in_progress)))
                        .flatMap(sensePair -> checkLockState(sensePair.first))
                        .flatMap(sense ->
                                RxOperationQueue.execute(getContext(), sense, LockAction.Command.UNLOCK)
                                                .map(senseDevicePair ->
                                                        senseDevicePair.first
                                                )
                                                .flatMap(device -> checkLockState(device))
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handingSuccess, this::handingFailed);
    }

    private boolean checkNetworkAndBleState(SenseDevice device) {
        // Non-BLE locks only need the network; otherwise Bluetooth has to be enabled
        if (!DeviceTypeUtilityKt.isSenseLock(device) &&
                !DeviceTypeUtilityKt.isEncodeFamilyBleLock(device) &&
                NetworkUtility.isNetworkAvailable(getContext()) ||
                    BluetoothUtility.isBluetoothEnabled(requireContext())) {

            return true;
        }
        // Reached only when Bluetooth is off and the network condition did not apply; the error
        // appears as a long snackbar and the caller sends nothing.
        final BleException bleException = new BleException("bluetooth_disabled", getStringSafely(R.string.bleErrorBluetoothDisabled));

        SnackBarUtility.handleBleException(requireActivity(),
                bleException,
                getContext(),
                Snackbar.LENGTH_LONG);

        return false;
    }

    /**
     * Wraps the current lock state in a Single so it can be chained after a command: UNKNOWN,
     * MOTOR_JAMMED and JAMMED end the chain with an error, and every other state passes the device
     * through unchanged.
     */
    private Single<SenseDevice> checkLockState(SenseDevice device) {
        return Single.create(emitter -> {
            switch (DeviceAttributesUtilityKt.getLockState(device)) {
                case UNKNOWN:
                case MOTOR_JAMMED:
                case JAMMED:
                    // A plain Throwable, not a BleException, so handingFailed logs it and updates
                    // the retry UI without showing a snackbar.
                    emitter.onError(new Throwable("lock state JAMMED || MOTOR JAMMED || UNKNOWN"));
                    break;
                default:
                    emitter.onSuccess(device);
                    break;
            }
        });
    }

    /**
     * Dismisses progress before saving and navigating, so the indicator does not outlive this
     * screen.
     */
    private void handingSuccess(SenseDevice device) {
        Logger.d("[Handing SUCCESS]");

        dismissProgress();
        MainApp.getSettingsInstance().saveLock(device);

        final Bundle bundle = new Bundle();
        // This is the same key withSenseDevice reads, so the device moves on the same way it
        // arrived.
        bundle.putParcelable("SenseDevice", device);

        goToFragment(NewLockCommissioningSuccessFragment.class, bundle, FragmentTransitionFactory.slidingTransition());
    }

    /**
     * Every failure counts toward MAX_HANDLING_RETRIES, whether it comes from a command or a
     * jammed state check, and BLE devices are disconnected each time before the button is
     * relabelled.
     */
    private void handingFailed(Throwable throwable) {

        dismissProgress();
        Logger.d("[Handing FAILED]");
        Logger.e(throwable);
        retryAttempts++;
        // Only Bluetooth errors get an indefinite snackbar; other errors show no message here.
        if (throwable instanceof BleException) {
            SnackBarUtility.handleBleException(requireActivity(), (BleException) throwable, getContext(), Snackbar.LENGTH_INDEFINITE);
        }
        BleDisconnectAccessor.disconnectBleDevices(getContext());
        setupRetryUi(retryAttempts);
    }

    /**
     * With retryAttempts at 1 or 2 the label becomes try again; at 3 or more it becomes skip,
     * which onButton1Clicked then matches to bypass handling. The content message switches to the
     * retry text in both cases.
     */
    private void setupRetryUi(int retryAttempts) {
        if (retryAttempts < MAX_HANDLING_RETRIES) {
            setButton1Title(R.string.try_again);
        } else {
            setButton1Title(R.string.skip);
        }

        setContentMessage(R.string.new_lock_retry_handling_content_message);
    }
}
