/*
 * Gson model for an error payload whose message may be null.
 */
package com.telmetia.leopard.model.lock.data

import com.google.gson.annotations.SerializedName

data class ErrorBody(
        @field:SerializedName("message")
        val message: String?
)
