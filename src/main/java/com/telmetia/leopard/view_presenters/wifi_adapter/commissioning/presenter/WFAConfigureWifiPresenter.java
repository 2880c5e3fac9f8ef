/*
 * Changes the network of an already commissioned adapter using the same network steps as
 * commissioning, but with no firmware, payload or device API calls. Once the bridge is discovered
 * on the selected network, the phone reconnects to the home network and a success modal pops back
 * to bridge management. The flow starts by itself in onViewCreated, and on failure a dialog cleans
 * up the network and lets the user retry or cancel.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.os.Bundle;

import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.ManageBridgeFragment;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.CommissionAdapterView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WFAConfigureWifiPresenter extends BaseWFACommissioningPresenter {

    /**
     * Uses the same five keys as the commissioning presenter, and each absent key becomes an empty
     * string.
     */
    public static WFAConfigureWifiPresenter from(Bundle savedInstanceState) {
        return with(
                savedInstanceState.getString("homeNetworkSsid", ""),
                savedInstanceState.getString("bridgeSsid", ""),
                savedInstanceState.getString("bridgePassword", ""),
                savedInstanceState.getString("selectedWifiNetwork", ""),
                savedInstanceState.getString("selectedWifiPassword", "")
        );
    }

    public static WFAConfigureWifiPresenter with(String homeNetworkSsid, String bridgeSsid, String bridgePassword, String selectedWifiNetwork, String selectedWifiPassword) {
        return new WFAConfigureWifiPresenter(homeNetworkSsid, bridgeSsid, bridgePassword, selectedWifiNetwork, selectedWifiPassword);
    }

    public WFAConfigureWifiPresenter(String homeNetworkSsid, String bridgeSsid, String bridgePassword, String selectedWifiNetwork, String selectedWifiPassword) {
        super(homeNetworkSsid, bridgeSsid, bridgePassword, selectedWifiNetwork, selectedWifiPassword);
    }

    /**
     * The discovered value is ignored; discovery succeeding only shows that the bridge joined the
     * new network before the phone returns home. Errors are logged and tracked before moving to
     * the main thread.
     */
    public void changeWifi() {
        connectToWFANetwork()
                .andThen(sendWifiConfigPayload())
                .andThen(removeWFANetwork())
                .andThen(connectToSelectedNetwork())
                .andThen(discoverBridge().delaySubscription(5, TimeUnit.SECONDS))
                .flatMapCompletable(bridgeSsid -> connectBackToHomeNetwork())
                .doOnError(Timber::e)
                .doOnError(analytics()::trackWFAChangeWifiConnectToWifiError)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                        // go to success modal then pop back to manage bridge
                        view().ifPresent(CommissionAdapterView::showRenameSuccessAndPopToManageBridge);
                    }, error -> view().ifPresent(view -> {
                    // Both buttons start removeWFANetwork and connectBackToHomeNetwork as detached
                    // subscriptions whose results are only logged.
                    view.showActionRequired(R.string.wifi_adapter_commissioning_error,
                            R.string.failed_to_connect_to_network_change_wifi,
                            R.string.try_again, (dialog, which) -> {
                                // Try again shows an error modal and returns to the SSID/password
                                // screen.
                                view()
                                    .ifPresent(innerView -> removeWFANetwork()
                                            .subscribe(Subscribers.withCompletableLogger()))
                                    .ifPresent(innerView -> connectBackToHomeNetwork()
                                            .subscribe(Subscribers.withCompletableLogger()))
                                    .ifPresent(CommissionAdapterView::showErrorModalAndPopToCommissionSsidPassword);
                            },
                            android.R.string.cancel, (dialog, which) -> {
                                // Cancel pops to ManageBridgeFragment when it is on the stack,
                                // otherwise to the lock fragment.
                                view()
                                    .ifPresent(innerView -> removeWFANetwork()
                                            .subscribe(Subscribers.withCompletableLogger()))
                                    .ifPresent(innerView -> connectBackToHomeNetwork()
                                            .subscribe(Subscribers.withCompletableLogger()))
                                    .ifPresent(innerView ->
                                            innerView.fragmentHandler()
                                                    .findFragment(innerView.getActivity(), ManageBridgeFragment.class)
                                                    .ifPresent(innerView::popTo)
                                                    .ifNotPresent(innerView::popToLockFragment));

                            });
                }));
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Runs only when a view is attached.
        view().ifPresent(view -> changeWifi());
    }
}
