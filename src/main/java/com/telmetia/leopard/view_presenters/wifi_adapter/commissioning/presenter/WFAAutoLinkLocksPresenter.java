/*
 * Runs the lock-linking step that follows bridge commissioning. When the view starts, it hides the
 * finish button and navigation, fetches devices, and resets Bluetooth. With one or two fetched
 * locks it links them automatically; with more it lists them so the user can pick, and link()
 * refuses once the bridge has two related devices. When linking ends, fails through the dialog, or
 * the user presses done, finishCommissioning removes the temporary network configuration, rejoins
 * the home network on Android below Q, and navigates back. homeNetwork, selectedNetwork and the
 * bridge held by the base presenter are the state these steps share.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.LockFragment;
import com.telmetia.leopard.fragments.ManageBridgeFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.BooleanUtil;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SystemUtility;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.WFALinkLocksView;
import com.telmetia.wifimanager.generic.TelmetiaWifiManager;
import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WFAAutoLinkLocksPresenter extends WFALinkLocksBasePresenter<WFALinkLocksView> {

    /**
     * Leaves the bridge and network fields unset; from() fills them afterwards through
     * restoreFrom.
     */
    public WFAAutoLinkLocksPresenter() {
        super();
    }

    /**
     * updateWFA hands the bridge to the base presenter; finishCommissioning later reads both
     * optionals, using "" when they are absent.
     */
    public WFAAutoLinkLocksPresenter(WebBridge wfa, RxOptional<String> homeNetwork,
                                     RxOptional<String> selectedNetwork) {
        super();
        updateWFA(wfa);
        this.homeNetwork = homeNetwork;
        this.selectedNetwork = selectedNetwork;
    }

    /**
     * Rebuilds a presenter from a saved bundle, whose keys are read by the base class restoreFrom.
     */
    public static WFALinkLocksBasePresenter from(Bundle savedState) {
        WFALinkLocksBasePresenter presenter = new WFAAutoLinkLocksPresenter();

        presenter.restoreFrom(savedState);

        return presenter;
    }

    public static WFAAutoLinkLocksPresenter with(WebBridge wfa, RxOptional<String> homeNetwork,
                                                 RxOptional<String> selectedNetwork) {

        return new WFAAutoLinkLocksPresenter(wfa, homeNetwork, selectedNetwork);
    }

    public Single<List<SenseDevice>> autoMagicalLinking(List<SenseDevice> senses) {

        // take(2) drops every device after the second. concatMap starts the next five-second timer
        // only after the previous link succeeds, so two locks are linked at about 5 s and then 5 s
        // after that first link ends. The hint and hidden finish button appear when each timer is
        // subscribed. Each success shows a toast. The first error shows the failure dialog and
        // ends the stream, so finishCommissioning runs here only after every link succeeds.
        return Observable.fromIterable(senses).observeOn(AndroidSchedulers.mainThread())
                .take(2)
                .concatMap(sense -> Single.timer(5, TimeUnit.SECONDS)
                .flatMap(__ -> linkRx(sense)).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(__ -> view()
                        .ifPresent(view -> view.showHint(getStringSafely(R.string.linking_locks, GeneratedOutlineSupport.outline16(sense, "SENSE")), true))
                        .ifPresent(WFALinkLocksView::hideFinishButton))
                .toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showLinkingSuccess)
                .doOnError(this::showLinkingError)
                .toList()
                .doOnSuccess(__ -> finishCommissioning());
    }

    @Override
    public void doneButtonClicked() {

        // Ends commissioning at once, leaving any unlinked locks as they are.
        finishCommissioning();
    }

    @Override
    public void fetchDevices() {

        // Does nothing when no view is attached; otherwise shows the locating hint and hides the
        // finish button for the duration of the fetch, and logs any error through the Maybe
        // logger.
        view()
                .flatMapSingle(__ -> fetchDevicesRx())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapMaybe(senses -> {
                    // 0 locks are passed through with no further UI from this method; 1 or 2 are
                    // linked automatically; 3 or more exceed the two-link limit, so the list is
                    // shown for manual choice, for example 3 found locks reach the default branch.
                    switch (senses.size()) {
                        case 0: {
                            return Maybe.just(senses);
                        }
                        case 1:
                        case 2:
                            return Maybe.fromSingle(autoMagicalLinking(senses));
                        default: {
                            return view()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(__ -> showLinkableDevices(senses));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(__ -> view()
                        .ifPresent(view -> view.showHint(getStringSafely(R.string.locating_locks_to_pair_message), true))
                        .ifPresent(WFALinkLocksView::hideFinishButton))
                .subscribe(Subscribers.withMaybeLogger());
    }

    /**
     * Shows progress, then runs three steps in order: remove the selected network's configuration,
     * reconnect to the home network, and navigate. Errors from the first two steps are swallowed
     * with onErrorComplete, so navigation and dismissProgress still happen when the Wi-Fi calls
     * fail. The reconnect runs only on SDK below Q with a non-empty home network. Navigation pops
     * to an existing bridge-management screen and keeps it; otherwise it pops to root.
     */
    public final void finishCommissioning() {

        view()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(view -> view()
                        .flatMapCompletable(__ -> view()
                                .flatMapCompletable(accObserver -> {
                                    TelmetiaWifiManager manager = SchlageWifiManager.wifiManager();
                                    Context context = accObserver.getContext();
                                    String selected = selectedNetwork.or("").get();
                                    String home = homeNetwork.or("").get();
                                    List<String> networks;
                                    // With no selected network, an empty list is handed to
                                    // removeConfiguredNetworks.
                                    if (TextUtils.isEmpty(selected)) {
                                        networks = Lists.emptyList();
                                    } else {
                                        // Example: on API 22 with home "HomeNet" and selected
                                        // "homenet", the list stays empty; on API 23 the same pair
                                        // gives ["homenet"].
                                        networks = new ArrayList<>();
                                        // below M, the selected network stays configured when it is the home network
                                        if (!SystemUtility.isBelowOSVersion(Build.VERSION_CODES.M)
                                                || !Strings.equalsIgnoreCase(home, selected)) {
                                            networks.add(selected);
                                        }
                                    }
                                    return manager.removeConfiguredNetworks(context, networks);
                                })
                                .onErrorComplete())
                        .andThen(SystemUtility.getSDKVersion() < Build.VERSION_CODES.Q && !TextUtils.isEmpty(homeNetwork.or("").get()) ? view().flatMapCompletable(view1 -> SchlageWifiManager.wifiManager().connectToOpen(view1.getContext(), homeNetwork.or("").get(), SchlageWifiManager.connectTimeout())) : Completable.complete())
                        .onErrorComplete()
                        .doOnComplete(() -> view
                                .findFragment(ManageBridgeFragment.class)
                                .ifPresent(__ -> view.popTo(ManageBridgeFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE))
                                .ifNotPresent(() -> {
                                    // The lock screen, if present, is refreshed before everything
                                    // above the root is popped.
                                    view.findFragment(LockFragment.class)
                                            .ifPresent(LockFragment::refresh);
                                    view.popToRootFragment();
                                })))
                .doOnComplete(() -> view().ifPresent(BaseView::dismissProgress))
                .doOnSubscribe(__ -> view().ifPresent(BaseView::showProgress))
                .subscribe(Subscribers.withCompletableLogger());
    }

    @Override
    public void link(SenseDevice sense) {

        // The bridge's related-device count is checked before any link; at two or more, a toast
        // explains the limit and the finish button is offered instead.
        if (((List<?>) GeneratedOutlineSupport.outline19(wfa().relatedDevices())).size() >= 2) {

            view()
                    .ifPresent(view -> view.showToast(R.string.message_max_locks, 1))
                    .ifPresent(WFALinkLocksView::showFinishButton);

            return;
        }

        // After a successful link, the related devices of wfa() are read again to decide the next
        // screen: reaching two finishes commissioning, remaining linkable devices are listed
        // again, and otherwise the no-locks hint is shown.
        linkRx(sense)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::showLinkingSuccess)
                .doOnError(this::showLinkingError)
                .doOnSubscribe(__ -> view()
                        .ifPresent(view -> view.showHint(getStringSafely(R.string.linking_locks, GeneratedOutlineSupport.outline16(sense, "SENSE")), true))
                        .ifPresent(WFALinkLocksView::hideFinishButton))
                .doOnSuccess(__ -> {
                    // A null related-device list counts as zero here.
                    if (Lists.emptyIfNull((List<?>) GeneratedOutlineSupport.outline19(wfa().relatedDevices())).size() >= 2) {
                        finishCommissioning();
                    } else if (BooleanUtil.not(Lists.emptyIfNull(linkableDevices()).isEmpty())) {
                        showLinkableDevices(linkableDevices());
                    } else {
                        showNoLinkableLocks();
                    }
                })
                .subscribe(Subscribers.withSingleLogger());
    }

    @Override
    public void onViewStarted() {

        super.onViewStarted();

        // Each doOnSuccess runs in order before flatMapCompletable, so fetchDevices has already
        // started its own chain when the Bluetooth reset is subscribed.
        view()
                .doOnSuccess(WFAAutoLinkLocksPresenter::loadInterstitial)
                .doOnSuccess(WFALinkLocksView::hideFinishButton)
                .doOnSuccess(WFALinkLocksView::hideNavigation)
                .doOnSuccess(__ -> fetchDevices())
                .flatMapCompletable(view -> BluetoothUtility.resetBluetoothRx(view.getContext()))
                .subscribe(Subscribers.withCompletableLogger());
    }

    public final void showLinkableDevices(List<SenseDevice> senses) {

        // A null list is shown as empty; the finish button lets the user leave without picking.
        view()
                .ifPresent(view -> view.showLinkableLocks(Lists.emptyIfNull(senses)))
                .ifPresent(WFALinkLocksView::showFinishButton);
    }

    public final void showLinkingError(Throwable error) {

        // The error itself is not shown; the dialog's button calls finishCommissioning, so a
        // failed link still exits the flow.
        view().ifPresent(view -> view.showError(R.string.link_attempt_failed_title, R.string.link_attempt_failed, (dialog, which) -> this.finishCommissioning()));
    }

    public final void showLinkingSuccess(SenseDevice sense) {

        // The success toast text includes the device obtained from the linked sense.
        view().ifPresent(view -> view.showToast(getStringSafely(R.string.link_attempt_successful, GeneratedOutlineSupport.outline16(sense, "")), 1));
    }

    @Override
    public void showLocksRetrievalError(Throwable error) {

        // This and the following hint methods each pair their message with the finish button, so
        // every dead end still leaves the user a way out.
        view()
                .ifPresent(view -> view.showHint(getStringSafely(R.string.unable_to_get_locks), false))
                .ifPresent(WFALinkLocksView::showFinishButton);
    }

    @Override
    public void showNoLinkableLocks() {

        view()
                .ifPresent(view -> view.showHint(getStringSafely(R.string.no_additional_locks_to_link), false))
                .ifPresent(WFALinkLocksView::showFinishButton);
    }

    @Override
    public void showNoMatchingScannedLocks() {

        view()
                .ifPresent(view -> view.showHint(getStringSafely(R.string.failed_to_retrieve_scanned_locks), false))
                .ifPresent(WFALinkLocksView::showFinishButton);
    }

    @Override
    public void showNoWifiError(Throwable error) {

        // Shares the Wi-Fi-disabled message with showNotConnectedToWFAConfiguredNetwork.
        view()
                .ifPresent(view -> view.showHint(getStringSafely(R.string.link_lock_wifi_disabled), false))
                .ifPresent(WFALinkLocksView::showFinishButton);
    }

    @Override
    public void showNotConnectedToWFAConfiguredNetwork(Throwable error) {

        view()
                .ifPresent(view -> view.showHint(getStringSafely(R.string.link_lock_wifi_disabled), false))
                .ifPresent(WFALinkLocksView::showFinishButton);
    }
}
