/*
 * Shared base for presenters that rename a Wi-Fi adapter. validateName checks a candidate name and
 * reports any problem to the view. updateName sends the bridge to the cloud API on the io
 * scheduler and delivers the result on the main thread, but only if a view is attached.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WFAChangeNamePresenter<T extends BaseView> extends BasePresenter<T> {
    public Single<WebBridge> updateName(WebBridge bridge) {
        return view().subscribeOn(Schedulers.io())
                     .flatMapSingle(viewInterface -> CloudApiService.updateBridge(bridge))
                     .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The length limit comes from an integer resource and is checked first. The name is then
     * trimmed (null counts as empty) and checked for blankness, so "   " fails with the blank-name
     * error. On false the error has already been shown, and callers only need to stop.
     */
    protected boolean validateName(BaseView viewInterface, String name) {
        if (ValidationUtil.isFieldLengthTooBig(name, getIntegerSafely(R.integer.max_wfa_name_length))) {
            viewInterface.showError(R.string.generic_error, getStringSafely(R.string.bridge_name_over_max_chars,
                getIntegerSafely(R.integer.max_wfa_name_length)));
            return false;
        } else if (ValidationUtil.isFieldEmpty(Strings.emptyIfNull(name).trim())) {
            viewInterface.showError(R.string.generic_error, R.string.bridge_name_blank);
            return false;
        }
        return true;
    }
}
