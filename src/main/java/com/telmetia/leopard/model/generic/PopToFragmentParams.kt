/*
 * Names a target fragment by its class rather than an instance, with a FragmentHandler pop
 * strategy and a popToRootIfNotPresent flag.
 */
package com.telmetia.leopard.model.generic

import androidx.fragment.app.Fragment

import com.telmetia.leopard.ui.fragments.manager.FragmentHandler

data class PopToFragmentParams(
    val fragment : Class<out Fragment>,
    val popStrategy : FragmentHandler.POP_STRATEGY,
    val popToRootIfNotPresent : Boolean
    )
