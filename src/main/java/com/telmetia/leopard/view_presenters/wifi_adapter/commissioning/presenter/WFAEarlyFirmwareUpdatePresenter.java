/*
 * Offers a bridge firmware update during commissioning by looking up firmware newer than the
 * discovered bridge's trimmed version and asking the user on the main thread. If the user accepts,
 * it runs BridgeFirmwareUpdateUtilityRx.earlyFirmwareUpdate against the bridge address, and if
 * they decline it continues straight on. On success the input pair is returned unchanged through
 * toSingleDefault, so commissioning continues with the same address and MDNSBridge.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.os.Bundle;
import android.util.Pair;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.WFACommissioningAnalytics;
import com.telmetia.leopard.api.bridge.commission.model.MDNSBridge;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.utilities.BridgeFirmwareUpdateUtilityRx;
import com.telmetia.leopard.utilities.VersionUtility;
import com.telmetia.leopard.view_presenters.firmware.presenter.SenseFirmwareUpdateManager;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.CommissionAdapterView;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WFAEarlyFirmwareUpdatePresenter extends BasePresenter<CommissionAdapterView> {

    /**
     * Null until onCreate runs, and the prompt's doOnSubscribe dereferences it.
     */
    public WFACommissioningAnalytics analytics;

    public WFACommissioningAnalytics analytics() {
        return analytics;
    }

    public SenseFirmwareUpdateManager firmwareUpdateManager() {
        return SenseFirmwareUpdateManager.firmwareUpdateManager();
    }

    public Single<Pair<String, MDNSBridge>> earlyFirmwareUpdate(Pair<String, MDNSBridge> pair) {
        // The current version is needed both for the lookup and for the shown-event analytics.
        String currentVersion = VersionUtility.trim(pair.second.getFirmwareVersion());

        return firmwareUpdateManager().latestFirmwareFor(SenseDevice.DeviceType.BRIDGE, currentVersion)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(firmware -> {
                    return view().flatMapSingle(view -> {
                        String latestVersion = VersionUtility.trim(firmware.getVersion());

                        // The Single emits true from the upgrade button and false from the not-now
                        // button, and the shown event is tracked with both versions when it is
                        // subscribed.
                        return Single.<Boolean>create(
                                emitter -> {
                                    view.showActionRequired(
                                            R.string.new_firmware_update_title,
                                            getStringSafely(R.string.new_firmware_update_bridge,
                                                    getStringSafely(R.string.wifi_adapter),
                                                    "SENSE"),
                                            R.string.firmware_upgrade_button, (dialog, which) -> {
                                                emitter.onSuccess(true);
                                            },
                                            R.string.firmware_not_now_button, (dialog, which) -> {
                                                emitter.onSuccess(false);
                                            });
                                })
                                .doOnSubscribe(disposable -> analytics().trackWFAEarlyFirmwareUpdateShownEvent(currentVersion, latestVersion));
                    })
                            .flatMapCompletable(updateFirmware -> {
                                // pair.first is the discovered bridge address, and the firmware
                                // location is trimmed the same way as the versions; a progress
                                // view appears while the update runs.
                                if (updateFirmware) {
                                    return BridgeFirmwareUpdateUtilityRx.earlyFirmwareUpdate(pair.first, VersionUtility.trim(firmware.getLocation()))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnSubscribe(disposable -> view().ifPresent(CommissionAdapterView::showResourceProgress));
                                } else {
                                    // Declining continues commissioning without updating.
                                    return Completable.complete();
                                }
                            });
                })
                .toSingleDefault(pair);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, CommissionAdapterView view) {
        super.onCreate(savedInstanceState, view);

        // Analytics are built from the view that onCreate receives.
        analytics = new WFACommissioningAnalytics(view);
    }
}
