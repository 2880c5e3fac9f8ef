package com.telmetia.leopard.view_model.dual_door

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Create the instance of DualDoorConfigViewModel
 */
internal class DualDoorConfigViewModelFactory(
    private val applicationContext: Context,
    private val senseDevice: SenseDevice,
    private val secSenseDevice: SenseDevice?
) : ViewModelProvider.Factory {
    /**
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass a `Class` whose instance is requested
     * @return a newly created ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only DualDoorConfigViewModel or a supertype of it can be requested. Any other class
        // throws, so the cast below always matches the requested type.
        return if (modelClass.isAssignableFrom(DualDoorConfigViewModel::class.java)) {
            DualDoorConfigViewModel(applicationContext, senseDevice, secSenseDevice) as T
        } else {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
    }
}
