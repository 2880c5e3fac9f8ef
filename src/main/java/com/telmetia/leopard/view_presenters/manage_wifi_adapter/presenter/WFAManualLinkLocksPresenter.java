/*
 * Runs the screen for manually linking locks to a Wi-Fi adapter. It loads linkable devices through
 * the base presenter's fetchDevicesRx and links a chosen device with linkRx. Each outcome is shown
 * on the WFALinkLocksView as a hint, toast or dialog. The showFinishOption flag is set by the with
 * or from factory and written out in saveState, and it decides after each result whether the
 * finish button is shown. Linking is refused once the adapter has two related devices, and leaving
 * the screen goes through finishCommissioning.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.presenter;

import android.os.Bundle;
import android.widget.Toast;

import app.reflect.ListEmptyIfNullCaller;
import app.reflect.EmptyListProvider;
import app.reflect.BooleanUtilBridge;
import app.reflect.SubscribersCompletableLoggerBridge;
import app.reflect.SingleLoggerBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.wfa.DoYouHaveWiFiAdapter;
import com.telmetia.leopard.ui.fragments.wfa.LinkedLocksFragment;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.WFALinkLocksBasePresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WFALinkLocksView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import app.logging.core.Logger;

public class WFAManualLinkLocksPresenter extends WFALinkLocksBasePresenter<WFALinkLocksView> {

    /**
     * Bundle key shared by saveState and from, so the flag survives recreation of the presenter.
     */
    private static final String SHOW_FINISH_OPTION_KEY = "showFinishOption";

    /**
     * When true, the finish button is shown after loading, linking and error results, and
     * onViewStarted hides navigation.
     */
    private boolean showFinishOption;

    private WFAManualLinkLocksPresenter() {
        showFinishOption = false;
    }

    private WFAManualLinkLocksPresenter(WebBridge WFA) {
        updateWFA(WFA);
    }

    /**
     * If a LinkedLocksFragment is found, it gets the current adapter and this fragment is popped
     * so that list shows the new links; otherwise the view navigates to its origin. Done, back and
     * a failed link all end here.
     */
    private void finishCommissioning() {
        view().ifPresent(view ->
                view.findFragment(LinkedLocksFragment.class)
                        .ifPresent(linkedLocksFragment -> linkedLocksFragment.update(wfa()))
                        .ifPresent(linkedLocksFragment -> view.popFragment())
                        .ifNotPresent(view::navigateToOrigin)
        );
    }

    /**
     * Needs a non-null bundle; a missing key reads as false, which turns the finish option off.
     */
    public static WFAManualLinkLocksPresenter from(Bundle savedInstanceState) {
        WFAManualLinkLocksPresenter WFAManualLinkLocksPresenter = new WFAManualLinkLocksPresenter();
        WFAManualLinkLocksPresenter.showFinishOption(savedInstanceState.getBoolean(SHOW_FINISH_OPTION_KEY));
        WFAManualLinkLocksPresenter.restoreFrom(savedInstanceState);
        return WFAManualLinkLocksPresenter;
    }

    /**
     * True only when a DoYouHaveWiFiAdapter fragment is found; with no view, both blockingGet
     * defaults give false.
     */
    private boolean isLockCommissioningFlow() {
        return view().mapIfPresent(view ->
                view.findFragment(DoYouHaveWiFiAdapter.class)
                        .mapIfPresent(doYouHaveWiFiAdapterFragment -> true)
                        .mapIfNotPresent(() -> false)
                        .blockingGet(false)
        ).blockingGet(false);
    }

    private void showFinishOption(boolean finishOption) {
        this.showFinishOption = finishOption;
    }

    /**
     * A null list is replaced with an empty one before it is displayed.
     */
    private void showLinkableDevices(List<SenseDevice> linkableDevices) {
        view().ifPresent(view -> view.showLinkableLocksRefreshed(ListEmptyIfNullCaller.emptyIfNull(linkableDevices)))
                .ifPresent(view -> {
                    // Same finish-button rule as the other result handlers: shown when
                    // showFinishOption is true, hidden otherwise.
                    if (showFinishOption)
                        view.showFinishButton();
                    else
                        view.hideFinishButton();
                });
    }

    /**
     * The throwable is not shown; dismissing the dialog with OK ends the flow through
     * finishCommissioning.
     */
    private void showLinkingError(Throwable throwable) {
        view().ifPresent(view ->
                view.showActionRequired(R.string.manual_link_attempt_failed_title,
                        R.string.manual_link_attempt_failed,
                        R.string.generic_ok, (dialogInterface, i) -> finishCommissioning())
        );
    }

    /**
     * Shows a progress hint naming the device and hides the finish button while the link is
     * running.
     */
    private void showLinkingInProgress(SenseDevice senseDevice) {
        view().ifPresent(view ->
                view.showHintRefreshed(getStringSafely(R.string.linking_locks, SenseDeviceUtilityKt.getLockName(senseDevice, "SENSE")), true))
                .ifPresent(WFALinkLocksView::hideFinishButton);
    }

    private void showLinkingSuccess(SenseDevice device) {
        view().ifPresent(view -> view.showToast(getStringSafely(R.string.link_attempt_successful, SenseDeviceUtilityKt.getLockName(device, "")), Toast.LENGTH_LONG))
                .ifPresent(view -> {
                    if (showFinishOption)
                        view.showFinishButton();
                    else
                        view.hideFinishButton();
                });
    }

    private void showMaxLinkableLocksReached() {
        view().ifPresent(view -> view.showToast(R.string.message_max_locks, Toast.LENGTH_LONG))
                .ifPresent(view -> {
                    if (showFinishOption)
                        view.showFinishButton();
                    else
                        view.hideFinishButton();
                });
    }

    /**
     * Builds a presenter for a fresh screen, taking the adapter directly instead of restoring it
     * from a bundle.
     */
    public static WFAManualLinkLocksPresenter with(WebBridge WFA, boolean finishOption) {
        WFAManualLinkLocksPresenter WFAManualLinkLocksPresenter = new WFAManualLinkLocksPresenter(WFA);
        WFAManualLinkLocksPresenter.showFinishOption(finishOption);
        return WFAManualLinkLocksPresenter;
    }

    @Override
    public void doneButtonClicked() {
        finishCommissioning();
    }

    @Override
    public void fetchDevices() {
        // The hint and the hidden finish button are set when subscribing, before any result
        // arrives, and results are handled on the main thread. An empty result changes nothing
        // here, and errors are only logged.
        fetchDevicesRx()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view().ifPresent(view -> view.showHintRefreshed(getStringSafely(R.string.locating_locks_to_pair_message), true)))
                .doOnSubscribe(disposable -> view().ifPresent(WFALinkLocksView::hideFinishButton))
                .subscribe(
                        sensePlusDevices -> {
                            if (BooleanUtilBridge.negateFlag(sensePlusDevices.isEmpty())) {
                                showLinkableDevices(sensePlusDevices);
                            }
                        },
                        Logger::e
                );
    }

    @Override
    public void link(SenseDevice senseDevice) {
        // Stops a third link: with two related devices, 2 >= 2, the max-locks toast is shown and
        // linkRx is never called. An absent list counts as empty.
        if (wfa().relatedDevices().or(EmptyListProvider.createEmptyList()).get().size() >= 2) {
            showMaxLinkableLocksReached();
            return;
        }

        linkRx(senseDevice)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::showLinkingSuccess)
                .doOnError(this::showLinkingError)
                .doOnSubscribe(disposable -> showLinkingInProgress(senseDevice))
                .doOnSuccess(s -> {
                    // In the lock commissioning flow, a success finishes at once. Otherwise it
                    // finishes when this link brings the count to two, for example one earlier
                    // link plus this one. Below two, it shows the remaining linkable devices or
                    // the no-more-locks hint.
                    if (isLockCommissioningFlow()) {
                        finishCommissioning();
                    } else if (wfa().relatedDevices().or(EmptyListProvider.createEmptyList()).get().size() >= 2) {
                        finishCommissioning();
                    } else {
                        if (BooleanUtilBridge.negateFlag(ListEmptyIfNullCaller.emptyIfNull(linkableDevices()).isEmpty()))
                            showLinkableDevices(linkableDevices());
                        else
                            showNoLinkableLocks();
                    }
                })
                .subscribe(SingleLoggerBridge.singleLogger());
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed (returns true) and routed to finishCommissioning.
        finishCommissioning();
        return true;
    }

    @Override
    public void onViewStarted() {
        super.onViewStarted();
        // Sets the title, hides the finish button, starts loading devices and hides navigation
        // when the finish option is on. It then resets Bluetooth with the view's context, and the
        // completable's result goes to the logger.
        view()
                .doOnSuccess(view -> view.setTitle(R.string.link_lock_title))
                .doOnSuccess(view -> view.hideFinishButton())
                .doOnSuccess(view -> fetchDevices())
                .doOnSuccess(view -> {
                    if (showFinishOption)
                        view.hideNavigation();
                })
                .flatMapCompletable(view -> BluetoothUtility.resetBluetoothRx(view.getContext()))
                .subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger());
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putBoolean(SHOW_FINISH_OPTION_KEY, showFinishOption);
    }

    @Override
    protected void showLocksRetrievalError(Throwable throwable) {
        // The throwable is ignored; the hint reports the failure with no progress indicator.
        view().ifPresent(view -> view.showHintRefreshed(getStringSafely(R.string.unable_to_get_locks), false))
                .ifPresent(view -> {
                    if (showFinishOption)
                        view.showFinishButton();
                    else
                        view.hideFinishButton();
                });
    }

    @Override
    protected void showNoLinkableLocks() {
        view().ifPresent(view -> view.showHintRefreshed(getStringSafely(R.string.no_additional_locks_to_link), false))
                .ifPresent(view -> {
                    if (showFinishOption)
                        view.showFinishButton();
                    else
                        view.hideFinishButton();
                });
    }

    @Override
    protected void showNoMatchingScannedLocks() {
        view().ifPresent(view -> view.showHintRefreshed(getStringSafely(R.string.failed_to_retrieve_scanned_locks), false))
                .ifPresent(view -> {
                    if (showFinishOption)
                        view.showFinishButton();
                    else
                        view.hideFinishButton();
                });
    }

    @Override
    protected void showNoWifiError(Throwable throwable) {
        view().ifPresent(view -> view.showHintRefreshed(getStringSafely(R.string.link_lock_wifi_disabled), false))
                .ifPresent(view -> {
                    if (showFinishOption)
                        view.showFinishButton();
                    else
                        view.hideFinishButton();
                });
    }

    @Override
    protected void showNotConnectedToWFAConfiguredNetwork(Throwable throwable) {
        // Shows the same message as showNoWifiError.
        view().ifPresent(view -> view.showHintRefreshed(getStringSafely(R.string.link_lock_wifi_disabled), false))
                .ifPresent(view -> {
                    if (showFinishOption)
                        view.showFinishButton();
                    else
                        view.hideFinishButton();
                });
    }

}
