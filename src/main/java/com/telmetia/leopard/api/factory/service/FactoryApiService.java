/*
 * Fetches a device's Payload0 from the payload service, whose base URL comes from the build
 * environment's URL container. getPayloadZero takes the device type ID as a string, adds the
 * Payload0 header and enqueues the call with a retry callback. getPayloadZeroRx takes a
 * DeviceType, rejects UNKNOWN, maps Wi-Fi lock types through getDeviceTypeForCloudTransaction and
 * upper-cases the physical ID. The class keeps no state.
 */
package com.telmetia.leopard.api.factory.service;

import app.reflect.ApplicationProvider;
import app.reflect.FeatureTogglesProvider;
import app.reflect.FeatureToggleReader;
import app.reflect.UrlContainerPayloadServiceReader;
import app.reflect.PayloadServiceUrlReader;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.api.factory.retrofit_api.FactoryApi;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.error.CallbackWithRetry;
import com.telmetia.leopard.model.factory.Payload0;
import com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

import io.reactivex.Single;

import retrofit2.Call;

public class FactoryApiService {

    private FactoryApiService() {
    }

    // translates lock device types into the WiFi device types used for the payload server
    private static DeviceType getDeviceTypeForCloudTransaction(DeviceType deviceType){
        // The checks run in order and the first match wins. A type that matches none of them is
        // returned unchanged. The Selene branch is taken only when the Selene feature toggle reads
        // TRUE.
        if (DeviceTypeUtilityKt.isDenaliLock(deviceType))
            return DeviceType.DENALI_WIFI;
        else if (DeviceTypeUtilityKt.isDenaliMckinleyLock(deviceType))
            return DeviceType.DENALI_MCKINLEY_WIFI;
        else if (DeviceTypeUtilityKt.isDenaliMckinley2Lock(deviceType))
            return DeviceType.DENALI_MCKINLEY_2_WIFI;
        else if (DeviceTypeUtilityKt.isJackalopeLock(deviceType))
            return DeviceType.JACKALOPE_WIFI;
        else if (DeviceTypeUtilityKt.isJackalopeMckinleyLock(deviceType))
            return DeviceType.JACKALOPE_MCKINLEY_WIFI;
        else if (DeviceTypeUtilityKt.isEncodeLeverLock(deviceType))
            return DeviceType.ENCODE_LEVER_WIFI;
        else if (DeviceTypeUtilityKt.isEncodeLeverMckinleyLock(deviceType))
            return DeviceType.ENCODE_LEVER_MCKINLEY_WIFI;
        else if (DeviceTypeUtilityKt.isWKDLock(deviceType))
            return DeviceType.WKD_WIFI;
        else if (DeviceTypeUtilityKt.isWaltonLock(deviceType))
            return DeviceType.WALTON_WIFI;
        else if (Boolean.TRUE.equals(FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG)))) && DeviceTypeUtilityKt.isSeleneLock(deviceType))
            return getSeleneWiFiDeviceType(deviceType);
        else
            return deviceType;
    }

    /**
     * Narrows a Selene lock type to one of four Selene Wi-Fi types. Any type that matches none of
     * the four checks is returned unchanged.
     */
    private static DeviceType getSeleneWiFiDeviceType(DeviceType deviceType) {
        if (DeviceTypeUtilityKt.isGainsboroughSeleneSecLock(deviceType)) {
            return DeviceType.GAINSBOROUGH_SELENE_SEC_WIFI;
        } else if (DeviceTypeUtilityKt.isGainsboroughSeleneEntLock(deviceType)) {
            return DeviceType.GAINSBOROUGH_SELENE_ENT_WIFI;
        } else if (DeviceTypeUtilityKt.isSchlageSeleneSecLock(deviceType)) {
            return DeviceType.SCHLAGE_SELENE_SEC_WIFI;
        } else if (DeviceTypeUtilityKt.isSchlageSeleneEntLock(deviceType)) {
            return DeviceType.SCHLAGE_SELENE_ENT_WIFI;
        } else {
            return deviceType;
        }
    }

    /**
     * The device type ID is passed through as given, with no Wi-Fi mapping and no upper-casing.
     * This path adds the Payload0 header, which the Rx path does not.
     */
    public static void getPayloadZero(ApiCallback<Payload0> payload0ApiCallback,
                                      String payload0DeviceTypeId,
                                      String physicalId) {
        FactoryApi factoryApi = new SenseRetrofitBuilder.Builder()
                .baseUrl(
                        PayloadServiceUrlReader.readPayloadServiceUrl(
                                UrlContainerPayloadServiceReader.readPayloadService(
                                        BuildConfig.CONFIG.getEnvironment().getUrlContainer())))
                .addPayload0Header()
                .build()
                .create(FactoryApi.class);
        Call<Payload0> getPayloadZeroApiCall =
                factoryApi.getPayloadZero(payload0DeviceTypeId, physicalId);
        // Runs asynchronously, and the response is delivered to payload0ApiCallback through the
        // CallbackWithRetry wrapper.
        getPayloadZeroApiCall.enqueue(new CallbackWithRetry<>(payload0ApiCallback));
    }

    public static Single<Payload0> getPayloadZeroRx(
            DeviceType deviceType,
            String physicalId
    ) {
        //catch UNKNOWN type
        if (deviceType.is(DeviceType.UNKNOWN)) {
            // UNKNOWN is rejected as an error Single before any client is built, so no request
            // goes out.
            return Single.error(new Exception("Unknown device type"));
        }

        FactoryApi factoryApi = new SenseRetrofitBuilder.Builder()
                .baseUrl(
                        PayloadServiceUrlReader.readPayloadServiceUrl(
                                UrlContainerPayloadServiceReader.readPayloadService(
                                        BuildConfig.CONFIG.getEnvironment().getUrlContainer())))
                .build()
                .create(FactoryApi.class);

        // The mapped type is computed on every call but used only when deviceType.isWifiLock() is
        // true. For example, if isWifiLock() is true and isDenaliLock matches, DENALI_WIFI's ID is
        // sent. If isWifiLock() is false, the original type's ID is sent even when a mapping
        // exists.
        DeviceType deviceTypeForCloudTransaction = getDeviceTypeForCloudTransaction(deviceType);
        // The physical ID is upper-cased before sending. A null physicalId throws here instead of
        // producing an error Single.
        return factoryApi.getPayloadZeroRx(
                deviceType.isWifiLock() ? deviceTypeForCloudTransaction.deviceTypeId() : deviceType.deviceTypeId(),
                physicalId.toUpperCase()
        );
    }
}
