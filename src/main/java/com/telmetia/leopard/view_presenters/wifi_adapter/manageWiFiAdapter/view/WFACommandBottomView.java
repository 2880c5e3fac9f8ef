/*
 * A view whose bottom controls can be switched on or off together.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface WFACommandBottomView extends BaseView {

    void enableBottomControls(boolean isEnabled);
}
