/*
 * Creates ScheduledLockingViewModel for a ViewModelProvider from the device mLock and the
 * schedule-locking analytics. It refuses any requested class that is not ScheduledLockingViewModel
 * or one of its supertypes.
 */
package com.telmetia.leopard.view_model.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.schedule_locking.ScheduleLockingAnalytics
import com.telmetia.leopard.model.lock.data.SenseDevice

class ScheduledLockingViewModelFactory (
    private val mLock: SenseDevice,
    private val scheduleLockingAnalytics: ScheduleLockingAnalytics
) : ViewModelProvider.Factory {

    override fun<T: ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ScheduledLockingViewModel::class.java)) {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }

        // The cast to T is unchecked, so the class test above is what makes it hold.
        return ScheduledLockingViewModel(mLock, scheduleLockingAnalytics) as T
    }
}
