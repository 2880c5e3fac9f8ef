package com.telmetia.leopard.utilities;

import app.reflect.BridgeFirmwareStarter;
import app.reflect.EmptyListProvider;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.LockUserIdGetter;
import app.reflect.ProvisionedBridgeInfoLoader;

import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.model.lock.data.RemoteCommandResponse;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.model.lock.data.WebBridgeAttributeGroup;
import com.telmetia.leopard.rx.RxFlowableRetryWhen;
import com.telmetia.leopard.rx.RxObservableRetryWhen;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BridgeFirmwareUpdateUtilityRx {

    /**
     * Passed to the delayed retry helpers as the retry count for both the early update and
     * polling.
     */
    private static final int TIME_OUT_BRIDGE_COUNT = 2;
    /**
     * In seconds. Used as the wait after starting the early update and as the delay between
     * retries.
     */
    private static final int FIRMWARE_UPDATE_DELAY = 60;

    private BridgeFirmwareUpdateUtilityRx() {
    }

    /**
     * Starts the early Bridge firmware update, then loads the Bridge info after a delay, retrying on failure.
     *
     * @param deviceId             Device ID
     * @param lastKnownGoodVersion Last known good Bridge firmware version
     */
    public static Completable earlyFirmwareUpdate(final String deviceId, final String lastKnownGoodVersion) {
        // retryWhen resubscribes to the whole chain. Each retry restarts the early update, waits
        // another 60 s and then reloads the bridge info. The loaded info is dropped, and only
        // success or failure is reported.
        return BridgeFirmwareStarter.startBridgeEarlyFirmware(deviceId, lastKnownGoodVersion)
                .delay(FIRMWARE_UPDATE_DELAY, TimeUnit.SECONDS)
                .andThen(ProvisionedBridgeInfoLoader.getProvisionedBridgeInfo(deviceId))
                .retryWhen(RxFlowableRetryWhen.delayedRetryOf(TIME_OUT_BRIDGE_COUNT, FIRMWARE_UPDATE_DELAY))
                .ignoreElement()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Ping the Bridge with provided retries
     *
     * @param webBridge - {@link WebBridge}
     * @return {@link WebBridge}
     */
    public static Single<WebBridge> pingTheBridge(final WebBridge webBridge) {
        // An absent device ID is sent as an empty string. After the first failure the ping is
        // resubscribed up to 5 more times with no delay. The given bridge is returned unchanged.
        return CloudApiService.pingBridge(webBridge.deviceId().or("").get())
                .map(ignored -> webBridge)
                .retry(5L)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Polls the Bridge by device ID until its main firmware version differs from the one of the given Bridge
     *
     * @param webBridge - {@link WebBridge}
     * @return {@link WebBridge}
     */
    public static Single<WebBridge> pollBridge(final WebBridge webBridge) {
        // Each subscription makes one request. An unchanged version is turned into an error so
        // that retryWhen waits and asks again. The Single yields the given bridge, not the fetched
        // one.
        return Observable.<WebBridge>create(emitter -> {
            CloudApiService.getBridgeByDeviceIdASync(webBridge.deviceId().or("").get(), new ApiCallback<WebBridge>() {
                @Override
                public void onSuccess(WebBridge bridge) {
                    // Absent attributes or versions compare as "0.0", so two bridges that both
                    // lack a version count as not yet updated.
                    if (!webBridge.attributes().or(WebBridgeAttributeGroup.builder().build()).get().mainFirmwareVersion().or("0.0").get()
                            .equals(bridge.attributes().or(WebBridgeAttributeGroup.builder().build()).get().mainFirmwareVersion().or("0.0").get())) {
                        emitter.onNext(webBridge);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable("Firmware not updated yet"));
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    emitter.onError(error);
                }
            });
        }).retryWhen(RxObservableRetryWhen.delayedRetryOf(TIME_OUT_BRIDGE_COUNT, FIRMWARE_UPDATE_DELAY))
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Updates the Bridge firmware. Fails if the Bridge has no users.
     *
     * @param webBridge       the Bridge to update
     * @param bridgeUpdateUrl URL to the firmware
     * @return the given Bridge once the update was requested
     */
    public static Single<WebBridge> updateFirmware(final WebBridge webBridge, final String bridgeUpdateUrl) {
        // The request carries the first user's lock user ID, so an absent or empty user list fails
        // before any network call.
        if (IsNullOrEmptyBridge.isNullOrEmpty(webBridge.users().or(EmptyListProvider.createEmptyList()).get())) {
            return Single.error(new Throwable("Incorrect attribute"));
        }

        // Succeeds as soon as the update request succeeds. It does not wait for the new firmware,
        // which pollBridge checks.
        return Single.<WebBridge>create(emitter -> {
            CloudApiService.updateBridgeFirmware(webBridge.deviceId().or("").get(),
                    LockUserIdGetter.getLockUserId(webBridge.users().or(EmptyListProvider.createEmptyList()).get().get(0)),
                    bridgeUpdateUrl,
                    new ApiCallback<RemoteCommandResponse>() {
                        @Override
                        public void onSuccess(RemoteCommandResponse object) {
                            emitter.onSuccess(webBridge);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            emitter.onError(error);
                        }
                    });
        }).subscribeOn(Schedulers.io());
    }
}
