/*
 * Reports WFA commissioning and management events to the app's analytics instance, resolving all
 * strings through a weakly held view and doing nothing once that view is collected. Scan and
 * firmware events go straight to trackEvent, and Wi-Fi errors go to trackAppError. Commissioning
 * outcomes go through BaseAnalytics with a SenseDevice built by fromWebBridge. Only the
 * commissioning paths attach a device; every other event passes null for it.
 */
package com.telmetia.leopard.analytics.commissioning;

import android.net.wifi.ScanResult;

import app.reflect.HttpErrorCodeGetter;
import app.reflect.ListEmptyIfNullCaller;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.generic.BaseAnalytics;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.model.bridge.AccessPoint;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;
import java.util.List;

public class WFACommissioningAnalytics extends BaseAnalytics {
    private final WeakReference<BaseView> baseViewRef;
    public WFACommissioningAnalytics(BaseView view) {
        baseViewRef = new WeakReference<>(view);
    }

    /**
     * Produces the device reported with commissioning events. A non-null bridge is serialized to
     * JSON with the shared Gson and that JSON is parsed as a SenseDevice, so only properties whose
     * serialized names match SenseDevice fields carry over.
     */
    private SenseDevice fromWebBridge(WebBridge webBridge) {
        if (webBridge == null) {
            // No bridge known yet: report a generic adapter device
            SenseDevice device = new SenseDevice();
            // The model name is set to the bridge device type id, so the placeholder still
            // identifies as a bridge.
            SenseDeviceAttributes attributes = new SenseDeviceAttributes();
            attributes.mainFirmwareVersion("undefined")
                      .modelName(SenseDevice.DeviceType.BRIDGE.deviceTypeId());
            return device.name("WFA Adapter")
                         .deviceTypeId(SenseDevice.DeviceType.BRIDGE)
                         .attributes(attributes);
        }
        return SenseRetrofitBuilder.getGson().fromJson(SenseRetrofitBuilder.getGson().toJson(webBridge),
                                                       SenseDevice.class);
    }

    /**
     * A null throwable is still reported; because instanceof is false for null, the HTTP code then
     * becomes 0. The value is 0 and the last argument is null, so no device is attached.
     */
    public void trackWFAChangeWifiConnectToWifiError(Throwable throwable) {
        view().ifPresent(view ->
                MainApp.getAnalyticsInstance().trackAppError(
                        view.getContext().getString(R.string.category_wfa_management),
                        view.getContext().getString(R.string.action_change_wifi_networks),
                        0L,
                        bundle -> MainApp.getAnalyticsInstance()
                                .getErrorProperties(bundle,
                                        "changeWifi",
                                        throwable,
                                        throwable instanceof HttpError
                                                ? HttpErrorCodeGetter.getHttpErrorCode((HttpError) throwable)
                                                : 0,
                                        null),
                null));
    }

    /**
     * A null bridge falls back to the placeholder device from fromWebBridge.
     */
    public void trackWFACommissioningComplete(WebBridge webBridge) {
        view().ifPresent(view ->
                trackSuccessEvent(view.getContext(),
                        fromWebBridge(webBridge),
                        R.string.category_wfa_commission,
                        R.string.action_commission));
    }

    /**
     * The device here is always the placeholder, and the operation name is connectToWifi.
     */
    public void trackWFACommissioningConnectToWifiError(Throwable throwable) {
        view().ifPresent(view ->
                trackFailureEvent(view.getContext(),
                        fromWebBridge(null),
                        R.string.category_wfa_commission,
                        R.string.action_commission,
                        bundle -> MainApp.getAnalyticsInstance()
                                .getErrorProperties(bundle,
                                        "connectToWifi",
                                        throwable,
                                        throwable instanceof HttpError
                                                ? HttpErrorCodeGetter.getHttpErrorCode((HttpError) throwable)
                                                : 0,
                                        null)));
    }

    /**
     * Any scan result counts as the adapter being located: three results give
     * label_adapter_located, and an empty list gives label_adapter_missing.
     */
    public void trackWFACommissioningScanResults(List<ScanResult> networks) {
        view().ifPresent(view ->
                MainApp.getAnalyticsInstance().trackEvent(
                view.getContext().getString(R.string.category_wfa_commissioning),
                view.getContext().getString(R.string.action_search_for_adapter),
                networks.size() > 0
                        ? view.getContext().getString(R.string.label_adapter_located)
                        : view.getContext().getString(R.string.label_adapter_missing),
                1L,
                null,
                null));
    }

    /**
     * The third string is the text of the new-version key, while both version strings go into the
     * bundle under the current and new firmware keys.
     */
    public void trackWFAEarlyFirmwareUpdateShownEvent(String currentVersion, String newVersion) {
        view().ifPresent(view ->
                MainApp.getAnalyticsInstance().trackEvent(
                view.getContext().getString(R.string.category_wfa_management),
                view.getContext().getString(R.string.action_firmware_update_shown),
                view.getContext().getString(R.string.analytics_key_new_firmware_version),
                1L,
                bundle -> {
                    bundle.putString(view.getContext().getString(R.string.analytics_key_current_firmware_version), currentVersion);
                    bundle.putString(view.getContext().getString(R.string.analytics_key_new_firmware_version), newVersion);
                    return bundle;
                },
                        null));
    }

    /**
     * The list passes through ListEmptyIfNullCaller.emptyIfNull before the emptiness test; an
     * empty list gives label_not_found, otherwise label_found.
     */
    public void trackWFAScannedWifiNetworks(List<AccessPoint.AvailableNetwork> networks) {
        view().ifPresent(view ->
                MainApp.getAnalyticsInstance().trackEvent(
                        view.getContext().getString(R.string.category_wfa_management),
                        view.getContext().getString(R.string.action_search_for_wifi_networks),
                        ListEmptyIfNullCaller.emptyIfNull(networks).isEmpty()
                                ? view.getContext().getString(R.string.label_not_found)
                                : view.getContext().getString(R.string.label_found),
                1L,
                null,
                null));
    }

    /**
     * Unlike the change-Wi-Fi error, the HTTP code is always 0 here, even for an HttpError, and
     * the operation name is getAvailableNetworks:onFailure.
     */
    public void trackWFAScannedWifiNetworksError(Throwable throwable) {
        view().ifPresent(view ->
                MainApp.getAnalyticsInstance().trackAppError(
                        view.getContext().getString(R.string.category_wfa_management),
                        view.getContext().getString(R.string.action_search_for_wifi_networks),
                        0L,
                        bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle,
                                "getAvailableNetworks:onFailure",
                                throwable,
                                0,
                                null),
                null));
    }

    /**
     * Empty when the view has been collected, which makes each tracker above a no-op in that case.
     */
    public RxOptional<BaseView> view() { return RxOptional.maybe(baseViewRef != null ? baseViewRef.get() : null); }
}
