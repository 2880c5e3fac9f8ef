/*
 * Shows the locks linked to a bridge held in the wfa field and lets the user link another or
 * unlink one. fetchLinkedLocks renders either an empty state or the related-device list, each time
 * with a hint of the linked count against a cap of two, and onViewResumed sets the title and then
 * calls it. linkLockToAdapter refuses with a toast at the cap and otherwise pushes the manual
 * linking screen. unlinkLock asks for confirmation, unlinks through the cloud service, stores the
 * refreshed lock, then reloads the bridge into wfa and re-renders the list.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.presenter;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.BundleParcelableReader;

import static app.reflect.EmptyListProvider.createEmptyList;
import static app.reflect.IsNullOrEmptyBridge.isNullOrEmpty;
import static app.reflect.FragmentTransitionFactory.slidingTransition;
import static app.reflect.SingleLoggerBridge.singleLogger;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.wifi_adapter.WifiAdapterLinkedLocksAnalytics;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.wfa.WFALinkLocksFragment;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.LinkedLocksView;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class LinkedLocksPresenter extends BasePresenter<LinkedLocksView> {
    /**
     * Cap on locks linked to one bridge; it is both the denominator of the hint and the limit in
     * linkLockToAdapter, so with two related devices linking is refused.
     */
    private static final int MAX_PAIRED_LOCKS = 2;

    /**
     * Current bridge snapshot; replaced by update and by the reload at the end of unlinkLock, and
     * written by saveState.
     */
    private WebBridge wfa;
    private WifiAdapterLinkedLocksAnalytics analytics;
    private IHomeRepository homeRepository;

    /**
     * Stores the bridge as rebuilt through its builder, the same way update does.
     */
    private LinkedLocksPresenter(@NonNull final WebBridge wfa) {
        this.wfa = wfa.toBuilder().build();
    }

    /**
     * Reads the bridge under the same key that saveState writes, so a recreated presenter gets
     * back the last saved snapshot.
     */
    public static LinkedLocksPresenter from(@Nullable final Bundle bundle) {
        return with(BundleParcelableReader.readParcelableFromBundle(
                bundle,
                "WebBridge",
                WebBridge.class
        ));
    }

    public static LinkedLocksPresenter with(@NonNull final WebBridge wfa) {
        return new LinkedLocksPresenter(wfa);
    }

    public void fetchLinkedLocks() {
        view().ifPresent(view -> {
            // A missing related-device list and an empty one both lead to the empty state and a
            // count of zero.
            if (isNullOrEmpty(wfa.relatedDevices().or(createEmptyList()).get())) {
                view.onUpdateEmptyViewUI();
                view.showLockPairHint(getStringSafely(
                        R.string.locks_paired_count,
                        0, // Number of locks already paired to WFA
                        MAX_PAIRED_LOCKS
                ));

            } else {
                // The view gets a new ArrayList holding the related devices rather than the
                // bridge's own list; with one related device the hint is built from 1 and 2.
                view.showListOfRelatedDevices(new ArrayList<>(wfa.relatedDevices().or(new ArrayList<>()).get()));
                view.showLockPairHint(getStringSafely(
                        R.string.locks_paired_count,
                        wfa.relatedDevices().or(createEmptyList()).get().size(), // Number of locks already paired to WFA
                        MAX_PAIRED_LOCKS
                ));
            }
        });
    }

    public void linkLockToAdapter() {
        // A missing list counts as zero; at 2 or more the toast is shown and nothing is pushed.
        if (wfa.relatedDevices().or(createEmptyList()).get().size() >= MAX_PAIRED_LOCKS) {
            view().ifPresent(view -> view.showToast(R.string.message_max_locks, Toast.LENGTH_LONG));
            return;
        }

        view().ifPresent(view -> view.pushFragment(
                WFALinkLocksFragment.newInstanceWithManualLinking(view.fragmentHandler(), wfa),
                slidingTransition()
        ));
    }

    public void onClickPairLockButton() {
        linkLockToAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LinkedLocksView view) {
        super.onCreate(savedInstanceState, view);
        // Analytics is built from the view here, so unlinkLock must not run before onCreate.
        analytics = new WifiAdapterLinkedLocksAnalytics(view);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        view()
                .ifPresent(view -> view.setTitle(R.string.linked_locks_title))
                .ifPresent(view -> fetchLinkedLocks());
    }

    @Override
    public void saveState(@NonNull final Bundle bundle) {
        // Same key that from reads, so the snapshot survives recreation.
        bundle.putParcelable("WebBridge", wfa);
    }

    /**
     * Must be called before unlinkLock, whose step after the cloud unlink writes the fetched lock
     * through this repository.
     */
    public void setupHomeRepoInstance(IHomeRepository  iHomeRepository) {
        homeRepository  = iHomeRepository;
    }

    /**
     * Progress is shown only after the user answers Yes; the steps then run in order: unlink on
     * the cloud service, fetch the lock and write it to the repository, then reload the bridge by
     * its device id.
     */
    public void unlinkLock(SenseDevice senseDevice) {
        view().flatMapSingle(view -> view
                .showActionRequiredRx(
                        getStringSafely(R.string.unlink_lock_title),
                        getStringSafely(R.string.unlink_lock_message, SenseDeviceUtilityKt.getLockName(senseDevice, ""), wfa.name().or("").get()),
                        getStringSafely(R.string.yes_button),
                        getStringSafely(R.string.no_button)
                )
                .flatMapMaybe(shouldUnlink -> Boolean.TRUE.equals(shouldUnlink) ? Maybe.just(senseDevice) : Maybe.empty())
                .toSingle()
                .doOnSuccess(senseDevice1 -> view().ifPresent(BaseView::showProgress))
        )
                .flatMap(senseDevice1 -> CloudApiService.unlinkLockWithBridge(wfa.deviceId().or("").get(), senseDevice1))
                .flatMap(response -> DeviceApiService
                        .getLockRx(SenseDeviceUtilityKt.getDeviceId(senseDevice))
                        .doOnSuccess(sd -> homeRepository.updateLock(sd, true)))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(senseDevice1 -> analytics.trackUnlinkLockSuccess())
                .doOnError(error -> {
                    // A No answer becomes an empty Maybe, which toSingle turns into
                    // NoSuchElementException; that error is neither tracked nor shown as a failure
                    // dialog.
                    if (!(error instanceof NoSuchElementException))
                        analytics.trackUnlinkLockError(wfa, error);
                })
                .onErrorResumeNext(throwable -> {
                    // A real failure shows a one-button dialog and then rethrows the original
                    // error, so the bridge reload is skipped.
                    if (!(throwable instanceof NoSuchElementException)) {
                        return view().flatMapSingle(view -> view
                                .showActionRequiredRx(
                                        R.string.failed_to_unlink_title,
                                        R.string.failed_to_unlink_message,
                                        R.string.generic_ok
                                )
                                .flatMap(ignored -> Single.error(throwable))
                        );
                    }
                    // Cancellation passes through unchanged; on any error, cancellation included,
                    // the list is re-rendered from the unchanged wfa and progress is dismissed.
                    return Single.error(throwable);
                })
                .flatMap(ignored -> DeviceApiService.getBridgeRx(wfa.deviceId().or("").get(), true))
                .map(result -> {
                    // The snapshot is replaced before fetchLinkedLocks runs on the main thread, so
                    // the list and count reflect the reloaded bridge, followed by a success toast
                    // naming the lock.
                    this.wfa = result;
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(ignored -> fetchLinkedLocks())
                .doOnError(ignored -> fetchLinkedLocks())
                .doOnError(ignored -> view().ifPresent(BaseView::dismissProgress))
                .doOnSuccess(ignored -> view().ifPresent(BaseView::dismissProgress))
                .doOnSuccess(ignored -> view().ifPresent(
                        view -> view.showToast(getStringSafely(R.string.unlink_web_lock_success, SenseDeviceUtilityKt.getLockName(senseDevice, "")), Toast.LENGTH_LONG))
                )
                .subscribe(singleLogger());
    }

    /**
     * Replaces the snapshot with the rebuilt bridge; the view is not refreshed here and only
     * changes when fetchLinkedLocks next runs, for example on resume.
     */
    public void update(final WebBridge wifiAdapter) {
        this.wfa = wifiAdapter.toBuilder().build();
    }
}
