/*
 * Loads the list of bridges from the device service each time the view starts and passes the list,
 * or any error, to the view.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.presenter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view.WFASyncView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WFASyncPresenter extends BasePresenter<WFASyncView> {

    @Override
    public void onViewStarted() {
        super.onViewStarted();
        syncWFA();
    }

    public final void syncWFA() {
        // Being offline only shows a retry snackbar, and the request still goes ahead. Retry calls
        // syncWFA again with a new subscription. The doOnSubscribe steps show syncing and clear
        // any earlier snackbar before this check runs.
        view().doOnSuccess( v -> {
                if (!NetworkUtility.isNetworkAvailable(v.getContext())) {
                    v.snackBarConfirmation(R.string.snackbar_message_no_network, R.string.snackbar_retry_action_label,
                            -2, vw -> syncWFA());
                }
            })
            .flatMapSingle( n -> DeviceApiService.getBridgesRx(true))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(l -> view().ifPresent(v -> v.showDevices(l)))
            .doOnError(t -> view().ifPresent(v -> v.showError(t)))
            .doOnSubscribe(d -> view().ifPresent(WFASyncView::showSyncing))
            .doOnSubscribe(d -> view().ifPresent(WFASyncView::dismissSnackBar))
            .subscribe(Subscribers.withSingleLogger());
    }
}
