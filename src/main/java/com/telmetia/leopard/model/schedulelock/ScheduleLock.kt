package com.telmetia.leopard.model.schedulelock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model for a group of scheduled params.
 *
 * @property maxSchedules Max schedules allotted
 * @property scheduleParams List of schedule params.
 */
data class ScheduleLock(

        @Expose
        @SerializedName("maxSchedules")
        var maxSchedules: Int = 2,

        @Expose
        @SerializedName("scheduleParams")
        var scheduleParams: List<ScheduleParam>
)
