/*
 * Presents the locks linked to one wifi adapter and lets the user add or remove them, with adding
 * refused at two locks. The adapter record lives in the mutable wfa field, which saveState writes
 * to the bundle and from reads back under the same key. Drawing the list reads only that field.
 * Unlinking calls the cloud API, then re-fetches the adapter, replaces the field and redraws.
 * onCreate must run before unlinkLock, since it creates the analytics object the unlink chain
 * uses.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.presenter;

import android.os.Bundle;
import android.widget.Toast;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.WifiAdapter.WifiAdapterLinkedLocksAnalytics;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.model.commands.common.RemoteCommandResponse;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.fragments.WFALinkLocksFragment;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.LinkedLocksView;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class LinkedLocksPresenter extends BasePresenter<LinkedLocksView> {

    /**
     * Current adapter record, read when listing, adding, saving and unlinking; replaced after a
     * successful unlink and by update.
     */
    public WebBridge wfa;
    /**
     * Assigned only in onCreate and null until then, so unlinkLock depends on onCreate having run.
     */
    public WifiAdapterLinkedLocksAnalytics analytics;

    public LinkedLocksPresenter(WebBridge wfa) {
        this.wfa = wfa.toBuilder().build(); //Ensure a copy is stored.
    }

    /**
     * Restores from the entry saveState writes, keyed by WebBridge's simple class name.
     */
    public static LinkedLocksPresenter from(Bundle bundle) {
        return with(bundle.getParcelable(WebBridge.class.getSimpleName()));
    }

    public static LinkedLocksPresenter with(WebBridge wfa) {
        return new LinkedLocksPresenter(wfa);
    }

    public void fetchLinkedLocks() {
        view().ifPresent(view -> {
            // An absent relatedDevices falls back to an empty list, so a missing list and an empty
            // one both take this branch.
            if (Lists.isNullOrEmpty(wfa.relatedDevices().or(new ArrayList<>()).get())) {
                view.onUpdateEmptyViewUI();

                int requiredLocks = 2;

                // The hint gets the linked count and the limit, here 0 and 2.
                view.showLockPairHint(getStringSafely(R.string.linked_locks_hint, 0, requiredLocks));
            } else {
                // Passes a fresh ArrayList, so the view never receives the adapter's own list
                // instance.
                view.showListOfRelatedDevices(new ArrayList<>(wfa.relatedDevices().or(new ArrayList<>()).get()));

                int linkedLocksSize = wfa.relatedDevices().or(new ArrayList<>()).get().size();
                int requiredLocks = 2;

                // With one linked lock, for example, the hint gets 1 and 2.
                view.showLockPairHint(getStringSafely(R.string.linked_locks_hint, linkedLocksSize, requiredLocks));
            }
        });
    }

    public void linkLockToAdapter() {
        int maxLocks = 2;
        // At two or more linked locks, adding is refused with a toast and no fragment is pushed.
        if (wfa.relatedDevices().or(new ArrayList<>()).get().size() >= maxLocks) {
            view().ifPresent(view -> view.showToast(
                    R.string.message_max_locks,
                    Toast.LENGTH_LONG));
            return;
        }

        // Below the limit, opens the manual link flow for this adapter with a sliding transition.
        view().ifPresent(view -> view.pushFragment(
                WFALinkLocksFragment.newInstanceWithManualLinking(
                        view.fragmentHandler(),
                        wfa),
                FragmentTransition.sliding()));
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();

        // Progress left from an earlier operation is dismissed before the list is redrawn from the
        // current record.
        view()
                .ifPresent(view -> view.dismissProgress())
                .ifPresent(view -> fetchLinkedLocks());
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putParcelable(WebBridge.class.getSimpleName(), wfa);
    }

    /**
     * Runs the confirm dialog, cloud unlink, adapter re-fetch and redraw as one Single. On any
     * error, including a declined dialog, the list is still redrawn and progress dismissed, and
     * the error ends at the logging subscriber.
     */
    public void unlinkLock(SenseDevice lock) {
        // Choosing no gives an empty Maybe, which toSingle turns into a NoSuchElementException;
        // that error skips the cloud call and is told apart from real failures below. Choosing yes
        // shows progress and passes the lock on.
        view()
                .flatMapSingle(view -> view.showActionRequiredRx(
                        getStringSafely(R.string.unlink_lock_title),
                        getStringSafely(R.string.unlink_lock_message, lock.lockNameWithDefault(""), wfa.name().or("").get()),
                        getStringSafely(R.string.yes_button),
                        getStringSafely(R.string.no_button))
                        .flatMapMaybe(wasUnlinked -> wasUnlinked ? Maybe.just(lock) : Maybe.empty())
                        .toSingle()
                        .doOnSuccess(unlinkedLock -> view().ifPresent(BaseView::showProgress)))
                .flatMap(unlinkedLock -> {
                    // An absent device id is sent as an empty string.
                    String deviceId = wfa.deviceId().or("").get();

                    return CloudApiService.unlinkLockWithBridge(deviceId, unlinkedLock);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(response -> analytics.trackUnlinkLockSuccess())
                .doOnError(e -> {
                    // Analytics records only real unlink failures, not a declined dialog.
                    if (!(e instanceof NoSuchElementException))
                        analytics.trackUnlinkLockError(wfa, e);
                })
                .onErrorResumeNext(e -> {
                    //Declining the unlink dialog ends in a NoSuchElementException,
                    //which must not show the failure dialog.
                    if (e instanceof NoSuchElementException)
                        return Single.error(e);

                    // For a real failure, the user acknowledges a dialog, then the original error
                    // continues, so the re-fetch is skipped.
                    return view()
                            .flatMapSingle(view -> view.showActionRequiredRx(
                                    R.string.failed_to_unlink_title,
                                    R.string.failed_to_unlink_message,
                                    R.string.generic_ok))
                            .flatMap(acknowledged -> Single.<RemoteCommandResponse>error(e));
                })
                .flatMap(unlinked -> {
                    String wfaDeviceId = wfa.deviceId().or("").get();

                    // Re-reads the adapter from the device API, so the stored list reflects the
                    // removal.
                    return DeviceApiService.getBridgeRx(wfaDeviceId,
                            true);
                })
                .map(thisWFA -> {
                    // Replaces the stored record, so later listing and saving use the refreshed
                    // adapter.
                    wfa = thisWFA;

                    return thisWFA;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(bridge -> fetchLinkedLocks())
                .doOnError(e -> fetchLinkedLocks())
                .doOnError(e -> view().ifPresent(BaseView::dismissProgress))
                .doOnSuccess(bridge -> view().ifPresent(BaseView::dismissProgress))
                .doOnSuccess(bridge -> view().ifPresent(view -> view.showToast(
                        getStringSafely(R.string.unlink_web_lock_success, lock.lockNameWithDefault("")),
                        Toast.LENGTH_LONG)))
                .subscribe(Subscribers.withSingleLogger());
    }

    /**
     * Replaces the current record with a builder copy of the given adapter.
     */
    public void update(WebBridge latestWFA) {
        wfa = latestWFA.toBuilder().build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LinkedLocksView view) {
        super.onCreate(savedInstanceState, view);

        // Analytics is built from the view, so unlinkLock calls must come after this.
        analytics = new WifiAdapterLinkedLocksAnalytics(view);
    }
}
