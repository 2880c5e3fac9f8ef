/*
 * Lets the user reorder and delete saved locks in a list that supports dragging and swiping. The
 * list is rebuilt from the settings' lock list when the view is created and on every resume. The
 * order the user dragged into is written back to settings in onPause. A left or right swipe
 * removes the row and asks for confirmation. A confirmed delete goes through the lock over
 * Bluetooth for owners, through a bridge unlink check for locks linked to a bridge, or straight to
 * the server; every outcome ends in deleteWebLock or in refreshLocksList, which brings back a row
 * whose lock was not deleted.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.adapter.SortDeviceAdapter;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.api.lock.model.LockUser;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.fragments.generic.DrawerBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.SchlageAccount;
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager;
import com.telmetia.leopard.utilities.AccessCodeCacheManager;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.FirmwareCacheManager;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.android.tools.r8.GeneratedOutlineSupport;
import com.woxthebox.draglistview.DragListView;
import com.woxthebox.draglistview.swipe.ListSwipeHelper;
import com.woxthebox.draglistview.swipe.ListSwipeItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

import timber.log.Timber;

public class SortLocksFragment extends DrawerBaseFragment {

    /**
     * Wrapper for the list. refreshLocksList shows it when there is at least one lock and shows
     * mDeviceEmptyView in its place otherwise.
     */
    @BindView(R.id.layout_sort_locks_list) public View mSortLockListLayoutView;
    /**
     * setupDragListView and refreshLocksList use this without a null check, so they may only run
     * while the view is bound; onPause checks for null itself.
     */
    @BindView(R.id.sort_locks_list) public DragListView mDragListView;
    @BindView(R.id.empty_view) public TextView mDeviceEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sort_locks, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the adapter's current row order, which is how a drag reorder is persisted. The
        // checks skip the save when the bindings are cleared or no adapter was set.
        if (mDragListView != null && mDragListView.getAdapter() != null)
            MainApp.getSettingsInstance().setOrderedLocks(Lists.emptyIfNull(mDragListView.getAdapter().getItemList()));
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.drawer_manage_locks));
        // The list is rebuilt from settings on every resume, so it shows the order saved by the
        // last onPause and drops locks deleted since.
        refreshLocksList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting up here and again in onResume's refreshLocksList builds the adapter twice on
        // first display. Each call replaces the listeners and the adapter, so the second build
        // reflects any change made to settings in between.
        setupDragListView();
    }

    /**
     * A swipe only removes the row from the adapter, so rebuilding the adapter from settings is
     * how a cancelled or failed delete is undone. The row stays gone only once deleteWebLock has
     * removed the lock from settings.
     */
    public final void refreshLocksList() {
        setupDragListView();
        if (mDragListView.getAdapter().getItemList().isEmpty()) {
            mDeviceEmptyView.setVisibility(View.VISIBLE);
            mSortLockListLayoutView.setVisibility(View.GONE);
        } else {
            mDeviceEmptyView.setVisibility(View.GONE);
            mSortLockListLayoutView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the result of the Bluetooth delete queued as a LockAction. On success the server
     * record is deleted next. On failure the user can delete from the server anyway or cancel.
     */
    public class DeleteLockBleListener extends DeviceService.ResponseListener {

        @Override
        public void onFailure(SenseDevice device, Throwable throwable) {
            ProgressUtility.dismissProgress();

            // A BleException also arrives here directly from the swipe handler when the lock has
            // no MAC address, so the same Continue or Cancel choice covers locks that cannot be
            // reached over Bluetooth.
            if (throwable instanceof BleException) {
                // BLE Error - Fail to communicate with the lock.
                DialogUtility.dismissDialog();
                DialogUtility.showActionRequired(getActivity(),
                        getStringSafely(R.string.generic_error),
                        getStringSafely(R.string.reset_lock_failed, GeneratedOutlineSupport.outline16(device, "SENSE")),
                        getStringSafely(R.string.continue_button),
                        (dialog, i) -> {
                            deleteWebLock(device);
                            // The progress indicator is set again because this method dismissed it
                            // at the start.
                            ProgressUtility.setProgress(getActivity());
                        },
                        getStringSafely(android.R.string.cancel),
                        (dialog, i) -> refreshLocksList());
            } else {
                // Errors other than Bluetooth ones show a generic error and restore the swiped
                // row, and nothing is deleted.
                DialogUtility.showError(getActivity(), getStringSafely(R.string.generic_error),
                        HttpError.genericException(getActivity()));
                refreshLocksList();
            }

            // The error is tracked in both branches, after the dialog is shown.
            MainApp.getAnalyticsInstance().trackAppError(
                    getStringSafely(R.string.category_manage_lock),
                    getStringSafely(R.string.action_delete_lock),
                    0,
                    bundle -> MainApp.getAnalyticsInstance()
                            .getErrorProperties(bundle, "DeleteLockBleListener:onFailure", throwable, 0, null),
                    device);
        }

        @Override
        public void onSuccess(SenseDevice device, Object... obj) {
            // The lock accepted the delete, so only the server record is left to remove.
            deleteWebLock(device);
        }
    }

    /**
     * Deletes the lock's server record first and only then removes the lock, its ignored firmware
     * entries and its cached access codes locally. Because local state changes only in the success
     * callback, a failed request leaves the lock in settings, and the refreshLocksList in the
     * error callback brings its row back.
     */
    public final void deleteWebLock(SenseDevice senseDevice) {

        showProgress();

        // A missing id becomes an empty string. Without an id there is nothing to delete on the
        // server, so the row is restored and no request is made.
        String deviceId = senseDevice.deviceId().or("").get();
        if (TextUtils.isEmpty(deviceId)) {
            dismissProgress();
            refreshLocksList();
            return;
        }

        // The MQTT connection is closed before the request. It is not reopened here, even when the
        // delete fails.
        SenseDeviceMqttConnectionManager.mqttConnectionManager().disconnect();

        // The first doOnError sits before retry, so every failed attempt is logged. retry(3)
        // subscribes again up to three more times, so at most four requests go out before an error
        // reaches the analytics hook and the error callback. The later hooks run after observeOn,
        // on the main thread.
        DeviceApiService.deleteRx(deviceId)
                .doOnError(Timber::e)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> MainApp.getAnalyticsInstance().trackEvent(
                        getStringSafely(R.string.category_manage_lock),
                        getStringSafely(R.string.action_delete_lock),
                        getStringSafely(R.string.label_success),
                        1,
                        null))
                .doOnError(throwable -> MainApp.getAnalyticsInstance().trackAppError(
                        getStringSafely(R.string.category_manage_lock),
                        getStringSafely(R.string.action_delete_lock),
                        0,
                        bundle -> MainApp.getAnalyticsInstance()
                                .getErrorProperties(bundle, "deleteWebLock", throwable, 0, null),
                        null))
                .subscribe(
                        () -> {
                            // Runs only after the server confirmed the delete. The lock is removed
                            // from settings before the list is rebuilt, so its row does not
                            // return.
                            MainApp.getSettingsInstance().deleteLock(senseDevice);
                            MainApp.getSettingsInstance()
                                    .deleteIgnoredFirmwaresFor((String) GeneratedOutlineSupport.outline15(senseDevice, ""));
                            FirmwareCacheManager.firmwareCacheManager().removeIgnoredFirmwareFor((String) GeneratedOutlineSupport.outline15(senseDevice, ""));
                            AccessCodeCacheManager.accessCodeCacheManager().clearCacheFor((String) GeneratedOutlineSupport.outline15(senseDevice, ""));
                            dismissProgress();
                            refreshLocksList();
                        },
                        throwable -> {
                            dismissProgress();
                            DialogUtility.showInformation(getActivity(),
                                    getString(R.string.generic_error),
                                    getString(R.string.dialog_api_delete_lock_failed_message));
                            refreshLocksList();
                        });
    }

    /**
     * Each call installs new swipe and drag listeners and a new adapter filled from settings,
     * which discards any row removals that were made in the old adapter.
     */
    public final void setupDragListView() {
        mDragListView.setSwipeListener(new ListSwipeHelper.OnSwipeListenerAdapter() {
            @Override
            public void onItemSwipeStarted(ListSwipeItem item) {
            }

            @Override
            public void onItemSwipeEnded(ListSwipeItem item, ListSwipeItem.SwipeDirection swipedDirection) {
                // Only horizontal swipes delete. A swipe that ends in any other direction leaves
                // the row in place.
                if (swipedDirection == ListSwipeItem.SwipeDirection.LEFT ||
                        swipedDirection == ListSwipeItem.SwipeDirection.RIGHT) {

                    // The row's tag holds its SenseDevice. The row is removed at once, before
                    // confirmation, and every outcome that does not delete the lock calls
                    // refreshLocksList to put it back.
                    final SenseDevice senseDevice = (SenseDevice) item.getTag();
                    int pos = mDragListView.getAdapter().getPositionForItem(senseDevice);
                    mDragListView.getAdapter().removeItem(pos);

                    DialogUtility.showActionRequired(getActivity(),
                            getString(R.string.generic_confirm),
                            getString(R.string.dialog_delete_lock_confirmation),
                            (dialogInterface, i) -> {
                                // Clears any progress indicator and snackbar left from an earlier
                                // attempt before a path is chosen.
                                dismissProgress();
                                SnackBarUtility.dismiss();

                                // With no network nothing is attempted: a snackbar explains and
                                // the row is restored.
                                if (!NetworkUtility.isNetworkAvailable(getContext())) {
                                    SnackBarUtility.showInformation(getView(), getString(R.string.snackbar_message_no_network), 0);
                                    refreshLocksList();

                                } else if (senseDevice.isOwner()) {
                                    // Owners delete the lock over Bluetooth first.
                                    // DeleteLockBleListener then continues to the server delete or
                                    // offers to skip the Bluetooth step.
                                    ProgressUtility.setProgress(getActivity());
                                    // Delete BLE & Web.
                                    if (TextUtils.isEmpty(((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes())).macAddress().or("").get())) {
                                        // Fake a failure callback if don't have mac address.
                                        new DeleteLockBleListener().onFailure(senseDevice, new BleException());
                                    } else {
                                        // The delete command is queued, not run here. Its result
                                        // comes back through DeleteLockBleListener.
                                        OperationQueue.getInstance()
                                                .addOperation(new LockAction(getContext(), senseDevice,
                                                        LockAction.Command.DELETE_LOCK,
                                                        new DeleteLockBleListener()));
                                    }
                                } else if (senseDevice.hasRelatedDevices()) {
                                    //if local account is not owner, but lock is connected to bridge,check if local account is bridge owner as well. if it is, unlink lock from bridge first, then delete lock web
                                    CloudApiService.getBridgeByDeviceID(senseDevice.relatedDeviceIds().get(0))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(webBridge -> {
                                                List<LockUser> webBridgeUsers = (List<LockUser>) GeneratedOutlineSupport.outline19(webBridge.users());
                                                // Only the bridge's first listed user is compared
                                                // with the signed-in account. On a match, the lock
                                                // is unlinked from its first related device before
                                                // the server delete, and the delete still runs if
                                                // the unlink fails.
                                                if (!Lists.isNullOrEmpty(webBridgeUsers) && SchlageAccount.getInstance().getUserId().equals(webBridgeUsers.get(0).getUserId())) {
                                                    CloudApiService.unlinkLockWithBridge(senseDevice.relatedDeviceIds().get(0), senseDevice)
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribeOn(Schedulers.io())
                                                            .subscribe(response -> deleteWebLock(senseDevice), throwable -> {
                                                                //unlinking failed, delete regardless
                                                                deleteWebLock(senseDevice);
                                                            });
                                                } else {
                                                    //not the bridge owner, go ahead and delete lock from web
                                                    deleteWebLock(senseDevice);
                                                }
                                            }, throwable -> {
                                                // Only HTTP 403 proceeds to the delete. Any other
                                                // failure, including a network error, shows the
                                                // delete failed dialog and restores the row.
                                                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 403) {
                                                    //user not authorized to delete bridge lock, delete regardless
                                                    deleteWebLock(senseDevice);
                                                } else {
                                                    DialogUtility.showInformation(getActivity(),
                                                            getString(R.string.generic_error),
                                                            getString(R.string.dialog_api_delete_lock_failed_message));
                                                    refreshLocksList();
                                                }
                                            });

                                } else {
                                    // Web only.
                                    deleteWebLock(senseDevice);
                                }
                            },
                            (dialogInterface, i) -> refreshLocksList());

                }
            }
        });

        mDragListView.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // A drop at the starting position is not a reorder, so only real moves are
                // tracked. The new order itself is saved in onPause, not here.
                if (fromPosition != toPosition) {
                    // Track when item dragging ended
                    MainApp.getAnalyticsInstance().trackEvent(
                            getStringSafely(R.string.category_manage_lock),
                            getStringSafely(R.string.action_sort_lock),
                            getStringSafely(R.string.label_success),
                            1,
                            null);
                }
            }
        });

        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The rows come from settings, the same store onPause writes the dragged order to.
        SortDeviceAdapter adapter = new SortDeviceAdapter(MainApp.getSettingsInstance().getLocks(true));
        mDragListView.setAdapter(adapter, true);
        mDragListView.setVerticalScrollBarEnabled(true);
        // Dragging is limited to vertical moves within the single-column layout.
        mDragListView.setCanDragHorizontally(false);
    }

    public static SortLocksFragment newInstance(FragmentHandler fragmentHandler) {
        final SortLocksFragment fragment = new SortLocksFragment();
        return (SortLocksFragment) fragment.withFragmentHandler(fragmentHandler);
    }
}
