/*
 * Gives bridge presenters a name check and a server rename: validateName rejects names that are
 * too long or blank and reports the reason on the view, and updateName sends the new name to the
 * device API.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.fragments.ManageBridgeFragment;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WFAChangeNamePresenter<T extends BaseView> extends BasePresenter<T> {

    /**
     * The name sent is read from the attached view's nameText, not from the passed bridge. With no
     * view, the empty Maybe makes flatMapSingle fail with NoSuchElementException. The request runs
     * on the io scheduler and its result is delivered on the main thread.
     */
    public Single<WebBridge> updateName(WebBridge wfa) {

        return view().subscribeOn(Schedulers.io())
                .flatMapSingle(wfaView -> DeviceApiService.updateWfaRx(wfa.configId(), wfa.toBuilder().name(wfaView.nameText()).build(), ManageBridgeFragment.DATA_VERSION))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Length is checked before blankness, so only one error dialog appears. A null name counts as
     * empty, and "   " is rejected once trimmed.
     */
    public boolean validateName(BaseView view, String nameText) {

        if (ValidationUtil.isFieldLengthTooBig(nameText, getIntegerSafely(R.integer.max_wfa_name_length))) {
            view.showError(R.string.generic_error, getStringSafely(R.string.bridge_name_over_max_chars, getIntegerSafely(R.integer.max_wfa_name_length)));
            return false;
        }

        if (ValidationUtil.isFieldEmpty(Strings.emptyIfNull(nameText).trim())) {
            view.showError(R.string.generic_error, R.string.bridge_name_blank);
            return false;
        }

        return true;
    }
}
