/*
 * Groups the device, code length, existing access codes and the code being updated into one value.
 */
package com.telmetia.leopard.model.accesscode

import com.telmetia.leopard.model.lock.data.SenseDevice

data class UpdateViewModelParams(
        val senseDevice: SenseDevice,
        val accessCodeLength: Int,
        val existingAccessCodes: List<AccessCode>,
        val accessCode: AccessCode
)
