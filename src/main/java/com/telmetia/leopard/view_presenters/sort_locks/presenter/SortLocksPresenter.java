/*
 * Drives the screen that sorts and manages locks. It loads homes to choose the title, sorts
 * unassociated locks against the order saved for the user's email, and saves the user's dragged
 * order while keeping the orders saved for other users. It also deletes a lock after a swipe and a
 * confirmation dialog. For owners a BLE delete command goes through the shared operation queue
 * before the cloud delete. A non-owner's lock may first be unlinked from a bridge that user owns.
 * A successful cloud delete clears the lock from the home repository cache, settings, the firmware
 * ignore lists and the access-code cache.
 */
package com.telmetia.leopard.view_presenters.sort_locks.presenter;

import android.os.Build;
import android.text.TextUtils;

import app.reflect.ClearCacheForBridge;
import app.reflect.CborMessageBridge;
import app.reflect.AccessCodeCacheAccess;
import app.reflect.AccountProvider;
import app.reflect.EmailGetter;
import app.reflect.EmptyListProvider;
import app.reflect.HttpErrorGenericMessage;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.LockUserIdGetter;
import app.reflect.SystemVersionCheck;
import app.reflect.UnassociatedLockOrderSorter;
import app.reflect.UserIdBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel;
import com.telmetia.leopard.model.home.ui.HomeListData;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock.domain.UnassociatedLocksOrder;
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager;
import com.telmetia.leopard.ui.adapter.SortDeviceAdapter;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.UnassociatedLockOrder;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.sort_locks.view.SortLocksView;

import com.telmetia.core.exception.BleException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.logging.core.Logger;

import retrofit2.HttpException;

/**
 * The delete path takes the view from view() once and passes it down, so its later callbacks call
 * that view directly rather than checking view() again.
 */
public class SortLocksPresenter extends BasePresenter<SortLocksView> {

    /**
     * Static, so every instance shares it: from() replaces it for all presenters, and presenter()
     * keeps whichever queue was set last, which fdrAndDeleteLock then uses.
     */
    private static OperationQueue mOperationQueue;
    /**
     * Neither factory sets this, so setHomeRepository must run before fetchAndUpdateData or a
     * successful cloud delete, because both use it.
     */
    private IHomeRepository mHomeRepository;

    public static SortLocksPresenter from(OperationQueue operationQueue) {
        mOperationQueue = operationQueue;
        return new SortLocksPresenter();
    }

    public static SortLocksPresenter presenter() {
        return new SortLocksPresenter();
    }

    /**
     * Null or empty data gives manage_your_locks_title, and any entries give
     * manage_unassigned_locks_title. E.g. three entries give the unassigned title, and none give
     * the your-locks title.
     */
    private int getTitleString(HomeListData homeListData) {
        if(homeListData.getHomeDataResponse().getData() != null) {
            if(homeListData.getHomeDataResponse().getData().isEmpty()) {
                return R.string.manage_your_locks_title;
            } else {
                return R.string.manage_unassigned_locks_title;
            }
        } else {
            return R.string.manage_your_locks_title;
        }
    }

    /**
     * Nothing is deleted until the user confirms. OK picks one of three paths, and Cancel only
     * refreshes the list, which restores the swiped row.
     */
    public void deleteLock(SenseDevice lock) {
        view().ifPresent(sortLocksView -> {
            sortLocksView.showActionRequired(
                    R.string.generic_confirm,
                    R.string.dialog_delete_lock_confirmation,
                    R.string.generic_ok,
                    (dialog, which) -> {
                        // Leftover progress and snackbar are cleared before a new attempt starts.
                        sortLocksView.dismissProgress();
                        SnackBarUtility.dismiss();
                        // Offline, no delete is tried: the banner is shown and the list is
                        // refreshed so the row comes back.
                        if (!NetworkUtility.isNetworkAvailable(sortLocksView.getContext())) {
                            sortLocksView.showNoInternetBanner();
                            sortLocksView.refreshLocksList();
                        } else if (lock.isOwner()) {
                            fdrAndDeleteLock(lock, sortLocksView);
                        } else {
                            handleIfDeviceIsNotOwner(lock, sortLocksView);
                        }
                    },
                    R.string.generic_cancel,
                    (dialog, which) -> {
                        sortLocksView.refreshLocksList();
                    });
        });
    }

    /**
     * The saved order for the current account's email is read before subscribing, so the size
     * check below uses the order as it stood at call time.
     */
    public void fetchAndUpdateData() {
        List<UnassociatedLocksOrder> orderedLocks =
            MainApp.getSettingsInstance().getUnassociatedLockOrdersByUserEmail(
                EmailGetter.getEmail(AccountProvider.getAccount()));
        mHomeRepository.getHomes().subscribe(homeListData -> view().ifPresent(sortLocksView -> {
                sortLocksView.setTitle(getTitleString(homeListData));
                List<EntrywayDomainModel> unassociatedLocks = homeListData.getUnassociatedEntryways();
                // Sorting runs only when there are more unassociated entryways than saved order
                // entries. E.g. 5 entryways and 3 saved entries are sorted, while 3 and 3 are left
                // as they are.
                if(unassociatedLocks.size() > orderedLocks.size()) {
                    UnassociatedLockOrderSorter.sortUnassociatedLocks(UnassociatedLockOrder.INSTANCE, unassociatedLocks);
                }
                sortLocksView.refreshLocksList();
                }),
                Logger::e).dispose();
    }

    /**
     * Each call builds a new adapter from the order saved for the current account's email; nothing
     * here caches it.
     */
    public SortDeviceAdapter getAdapter() {
        return new SortDeviceAdapter(
            MainApp.getSettingsInstance().getUnassociatedLockOrdersByUserEmail(
                EmailGetter.getEmail(AccountProvider.getAccount())));
    }

    /**
     * A successful sort is tracked only when the row really moved; a drop at the same position,
     * e.g. 2 to 2, sends nothing.
     */
    public void sendAnalytics(int oldPosition, int newPosition) {
        if(oldPosition != newPosition) {
            MainApp.getAnalyticsInstance().trackEvent(
                getStringSafely(R.string.category_manage_lock),
                getStringSafely(R.string.action_sort_lock),
                getStringSafely(R.string.label_success),
                1L,
                null,
                null);
        }
    }

    public void setHomeRepository(IHomeRepository homeRepository) {
        mHomeRepository = homeRepository;
    }

    /**
     * Rewrites the saved order: the current user's part comes from the drag adapter, and other
     * users' entries follow it. E.g. saved [A(me), B(other), C(no email)] with adapter [A2, D]
     * gives [A2, D, B].
     */
    public void setOrderedLocks() {
        // This keeps only entries whose email is non-null and differs, ignoring case, from the
        // current account's email, so entries with no email are dropped.
        List<UnassociatedLocksOrder> filteredList = MainApp.getSettingsInstance().getUnassociatedLockOrders().stream()
            .filter(lockOrder -> lockOrder.getEmail() != null &&
                    !lockOrder.getEmail().equalsIgnoreCase(
                            EmailGetter.getEmail(AccountProvider.getAccount())))
            .collect(Collectors.toList());
        view().ifPresent(view -> {
            List<UnassociatedLocksOrder> list = new ArrayList<>();
            // A null item list from the drag adapter counts as empty, and then the result holds
            // only other users' entries.
            list.addAll(ListEmptyIfNullCaller.emptyIfNull(view.getDragListAdapter().getItemList()));
            list.addAll(filteredList);
            // The list is saved only while a view is present; with no view the filtered list is
            // thrown away and nothing is written.
            MainApp.getSettingsInstance().setUnassociatedLockOrders(list);
            });
    }

    /**
     * When the lock has related devices, the first one is looked up as a bridge. The lock is
     * unlinked from that bridge only if the current account is its first user, and the cloud
     * delete follows either way.
     */
    private void handleIfDeviceIsNotOwner(SenseDevice lock, SortLocksView sortLocksView) {
        if(lock.hasRelatedDevices()) {
            // Results are observed on the main thread because the callbacks work with the view.
            CloudApiService.getBridgeByDeviceIdSingle(lock.relatedDeviceIds().get(0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bridge -> {
                    // Missing users become an empty list, so the owner check below fails.
                    List<LockUser> users = bridge.users().or(EmptyListProvider.createEmptyList()).get();
                    // Only the first listed user is compared with the account's user id; a match
                    // with a later user does not count.
                    if(!IsNullOrEmptyBridge.isNullOrEmpty(users)
                            && UserIdBridge.readUserId(AccountProvider.getAccount()).equals(LockUserIdGetter.getLockUserId(users.get(0)))) {
                        // Unlinking is best effort: success and failure both go on to the cloud
                        // delete.
                        CloudApiService.unlinkLockWithBridge(lock.relatedDeviceIds().get(0), lock)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(webBridge -> {
                                deleteWebLock(lock, sortLocksView);
                            }, throwable -> {
                                deleteWebLock(lock, sortLocksView);
                            });
                    } else {
                        // -- IF USER IS NOT THE BRIDGE OWNER, DELETE ONLY FROM WEB
                        deleteWebLock(lock, sortLocksView);
                    }
            }, throwable -> {
                // A 403 still leads to the web delete. Any other lookup error shows the delete
                // failure and restores the swiped row, with no delete.
                if(throwable instanceof HttpException && ((HttpException) throwable).code() == 403) {
                    deleteWebLock(lock, sortLocksView);
                } else {
                    sortLocksView.showInformation(
                            getStringSafely(R.string.generic_error),
                            getStringSafely(R.string.dialog_api_delete_lock_failed_message));
                    sortLocksView.refreshLocksList();
                }
            });
        } else {
            // -- IF NO RELATED DEVICES, DELETE ONLY FROM WEB
            deleteWebLock(lock, sortLocksView);
        }
    }

    /**
     * Removes the lock from the cloud and then from each local store. Progress is shown first and
     * dismissed on each exit.
     */
    private void deleteWebLock(final SenseDevice lock, SortLocksView sortLocksView) {
        sortLocksView.showProgress();

        // A missing device id becomes empty, and then the method ends here with no request, only a
        // list refresh.
        String deviceId = lock.deviceId().or("").get();
        if (TextUtils.isEmpty(deviceId)) {
            sortLocksView.dismissProgress();
            sortLocksView.refreshLocksList();
            return;
        }

        // MQTT connections to the devices are dropped before the delete request is sent.
        SenseDeviceMqttConnectionManager.mqttConnectionManager().disConnectMultipleDeviceMqtt();

        // The first doOnError comes before retry(3), so each failed attempt is logged, and retry
        // subscribes again up to three times, for at most four requests. The later doOnError fires
        // once, for the final failure, and records it as an app error. The doOnComplete steps run
        // in order on the main thread before the subscriber: success analytics, the repository
        // cache, then the unassociated data in settings.
        DeviceApiService.deleteRx(deviceId)
                        .doOnError(Logger::e)
                        .retry(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(thr -> MainApp.getAnalyticsInstance().trackAppError(
                                getStringSafely(R.string.category_manage_lock),
                                getStringSafely(R.string.action_delete_lock),
                                0,
                                bundle -> MainApp.getAnalyticsInstance()
                                        .getErrorProperties(bundle, "deleteWebLock", thr, 0, null), null))
                        .doOnComplete(() -> MainApp.getAnalyticsInstance().trackEvent(
                                getStringSafely(R.string.category_manage_lock),
                                getStringSafely(R.string.action_delete_lock),
                                getStringSafely(R.string.label_success),
                                1,
                                null,
                                lock))
                        .doOnComplete(() -> {
                            // -- REMOVE LOCK ID FROM UNASSOCIATED LOCK CACHE
                            mHomeRepository.removeLockFromUnassociatedSubjectCache(
                                    deviceId);
                        })
                        .doOnComplete(() -> {
                            // -- REMOVE UNASSOCIATED LOCK DATA FROM SETTINGS
                            MainApp.getSettingsInstance().removeUnassociatedLockData(deviceId);
                        })
                        .subscribe(() -> {
                            // After the server confirms the delete, local data follows: the saved
                            // lock, its ignored firmware in settings and in the firmware cache,
                            // and its cached access codes.
                            MainApp.getSettingsInstance().deleteLock(lock);
                            MainApp.getSettingsInstance().deleteIgnoredFirmwaresFor(
                                    SenseDeviceUtilityKt.getDeviceId(lock));
                            FirmwareCacheManager.firmwareCacheManager().removeIgnoredFirmwareFor(
                                    lock);
                            ClearCacheForBridge.clearCacheFor(
                                    AccessCodeCacheAccess.getAccessCodeCacheManager(),
                                    lock.deviceId().or("").get());

                            // Progress ends before the list refresh, and then the view is asked to
                            // pop the fragment if no locks are left.
                            sortLocksView.dismissProgress();
                            sortLocksView.refreshLocksList();
                            sortLocksView.popFragmentIfNoLocksLeft();

                        }, throwable -> {
                            // Once the retries are used up, the error is shown and the list is
                            // refreshed so the row comes back.
                            sortLocksView.dismissProgress();
                            sortLocksView.showInformation(
                                    getStringSafely(R.string.generic_error),
                                    getStringSafely(R.string.dialog_api_delete_lock_failed_message));
                            sortLocksView.refreshLocksList();
                        });
    }

    /**
     * Owner delete: a DELETE_LOCK command goes over BLE through the shared queue, and its listener
     * runs the cloud delete on success.
     */
    private void fdrAndDeleteLock(SenseDevice lock, SortLocksView view) {
        // If the stored BLE permission flag is off and the version check against S passes, no
        // command is sent and the listener's failure handling runs at once.
        if(!MainApp.getSettingsInstance().getBlePermissionFlag() &&
                SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
            new DeleteLockBleListener(view).onFailure(lock, CborMessageBridge.newMessage());
        } else {
            ProgressUtility.setProgress(view.getActivity());
            // Missing attributes or a missing MAC address become an empty string, which the check
            // just below catches.
            String macAddress = lock.attributes().or(
                    new SenseDeviceAttributes()).get().macAddress().or("").get();
            // With no MAC the listener's failure path runs, and it also dismisses the progress set
            // above.
            if (TextUtils.isEmpty(macAddress)) {
                new DeleteLockBleListener(view).onFailure(lock, CborMessageBridge.newMessage());
                return;
            }
            LockAction deleteLockAction = new LockAction(view.getContext(), lock,
                    LockAction.Command.DELETE_LOCK, new DeleteLockBleListener(view));
            // This uses the static queue, so from() must have supplied one first.
            mOperationQueue.addOperation(deleteLockAction);
        }
    }

    /**
     * As an inner class its callbacks can reach the presenter's delete methods and string helper;
     * the view is the one taken when the delete started.
     */
    private class DeleteLockBleListener extends DeviceService.ResponseListener {

        private final SortLocksView view;

        public DeleteLockBleListener(SortLocksView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(SenseDevice device, Object... response) {
            // The BLE delete is done, so the cloud delete follows for the device in the response.
            deleteWebLock(device, view);
        }

        @Override
        public void onFailure(final SenseDevice device, Throwable thr) {
            // The progress from fdrAndDeleteLock is dismissed before either branch runs.
            ProgressUtility.dismissProgress();
            if(thr instanceof BleException) {
                // A BLE failure gets one automatic retry: the view's flag is set and the whole BLE
                // delete is sent again. If the flag is already set, the user may go on with a
                // cloud-only delete or cancel, and cancel restores the row.
                if(!view.hasDeleteRetry()) {
                    view.setRetryDelete(true);
                    fdrAndDeleteLock(device, view);
                } else {
                    DialogUtility.dismissDialog();
                    view.showActionRequired(
                            getStringSafely(R.string.generic_error),
                            getStringSafely(R.string.reset_lock_failed,
                                    SenseDeviceUtilityKt.getLockName(device, "SENSE")),
                            getStringSafely(R.string.continue_button),
                            (dialog, which) -> {
                                deleteWebLock(device, view);
                                ProgressUtility.setProgress(view.getActivity());
                            },
                            getStringSafely(android.R.string.cancel),
                            (dialog, which) -> view.refreshLocksList());
                }
            } else {
                // Non-BLE failures show an error and restore the swiped row, with no delete and
                // no retry.
                view.showError(R.string.generic_error, HttpErrorGenericMessage.genericErrorMessage(
                    view.getActivity()));
                view.refreshLocksList();
            }
            // Each failure, including one that will be retried, is reported as an app error with
            // the device attached.
            MainApp.getAnalyticsInstance().trackAppError(
                    getStringSafely(R.string.category_manage_lock),
                    getStringSafely(R.string.action_delete_lock),
                    0,
                    bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "DeleteLockBleListener:onFailure", thr, 0, null),
                    device);
        }
    }

}
