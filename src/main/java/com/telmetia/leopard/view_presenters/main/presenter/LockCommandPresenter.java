/*
 * Drives commands on the lock screen. Status requests pass through a debounced subject into the
 * shared OperationQueue, while lock and unlock commands go straight into the queue with their own
 * listener. Both listeners end in setReachable or setUnreachable. Each of these sets the device's
 * reachable flag, saves the device and notifies the view; on success, setReachable also recomputes
 * the settings badge. While the syncing flag is set, commands and navigation to history, settings
 * and user management are refused. For Wi-Fi locks in Wi-Fi mode, at most one EventBus
 * subscription is held, and it is disposed when the activity is destroyed.
 */
package com.telmetia.leopard.view_presenters.main.presenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.generic.BaseAnalytics;
import com.telmetia.leopard.analytics.lockunreachable.LockReachableAnalytics;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.fragments.LockFragment;
import com.telmetia.leopard.fragments.LockLogListFragment;
import com.telmetia.leopard.fragments.LockSettingsFragment;
import com.telmetia.leopard.fragments.UserManagementFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.PerformanceTrackUtility;
import com.telmetia.leopard.utilities.eventbus.EventBus;
import com.telmetia.leopard.utilities.eventbus.events.SenseDeviceReportedEvent;
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager;
import com.telmetia.leopard.view_presenters.firmware.presenter.SenseFirmwareUpdateManager;
import com.telmetia.leopard.view_presenters.main.view.LockCommandView;
import com.telmetia.leopard.view_presenters.main.view.LockInvitationView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Duration;

import timber.log.Timber;

public class LockCommandPresenter {

    public final FragmentHandler mFragmentHandler;
    /**
     * This subject feeds the debounced status pipeline built in the constructor. Within this
     * class, only the getStatus method pushes devices into it.
     */
    public BehaviorSubject<SenseDevice> getStatus = BehaviorSubject.create();
    public LockCommandView mView;
    public FragmentActivity mActivity;
    public OperationQueue mLockOpsQueue;
    /**
     * When true, getStatus, lockUnlock and the three navigation handlers log and return early. It
     * changes only through setSyncing.
     */
    public boolean mIsSyncing;
    public BaseAnalytics analyitcs = new BaseAnalytics();
    /**
     * Holds the EventBus subscription for a Wi-Fi lock in Wi-Fi mode. Each successful status
     * replaces it and disposes the previous one, and the lifecycle observer disposes it on
     * ON_DESTROY.
     */
    public Disposable reportedSubscription;
    /**
     * Set at the start of every lockUnlock call, including calls that return early. The success
     * listener reads it, so reported latency is measured from the most recent lockUnlock call.
     */
    public long startTime;

    /**
     * The constructor also builds the status pipeline. debounce runs on RxJava's computation
     * scheduler, so queued GET_STATUS operations are added from that thread rather than from the
     * caller's. Example: requests for A at 0 ms, A at 200 ms and B at 400 ms produce one buffer
     * [A, A, B] at 900 ms. Because flatMapIterable emits these one by one, each device is filtered
     * only after the previous one has been queued.
     */
    public LockCommandPresenter(LockCommandView mView,
                                FragmentActivity mActivity,
                                OperationQueue mLockOpsQueue,
                                @NonNull FragmentHandler mFragmentHandler) {

        this.mView = mView;
        this.mActivity = mActivity;
        this.mLockOpsQueue = mLockOpsQueue;
        this.mFragmentHandler = mFragmentHandler;

        if (this.mActivity != null) {
            // Registered only when an activity is supplied. Without an activity, nothing disposes
            // reportedSubscription automatically.
            this.mActivity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && reportedSubscription != null) {
                    reportedSubscription.dispose();
                }
            });
        }

        // Collect status requests until 500 ms pass with no new one, then handle each
        getStatus.buffer(getStatus.debounce(500, TimeUnit.MILLISECONDS))
                .flatMapIterable(devices -> devices)
                // Filter GET_STATUS operations that are pending
                // If there's one in the queue, don't add another one
                .filter(device -> !mLockOpsQueue.hasPendingOperations(device, LockAction.Command.GET_STATUS))
                // Send request
                .subscribe(device -> mLockOpsQueue.addOperation(new LockAction(this.mActivity, device, LockAction.Command.GET_STATUS, new GetStatusResponseListener())),
                        Timber::e);
    }

    /**
     * Gets the status of a {@link SenseDevice}
     *
     * @param senseDevice the {@link SenseDevice} for which to request status.
     */
    public void getStatus(final SenseDevice senseDevice) {

        if (senseDevice == null) {

            Timber.w("Can't refresh status on null device");
            return;
        }
        if (mIsSyncing) {

            Timber.w("Can't refresh status while locks are syncing");
            return;
        }

        // The view shows the refreshing state right away, but GET_STATUS is queued only after the
        // debounce window closes, and only if the queue has no pending status request for that
        // device.
        mView.refreshingState(senseDevice);

        getStatus.onNext(senseDevice);
    }

    /* LOCK/UNLOCK Actions */
    public void lockUnlock(SenseDevice senseDevice) {

        // Recorded before the null and syncing checks, so even a rejected call resets the latency
        // baseline.
        startTime = System.currentTimeMillis();

        if (senseDevice == null) {

            Timber.w("Lock action returned null device");
            return;
        }
        if (mIsSyncing) {

            Timber.w("Can't perform lock action while locks are syncing");
            return;
        }

        mView.busyState(senseDevice);

        // The command is derived from the cached lock state. LOCKED yields UNLOCK; any other state
        // yields LOCK, including an absent one, which becomes INVALID. attributes() must be
        // present, because get() is called on it without a fallback.
        final boolean isLocked = senseDevice.attributes().get().lockState().or(SenseDeviceAttributes.LockState.INVALID).get().equals(SenseDeviceAttributes.LockState.LOCKED);

        // Unlike status requests, lock and unlock commands skip the debounce and the
        // pending-operation filter, so each accepted call adds one operation.
        mLockOpsQueue.addOperation(new LockAction(mActivity, senseDevice, isLocked ? LockAction.Command.UNLOCK : LockAction.Command.LOCK, new LockUnlockResponseListener()));
    }

    /**
     * All three navigation handlers run the same checks in the same order: null device, syncing,
     * then guest role. Guests never reach the history, settings or user-management screens.
     */
    public void onLockHistorySelected(final SenseDevice senseDevice) {

        if (senseDevice == null) {

            Timber.w("Null device; aborting transition to history");
            return;
        }

        if (mIsSyncing) {

            Timber.w("Can't perform action while locks are syncing");
            return;
        }

        if (senseDevice.isGuest()) {

            Timber.w("Guest user; aborting transition to history");
            return;
        }

        // Launch the history screen
        mFragmentHandler.push(mActivity, LockLogListFragment.newInstance(mFragmentHandler, senseDevice), FragmentTransition.appear());
    }

    public void onLockSettingsSelected(SenseDevice senseDevice) {

        if (senseDevice == null) {

            Timber.w("Null device; aborting transition to settings");
            return;
        }

        if (mIsSyncing) {

            Timber.w("Can't perform action while locks are syncing");
            return;
        }

        if (senseDevice.isGuest()) {

            Timber.w("Guest user; aborting transition to settings");
            return;
        }

        final Bundle args = new Bundle();
        args.putParcelable("com.telmetia.leopard.extras.ble_lock", senseDevice);

        // Launch the settings screen
        mFragmentHandler.push(mActivity, LockSettingsFragment.newInstance(mFragmentHandler, senseDevice), FragmentTransition.appear());
    }

    public void onLockUserSelected(final SenseDevice senseDevice) {

        if (senseDevice == null) {

            Timber.w("Null device; aborting transition to user management");
            return;
        }

        if (mIsSyncing) {

            Timber.w("Can't perform action while locks are syncing");
            return;
        }

        if (senseDevice.isGuest()) {

            Timber.w("Guest user; aborting transition to user management");
            return;
        }

        // User management opens with the modal transition, while history and settings use appear.
        mFragmentHandler.push(mActivity, UserManagementFragment.newInstance(mFragmentHandler, senseDevice), FragmentTransition.modal());
    }

    /**
     * Result handler for LOCK and UNLOCK operations. A failure resets the consecutive-success
     * counter to 0, and a success adds 1 to it, which can trigger the feedback prompt.
     */
    public class LockUnlockResponseListener extends DeviceService.ResponseListener {

        @Override
        public void onFailure(SenseDevice senseDevice, Throwable throwable) {
            Timber.e(throwable);

            setUnreachable(senseDevice, throwable);

            PerformanceTrackUtility.newInstance().setConsecutiveEventsValue(0);

            // The failed action is inferred from the cached state: LOCKED means an unlock was
            // attempted, otherwise a lock. An absent state falls back to UNKNOWN and is reported
            // as a lock.
            analyitcs.trackFailureEvent(mActivity, senseDevice, R.string.category_lock_access_management,
                    senseDevice.attributes().get().lockState().or(SenseDeviceAttributes.LockState.UNKNOWN).get() == SenseDeviceAttributes.LockState.LOCKED ?
                            R.string.action_unlock : R.string.action_lock,
                    bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "unlock:doOnError", throwable, 0, null));
        }

        @Override
        public void onSuccess(SenseDevice senseDevice, Object... objects) {

            // The counter is read and written through separate newInstance() calls, so the
            // increment relies on that utility sharing its stored value between instances.
            PerformanceTrackUtility.newInstance().setConsecutiveEventsValue(PerformanceTrackUtility.newInstance().getConsecutiveEventsValue() + 1);

            //Reachable State
            setReachable(senseDevice);

            if (PerformanceTrackUtility.newInstance().isElligibleForFeedbackLaunch()) {
                PerformanceTrackUtility.newInstance().launchPlayStoreFeedbackDialog();
            }

            // Here the lock state is read without a fallback and must be present. A LOCKED result
            // is logged as a lock action, anything else as an unlock.
            analyitcs.trackSuccessEvent(mActivity, senseDevice, R.string.category_lock_access_management,
                    senseDevice.attributes().get().lockState().get() == SenseDeviceAttributes.LockState.LOCKED ?
                            R.string.action_lock : R.string.action_unlock,
                    bundle -> {
                        // Latency is the current time minus startTime. For example, a startTime of
                        // 1000 and a success at 1850 give 850 ms.
                        bundle.putLong(mActivity.getString(R.string.analytics_key_latency), System.currentTimeMillis() - startTime);
                        return bundle;
                    });
        }
    }

    /* Status Actions */
    public class GetStatusResponseListener extends DeviceService.ResponseListener {

        /**
         * A status failure marks the device unreachable but, unlike a lock failure, leaves the
         * consecutive-success counter unchanged.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void onFailure(SenseDevice senseDevice, Throwable throwable) {

            Timber.e(throwable);

            setUnreachable(senseDevice, throwable);
        }

        /**
         * On success the device is marked reachable first. The handler then passes through a
         * series of gates: a current fragment exists, it is exactly LockFragment, no invitation is
         * presenting, and the user is not a guest. Each failed gate logs and returns.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(final SenseDevice senseDevice, Object... objects) {

            // EXTRA check for WiFi locks in WiFi mode in order to know if they're reachable/unreachable at the cloud level
            if (senseDevice.deviceType().isWifiLockInWifiMode()) {

                // Disposing first keeps at most one reported-device subscription alive across
                // repeated status successes.
                if (reportedSubscription != null) {
                    reportedSubscription.dispose();
                }

                // Each matching report calls setReachable again, which also saves the device and
                // recomputes badges on every event.
                reportedSubscription = EventBus.getInstance().getStream()

                        // Only SenseDeviceReportedEvents from EventBus
                        .filter(o -> o instanceof SenseDeviceReportedEvent)
                        .cast(SenseDeviceReportedEvent.class)
                        // Actual devices from each event
                        .map(event -> event.getSenseDevice())
                        // Only devices that exactly match the desired device (with timestamp)
                        .filter(reportedDevice -> senseDevice.equals(reportedDevice))
                        // Send reportedDevice if we get it
                        .subscribe(reportedDevice -> setReachable(reportedDevice), Timber::e);
            }

            //Reachable State
            setReachable(senseDevice);

            // Ignore firmware checks if there are no fragments to the current FragmentManager
            if (mActivity == null || mFragmentHandler.currentFragmentOf(mActivity) == null) {
                Timber.i("Ignored checkLockUpToDate since current fragment is null");
                return;
            }

            // Ignore firmware check (for now) if not on the lock screen
            final Class<LockFragment> fragmentClass = LockFragment.class;
            // The check compares exact classes, so a subclass of LockFragment would not pass.
            if (!fragmentClass.equals(mFragmentHandler.currentFragmentOf(mActivity).getClass())) {
                Timber.i("Ignored checkLockUpToDate since LockFragment is not currently shown");
                return;
            }

            // Check if LockInvitationView is presenting before launching firmware update workflows
            boolean presentingInvitation = false;

            // The invitation check applies only when the view also implements LockInvitationView;
            // any other view is treated as not presenting.
            if (mView instanceof LockInvitationView) {
                presentingInvitation = ((LockInvitationView) mView).getInvitationPresenter().isPresenting();
            }

            // This prevents firmware flow from overlapping over the activation flow. One flow at a time.
            if (presentingInvitation) {
                Timber.w("Skipping firmware update tasks while invitation flow is active");
                return;
            }

            Timber.w("Checking firmware...");

            if (senseDevice.isGuest()) {

                Timber.w("Not lock owner or admin; aborting firmware check");
                return;
            }

            Timber.d("Firmware check complete.");

        }
    }

    /**
     * Marks the device reachable, persists it and notifies the view. When a current fragment
     * exists, it also sets the settings badge to the sum of three counts, computed off the main
     * thread.
     */
    public final void setReachable(final SenseDevice senseDevice) {
        // Set reachability state
        senseDevice.attributes(senseDevice.attributes().get().reachable(true));
        // Send device to presisted storage
        MainApp.getSettingsInstance().saveLock(senseDevice);

        // Notify the view
        mView.reachableState(senseDevice);

        //Update Settings Badge
        if (mActivity != null && mFragmentHandler.currentFragmentOf(mActivity) != null) {

            // Zero is used as the "no badge" count in every branch, including the non-Wi-Fi case
            // of the Wi-Fi badge.
            int guestBadgeCount = 0;
            // For non-guests, the firmware count is the number of entries returned by
            // latestFirmwareFor. Any error is logged and counted as 0, so this source never fails
            // the sum.
            final Single<Integer> firmwareUpdateSingle = senseDevice.isGuest()
                    ? Single.just(guestBadgeCount).doOnSuccess(count -> Timber.d("Firmware Badges Count: %d", count))
                    .doOnSuccess(count -> Timber.d("%s cannot update firmware", senseDevice.role().or("").get()))
                    : SenseFirmwareUpdateManager.firmwareUpdateManager().latestFirmwareFor(senseDevice, true, false).map(List::size).doOnError(Timber::e).onErrorReturn(ex -> {
                return 0;
            }).doOnSuccess(count -> Timber.d("Firmware Badges Count: %d", count)).subscribeOn(Schedulers.io());

            // Admins and guests contribute 0 here. Other roles ask registrationNeeded with a
            // one-day duration, and errors become 0.
            final Single<Integer> registrationBadgeSingle = senseDevice.isAdmin() || senseDevice.isGuest()
                    ? Single.just(guestBadgeCount).doOnSuccess(count -> Timber.d("Registration Badges Count: %d", count))
                    .doOnSuccess(count -> Timber.d("%s cannot register products", senseDevice.role().or("").get()))
                    : DeviceRegistrationManager.deviceRegistrationManager().registrationNeeded(senseDevice, Duration.ofDays(1), true).doOnError(Timber::e).onErrorReturn(ex -> {
                return 0;
            }).doOnSuccess(count -> Timber.d("Registration Badges Count: %d", count)).subscribeOn(Schedulers.io());

            // Adds 1 only for a non-guest whose device is a Wi-Fi lock in BLE mode.
            final Single<Integer> wifiConfigurationSingle = senseDevice.isGuest()
                    ? Single.just(guestBadgeCount).doOnSuccess(count -> Timber.d("Wifi Config Badge Count: %d", count))
                    .doOnSuccess(count -> Timber.d("%s cannot configure WIFI", senseDevice.role().or("").get()))
                    : Single.just(senseDevice.deviceType().isWifiLockInBLEMode() ? 1 : guestBadgeCount).doOnSuccess(count -> Timber.d("Wifi Config Badge Count: %d", count));

            // The three counts are merged and summed, then delivered on the main thread. Example:
            // an owner with 2 firmware entries, 1 pending registration and a Wi-Fi lock in BLE
            // mode gets 2 + 1 + 1 = 4, while a guest always gets 0. If the chain errors, the badge
            // is set to 0.
            firmwareUpdateSingle.mergeWith(registrationBadgeSingle).mergeWith(wifiConfigurationSingle).reduce((aInteger, aInteger2) -> aInteger + aInteger2).doOnSuccess(count -> Timber.d("Total Badges Count: %d", count)).observeOn(AndroidSchedulers.mainThread()).subscribe(badgeCount -> mView.updateSettingsBadge(senseDevice, badgeCount),
                    ex -> {
                        /* should never fail */
                        mView.updateSettingsBadge(senseDevice, 0);
                    });
        } else {
            Timber.d("LockCommandPresenter::updateBadges: Activity or Current fragment instance is null");
        }

        // Read consecutive events value for app rating
        PerformanceTrackUtility.newInstance().getConsecutiveEventsValue();
    }

    /**
     * Mirrors setReachable for the failure case but skips the badge update. It builds a new
     * LockReachableAnalytics from the view on each call to report the throwable.
     */
    public final void setUnreachable(final SenseDevice senseDevice, final Throwable throwable) {
        // Reset reachability state
        senseDevice.attributes(senseDevice.attributes().get().reachable(false));
        // Send device to presisted storage
        MainApp.getSettingsInstance().saveLock(senseDevice);

        // Notify the view
        mView.unreachableState(senseDevice, throwable);

        // Analytics
        final LockReachableAnalytics lockReachbleAnalytics = new LockReachableAnalytics(mView);
        lockReachbleAnalytics.trackLockUnreachable(senseDevice, throwable);
    }

    /**
     * Only flips the flag. Status requests already buffered in the pipeline are still queued after
     * syncing starts.
     */
    public void setSyncing(boolean syncing) {
        this.mIsSyncing = syncing;
    }

}
