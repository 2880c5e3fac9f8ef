/*
 * Declares the callbacks for a lock sync flow: requesting device permissions, reporting invitation
 * results, showing syncing and completion, and listing devices.
 */
package com.telmetia.leopard.view_presenters.main.view;

import androidx.annotation.NonNull;

import com.telmetia.leopard.model.lock.data.SenseDevice;

import java.util.List;

public interface LockSyncView {
    void checkAndRequestAccessPermission(@NonNull String[] devicePermission);

    void invitationAccepted(List<SenseDevice> senseLockDevices);

    void invitationError(final Throwable throwable);

    void showSyncing();

    void onSynced();

    void showDevices(List<SenseDevice> senseDevices);

    void checkArguments();
}
