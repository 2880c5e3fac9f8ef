package com.telmetia.leopard.model.firebaseremoteconfig

import com.google.gson.annotations.SerializedName

/**
 * AWS mandatory firmware remote config
 */
data class AWSMandatoryFirmwareUpdate(

    @SerializedName("deadlineForCommissioning")
    val deadlineForCommissioning: Long,

    @SerializedName("deadlineForExistingLocks")
    val deadlineForExistingLocks: Long
)
