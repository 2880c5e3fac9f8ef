/*
 * Immutable set of values for creating a fragment instance: the device, the code length, the
 * existing codes, a code wrapped in RxOptional, and the fragment transition to use.
 */
package com.telmetia.leopard.model.accesscode

import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition

data class AddAccessCodeUserFragmentInstanceParams(
        val senseDevice: SenseDevice,
        val accessCodeLength: Int,
        val accessCodeList: List<AccessCode>,
        val accessCode: RxOptional<AccessCode>,
        val transition: FragmentTransition
)
