/*
 * View contract for listing devices related to an adapter, showing an empty state and displaying a
 * pairing hint string.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.view;

import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface LinkedLocksView extends BaseView {

    void onUpdateEmptyViewUI();
    void showListOfRelatedDevices(List<SenseDevice> list);
    void showLockPairHint(String hint);

}
