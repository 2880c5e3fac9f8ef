/*
 * Drives the screen where the user picks nearby locks to link to a wifi adapter, up to two.
 * Discovery, linking and the adapter record come through the inherited fetchDevicesRx, linkRx,
 * linkableDevices and wfa(). This class decides what the view shows after each result. The
 * showFinishOption flag, saved and restored under one bundle key, decides after each hint or
 * result whether the finish button is shown, and on start whether navigation is hidden. Leaving,
 * whether by back, by done or after certain link outcomes, goes through finishCommissioning, which
 * returns to the linked-locks screen or to the root.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.presenter;

import android.os.Bundle;
import android.widget.Toast;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.DoYouHaveWiFiAdapter;
import com.telmetia.leopard.fragments.LinkedLocksFragment;
import com.telmetia.leopard.fragments.LockFragment;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.BooleanUtil;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WFALinkLocksBasePresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.WFALinkLocksView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WFAManualLinkLocksPresenter extends WFALinkLocksBasePresenter<WFALinkLocksView> {

    /**
     * When true, the finish button is shown after each result and navigation is hidden on start;
     * when false, the button stays hidden.
     */
    public boolean showFinishOption = false;

    public WFAManualLinkLocksPresenter() {
        //Used when restoring from a saved state.
    }

    public WFAManualLinkLocksPresenter(WebBridge wfa) {
        updateWFA(wfa);
    }

    /**
     * Reads the flag, then lets the base restore the rest of its state from the same bundle.
     */
    public static WFAManualLinkLocksPresenter from(Bundle savedInstanceState) {
        WFAManualLinkLocksPresenter presenter = new WFAManualLinkLocksPresenter();

        // The key matches the one saveState writes; a bundle without it reads as false.
        presenter.showFinishOption = savedInstanceState.getBoolean("showFinishOption");

        presenter.restoreFrom(savedInstanceState);

        return presenter;
    }

    /**
     * Builds a presenter for a fresh flow from the given adapter and finish-button choice.
     */
    public static WFAManualLinkLocksPresenter with(WebBridge wfa,
                                                   boolean showFinishOption) {
        WFAManualLinkLocksPresenter presenter = new WFAManualLinkLocksPresenter(wfa);
        presenter.showFinishOption = showFinishOption;

        return presenter;
    }

    @Override
    public void doneButtonClicked() {
        finishCommissioning();
    }

    @Override
    public void fetchDevices() {
        // On subscribe, a working hint is shown and the finish button is hidden until a result
        // arrives; errors are only logged.
        fetchDevicesRx()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view().ifPresent(view ->
                        view.showHint(getStringSafely(R.string.locating_locks_to_pair_message), true)))
                .doOnSubscribe(o -> view().ifPresent(WFALinkLocksView::hideFinishButton))
                .subscribe(devices -> {
                    // An empty result leaves the view as it was; a non-empty one lists the locks
                    // and sets the finish button from the flag.
                    if (!devices.isEmpty()) {
                        view()
                                .ifPresent(view -> view.showLinkableLocks(Lists.emptyIfNull(devices)))
                                .ifPresent(view -> {
                                    if (showFinishOption) view.showFinishButton();
                                    else view.hideFinishButton();
                                });
                    }
                }, e -> Timber.e(e));
    }

    /**
     * Prefers returning to a LinkedLocksFragment, first handing it the current adapter so its list
     * includes new links. Without one, it refreshes any LockFragment and pops to the root.
     */
    public final void finishCommissioning() {
        view().ifPresent(view -> view
                .findFragment(LinkedLocksFragment.class)
                .ifPresent(updatableFragment -> updatableFragment.update(wfa()))
                .ifPresent(linkedLocksFragment -> view.popToFragment(linkedLocksFragment))
                .ifNotPresent(() -> {
                    view.findFragment(LockFragment.class)
                            .ifPresent(lockFragment -> lockFragment.refresh());
                    view.popToRootFragment();
                }));
    }

    @Override
    public void link(SenseDevice device) {
        // Same two-lock limit as the linked-locks screen; at the limit, the link is refused with a
        // toast and the finish button is set from the flag.
        int maxLocks = 2;
        if (wfa().relatedDevices().or(new ArrayList<>()).get().size() >= maxLocks) {
            view()
                    .ifPresent(view -> view.showToast(
                            R.string.message_max_locks,
                            Toast.LENGTH_LONG))
                    .ifPresent(view -> {
                        if (showFinishOption) view.showFinishButton();
                        else view.hideFinishButton();
                    });
            return;
        }

        // On subscribe, the linking hint is shown, with "SENSE" when the lock has no name, and
        // finish is hidden. Success shows a toast and then picks the next step. An error opens a
        // dialog whose OK leaves through finishCommissioning.
        linkRx(device)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::showLinkingSuccess)
                .doOnError(this::showLinkingError)
                .doOnSubscribe(d -> view()
                        .ifPresent(view -> view.showHint(getStringSafely(
                                R.string.linking_locks,
                                device.lockNameWithDefault("SENSE")),
                                true)
                        ).ifPresent(WFALinkLocksView::hideFinishButton))
                .doOnSuccess(lock -> {
                    // True only when a DoYouHaveWiFiAdapter fragment exists; a missing view or
                    // fragment yields false through the blockingGet defaults.
                    boolean hasAddedNewBridge = view()
                            .mapIfPresent(view -> view
                                    .findFragment(DoYouHaveWiFiAdapter.class)
                                    .mapIfPresent(bridgeSetup -> true)
                                    .mapIfNotPresent(() -> false)
                                    .blockingGet(false))
                            .blockingGet(false);

                    // Branches are checked in order: setup flow, limit reached, more locks
                    // available, none left. For example, with one lock linked outside setup and
                    // other locks nearby, the remaining list is shown again.
                    if (hasAddedNewBridge) {
                        //Linking during the adapter setup flow
                        //finishes that flow.

                        finishCommissioning();
                    } else if (wfa().relatedDevices().or(new ArrayList<>()).get().size() >= maxLocks) {
                        //Exit adding locks as the user now
                        //is at maxLocks.

                        finishCommissioning();
                    } else if (BooleanUtil.not(Lists.emptyIfNull(linkableDevices()).isEmpty())) {
                        // Re-reads the linkable list for display after the emptiness check above.
                        List<SenseDevice> devices = linkableDevices();

                        view()
                                .ifPresent(view -> view.showLinkableLocks(Lists.emptyIfNull(devices)))
                                .ifPresent(view -> {
                                    if (showFinishOption) view.showFinishButton();
                                    else view.hideFinishButton();
                                });
                    } else {
                        showNoLinkableLocks();
                    }
                })
                .subscribe(Subscribers.withSingleLogger());
    }

    /**
     * Back ends the flow through finishCommissioning and returns true in every case.
     */
    @Override
    public boolean onBackPressed() {
        finishCommissioning();

        return true;
    }

    /**
     * Each start dismisses progress, hides finish until results arrive, fetches devices and hides
     * navigation when the flag is set. It then resets Bluetooth with the view's context, and any
     * reset error goes to the logger.
     */
    @Override
    public void onViewStarted() {
        super.onViewStarted();

        view()
                .doOnSuccess(view -> view.dismissProgress())
                .doOnSuccess(view -> view.hideFinishButton())
                .doOnSuccess(view -> fetchDevices())
                .doOnSuccess(view -> {
                    if (showFinishOption) view.hideNavigation();
                })
                .flatMapCompletable(view -> {
                    return BluetoothUtility.resetBluetoothRx(view.getContext());
                })
                .subscribe(Subscribers.withCompletableLogger());
    }

    /**
     * Writes the flag after the base state, under the key that from reads.
     */
    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        outState.putBoolean("showFinishOption", showFinishOption);
    }

    /**
     * Any linking failure ends the flow once the user taps OK; the Throwable is not shown.
     */
    public final void showLinkingError(Throwable e) {
        view()
                .ifPresent(view -> view
                        .showActionRequired(
                                R.string.manual_link_attempt_failed_title,
                                R.string.manual_link_attempt_failed,
                                R.string.generic_ok,
                                (dialog, id) -> finishCommissioning()));
    }

    /**
     * Toasts the lock name, or an empty name when none, then sets the finish button from the flag.
     */
    public final void showLinkingSuccess(SenseDevice lock) {
        view()
                .ifPresent(view -> view.showToast(
                        getStringSafely(R.string.link_attempt_successful, lock.lockNameWithDefault("")),
                        Toast.LENGTH_LONG))
                .ifPresent(view -> {
                    if (showFinishOption) view.showFinishButton();
                    else view.hideFinishButton();
                });
    }

    /**
     * Every hint that ends work passes false as the second argument, where the in-progress hints
     * pass true, and then sets the finish button from the flag.
     */
    @Override
    public void showLocksRetrievalError(Throwable e) {
        view()
                .ifPresent(view -> {
                    view.showHint(
                            getStringSafely(R.string.unable_to_get_locks),
                            false);
                })
                .ifPresent(view -> {
                    if (showFinishOption) view.showFinishButton();
                    else view.hideFinishButton();
                });
    }

    /**
     * Shown when the last link leaves no linkable locks.
     */
    @Override
    public void showNoLinkableLocks() {
        view()
                .ifPresent(view -> view.showHint(
                        getStringSafely(R.string.no_additional_locks_to_link),
                        false))
                .ifPresent(view -> {
                    if (showFinishOption) view.showFinishButton();
                    else view.hideFinishButton();
                });
    }

    @Override
    public void showNoMatchingScannedLocks() {
        view()
                .ifPresent(view -> view.showHint(
                        getStringSafely(R.string.failed_to_retrieve_scanned_locks),
                        false))
                .ifPresent(view -> {
                    if (showFinishOption) view.showFinishButton();
                    else view.hideFinishButton();
                });
    }

    /**
     * Shows the same link_lock_wifi_disabled hint as showNotConnectedToWFAConfiguredNetwork; the
     * error argument is not used.
     */
    @Override
    public void showNoWifiError(Throwable e) {
        view()
                .ifPresent(view -> {
                    view.showHint(getStringSafely(R.string.link_lock_wifi_disabled), false);
                })
                .ifPresent(view -> {
                    if (showFinishOption) view.showFinishButton();
                    else view.hideFinishButton();
                });
    }

    /**
     * Same hint as showNoWifiError, with the error argument ignored.
     */
    @Override
    public void showNotConnectedToWFAConfiguredNetwork(Throwable e) {
        view()
                .ifPresent(view -> {
                    view.showHint(getStringSafely(R.string.link_lock_wifi_disabled),
                            false);
                })
                .ifPresent(view -> {
                    if (showFinishOption) view.showFinishButton();
                    else view.hideFinishButton();
                });
    }
}
