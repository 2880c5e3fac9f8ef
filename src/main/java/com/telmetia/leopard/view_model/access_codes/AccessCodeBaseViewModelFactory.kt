/*
 * Creates the access-code view model for one SenseDevice, choosing the concrete class from whether
 * an access code was supplied. When accessCode holds a value, an EditAccessCodeUserViewModel is
 * built around that code; otherwise an AddAccessCodeUserViewModel is built. The requested class is
 * checked both before construction and against the built instance.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.PerformanceTrackUtility
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.ShareTextBuilder

import app.loader.FunctionDelegateComparator

/**
 * performanceTrackUtility and settingsInstance reach only the add view model.
 */
class AccessCodeBaseViewModelFactory(
     private val applicationContext: Context,
     private val senseDevice: SenseDevice,
     private val accessCodeLength: Int,
     private val existingAccessCodes: List<AccessCode>,
     private val accessCode: RxOptional<AccessCode>,
     private val shareTextBuilder: ShareTextBuilder,
     private val scheduleTextBuilder: ScheduleTextBuilder,
     private val performanceTrackUtility: PerformanceTrackUtility,
     private val settingsInstance: Settings,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only AccessCodeBaseViewModel itself or one of its subclasses is accepted.
        if (!AccessCodeBaseViewModel::class.java.isAssignableFrom(modelClass)) {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }

        // The concrete type built depends on accessCode, not on modelClass, so it must be an
        // instance of modelClass before it is returned as T.
        val viewModel = accessCode.mapIfPresent {
            // The cast to ViewModel gives both branches one type, so mapIfNotPresent can supply
            // the add view model in its place.
            EditAccessCodeUserViewModel(
                applicationContext, senseDevice,
                accessCodeLength, existingAccessCodes, it, shareTextBuilder, scheduleTextBuilder
            ) as ViewModel
        }.mapIfNotPresent {
            AddAccessCodeUserViewModel(
                applicationContext,
                senseDevice,
                accessCodeLength,
                existingAccessCodes,
                performanceTrackUtility,
                settingsInstance,
                shareTextBuilder,
                scheduleTextBuilder
            )
        }.get()!!
        // A request for EditAccessCodeUserViewModel while no access code is present fails here,
        // because the add view model was built.
        if (!modelClass.isInstance(viewModel)) {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
        // The cast cannot fail, since isInstance was checked just above.
        return modelClass.cast(viewModel)!!
    }
}
