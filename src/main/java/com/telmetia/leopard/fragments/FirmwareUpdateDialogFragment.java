/*
 * Shows the firmware offered for a lock, for a WiFi adapter bridge, or for both, and lets the user
 * start the update. Callers build it with newInstance and may then call withBridgeFirmware and
 * withCustomMessage before it is shown. Each onResume fills the bound views and works out for each
 * device whether an update is pending. It may also null the firmware field of the section it
 * hides. The update button runs checkNetworkAndStartUpdate, which checks connectivity and may
 * first read the lock's status over BLE; startUpdate then pushes the progress screen with whatever
 * firmware fields remain.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.firmware.model.Firmware;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.model.WebBridgeAttributeGroup;
import com.telmetia.leopard.bluetooth.SenseBleDeviceService;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.SchlageAccount;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.VersionUtility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Shows firmware update info for one lock and one bridge firmware update.
 */
public class FirmwareUpdateDialogFragment extends BaseFragment
{
    @BindView(R.id.wfa_layout)
    public RelativeLayout wfaLayout;
    @BindView(R.id.wfa_img)
    public ImageView wifiAdapterImageView;
    @BindView(R.id.wfa_name)
    public TextView wifiAdapterNameTv;
    @BindView(R.id.wfa_version)
    public TextView wifiAdapterVersionTv;
    @BindView(R.id.wfa_fw_update_info)
    public TextView wifiAdapterFwUpdateInfo;

    @BindView(R.id.lock_layout)
    public RelativeLayout lockLayout;
    @BindView(R.id.lock_img)
    public ImageView lockImageView;
    @BindView(R.id.lock_name)
    public TextView lockNameTv;
    @BindView(R.id.lock_version)
    public TextView lockVersionTv;
    @BindView(R.id.lock_fw_update_info)
    public TextView lockFwUpdateInfo;
    @BindView(R.id.fw_upto_date_or_estimate_time)
    public TextView lockVersionUptoDateTv;

    @BindView(R.id.update_layout)
    public RelativeLayout updateNowLayout;
    @BindView(R.id.btn_update_now)
    public Button btnUpdateNow;

    /**
     * Firmware offered for mLock; null when only the bridge is offered, or after onResume hides
     * the lock section.
     */
    public Firmware lockFirmware;
    /**
     * Set through withBridgeFirmware; when non-null, checkNetworkAndStartUpdate skips the lock
     * status check.
     */
    public Firmware bridgeFirmware;
    public WebBridge webBridge;
    public SenseDevice mLock;
    /**
     * When non-empty, shown in place of the lock firmware description.
     */
    public String customMessage;

    /**
     * The single BLE lock-status request in flight; it is replaced on each attempt and disposed in
     * onDestroyView.
     */
    private Disposable lockStatusDisposable;

    /**
     * Only the lock and its firmware are set here; bridge firmware and a custom message are added
     * afterwards through the with... methods.
     */
    public static FirmwareUpdateDialogFragment newInstance(final FragmentHandler fragmentHandler, final SenseDevice lock, final Firmware lockFirmware) {
        FirmwareUpdateDialogFragment frag = new FirmwareUpdateDialogFragment();
        frag.mLock = lock;
        frag.lockFirmware = lockFirmware;
        return (FirmwareUpdateDialogFragment) frag.withFragmentHandler(fragmentHandler);
    }

    @OnClick(R.id.btn_update_now)
    public void onClick() {
        checkNetworkAndStartUpdate();
    }

    /**
     * Runs for the update button and again from the snackbar's retry action. Without network it
     * shows a snackbar that never times out, whose retry calls this method again. Otherwise,
     * bridge firmware goes straight to startUpdate, a lock with a device id goes through
     * initiatedOnCommissionedLock, and a lock without one starts at once.
     */
    public final void checkNetworkAndStartUpdate()
    {
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            // Closes any spinner left open, so that only the snackbar is on screen.
            dismissProgress();
            // -2: show the snackbar indefinitely
            SnackBarUtility.showConfirmation(getView(),
                    getStringSafely(R.string.snackbar_message_no_network),
                    getStringSafely(R.string.snackbar_retry_action_label),
                    view -> checkNetworkAndStartUpdate(),
                    -2);

            return;
        }
        // Clears a no-network snackbar left from an earlier attempt before the spinner appears.
        SnackBarUtility.dismiss();
        showProgress(getStringSafely(R.string.prepare_firmware_update_spinner));
        // With bridge firmware the lock status check is skipped, even when lockFirmware is also
        // set.
        if(bridgeFirmware != null)
        {
            startUpdate();
            return;
        }
        // The device id picks the path: with an id the lock is checked first, and without one the
        // update starts directly.
        mLock.deviceId()
                .ifPresent(this::initiatedOnCommissionedLock)
                .ifNotPresent(this::startUpdate);
    }

    /**
     * Initiated on commissioned locks only; BLE locks have their status fetched
     * before the update is started.
     */
    public final void initiatedOnCommissionedLock(final String deviceId) {
        // For SENSE and DENALI_BLE locks the status is read over BLE, and the update starts only
        // if that read succeeds.
        if (mLock.deviceType().is(SenseDevice.DeviceType.SENSE, SenseDevice.DeviceType.DENALI_BLE)) {
            // When the utility reports it handled disabled Bluetooth, this attempt ends; the user
            // must press the button again.
            if(BluetoothUtility.isDisabledBluetoothHandled(getView())){
                dismissProgress();
                return;
            }
            SnackBarUtility.dismiss();

            // Disposes any earlier request so that only one subscription is live and a stale
            // result cannot start a second update.
            if (lockStatusDisposable != null) {
                lockStatusDisposable.dispose();
            }
            // Results move to the main thread because both handlers touch views and push
            // fragments. On success the update starts; on failure the error is logged and an error
            // dialog is shown without starting.
            lockStatusDisposable = SenseBleDeviceService.with(mLock).getLockStatusRx(getContext(), SchlageAccount.getInstance().getUserId()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            device -> {
                                dismissProgress();
                                startUpdate();
                            }
                            ,
                            e -> {
                                Timber.e(e);
                                dismissProgress();
                                DialogUtility.showError(getActivity(), getStringSafely(R.string.generic_error), getStringSafely(R.string.firmware_update_preparation_failed));
                            }
                    );

            return;
        }

        // Any other lock type updates directly only when it is a WiFi lock in WiFi mode; otherwise
        // the spinner closes and nothing starts.
        if(mLock.deviceType().isWifiLockInWifiMode())
        {
            startUpdate();
        } else {
            dismissProgress();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Stops a late BLE result from calling startUpdate or showing a dialog after the view is
        // torn down.
        if (lockStatusDisposable != null) {
            lockStatusDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_firmware_update_dialog, container, false);
    }

    /**
     * Rebuilds the whole screen on every resume. Fields nulled further down stay null for later
     * resumes and for startUpdate.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        setTitle(getStringSafely(R.string.firwmare_update));

        // Missing firmware, or lock firmware without a device type, shows a dialog whose action
        // pops this screen; the rest of the method still runs.
        if ((lockFirmware == null && bridgeFirmware == null) || (lockFirmware!= null && lockFirmware.deviceType() == null)) {
            DialogUtility.showActionRequired(getActivity(),
                    getStringSafely(R.string.generic_error),
                    getStringSafely(R.string.fw_error_msg),
                    (d, w) -> fragmentHandler().pop(getActivity()));
        }

        // updates[0] tracks a pending bridge update and updates[1] a pending lock update; both
        // start false, so an absent device counts as not pending.
        boolean[] updates = {false, false};
        if(bridgeFirmware != null)
        {
            btnUpdateNow.setVisibility(View.VISIBLE);
            wifiAdapterImageView.setImageResource(R.drawable.wifi_adapter);
            // A blank version or "0.0" leaves the version label as it is.
            if (!TextUtils.isEmpty(bridgeFirmware.getVersion()) && !Strings.equalsIgnoreCase(bridgeFirmware.getVersion(), "0.0")) {
                wifiAdapterVersionTv.setText(getStringSafely(R.string.fw_version, VersionUtility.trim(bridgeFirmware.getVersion())));
            }

            wifiAdapterFwUpdateInfo.setText(Strings.replacingWithNewLineCharacter(bridgeFirmware.getDescription()));
            if(webBridge != null)
            {
                String bridgeName = webBridge.name().or(getStringSafely(R.string.default_bridge_name)).get();
                wifiAdapterNameTv.setText(bridgeName);
                // A missing attribute group or version falls back to "0.0" before the comparison.
                String currentVersion = webBridge.attributes().or(WebBridgeAttributeGroup.builder().build()).get().mainFirmwareVersion().or("0.0").get();
                int changedVersion = compareFirmwareVersions(currentVersion, bridgeFirmware.getVersion());
                // Any difference counts as pending, not only a newer offer; equal versions hide
                // the description.
                updates[0] = changedVersion != 0;

                if(changedVersion == 0)
                {
                    wifiAdapterFwUpdateInfo.setVisibility(View.GONE);
                }
            } else
            {
                // Without bridge details the update is treated as pending.
                wifiAdapterNameTv.setText("WiFi ADAPTER");
                updates[0] = true;
            }

        }

        if(lockFirmware != null) {
            // The SENSE image is the default, which DENALI/JACKALOPE and ENCODE_LEVER override.
            lockImageView.setImageResource(R.drawable.firmware_update_sense);

            if(mLock.deviceType().is(SenseDevice.DeviceType.DENALI) || mLock.deviceType().is(SenseDevice.DeviceType.JACKALOPE))
            {
                lockImageView.setImageResource(R.drawable.firmware_update_denali);
            }else if(mLock.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER))
            {
                lockImageView.setImageResource(R.drawable.encode_lever_lock_commission_success);
            }

            // A missing nickname, id or installed version becomes an empty string; the empty id is
            // also what the skip lookup below receives.
            String nickName = mLock.nickName().or("").get();
            String deviceId = mLock.deviceId().or("").get();
            String currentLockVersion = mLock.attributes().or(SenseDeviceAttributes.builder().build()).get().mainFirmwareVersion().or("").get();

            // Without a nickname, a generic label is picked from the device type.
            if (TextUtils.isEmpty(nickName))
            {
                if(mLock.deviceType().is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE)) {
                    lockNameTv.setText("ENCODE");
                }else{
                    lockNameTv.setText("SENSE");
                }
            } else
            {
                lockNameTv.setText(nickName);
            }

            // The version label is set only for a non-empty offered version other than "0.0".
            if (!TextUtils.isEmpty(lockFirmware.getVersion())) {
                //fw_version
                if (!Strings.equalsIgnoreCase(lockFirmware.getVersion(), "0.0")) {
                    lockVersionTv.setText(getStringSafely(R.string.fw_version, VersionUtility.trim(lockFirmware.getVersion())));
                }
            }

            if(TextUtils.isEmpty(customMessage))
            {
                lockFwUpdateInfo.setText(Strings.replacingWithNewLineCharacter(lockFirmware.getDescription()));
            }else
            {
                lockFwUpdateInfo.setText(Strings.replacingWithNewLineCharacter(customMessage));
            }

            btnUpdateNow.setVisibility(View.VISIBLE);
            // Only whether the result is zero is used.
            int changedVersion = compareFirmwareVersions(lockFirmware.getVersion(), currentLockVersion);

            updates[1] = changedVersion != 0;
            if(changedVersion == 0)
            {
                lockFwUpdateInfo.setVisibility(View.GONE);
            } else {
                // A differing version counts only if the user has not put off this version for
                // this device id. For example, an offered 2.0 over an installed 1.0 that was
                // skipped leaves updates[1] false.
                boolean updateFwSkipped = MainApp.getSettingsInstance().isFirmwareUpdateIgnoredForNow(deviceId, lockFirmware.getVersion());
                updates[1] = !updateFwSkipped;
            }
        }

        // If either device is pending, the estimate text and the update row show. Otherwise the
        // text reads scheduled when the offered lock version was skipped, or up to date when it
        // was not.
        if(updates[0] || updates[1])
        {
            lockVersionUptoDateTv.setText(R.string.fw_estimated_time);
            updateNowLayout.setVisibility(View.VISIBLE);
        } else {
            // Without lock firmware the skip lookup uses "0.0" as the version.
            boolean isFwUpdateIgnored =MainApp.getSettingsInstance().isFirmwareUpdateIgnoredForNow(mLock.deviceId().or("").get(), lockFirmware != null ? lockFirmware.getVersion() : "0.0");
            if(isFwUpdateIgnored){
                lockVersionUptoDateTv.setText(R.string.fw_update_scheduled);
                updateNowLayout.setVisibility(View.GONE);
            }
            else{
                lockVersionUptoDateTv.setText(R.string.fw_upto_date);
                updateNowLayout.setVisibility(View.GONE);
            }
        }


        // Both sections show only when bridge firmware exists and both flags match. A pending
        // bridge alone hides the lock and drops lockFirmware. Every other case hides the bridge
        // and drops bridgeFirmware, so startUpdate receives only firmware for a visible section.
        if ((bridgeFirmware != null) && (updates[0] == updates[1]))
        {
            lockLayout.setVisibility(View.VISIBLE);
            wfaLayout.setVisibility(View.VISIBLE);
        } else if(updates[0])
        {
            lockFirmware = null;
            lockLayout.setVisibility(View.GONE);
            wfaLayout.setVisibility(View.VISIBLE);

        } else {
            bridgeFirmware = null;
            lockLayout.setVisibility(View.VISIBLE);
            wfaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both strings pass through VersionUtility.trim before VersionUtility.compare; callers here
     * only test the result against zero.
     */
    public final int compareFirmwareVersions(String currentVersion, String changedVersion)
    {
        currentVersion = VersionUtility.trim(currentVersion);
        changedVersion = VersionUtility.trim(changedVersion);
        return VersionUtility.compare(currentVersion, changedVersion);
    }

    /**
     * Closes the spinner and pushes the progress screen with the current lockFirmware, webBridge
     * and bridgeFirmware, any of which may be null after onResume.
     */
    public final void startUpdate()
    {
        dismissProgress();
        fragmentHandler().push(getActivity(), FirmwareUpdateProgressFragment.newInstance(fragmentHandler(),mLock, lockFirmware)
                .withBridgeFirmware(webBridge,bridgeFirmware), FragmentTransition.sliding());
    }

    /**
     * Takes the firmware first and then the bridge; call it before the fragment resumes, since
     * onResume reads both.
     */
    public FirmwareUpdateDialogFragment withBridgeFirmware(Firmware firmware, WebBridge bridge)
    {
        this.webBridge = bridge;
        this.bridgeFirmware = firmware;
        return this;
    }

    public FirmwareUpdateDialogFragment withCustomMessage(String updateInfo)
    {
        this.customMessage = updateInfo;
        return this;
    }
}
