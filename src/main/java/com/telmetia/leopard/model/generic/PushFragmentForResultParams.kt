/*
 * Pairs a fragment instance and its FragmentTransition with an integer request code.
 */
package com.telmetia.leopard.model.generic

import androidx.fragment.app.Fragment

import com.telmetia.leopard.ui.fragments.manager.FragmentTransition

data class PushFragmentForResultParams(
    val requestCode: Int,
    val fragment: Fragment,
    val fragmentTransition : FragmentTransition
)
