/*
 * Fills a supported OS version screen with its header title and the device's OS version shown
 * beside the supported version.
 */
package com.telmetia.leopard.view_presenters.supported_version_info.presenter;

import app.reflect.SystemOsVersionCaller;

import com.telmetia.leopard.R;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.supported_version_info.view.SupportedOSVersionView;

public class SupportedOSVersionPresenter extends BasePresenter<SupportedOSVersionView> {

    public static SupportedOSVersionPresenter from() {
        return new SupportedOSVersionPresenter();
    }

    public static SupportedOSVersionPresenter presenter() {
        return new SupportedOSVersionPresenter();
    };

    /**
     * String.valueOf receives an Integer here, so the Object overload runs and a null
     * supportedVersion is shown as the text "null".
     */
    public void setTitleAndAndroidVerison(Integer supportedVersion) {
        view()
                .ifPresent(view -> view.setTitle(R.string.os_settings_header))
                .ifPresent(view -> view.showOsInfo(SystemOsVersionCaller.getOsVersion(), String.valueOf(supportedVersion)));
    }
}
