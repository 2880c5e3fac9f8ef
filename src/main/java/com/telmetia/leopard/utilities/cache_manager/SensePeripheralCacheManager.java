/*
 * Singleton cache of SenseBlePeripheral objects keyed by their upper-cased Bluetooth address, so
 * stores and lookups ignore letter case. Peripherals without a device or address are never stored,
 * and caching another peripheral with the same address replaces the old one.
 */
package com.telmetia.leopard.utilities.cache_manager;

import android.text.TextUtils;

import app.reflect.CacheManagerClearer;
import app.reflect.CacheManagerFactory;
import app.reflect.PeripheralsAccessor;
import app.reflect.SensePeripheralCacheAccess;

import com.telmetia.leopard.bluetooth.operations.SenseBlePeripheral;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.core.Logger;

/**
 * SensePeripheralCacheManager: A singleton class to manage the cache of {@linkplain SenseBlePeripheral}
 * */

public class SensePeripheralCacheManager {
    private static SensePeripheralCacheManager sensePeripheralCacheManager;
    private Map<String,SenseBlePeripheral> mCachedPeripherals = new ConcurrentHashMap<>(); // key = mac address

    /**
     * Creation goes through CacheManagerFactory, which may throw; synchronized so concurrent first
     * calls cannot create two instances.
     */
    public static synchronized SensePeripheralCacheManager sensePeripheralCacheManager() throws Throwable {
        if (sensePeripheralCacheManager == null) {
            sensePeripheralCacheManager = CacheManagerFactory.create();
        }
        return sensePeripheralCacheManager;
    }

    public void cache(SenseBlePeripheral senseBlePeripheral) {
        if (senseBlePeripheral != null && senseBlePeripheral.getBleDevice() != null && !TextUtils.isEmpty(senseBlePeripheral.getBleDevice().getAddress())) {
            Logger.d("CACHING PERIPHERAL:" + senseBlePeripheral.getBleDevice().getAddress().toUpperCase());
            mCachedPeripherals.put(senseBlePeripheral.getBleDevice().getAddress().toUpperCase(), senseBlePeripheral);
            Logger.d("CACHED PERIPHERAL LIST:" + mCachedPeripherals.values());
        }
    }

    public SenseBlePeripheral peripheralFor(String macAddress) {
        // Empty or null input returns null without touching the map; otherwise upper-casing
        // matches the key form used by cache().
        if (TextUtils.isEmpty(macAddress)) return null;
        Logger.d("CACHED PERIPHERAL FOR MAC ADDRESS:" + macAddress.toUpperCase());
        SenseBlePeripheral peripheral = mCachedPeripherals.get(macAddress.toUpperCase());
        Logger.d(peripheral != null ? peripheral.toString() : "null");
        return peripheral;
    }

    private Collection<SenseBlePeripheral> allPeripherals(){
        Logger.d("CACHED PERIPHERAL LIST:" + mCachedPeripherals.values());
        // ConcurrentHashMap.values() is a live view, so later puts and clears show through it.
        return mCachedPeripherals.values();
    }

    public void clear() {
        Logger.d("CLEARING CACHED PERIPHERALS");
        mCachedPeripherals.clear();
    }

    public void disconnectAndClear() throws Throwable {
        // Every peripheral is disconnected with disconnect(false) before CacheManagerClearer is
        // given this instance, so disconnects happen while the entries are still listed.
        for(SenseBlePeripheral peripheral : (Collection<SenseBlePeripheral>) PeripheralsAccessor.getAllPeripherals(SensePeripheralCacheAccess.accessSensePeripheralCacheManager())) peripheral.disconnect(false);
        CacheManagerClearer.clearSensePeripheralCacheManager(this);
    }
}
