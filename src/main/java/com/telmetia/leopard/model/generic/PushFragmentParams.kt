/*
 * Holds a fragment instance and its FragmentTransition; the Long delay defaults to 300 when
 * omitted.
 */
package com.telmetia.leopard.model.generic

import androidx.fragment.app.Fragment

import com.telmetia.leopard.ui.fragments.manager.FragmentTransition

data class PushFragmentParams(
    val fragment: Fragment,
    val fragmentTransition : FragmentTransition,
    val delay: Long = 300L
)
