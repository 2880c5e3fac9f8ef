package com.telmetia.leopard.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.reflect.BytesToStringConverter;
import app.reflect.ApplicationProvider;
import app.reflect.FeatureTogglesProvider;
import app.reflect.FeatureToggleReader;
import app.reflect.SerialNumberBridge;
import app.reflect.CommissionBridge;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.R;
import com.telmetia.leopard.features.FeatureFlag;
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.rx.RxOptional;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.util.Arrays;
import java.util.List;

import sdk.core.ble.device.DeviceType;
import sdk.core.ble.scanner.BaseScanner;
import core.scan.Advertisement;
import app.logging.core.Logger;

/**
 * Scans for a specified device and calls the listener when it has been found. This class extends {@link BaseScanner}.
 */
public class SenseScanner extends BaseScanner {

    private static final byte[] ANDROID_MODE_UUID = {17, 6, -67, 23, 49, -126, 56, -38, 28, -104, -87, 75, -34, -108, -86, 67, 107, 31};
    private static final int BEGINNING_UID_INDEX = 14;
    private static final int ENDING_UID_INDEX = 20;

    private static final byte[] HOMEKIT_2_UUID = {6, 0, 1, 0, 1, 2, 8, 9, 83, 69, 78, 83, 69, 32, 32, 8, 9, 83, 69, 78, 83, 69, 32};

    private static final int LEGACY_GATT_DELAY = 2000;

    private String mModel;
    private static final String SCHLAGE_LOCK_CHARACTERISTIC = "00000014-0000-1000-8000-0026bb765291";
    private static final int SCAN_RESPONSE_UNIFIED_MODE_BYTE = 55;
    /**
     * Java bytes are signed, so this is 0x82 as an unsigned byte.
     */
    private static final byte STATE_UNIFIED_PAIRED = -126;

    /**
     * Called when a {@link SenseDevice} has been found who is both commissioned and in Unified Mode.
     */
    private PublishProcessor<SenseDevice> bleScanCommissionedSenseDevicesListener;

    /**
     * Called when a {@link SenseDevice} has been found that is factory default or is in android mode.
     */
    private PublishProcessor<SenseDevice> bleScanFDRSenseDevicesListener;

    /**
     * Called when a {@link SenseDevice} has been found that is HomeKit mode.
     */
    private PublishProcessor<SenseDevice> bleScanHomekitSenseDevicesListener;



    /**
     * Initializes a new instance of the {@link SenseScanner} class.
     *
     * @param context {@link Context}
     */
    public SenseScanner(Context context) {
        super(context);
    }

    /**
     * Initializes a new instance of the {@link SenseScanner} class.
     */
    public SenseScanner(Context context, String model) {
        super(context);
        mModel = model;
    }

    /**
     * Called to check for the characteristic belonging to Schlage
     */
    private void checkCharacteristicToConfirmSchlageLock(final BluetoothDevice device, final Advertisement advert, final byte[] scanRecord) {
        Toast.makeText(mContext, mContext.getString(R.string.located_358_device_toast), Toast.LENGTH_SHORT).show();
        // The connection is direct (autoConnect false). Services are rediscovered on every
        // connection state change, and only devices exposing SCHLAGE_LOCK_CHARACTERISTIC reach
        // handleDeviceFound.
        device.connectGatt(mContext, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                gatt.discoverServices();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                if(hasSchlageModeCharacteristic(gatt)) {  // Check for characteristics belonging to 358
                    handleDeviceFound(gatt, device, advert, scanRecord);
                } else {
                    gatt.disconnect();
                    gatt.close();
                }
            }
        });
    }

    /**
     * Called when a commissioned {@link SenseDevice} is found.
     */
    private void commissionedSenseDeviceFound(BluetoothDevice device, Advertisement advert, String deviceUid) {
        SenseDevice senseDevice = getSenseDevice(device, advert, false, deviceUid);
        // Devices found before a listener Flowable has been requested are dropped.
        if (bleScanCommissionedSenseDevicesListener != null) {
            bleScanCommissionedSenseDevicesListener.onNext(senseDevice);
        }
    }

    private SenseDevice.DeviceType deviceTypeFromAdvertisement(Advertisement advert) {
        DeviceType senseDeviceType = advert.getDeviceType();
        if(senseDeviceType == DeviceType.JACKALOPE) {
            return SenseDevice.DeviceType.JACKALOPE_BLE;
        } else if(senseDeviceType == DeviceType.ENCODE_LEVER) {
            return SenseDevice.DeviceType.ENCODE_LEVER_BLE;
        } else if(senseDeviceType == DeviceType.DENALI) {
            return SenseDevice.DeviceType.DENALI_BLE;
        } else if(senseDeviceType == DeviceType.WIFI_KEYPAD_DEADBOLT) {
            return SenseDevice.DeviceType.WKD_BLE;
        } else if(senseDeviceType == DeviceType.WALTON){
            return SenseDevice.DeviceType.WALTON_BLE;
        }  else if(senseDeviceType == DeviceType.GAINSBOROUGH_SELENE_ENTRANCE && Boolean.TRUE.equals(FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG))))){
            return SenseDevice.DeviceType.GAINSBOROUGH_SELENE_ENT_BLE;
        } else if(senseDeviceType == DeviceType.GAINSBOROUGH_SELENE_SECURE  && Boolean.TRUE.equals(FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG))))) {
            return SenseDevice.DeviceType.GAINSBOROUGH_SELENE_SEC_BLE;
        }else if(senseDeviceType == DeviceType.SCHLAGE_SELENE_ENTRANCE && Boolean.TRUE.equals(FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG))))){
            return SenseDevice.DeviceType.SCHLAGE_SELENE_ENT_BLE;
        } else if(senseDeviceType == DeviceType.SCHLAGE_SELENE_SECURE  && Boolean.TRUE.equals(FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG))))) {
            return SenseDevice.DeviceType.SCHLAGE_SELENE_SEC_BLE;
        } else {
            // Every type not listed above, LEOPARD included, maps to SENSE.
            return SenseDevice.DeviceType.SENSE;
        }
    }

    /**
     * Gets the uid belonging to the {@link BluetoothDevice}
     */
    static String getDeviceUid(byte[] scanRecord) {
        String uid = "";
        if (null != scanRecord) {
            // Requires at least 20 bytes so the copy covers indexes 14 to 19 (6 bytes) without
            // padding. A null or shorter record gives an empty uid.
            if (scanRecord.length >= ENDING_UID_INDEX) {
                byte[] deviceUid = Arrays.copyOfRange(scanRecord, BEGINNING_UID_INDEX, ENDING_UID_INDEX);
                uid = BytesToStringConverter.bytesToString(deviceUid);
            }
        }
        return uid;
    }

    /**
     * Gets the {@link SenseDevice} instance
     *
     * @param device         - the {@link BluetoothDevice}
     * @param advert         - the {@link Advertisement}
     * @param isWave1Lock    - whether it is a wave 1 lock
     * @param deviceUid      -- the device uid
     */
    private SenseDevice getSenseDevice(final BluetoothDevice device, final Advertisement advert, final boolean isWave1Lock, final String deviceUid) {
        SenseDevice senseDevice = new SenseDevice();
        final SenseDevice.DeviceType senseDeviceType = deviceTypeFromAdvertisement(advert);
        return senseDevice.deviceTypeId(senseDeviceType)
                .attributes(senseDevice.attributes().or(new SenseDeviceAttributes()).get()
                        .macAddress(device.getAddress())
                        .deviceUid(deviceUid)
                        .serialNumber(senseDeviceType.isWifiLockInBLEMode() ? device.getName().toLowerCase().replace("schlage", "") : SenseDevice.serialToString(SerialNumberBridge.readSerialNumber(advert)))
                        .modelName(RxOptional.maybe(advert.getDeviceType().getDeviceType()).or("").get()))
                .isWave1Lock(isWave1Lock);
    }

    private void handleDeviceFound(final BluetoothGatt gatt, final BluetoothDevice device, final Advertisement advert, final byte[] scanRecord) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Classification runs LEGACY_GATT_DELAY (2000 ms) after service discovery, on the main
        // thread, so listeners receive these devices on the main thread. The GATT connection stays
        // open until this runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Devices that match neither check emit nothing, but the connection is still
                // closed below.
                if (isThreeFiftyEightDevice(advert.getDeviceType()) || isScannedSeneDevice(device)) {
                    nonCommissionedSenseDeviceFound(device, advert, true, getDeviceUid(scanRecord));
                } else if (isSenseFourTwentyFiveDevice(scanRecord)) {
                    nonCommissionedSenseDeviceFound(device, advert, false, getDeviceUid(scanRecord));
                }
                handler.removeCallbacks(this);
                gatt.disconnect();
                gatt.close();
            }
        }, LEGACY_GATT_DELAY);
    }

    /**
     * Checks to see if it is a 358 characteristic
     */
    private boolean hasSchlageModeCharacteristic(final BluetoothGatt gatt) {
        List<BluetoothGattService> gattServices = gatt.getServices();
        // Searches every service and stops at the first matching characteristic.
        for(BluetoothGattService gattService : gattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for(BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if(SCHLAGE_LOCK_CHARACTERISTIC.equals(gattCharacteristic.getUuid().toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called when a {@link SenseDevice} has been found that is in HomeKit mode.
     */
    private void homekitSenseDeviceFound(BluetoothDevice device, Advertisement advert, boolean code) {
        // HomeKit devices carry no uid, and the flag is passed through as isWave1Lock.
        SenseDevice senseDevice = getSenseDevice(device, advert, code, "");
        if (bleScanHomekitSenseDevicesListener != null) {
            bleScanHomekitSenseDevicesListener.onNext(senseDevice);
        }
    }

    /**
     * Gets a boolean to check if the {@link Advertisement} is in Android Mode
     */
    private boolean isAndroidMode(byte[] scanRecord) {
        // The copied range 3 to 21 is 18 bytes, exactly the length of ANDROID_MODE_UUID, so a
        // match needs every byte of that window to agree.
        return Arrays.equals(Arrays.copyOfRange(scanRecord, 3, 21), ANDROID_MODE_UUID);
    }

    /**
     * Checks to see if the {@link DeviceType} is a denali device
     */
    private boolean isDenaliDevice(DeviceType deviceType) {
        return deviceType == DeviceType.DENALI;
    }

    /**
     * Checks to see if the {@link DeviceType} is an Encode Lever device.
     */
    private boolean isEncodeLeverDevice(DeviceType deviceType) {
        return deviceType == DeviceType.ENCODE_LEVER;
    }

    /**
     * Gets a boolean checking if the {@link Advertisement} is in Homekit mode
     */
    private boolean isHomekitMode(byte[] scanRecord) {
        // The copied range 16 to 39 is 23 bytes, exactly the length of HOMEKIT_2_UUID, so a match
        // needs every byte of that window to agree.
        return Arrays.equals(Arrays.copyOfRange(scanRecord, 16, 39), HOMEKIT_2_UUID);
    }

    /**
     * check if Jackalope device
     *
     * @return boolean
     */
    private boolean isJackalopeDevice(DeviceType deviceType) {
        return deviceType == DeviceType.JACKALOPE;
    }

    /**
     * Checks to see if it is a legacy device
     */
    private boolean isLegacyDevice(byte[] scanRecord, BluetoothDevice device, Advertisement advert){
        // Without a model, which is the case with the one-argument constructor, the legacy GATT
        // path is never taken.
        if(mModel == null) {
            return false;
        }

        DeviceType deviceType = advert.getDeviceType();
        String leopard = DeviceType.LEOPARD.getDeviceType();
        // Matches names that contain the LEOPARD type string in upper case.
        if(isThreeFiftyEightDevice(deviceType) && device.getName() != null && device.getName().contains(leopard.toUpperCase())
                && isThreeFiftyEightAdvertisement(scanRecord)) {
            // The scan is stopped before the caller opens a GATT connection for this device.
            stopScan();
            return true;
        }
        if((isSenseFourTwentyFiveDevice(scanRecord) && deviceType.getDeviceType().contains(DeviceType.UNKNOWN.getDeviceType())
                && device.getName() == null) || (device.getName() != null && device.getName().contains(leopard.toUpperCase()))) {
            stopScan();
            return true;
        }
        return false;
    }

    /**
     * Checks to see if it is a device that will work with SenseScanner
     */
    private boolean isResidentialLock(Advertisement advertisement) {
        final DeviceType deviceType = advertisement.getDeviceType();
        // The two alternatives differ only in accepting Selene types, selected by
        // FeatureFlag.SELENE_LOCK.
        Boolean isResidential = RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
                .performIfAnyFeatureEnabled(Arrays.asList(FeatureFlag.SELENE_LOCK),
                        () -> isSenseDevice(deviceType) || isDenaliDevice(deviceType) || isJackalopeDevice(deviceType) || isEncodeLeverDevice(deviceType) || isWKDDevice(deviceType) || isWaltonDevice(deviceType) || isSeleneDevice(deviceType),
                        () -> isSenseDevice(deviceType) || isDenaliDevice(deviceType) || isJackalopeDevice(deviceType) || isEncodeLeverDevice(deviceType) || isWKDDevice(deviceType) || isWaltonDevice(deviceType));
        return isResidential;
    }

    /**
     * Checks if it is a scanned sense 120 device using the device name
     */
    private boolean isScannedSeneDevice(BluetoothDevice device) {
        // A device without a name is never treated as a scanned Sense device.
        if(device.getName() != null) {
            return device.getName().contains(DeviceType.LEOPARD.getDeviceType().toUpperCase());
        }
        return false;
    }

    private boolean isSeleneDevice(DeviceType deviceType){
        return deviceType == DeviceType.GAINSBOROUGH_SELENE_ENTRANCE ||
                deviceType == DeviceType.GAINSBOROUGH_SELENE_SECURE ||
                deviceType == DeviceType.SCHLAGE_SELENE_ENTRANCE ||
                deviceType == DeviceType.SCHLAGE_SELENE_SECURE;
    }


    /**
     * Gets a boolean checking if it is a sense 120 device
     */
    private boolean isSenseDevice(DeviceType deviceType) {
        return deviceType == DeviceType.LEOPARD;
    }

    /**
     * Checks to see if it is a 358 device
     */
    private boolean isThreeFiftyEightDevice(DeviceType deviceType) {
        return deviceType == DeviceType.SWORDFISH;
    }

    /**
     * Checks to see if a device is unified mode commission
     */
    private boolean isUnifiedModeCommissioned(byte[] scanRecord) {
        // Index 55 needs a record of at least 56 bytes. Shorter records count as not commissioned.
        if(scanRecord.length <= SCAN_RESPONSE_UNIFIED_MODE_BYTE) {
            return false;
        }
        return scanRecord[SCAN_RESPONSE_UNIFIED_MODE_BYTE] == STATE_UNIFIED_PAIRED;
    }

    /**
     * Checks to see if the {@link DeviceType} is a WKD device
     */
    private boolean isWKDDevice(DeviceType deviceType) {
        return deviceType == DeviceType.WIFI_KEYPAD_DEADBOLT;
    }

    /**
     * Checks to see if a {@link DeviceType} is Walton
     */
    private boolean isWaltonDevice(DeviceType deviceType) {
        return deviceType == DeviceType.WALTON;
    }

    /**
     * Called when a non-commissioned {@link SenseDevice} is found either in FDR or Android mode.
     */
    private void nonCommissionedSenseDeviceFound(BluetoothDevice device, Advertisement advert, boolean isWave1Lock, String deviceUid) {
        SenseDevice senseDevice = getSenseDevice(device, advert, isWave1Lock, deviceUid);
        if (bleScanFDRSenseDevicesListener != null) {
            bleScanFDRSenseDevicesListener.onNext(senseDevice);
        }
    }

    /**
     * Gets a boolean for checking if the scan record is a THREE_FIFTYEIGHT advertisement
     */
    protected boolean isThreeFiftyEightAdvertisement(byte[] scanRecord) {
        // Compares the first 20 characters of the converted record with a fixed prefix.
        return "02010612ff4c00062d01".equalsIgnoreCase(BytesToStringConverter.bytesToString(scanRecord).substring(0, 20));
    }

    /**
     * Checks to see if the record carries a HomeKit accessory advertisement (Apple's manufacturer
     * data, company 0x004C, type 0x06) other than the 358's.
     */
    private boolean isSenseFourTwentyFiveDevice(byte[] scanRecord) {
        if (scanRecord == null || (scanRecord.length >= 10 && isThreeFiftyEightAdvertisement(scanRecord))) {
            return false;
        }
        // The record is a run of AD structures: a length byte, then a type byte and its data.
        for (int i = 0; i + 4 < scanRecord.length && scanRecord[i] != 0; i += (scanRecord[i] & 0xFF) + 1) {
            if ((scanRecord[i] & 0xFF) >= 4 && scanRecord[i + 1] == (byte) 0xFF
                    && scanRecord[i + 2] == 0x4C && scanRecord[i + 3] == 0x00 && scanRecord[i + 4] == 0x06) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback to the found {@link BluetoothDevice} for logic
     *
     * @param device -- the {@link BluetoothDevice}
     * @param rssi -- the rssi value
     * @param scanRecord -- the scan record in bytes
     * @param advert -- the {@link Advertisement}
     */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord, Advertisement advert) {
        // Every scan record is logged in full, including those not handled below.
        Logger.i(BytesToStringConverter.bytesToString(scanRecord));

        // Order matters here. Residential types are classified from the advertisement alone.
        // Android and HomeKit mode are tested next. The legacy check comes last because it stops
        // the scan and opens a GATT connection.
        if (isResidentialLock(advert)) {
            // The unified-mode byte is tested before CommissionBridge. A unified-paired record is
            // reported as commissioned whatever the advertisement says.
            if (isUnifiedModeCommissioned(scanRecord)) {
                Logger.i("Unified Mode Sense Device Found -- Commissioned");
                commissionedSenseDeviceFound(device, advert, getDeviceUid(scanRecord));
            } else if(CommissionBridge.isCommissioned(advert)){
                commissionedSenseDeviceFound(device, advert, getDeviceUid(scanRecord));
            } else {
                // Residential locks that are neither unified-paired nor commissioned are reported
                // on the FDR stream with isWave1Lock false.
                nonCommissionedSenseDeviceFound(device, advert, false, getDeviceUid(scanRecord));
            }
        } else if(isAndroidMode(scanRecord)) {
            nonCommissionedSenseDeviceFound(device, advert, true, getDeviceUid(scanRecord));
        } else if(isHomekitMode(scanRecord)) {
            homekitSenseDeviceFound(device, advert, true);
        }else if(isLegacyDevice(scanRecord, device, advert)){
            checkCharacteristicToConfirmSchlageLock(device, advert, scanRecord);
        }
    }

    /**
     * Called when a {@link SenseDevice} has be found that is both commissioned and in Unified Mode.
     *
     * @return {@link Flowable} of type {@link SenseDevice}
     */
    public Flowable<SenseDevice> setOnScanCommissionedSenseDevicesListener() {
        // Created once and reused, so every caller shares the same stream.
        if (bleScanCommissionedSenseDevicesListener == null) {
            bleScanCommissionedSenseDevicesListener = PublishProcessor.create();
        }
        return bleScanCommissionedSenseDevicesListener;
    }

    /**
     * Called when a {@link SenseDevice} has be found that is in either FDR or Android mode.
     *
     * @return {@link Flowable} of type {@link SenseDevice}.
     */
    public Flowable<SenseDevice> setOnScanFDRSenseDevicesListener() {
        // Each call replaces the processor, so subscribers to an earlier Flowable receive no
        // further devices.
        return bleScanFDRSenseDevicesListener = PublishProcessor.create();
    }

    /**
     * Called when a {@link SenseDevice} has be found that is in Homekit mode
     * @return  {@link Flowable} of type {@link SenseDevice}.
     */
    public Flowable<SenseDevice> setOnScanHomekitSenseDevicesListener() {
        // Each call replaces the processor, so subscribers to an earlier Flowable receive no
        // further devices.
        return bleScanHomekitSenseDevicesListener = PublishProcessor.create();
    }
}
