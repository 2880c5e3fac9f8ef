/*
 * Offers static helpers over the device REST API built by SenseRetrofitBuilder for adding,
 * reading, patching and deleting locks and bridges, in callback form through CallbackWithRetry and
 * in RxJava form. Each call builds a fresh DeviceApi; getApiWithIdToken adds the identity token
 * and serves the topic endpoints. Adding a lock by invite code chains into patchLock so the new
 * lock gets its name, and patchLock and deleteRx keep DeviceSettingsCacheManager in step with the
 * server. Bridge lookups can replace each related device with a fresh getLockRx fetch, and
 * topicsForUser asks again once after a 400 before mapping the final response to its body.
 */
package com.telmetia.leopard.api.lock.service;

import android.text.TextUtils;

import app.reflect.AcceptInviteFactory;
import app.reflect.EmptyListProvider;

import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.error.CallbackWithRetry;
import com.telmetia.leopard.api.lock.retrofit_api.DeviceApi;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.model.lock.data.ErrorBody;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock.data.Topics;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.model.schedulelock.ScheduledLockingRequestBody;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.logging.core.Logger;

import okhttp3.ResponseBody;

import org.threeten.bp.Instant;

import retrofit2.Response;

public class DeviceApiService {
    public static void add(SenseDevice device, ApiCallback<SenseDevice> callback) {
        getApi().add(device)
                .enqueue(new CallbackWithRetry<>(callback));
    }

    /**
     * Accepts the invite, then renames the resulting lock: the add response's device id feeds
     * patchLock with a device that carries only the new name, so the callback receives the patched
     * device rather than the add response.
     */
    public static void add(String inviteCode, String newLockName, ApiCallback<SenseDevice> callback) {
        getApi().add(AcceptInviteFactory.createAcceptInvite(inviteCode))
                .enqueue(new CallbackWithRetry<>(new ApiCallback<SenseDevice>() {
                    @Override
                    public void onSuccess(SenseDevice response) {
                        // A missing device id falls back to "", which makes patchLock throw
                        // IllegalArgumentException from inside this success handler.
                        patchLock(
                                response.deviceId().or("").get(),
                                new SenseDevice().name(newLockName), callback);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onFailure(error);
                    }
                }));
    }

    /**
     * Rx form of the invite flow: the whole chain subscribes on io and delivers on the main
     * thread, and withPatchDevice builds a patch that sets only the name.
     */
    public static Single<SenseDevice> addLockRx(String inviteCode, String newName) {
        return getApi()
                .addLockWithInviteRx(AcceptInviteFactory.createAcceptInvite(inviteCode))
                .flatMap(senseDeviceResponse -> patchLock(
                        senseDeviceResponse.deviceId().or("").get(),
                        DeviceApiService.withPatchDevice(patch -> patch.name(newName)))
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void delete(String deviceId, ApiCallback<Void> callback) {
        getApi().delete(deviceId)
                .enqueue(new CallbackWithRetry<>(callback));
    }

    /**
     * doOnEvent fires on both completion and error, so the cached settings for deviceId are
     * cleared even when the delete fails.
     */
    public static Completable deleteRx(String deviceId) {
        return getApi().deleteRx(deviceId)
                .doOnEvent(result -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Swaps each related device for the lock fetched by getLockRx with its id; an absent list
     * counts as empty and yields a bridge with an empty related list. flatMapSingle merges results
     * as they arrive, so the order may differ from the bridge's, and one failed fetch fails the
     * whole Single.
     */
    private static Single<WebBridge> flattenRelatedDevices(WebBridge bridge) {
        return Observable.fromIterable(bridge.relatedDevices().or(EmptyListProvider.createEmptyList()).get())
                .flatMapSingle(device -> DeviceApiService.getLockRx(device.deviceId().or("").get()))
                .toList()
                .map(relatedDevices -> bridge.toBuilder().relatedDevices(relatedDevices).build());
    }

    public static Single<WebBridge> getAdapterRx(String bridgeId) {
        return getApi().getAdapterRx(bridgeId)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Default client with request logging turned off.
     */
    public static DeviceApi getApi() {
        return getDeviceApi(false);
    }

    /**
     * Same builder plus the identity token; topics and topicsForUser go through this client.
     */
    public static DeviceApi getApiWithIdToken() {
        return new SenseRetrofitBuilder.Builder()
                .addIdentityToken()
                .build()
                .create(DeviceApi.class);
    }

    /**
     * Fetches every bridge and emits the first whose serial number matches after null-to-empty,
     * trimming and case-insensitive comparison, so " ab12 " matches "AB12". A null serialNumber
     * matches a bridge with no serial, and no match ends in NoSuchElementException from
     * firstOrError.
     */
    public static Single<WebBridge> getBridgeRx(String serialNumber) {
        Logger.d("getBridgesRx(%s)", Strings.emptyIfNull(serialNumber));

        return DeviceApiService.getBridgesRx()
                .flatMapObservable(Observable::fromIterable)
                .filter(b -> Strings.equalsIgnoreCase(
                        Strings.emptyIfNull(serialNumber).trim(),
                        Strings.emptyIfNull(b.serialNumber().or("").get()).trim()))
                .firstOrError();
    }

    /**
     * Unlike the one-argument overload, asks the server for this serial number directly instead of
     * filtering the full list.
     */
    public static Single<WebBridge> getBridgeRx(String serialNumber, boolean flattenRelatedDevices) {
        return getApi()
                .getBridgeRx(serialNumber)
                .flatMap(b -> flattenRelatedDevices ? flattenRelatedDevices(b) : Single.just(b));
    }

    public static void getBridges(ApiCallback<List<WebBridge>> callback) {
        getApi().getBridges()
                .enqueue(new CallbackWithRetry<>(callback));
    }

    public static Single<ArrayList<WebBridge>> getBridgesRx() {
        return getApi().getBridgesRx();
    }

    /**
     * When flattening, bridges are expanded concurrently and collected as they finish, so list
     * order can differ from the server's.
     */
    public static Single<List<WebBridge>> getBridgesRx(boolean flattenRelatedDevices) {
        return getApi()
                .getBridgesRx()
                .flatMapObservable(Observable::fromIterable)
                .flatMapSingle(b -> flattenRelatedDevices ? flattenRelatedDevices(b) : Single.just(b))
                .toList();
    }

    public static DeviceApi getDeviceApi(boolean isLoggingEnabled) {
        return new SenseRetrofitBuilder.Builder()
                .build(isLoggingEnabled)
                .create(DeviceApi.class);
    }

    /**
     * Stamps the fetched device with the current time as lastSynced before emitting it; this
     * subscribes on io but, unlike patchLock, does not switch to the main thread.
     */
    public static Single<SenseDevice> getLockRx(String deviceId) {
        return getApi().getLockRx(deviceId)
                .flatMap(response -> {
                    response.lastSynced(Instant.now());
                    return Single.just(response);
                })
                .subscribeOn(Schedulers.io());
    }

    public static void getLocks(ApiCallback<List<SenseDevice>> callback) {
        getApi().getLocks()
                .enqueue(new CallbackWithRetry<>(callback));
    }

    /**
     * Each device is stamped with its own Instant.now(), and the list is copied into an ArrayList
     * to fit the return type.
     */
    public static Single<ArrayList<SenseDevice>> getLocksRx() {
        return getApi().getLocksRx()
                .flatMapObservable(Observable::fromIterable)
                .doOnNext(senseDevice -> senseDevice.lastSynced(Instant.now()))
                .toList()
                .map(ArrayList::new)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Parses error code.
     * @param code Error code.
     * @param errorBody Network response containing error message;  caller responsible for closing.
     * @return A single for the callback
     */
    private static Single<Response<Topics>> getResponseByErrorCode(int code, ResponseBody errorBody) {
        // Stays empty when the body cannot be read or parsed (a null parse result also lands in
        // the catch), so the error text then ends without a server message.
        String msg = "";
        try {
            msg = new Gson()
                    .fromJson(errorBody.string(), ErrorBody.class)
                    .getMessage();
        } catch (Exception e) {
            Logger.e(e);
        }

        switch (code) {
            // A 400 requests the topics again once, and the new response is returned as it is.
            case 400:
                return getApiWithIdToken().topicsForUser();
            // 401 and every other code become an error carrying the parsed server message.
            case 401:
            default:
                return Single.error(new Throwable("topicsForUser: error: error code not recognized: " + msg));
        }
    }

    /**
     * Raw Response is requested so the status code can drive the 400 handling below.
     */
    private static Single<Response<Topics>> getTopicsForUserRx() {
        return DeviceApiService.getApiWithIdToken().topicsForUser()
                .flatMap(DeviceApiService::handleTopicsForUserResponse);
    }

    /**
     * A successful response with a body passes straight through; any unsuccessful one goes to the
     * error-code handling.
     */
    private static Single<Response<Topics>> handleTopicsForUserResponse(Response<Topics> response) {
        if (response.isSuccessful() && response.body() != null) {
            return Single.just(response);
        }

        if (!response.isSuccessful()) {
            return handleWssResponseError(response);
        }

        // Reached only for a successful response whose body is null.
        final ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                return Single.error(new Throwable(errorBody.string()));
            } catch (Exception e) {
                Logger.e(e);
                return Single.error(new Throwable("topicsForUser: error: Parsing errorBody failed"));
            } finally {
                // Closes the body whether string() succeeded or threw.
                errorBody.close();
            }
        } else {
            return Single.error(new Throwable("topicsForUser: error: errorBody is null"));
        }
    }

    /**
     * try-with-resources closes the error body once getResponseByErrorCode has read it
     * synchronously, which is why that method leaves closing to its caller; a failure while
     * reading becomes an error Single.
     */
    private static Single<Response<Topics>> handleWssResponseError(Response<Topics> response) {
        try (ResponseBody errorBody = response.errorBody()) {
            if (errorBody != null) {
                return getResponseByErrorCode(response.code(), errorBody);
            } else {
                return Single.error(new Throwable("topicsForUser: error: errorBody is null"));
            }
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * Logs an empty device id under the "topics" label.
     */
    private static void logEmptyDeviceIdException(IllegalArgumentException e) {
        ExceptionHandlerUtility.logException(e, "Null deviceId", "topics", null);
    }

    /**
     * Throws during the call on an empty id. A null patch skips the update and just re-fetches the
     * lock, so the result is then the server's current device.
     */
    public static Single<SenseDevice> patchLock(String deviceId, SenseDevice senseDevice) {
        if (TextUtils.isEmpty(deviceId)) {
            IllegalArgumentException e = new IllegalArgumentException();
            ExceptionHandlerUtility.logException(e, "Null deviceId", "patchLock", null);
            throw e;
        }
        if (senseDevice == null) {
            return getLockRx(deviceId);
        }
        return getApi().updateRx(deviceId, senseDevice)
                .doOnSuccess(response -> {
                    // When the patch describes a Jackalope-family BLE lock with a non-empty MAC,
                    // that MAC is written onto the response's lock attributes.
                    if (DeviceTypeUtilityKt.isJackalopeFamilyBLELock(senseDevice)
                            && !TextUtils.isEmpty(DeviceAttributesUtilityKt.getLockMacAddress(senseDevice))) {
                        DeviceAttributesUtilityKt.getLockAttributes(response)
                                .macAddress(DeviceAttributesUtilityKt.getLockMacAddress(senseDevice));
                    }

                    // Runs after the MAC copy, so the cache stores the adjusted response.
                    DeviceSettingsCacheManager.INSTANCE.updateCacheFor(response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The callback runs on the main thread; an empty device id still throws directly from this
     * call instead of reaching onFailure.
     */
    public static void patchLock(String deviceId, SenseDevice senseDevice, ApiCallback<SenseDevice> callback) {
        patchLock(deviceId, senseDevice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailure);
    }

    /**
     * An empty id is logged and thrown before any request is made.
     */
    public static Single<Topics> topics(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            IllegalArgumentException e = new IllegalArgumentException();
            logEmptyDeviceIdException(e);
            throw e;
        }
        return getApiWithIdToken().topics(deviceId)
                .subscribeOn(Schedulers.io());

    }

    /**
     * Any response still unsuccessful or without a body, including the second answer after a 400,
     * becomes an error here and is logged on the way out.
     */
    public static Single<Topics> topicsForUser() {
        return DeviceApiService.getTopicsForUserRx()
                .map(response -> {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new Exception("topicsMultipleDevices: error after retry");
                    }
                    return response.body();
                })
                .subscribeOn(Schedulers.io())
                .doOnError(e -> Logger.e("topicsMultipleDevices: error: %s", e.getMessage()));
    }

    /**
     * Plain update without the cache write or MAC handling that patchLock adds.
     */
    public static Single<SenseDevice> updateRx(String deviceId, SenseDevice senseDevice) {
        return getApi().updateRx(deviceId, senseDevice)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds a device attribute patch with a function to set attributes in the attribute patch.
     * @param setter Function of type SenseDeviceAttributes to set the attributes
     * @return SenseDevice with the attributes set
     */
    public static SenseDevice withPatch(Function<SenseDeviceAttributes, SenseDeviceAttributes> setter) {
        try {
            return new SenseDevice().attributes(setter.apply(new SenseDeviceAttributes()));
        } catch (Exception e) {
            return new SenseDevice().attributes(new SenseDeviceAttributes());
        }
    }

    /**
     * Builds a device patch with a function to set fields in the device patch.
     * @param setter Function of type SenseDevice to set the attributes
     * @return SenseDevice with the attributes set
     */
    public static SenseDevice withPatchDevice(Function<SenseDevice, SenseDevice> setter) {
        try {
            return setter.apply(new SenseDevice());
        } catch (Exception e) {
            return new SenseDevice();
        }
    }

    /**
     * The only instance method here; it validates like the command services, logging the schedule
     * attributes plus "(Rx)" as label, and returns the request without scheduler changes.
     */
    public Single<SenseDevice> sendScheduleLockingSettingsRx(String deviceId, ScheduledLockingRequestBody scheduledLockingRequestBody) {
        if (TextUtils.isEmpty(deviceId) || scheduledLockingRequestBody == null) {
            final IllegalArgumentException e = new IllegalArgumentException();
            ExceptionHandlerUtility.logException(e, ((scheduledLockingRequestBody != null) ? (scheduledLockingRequestBody.getScheduleLockingAttributes() + "(Rx)") : "Null Command (Rx)"), "sendCommand", null);
            throw e;
        }
        return getApi().saveScheduleLockingSettings(deviceId, scheduledLockingRequestBody);
    }

}
