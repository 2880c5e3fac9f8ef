package com.telmetia.leopard.model.schedulelock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * ScheduledLockingRequestBody model for scheduled lock requests.
 *
 * @property scheduleLockingAttributes the schedule lock attributes of the request
 */
data class ScheduledLockingRequestBody(

        @Expose
        @SerializedName("attributes")
        var scheduleLockingAttributes: ScheduleLockingAttributes
)
