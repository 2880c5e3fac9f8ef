/*
 * Commissions a Wi-Fi adapter bridge as one RxJava chain that joins the adapter's network, sends
 * it the chosen Wi-Fi credentials, leaves that network, rejoins the selected network and discovers
 * the bridge. It then offers an early firmware update, pushes the factory payload to the bridge
 * and polls until commissioning ends, and waits for the device API to know the bridge before
 * opening the naming screen. Network steps and analytics come from the base class, and the
 * firmware prompt is delegated to a WFAEarlyFirmwareUpdatePresenter that receives the same
 * onCreate and saveState calls. On failure, both dialog buttons call removeWFANetwork and
 * connectBackToHomeNetwork before navigating back.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.os.Bundle;
import android.util.Pair;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.bridge.commission.model.MDNSBridge;
import com.telmetia.leopard.api.bridge.commission.service.BridgeApiService;
import com.telmetia.leopard.api.factory.service.FactoryApiService;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.fragments.LockFragment;
import com.telmetia.leopard.fragments.ManageBridgeFragment;
import com.telmetia.leopard.fragments.WFACommissioningNameFragment;
import com.telmetia.leopard.fragments.WFACommissioningSsIdPasswordFragment;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.rx.RxFlowableRetryWhen;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.CommissionAdapterView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WFACommissioningPresenter extends BaseWFACommissioningPresenter {

    /**
     * Same instance that firmwareUpdatePresenter returns; onCreate forwards the view to it so that
     * its analytics exist before the chain reaches the firmware step.
     */
    public WFAEarlyFirmwareUpdatePresenter firmwareUpdateManager = new WFAEarlyFirmwareUpdatePresenter();

    /**
     * Reads the five strings by key, and each absent key becomes an empty string rather than null.
     */
    public static WFACommissioningPresenter from(Bundle savedInstanceState) {
        return with(
                savedInstanceState.getString("homeNetworkSsid", ""),
                savedInstanceState.getString("bridgeSsid", ""),
                savedInstanceState.getString("bridgePassword", ""),
                savedInstanceState.getString("selectedWifiNetwork", ""),
                savedInstanceState.getString("selectedWifiPassword", "")
        );
    }

    public static WFACommissioningPresenter with(String homeNetworkSsid, String bridgeSsid, String bridgePassword,
                                                 String selectedWifiNetwork, String selectedWifiPassword) {
        return new WFACommissioningPresenter(homeNetworkSsid, bridgeSsid, bridgePassword, selectedWifiNetwork, selectedWifiPassword);
    }

    public WFACommissioningPresenter(String homeNetworkSsid, String bridgeSsid, String bridgePassword,
                                     String selectedWifiNetwork, String selectedWifiPassword) {
        super(homeNetworkSsid, bridgeSsid, bridgePassword, selectedWifiNetwork, selectedWifiPassword);
    }

    public void commissionWifiAdapter() {
        // Each andThen subscribes only after the previous step completes, so the adapter network
        // is removed only after the payload is sent, and discovery starts 5 s after the selected
        // network is joined. The discovered value is paired with bridge info from
        // getProvisionedBridgeInfoRx, where retry(2) allows up to 3 attempts. Any error anywhere
        // in the chain is tracked and logged, then delivered to the error dialog on the main
        // thread. The progress-with-message view is shown on subscribe and switches to plain
        // progress after the firmware step.
        connectToWFANetwork()
                .andThen(sendWifiConfigPayload())
                .andThen(removeWFANetwork())
                .andThen(connectToSelectedNetwork())
                .andThen(discoverBridge().delaySubscription(5, TimeUnit.SECONDS))
                .flatMap(bridgeSsid -> BridgeApiService.getProvisionedBridgeInfoRx(bridgeSsid)
                        .retry(2)
                        .map(bridge -> Pair.create(bridgeSsid, bridge)))
                .flatMap(pair -> firmwareUpdatePresenter().earlyFirmwareUpdate(pair))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(pair -> view().ifPresent(CommissionAdapterView::showResourceProgress))
                .flatMap(pair -> {
                    // The value emitted by discoverBridge is used as the bridge's address for
                    // every later bridge call and for the naming screen.
                    String mdnsAddress = pair.first;
                    MDNSBridge mdnsBridge = pair.second;

                    // Payload zero for the bridge serial is fetched, held 2 s, and sent with
                    // startBridgeCommissionRx (retry(3), so up to 4 attempts). Statuses that are
                    // neither done nor rejected are filtered out, which makes toSingle fail, and
                    // retryWhen polls again; once polling stops, the last error reaches the
                    // dialog. The map returns the original pair, so the next step still has the
                    // MDNSBridge serial.
                    return FactoryApiService.getPayloadZeroRx(SenseDevice.DeviceType.BRIDGE, mdnsBridge.getSerialNumber())
                            .delay(2, TimeUnit.SECONDS)
                            .flatMapCompletable(payloadZero ->
                                    BridgeApiService.startBridgeCommissionRx(mdnsAddress, payloadZero)
                                            .retry(3))
                            .andThen(BridgeApiService.getCommissioningStatus(mdnsAddress)
                                    .filter(commissionStatusPayload -> commissionStatusPayload.isDoneCommission() ||
                                            commissionStatusPayload.isRejectedCommission())
                                    .toSingle()
                                    .retryWhen(RxFlowableRetryWhen.delayedRetryOf(20, 5))
                                    .flatMap(commissionStatusPayload -> {
                                        // This check sits after retryWhen, so a rejection is not
                                        // re-polled and ends the chain in the error dialog.
                                        if (commissionStatusPayload.isRejectedCommission()) {
                                            return Single.error(new Throwable("Commissiong status [REJECTED]"));
                                        }
                                        return Single.just(commissionStatusPayload);
                                    })
                                    .subscribeOn(Schedulers.io())
                            )
                            .subscribeOn(Schedulers.io())
                            .map((payload) -> pair);
                })
                .flatMap(pair -> DeviceApiService.getBridgeRx(pair.second.getSerialNumber())
                        .map(bridge -> Pair.create(pair.first, bridge))
                        // Retry until the bridge is known to the device API.
                        .retryWhen(RxFlowableRetryWhen.delayedRetryOf(5, 5)))
                .doOnSuccess(pair -> DeviceRegistrationManager.deviceRegistrationManager().commissioned(pair.second))
                .doOnSuccess(pair -> analytics().trackWFACommissioningComplete(pair.second))
                .doOnError(analytics()::trackWFACommissioningConnectToWifiError)
                .doOnError(Timber::e)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view().ifPresent(CommissionAdapterView::showResourceProgressWithMessage))
                .subscribe(pair -> {
                        // pair.second is now the WebBridge from the device API, which was fetched
                        // by serial and retried until found; the bridge was registered as
                        // commissioned just before this.
                        String mdnsAddress = pair.first;
                        WebBridge webBridge = pair.second;
                        // go to completion fragment
                        view().ifPresent(
                                view -> {
                                    view.pushFragment(WFACommissioningNameFragment.newInstance(view.fragmentHandler(), webBridge, mdnsAddress, homeNetworkSsid, selectedWifiNetwork), FragmentTransition.sliding());
                                });
                    }, error -> view().ifPresent(view -> {
                    // Both buttons fire removeWFANetwork and connectBackToHomeNetwork without
                    // waiting for them, and their results are only logged, so navigation happens
                    // while those are still running.
                    view.showActionRequired(R.string.wifi_adapter_commissioning_error,
                            R.string.failed_to_connect_to_network,
                            R.string.try_again, (dialog, which) -> {
                                // Try again returns to the SSID/password screen so the user can
                                // re-enter credentials.
                                view()
                                    .ifPresent(innerView -> removeWFANetwork()
                                            .subscribe(Subscribers.withCompletableLogger()))
                                    .ifPresent(innerView -> connectBackToHomeNetwork()
                                            .subscribe(Subscribers.withCompletableLogger()))
                                    .ifPresent(innerView -> innerView.popTo(WFACommissioningSsIdPasswordFragment.class));
                            },
                            android.R.string.cancel, (dialog, which) -> {
                                // Cancel goes back to ManageBridgeFragment if it is on the stack,
                                // otherwise to LockFragment.
                                view()
                                    .ifPresent(innerView -> removeWFANetwork()
                                            .subscribe(Subscribers.withCompletableLogger()))
                                    .ifPresent(innerView -> connectBackToHomeNetwork()
                                            .subscribe(Subscribers.withCompletableLogger()))
                                    .ifPresent(innerView ->
                                            innerView.fragmentHandler()
                                                    .findFragment(innerView.getActivity(), ManageBridgeFragment.class)
                                                    .ifPresent(innerView::popTo)
                                                    .ifNotPresent(() -> {
                                                        // setArguments replaces the fragment's whole
                                                        // arguments bundle with one that holds only
                                                        // ARG_RECONNECT = true.
                                                        innerView.findFragment(LockFragment.class).ifPresent(fragment -> {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putBoolean(LockFragment.ARG_RECONNECT, true);
                                                            fragment.setArguments(bundle);
                                                        });
                                                        innerView.popTo(LockFragment.class);
                                                    }));

                            });
                }));
    }

    /**
     * Callers inside the chain reach the firmware presenter through this method rather than the
     * field.
     */
    public WFAEarlyFirmwareUpdatePresenter firmwareUpdatePresenter() {
        return firmwareUpdateManager;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Commissioning starts as soon as a view exists, so recreating the view restarts the whole
        // chain.
        view().ifPresent(view -> commissionWifiAdapter());
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        // Lets the firmware presenter add its own state to the same bundle.
        firmwareUpdateManager.saveState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, CommissionAdapterView view) {
        super.onCreate(savedInstanceState, view);

        firmwareUpdateManager.onCreate(savedInstanceState, view);
    }
}
