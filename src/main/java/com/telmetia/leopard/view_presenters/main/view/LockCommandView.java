/*
 * Declares the callbacks a presenter uses to put a lock command screen into busy, reachable,
 * unreachable or refreshing states for a device, update a settings badge and open settings.
 */
package com.telmetia.leopard.view_presenters.main.view;

import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface LockCommandView extends BaseView {
    void busyState(SenseDevice senseDevice);

    void reachableState(SenseDevice senseDevice);

    void unreachableState(SenseDevice senseDevice, Throwable throwable);

    void refreshingState(SenseDevice senseDevice, boolean isTemporaryRefresh);

    void updateSettingsBadgeRefreshed(SenseDevice senseDevice, int havingLockFailure);

    void startSettingsActivity();
}
