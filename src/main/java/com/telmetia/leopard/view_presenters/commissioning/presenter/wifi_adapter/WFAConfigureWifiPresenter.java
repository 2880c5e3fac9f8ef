/*
 * Re-points an already commissioned WiFi adapter at a new network using the same base-class steps
 * as first-time commissioning. It stops once the bridge is discovered again and then rejoins the
 * home network. Success returns to ManageBridgeFragment; any failure is logged, tracked and
 * offered as a retry or cancel dialog.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Bundle;

import app.reflect.SubscribersCompletableLoggerBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment;
import com.telmetia.leopard.ui.fragments.wfa.ManageBridgeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

/**
 * A commissioning presenter implementation that assumes a WiFi Adapter is previously commissioned
 * and merely commands it to connect to a new network.
 */
public class WFAConfigureWifiPresenter extends BaseWFACommissioningPresenter {

  /**
   * Missing keys default to empty strings, and the password is read from the bridgePassword key.
   */
  public static WFAConfigureWifiPresenter from(Bundle savedState) {
    return with(
        savedState.getString("homeNetworkSsid", ""),
        savedState.getString("bridgeSsid", ""),
        savedState.getString("bridgePassword", ""),
        savedState.getString("selectedWifiNetwork", ""),
        savedState.getString("selectedWifiPassword", "")
    );
  }

  /**
   * Creation method of WFAConfigureWifiPresenter with needed params
   *
   * @param homeNetworkSsid     the home network SSID
   * @param bridgeSsid          the Wifi adapter's bss
   * @param bridgeHexPassword   the Wifi adapter's password
   * @param selectedWifiNetwork the desired wifi network the adapter will connect to
   * @param selectedWifiPassword the desired wifi network password the adapter will use
   * @return a presenter to change wifi for a Wifi Adapter
   */
  public static WFAConfigureWifiPresenter with(String homeNetworkSsid, String bridgeSsid,
                                               String bridgeHexPassword, String selectedWifiNetwork,
                                               String selectedWifiPassword) {
    return new WFAConfigureWifiPresenter(homeNetworkSsid, bridgeSsid, bridgeHexPassword,
        selectedWifiNetwork, selectedWifiPassword);
  }

  /**
   * Protected rather than private, so a subclass can reuse this change-wifi flow.
   */
  protected WFAConfigureWifiPresenter(String homeNetworkSsid, String bridgeSsid,
                                      String bridgeHexPassword, String selectedWifiNetwork, String selectedWifiPassword) {
    super(homeNetworkSsid, bridgeSsid, bridgeHexPassword, selectedWifiNetwork, selectedWifiPassword);
  }

  /**
   * Each andThen waits for the previous step, so the adapter receives the new network details
   * before the phone switches networks. Unlike the commissioning chain, this delaySubscription
   * passes no scheduler, so RxJava's default computation scheduler times the 5 second wait. The
   * discovered SSID only signals that the bridge is back and is discarded when the phone
   * reconnects to the home network.
   */
  public void changeWifi() {
    connectToWFANetwork()
        .andThen(sendWifiConfigPayload())
        .andThen(removeWFANetwork())
        .andThen(connectToSelectedNetwork())
        .andThen(discoverBridge().delaySubscription(5, TimeUnit.SECONDS))
        .flatMapCompletable(bridgeSsid -> connectBackToHomeNetwork())
        .doOnError(Logger::e)
        .doOnError(analytics()::trackWFAChangeWifiConnectToWifiError)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            () -> view().ifPresent(view -> view.popTo(ManageBridgeFragment.class)),
            throwable ->
                view().ifPresent(view ->
                    view.showActionRequired(
                        R.string.wifi_adapter_commissioning_error,
                        R.string.failed_to_connect_to_network_change_wifi,
                        R.string.try_again,
                        (dialog, which) -> retryCommissioning(),
                        android.R.string.cancel,
                        (dialog, which) -> cancelCommissioning()
                    ))
        );
  }

  /**
   * Starts the adapter-network removal and home reconnect without waiting for either, then pops
   * back to ChangeBridgeNetworkFragment; nothing runs without a view.
   */
  private void retryCommissioning() {
    view()
        .ifPresent(view -> removeWFANetwork().subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger()))
        .ifPresent(view -> connectBackToHomeNetwork().subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger()))
        .ifPresent(view -> view.popTo(ChangeBridgeNetworkFragment.class));
  }

  /**
   * Same teardown, then pops to ManageBridgeFragment when the fragment handler finds it, otherwise
   * navigates to the origin.
   */
  private void cancelCommissioning() {
    view()
        .ifPresent(view -> removeWFANetwork().subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger()))
        .ifPresent(view -> connectBackToHomeNetwork().subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger()))
        .ifPresent(view ->
            view.fragmentHandler().findFragment(view.getActivity(), ManageBridgeFragment.class)
                .ifPresent(manageFragment -> view.popTo(ManageBridgeFragment.class))
                .ifNotPresent(view::navigateToOrigin));
  }

  @Override
  public void onViewCreated() {
    super.onViewCreated();
    // Starts the network change as soon as the view is created, and only when one is attached.
    view().ifPresent(view -> changeWifi());
  }
}
