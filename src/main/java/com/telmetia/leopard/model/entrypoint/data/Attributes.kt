/*
 * Gson-mapped entryway attributes; Kotlin callers get shouldDisplayEntryway true by default.
 */
package com.telmetia.leopard.model.entrypoint.data

import com.google.gson.annotations.SerializedName

data class Attributes(
    @SerializedName("shouldDisplayEntryway") val shouldDisplayEntryway: Boolean = true
)
