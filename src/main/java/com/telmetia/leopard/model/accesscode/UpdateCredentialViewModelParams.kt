/*
 * Groups the device, its existing credentials and the credential being updated into one value for
 * a view model.
 */
package com.telmetia.leopard.model.accesscode

import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.lock.data.SenseDevice

data class UpdateCredentialViewModelParams(
        val senseDevice: SenseDevice,
        val existingCredential: MutableList<Credential>,
        val credential: Credential
)
