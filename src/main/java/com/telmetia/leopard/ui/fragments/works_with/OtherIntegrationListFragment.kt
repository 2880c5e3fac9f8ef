/*
 * Shows a list of integration choices and sends the user on when one is tapped. onCreateView
 * inflates the binding and sets the title. It gets the view model, picks the description and
 * heading texts from a runtime feature flag, and fills the RecyclerView from the view model's
 * LiveData. onItemClick passes the tapped position, the view model and the fragment handler to the
 * navigator.
 */
package com.telmetia.leopard.ui.fragments.works_with

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.reflect.MatterOtherControllerInflater
import app.reflect.MatterOtherControllerRoot
import app.reflect.OtherIntegrationNavigator

import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentMatterOtherConrollerBinding
import com.telmetia.leopard.features.FeatureFlag
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider
import com.telmetia.leopard.ui.adapter.MatterOtherControllerAdapter
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.works_with.OtherIntegrationListViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OtherIntegrationListFragment: Hilt_OtherIntegrationListFragment(), MatterOtherControllerAdapter.OnItemClickListener {

    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMatterOtherConrollerBinding
    /**
     * Also set in onCreateView, so calling getViewModel before the view is created throws as well.
     */
    private lateinit var otherIntegrationListViewModel: OtherIntegrationListViewModel

    override fun getViewModel(): BaseViewModel = otherIntegrationListViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MatterOtherControllerInflater.inflate(inflater, container, false)
        title = getString(R.string.title_matter)


        otherIntegrationListViewModel = ViewModelProvider(this).get(OtherIntegrationListViewModel::class.java)

        otherIntegrationListViewModel = ViewModelProvider(this).get(OtherIntegrationListViewModel::class.java)

        // The flag is read again each time the view is created, from a provider built at that
        // point.
        val isOtherMatterHubEnabled = RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build().isFeatureEnabled(FeatureFlag.OTHER_MATTER_HUB)

        if (isOtherMatterHubEnabled) {
            binding.titleTextView1.text = getString(R.string.matter_description_message)
            binding.itemListHeading.text = getString(R.string.what_do_you_want_to_connect_matter_enabled_lock_to)
        } else {
            binding.titleTextView1.text = getString(R.string.matter_otherhub_description_message)
            binding.itemListHeading.text = getString(R.string.select_your_ecosystem)
        }


        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. Each
        // new list replaces the adapter with a fresh one instead of updating the old one.
        otherIntegrationListViewModel.getMatterIntegrationItemList().observe(
            viewLifecycleOwner
        ) { itemList ->

            binding.recyclerView.adapter = MatterOtherControllerAdapter(
                requireContext(),
                itemList,
                this
            )
        }

        return MatterOtherControllerRoot.getRoot(binding)
    }

    /**
     * The position comes from the adapter's current list and is passed on unchanged.
     */
    override fun onItemClick(position: Int) {
        OtherIntegrationNavigator.navigateToSelectIntegrationFragment(
            otherIntegrationListViewModel,
            fragmentHandler(),
            position
        )
    }



    companion object {
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler): OtherIntegrationListFragment {
            // The cast throws ClassCastException if withFragmentHandler returns an object that is
            // not this fragment type.
            return OtherIntegrationListFragment().withFragmentHandler(fragmentHandler) as OtherIntegrationListFragment
        }
    }

}
