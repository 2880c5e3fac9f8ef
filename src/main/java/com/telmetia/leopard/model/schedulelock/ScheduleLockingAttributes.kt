package com.telmetia.leopard.model.schedulelock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The attributes of a scheduled lock.
 *
 *  @property scheduleLock The top-level scheduled lock object that contains schedule parameters in a list.
 */
data class ScheduleLockingAttributes(

        @Expose
        @SerializedName("scheduleLock")
        var scheduleLock: ScheduleLock
)
