package com.telmetia.leopard.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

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
    private lateinit var addHomeFrom: AddHomeFrom

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            selectedEntryway: EntrywayDomainModel?,
            addHomeFrom: AddHomeFrom
        ): AddHomeSuggestionFragment {
            // addHomeFrom is lateinit and assigned only by withAddHomeFrom, so a fragment built
            // without this factory throws when the add button is clicked.
            return AddHomeSuggestionFragment()
                .withSelectedEntryway(selectedEntryway)
                .withAddHomeFrom(addHomeFrom)
                .withFragmentHandler(fragmentHandler) as AddHomeSuggestionFragment
        }
    }

    private fun onAddHomeButtonClicked() {
        (requireActivity() as MainActivity).hideMapOverlays()
        // The same handler, origin and entryway are handed on, so the next screen keeps the flow
        // this one was opened with.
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
        return this
    }

    private fun withSelectedEntryway(selectedEntryway: EntrywayDomainModel?): AddHomeSuggestionFragment {
        this.selectedEntryway = selectedEntryway
        return this
    }

    override fun onClick(view: View?) {
        // A null view gives a null id and matches no branch.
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
