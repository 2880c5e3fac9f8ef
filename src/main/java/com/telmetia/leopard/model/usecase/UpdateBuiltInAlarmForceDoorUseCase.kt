/*
 * Turns a lock's forced-door alarm on or off by writing three alarm attributes onto the device. It
 * then sends the alarm-mode command through RxOperationQueue on the io scheduler.
 */
package com.telmetia.leopard.model.usecase

import android.content.Context
import android.util.Pair

import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.utilities.RxOperationQueue

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UpdateBuiltInAlarmForceDoorUseCase(private val context: Context) {
    operator fun invoke(
        senseDevice: SenseDevice,
        enabled: Boolean
    ): Single<Pair<SenseDevice, Array<Any>>> {
        // Starts from the device's attributes, or a fresh SenseDeviceAttributes when there are
        // none. Enabled sets FORCED_ENTRY with sensitivity 3, disabled sets DISABLED with
        // sensitivity -1, and both set the buzzer value to 0.
        val attributesToSet = senseDevice.attributes()
            .or(SenseDeviceAttributes())
            .get()
            .let { sda ->
                if (enabled) {
                    sda
                        .alarmState(SenseDeviceAttributes.AlarmState.FORCED_ENTRY)
                        .alarmSensitivity(DEFAULT_SENSITIVITY)
                        .actAlarmBuzzerEnabled(BUZZER_DISABLED_VALUE)
                } else {
                    sda
                        .alarmState(SenseDeviceAttributes.AlarmState.DISABLED)
                        .alarmSensitivity(DISABLE_SENSITIVITY)
                        .actAlarmBuzzerEnabled(BUZZER_DISABLED_VALUE)
                }
            }

        // The updated attributes are attached through attributes(...), and that device is what the
        // queue receives.
        return RxOperationQueue.execute(
            context,
            senseDevice.attributes(attributesToSet),
            LockAction.Command.ALARM_MODE
        )
            .subscribeOn(Schedulers.io())
    }

    /**
     * These are the values written by the two branches above; the buzzer value is the same in
     * both.
     */
    companion object {
        const val DISABLE_SENSITIVITY = -1
        const val DEFAULT_SENSITIVITY = 3
        const val BUZZER_DISABLED_VALUE = 0
    }
}
