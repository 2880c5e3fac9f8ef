/*
 * Contract for a view that shows an adapter's name, its linked locks together with whether the
 * adapter is online, and a busy state.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view;

import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface WFACommandView extends BaseView {

    void setBusy();

    void setLinkedLocks(List<SenseDevice> linkedLocks, boolean isBridgeOnline);

    void setName(String name);
}
