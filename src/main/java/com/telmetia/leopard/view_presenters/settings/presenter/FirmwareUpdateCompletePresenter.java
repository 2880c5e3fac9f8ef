/*
 * Presents the result screen shown after a firmware update of a lock and, optionally, its bridge.
 * A builder chain sets the state: with, then withBridgeFirmware, withFailure and
 * withMandatoryFirmware. saveState and from carry that state across recreation. On each resume the
 * screen shows the failure view when a failure reason is set; otherwise it refreshes the lock in
 * the home repository and shows the success view. Button presses then route navigation: retry goes
 * back to the update dialog, continue goes to a pending lock update, and finish either pushes
 * Wi‑Fi selection or pops the fragment stack. The two firmware fields track what is still pending,
 * and a successful bridge update clears only the bridge firmware so the lock update can follow.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.telmetia.leopard.ui.fragments.manager.FragmentHandler.POP_STRATEGY.EXCLUSIVE;
import static com.telmetia.leopard.ui.fragments.manager.FragmentHandler.POP_STRATEGY.INCLUSIVE;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import app.reflect.FragmentTransitionFactory;
import app.reflect.BundleParcelableReader;
import app.reflect.BundleSerializableReader;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.remote.RemoteCommandException;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockConnectWifiFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockScanAndEnterPinFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.SelectLockWifiNetworkFragment;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.settings.view.FirmwareUpdateCompleteView;

public class FirmwareUpdateCompletePresenter extends BasePresenter<FirmwareUpdateCompleteView> {

    /**
     * Bundle keys shared by saveState and from. The device and bridge instead use the literal keys
     * "SenseDevice" and "WebBridge".
     */
    private static final String BRIDGE_FIRMWARE_TITLE = "bridgeFirmware";
    private static final String LOCK_FIRMWARE_TITLE = "lock_Firmware";
    private static final String THROWABLE_TITLE = "failure_reason";
    private static final String DURATION_TITLE = "update_duration";
    private static final String MANDATORY_TITLE = "mandatory_update";
    private static final String SUCCESS_SHOWN_TITLE = "success_shown";

    private SenseDevice mLock;
    /**
     * Non-null while a lock update is still pending. The first success view clears it only when no
     * bridge firmware is set.
     */
    private Firmware mLockFirmware;
    /**
     * Non-null while a bridge update is pending. On success it is cleared before the lock
     * firmware.
     */
    private Firmware mBridgeFirmware;
    private WebBridge mWebBridge;
    /**
     * Null means the update succeeded, and onViewResumed picks the success or failure view on this
     * alone.
     */
    @Nullable
    private Throwable mFailureReason;

    /**
     * Becomes -1 once withFailure is applied.
     */
    private long mFirmwareUpdateDuration;
    private boolean isMandatoryFirmwareUpdate;
    /**
     * Makes the success analytics and the clearing of a firmware field happen once per result,
     * including across recreation.
     */
    private boolean mSuccessShown;

    /**
     * Reports a firmware error with progress and duration both set to -1. A known message maps to
     * code 1 to 3, and a numeric message such as "504" passes through as 504. Anything else,
     * including a null message (Integer.valueOf rejects null with NumberFormatException), is sent
     * as 0. mFailureReason must be non-null, which holds because only showFailView calls this.
     */
    private void addErrorAnalytics(){
        String code = errorCodeBasedOnMessage(mFailureReason);
        MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_lock_firmware_management), getStringSafely(R.string.action_firmware_update_error), 0, (Bundle bundle) -> {
            int errorCode = 0;
            try {
                errorCode = Integer.valueOf(code);
            } catch (NumberFormatException e) {
                // Failures without a numeric code are reported with code 0 (none given).
            }
            MainApp.getAnalyticsInstance().getErrorProperties(bundle, "showFailView", mFailureReason, errorCode, null);
            bundle.putInt(getStringSafely(R.string.analytics_key_fw_update_progress),-1);
            bundle.putLong(getStringSafely(R.string.analytics_key_fw_update_duration), -1);
            return bundle;
        },mLock);
    }

    private void addSuccessAnalytics() {
        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_lock_firmware_management),
                getStringSafely(R.string.action_firmware_update_completed), null, 1,
                (Bundle bundle) -> {
                    // Denali-family and Jackalope-family locks report "ENCODE"; all other locks
                    // report "SENSE".
                    String lockType = (DeviceTypeUtilityKt.isDenaliFamilyLock(mLock) || DeviceTypeUtilityKt.isJackalopeFamilyLock(mLock)) ? "ENCODE" : "SENSE";
                    bundle.putString(getStringSafely(R.string.analytics_key_lock_type), lockType);
                    bundle.putLong(getStringSafely(R.string.analytics_key_fw_update_duration), mFirmwareUpdateDuration);
                    return bundle;
                },
                mLock);
    }

    public static FirmwareUpdateCompletePresenter from(Bundle savedState) {
        long duration = savedState.getLong(DURATION_TITLE);
        SenseDevice lock = BundleParcelableReader.readParcelableFromBundle(savedState, "SenseDevice", SenseDevice.class);
        WebBridge bridge = BundleParcelableReader.readParcelableFromBundle(savedState, "WebBridge", WebBridge.class);
        Throwable throwable = BundleSerializableReader.readSerializableFromBundle(savedState, THROWABLE_TITLE, Throwable.class);
        Firmware lockFirmware = BundleSerializableReader.readSerializableFromBundle(savedState, LOCK_FIRMWARE_TITLE, Firmware.class);
        Firmware bridgeFirmware = BundleSerializableReader.readSerializableFromBundle(savedState, BRIDGE_FIRMWARE_TITLE, Firmware.class);

        // withFailure runs last because it overwrites the duration passed to with(), and only
        // when a failure was saved.
        FirmwareUpdateCompletePresenter presenter = with(lock, lockFirmware, duration)
                .withBridgeFirmware(bridge, bridgeFirmware)
                .withMandatoryFirmware(savedState.getBoolean(MANDATORY_TITLE));
        // Restored so a recreated screen neither resends the success analytics nor clears a second
        // firmware field.
        presenter.mSuccessShown = savedState.getBoolean(SUCCESS_SHOWN_TITLE);
        return throwable != null ? presenter.withFailure(throwable) : presenter;
    }

    /**
     * A mandatory update gets the generic failure message even when the cause is a
     * RemoteCommandException. Otherwise that exception selects the connectivity message.
     */
    @StringRes
    private int getFailureMessage() {
        if (isMandatoryFirmwareUpdate) {
            return R.string.fw_update_failed_message;
        }
        if (mFailureReason instanceof RemoteCommandException) {
            return R.string.dialog_firmware_upload_connectivity_failed_refreshed;
        } else {
            return R.string.fw_update_failed_info;
        }
    }

    /**
     * Handles the continue-lock-update button, which showFailView reveals when a bridge update
     * failed with lock firmware still pending. In mandatory or commissioning flows it moves on to
     * Wi‑Fi selection. Otherwise it calls withBridgeFirmware(null, null) on the update dialog and
     * pops back to it, keeping the dialog on top.
     */
    private void handleUpdateFragmentNavigation() {
        view().ifPresent(updateCompleteView -> {
            if (isMandatoryFirmwareUpdate || updateCompleteView.containsFragment(NewLockConnectWifiFragment.class)) {
                updateCompleteView.pushFragment(SelectLockWifiNetworkFragment.newInstance(updateCompleteView.fragmentHandler(), mLock, null),
                        FragmentTransitionFactory.slidingTransition());
            } else {
                updateCompleteView.findFragment(FirmwareUpdateDialogFragment.class).ifPresent(dialogFragment -> dialogFragment.withBridgeFirmware(null, null));
                updateCompleteView.popTo(FirmwareUpdateDialogFragment.class, EXCLUSIVE);
            }
        });
    }

    private boolean isConnectWifiScreenInStack(FirmwareUpdateCompleteView view) {
        return view.containsFragment(NewLockConnectWifiFragment.class);
    }

    /**
     * Cancel is hidden for mandatory updates and when the commissioning Wi‑Fi connect screen is in
     * the stack. Continue-lock-update is always hidden here, since this is reached only when no
     * bridge firmware is involved.
     */
    private void setVisibilityForButtons(FirmwareUpdateCompleteView view) {
        if (isMandatoryFirmwareUpdate || isConnectWifiScreenInStack(view)) {
            view.setVisibility(R.id.btn_cancel, GONE);
        } else {
            view.setVisibility(R.id.btn_cancel, VISIBLE);
        }
        view.setVisibility(R.id.btn_continue_lock_update, GONE);
    }

    /**
     * Handles three cases. A bridge failure with lock firmware pending shows continue and hides
     * cancel. A bridge-only failure shows the connectivity message and cancel. A lock failure
     * takes its message from getFailureMessage and its buttons from setVisibilityForButtons. Error
     * analytics are sent every time this runs, so once per resume.
     */
    private void showFailView(FirmwareUpdateCompleteView view) {
        view.setTitle(R.string.fw_complete_failure_title);
        addErrorAnalytics();
        view.setImageResource(R.id.fw_update_banner, R.drawable.ic_fw_update_failure_banner_refreshed);
        view.setText(R.id.update_title, R.string.fw_update_failed_title);
        view.setVisibility(R.id.btn_retry, VISIBLE);

        if (mBridgeFirmware != null) {
            if (mLockFirmware != null) {
                view.setText(R.id.fw_update_info, R.string.fw_update_failed_bridge_with_lock_firmware_pending_info);
                view.setVisibility(R.id.btn_continue_lock_update, VISIBLE);
                view.setVisibility(R.id.btn_cancel, GONE);
            } else {
                view.setText(R.id.fw_update_info, R.string.dialog_firmware_upload_connectivity_failed_refreshed);
                view.setVisibility(R.id.btn_cancel, VISIBLE);
            }
        } else {
            view.setText(R.id.fw_update_info, getFailureMessage());
            setVisibilityForButtons(view);
        }
        view.setVisibility(R.id.btn_success, GONE);
    }

    /**
     * Example: with both bridge and lock firmware set, the first success clears only the bridge
     * firmware. The lock firmware stays set, so completeFirmwareProcess returns to the dialog. The
     * mSuccessShown guard stops a later resume from also clearing the lock firmware.
     */
    private void showSuccessView(FirmwareUpdateCompleteView view) {
        view.setTitle(R.string.fw_complete_success_title);
        if (!mSuccessShown) {
            mSuccessShown = true;
            addSuccessAnalytics();

            if (mBridgeFirmware != null) {
                mBridgeFirmware = null;
            } else {
                mLockFirmware = null;
            }
        }

        view.setImageResource(R.id.fw_update_banner, R.drawable.ic_fw_update_success_banner_refreshed);
        view.setText(R.id.update_title, R.string.fw_update_complete_title);
        view.setText(R.id.fw_update_info, R.string.fw_update_success_info);
        view.setVisibility(R.id.btn_retry, GONE);
        view.setVisibility(R.id.btn_cancel, GONE);
        view.setVisibility(R.id.btn_continue_lock_update, GONE);
        view.setVisibility(R.id.btn_success, VISIBLE);
    }

    /**
     * The home repository is reached only through MainActivity; other hosts skip the badge
     * refresh.
     */
    private void updateHomeAndLockBadges(FirmwareUpdateCompleteView view) {
        FragmentActivity activity = view.getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.getHomeRepository().updateLock(mLock, true);
        }
    }

    // region    BUILDER   ====================================================================================================================================================================

    public static FirmwareUpdateCompletePresenter with(@NonNull SenseDevice lock, @NonNull Firmware lockFirmware, long updateDuration) {
        return new FirmwareUpdateCompletePresenter(lock, lockFirmware, updateDuration);
    }

    /**
     * The lock firmware is the update that was applied. The bridge, the failure and the mandatory
     * flag start unset.
     */
    public FirmwareUpdateCompletePresenter(@NonNull SenseDevice lock, @NonNull Firmware lockFirmware, long updateDuration) {
        mLock = lock;
        mLockFirmware = lockFirmware;
        mFirmwareUpdateDuration = updateDuration;
    }

    public FirmwareUpdateCompletePresenter withBridgeFirmware(@Nullable WebBridge bridge, @Nullable Firmware bridgeFirmware) {
        mWebBridge = bridge;
        mBridgeFirmware = bridgeFirmware;
        return this;
    }

    /**
     * A failure discards the measured duration by storing -1.
     */
    public FirmwareUpdateCompletePresenter withFailure(Throwable failure) {
        mFailureReason = failure;
        mFirmwareUpdateDuration = -1;
        return this;
    }

    public FirmwareUpdateCompletePresenter withMandatoryFirmware(boolean isMandatory) {
        isMandatoryFirmwareUpdate = isMandatory;
        return this;
    }

    // endregion   BUILDER

    public void completeFirmwareProcess(boolean userCanceledProcess) {
        // Does nothing once the fragment is no longer added. Mandatory and commissioning flows go
        // on to Wi‑Fi selection first. Next, a finished bridge update with lock firmware pending,
        // when the user did not cancel, returns to the update dialog and keeps it. Otherwise the
        // stack pops back to the PIN-entry screen if present, or removes lock settings as well
        // (INCLUSIVE). Example: after a bridge success, the success button returns to the dialog,
        // while cancel falls through to the final pops.
        view().ifPresent(view -> {
            if (!view.isFragmentAdded()) {
                return;
            }

            if (isMandatoryFirmwareUpdate || view.containsFragment(NewLockConnectWifiFragment.class)) {
                view.pushFragment(
                        SelectLockWifiNetworkFragment.newInstance(view.fragmentHandler(),
                                mLock, null), FragmentTransitionFactory.slidingTransition());
                return;
            }

            if (mBridgeFirmware == null && mLockFirmware != null && !userCanceledProcess) {
                view.findFragment(FirmwareUpdateDialogFragment.class).ifPresent(
                        dialogFragment -> dialogFragment.withBridgeFirmware(null, null));
                view.popTo(FirmwareUpdateDialogFragment.class, EXCLUSIVE);
            } else if (view.containsFragment(NewLockScanAndEnterPinFragment.class)) {
                view.popTo(NewLockScanAndEnterPinFragment.class, EXCLUSIVE);
            } else {
                view.popTo(LockSettingsFragment.class, INCLUSIVE);
            }
        });
    }

    /**
     * Compares the message with three localized strings, returning "1", "2" or "3". Any other
     * message is returned as is, which may be null or non-numeric. A null throwable throws here.
     */
    public String errorCodeBasedOnMessage(Throwable throwable) {
        if (getStringSafely(R.string.no_firmware).equals(throwable.getMessage())) {
            return "1";
        } else if (getStringSafely(R.string.bad_firmware).equals(throwable.getMessage())) {
            return "2";
        } else if (getStringSafely(R.string.firmware_failed).equals(throwable.getMessage())) {
            return "3";
        } else {
            return throwable.getMessage();
        }
    }

    /**
     * Any unrecognized id navigates back to the origin.
     */
    public void handleButtonPress(@IdRes int viewId) {
        if (viewId == R.id.btn_retry) {
            view().ifPresent(view -> view.popTo(FirmwareUpdateDialogFragment.class, EXCLUSIVE));
        } else if (viewId == R.id.btn_continue_lock_update) {
            handleUpdateFragmentNavigation();
        } else if (viewId == R.id.btn_success) {
            completeFirmwareProcess(false);
        } else if (viewId == R.id.btn_cancel) {
            completeFirmwareProcess(true);
        } else {
            view().ifPresent(FirmwareUpdateCompleteView::navigateToOrigin);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press and does nothing else.
        return true;
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        // Dismiss snackbar if the fragment is paused with view is presented
        view().ifPresent(FirmwareUpdateCompleteView::dismissSnackBar);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Navigation is hidden on each resume, before the result view is chosen.
        view().ifPresent(FirmwareUpdateCompleteView::hideNavigation);

        view().ifPresent(view -> {
            if (mFailureReason == null) {
                // Badges are refreshed only on success, and before the success view is drawn.
                updateHomeAndLockBadges(view);
                showSuccessView(view);
            } else {
                showFailView(view);
            }
        });
    }

    @Override
    public void saveState(Bundle saveState) {
        super.saveState(saveState);
        // These keys mirror those read in from(), together with the two literal keys for the
        // device and bridge.
        saveState.putLong(DURATION_TITLE, mFirmwareUpdateDuration);
        saveState.putParcelable("SenseDevice", mLock);
        saveState.putParcelable("WebBridge", mWebBridge);
        saveState.putSerializable(THROWABLE_TITLE, mFailureReason);
        saveState.putSerializable(LOCK_FIRMWARE_TITLE, mLockFirmware);
        saveState.putSerializable(BRIDGE_FIRMWARE_TITLE, mBridgeFirmware);
        saveState.putBoolean(MANDATORY_TITLE, isMandatoryFirmwareUpdate);
        saveState.putBoolean(SUCCESS_SHOWN_TITLE, mSuccessShown);
    }
}
