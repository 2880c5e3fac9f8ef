/*
 * Caches BLE peripherals in a concurrent map keyed by upper-cased MAC address, so lookups ignore
 * letter case. A lazily created static instance acts as the shared cache, though the public
 * constructor allows separate instances. cache adds or replaces entries and peripheralFor reads
 * them. disconnectAndClear disconnects the shared instance's peripherals, then empties the
 * instance it is called on.
 */
package com.telmetia.leopard.bluetooth;

import android.text.TextUtils;

import com.telmetia.leopard.bluetooth.operations.SenseBlePeripheral;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class SensePeripheralCacheManager {


    /**
     * Cached peripherals, keyed by the upper-case MAC address of their BLE device.
     */
    public Map<String, SenseBlePeripheral> mCachedPeripherals;

    public static SensePeripheralCacheManager sensePeripheralCacheManager;

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized SensePeripheralCacheManager sensePeripheralCacheManager() {
        if (sensePeripheralCacheManager == null) {
            sensePeripheralCacheManager = new SensePeripheralCacheManager();
        }
        return sensePeripheralCacheManager;
    }

    public SensePeripheralCacheManager() {
        mCachedPeripherals = new ConcurrentHashMap<>();
    }

    public final Collection<SenseBlePeripheral> allPeripherals(){
        Timber.d("CACHED PERIPHERAL LIST:" + mCachedPeripherals.values());
        // Returns the map's live values view, so later cache or clear calls show through it.
        return mCachedPeripherals.values();
    }

    public void cache(SenseBlePeripheral peripheral){

        // A peripheral with no device or an empty address is dropped without notice; a later
        // peripheral whose address differs only in case replaces the earlier one.
        if (null != peripheral &&
                null!= peripheral.getBleDevice() &&
                !TextUtils.isEmpty(peripheral.getBleDevice().getAddress())) {
            Timber.d("CACHING PERIPHERAL:" + peripheral.getBleDevice().getAddress().toUpperCase());
            mCachedPeripherals.put(peripheral.getBleDevice().getAddress().toUpperCase(), peripheral);
            Timber.d("CACHED PERIPHERAL LIST:" + mCachedPeripherals.values());
        }
    }

    public void clear(){
        Timber.d("CLEARING CACHED PERIPHERALS");
        mCachedPeripherals.clear();
    }

    public SenseBlePeripheral peripheralFor(String macAddress){

        // A null or empty address returns null before the map is touched; ConcurrentHashMap.get
        // would throw on a null key.
        if(TextUtils.isEmpty(macAddress)){
            return null;
        }

        Timber.d("CACHED PERIPHERAL FOR MAC ADDRESS:" + macAddress.toUpperCase());
        Timber.d(String.valueOf(mCachedPeripherals.get(macAddress.toUpperCase())));
        return mCachedPeripherals.get(macAddress.toUpperCase());
    }

    /**
     * Disconnects every peripheral of the shared cache and then clears this cache.
     */
    public void disconnectAndClear(){
        for(SenseBlePeripheral peripheral : sensePeripheralCacheManager().allPeripherals()) {
            peripheral.disconnect(false);
        }

        clear();
    }
}
