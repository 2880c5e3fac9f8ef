/*
 * Reactive queries for the firmware of a lock and of its linked bridge, built on
 * FirmwareCacheManager and, for bridges, on a cloud lookup of the bridge record. Each device query
 * rejects a null or guest device with an error signal instead of throwing, and most deliver on the
 * Android main thread. The single-device lookups compare the device's reported firmware version
 * with the cache and honour a per-device ignored-for-now setting; the combined lookups add the
 * bridge's latest firmware. Instances hold no state.
 */
package com.telmetia.leopard.view_presenters.firmware.presenter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.firmware.model.Firmware;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDevice.DeviceType;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.model.WebBridgeAttributeGroup;
import com.telmetia.leopard.utilities.FirmwareCacheManager;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.VersionUtility;
import com.google.common.base.Strings;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SenseFirmwareUpdateManager {

    public static SenseFirmwareUpdateManager firmwareUpdateManager() {
        return new SenseFirmwareUpdateManager();
    }

    public Single<ArrayList<Firmware>> allAvailableFirmwares(SenseDevice device) {
        //Assertions
        if (device == null)
            return Single.error(new IllegalArgumentException("device is null"));
        if (device.isGuest())
            return Single.error(new Throwable("Guest cannot fetch firmwares"));

        // The fetch runs on an io thread and results are delivered on the main thread; null and
        // guest devices reach the caller through onError, not as exceptions.
        return FirmwareCacheManager
                .firmwareCacheManager()
                .fetchAndCacheAvailableFirmwaresFor(device.deviceType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param bridge WebBridge Device
     * @return WebBridge Firmware Version
     */
    public final String getBridgeFirmwareVersion(WebBridge bridge) {
        final String DEFAULT_FIRMWARE_VERSION = "0.0";
        // Falls back to an empty attribute group when the bridge has none, and then to "0.0" when
        // no main firmware version is set, so a bridge without attributes reports the trimmed form
        // of "0.0".
        final WebBridgeAttributeGroup attributes = bridge.attributes()
                .or(WebBridgeAttributeGroup.builder().build())
                .get();
        return attributes != null ? VersionUtility.trim(attributes.mainFirmwareVersion().or(DEFAULT_FIRMWARE_VERSION).get()) : DEFAULT_FIRMWARE_VERSION;
    }

    public Maybe<Firmware> latestFirmwareFor(SenseDevice device, boolean loadIfMandatory) {
        //Assertions
        if (device == null)
            return Maybe.error(new IllegalArgumentException("device is null"));
        if (device.isGuest())
            return Maybe.error(new Throwable("Guest cannot fetch firmwares"));

        //Make sure that the device's firmware version is not empty
        final SenseDeviceAttributes attributes = device.attributes().orNull();
        String senseDeviceVersion = attributes == null ? "" : attributes.firmwareVersion().or("").get();
        // A missing or empty version completes empty rather than erroring, so no cache lookup is
        // made for a device that has not reported its firmware.
        if (Strings.isNullOrEmpty(senseDeviceVersion)) return Maybe.empty();

        //Get current firmware version of the sense device
        String version = attributes == null ? "0.0" : attributes.firmwareVersion().or("0.0").get();
        final DeviceType deviceType = device.deviceType();
        // An absent id becomes an empty string, which is used only as the key for the
        // ignored-for-now setting.
        final String id = device.id().or("").get();
        // With loadIfMandatory false, a firmware the user put off for this device and version is
        // dropped; true bypasses the setting. There is no subscribeOn here, so the caller's
        // scheduler decides where the lookup runs.
        return FirmwareCacheManager
                .firmwareCacheManager()
                .latestAvailableFirmware(deviceType, version)
                .filter(firmwareNextVersion -> {
                    //Skip updates ignored for now by the user, unless loadIfMandatory is set
                    return loadIfMandatory || !MainApp.getSettingsInstance().isFirmwareUpdateIgnoredForNow(id, firmwareNextVersion.getVersion());
                })
                .switchIfEmpty(Maybe.empty())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Maybe<Firmware> latestOrCurrentFirmwareFor(SenseDevice device, boolean loadIfMandatory) {
        //Assertions
        if (device == null)
            return Maybe.error(new IllegalArgumentException("device is null"));
        if (device.isGuest())
            return Maybe.error(new Throwable("Guest cannot fetch firmwares"));

        //Get current firmware version of the sense device
        final SenseDeviceAttributes attributes = device.attributes().orNull();
        String version = attributes == null ? "0.0" : attributes.firmwareVersion().or("0.0").get();


        // Falls back to the cached record for the current version when nothing newer remains,
        // whether none exists, it was ignored or the version was empty; the version is "0.0" when
        // the attributes or their version are absent.
        return latestFirmwareFor(device, loadIfMandatory)
                .switchIfEmpty(
                        FirmwareCacheManager
                                .firmwareCacheManager()
                                .getFirmware(device.deviceType(), version)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Maybe<Firmware> latestOrCurrentFirmwareForAssociatedDeviceOf(SenseDevice senseDevice) {
        //Assertions
        if (senseDevice == null)
            return Maybe.error(new IllegalArgumentException("device is null"));
        if (senseDevice.isGuest())
            return Maybe.error(new Throwable("Guest cannot fetch firmwares"));

        // A device without related devices completes empty; otherwise the first related id is used
        // as the bridge id, and an empty list gives an empty id.
        return Maybe.just(senseDevice)
                .filter(SenseDevice::hasRelatedDevices)
                .flatMap(device -> {
                    //Get the related bridge
                    final String bridgeID = Lists
                            .emptyIfNull(device.relatedDeviceIds()).size() > 0 ? device.relatedDeviceIds().get(0) : "";
                    final DeviceType deviceType = DeviceType.fromValue("br400");

                    // The bridge version is read from the fetched record and used twice: first to
                    // find a newer firmware and, failing that, to find the entry matching the
                    // current version.
                    return CloudApiService
                            .getBridgeByDeviceIdSingle(bridgeID)
                            .flatMapMaybe(bridge -> FirmwareCacheManager
                                    .firmwareCacheManager()
                                    .latestAvailableFirmware(deviceType, getBridgeFirmwareVersion(bridge))
                                    .switchIfEmpty(
                                            FirmwareCacheManager
                                                    .firmwareCacheManager()
                                                    .getFirmware(deviceType, getBridgeFirmwareVersion(bridge))
                                    ));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<Firmware>> latestFirmwareFor(SenseDevice device, boolean includeRelatedBridge, boolean loadIfMandatory) {
        //Assertions
        if (device == null)
            return Single.error(new IllegalArgumentException("device is null"));
        if (device.isGuest())
            return Single.error(new Throwable("Guest cannot fetch firmwares"));

        // Emits a list of zero to two firmwares: the device's newer one if any, plus the bridge's
        // newer one when requested and related devices exist. The bridge entry has no
        // ignored-for-now filter and no current-version fallback.
        return latestFirmwareFor(device, loadIfMandatory)
                .mergeWith(
                        //Merge with the result of the related device if any and it is asked to do so
                        (device.hasRelatedDevices() && includeRelatedBridge) ?
                                CloudApiService.getBridgeByDeviceIdSingle(device.relatedDeviceIds().get(0))
                                        .flatMapMaybe(bridgeFirmware ->
                                                FirmwareCacheManager.firmwareCacheManager()
                                                        .latestAvailableFirmware(
                                                                DeviceType.fromValue("br400"),
                                                                getBridgeFirmwareVersion(bridgeFirmware)))
                                :
                                Maybe.empty()
                )
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Maybe<Firmware> latestFirmwareFor(DeviceType type, String firmwareVersion) {
        // Direct cache query with no null or guest check and no scheduler change, so threading is
        // left to the caller.
        return FirmwareCacheManager
                .firmwareCacheManager()
                .latestAvailableFirmware(type, firmwareVersion);

    }

}
