/*
 * Hosts the manage locks screen, which does nothing beyond inflating its layout. Callers create it
 * through newInstance so that a FragmentHandler is attached, and @AndroidEntryPoint lets Hilt
 * inject into it.
 */
package com.telmetia.leopard.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telmetia.leopard.R
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeManageLocksFragment : Hilt_HomeManageLocksFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching to the fragment manager; true would return the container
        // rather than the inflated layout.
        return inflater.inflate(R.layout.fragment_home_manage_locks, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler): HomeManageLocksFragment {
            // The `as` cast throws ClassCastException if withFragmentHandler returns anything
            // other than a HomeManageLocksFragment.
            return HomeManageLocksFragment().withFragmentHandler(fragmentHandler) as HomeManageLocksFragment
        }
    }
}
