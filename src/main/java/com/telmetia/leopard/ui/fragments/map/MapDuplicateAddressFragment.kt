package com.telmetia.leopard.ui.fragments.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.telmetia.leopard.databinding.FragmentMapDuplicateAddressBinding
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.MapDuplicateAddressHomeListRecyclerViewAdapter
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.listener.OnClickShowListHomeListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.map.MapDuplicateAddressViewModel
import com.telmetia.leopard.view_model.map.MapDuplicateAddressViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

/**
 * Overlay above the map listing the homes that share one address (one map pin). The picked home
 * goes back to the map through MapDuplicateAddressViewModel (request code 7, its id under
 * "clicked_home_id"); closing returns nothing picked.
 */
@AndroidEntryPoint
class MapDuplicateAddressFragment : ViewModelBaseFragment(), OnClickShowListHomeListener, View.OnClickListener {

    private lateinit var binding: FragmentMapDuplicateAddressBinding
    private lateinit var mapDuplicateAddressViewModel: MapDuplicateAddressViewModel
    private var listOfHomes: Set<String> = emptySet()

    override fun getViewModel(): BaseViewModel = mapDuplicateAddressViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapDuplicateAddressViewModel = ViewModelProvider(
            this,
            MapDuplicateAddressViewModelFactory((requireActivity() as MainActivity).homeRepository, listOfHomes)
        )[MapDuplicateAddressViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMapDuplicateAddressBinding.inflate(inflater, container, false)
        val adapter = MapDuplicateAddressHomeListRecyclerViewAdapter(this)
        binding.duplicateAddressRv.layoutManager = LinearLayoutManager(requireContext())
        binding.duplicateAddressRv.adapter = adapter
        mapDuplicateAddressViewModel.observeDuplicateHomesUIModel().observe(viewLifecycleOwner) { homes ->
            adapter.submitList(homes)
        }
        binding.mapDuplicateAddressCloseIconImageView.setOnClickListener(this)
        binding.mapDuplicateAddressBackgroundOverlayCl.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(view: View?) {
        hideOverlay()
        mapDuplicateAddressViewModel.onClickCloseButton(MapFragment.MAP_DUPLICATE_ADDRESS_REQUEST_CODE)
    }

    override fun onClickHome(clickedHomeId: String, isHomeMapped: Boolean) {
        hideOverlay()
        mapDuplicateAddressViewModel.onHomeClicked(clickedHomeId)
    }

    /**
     * Takes the dimmed background away before the overlay leaves.
     */
    fun hideOverlay() {
        if (::binding.isInitialized) {
            binding.mapDuplicateAddressBackgroundOverlayCl.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler, listOfHomes: Set<String>): MapDuplicateAddressFragment {
            val fragment = MapDuplicateAddressFragment().withFragmentHandler(fragmentHandler) as MapDuplicateAddressFragment
            fragment.listOfHomes = listOfHomes
            return fragment
        }
    }
}
