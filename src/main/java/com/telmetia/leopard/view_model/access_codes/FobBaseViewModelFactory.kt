/*
 * Creates the view model for the fob add or edit screen. The choice depends on whether the
 * constructor's credential holds a value: if it does, an EditFobUserViewModel is built around that
 * credential; if not, an AddFobUserViewModel is built. Both get the context, device, schedule text
 * builder and existing credentials. Only the add path also gets performanceTrackUtility and
 * settingsInstance.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.PerformanceTrackUtility
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.Settings

class FobBaseViewModelFactory(
        private val applicationContext: Context,
        private val senseDevice: SenseDevice,
        private val scheduleTextBuilder: ScheduleTextBuilder,
        private val existingCredentials: List<Credential>,
        private val credential: RxOptional<Credential>,
        private val performanceTrackUtility: PerformanceTrackUtility,
        private val settingsInstance: Settings
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The request is accepted only when the requested class's direct superclass is
        // FobBaseViewModel. Any other class throws IllegalArgumentException. The concrete type
        // built is chosen by credential, not by modelClass.
        return if (modelClass.superclass == FobBaseViewModel::class.java) {
            // The edit view model is built only when credential holds a value, and that value is
            // passed in as the credential being edited.
            credential.mapIfPresent {
                EditFobUserViewModel(applicationContext = applicationContext,
                        senseDevice = senseDevice,
                        scheduleTextBuilder = scheduleTextBuilder,
                        existingCredential = existingCredentials,
                        credential = it
                ) as T
            }.mapIfNotPresent {
                // This is the fallback for an empty credential: the add view model is built from
                // the same shared inputs plus the tracking and settings objects.
                AddFobUserViewModel(applicationContext = applicationContext,
                        senseDevice = senseDevice,
                        existingCredential = existingCredentials,
                        performanceTrackUtility = performanceTrackUtility,
                        settingsInstance = settingsInstance,
                        scheduleTextBuilder = scheduleTextBuilder
                ) as T
            }.get()
        } else {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
    }
}
