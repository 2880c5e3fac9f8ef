/*
 * Gson model that wraps a single schedule lock under the "scheduleLock" JSON key.
 */
package com.telmetia.leopard.model.schedulelock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Attributes(
        @Expose
        @SerializedName("scheduleLock")
        var scheduleLock: ScheduleLock
)
