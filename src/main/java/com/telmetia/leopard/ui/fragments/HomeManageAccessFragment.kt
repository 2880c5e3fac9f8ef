/*
 * Shows the manage access layout as a fragment whose only work is inflating that layout. A
 * FragmentHandler is attached through newInstance, and @AndroidEntryPoint lets Hilt inject into
 * it.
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
class HomeManageAccessFragment : Hilt_HomeManageAccessFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; true would attach it now and return the container instead.
        return inflater.inflate(R.layout.fragment_home_manage_access, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler): HomeManageAccessFragment {
            // The unchecked cast throws ClassCastException if withFragmentHandler returns anything
            // other than a HomeManageAccessFragment.
            return HomeManageAccessFragment().withFragmentHandler(fragmentHandler) as HomeManageAccessFragment
        }
    }
}
