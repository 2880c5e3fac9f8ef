/*
 * Drives first-time commissioning of a WiFi adapter as one RxJava chain. The base-class network
 * steps run first, and the discovered bridge SSID is resolved to provisioned bridge info. The
 * shared WFAEarlyFirmwareUpdatePresenter may then run a firmware update before a commission
 * request is sent and its status is polled. The resulting web bridge is fetched, registered and
 * handed to the naming screen. Any failure ends in one dialog whose retry and cancel paths tear
 * down the adapter network and navigate back.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Bundle;
import android.util.Pair;

import app.reflect.FragmentTransitionFactory;
import app.reflect.ProvisionedBridgeInfoLoader;
import app.reflect.SubscribersCompletableLoggerBridge;
import app.reflect.MdnsSerialNumberBridge;
import app.reflect.DoneCommissionBridge;
import app.reflect.RejectedCommissionBridge;
import app.reflect.StartBridgeCommissionBridge;
import app.reflect.CommissioningStatusBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.factory.service.FactoryApiService;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.model.bridge.MDNSBridge;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxFlowableRetryWhen;
import com.telmetia.leopard.ui.fragments.wfa.ManageBridgeFragment;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeFindPinFragment;
import com.telmetia.leopard.ui.fragments.wfa.WFACommissioningNameFragment;
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.CommissionAdapterView;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

/**
 * Handles commissioning of a WiFi Adapter after selection of a network and entry of network password.
 */
public class WFACommissioningPresenter extends BaseWFACommissioningPresenter {

  /**
   * Seconds between retries, shared by the web bridge lookup and the commissioning status poll.
   */
  private static final int COMMISSIONING_STATUS_RETRY_INTERVAL_IN_SECONDS = 5;
  /**
   * Retry count for fetching the web bridge after commissioning; the status poll uses its own
   * count of 20.
   */
  private static final int COMMISSIONING_STATUS_RETRY_COUNT = 5;
  /**
   * Driven through the forwarded onCreate and saveState calls below, so it shares this presenter's
   * view and Bundle.
   */
  private WFAEarlyFirmwareUpdatePresenter firmwareUpdateManager = new WFAEarlyFirmwareUpdatePresenter();

  /**
   * Creates WFACommissioningPresenter with required vars.
   *
   * @param homeNetworkSsid     the home network SSID
   * @param bridgeSsid          the Wifi adapter's bss
   * @param bridgeHexPassword   the Wifi adapter's password
   * @param selectedWifiNetwork the desired wifi network the adapter will connect to
   * @param selectedWifiPassword the desired wifi network password the adapter will use
   * @return a commissioning presenter ready to commission
   */
  public static WFACommissioningPresenter with(String homeNetworkSsid, String bridgeSsid,
                                               String bridgeHexPassword, String selectedWifiNetwork,
                                               String selectedWifiPassword) {
    return new WFACommissioningPresenter(homeNetworkSsid, bridgeSsid, bridgeHexPassword,
        selectedWifiNetwork, selectedWifiPassword);
  }

  /**
   * Each missing key falls back to an empty string, and the hex password is read from the key
   * bridgePassword.
   */
  public static WFACommissioningPresenter from(Bundle savedState) {
    return with(
        savedState.getString("homeNetworkSsid", ""),
        savedState.getString("bridgeSsid", ""),
        savedState.getString("bridgePassword", ""),
        savedState.getString("selectedWifiNetwork", ""),
        savedState.getString("selectedWifiPassword", "")
    );
  }

  private WFACommissioningPresenter(String homeNetworkSsid, String bridgeSsid,
                                    String bridgeHexPassword, String selectedWifiNetwork, String selectedWifiPassword) {
    super(homeNetworkSsid, bridgeSsid, bridgeHexPassword, selectedWifiNetwork, selectedWifiPassword);
  }

  /**
   * Each andThen step starts only after the previous Completable completes, so the adapter is
   * configured before the phone joins the selected network. Discovery is postponed 5 seconds on
   * the timer scheduler after that switch.
   */
  public void commissionWifiAdapter() {
    // retry(2) allows up to three attempts to load the provisioned bridge info. The (bridge SSID,
    // bridge) pair passes unchanged through the firmware step and commissionBridge. Its second
    // element is then replaced by the WebBridge that getBridgeRx finds by serial number, so
    // success receives (bridge SSID, WebBridge). Any error from any step, including a rejected
    // commission, is tracked, logged and shown as the retry/cancel dialog.
    connectToWFANetwork()
        .andThen(sendWifiConfigPayload())
        .andThen(removeWFANetwork())
        .andThen(connectToSelectedNetwork())
        .andThen(discoverBridge().delaySubscription(5, TimeUnit.SECONDS, getTimerScheduler()))
        .flatMap(bridgeSsid -> ProvisionedBridgeInfoLoader.getProvisionedBridgeInfo(bridgeSsid)
            .retry(2)
            .map(bridge -> Pair.create(bridgeSsid, bridge)))
        .flatMap(firmwareUpdatePresenter()::earlyFirmwareUpdate)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess(ignored -> view().ifPresent(view -> view.setHintText(R.string.bridge_on_wifi_message)))
        .flatMap(mdnsBridgePair -> commissionBridge(mdnsBridgePair.first, mdnsBridgePair.second)
            .map(ignored -> mdnsBridgePair))
        .flatMap(mdnsBridgePair -> DeviceApiService.getBridgeRx(MdnsSerialNumberBridge.serialNumber(mdnsBridgePair.second))
            .map(webBridge -> Pair.create(mdnsBridgePair.first, webBridge))
            .retryWhen(RxFlowableRetryWhen.delayedRetryOf(
                COMMISSIONING_STATUS_RETRY_COUNT,
                COMMISSIONING_STATUS_RETRY_INTERVAL_IN_SECONDS,
                getTimerScheduler()
            )))
        .doOnSuccess(bridge -> DeviceRegistrationManager.deviceRegistrationManager()
            .commissioned(bridge.second))
        .doOnSuccess(bridgeInfo -> analytics().trackWFACommissioningComplete(bridgeInfo.second))
        .doOnError(analytics()::trackWFACommissioningConnectToWifiError)
        .doOnError(Logger::e)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> view().ifPresent(view -> view.setHintText(R.string.connecting_your_wifi_adapter)))
        .subscribe(webBridgePair ->
                showRenameWFAFragment(webBridgePair.first, webBridgePair.second),
            throwable ->
                view().ifPresent(view ->
                    view.showActionRequired(
                        R.string.wifi_adapter_commissioning_error,
                        R.string.failed_to_connect_to_network,
                        R.string.try_again,
                        (dialog, which) -> retryCommissioning(),
                        android.R.string.cancel,
                        (dialog, which) -> cancelCommissioning()
                    )
                )
        );
  }

  /**
   * Passes the commissioned WebBridge plus the adapter, home and selected network SSIDs to the
   * naming screen; without a view nothing is pushed.
   */
  private void showRenameWFAFragment(String bridgeSsid, WebBridge webBridge) {
    view().ifPresent(view -> view.pushFragment(
        WFACommissioningNameFragment.newInstance(view.fragmentHandler(), webBridge, bridgeSsid, homeNetworkSsid, selectedWifiNetwork),
        FragmentTransitionFactory.slidingTransition()
    ));
  }

  /**
   * Sends the commission request, then waits for a terminal status and emits the bridge that the
   * status call reported, all on the io scheduler.
   */
  private Single<MDNSBridge> commissionBridge(String bridgeSsid, MDNSBridge mdnsBridge) {
    return sendPayload0(bridgeSsid, mdnsBridge)
        .andThen(pollCommissioningStatus(bridgeSsid))
        .subscribeOn(Schedulers.io());
  }

  /**
   * Fetches the factory payload-zero request for a BRIDGE by serial number and waits 2 seconds
   * before starting the commission on the adapter named by bridgeSsid. retry(3) allows up to four
   * start attempts but never re-fetches the payload.
   */
  private Completable sendPayload0(String bridgeSsid, MDNSBridge mdnsBridge) {
    return FactoryApiService.getPayloadZeroRx(SenseDevice.DeviceType.BRIDGE, MdnsSerialNumberBridge.serialNumber(mdnsBridge))
        .delay(2, TimeUnit.SECONDS, getTimerScheduler())
        .flatMapCompletable(commissionDeviceRequest -> StartBridgeCommissionBridge
            .startBridgeCommission(bridgeSsid, commissionDeviceRequest)
            .retry(3));
  }

  /**
   * A status that is neither DONE nor REJECTED leaves the Maybe empty, and toSingle turns that
   * into a NoSuchElementException, which retryWhen answers by polling again. The rejection check
   * comes after retryWhen, so REJECTED ends polling at once as an error instead of being retried.
   */
  private Single<MDNSBridge> pollCommissioningStatus(String bridgeSsid) {
    return CommissioningStatusBridge.commissioningStatus(bridgeSsid)
        .filter(mdnsBridge ->
            DoneCommissionBridge.isDoneCommission(mdnsBridge) ||
                RejectedCommissionBridge.isRejectedCommission(mdnsBridge)
        )
        .toSingle()
        .retryWhen(RxFlowableRetryWhen.delayedRetryOf(
            20,
            COMMISSIONING_STATUS_RETRY_INTERVAL_IN_SECONDS,
            getTimerScheduler()
        ))
        .flatMap(mdnsBridge -> RejectedCommissionBridge.isRejectedCommission(mdnsBridge) ?
            Single.error(new Throwable("Commissiong status [REJECTED]")) :
            Single.just(mdnsBridge))
        .subscribeOn(Schedulers.io());
  }

  /**
   * Each step runs only while a view is attached; both network Completables are fire-and-forget
   * with a logging subscriber, so the pop back to the PIN screen does not wait for them.
   */
  private void retryCommissioning() {
    view()
        .ifPresent(view -> removeWFANetwork().subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger()))
        .ifPresent(view -> connectBackToHomeNetwork().subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger()))
        .ifPresent(view -> view.popTo(NewBridgeFindPinFragment.class));
  }

  /**
   * Same teardown as retry, then pops to ManageBridgeFragment when the fragment handler finds it,
   * otherwise navigates to the origin.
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

  public WFAEarlyFirmwareUpdatePresenter firmwareUpdatePresenter() {
    return firmwareUpdateManager;
  }

  @Override
  public void onViewCreated() {
    super.onViewCreated();
    // Commissioning starts automatically here, and only when a view is attached.
    view().ifPresent(view -> commissionWifiAdapter());
  }

  @Override
  public void onCreate(Bundle savedState, CommissionAdapterView view) {
    super.onCreate(savedState, view);
    // Must precede commissioning, since the firmware presenter's analytics, used by its dialog,
    // are created only in its onCreate.
    firmwareUpdateManager.onCreate(savedState, view);
  }

  @Override
  public void saveState(Bundle savedState) {
    super.saveState(savedState);
    firmwareUpdateManager.saveState(savedState);
  }
}
