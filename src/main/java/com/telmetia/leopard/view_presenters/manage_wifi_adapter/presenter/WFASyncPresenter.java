/*
 * Fetches the adapter list from DeviceApiService each time the view starts and passes it to the
 * WFASyncView. If no network is available, a banner is shown first.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.presenter;

import app.reflect.SingleLoggerBridge;

import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WFASyncView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WFASyncPresenter extends BasePresenter<WFASyncView> {

    private void syncWFA() {
        view()
                .doOnSuccess(view -> {
                    // A missing network only raises the banner; the request still goes ahead.
                    if (!NetworkUtility.isNetworkAvailable(view.getContext()))
                        view.showNoInternetBanner();
                })
                .flatMapSingle(view -> DeviceApiService.getBridgesRx(true))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(bridges -> view().ifPresent(view -> view.showDevices(bridges)))
                .doOnError(throwable -> view().ifPresent(view -> view.onSyncError(throwable)))
                .doOnSubscribe(disposable -> view().ifPresent(WFASyncView::showSyncing))
                .doOnSubscribe(disposable -> view().ifPresent(BaseView::dismissSnackBar))
                .subscribe(SingleLoggerBridge.singleLogger());
    }

    @Override
    public void onViewStarted() {
        super.onViewStarted();
        syncWFA();
    }

}
