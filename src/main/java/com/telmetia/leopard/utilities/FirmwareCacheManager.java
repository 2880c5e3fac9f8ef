package com.telmetia.leopard.utilities;

import com.telmetia.leopard.api.firmware.model.Firmware;
import com.telmetia.leopard.api.firmware.service.FirmwareApiService;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.utilities.eventbus.EventBus;
import com.telmetia.leopard.view_presenters.firmware.presenter.FirmwareCacheEvent;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Caches firmware lists per device type, and the firmware versions skipped for this session per
 * device id. Both maps are concurrent because fetches complete on the io scheduler.
 */
public class FirmwareCacheManager
{
    public Map<SenseDevice.DeviceType, List<Firmware>> cachedFirmwares;
    /**
     * Each entry lasts until clear or removeIgnoredFirmwareFor; nothing is persisted.
     */
    public Map<String, Set<String>> ignoredFirmwaresForDeviceId;
    public static FirmwareCacheManager firmwareCacheManager;

    public FirmwareCacheManager()
    {
        cachedFirmwares = new ConcurrentHashMap<>();
        ignoredFirmwaresForDeviceId = new ConcurrentHashMap<>();
    }

    /**
     * The instance is created lazily. synchronized stops two threads from each creating one.
     */
    public static synchronized FirmwareCacheManager firmwareCacheManager()
    {
        if (firmwareCacheManager == null) {
            firmwareCacheManager = new FirmwareCacheManager();
        }
        return firmwareCacheManager;
    }

    public Observable<Firmware> availableFirmwaresFor(SenseDevice.DeviceType deviceType)
    {
        // A cache hit returns the stored list with no network call. The lookup key is
        // genericTypeOf(), but the put below stores under deviceType as passed. Callers in this
        // class pass the generic type so that later lookups hit.
        if (cachedFirmwares.containsKey(deviceType.genericTypeOf())) {
            return Observable.fromIterable(
                    cachedFirmwares.containsKey(deviceType.genericTypeOf()) ?
                            cachedFirmwares.get(deviceType.genericTypeOf()) :
                            Lists.emptyMutableList()
            ).sorted();
        }
        // On a miss the list is fetched and cached. Both paths emit in Firmware's natural sort
        // order.
        return FirmwareApiService.getAllRx(deviceType)
                // Cache the firmwares for deviceType
                // Do an onSuccess here, so that when onError happens, we do NOT cache the empty list
                .doOnSuccess(firmwares -> cachedFirmwares.put(deviceType, firmwares))
                .flatMapObservable(Observable::fromIterable)
                .sorted()
                ;
    }

    /**
     * Retrieve mandatory firmwares for a device type like: SENSE, DENALI, etc
     *
     * @param deviceType   An instance type from {@link SenseDevice.DeviceType}
     * @param versionToCompareAgainst  The version to filter against
     * @return Mandatory firmwares which are newer than versionToCompareAgainst
     */
    public Observable<Firmware> availableMandatoryFirmwares(SenseDevice.DeviceType deviceType, String versionToCompareAgainst)
    {
        // Keeps only mandatory firmwares strictly newer than versionToCompareAgainst. An equal
        // version is dropped.
        return availableFirmwaresFor(deviceType.genericTypeOf())
                // Filter out all non-mandatory updates
                .filter(firmware -> firmware.getExtendedVersion().is(Firmware.FirmwareType.MANDATORY))
                // Filter out all versions which are lower than or equal to the versionToCompareAgainst
                .filter(firmware -> VersionUtility.compare(versionToCompareAgainst, firmware.getVersion()) < 0);
    }

    /**
     * After clearing, the next availableFirmwaresFor call fetches from the network again.
     */
    public void clear()
    {
        cachedFirmwares.clear();
        ignoredFirmwaresForDeviceId.clear();
    }

    /**
     * Always fetches and overwrites the cached list, then publishes FirmwareCacheEvent.end for
     * deviceType. The event is published only on success.
     */
    public Single<ArrayList<Firmware>> fetchAndCacheAvailableFirmwaresFor(SenseDevice.DeviceType deviceType)
    {
        return FirmwareApiService
                .getAllRx(deviceType.genericTypeOf())
                .doOnSuccess(firmwares -> cachedFirmwares.put(deviceType, firmwares))
                .doAfterSuccess(firmwares -> EventBus.getInstance().publish(FirmwareCacheEvent.end(
                        deviceType
                )))
                .subscribeOn(Schedulers.io())
                ;
    }

    /**
     * Fetch and cache firmwares for the SENSE, DENALI, BRIDGE, JACKALOPE and ENCODE_LEVER device types,
     * one after another.
     */
    public Completable fetchAndCacheForAllDeviceTypes()
    {
        // The types are fetched one after another. If one fetch fails, the Completable errors and
        // the later types are not fetched.
        return firmwareCacheManager()
                .fetchAndCacheAvailableFirmwaresFor(SenseDevice.DeviceType.SENSE).toCompletable()

                .andThen(fetchAndCacheAvailableFirmwaresFor(SenseDevice.DeviceType.DENALI).toCompletable())

                .andThen(fetchAndCacheAvailableFirmwaresFor(SenseDevice.DeviceType.BRIDGE).toCompletable())

                .andThen(fetchAndCacheAvailableFirmwaresFor(SenseDevice.DeviceType.JACKALOPE).toCompletable())

                .andThen(fetchAndCacheAvailableFirmwaresFor(SenseDevice.DeviceType.ENCODE_LEVER).toCompletable())
                .subscribeOn(Schedulers.io())
                ;
    }

    /**
     * Versions are compared after VersionUtility.trim, ignoring case. With no match an empty
     * Firmware is emitted, so the Maybe succeeds rather than completing empty.
     */
    public Maybe<Firmware> getFirmware(SenseDevice.DeviceType deviceType, String version)
    {
        return availableFirmwaresFor(deviceType.genericTypeOf())
                .filter(firmware -> VersionUtility.trim(firmware.getVersion()).equalsIgnoreCase(VersionUtility.trim(version)))
                .defaultIfEmpty(new Firmware()) // If no firmware matches, emit a default object
                .firstElement();
    }

    public void ignoreFirmwareForSession(String deviceId, String version)
    {
        // The returned set may be a fresh one, so it is put back to make the addition stick.
        Set<String> updated = ignoredFirmwaresFor(deviceId);
        updated.add(version);
        ignoredFirmwaresForDeviceId.put(deviceId, updated);
        Timber.i("Ignored device:firmware\n" + ignoredFirmwaresForDeviceId);
    }

    public Set<String> ignoredFirmwaresFor(String deviceId)
    {
        // An unknown id gets a new empty set that is not stored. Adding to it has no effect unless
        // it is put back.
        return ignoredFirmwaresForDeviceId.containsKey(deviceId) ?
                ignoredFirmwaresForDeviceId.get(deviceId) : new HashSet<>();
    }

    public boolean isFirmwareUpdateIgnoredForSession(String deviceId, String versionName)
    {
        return ignoredFirmwaresFor(deviceId).contains(versionName);
    }

    public Maybe<Firmware> latestAvailableFirmware(SenseDevice.DeviceType deviceType, String version)
    {
        // Only the first firmware in sort order is considered, and it is emitted only when newer
        // than version. This relies on the sort order putting the latest first; otherwise the
        // Maybe is empty.
        return availableFirmwaresFor(deviceType.genericTypeOf())
                .firstElement()
                .filter(firmware -> VersionUtility.compare(VersionUtility.trim(version), VersionUtility.trim(firmware.getVersion())) < 0);
    }

    /**
     * Retrieve the first mandatory firmware for a device type like: SENSE, DENALI, etc
     *
     * @param deviceType   An instance type from {@link SenseDevice.DeviceType}
     * @param versionToSearchAgainst  The version to filter against
     * @return The first mandatory firmware which is newer than versionToSearchAgainst
     */
    public Maybe<Firmware> latestAvailableMandatoryFirmware(SenseDevice.DeviceType deviceType,
            String versionToSearchAgainst)
    {
        return availableMandatoryFirmwares(deviceType, versionToSearchAgainst).firstElement();
    }

    public void removeIgnoredFirmwareFor(String deviceId)
    {
        // Drops every session-ignored version for this device at once.
        ignoredFirmwaresForDeviceId.remove(deviceId);
        Timber.i("Remove Ignored firmwares for device:\n" + deviceId);
        Timber.i("Updated Ignored for [session] device:firmware\n" + ignoredFirmwaresForDeviceId);
    }
}
