/*
 * Contract for a view that lists bridges, shows a syncing state, and receives any sync failure as
 * a Throwable.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view;

import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface WFASyncView extends BaseView {

    void showDevices(List<WebBridge> bridges);

    void showSyncing();

    void onSyncError(Throwable error);
}
