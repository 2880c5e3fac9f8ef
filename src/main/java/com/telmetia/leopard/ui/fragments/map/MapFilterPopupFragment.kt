package com.telmetia.leopard.ui.fragments.map

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telmetia.leopard.databinding.FragmentMapFilterPopupBinding
import com.telmetia.leopard.model.enums.MapFilterSelection
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler

import dagger.hilt.android.AndroidEntryPoint

/**
 * Overlay above the map for choosing which homes it shows. The choice goes back to the map
 * through onActivityResult with request codes 1 (all), 2 (unlocked), 3 (locked) and
 * 4 (deadlocked, offered only with a lock that can deadlock); closing changes nothing.
 */
@AndroidEntryPoint
class MapFilterPopupFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentMapFilterPopupBinding
    private var currentlySelectedFilterOption = MapFilterSelection.ALL_HOMES
    private var containsSeleneLock = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMapFilterPopupBinding.inflate(inflater, container, false)
        binding.mapFilterAllHomesCheckboxRb.isChecked = currentlySelectedFilterOption == MapFilterSelection.ALL_HOMES
        binding.mapFilterUnlockedCheckboxRb.isChecked = currentlySelectedFilterOption == MapFilterSelection.UNSECURE_HOMES
        binding.mapFilterLockedCheckboxRb.isChecked = currentlySelectedFilterOption == MapFilterSelection.SECURE_HOMES
        binding.mapFilterDeadlockedCheckboxRb.isChecked = currentlySelectedFilterOption == MapFilterSelection.DEADLOCKED_HOMES
        binding.mapFilterDeadlockedLayoutCl.visibility = if (containsSeleneLock) View.VISIBLE else View.GONE
        listOf(
            binding.mapFilterAllHomesLayoutCl, binding.mapFilterAllHomesCheckboxRb,
            binding.mapFilterUnlockedLayoutCl, binding.mapFilterUnlockedCheckboxRb,
            binding.mapFilterLockedLayoutCl, binding.mapFilterLockedCheckboxRb,
            binding.mapFilterDeadlockedLayoutCl, binding.mapFilterDeadlockedCheckboxRb,
            binding.mapFilterCloseIconImageView, binding.mapFilterBackgroundOverlayCl
        ).forEach { it.setOnClickListener(this) }
        return binding.root
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.mapFilterAllHomesLayoutCl, binding.mapFilterAllHomesCheckboxRb -> selectFilter(REQUEST_ALL_HOMES)
            binding.mapFilterUnlockedLayoutCl, binding.mapFilterUnlockedCheckboxRb -> selectFilter(REQUEST_UNSECURE_HOMES)
            binding.mapFilterLockedLayoutCl, binding.mapFilterLockedCheckboxRb -> selectFilter(REQUEST_SECURE_HOMES)
            binding.mapFilterDeadlockedLayoutCl, binding.mapFilterDeadlockedCheckboxRb -> selectFilter(REQUEST_DEADLOCKED_HOMES)
            binding.mapFilterCloseIconImageView, binding.mapFilterBackgroundOverlayCl -> {
                hideOverlay()
                fragmentHandler().pop(requireActivity())
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun selectFilter(requestCode: Int) {
        hideOverlay()
        val mapFragment = targetFragment
        if (mapFragment == null) {
            fragmentHandler().pop(requireActivity())
            return
        }
        fragmentHandler().popWithResult(requireActivity(), mapFragment, requestCode, Activity.RESULT_OK, Bundle(), RESULT_KEY)
    }

    /**
     * Takes the dimmed background away before the overlay leaves.
     */
    fun hideOverlay() {
        if (::binding.isInitialized) {
            binding.mapFilterBackgroundOverlayCl.visibility = View.GONE
        }
    }

    companion object {
        private const val REQUEST_ALL_HOMES = 1
        private const val REQUEST_UNSECURE_HOMES = 2
        private const val REQUEST_SECURE_HOMES = 3
        private const val REQUEST_DEADLOCKED_HOMES = 4
        private const val RESULT_KEY = "map_filter_selection"

        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            currentlySelectedFilterOption: MapFilterSelection,
            containsSeleneLock: Boolean
        ): MapFilterPopupFragment {
            val fragment = MapFilterPopupFragment().withFragmentHandler(fragmentHandler) as MapFilterPopupFragment
            fragment.currentlySelectedFilterOption = currentlySelectedFilterOption
            fragment.containsSeleneLock = containsSeleneLock
            return fragment
        }
    }
}
