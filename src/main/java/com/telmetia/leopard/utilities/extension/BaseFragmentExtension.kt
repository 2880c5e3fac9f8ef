/*
 * Pops the fragment's activity back to one origin screen with
 * FragmentHandler.POP_STRATEGY.EXCLUSIVE, picking the screen by which fragments the handler
 * reports present.
 */
@file:JvmName("BaseFragmentExtension")

package com.telmetia.leopard.utilities.extension

import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapFragment

fun BaseFragment.navigateToOrigin() {
    // The order sets precedence: MapFragment wins over DefaultHomeViewFragment when both are
    // present, and HomesGridFragment is chosen without checking that it is present.
    val cls = if (fragmentHandler().containsFragment(requireActivity(), MapFragment::class.java)) {
        MapFragment::class.java
    } else if (fragmentHandler().containsFragment(requireActivity(), DefaultHomeViewFragment::class.java)) {
        DefaultHomeViewFragment::class.java
    } else {
        HomesGridFragment::class.java
    }
    fragmentHandler().popTo(requireActivity(), cls, FragmentHandler.POP_STRATEGY.EXCLUSIVE)
}
