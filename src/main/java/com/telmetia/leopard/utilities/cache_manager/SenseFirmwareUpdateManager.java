/*
 * Answers firmware-update questions for a single lock and, optionally, its associated bridge by
 * delegating to the shared FirmwareCacheManager and adding device-level rules. The public
 * device-based methods reject a null device with IllegalArgumentException and a guest device with
 * a plain Throwable before any fetch. Lock checks use the lock's own cache key and SNI flag;
 * bridge checks fetch the bridge of the first related device through CloudApiService and compare
 * the br400 firmware list against that bridge's main firmware version. Instances hold no state,
 * and the device-based methods deliver results on the Android main thread.
 */
package com.telmetia.leopard.utilities.cache_manager;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.model.lock.data.WebBridgeAttributeGroup;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.google.common.base.Strings;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import static com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager.firmwareCacheManager;
import static com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt.getCurrentFirmwareVersion;
import static com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt.getDeviceTypeId;
import static app.reflect.ListEmptyIfNullCaller.emptyIfNull;
import static app.reflect.VersionTrimCaller.trimVersion;

/**
 * SenseFirmwareUpdateManager: Handle the availability of updates at device end level.
 * */

public class SenseFirmwareUpdateManager {

    private static final String ERROR_DEVICE_IS_NULL = "device is null";
    private static final String ERROR_GUEST_CANNOT_FETCH_FIRMWARE = "Guest cannot fetch firmwares";

    private SenseFirmwareUpdateManager(){}

    /**
     * Returns a new instance on every call; all shared state lives in the FirmwareCacheManager
     * singleton.
     */
    public static SenseFirmwareUpdateManager firmwareUpdateManager() { return new SenseFirmwareUpdateManager(); }

    private String getBridgeFirmwareVersion(WebBridge webBridge){
        // Missing attributes fall back to an empty built group and a missing version to 0.0, so
        // callers always receive a trimmed version string.
        WebBridgeAttributeGroup webBridgeAttributeGroup = webBridge.attributes().or(WebBridgeAttributeGroup.builder().build()).get();
        if(webBridgeAttributeGroup != null) return trimVersion(webBridgeAttributeGroup.mainFirmwareVersion().or("0.0").get());
        return "0.0";
    }
    /**
    * @return List<Firmware> available firmwares for {@linkplain SenseDevice} else {@linkplain IllegalArgumentException/Throwable}
    */
    public Single<ArrayList<Firmware>> allAvailableFirmwares(SenseDevice device) {
        if (device == null) return Single.error(new IllegalArgumentException(ERROR_DEVICE_IS_NULL));
        if (device.isGuest()) return Single.error(new Throwable(ERROR_GUEST_CANNOT_FETCH_FIRMWARE));
        // Always refetches and overwrites this lock's cached list, which also publishes the
        // cache-end event.
        return firmwareCacheManager()
                .fetchAndCacheAvailableFirmwaresFor(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Maybe<Firmware> latestFirmwareFor(DeviceType deviceType, String currentFirmwareVersion) {
        return firmwareCacheManager().latestAvailableFirmware(deviceType, currentFirmwareVersion);
    }

    /**
     * @return latest firmware of the device
     * If current firmware version of device is equal to latest firmware then empty maybe
     * */
    public Maybe<Firmware> latestFirmwareFor(SenseDevice device, boolean showIgnoredUpdate) {
        if(device == null) return Maybe.error(new IllegalArgumentException(ERROR_DEVICE_IS_NULL));
        if(device.isGuest()) return Maybe.error(new Throwable(ERROR_GUEST_CANNOT_FETCH_FIRMWARE));
        // A lock reporting no firmware version completes empty instead of being compared as 0.0.
        if(Strings.isNullOrEmpty(getCurrentFirmwareVersion(device, ""))) return Maybe.empty();
        String currentFirmwareVersion = getCurrentFirmwareVersion(device, "0.0");
        String deviceId = SenseDeviceUtilityKt.getDeviceId(device);
        // The settings-backed ignore check, keyed by device id and version, is separate from
        // FirmwareCacheManager's session ignores; showIgnoredUpdate true skips it.
        return firmwareCacheManager()
                .latestAvailableFirmware(device, currentFirmwareVersion)
                .filter(firmware -> showIgnoredUpdate || !MainApp.getSettingsInstance().isFirmwareUpdateIgnoredForNow(deviceId, firmware.getVersion()))
                .switchIfEmpty(Maybe.empty())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param device is current SenseDevice
     * @return List of latest available Main/Bridge update for sense lock/device if device has association otherwise only latest Main update will be returned in List<Firmware>
     * */

    public Single<List<Firmware>> latestFirmwareFor(SenseDevice device, boolean includeBridgeFirmwareCheck, boolean showIgnoredUpdate) {
        if(device == null) return Single.error(new IllegalArgumentException(ERROR_DEVICE_IS_NULL));
        if(device.isGuest()) return Single.error(new Throwable(ERROR_GUEST_CANNOT_FETCH_FIRMWARE));
        // Merges the lock result with an optional bridge result into a list of zero to two
        // entries; the bridge branch runs only when includeBridgeFirmwareCheck is true and the
        // lock has related devices, and an error from either branch fails the whole Single.
        return latestFirmwareFor(device, showIgnoredUpdate)
                .mergeWith(device.hasRelatedDevices() && includeBridgeFirmwareCheck ?
                        CloudApiService.getBridgeByDeviceIdSingle(device.relatedDeviceIds().get(0))
                                .flatMapMaybe(webBridge -> firmwareCacheManager().latestAvailableFirmware(DeviceType.fromValue("br400"), getBridgeFirmwareVersion(webBridge)))
                        : Maybe.empty()
                )
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param forDevice is lock for which latest firmware to be checked
     * @return if latest firmware available it returns firmware or current lock firmware version from firmware type sni
     */

    public Maybe<Firmware> latestOrCurrentFirmwareFor(SenseDevice forDevice, boolean includeIgnored) {
        if(forDevice == null) return Maybe.error(new IllegalArgumentException(ERROR_DEVICE_IS_NULL));
        if(forDevice.isGuest()) return Maybe.error(new Throwable(ERROR_GUEST_CANNOT_FETCH_FIRMWARE));
        // The 0.0 default applies only when the lock reports nothing, and then latestFirmwareFor
        // completes empty, so the fallback looks up 0.0.
        String versionToMatch = getCurrentFirmwareVersion(forDevice,"0.0");

        // includeIgnored is passed as showIgnoredUpdate. With no newer version, the cached entry
        // matching the current version is returned, or a blank Firmware if none matches; the
        // fallback Maybe is built when this method runs, so its cache check happens at call time.
        return latestFirmwareFor(forDevice, includeIgnored)
                .switchIfEmpty(firmwareCacheManager().getFirmware(getDeviceTypeId(forDevice), versionToMatch))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param forDevice is lock that has association for which latest firmware to be checked
     * @return if latest firmware available it returns firmware or current bridge firmware version from firmware type br400
     */

    public Maybe<Firmware> latestOrCurrentFirmwareForAssociatedDeviceOf(SenseDevice forDevice) {
        if(forDevice == null) return Maybe.error(new IllegalArgumentException(ERROR_DEVICE_IS_NULL));
        if(forDevice.isGuest()) return Maybe.error(new Throwable(ERROR_GUEST_CANNOT_FETCH_FIRMWARE));
        // Completes empty for a lock without related devices; otherwise returns the newest br400
        // firmware if it is newer than the bridge's version, else the entry matching that version,
        // else a blank Firmware.
        return Maybe.just(forDevice)
                .filter(SenseDevice::hasRelatedDevices)
                .flatMap(device ->
                        CloudApiService.getBridgeByDeviceIdSingle(emptyIfNull(device.relatedDeviceIds()).isEmpty() ? "" : device.relatedDeviceIds().get(0))
                            .flatMapMaybe(webBridge ->
                                    firmwareCacheManager()
                                        .latestAvailableFirmware(DeviceType.fromValue("br400"), getBridgeFirmwareVersion(webBridge))
                                        .switchIfEmpty(firmwareCacheManager().getFirmware(DeviceType.fromValue("br400"), getBridgeFirmwareVersion(webBridge)))
                            )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
