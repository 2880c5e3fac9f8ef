/*
 * Carries the inputs for opening the add-credential screen as one value, so they pass through a
 * single argument.
 */
package com.telmetia.leopard.model.accesscode

import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition

/**
 * The credential list is shared by reference and mutable; credential may be empty.
 */
data class AddCredentialFragmentInstanceParams(
        val senseDevice: SenseDevice,
        val accessCodeLength: Int,
        val credentialList: MutableList<Credential>,
        val credential: RxOptional<Credential>,
        val transition: FragmentTransition
)
