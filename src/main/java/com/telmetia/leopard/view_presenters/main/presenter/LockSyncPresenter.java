/*
 * Loads the user's locks through SyncManager and feeds them to a LockSyncView. acceptInvite adds
 * an invited device and then syncs. fetchLocksAndCheckForBle syncs and then asks the view for the
 * runtime permissions that the stored lock types call for. syncLocks shows the cached locks at
 * once and then replaces them with the synced list. Network and cache work happen off the main
 * thread, and the results come back on the Android main thread before the view is touched.
 * mShouldFetchOnce is the only state kept between calls.
 */
package com.telmetia.leopard.view_presenters.main.presenter;

import android.Manifest;
import android.os.Build;

import app.reflect.SystemVersionCheck;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SyncManager;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.view_presenters.main.view.LockSyncView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import app.logging.core.Logger;

import retrofit2.HttpException;

public class LockSyncPresenter {
    public static final String OPERATION_MAIN_SCREEN = "Main_screen";

    /**
     * Stays true until one syncLocks chain completes, so the firmware cache is filled at most once
     * for each presenter instance.
     */
    private boolean mShouldFetchOnce = true;
    private LockSyncView mView;

    public LockSyncPresenter(LockSyncView view) {
        mView = view;
    }

    public void acceptInvite(String deviceName, String deviceCode) {
        // A 400 reply whose error body contains the "already associated with device" text is
        // turned into InvitedDeviceExistException. Every other failure passes through unchanged.
        // Only after the add succeeds are the locks fetched, so a failed sync also reaches
        // invitationError and the error analytics.
        DeviceApiService.addLockRx(deviceName, deviceCode)
                .onErrorResumeNext(error -> {
                    if (error instanceof HttpException) {
                        HttpException he = HttpException.class.cast(error);
                        if (he != null && he.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                            // Reading the error body consumes it, and emptyIfNull keeps the
                            // contains check from failing when string() returns null.
                            final String existingDeviceTxt = Strings.emptyIfNull(he.response().errorBody().string());
                            if (existingDeviceTxt.contains("already associated with device")) {
                                return Single.error(new InvitedDeviceExistException("Device Already Exists"));
                            }
                        }
                    }

                    return Single.error(error);
                })
                .flatMap(senseAddDeviceResponse -> SyncManager.fetchAndSyncLocksWithCache())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(locks ->
                        MainApp.getAnalyticsInstance().trackEvent(
                                MainApp.getInstance().getString(R.string.category_virtual_key_management),
                                MainApp.getInstance().getString(R.string.action_accept_invite),
                                MainApp.getInstance().getString(R.string.label_success),
                                1L, null, null)
                )
                .doOnError(throwable ->
                        MainApp.getAnalyticsInstance().trackAppError(
                                MainApp.getInstance().getString(R.string.category_virtual_key_management),
                                MainApp.getInstance().getString(R.string.action_accept_invite),
                                0L,
                                bundle -> MainApp.getAnalyticsInstance().getErrorProperties(
                                        bundle,
                                        "acceptInvite",
                                        throwable,
                                        0,
                                        null
                                ),
                                null)
                )
                .subscribe(locks -> {
                    // The view gets the refreshed list before invitationAccepted, and both receive
                    // the same list.
                    mView.showDevices(locks);
                    mView.invitationAccepted(locks);
                }, mView::invitationError);
    }

    /**
     * Fetch locks, check for BLE.
     * <p>
     * Will trigger 'relevant' permissions the user may need for the locks they own.
     */
    public void fetchLocksAndCheckForBle() {
        // The empty string is only a trigger for a single emission. The real work is the Single
        // from fetchAndSyncLocksWithCache, and its error ends in Logger.e instead of reaching the
        // view.
        Observable.just("")
                .flatMapSingle(string -> SyncManager.fetchAndSyncLocksWithCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locks -> {
                    Logger.w("syncLocks onNext");

                    // Stash LockSyncView type
                    MainApp.getSettingsInstance().setOperationKey(OPERATION_MAIN_SCREEN);

                    // Trigger 'relevant' permissions
                    if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
                        //Request all needed permissions
                        List<String> permissionList = new ArrayList<>();
                        // The lock-type flags are read from settings only after the fetch has
                        // finished. With no BLE locks and no remote locks, the view still receives
                        // an empty array.
                        if (MainApp.getSettingsInstance().hasBleLocks()) {
                            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
                            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                        }

                        // The notification permission needs both remote locks and an OS that
                        // SystemVersionCheck reports as above TIRAMISU. This check sits inside the
                        // S check.
                        if (MainApp.getSettingsInstance().hasRemoteLocks() && SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
                            permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
                        }

                        mView.checkAndRequestAccessPermission(permissionList.toArray(new String[0]));
                    }
                }, e -> Logger.e(e));
    }

    public void syncLocks() {
        // Observable.just evaluates getAllCachedLocks at once on the calling thread, so
        // subscribeOn(io) does not move that cache read. Only the later steps switch threads.
        Observable.just(MainApp.getSettingsInstance().getAllCachedLocks())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dbLocks -> {
                    // The cached list is drawn and showSyncing is shown before the network call
                    // starts, so the user sees old data while the sync runs.
                    if (mView != null) {
                        mView.showDevices(dbLocks);
                        mView.checkArguments();
                        mView.showSyncing();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMapSingle(list -> SyncManager.fetchAndSyncLocksWithCache())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // Firmware is fetched and cached only once per presenter
                    if(mShouldFetchOnce) {
                        // doOnComplete fires only after the single synced emission has reached the
                        // subscriber. If the fetch fails, completion never happens and the flag
                        // stays true, so the next syncLocks tries again.
                        FirmwareCacheManager.firmwareCacheManager().fetchAndCacheForAllDevices();
                        mShouldFetchOnce = false;
                    }
                })
                .subscribe(locks -> {
                    Logger.w("syncLocks onNext");

                    mView.showDevices(locks);

                    mView.onSynced();
                }, e -> {
                    Logger.e(e);
                });
    }

    /**
     * This is an inner, non-static class, so each instance is tied to a presenter. acceptInvite
     * creates it inside its error lambda so that invitationError can tell an existing device apart
     * from other failures.
     */
    public class InvitedDeviceExistException extends Exception {
        public InvitedDeviceExistException(String description) {
            super(description);
        }
    }
}
