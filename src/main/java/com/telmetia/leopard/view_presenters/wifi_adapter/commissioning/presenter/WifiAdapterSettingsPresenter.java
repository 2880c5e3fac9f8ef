/*
 * Runs the settings screen of one Wi-Fi bridge: it shows the bridge name, renames it through the
 * inherited validateName and updateName, and deletes it. Deletion is one chain: confirm, factory
 * reset in the cloud, an optional prompt to go on if that reset fails, cloud removal, a rewrite of
 * each related device's attributes, then popping the fragment. The adapter field is the shared
 * state; a successful rename replaces it, and saveState and from carry it through a Bundle.
 * onCreate must run before either chain, since only it sets analytics.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.os.Bundle;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.WifiAdapter.WifiAdapterSettingsAnalytics;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.fragments.BridgeInformationFragment;
import com.telmetia.leopard.fragments.ChangeBridgeNetworkFragment;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.WifiAdapterSettingsView;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.NoSuchElementException;

import timber.log.Timber;

public class WifiAdapterSettingsPresenter extends WFAChangeNamePresenter<WifiAdapterSettingsView> {

    public WebBridge adapter;
    public WifiAdapterSettingsAnalytics analytics;

    public WifiAdapterSettingsPresenter(WebBridge adapter) {
        this.adapter = adapter;
    }

    /**
     * savedInstanceState must be non-null and must hold the bridge that saveState stored under the
     * same key.
     */
    public static WifiAdapterSettingsPresenter from(Bundle savedInstanceState) {
        return with(savedInstanceState.getParcelable(WebBridge.class.getSimpleName()));
    }

    public static WifiAdapterSettingsPresenter with(WebBridge adapter) {
        return new WifiAdapterSettingsPresenter(adapter);
    }

    public WifiAdapterSettingsAnalytics analytics() {
        return this.analytics;
    }

    /**
     * Only the delete button starts the reset, and cancel passes no listener; the title falls back
     * to the default name when the bridge has none.
     */
    public void deleteBridge() {
        view().ifPresent(view -> view.showActionRequired(getStringSafely(R.string.delete_bridge_dialog_title, adapter.name().or(getStringSafely(R.string.default_bridge_name)).get()),
                getStringSafely(R.string.dialog_delete_bridge_confirmation),
                getStringSafely(R.string.generic_delete), (dialog, which) -> factoryResetTheWifiAdapter(adapter),
                getStringSafely(R.string.generic_cancel), null));
    }

    /**
     * Runs on the io scheduler and records success or failure; an absent device id is sent as an
     * empty string.
     */
    public final Completable deleteWfaFromCloud(WebBridge wfaToDelete) {
        return CloudApiService.deleteBridge(wfaToDelete.deviceId().or("").get())
            .doOnComplete(() -> analytics().trackFDRBridgeSuccess())
            .doOnError(error -> analytics().trackFDRBridgeError(wfaToDelete, error, "deleteWfaFromCloud"))
            .subscribeOn(Schedulers.io());
    }

    public void factoryResetTheWifiAdapter(WebBridge adapter) {
        // The reset needs the first user's id, so a bridge with null or empty users is skipped
        // silently, with no dialog or progress.
        if(Lists.isNullOrEmpty(adapter.users())) {
            return;
        }
        // If the reset fails, progress is dismissed and the user is asked whether to continue.
        // Cancel empties the Maybe, so toSingle fails with NoSuchElementException, as does a
        // missing view. Continue shows progress again and passes the adapter on. After the cloud
        // delete, each related device is fetched and rewritten, and a failure is ignored. The
        // related list is checked for emptiness when this method runs, not at subscription.
        // Progress is dismissed on any terminal event, and completion pops the fragment.
        CloudApiService.factoryResetBridge(adapter.deviceId().or("").get(), adapter.users().get(0).getUserId())
                .doOnError(err -> analytics().trackFDRBridgeError(adapter, err, "factoryResetTheWifiAdapter"))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError( e -> view().ifPresent(BaseView::dismissProgress))
                .map(ignored -> adapter)
                .onErrorResumeNext(e -> view().flatMapSingle(v -> v.showActionRequiredRx(getStringSafely(R.string.generic_error),
                        getStringSafely(R.string.reset_bridge_failed, adapter.name().or("").get()),
                        getStringSafely(R.string.continue_button), getStringSafely(R.string.generic_cancel)))
                    .flatMapMaybe(x -> x ? Maybe.just(adapter) : Maybe.empty())
                    .toSingle()
                    .doOnSuccess(ignored -> view().ifPresent(BaseView::showProgress)))
            .flatMapCompletable(this::deleteWfaFromCloud)
            .andThen(Lists.isNullOrEmpty(adapter.relatedDevices())
                    ? Completable.complete()
                    : Observable.fromIterable(adapter.relatedDevices())
                            .flatMapSingle(d -> DeviceApiService.getLockRx(d.deviceId().or("").get())
                                                    .flatMap(this::updateDeviceAttributes)
                                                    // a failed device update is ignored
                                                    .onErrorReturnItem(d))
                            .ignoreElements().subscribeOn(Schedulers.io()))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent(e -> view().ifPresent(BaseView::dismissProgress))
            .doOnSubscribe(d -> view().ifPresent(BaseView::showProgress))
            .subscribe(() -> view().ifPresent(BaseView::popFragment),
                err -> {
                    // That exception is what the cancel path above yields, so it is logged and not
                    // shown as an error.
                    if(err instanceof NoSuchElementException) {
                        Timber.i("User cancelled wfa deletion");
                    } else {
                        view().ifPresent(v -> v.showError(R.string.generic_error, R.string.delete_bridge_failed_message,
                                v::invalidateOptionsMenu));
                    }
                });
    }

    public boolean goToBridgeInfo() {
        view().ifPresent(view -> view.pushFragment(BridgeInformationFragment.newInstance(view.fragmentHandler(), adapter), FragmentTransition.sliding()));
        return true;
    }

    public boolean goToChangeWifi() {
        view().ifPresent(view -> view.pushFragment(ChangeBridgeNetworkFragment.newInstance(view.fragmentHandler(), adapter), FragmentTransition.sliding()));
        return true;
    }

    /**
     * Sends back a copy of the device whose attributes hold only model name, serial number, MAC
     * address, SAT and CAT, with absent ones as empty strings. Anything thrown while reading them
     * becomes the stream error, which the caller replaces with the original device.
     */
    private SingleSource<SenseDevice> updateDeviceAttributes(SenseDevice d) throws Exception {

        String id = d.deviceId().or("").get();
        SenseDevice copyToUpdate = d.copy();
        SenseDeviceAttributes attr = new SenseDeviceAttributes();
        attr.modelName(d.attributes().get().modelName().or("").get());
        attr.serialNumber(d.attributes().get().serialNumber().or("").get());
        attr.macAddress(d.attributes().get().macAddress().or("").get());
        attr.SAT(d.attributes().get().SAT().or("").get());
        attr.CAT(d.attributes().get().CAT().or("").get());
        copyToUpdate.attributes(attr);

        return DeviceApiService.updateRx(id, copyToUpdate);
    }

    @Override
    public void onUpdateName(String updatedName) {
        // Being offline or validateName returning false gives false, and the filter then empties
        // the Maybe, so flatMapSingle fails with NoSuchElementException. showUpdateNameChangeError
        // skips that case, but progress is still dismissed. The doOnSubscribe steps run top to
        // bottom before this check, so they do not clear the offline snackbar. On success the
        // adapter field takes the returned bridge and the views are refilled from it.
        view().map(v -> {
                if (!NetworkUtility.isNetworkAvailable(v.getContext())) {
                    v.showSnackBar(R.string.offline_snackbar_message, -1);
                    return false;
                }
                return validateName(v, updatedName);
            })
            .filter(Boolean.TRUE::equals)
            .flatMapSingle( s -> updateName(adapter.toBuilder().name(updatedName).build()))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(__ -> analytics().trackChangeNameSuccess())
            .doOnError(err -> analytics().trackChangeNameError(adapter, err))
            .doOnError(this::showUpdateNameChangeError)
            .doOnError( e -> view().ifPresent(BaseView::dismissProgress))
            .doOnSuccess(__ -> view().ifPresent(BaseView::dismissProgress))
            .doOnSuccess(bridge -> adapter = bridge)
            .doOnSuccess(this::setupViews)
            .doOnSubscribe(__ -> view().ifPresent(BaseView::dismissSnackBar))
            .doOnSubscribe(__ -> view().ifPresent(BaseView::hideSoftKeyboard))
            .doOnSubscribe(__ -> view().ifPresent(v -> v.showProgress()))
            .subscribe(Subscribers.withSingleLogger());
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        setupViews(adapter);
    }

    /**
     * Saves the current, possibly renamed, bridge under the key that from() reads.
     */
    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putParcelable(WebBridge.class.getSimpleName(), adapter);
    }

    /**
     * Used on view creation and after each successful rename; shows the name, or the default when
     * absent, and enables rename and delete.
     */
    public final void setupViews(WebBridge wfa) {
        view().ifPresent(view -> view.setAdapterName(wfa.name().or(getStringSafely(R.string.default_bridge_name)).get()))
            .ifPresent(view -> view.setChangeBridgeNameEnabled(true))
            .ifPresent(view -> view.setDeleteBridgeEnabled(true));
    }

    public final void showUpdateNameChangeError(Throwable e) {
        // That exception marks an empty rename chain (offline, name refused by validateName, or no
        // view), and those cases get no error dialog here.
        if (e instanceof NoSuchElementException) {
            return;
        }
        view().ifPresent(v -> v.showError(R.string.generic_error,
                R.string.update_bridge_name_failed_message));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, WifiAdapterSettingsView view) {
        super.onCreate(savedInstanceState, view);
        // Analytics is built from the view, which the constructor does not receive.
        analytics = new WifiAdapterSettingsAnalytics(view);
        view.addPreferencesFromResource(R.xml.bridge_settings_preferences);
    }
}
