/*
 * Shows one bridge's name and its linked locks with reachability, refreshing from a cloud ping
 * each time the view resumes. The wifiAdapter field is shared state: each ping result replaces it,
 * and saveState and from carry it through a Bundle under the WebBridge simple class name.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.presenter;

import android.os.Bundle;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view.WFACommandView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WFACommandPresenter extends BasePresenter<WFACommandView> {

    public WebBridge wifiAdapter;

    public WFACommandPresenter(WebBridge wfa) {
        this.wifiAdapter = wfa;
    }

    public static WFACommandPresenter from(Bundle bundle) {
        return with(bundle.getParcelable(WebBridge.class.getSimpleName()));
    }

    public static WFACommandPresenter with(WebBridge wfa) {
        return new WFACommandPresenter(wfa);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        refreshStatus();
    }

    public void refreshStatus() {
        // Before the ping, the cached bridge is shown and the view is set busy. A failed ping
        // falls back to wifiAdapter.reachable(false), which is evaluated when refreshStatus is
        // called rather than when the ping fails. The result is stored and shown on the main
        // thread.
        view().flatMapSingle(v -> CloudApiService.pingBridge(wifiAdapter))
                .onErrorReturnItem(wifiAdapter.reachable(false))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(bridge -> wifiAdapter = bridge)
                .doOnSuccess(this::setStatus)
                .doOnSubscribe(__ -> setStatus(wifiAdapter))
                .doOnSubscribe(d -> view().ifPresent(WFACommandView::setBusy))
                .subscribe(Subscribers.withSingleLogger());
    }

    @Override
    public void saveState(final Bundle outState) {
        outState.putParcelable(WebBridge.class.getSimpleName(), wifiAdapter);
    }

    public final void setStatus(WebBridge wfa) {
        view().ifPresent(v -> v.setName(wfa.name().or(getStringSafely(R.string.default_bridge_name)).get()))
            .ifPresent(v -> v.setLinkedLocks(wfa.relatedDevices(), wfa.isReachable()));
    }
}
