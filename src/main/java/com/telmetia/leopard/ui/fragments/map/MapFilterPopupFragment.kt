package com.telmetia.leopard.ui.fragments.map

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.databinding.FragmentMapFilterPopupBinding
import com.telmetia.leopard.model.enums.MapFilterSelection
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.map.MapFilterPopupViewModel
import com.telmetia.leopard.view_model.map.MapFilterPopupViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

/**
 * Overlay above the map for choosing which homes it shows. The choice goes back to the map
 * through onActivityResult with request codes 1 (all), 2 (unlocked), 3 (locked) and
 * 4 (deadlocked, offered only with a lock that can deadlock); closing returns nothing chosen.
 * The dimmed background goes first, then MapFilterPopupViewModel pops with the result.
 */
@AndroidEntryPoint
class MapFilterPopupFragment : ViewModelBaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentMapFilterPopupBinding
    private lateinit var mapFilterPopupViewModel: MapFilterPopupViewModel
    private var currentlySelectedFilterOption = MapFilterSelection.ALL_HOMES
    private var containsSeleneLock = false

    override fun getViewModel(): BaseViewModel = mapFilterPopupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapFilterPopupViewModel =
            ViewModelProvider(this, MapFilterPopupViewModelFactory())[MapFilterPopupViewModel::class.java]
    }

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapFilterPopupViewModel.observeHideOverlayEvent().observe(viewLifecycleOwner) { event ->
            event.consumeEventIfNotHandled {
                hideOverlay()
                mapFilterPopupViewModel.dismissPopupWithParams()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.mapFilterAllHomesLayoutCl, binding.mapFilterAllHomesCheckboxRb ->
                mapFilterPopupViewModel.dismissPopup(REQUEST_ALL_HOMES, Activity.RESULT_OK)
            binding.mapFilterUnlockedLayoutCl, binding.mapFilterUnlockedCheckboxRb ->
                mapFilterPopupViewModel.dismissPopup(REQUEST_UNSECURE_HOMES, Activity.RESULT_OK)
            binding.mapFilterLockedLayoutCl, binding.mapFilterLockedCheckboxRb ->
                mapFilterPopupViewModel.dismissPopup(REQUEST_SECURE_HOMES, Activity.RESULT_OK)
            binding.mapFilterDeadlockedLayoutCl, binding.mapFilterDeadlockedCheckboxRb ->
                mapFilterPopupViewModel.dismissPopup(REQUEST_DEADLOCKED_HOMES, Activity.RESULT_OK)
            binding.mapFilterCloseIconImageView, binding.mapFilterBackgroundOverlayCl ->
                mapFilterPopupViewModel.dismissPopup(MapFragment.MAP_FILTER_SELECTION_REQUEST_CODE, Activity.RESULT_CANCELED)
        }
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
