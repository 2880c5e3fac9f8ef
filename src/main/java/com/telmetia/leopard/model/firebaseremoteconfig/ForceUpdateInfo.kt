/*
 * Gson-mapped forceUpdate settings: a target version code and an integer skip count.
 */
package com.telmetia.leopard.model.firebaseremoteconfig

import com.google.gson.annotations.SerializedName

data class ForceUpdateInfo(@SerializedName("force_update_current_version_code") val forceUpdateCurrentVersionCode: Long,
                           @SerializedName("skipCount") val skipCount: Int)
