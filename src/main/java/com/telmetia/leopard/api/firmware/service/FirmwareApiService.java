/*
 * Static helpers for the firmware web API: they map a device type to a platform path segment,
 * fetch firmware lists for that segment, and download a firmware binary to local storage. The
 * three network methods each get the API through api(), run the request on the io scheduler and
 * deliver results on the Android main thread, so callers can subscribe from UI code. getAllRx and
 * getSniFirmwareRx both rely on endpointOf, which returns an empty string for device types it does
 * not recognize.
 */
package com.telmetia.leopard.api.firmware.service;

import android.content.Context;
import android.text.TextUtils;

import app.reflect.FileUtilityCopier;

import com.telmetia.leopard.api.firmware.retrofit_api.FirmwareApi;
import com.telmetia.leopard.api.firmware.retrofit_api.FirmwareRetrofitBuilder;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

final public class FirmwareApiService {

    private FirmwareApiService() {
    }

    /**
     * Each call goes through FirmwareRetrofitBuilder.build() and creates a new FirmwareApi proxy
     * from it; nothing is cached in this class.
     */
    private static FirmwareApi api() {
        return FirmwareRetrofitBuilder.build().create(FirmwareApi.class);
    }

    /**
     * Downloads the firmware binary into the app's files directory and emits its path; completes empty on failure.
     */
    public static Maybe<String> downloadRx(Context context, Firmware firmware) {
        // Files are named by firmware version: for version 2.1 the path ends in
        // /firmware_files/2.1.bin, so a second download of the same version targets the same file.
        final String filePath = context.getFilesDir().getAbsolutePath() + "/firmware_files/" + firmware.getVersion() + ".bin";
        return api().downloadRx(firmware.getLocation())
                .map(res -> FileUtilityCopier.copyInputStreamToFile(res.byteStream(), filePath, res.contentLength()))
                .flatMap(aBoolean -> aBoolean ? Single.just(filePath) : Single.error(new Throwable("Error while copy to file system")))
                .onErrorReturnItem("")
                .filter(s -> !TextUtils.isEmpty(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static String endpointOf(SenseDevice.DeviceType deviceType) {
        if (DeviceTypeUtilityKt.isSenseLock(deviceType)) {
            return "sense2";
        }

        if (DeviceTypeUtilityKt.isBridge(deviceType)) {
            return "sensegateway";
        }

        if (DeviceTypeUtilityKt.isDenaliLock(deviceType)) {
            return "be489wifi";
        }

        if (DeviceTypeUtilityKt.isDenaliMckinleyLock(deviceType)) {
            return "be489wifi2";
        }

        if (DeviceTypeUtilityKt.isDenaliMckinley2Lock(deviceType)) {
            return "be489wifi3";
        }

        if (DeviceTypeUtilityKt.isJackalopeLock(deviceType)) {
            return "be499wifi";
        }

        if (DeviceTypeUtilityKt.isJackalopeMckinleyLock(deviceType)) {
            return "be499wifi2";
        }

        if (DeviceTypeUtilityKt.isEncodeLeverLock(deviceType)) {
            return "fe789wifi";
        }

        if (DeviceTypeUtilityKt.isEncodeLeverMckinleyLock(deviceType)) {
            return "fe789wifi2";
        }

        if (DeviceTypeUtilityKt.isWKDLock(deviceType)) {
            return "be459wifi";
        }

        if (DeviceTypeUtilityKt.isWaltonLock(deviceType)) {
            return "be889wifi";
        }

        if (DeviceTypeUtilityKt.isGainsboroughSeleneEntLock(deviceType)) {
            return "gselentwifi";
        }

        if (DeviceTypeUtilityKt.isGainsboroughSeleneSecLock(deviceType)) {
            return "gselsecwifi";
        }

        if (DeviceTypeUtilityKt.isSchlageSeleneEntLock(deviceType)) {
            return "sselentwifi";
        }

        if (DeviceTypeUtilityKt.isSchlageSeleneSecLock(deviceType)) {
            return "sselsecwifi";
        }
        // The checks run in the order above and the first match wins; a type that matches none of
        // them yields an empty segment, which getAllRx and getSniFirmwareRx still pass to the API.
        return "";
    }

    /**
     * Every firmware published for the device type's platform, delivered on the main thread.
     */
    public static Single<ArrayList<Firmware>> getAllRx(SenseDevice.DeviceType deviceType) {
        return api().getAllFirmwaresForRx(endpointOf(deviceType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<ArrayList<Firmware>> getSniFirmwareRx(SenseDevice.DeviceType deviceType, int initiateVersion) {
        // The fixed arguments 3 and 1 are passed through unchanged ahead of initiateVersion, with
        // the platform segment chosen by endpointOf.
        return api().getSNIFirmwareForRx(endpointOf(deviceType), 3, 1, initiateVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
