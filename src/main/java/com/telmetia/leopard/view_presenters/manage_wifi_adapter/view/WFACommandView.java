/*
 * View contract for adapter commands: sets a busy state, the adapter name, and the linked locks
 * with a power state.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.view;

import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface WFACommandView extends BaseView {

    void setBusy() throws NoSuchMethodException;

    void setLinkedLocks(List<SenseDevice> senseDevices, boolean powerState) throws NoSuchMethodException;

    void setName(String name);
}
