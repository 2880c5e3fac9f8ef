/*
 * Builds LockAction objects bound to one Activity, so callers pass only the device, the command
 * and an optional response listener. The second overload spreads any extra arguments into the
 * LockAction constructor unchanged.
 */
package com.telmetia.leopard.utilities

import android.app.Activity
import com.telmetia.leopard.bluetooth.DeviceService
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.lock.data.SenseDevice

class LockActionFactory(private val activity: Activity) {

    fun create(device: SenseDevice, command: LockAction.Command, lockUnLockResponseListener: DeviceService.ResponseListener?): LockAction {
        return LockAction(activity, device, command, lockUnLockResponseListener)
    }

    fun create(device: SenseDevice, command: LockAction.Command, lockUnLockResponseListener: DeviceService.ResponseListener?, vararg extras: Any?): LockAction {
        return LockAction(activity, device, command, lockUnLockResponseListener, *extras)
    }
}
