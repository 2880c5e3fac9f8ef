/*
 * Declares the screen call that displays the device's OS version beside the supported OS version.
 */
package com.telmetia.leopard.view_presenters.supported_version_info.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface SupportedOSVersionView extends BaseView {

    void showOsInfo(String osVersion, String supportedOsVersion);
}
