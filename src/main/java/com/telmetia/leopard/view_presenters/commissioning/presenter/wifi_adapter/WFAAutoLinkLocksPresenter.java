/*
 * Runs the lock-linking screen for a Wi-Fi adapter, reached after the adapter is commissioned.
 * When the view starts, the presenter hides the finish button and navigation, fetches candidate
 * locks and resets Bluetooth. fetchDevices then branches on how many candidates it gets. One or
 * two candidates are linked automatically. Three or more are listed so the user can pick them
 * through link. Success, a confirmed error or the done button all end in finishCommissioning. That
 * step forgets the Wi-Fi networks used for setup, then returns to ManageBridgeFragment or to the
 * screen the flow started from.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.reflect.BooleanUtilBridge;
import app.reflect.EmptyListProvider;
import app.reflect.IsBelowOsVersionBridge;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.ListsBridge;
import app.reflect.MaybeLoggerBridge;
import app.reflect.SingleLoggerBridge;
import app.reflect.SubscribersCompletableLoggerBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.wfa.ManageBridgeFragment;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WFALinkLocksView;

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
     * Used only by from(Bundle); restoreFrom fills in the bridge and networks afterwards.
     */
    private WFAAutoLinkLocksPresenter() {
        super();
    }

    /**
     * Used by with(); the bridge goes through updateWFA, and the two network optionals are stored
     * in inherited fields that configuredNetworks reads.
     */
    private WFAAutoLinkLocksPresenter(WebBridge wfa, RxOptional<String> homeNetwork, RxOptional<String> selectedNetwork) {
        super();
        updateWFA(wfa);
        this.homeNetwork = homeNetwork;
        this.selectedNetwork = selectedNetwork;
    }

    /**
     * onErrorComplete swallows any failure to forget networks, so finishCommissioning still
     * navigates away.
     */
    private Completable cleanupWifiConnections() {
        return view().flatMapCompletable(viewInterface -> forgetConfiguredNetworks())
                     .onErrorComplete();
    }

    /**
     * Builds the list of networks to forget. It is empty when no network was selected. Below
     * Android M the selected network is kept only when it differs, ignoring case, from the home
     * network, so the home network is not removed. For example, with home "Home" and selected
     * "home" on API 22 the list is empty; on API 23 it is ["home"].
     */
    private List<String> configuredNetworks() {
        // or("") maps an absent optional to "", so the isEmpty check covers both the absent and
        // the empty case.
        final String selectedNetwork = this.selectedNetwork.or("").get();
        final String homeNetwork = this.homeNetwork.or("").get();
        if (TextUtils.isEmpty(selectedNetwork)) {
            return ListsBridge.emptyList();
        }

        final List<String> configuredNetworks = new ArrayList<>();
        if (IsBelowOsVersionBridge.isBelowOsVersion(Build.VERSION_CODES.M)) {
            if (!Strings.equalsIgnoreCase(homeNetwork, selectedNetwork)) {
                configuredNetworks.add(selectedNetwork);
            }
        } else {
            configuredNetworks.add(selectedNetwork);
        }
        return configuredNetworks;
    }

    /**
     * Shows progress on subscribe and runs the network cleanup. On the main thread it then pops to
     * ManageBridgeFragment exclusively if that fragment is in the stack; otherwise it calls
     * navigateToOrigin. Progress is dismissed on completion; because cleanup errors are swallowed,
     * this always follows the cleanup.
     */
    private void finishCommissioning() {
        view().observeOn(AndroidSchedulers.mainThread())
              .flatMapCompletable(viewInterface -> cleanupWifiConnections()
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnComplete(() -> viewInterface.findFragment(ManageBridgeFragment.class)
                                                   .ifPresent(viewFragmentInterface -> viewInterface
                                                       .popTo(ManageBridgeFragment.class,
                                                           FragmentHandler.POP_STRATEGY.EXCLUSIVE))
                                                   .ifNotPresent(viewInterface::navigateToOrigin)))
              .doOnComplete(() -> view().ifPresent(BaseView::dismissProgress))
              .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
              .subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger());
    }

    private Completable forgetConfiguredNetworks() {
        return view().flatMapCompletable(viewInterface -> SchlageWifiManager.wifiManager()
            .removeConfiguredNetworks(viewInterface.getContext(), configuredNetworks()))
                     .onErrorComplete();
    }

    public static WFALinkLocksBasePresenter<WFALinkLocksView> from(Bundle state) {
        WFAAutoLinkLocksPresenter presenter = new WFAAutoLinkLocksPresenter();
        presenter.restoreFrom(state);
        return presenter;
    }

    /**
     * A null list is shown as empty, and the finish button is shown so the user can leave without
     * linking.
     */
    private void showLinkableDevices(List<SenseDevice> locks) {
        view().ifPresent(viewInterface -> viewInterface.showLinkableLocksRefreshed(ListEmptyIfNullCaller.emptyIfNull(locks)))
              .ifPresent(WFALinkLocksView::showFinishButton);
    }

    /**
     * The dialog's button runs finishCommissioning, so a failed link still forgets networks and
     * leaves the screen.
     */
    private void showLinkingError(Throwable error) {
        view().ifPresent(viewInterface -> viewInterface.showError(R.string.link_attempt_failed_title,
            R.string.link_attempt_failed,
            (dialog, which) -> finishCommissioning()));
    }

    /**
     * The hint names the lock, with "SENSE" passed as the fallback to getLockName; the finish
     * button stays hidden while linking runs.
     */
    private void showLinkingInProgress(SenseDevice lock) {
        view().ifPresent(viewInterface -> viewInterface.showHintRefreshed(getStringSafely(R.string.linking_locks,
            SenseDeviceUtilityKt.getLockName(lock, "SENSE")), true))
              .ifPresent(WFALinkLocksView::hideFinishButton);
    }

    private void showLinkingSuccess(SenseDevice lock) {
        view().ifPresent(viewInterface -> viewInterface.showToast(getStringSafely(R.string.link_attempt_successful,
            SenseDeviceUtilityKt.getLockName(lock, "")),
            Toast.LENGTH_LONG));
    }

    /**
     * Reached from link when the bridge already has two or more related devices.
     */
    private void showMaxLinkableLocksReached() {
        view().ifPresent(viewInterface -> viewInterface.showToast(R.string.message_max_locks, Toast.LENGTH_LONG))
              .ifPresent(WFALinkLocksView::showFinishButton);
    }

    private void showScanningForLocks() {
        view().ifPresent(viewInterface -> viewInterface.showHintRefreshed(getStringSafely(R.string.locating_locks_to_pair_message),
            true))
              .ifPresent(WFALinkLocksView::hideFinishButton);
    }

    public static WFAAutoLinkLocksPresenter with(WebBridge wfa, RxOptional<String> homeNetwork, RxOptional<String> selectedNetwork) {
        return new WFAAutoLinkLocksPresenter(wfa, homeNetwork, selectedNetwork);
    }

    /**
     * Takes at most the first two locks. concatMap starts each link only after the previous one
     * has finished, and each waits 5 seconds before linkRx runs, so two locks take at least 10
     * seconds. Each success shows a toast. The first error shows the error dialog and ends the
     * stream, so toList never emits and finishCommissioning runs only from the dialog button.
     * After full success it runs from doOnSuccess.
     */
    public Single<List<SenseDevice>> autoMagicalLinking(List<SenseDevice> locks) {
        return Observable.fromIterable(locks).observeOn(AndroidSchedulers.mainThread())
                         .take(2)
                         .concatMap(lock -> Single.timer(5, TimeUnit.SECONDS)
                                                  .flatMap(ignored -> linkRx(lock))
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .doOnSubscribe(disposable -> showLinkingInProgress(lock))
                                                  .toObservable())
                         .observeOn(AndroidSchedulers.mainThread())
                         .doOnNext(this::showLinkingSuccess)
                         .doOnError(this::showLinkingError)
                         .toList()
                         .doOnSuccess(linkedLocks -> finishCommissioning());
    }

    @Override
    public void doneButtonClicked() {
        finishCommissioning();
    }

    /**
     * Shows the scanning hint on subscribe, waits for a view, then fetches candidates through the
     * base class's fetchDevicesRx.
     */
    @Override
    public void fetchDevices() {
        view().flatMapSingle(viewInterface -> fetchDevicesRx())
              .observeOn(AndroidSchedulers.mainThread())
              .flatMapMaybe(linkableLockCandidates -> {
                  // With zero candidates the empty list passes through and nothing more happens
                  // here; with one or two, linking starts automatically.
                  switch (linkableLockCandidates.size()) {
                      case 0:
                          return Maybe.just(linkableLockCandidates);
                      case 1:
                      case 2:
                          return Maybe.fromSingle(autoMagicalLinking(linkableLockCandidates));
                      // With three or more candidates, the presenter waits for a view on the main
                      // thread and lists them for manual linking through link().
                      default:
                          return view().observeOn(AndroidSchedulers.mainThread())
                                       .doOnSuccess(viewInterface -> showLinkableDevices(linkableLockCandidates));
                  }
              })
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSubscribe(disposable -> showScanningForLocks())
              .subscribe(MaybeLoggerBridge.maybeLogger());
    }

    @Override
    public void link(SenseDevice lock) {
        // Blocks linking when the bridge already has two related devices; an absent list counts as
        // zero.
        if (wfa().relatedDevices()
                 .or(EmptyListProvider.createEmptyList())
                 .get().size() >= 2) {
            showMaxLinkableLocksReached();
            return;
        }

        linkRx(lock).observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(this::showLinkingSuccess)
                    .doOnError(this::showLinkingError)
                    .doOnSubscribe(disposable -> showLinkingInProgress(lock))
                    .doOnSuccess(linkedLock -> {
                        final int wfaLinkedLocksCount = ListEmptyIfNullCaller.emptyIfNull(wfa().relatedDevices()
                                                                         .or(EmptyListProvider.createEmptyList())
                                                                         .get()).size();
                        if (wfaLinkedLocksCount >= 2) {
                            finishCommissioning();
                        } else if (BooleanUtilBridge.negateFlag(ListEmptyIfNullCaller.emptyIfNull(linkableDevices()).isEmpty())) {
                            showLinkableDevices(linkableDevices());
                        } else {
                            showNoLinkableLocks();
                        }
                    })
                    .subscribe(SingleLoggerBridge.singleLogger());
    }

    /**
     * fetchDevices subscribes its own chain from inside doOnSuccess, so scanning does not wait for
     * resetBluetoothRx to complete.
     */
    @Override
    public void onViewStarted() {
        super.onViewStarted();
        view().doOnSuccess(viewInterface -> viewInterface.setTitle(R.string.link_lock_title))
              .doOnSuccess(WFALinkLocksView::hideFinishButton)
              .doOnSuccess(BaseView::hideNavigation)
              .doOnSuccess(viewInterface -> fetchDevices())
              .flatMapCompletable(viewInterface -> BluetoothUtility.resetBluetoothRx(viewInterface.getContext()))
              .subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger());
    }

    /**
     * These error and empty-state hints pass false for the second argument and show the finish
     * button, so the user can always leave the screen.
     */
    @Override
    protected void showLocksRetrievalError(Throwable error) {
        view().ifPresent(viewInterface -> viewInterface.showHintRefreshed(getStringSafely(R.string.unable_to_get_locks),
            false))
              .ifPresent(WFALinkLocksView::showFinishButton);
    }

    @Override
    protected void showNoLinkableLocks() {
        view().ifPresent(viewInterface -> viewInterface.showHintRefreshed(getStringSafely(R.string.no_additional_locks_to_link),
            false))
              .ifPresent(WFALinkLocksView::showFinishButton);
    }

    @Override
    protected void showNoMatchingScannedLocks() {
        view().ifPresent(viewInterface -> viewInterface.showHintRefreshed(getStringSafely(R.string.failed_to_retrieve_scanned_locks),
            false))
              .ifPresent(WFALinkLocksView::showFinishButton);
    }

    @Override
    protected void showNoWifiError(Throwable error) {
        view().ifPresent(viewInterface -> viewInterface.showHintRefreshed(getStringSafely(R.string.link_lock_wifi_disabled),
            false))
              .ifPresent(WFALinkLocksView::showFinishButton);
    }

    /**
     * Shows the same wifi-disabled text as showNoWifiError.
     */
    @Override
    protected void showNotConnectedToWFAConfiguredNetwork(Throwable error) {
        view().ifPresent(viewInterface -> viewInterface.showHintRefreshed(getStringSafely(R.string.link_lock_wifi_disabled),
            false))
              .ifPresent(WFALinkLocksView::showFinishButton);
    }
}
