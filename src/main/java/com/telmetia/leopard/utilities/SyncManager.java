package com.telmetia.leopard.utilities;

import android.text.TextUtils;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.telmetia.logging.AlLog;

import kotlin.Pair;

import org.threeten.bp.Instant;

/**
 * Utility class to sync locks between cached info and cloud info.
 */
public final class SyncManager {

    private SyncManager() {
    }

    /**
     * Emits the lock that was passed in, not the merged copy that was saved.
     */
    public static Single<SenseDevice> cacheLock(final SenseDevice lock) {
        return cacheLocks(Collections.singletonList(lock))
                .map(result -> {
                    if (!result.getFirst().contains(lock)) {
                        final String message = "Caching failed - cached lock list does not contain original lock";
                        throw new CacheFailedException(message);
                    }
                    return lock;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Inserts the given list of device into the local cache
     *
     * @param remoteLocks list of {@link SenseDevice} to save locally
     * @return A pair of lists containing the locally cached lock infos and the passed in lock infos
     */
    public static Single<Pair<List<SenseDevice>, List<SenseDevice>>> cacheLocks(final List<SenseDevice> remoteLocks) {
        // The cache snapshot is read when cacheLocks is called, not when the Single is subscribed.
        final Settings settings = MainApp.getSettingsInstance();
        final List<SenseDevice> locksToCache = new ArrayList<>();
        final List<SenseDevice> currentCache = settings.getAllCachedLocks();

        return Observable.fromIterable(remoteLocks)
                .map(lock -> {
                    // The merged result, which may be the cached copy, is what gets saved. The
                    // stream itself passes on the remote lock object.
                    locksToCache.add(mergeWithCachedLock(lock, currentCache));
                    return lock;
                })
                .toList()
                .map((remoteLocksUpdateWithCache) -> {
                    //Combine any currently cached device(s) with merged current cloud device response
                    for (final SenseDevice device : currentCache) {
                        // Cached locks missing from the cloud response are kept at this stage.
                        // Only removeUnMirroredLocks deletes them. Membership uses SenseDevice
                        // equality.
                        if (!locksToCache.contains(device)) {
                            //Re-insert the lock back into the cache
                            locksToCache.add(device);
                        }
                    }
                    // The first list of the pair is reread from settings after saving, not taken
                    // from locksToCache.
                    final List<SenseDevice> allCachedLocks = settings.getLocks(settings.saveAllLocks(locksToCache));
                    return new Pair<>(allCachedLocks, remoteLocksUpdateWithCache);
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the locks from the cloud and synchronizes them with the local device cache.
     * <p>
     * Locks from the cloud are merged into the cache.
     * Cached locks that are not returned by the cloud are deleted from the cache.
     *
     * @return Single emitting {@link SenseDevice} synchronized with the local device cache
     */
    public static Single<List<SenseDevice>> fetchAndSyncLocksWithCache() {
        // Fetch, cache and delete failures are swallowed. The emitted list is always the cache as
        // reread at the end, even after an error.
        return DeviceApiService.getLocksRx()
                .flatMap(SyncManager::cacheLocks)
                .flatMap(SyncManager::removeUnMirroredLocks)
                .doOnError(throwable -> AlLog.e(throwable))
                .onErrorResumeNext(Single.just(new ArrayList<>()))
                .flatMap(remoteLocksFlatten ->
                        Single.just(MainApp.getSettingsInstance().getAllCachedLocks()));
    }

    /**
     * Returns the remote lock with cached fields merged in place. Returns the remote lock
     * unchanged if it is not cached, or the cached lock if the cloud data is older.
     */
    private static SenseDevice mergeWithCachedLock(final SenseDevice lock, final List<SenseDevice> currentCache) {
        final int index = currentCache.indexOf(lock);
        if (index == -1) {
            AlLog.w("Lock [%s] does not exist in cache", SenseDeviceUtilityKt.getLockName(lock,
                    "SENSE"));
            return lock;
        }

        final SenseDevice local = currentCache.get(index);

        // A missing lastUpdated becomes Instant.MIN, which is earlier than any persisted time, so
        // the cached lock is kept. Equal times go on to the merge.
        final Instant fromCloud = Instant.parse(
                lock.lastUpdated().or(Instant.parse(Instant.MIN.toString()).toString()).get());

        //keep the cached lock if the cloud data is older than the cached data
        if (fromCloud.isBefore(local.lastPersisted())) {
            AlLog.d("Time from cloud is before cached time");
            return local;
        }

        //merge cached lock info into lock to be saved into cache
        final SenseDeviceAttributes remoteDeviceAttrs = DeviceAttributesUtilityKt.getLockAttributes(lock);
        final SenseDeviceAttributes localDeviceAttrs = DeviceAttributesUtilityKt.getLockAttributes(local);

        // The cached MAC replaces the remote one only for Jackalope-family BLE locks with a
        // non-empty cached MAC.
        if (DeviceTypeUtilityKt.isJackalopeFamilyBLELock(local)
                && !TextUtils.isEmpty(DeviceAttributesUtilityKt.getLockMacAddress(local))) {
            //save mac address into new device if available in local cache
            remoteDeviceAttrs.macAddress(DeviceAttributesUtilityKt.getLockMacAddress(local));
        }

        // The remote state wins when present. Otherwise the cached state is used, and INVALID if
        // neither has one.
        remoteDeviceAttrs.lockState(remoteDeviceAttrs.lockState()
                .or(localDeviceAttrs.lockState().or(SenseDeviceAttributes.LockState.INVALID).get())
                .get());

        //merge the reachable state
        remoteDeviceAttrs.reachable(remoteDeviceAttrs.reachable()
                .or(localDeviceAttrs.reachable().or(false).get())
                .get());

        // BLE locks and locks without a connectivity timestamp take the cached one
        lock.connectivityUpdated()
                .ifPresent(connectivityUpdated -> {
                    // For BLE locks, the cached connectivity timestamp replaces the cloud one, or
                    // "" if the cache has none.
                    if (lock.isBle()) {
                        lock.connectivityUpdated(local.connectivityUpdated().or("").get());
                    }
                })
                .ifNotPresent(() -> lock.connectivityUpdated(local.connectivityUpdated().or("").get()));

        // The cached firmware version fills in only when the remote one is absent, with "" if
        // neither has it.
        remoteDeviceAttrs.mainFirmwareVersion()
                .ifNotPresent(() -> remoteDeviceAttrs.mainFirmwareVersion(
                        localDeviceAttrs.mainFirmwareVersion().or("").get()));
        AlLog.w("Lock [%s - %s] merged with cache", SenseDeviceUtilityKt.getLockName(lock, "SENSE"),
                SenseDeviceUtilityKt.getDeviceId(lock));
        return lock;
    }

    /**
     * Checks the cloud data synchronization with the local device cache.
     * <p>
     * If the cloud data does not have a device on the local cache,
     * the device is deleted from the cache.
     *
     * @param compositeLists a pair of lists containing the cache list and the passed in list
     * @return a list of devices synchronized with the local device cache
     */
    protected static Single<List<SenseDevice>> removeUnMirroredLocks(
            final Pair<List<SenseDevice>, List<SenseDevice>> compositeLists) {

        final ArrayList<SenseDevice> senseDevices = new ArrayList<>(compositeLists.getFirst());

        // compositeLists.getSecond() contains the passed in list.
        final List<SenseDevice> remoteList = compositeLists.getSecond();

        // Delete devices from the cache that are not in the passed in list.
        return Observable.fromIterable(senseDevices)
                .map(senseDevice -> {
                    // Deleted devices still appear in the emitted list, which is why
                    // fetchAndSyncLocksWithCache rereads the cache afterwards.
                    if (!remoteList.contains(senseDevice)) {
                        AlLog.w("Deleting [%s] from cache",
                                SenseDeviceUtilityKt.getLockName(senseDevice,
                                        "SENSE"));
                        MainApp.getSettingsInstance().deleteLock(senseDevice);
                    }

                    return senseDevice;
                })
                .toList()
                .subscribeOn(Schedulers.io());
    }

    /**
     * A checked exception is allowed inside Single.map because RxJava's Function may throw
     * Exception. It reaches subscribers through onError.
     */
    private static class CacheFailedException extends Exception {
        CacheFailedException(final String message) {
            super(message);
        }
    }
}
