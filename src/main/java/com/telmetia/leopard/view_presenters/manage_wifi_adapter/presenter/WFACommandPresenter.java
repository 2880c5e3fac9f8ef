/*
 * Shows a bridge's name and linked locks and refreshes its reachability each time the view
 * resumes. getStatus first renders the held bridge and marks the view busy on subscribe, then
 * pings the bridge through the cloud service. The result, or on failure the held bridge marked
 * unreachable, replaces the wifiAdapter field and is rendered again on the main thread. The held
 * bridge is saved and restored under the same bundle key.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.BundleParcelableReader;

import static app.reflect.EmptyListProvider.createEmptyList;
import static app.reflect.SingleLoggerBridge.singleLogger;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WFACommandView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WFACommandPresenter extends BasePresenter<WFACommandView> {

    /**
     * Latest known bridge; replaced after each status refresh and written by saveState.
     */
    private WebBridge wifiAdapter;

    private WFACommandPresenter(@NonNull final WebBridge wifiAdapter) {
        this.wifiAdapter = wifiAdapter;
    }

    /**
     * Reads the bridge under the key that saveState writes.
     */
    public static WFACommandPresenter from(@Nullable final Bundle bundle) {
        return with(BundleParcelableReader.readParcelableFromBundle(
                bundle,
                "WebBridge",
                WebBridge.class
        ));
    }

    /**
     * A ping error becomes the held bridge with reachable set to false, so the view shows the
     * locks as unreachable rather than the refresh failing; updateDevice runs before setStatus so
     * the field and the screen hold the same bridge.
     */
    private Single<WebBridge> getStatus() {
        return view()
                .flatMapSingle(view -> CloudApiService.pingBridge(wifiAdapter))
                .onErrorReturnItem(wifiAdapter.reachable(false))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::updateDevice)
                .doOnSuccess(this::setStatus)
                .doOnSubscribe(disposable -> setStatus(wifiAdapter))
                .doOnSubscribe(disposable -> view().ifPresent(WFACommandView::setBusy));
    }

    /**
     * Falls back to the default bridge name string when the bridge has none and to an empty list
     * when it has no related devices, passing reachability alongside the list.
     */
    private void setStatus(@NonNull final WebBridge wfa) {
        view()
                .ifPresent(view -> view.setName(
                        wfa.name().or(getStringSafely(R.string.default_bridge_name)).get()))
                .ifPresent(view -> view.setLinkedLocks(
                        wfa.relatedDevices().or(createEmptyList()).get(),
                        wfa.isReachable()
                ));
    }

    private void updateDevice(final WebBridge wifiAdapter) {
        this.wifiAdapter = wifiAdapter;
    }

    public static WFACommandPresenter with(@NonNull final WebBridge wifiAdapter) {
        return new WFACommandPresenter(wifiAdapter);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        refreshStatus();
    }

    public void refreshStatus() {
        getStatus().subscribe(singleLogger());
    }

    @Override
    public void saveState(@NonNull final Bundle bundle) {
        bundle.putParcelable("WebBridge", wifiAdapter);
    }
}
