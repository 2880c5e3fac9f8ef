/*
 * View contract for syncing adapters: shows a syncing state, the fetched adapter list, or an
 * error; each method declares NoSuchMethodException.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.view;

import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface WFASyncView extends BaseView {

    void onSyncError(Throwable throwable) throws NoSuchMethodException;

    void showDevices(List<WebBridge> WFA) throws NoSuchMethodException;

    void showSyncing() throws NoSuchMethodException;
}
