/*
 * Shows a single-button screen that offers to add a home and, on tap, hides the main activity's
 * map overlays and slides in AddAHomeFragment. newInstance stores the chosen entryway and the
 * origin both in fields and in the arguments bundle. onCreate then reloads both fields from that
 * bundle, so the click handler always forwards the values held in arguments. The button is found
 * in onCreateView and routed through onClick, which dispatches by view id.
 */
package com.telmetia.leopard.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import app.reflect.BundleParcelableReader
import app.reflect.BundleSerializableReader
import app.reflect.FragmentTransitionFactory

import com.telmetia.leopard.R
import com.telmetia.leopard.enums.AddHomeFrom
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddHomeSuggestionFragment :
    BaseFragment(),
    View.OnClickListener {
    private var addHomeButton: Button? = null
    private var selectedEntryway: EntrywayDomainModel? = null
    /**
     * This has no default, so it must be assigned before any click. onCreate assigns it from
     * arguments and asserts it is non-null, so creating the fragment without newInstance fails in
     * onCreate.
     */
    private lateinit var addHomeFrom: AddHomeFrom

    companion object {
        private const val SELECTED_ENTRYWAY = "selected_entryway"
        private const val ADD_HOME_FROM = "add_home_from"

        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            selectedEntryway: EntrywayDomainModel?,
            addHomeFrom: AddHomeFrom
        ): AddHomeSuggestionFragment {
            // The origin and entryway go into the arguments bundle, so a fragment recreated by
            // the system reads them back in onCreate.
            return AddHomeSuggestionFragment()
                .withSelectedEntryway(selectedEntryway)
                .withAddHomeFrom(addHomeFrom)
                .withFragmentHandler(fragmentHandler) as AddHomeSuggestionFragment
        }
    }

    /**
     * The entryway, which may be null, and the origin are passed on unchanged to the next screen.
     * That screen is pushed through the same fragment handler.
     */
    private fun onAddHomeButtonClicked() {
        (requireActivity() as MainActivity).hideMapOverlays()
        fragmentHandler().push(
            requireActivity(),
            AddAHomeFragment.newInstance(
                fragmentHandler(),
                addHomeFrom,
                selectedEntryway
            ),
            FragmentTransitionFactory.slidingTransition()
        )
    }

    private fun withAddHomeFrom(addHomeFrom: AddHomeFrom): AddHomeSuggestionFragment {
        this.addHomeFrom = addHomeFrom
        // Reusing any existing bundle keeps the entryway key that withSelectedEntryway wrote
        // first. Creating a fresh Bundle here would drop that key.
        arguments = (arguments ?: Bundle()).apply { putSerializable(ADD_HOME_FROM, addHomeFrom) }
        return this
    }

    private fun withSelectedEntryway(selectedEntryway: EntrywayDomainModel?): AddHomeSuggestionFragment {
        this.selectedEntryway = selectedEntryway
        // The entryway may be null, and a null value is still written under the key.
        arguments = (arguments ?: Bundle()).apply { putParcelable(SELECTED_ENTRYWAY, selectedEntryway) }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedEntryway = BundleParcelableReader.readParcelableFromBundle(requireArguments(), SELECTED_ENTRYWAY, EntrywayDomainModel::class.java)
        // The non-null assertion throws if the origin key is missing, so every instance needs
        // withAddHomeFrom before it is attached.
        addHomeFrom = BundleSerializableReader.readSerializableFromBundle(requireArguments(), ADD_HOME_FROM, AddHomeFrom::class.java)!!
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.add_home_suggestion_add_button -> onAddHomeButtonClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle(getString(R.string.add_home))
        val view = inflater.inflate(R.layout.fragment_add_home_suggestion, container, false)
        addHomeButton = view.findViewById(R.id.add_home_suggestion_add_button)
        addHomeButton?.setOnClickListener(this)
        return view
    }
}
