/*
 * Lets ViewModelProvider build a StartDualDoorLinkingViewModel, which needs constructor arguments.
 * The factory stores the five values and passes them straight to the new instance.
 */
package com.telmetia.leopard.view_model.dual_door

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.model.dual_door.DualDoorConfig
import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Factory for creating StartDualDoorLinkingViewModel with custom constructor parameters
 */
class StartDualDoorLinkingViewModelFactory(
    private val applicationContext: Context,
    private val senseDevice: SenseDevice,
    private val secSenseDevice: SenseDevice?,
    private val dualDoorConfig: DualDoorConfig,
    private val isPaired: Boolean
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is StartDualDoorLinkingViewModel or one of its
        // supertypes, so the cast to T holds.
        if (modelClass.isAssignableFrom(StartDualDoorLinkingViewModel::class.java)) {
            return StartDualDoorLinkingViewModel(
                applicationContext,
                senseDevice,
                secSenseDevice,
                dualDoorConfig,
                isPaired
            ) as T
        }
        // Any other requested class is rejected, because this factory can build only the one view
        // model.
        throw IllegalArgumentException("Cannot instantiate ${modelClass}")
    }
}
