/*
 * Adapter sync view that can also return the currently focused adapter, if any.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.view;

import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxOptional;

public interface ManageWFAView extends WFASyncView {

    RxOptional<WebBridge> focusedWifiAdapter();
}
