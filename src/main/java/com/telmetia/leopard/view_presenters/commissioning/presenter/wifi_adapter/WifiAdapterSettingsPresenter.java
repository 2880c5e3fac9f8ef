/*
 * Drives the settings screen for a Wi-Fi adapter bridge: it shows the bridge name, saves renames,
 * and runs the delete flow. That flow factory resets the bridge, deletes it from the cloud, then
 * rewrites attributes on its related devices. The current WebBridge is kept in the adapter field,
 * which is saved to and restored from the Bundle under the same "WebBridge" key and replaced after
 * each successful rename. onCreate must run before anything calls analytics(), because it builds
 * the analytics object from the view. Cloud deletion and device updates are subscribed on the io
 * scheduler, and view changes are observed on the main thread.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Bundle;

import app.reflect.LockUserIdGetter;
import app.reflect.EmptyListProvider;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.FragmentTransitionFactory;
import app.reflect.BundleParcelableReader;
import app.reflect.SingleLoggerBridge;
import app.reflect.BridgeInformationFragmentBridge;
import app.reflect.ChangeBridgeNetworkFragmentLauncher;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.wifi_adapter.WifiAdapterSettingsAnalytics;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WifiAdapterSettingsView;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.NoSuchElementException;

import app.logging.core.Logger;

public class WifiAdapterSettingsPresenter extends WFAChangeNamePresenter<WifiAdapterSettingsView> {
    /**
     * Stays null until onCreate runs, so any flow that tracks events depends on onCreate having
     * been called first.
     */
    private WifiAdapterSettingsAnalytics analytics;

    /**
     * The bridge being shown; replaced only when a rename succeeds, so a failed rename keeps the
     * old name.
     */
    private WebBridge adapter;

    private WifiAdapterSettingsPresenter(WebBridge webBridge) {
        super();
        this.adapter = webBridge;
    }

    public static WifiAdapterSettingsPresenter from(Bundle savedState) {
        // Reads the bridge under the same "WebBridge" key that saveState writes, so a recreated
        // presenter shows the same bridge.
        final WebBridge webBridge = BundleParcelableReader.readParcelableFromBundle(savedState, "WebBridge", WebBridge.class);
        return with(webBridge);
    }

    public static WifiAdapterSettingsPresenter with(WebBridge webBridge) {
        return new WifiAdapterSettingsPresenter(webBridge);
    }

    private void update(final WebBridge webBridge) {
        this.adapter = webBridge;
    }

    @Override public void saveState(final Bundle outState) {
        super.saveState(outState);
        outState.putParcelable("WebBridge", adapter);}
    @Override public void onCreate(final Bundle savedInstanceState, final WifiAdapterSettingsView view) {
        super.onCreate(savedInstanceState, view);

        analytics = new WifiAdapterSettingsAnalytics(view);

        // Add the Settings Preferences
        view.addPreferencesFromResource(R.xml.bridge_settings_prefrences_refreshed);
    }

    @Override public void onViewCreated() {
        super.onViewCreated();
        setupViews(adapter);
    }

    /**
     * The candidate bridge is a builder copy of adapter with the new name, so the stored adapter
     * changes only after updateName succeeds. If there is no network, the banner is shown and
     * false is returned. If the name fails validation, the filter also stops the chain before any
     * update runs. On subscribe, the snack bar is dismissed, the keyboard is hidden and progress
     * is shown, in that order. Every error is tracked in analytics and dismisses progress.
     */
    public void onUpdateName(String name) {
        view().map(view -> {
            if(!NetworkUtility.isNetworkAvailable(view.getContext())) {
                view.showNoInternetBanner();
                return false;
            } else {
                return validateName(view, name);
            }
        }).filter(Boolean.TRUE::equals)
                .flatMapSingle(isValid -> updateName(adapter.toBuilder().name(name).build()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(updated -> analytics().trackChangeNameSuccess())
                .doOnError(error -> analytics().trackChangeNameError(this.adapter, error))
                .doOnError(this::showUpdateNameChangeError)
                .doOnError(ignore -> view().ifPresent(BaseView::dismissProgress))
                .doOnSuccess(updated -> view().ifPresent(BaseView::dismissProgress))
                .doOnSuccess(this::update)
                .doOnSuccess(this::setupViews)
                .doOnSubscribe(__ -> view().ifPresent(BaseView::dismissSnackBar))
                .doOnSubscribe(__ -> view().ifPresent(BaseView::hideSoftKeyboard))
                .doOnSubscribe(__ -> view().ifPresent(view -> view.showProgress(R.string.progress_message_saving)))
                .subscribe(SingleLoggerBridge.singleLogger());

    }

    private void setupViews(WebBridge adapter) {
        // An absent bridge name falls back to the default bridge name string, which is itself ""
        // when no view or context is attached.
        view().ifPresent(view -> view.setAdapterName(adapter.name().or(getStringSafely(R.string.default_bridge_name)).get()))
                .ifPresent(view -> view.setTitleWithNoMutation(getStringSafely(R.string.bridge_settings)))
                .ifPresent(view -> view.showDeleteOption(R.string.delete_bridge_button));
    }

    private void showUpdateNameChangeError(Throwable error) {
        // NoSuchElementException ends the chain without an error dialog, while every other failure
        // shows the generic rename-failed message.
        if (error instanceof NoSuchElementException) return;
        view().ifPresent(view -> view.showError(R.string.generic_error, R.string.update_bridge_name_failed_message));
    }

    public WifiAdapterSettingsAnalytics analytics() {
        return analytics;
    }



    //region FACTORY RESET WIFI ADAPTER
    public void factoryResetTheWifiAdapter(final WebBridge bridge) {
        // Factory resets the adapter, deletes it from the cloud and then clears stale values of its related devices
        if (!IsNullOrEmptyBridge.isNullOrEmpty(bridge.users().or(EmptyListProvider.createEmptyList()).get())) {
            // A bridge with no device id sends "" as the id.
            final String bridgeId = bridge.deviceId().or("").get();
            // Only the first entry of the users list supplies the lock user id, and the block runs
            // only when that list is non-empty. If the reset fails, progress is dismissed and the
            // user is asked whether to continue. Continue emits the bridge and shows progress
            // again, so deletion goes ahead. Cancel gives an empty Maybe, and its toSingle signals
            // NoSuchElementException. The final error handler logs that case instead of showing a
            // dialog. clearStaleValuesInCloud is built when the chain is assembled but runs only
            // after the cloud delete completes. doOnEvent dismisses progress on both completion
            // and error.
            CloudApiService.factoryResetBridge(bridgeId, LockUserIdGetter.getLockUserId(bridge.users().or(EmptyListProvider.createEmptyList()).get().get(0)))
                    .doOnError(error -> analytics().trackFDRBridgeError(bridge, error, "factoryResetTheWifiAdapter"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(error -> view().ifPresent(WifiAdapterSettingsView::dismissProgress))
                    .map(response -> bridge)
                    .onErrorResumeNext(error -> view()
                            .flatMapSingle(view -> view.showActionRequiredRx(
                                    getStringSafely(R.string.generic_error),
                                    getStringSafely(R.string.reset_bridge_failed, bridge.name().or("").get()),
                                    getStringSafely(R.string.continue_button),
                                    getStringSafely(R.string.generic_cancel))
                                    .flatMapMaybe(shouldContinue -> shouldContinue ? Maybe.just(bridge) : Maybe.empty())
                                    .toSingle()
                                    .doOnSuccess(bridge3 -> view().ifPresent(WifiAdapterSettingsView::showProgress))
                            ))
                    .flatMapCompletable(this::deleteWfaFromCloud)
                    .andThen(clearStaleValuesInCloud(bridge))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent(event -> view().ifPresent(WifiAdapterSettingsView::dismissProgress))
                    .doOnSubscribe(__ -> view().ifPresent(WifiAdapterSettingsView::showProgress))
                    .subscribe(() -> view().ifPresent(WifiAdapterSettingsView::popFragment), error -> {
                        // Any other failure shows the delete-failed error, and the dialog's button
                        // pops the fragment, so the user leaves the screen either way.
                        if (!(error instanceof NoSuchElementException)) {
                            view().ifPresent(view -> view.showError(R.string.generic_error,
                                    R.string.delete_bridge_failed_message, (dialog, which) -> view.popFragment()));
                        } else {
                            Logger.i("User cancelled wfa deletion");
                        }
                    });
        }
    }

    /**
     * Tracks the outcome in analytics, and uses "" as the id when deviceId is absent.
     */
    private Completable deleteWfaFromCloud(WebBridge bridge) {
        // Delete's the Wifi Adapter bridge from the cloud
        return CloudApiService.deleteBridge(bridge.deviceId().or("").get())
                .doOnComplete(() -> analytics().trackFDRBridgeSuccess())
                .doOnError(error -> analytics().trackFDRBridgeError(bridge, error, "deleteWfaFromCloud"))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each related device is fetched as a lock and written back with reduced attributes.
     * onErrorReturnItem turns a failed fetch or update into the original device, so one failing
     * device does not stop the rest. ignoreElements makes the Completable finish once all devices
     * are processed. A null bridge or an empty related-device list completes at once.
     */
    private Completable clearStaleValuesInCloud(WebBridge bridge) {
        // Removes any lock created values from the cloud after FDR
        if (bridge != null && !IsNullOrEmptyBridge.isNullOrEmpty(bridge.relatedDevices().or(EmptyListProvider.createEmptyList()).get())) {
            return Observable.fromIterable(bridge.relatedDevices().or(EmptyListProvider.createEmptyList()).get())
                    .flatMapSingle(device -> DeviceApiService.getLockRx(device.deviceId().or("").get())
                            .flatMap(lock -> DeviceApiService.updateRx(lock.deviceId().or("").get(),
                                    clearRemoteAttributes(lock)))
                            .onErrorReturnItem(device))
                    .ignoreElements()
                    .subscribeOn(Schedulers.io());
        }
        return Completable.complete();
    }

    /**
     * Works on a copy of the device. The new attribute set carries over only modelName,
     * serialNumber, macAddress, sat and cat, each becoming "" when absent, so every other
     * attribute is dropped from the update.
     */
    private SenseDevice clearRemoteAttributes(SenseDevice device) {
        SenseDevice updatedDevice = device.copy();

        SenseDeviceAttributes attributes = new SenseDeviceAttributes();
        attributes.modelName(device.attributes().get().modelName().or("").get());
        attributes.serialNumber(device.attributes().get().serialNumber().or("").get());
        attributes.macAddress(device.attributes().get().macAddress().or("").get());
        attributes.sat(device.attributes().get().sat().or("").get());
        attributes.cat(device.attributes().get().cat().or("").get());

        updatedDevice.attributes(attributes);
        return updatedDevice;
    }
    //endregion

    //region NAVIGATION
    /**
     * Shows a dialog asking the user to confirm deleting the bridge (Delete/Cancel).
     *
     * - Confirmed: the adapter is factory reset while a progress dialog is displayed.
     */
    public void deleteBridge() {
        // Does nothing when no view is attached. The title is formatted with the bridge name or
        // the default name. Cancel has a null listener, so it only closes the dialog.
        view().ifPresent(view -> {
            view.showActionRequired(
                    getStringSafely(R.string.delete_bridge_dialog_title, adapter.name().or(getStringSafely(R.string.default_bridge_name)).get()),
                    getStringSafely(R.string.dialog_delete_bridge_confirmation),
                    getStringSafely(R.string.generic_delete),
                    (dialog, which) -> factoryResetTheWifiAdapter(adapter), // FACTORY RESET THE ADAPTER
                    getStringSafely(R.string.generic_cancel),
                    null); // Do nothing
        });
    }

    /**
     * Returns true whether or not a view is attached, and passes the current adapter to the new
     * fragment.
     */
    public boolean goToBridgeInfo() {
        view().ifPresent(view -> {
            view.pushFragment(
                    BridgeInformationFragmentBridge.newBridgeInformationFragment(view.fragmentHandler(), adapter),
                    FragmentTransitionFactory.slidingTransition());
        });
        return true;
    }

    /**
     * Like goToBridgeInfo, it always returns true and hands the current adapter to the pushed
     * fragment.
     */
    public boolean goToChangeWifi() {
        view().ifPresent(view -> {
            view.pushFragment(
                    ChangeBridgeNetworkFragmentLauncher.createChangeBridgeNetworkFragment(view.fragmentHandler(), adapter),
                    FragmentTransitionFactory.slidingTransition());
        });
        return true;
    }
    //endregion
}
