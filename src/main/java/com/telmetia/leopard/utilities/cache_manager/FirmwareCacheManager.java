/*
 * Keeps a process-wide, in-memory cache of firmware lists fetched through FirmwareApiService,
 * keyed by a device type string plus an SNI or non-SNI suffix, and a per-key set of firmware
 * versions ignored for the session. Device-based calls derive the key and SNI flag from the lock's
 * type and current firmware, while type-based calls always use the SNI suffix and flag 1, so a
 * type and an SNI lock of that type share one entry. Lookups serve a cached list when present and
 * otherwise fetch, store and emit it sorted, while the fetch-and-cache methods always refetch,
 * overwrite and then publish a FirmwareCacheEvent. Static helpers compare a device's firmware
 * against fixed per-type version thresholds.
 */
package com.telmetia.leopard.utilities.cache_manager;

import app.reflect.EmptyListProvider;
import app.reflect.VersionTrimCaller;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.firmware.service.FirmwareApiService;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.event_bus.events.FirmwareCacheEvent;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.core.Logger;

import static com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType.DENALI;
import static com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType.DENALI_MCKINLEY;
import static com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType.ENCODE_LEVER;
import static com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType.ENCODE_LEVER_MCKINLEY;
import static com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType.JACKALOPE;
import static com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType.JACKALOPE_MCKINLEY;
import static com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType.WALTON;
import static com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType.WKD;
import static com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt.getCurrentFirmwareVersion;
import static com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt.isNonSniFirmwareLock;
import static com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt.isEncodePlusWifiLock;
import static com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt.getDeviceTypeId;
import static app.reflect.VersionComparator.compareVersions;
import static app.reflect.VersionTrimCaller.trimVersion;

/**
 * FirmwareCacheManager: Cache the supported versions for locks
 * */

public class FirmwareCacheManager {

    /**
     * Created lazily by the synchronized accessor below; clear() empties the maps but keeps this
     * instance.
     */
    private static FirmwareCacheManager firmwareCacheManager;

    /**
     * Firmware lists keyed by the device type's string form plus SNI or NON_SNI; concurrent maps
     * because fetch results are stored from io-scheduler threads.
     */
    private Map<String, List<Firmware>> cachedFirmwares = new ConcurrentHashMap<>();
    /**
     * Session ignores keyed by the same formatted type key, not by an individual device, so
     * ignoring a version for one lock covers every lock that maps to that key.
     */
    private Map<String, Set<String>> ignoredFirmwaresForDeviceId = new ConcurrentHashMap<>();

    private static final String SNI = "_SNI_FIRMWARE";
    private static final String NON_SNI = "_NON_SNI_FIRMWARE";

    private FirmwareCacheManager() {
    }

    public static synchronized FirmwareCacheManager firmwareCacheManager() {
        if (firmwareCacheManager == null) {
            firmwareCacheManager = new FirmwareCacheManager();
        }
        return firmwareCacheManager;
    }

    /**
     * True only when compareVersions returns -1 for the current version (0.0 when unknown) against
     * 1.3.0000000 for Walton locks, or against 0.0 for any other type.
     */
    public static boolean isSupportWaltonOverWiFi(SenseDevice senseDevice) {
        return compareVersions(getCurrentFirmwareVersion(senseDevice, "0.0"), senseDevice.deviceType().is(WALTON)? "1.3.0000000":"0.0") == -1;
    }

    public static boolean supportedBleFirmwareUpdate(SenseDevice senseDevice) {
        String currentFirmwareVersionBase = getCurrentFirmwareVersion(senseDevice, "0.0");
        String minimumSupportedFirmwareVersion = "0.0";
        // Only the listed WiFi types get a threshold other than 0.0; the result is true only when
        // comparing the current version against it gives -1.
        switch (senseDevice.deviceType()) {
            case ENCODE_LEVER_MCKINLEY_WIFI:
            case ENCODE_LEVER_WIFI:
                minimumSupportedFirmwareVersion = "4.0.0000000";
                break;
            case DENALI_WIFI:
                minimumSupportedFirmwareVersion = "13.0.0000000";
                break;
            case DENALI_MCKINLEY_WIFI:
                minimumSupportedFirmwareVersion = "5.0.0000000";
                break;
            case JACKALOPE_WIFI:
                minimumSupportedFirmwareVersion = "3.0.0000000";
                break;
            case JACKALOPE_MCKINLEY_WIFI:
                minimumSupportedFirmwareVersion = "3.0.0000000";
                break;
            default:
                minimumSupportedFirmwareVersion = "0.0";
        }
        return compareVersions(currentFirmwareVersionBase, minimumSupportedFirmwareVersion) == -1;

    }

    /**
     * Same -1 test as above but matched with deviceType().is(...); Encode Lever and its McKinley
     * variant share one threshold, and unlisted types keep 0.0.
     */
    public static boolean supportsMandatoryFirmwareUpdate(SenseDevice senseDevice) {
        String currentFirmwareVersionBase = getCurrentFirmwareVersion(senseDevice, "0.0");
        String minimumSupportedFirmwareVersion = "0.0";
        if (senseDevice.deviceType().is(DENALI)) {
            minimumSupportedFirmwareVersion = "14.0.1180204";
        } else if (senseDevice.deviceType().is(DENALI_MCKINLEY)) {
            minimumSupportedFirmwareVersion = "6.0.1180204";
        } else if (senseDevice.deviceType().is(ENCODE_LEVER_MCKINLEY) || senseDevice.deviceType().is(ENCODE_LEVER)) {
            minimumSupportedFirmwareVersion = "5.0.1180204";
        } else if (senseDevice.deviceType().is(JACKALOPE)) {
            minimumSupportedFirmwareVersion = "4.1.1173704";
        } else if (senseDevice.deviceType().is(JACKALOPE_MCKINLEY)) {
            minimumSupportedFirmwareVersion = "4.1.1173705";
        } else if (senseDevice.deviceType().is(WKD)) {
            minimumSupportedFirmwareVersion = "2.0.0000000";
        }
        return compareVersions(currentFirmwareVersionBase, minimumSupportedFirmwareVersion) == -1;
    }

    /**
     * Type-only keys always take the SNI suffix, matching the flag 1 sent by the type-based fetch.
     */
    private String getFormattedDeviceType(DeviceType deviceType) {
        return deviceType + SNI;
    }

    private String getFormattedDeviceType(SenseDevice senseDevice) {
        // The suffix must agree with the SNI flag sent in the fetch, or a cached list would be
        // reused for the other firmware family.
        if (getSniValueForLock(senseDevice) == 0) return getDeviceTypeId(senseDevice) + NON_SNI;
        return getDeviceTypeId(senseDevice) + SNI;
    }

    /**
     * Returns 0 only for a Denali WiFi or Encode Plus WiFi lock whose reported version is not the
     * 0.0 default and that isNonSniFirmwareLock marks as non-SNI; every other lock, including one
     * with no version yet, gets 1. Example: a Denali WiFi lock on non-SNI firmware yields 0 and a
     * key ending in _NON_SNI_FIRMWARE.
     */
    private int getSniValueForLock(SenseDevice senseDevice) {
        if(!getCurrentFirmwareVersion(senseDevice, "0.0").equals("0.0")) {
            if((DeviceTypeUtilityKt.isDenaliWifiLock(senseDevice) || isEncodePlusWifiLock(senseDevice) ) &&  isNonSniFirmwareLock(senseDevice)){
                    return 0;
            }
        }
        return 1;
    }

    private Set<String> ignoredFirmwaresFor(SenseDevice device) {
        // The fallback empty set is not stored, so a caller that adds to it must put it back.
        return ignoredFirmwaresForDeviceId.containsKey(getFormattedDeviceType(device))? ignoredFirmwaresForDeviceId.get(getFormattedDeviceType(device)):new HashSet<>();
    }

    /**
     * Matches trimmed versions ignoring case; when nothing matches a blank Firmware is emitted
     * instead of completing empty, so callers get a value unless the fetch fails.
     */
    public Maybe<Firmware> getFirmware(DeviceType deviceType, String versionToMatch) {
        return availableFirmwaresFor(deviceType)
                .filter(firmware -> VersionTrimCaller.trimVersion(firmware.getVersion())
                        .equalsIgnoreCase(VersionTrimCaller.trimVersion(versionToMatch)))
                .defaultIfEmpty(new Firmware())
                .firstElement();
    }

    /**
     * A hit emits the stored list without network access; a miss fetches with SNI flag 1 and
     * stores the list before emitting, and a failed fetch leaves the cache untouched. Both paths
     * sort by Firmware's natural ordering, which latestAvailableFirmware depends on.
     */
    public Observable<Firmware> availableFirmwaresFor(DeviceType deviceType) {
        if (cachedFirmwares.containsKey(getFormattedDeviceType(deviceType)))
            return Observable.fromIterable(cachedFirmwares.containsKey(getFormattedDeviceType(deviceType))
                    ? cachedFirmwares.get(getFormattedDeviceType(deviceType)) : EmptyListProvider.createEmptyList()).sorted();
        return FirmwareApiService.getSniFirmwareRx(deviceType,1)
                .doOnSuccess(firmwares -> cachedFirmwares.put(getFormattedDeviceType(deviceType), firmwares))
                .flatMapObservable(Observable::fromIterable)
                .sorted();
    }

    /**
     * Same as the type-based lookup, but key and SNI flag come from the device, so a non-SNI lock
     * gets its own entry.
     */
    private Observable<Firmware> availableFirmwaresFor(SenseDevice device) {
        if (cachedFirmwares.containsKey(getFormattedDeviceType(device)))
            return Observable.fromIterable(cachedFirmwares.containsKey(getFormattedDeviceType(device))
                    ? cachedFirmwares.get(getFormattedDeviceType(device)) : EmptyListProvider.createEmptyList()).sorted();
        return FirmwareApiService.getSniFirmwareRx(getDeviceTypeId(device), getSniValueForLock(device))
                .doOnSuccess(firmwares -> cachedFirmwares.put(getFormattedDeviceType(device), firmwares))
                .flatMapObservable(Observable::fromIterable)
                .sorted();
    }

    /**
     * @param deviceType: Pass the device type for which you want to find the latest available firmware.
     * @return latest firmware based on the passed {@linkplain DeviceType} value if it is newer than
     * currentFirmwareVersion, else empty (if no new firmware available)
     */
    public Maybe<Firmware> latestAvailableFirmware(DeviceType deviceType, String currentFirmwareVersion) {
        // don't check ignored
        return availableFirmwaresFor(deviceType).firstElement().filter(f -> compareVersions(trimVersion(currentFirmwareVersion), trimVersion(f.getVersion())) < 0);

    }

    /**
     * Takes only the first element of the sorted list and keeps it only if the trimmed current
     * version compares below it; e.g. current 3.0 with first entry 3.1 emits 3.1, while an equal
     * or older entry completes empty.
     */
    public Maybe<Firmware> latestAvailableFirmware(SenseDevice senseDevice, String currentFirmwareVersion) {
        // don't check ignored
        return availableFirmwaresFor(senseDevice).firstElement().filter(f -> compareVersions(trimVersion(currentFirmwareVersion), trimVersion(f.getVersion())) < 0);

    }

    public void ignoreFirmwareForSession(SenseDevice senseDevice, String firmwareVersion) {
        Set<String> thisDeviceIgnores = ignoredFirmwaresFor(senseDevice);
        thisDeviceIgnores.add(firmwareVersion);
        // Putting the set back is what stores a newly created one; removeIgnoredFirmwareFor drops
        // the whole set for that key.
        ignoredFirmwaresForDeviceId.put(getFormattedDeviceType(senseDevice), thisDeviceIgnores);
        Logger.i("Ignored device:firmware" + "\n" + ignoredFirmwaresForDeviceId);
    }

    public void removeIgnoredFirmwareFor(SenseDevice senseDevice) {
        ignoredFirmwaresForDeviceId.remove(getFormattedDeviceType(senseDevice));
        Logger.i("Remove Ignored firmwares for device:" + "\n" + getFormattedDeviceType(senseDevice));
        Logger.i("Updated Ignored for [session] device:firmware" + "\n" + ignoredFirmwaresForDeviceId);
    }


    /**
     * Bypasses any cached list and overwrites the entry on success; the end event goes out after
     * downstream receives the list, and a failure neither caches nor publishes.
     */
    public Single<ArrayList<Firmware>> fetchAndCacheAvailableFirmwaresFor(SenseDevice senseDevice) {
        return FirmwareApiService.getSniFirmwareRx(getDeviceTypeId(senseDevice), getSniValueForLock(senseDevice))
                .doOnSuccess(firmwares -> cachedFirmwares.put(getFormattedDeviceType(senseDevice), firmwares))
                .doAfterSuccess(firmwares -> EventBus.getInstance().publish(FirmwareCacheEvent.end(getDeviceTypeId(senseDevice))))
                .subscribeOn(Schedulers.io());
    }

    private Single<ArrayList<Firmware>> fetchAndCacheAvailableSNIFirmwaresFor(SenseDevice senseDevice) {
        return FirmwareApiService.getSniFirmwareRx(getDeviceTypeId(senseDevice), getSniValueForLock(senseDevice))
                .doOnSuccess(firmwares -> cachedFirmwares.put(getFormattedDeviceType(senseDevice), firmwares))
                .doOnSuccess(f -> {
                    if (DeviceTypeUtilityKt.isSenseLock(senseDevice)) {
                        if (senseDevice.hasRelatedDevices()) {
                            // Fire-and-forget warm-up of the BRIDGE entry: the outer Single does
                            // not wait, errors are only logged, and an existing BRIDGE entry makes
                            // it a no-op.
                            availableFirmwaresFor(DeviceType.BRIDGE).ignoreElements().subscribe(() -> {}, Logger::e);
                        }
                    }
                })
                .doAfterSuccess(firmwares -> EventBus.getInstance().publish(FirmwareCacheEvent.end(getDeviceTypeId(senseDevice))))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each lock gets its own subscription, so one failure does not stop the others and this
     * returns before any fetch finishes.
     */
    public void fetchAndCacheForAllDevices() {
        for (SenseDevice senseDevice : MainApp.getSettingsInstance().getAllCachedLocks()) {
            fetchAndCacheAvailableSNIFirmwaresFor(senseDevice)
                    .ignoreElement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        Logger.d(getDeviceTypeId(senseDevice) + " lock firmware updated in cache.");
                    }, Logger::e);
        }
    }

    /**
     * Drops fetched lists and session ignores, so the next lookup refetches.
     */
    public void clear() {
        cachedFirmwares.clear();
        ignoredFirmwaresForDeviceId.clear();
    }

}
