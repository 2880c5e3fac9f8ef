/*
 * Shows the outcome of a firmware update. In onResume it picks the success view when failureReason
 * is null and the failure view otherwise, setting the banner, texts and which of the four buttons
 * are visible. The creator calls newInstance, then optionally withBridgeFirmware and withFailure,
 * before the screen is shown. The bridge and lock firmware fields record which updates are still
 * pending; they steer both the failure text and where completeFirmwareProcess navigates. Success
 * is reported to analytics once per instance. Failure is reported on every resume, with a numeric
 * error code derived from the exception message.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.firmware.model.Firmware;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.remote.RemoteCommandException;
import com.telmetia.leopard.utilities.SnackBarUtility;

public class FirmwareUpdateCompleteFragment extends BaseFragment {

    @BindView(R.id.fw_update_banner)
    public ImageView fwUpdateImage;

    @BindView(R.id.update_title)
    public TextView fwUpdateTitle;

    @BindView(R.id.fw_update_info)
    public TextView fwUpdateInfo;

    @BindView(R.id.btn_cancel)
    public TextView btnCancel;

    @BindView(R.id.btn_continue_lock_update)
    public TextView btnContinueLockUpdate;

    @BindView(R.id.btn_retry)
    public Button btnRetry;

    @BindView(R.id.btn_success)
    public Button btnSuccess;

    /**
     * A null value means success; withFailure sets it.
     */
    public Throwable failureReason;

    public SenseDevice mLock;
    public Firmware bridgeFirmware;
    public Firmware lockFirmware;
    /**
     * Stays -1 when no duration is known, and withFailure forces it back to -1.
     */
    public long firmwareUpdateDuration = -1;
    /**
     * Keeps the success analytics event and the clearing of a firmware field from running again
     * when the fragment resumes a second time.
     */
    private boolean successShown;

    public static FirmwareUpdateCompleteFragment newInstance(FragmentHandler fragmentHandler, SenseDevice lock, Firmware lockFirmware, long firmwareUpdateDuration) {
        FirmwareUpdateCompleteFragment fragment = new FirmwareUpdateCompleteFragment();
        fragment.mLock = lock;
        fragment.lockFirmware = lockFirmware;
        fragment.firmwareUpdateDuration = firmwareUpdateDuration;

        return (FirmwareUpdateCompleteFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * The binding wires each of these four buttons to this one method, so the switch tells them
     * apart by view id.
     */
    @OnClick({R.id.btn_retry, R.id.btn_cancel, R.id.btn_continue_lock_update, R.id.btn_success})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                fragmentHandler().popTo(getActivity(), FirmwareUpdateDialogFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                break;
            case R.id.btn_cancel:
                completeFirmwareProcess(true);
                break;
            case R.id.btn_continue_lock_update:
                // Clears the dialog's bridge firmware before returning to it, so only the lock
                // update is left there.
                fragmentHandler().findFragment(getActivity(), FirmwareUpdateDialogFragment.class).ifPresent(frag -> frag.withBridgeFirmware(null, null));
                fragmentHandler().popTo(getActivity(), FirmwareUpdateDialogFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                break;
            case R.id.btn_success:
                completeFirmwareProcess(false);
                break;
            default:
                // Unreachable from the wired buttons, since only the four ids above call this
                // method; it falls back to the lock screen.
                fragmentHandler().popTo(getActivity(), LockFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_firmware_update_complete, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();

        if (failureReason == null) {
            setTitle(getString(R.string.fw_complete_success_title));

            if (!successShown) {
                successShown = true;
                MainApp.getAnalyticsInstance().trackEvent(
                        getStringSafely(R.string.category_lock_firmware_management),
                        getStringSafely(R.string.action_firmware_update_completed), null, 1, b -> {
                            b.putString(getStringSafely(R.string.analytics_key_lock_type),
                                    mLock.deviceType().is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE) ? "ENCODE" : "SENSE");
                            b.putLong(getStringSafely(R.string.analytics_key_fw_update_duration), firmwareUpdateDuration);

                            return b;
                        });

                // Marks one stage as done. For example, with both bridge and lock firmware set, a
                // bridge success clears only bridgeFirmware. The Success button then goes back to
                // the update dialog for the lock.
                if (bridgeFirmware != null) {
                    bridgeFirmware = null;
                } else {
                    lockFirmware = null;
                }
            }

            fwUpdateImage.setImageResource(R.drawable.fw_update_success_banner);
            fwUpdateTitle.setText(R.string.fw_update_complete_title);
            fwUpdateInfo.setText(R.string.fw_update_success_info);

            btnRetry.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnContinueLockUpdate.setVisibility(View.GONE);
            btnSuccess.setVisibility(View.VISIBLE);
        } else {
            setTitle(getString(R.string.fw_complete_failure_title));

            final String errorCode;
            final Throwable local = failureReason;
            // Messages that match one of three known strings become "1", "2" or "3". Any other
            // message passes through unchanged, and parseErrorCode turns text that is not numeric
            // into 0.
            if (getStringSafely(R.string.no_firmware).equals(local.getMessage())) {
                errorCode = "1";
            } else if (getStringSafely(R.string.bad_firmware).equals(local.getMessage())) {
                errorCode = "2";
            } else if (getStringSafely(R.string.firmware_failed).equals(local.getMessage())) {
                errorCode = "3";
            } else {
                errorCode = local.getMessage();
            }

            // There is no successShown-style guard here, so the error is reported again on each
            // resume of the failure view.
            MainApp.getAnalyticsInstance().trackAppError(
                    getStringSafely(R.string.category_lock_firmware_management),
                    getStringSafely(R.string.action_firmware_update_error),
                    0, b -> {
                        // Set event label as error reason
                        MainApp.getAnalyticsInstance().getErrorProperties(b, "showFailView", failureReason, parseErrorCode(errorCode), null);

                        // Set fw progress to -1 as the update was not completed
                        b.putInt(getStringSafely(R.string.analytics_key_fw_update_progress), -1);

                        // Set fw update duration to -1 as the update was not completed
                        b.putLong(getStringSafely(R.string.analytics_key_fw_update_duration), -1);

                        return b;
                    }, mLock);

            fwUpdateImage.setImageResource(R.drawable.fw_update_failure_banner);
            fwUpdateTitle.setText(getStringSafely(R.string.fw_update_failed_title));
            btnRetry.setVisibility(View.VISIBLE);

            // If the bridge failed and lock firmware is still pending, the user is offered the
            // lock update instead of cancel. If only the bridge failed, cancel is offered. A lock
            // failure shows connectivity text for RemoteCommandException and generic text
            // otherwise.
            if (bridgeFirmware != null) {
                if (lockFirmware != null) {
                    fwUpdateInfo.setText(getStringSafely(R.string.fw_update_failed_bridge_with_lock_firmware_pending_info));

                    btnContinueLockUpdate.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                } else {
                    fwUpdateInfo.setText(getStringSafely(R.string.fw_update_failed_bridge_info));

                    btnCancel.setVisibility(View.VISIBLE);
                }
            } else {
                fwUpdateInfo.setText((failureReason instanceof RemoteCommandException) ? getStringSafely(R.string.dialog_firmware_upload_connectivity_failed) : getStringSafely(R.string.fw_update_failed_info));

                btnCancel.setVisibility(View.VISIBLE);
                btnContinueLockUpdate.setVisibility(View.GONE);
            }

            btnSuccess.setVisibility(View.GONE);
        }
    }

    /**
     * Only the firmware is stored; a non-null value marks the bridge as part of this update run.
     */
    public FirmwareUpdateCompleteFragment withBridgeFirmware(WebBridge currentBridge, Firmware bridgeFirmware) {
        this.bridgeFirmware = bridgeFirmware;
        return this;
    }

    /**
     * The failure view takes effect on the next onResume.
     */
    public FirmwareUpdateCompleteFragment withFailure(Throwable failureReason) {
        this.failureReason = failureReason;
        this.firmwareUpdateDuration = -1;
        return this;
    }

    public final void completeFirmwareProcess(boolean wasCanceled) {
        // Navigation needs the hosting activity, so nothing happens once the fragment is detached.
        if (!isAdded()) { return; }
        // Lock firmware that is still pending after a bridge-only success sends the user back to
        // the dialog. Otherwise the first of these in the back stack is chosen: PIN-entry setup,
        // integration requirements (given the lock), or finally the lock screen.
        if (bridgeFirmware == null && lockFirmware != null && !wasCanceled) {
            fragmentHandler().findFragment(getActivity(), FirmwareUpdateDialogFragment.class).ifPresent(fragment -> fragment.withBridgeFirmware(null, null));
            fragmentHandler().popTo(getActivity(), FirmwareUpdateDialogFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        } else if (fragmentHandler().containsFragment(getActivity(), NewLockScanAndEnterPinFragment.class)) {
            fragmentHandler().popTo(getActivity(), NewLockScanAndEnterPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        } else if (fragmentHandler().containsFragment(getActivity(), IntegrationRequirementsFragment.class)) {
            fragmentHandler().findFragment(getActivity(), IntegrationRequirementsFragment.class)
                    .ifPresent(frag -> frag.withSenseDevice(mLock));
            fragmentHandler().popTo(getActivity(), IntegrationRequirementsFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        } else {
            fragmentHandler().popTo(getActivity(), LockFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        }
    }

    /**
     * Non-numeric and null strings both make parseInt throw NumberFormatException. For example,
     * "42" gives 42, while "timeout" or null gives 0.
     */
    private static int parseErrorCode(String errorCode) {
        try {
            return Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any snackbar still on screen so it does not outlive this screen.
        SnackBarUtility.dismiss();
    }
}
