/*
 * Queues a disconnect for every lock in the settings cache. The work runs later through the shared
 * OperationQueue, not inside this call, and an empty cache queues nothing.
 */
package com.telmetia.leopard.bluetooth;

import android.content.Context;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.OperationQueue;

public class BleConnectionManager {

    private BleConnectionManager(){}

    public static void disconnectBleDevices(final Context context) {
        for (final SenseDevice device : MainApp.getSettingsInstance().getAllCachedLocks()) {
            // The application context is passed instead of the caller's, so queued actions don't
            // keep a short-lived context alive while they wait.
            OperationQueue.getInstance().addOperation(new LockAction(
                    context.getApplicationContext(),
                    device,
                    LockAction.Command.DISCONNECT,
                    null)
            );
        }
    }

}
