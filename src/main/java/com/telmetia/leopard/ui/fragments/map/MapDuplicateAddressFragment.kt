package com.telmetia.leopard.ui.fragments.map

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.telmetia.leopard.databinding.FragmentMapDuplicateAddressBinding
import com.telmetia.leopard.model.map.ui.MappedHomeBodyUIModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.MapDuplicateAddressHomeListRecyclerViewAdapter
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.listener.OnClickShowListHomeListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler

import dagger.hilt.android.AndroidEntryPoint

/**
 * Overlay above the map listing the homes that share one address (one map pin). The picked
 * home goes back to the map through onActivityResult with request code 7 and its id under
 * "clicked_home_id" in the "show_list_home_selection" bundle; closing changes nothing.
 */
@AndroidEntryPoint
class MapDuplicateAddressFragment : BaseFragment(), OnClickShowListHomeListener, View.OnClickListener {

    private lateinit var binding: FragmentMapDuplicateAddressBinding
    private var listOfHomes: Set<String> = emptySet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMapDuplicateAddressBinding.inflate(inflater, container, false)
        val adapter = MapDuplicateAddressHomeListRecyclerViewAdapter(this)
        binding.duplicateAddressRv.layoutManager = LinearLayoutManager(requireContext())
        binding.duplicateAddressRv.adapter = adapter
        val homes = (requireActivity() as MainActivity).homeRepository.getHomesListDataSubject().orEmpty()
        adapter.submitList(homes.filter { it.id in listOfHomes }.map { MappedHomeBodyUIModel.from(it) })
        binding.mapDuplicateAddressCloseIconImageView.setOnClickListener(this)
        binding.mapDuplicateAddressBackgroundOverlayCl.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(view: View?) {
        hideOverlay()
        fragmentHandler().pop(requireActivity())
    }

    @Suppress("DEPRECATION")
    override fun onClickHome(clickedHomeId: String, isHomeMapped: Boolean) {
        hideOverlay()
        val mapFragment = targetFragment
        if (mapFragment == null) {
            fragmentHandler().pop(requireActivity())
            return
        }
        val bundle = Bundle()
        bundle.putString("clicked_home_id", clickedHomeId)
        fragmentHandler().popWithResult(requireActivity(), mapFragment, REQUEST_HOME_CLICKED, Activity.RESULT_OK, bundle, "show_list_home_selection")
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
        private const val REQUEST_HOME_CLICKED = 7

        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler, listOfHomes: Set<String>): MapDuplicateAddressFragment {
            val fragment = MapDuplicateAddressFragment().withFragmentHandler(fragmentHandler) as MapDuplicateAddressFragment
            fragment.listOfHomes = listOfHomes
            return fragment
        }
    }
}
