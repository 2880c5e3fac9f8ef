/*
 * A sync view that also exposes the currently focused wifi adapter as an optional.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view;

import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.rx.RxOptional;

public interface ManageWFAView extends WFASyncView {

    RxOptional<WebBridge> focusedWifiAdapter();
}
