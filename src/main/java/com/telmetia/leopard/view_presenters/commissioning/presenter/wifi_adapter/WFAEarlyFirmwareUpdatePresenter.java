/*
 * Offers an optional firmware update for a freshly discovered bridge in the middle of
 * commissioning. It compares the bridge's trimmed firmware version with the latest known one, asks
 * the user through a two-button dialog and runs the update only on consent. Whatever the choice,
 * the input pair is passed on unchanged so the caller's chain continues. onCreate must run first
 * because it creates the analytics that the dialog uses.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Bundle;
import android.util.Pair;

import app.reflect.VersionTrimCaller;
import app.reflect.FirmwareVersionBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.WFACommissioningAnalytics;
import com.telmetia.leopard.model.bridge.MDNSBridge;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.BridgeFirmwareUpdateUtilityRx;
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.CommissionAdapterView;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WFAEarlyFirmwareUpdatePresenter extends BasePresenter<CommissionAdapterView> {

  private WFACommissioningAnalytics analytics;

  /**
   * If latestFirmwareFor yields a firmware, the dialog answer chooses between updateFirmware and
   * an immediate completion, and toSingleDefault then re-emits bridgePair. An update error
   * propagates and fails the caller's chain.
   */
  public Single<Pair<String, MDNSBridge>> earlyFirmwareUpdate(Pair<String, MDNSBridge> bridgePair) {
    String bridgeInitialFirmwareVersion = VersionTrimCaller.trimVersion(FirmwareVersionBridge.firmwareVersion(bridgePair.second));
    return firmwareUpdateManager()
        .latestFirmwareFor(SenseDevice.DeviceType.BRIDGE, bridgeInitialFirmwareVersion)
        .observeOn(AndroidSchedulers.mainThread())
        .flatMapCompletable(firmware -> view()
            .flatMapSingle(view -> showEarlyFirmwareHintDialog(
                view, bridgeInitialFirmwareVersion, VersionTrimCaller.trimVersion(firmware.getVersion())))
            .flatMapCompletable(updateNow -> updateNow ? updateFirmware(bridgePair, firmware) : Completable.complete())
        )
        .toSingleDefault(bridgePair);
  }

  /**
   * Succeeds with true for the upgrade button and false for not now; subscribing records the shown
   * event with both trimmed versions.
   */
  private Single<Boolean> showEarlyFirmwareHintDialog(BaseView view, String fromVersion, String toVersion) {
    return Single.<Boolean>create(emitter -> view.showActionRequired(
        R.string.new_firmware_update_title,
        getStringSafely(R.string.new_firmware_update_bridge,
        getStringSafely(R.string.wifi_adapter),
            "SENSE"
        ),
        R.string.firmware_upgrade_button,
        (dialog, which) -> emitter.onSuccess(true),
        R.string.firmware_not_now_button,
        (dialog, which) -> emitter.onSuccess(false)
    )).doOnSubscribe(disposable -> analytics()
        .trackWFAEarlyFirmwareUpdateShownEvent(fromVersion, toVersion));
  }

  /**
   * Updates the adapter reached through the pair's SSID from the trimmed firmware location,
   * setting a progress hint on subscription.
   */
  private Completable updateFirmware(Pair<String, MDNSBridge> bridgePair, Firmware firmware) {
    return BridgeFirmwareUpdateUtilityRx.earlyFirmwareUpdate(bridgePair.first, VersionTrimCaller.trimVersion(firmware.getLocation()))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> view().ifPresent(view ->
            view.setHintText(R.string.early_wifi_adapter_firmware)));
  }

  /**
   * Null until onCreate has run.
   */
  public WFACommissioningAnalytics analytics() {
    return analytics;
  }

  public SenseFirmwareUpdateManager firmwareUpdateManager() {
    return SenseFirmwareUpdateManager.firmwareUpdateManager();
  }

  @Override
  public void onCreate(Bundle savedState, CommissionAdapterView view) {
    super.onCreate(savedState, view);
    analytics = new WFACommissioningAnalytics(view);
  }
}
