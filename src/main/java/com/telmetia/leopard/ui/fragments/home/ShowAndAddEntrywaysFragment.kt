/*
 * Shows the entryways of one home in a vertical list, and forwards taps on a row or the add button
 * to a view model. The home is set through newInstance before the fragment is created, or read
 * back from saved state. onCreate then builds the view model from the host activity's home
 * repository, that home and an analytics helper. onCreateView wires the views, starts observing
 * and only then asks the view model to publish the list, so the observers exist before the first
 * data arrives.
 */
package com.telmetia.leopard.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.consumeEvent
import com.telmetia.leopard.utilities.extension.getParcelableByVersion as readParcelableFromBundle
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.edit_entryway.EditEntrywayAnalytics
import com.telmetia.leopard.model.home.ui.HomeCardUIModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.SelectEntrywayAdapter
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.listener.OnChooseOptionListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.home_and_lock.ShowAndAddEntrywaysViewModel
import com.telmetia.leopard.view_model.home_and_lock.ShowAndAddEntrywaysViewModelFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShowAndAddEntrywaysFragment: ViewModelBaseFragment(), OnChooseOptionListener {

    private lateinit var entrywayListRecyclerView: RecyclerView
    private lateinit var addEntrywayButton: Button
    private lateinit var showAndAddEntrywaysViewModel: ShowAndAddEntrywaysViewModel
    private lateinit var entrywayListRecyclerViewAdapter: SelectEntrywayAdapter
    private lateinit var selectedHome: HomeCardUIModel
    private lateinit var editEntrywayAnalytics: EditEntrywayAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the view model is built because the factory needs selectedHome. After
        // recreation this is where the home comes from, since the field set by withSelectedHome is
        // not kept.
        restoreSavedInstanceState(savedInstanceState)
        (activity as? MainActivity)?.let {
            editEntrywayAnalytics = EditEntrywayAnalytics(this)
            // The provider is scoped to this fragment, so the same view model instance survives
            // configuration changes and the factory is only used the first time.
            showAndAddEntrywaysViewModel =  ViewModelProvider(
                this, ShowAndAddEntrywaysViewModelFactory(it.homeRepository, selectedHome, editEntrywayAnalytics)
            )[ShowAndAddEntrywaysViewModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setTitle(getString(R.string.home_settings_show_and_add_entryway_title))
        val view = inflater.inflate(R.layout.fragment_show_and_add_entryways, container, false)
        initializeViews(view)
        initializeEntrywayRecyclerView()
        // Observing before setEntrywayData means the list published by that call reaches the
        // adapter.
        observeLiveData()
        showAndAddEntrywaysViewModel.setEntrywayData()
        return view
    }

    private fun initializeEntrywayRecyclerView() {
        entrywayListRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        entrywayListRecyclerViewAdapter = SelectEntrywayAdapter(this)
        entrywayListRecyclerView.adapter = entrywayListRecyclerViewAdapter
    }

    private fun initializeViews(view: View) {
        entrywayListRecyclerView = view.findViewById(R.id.select_entryway_list_rv)
        addEntrywayButton = view.findViewById(R.id.add_entryway_bt)
        addEntrywayButton.setOnClickListener {
            showAndAddEntrywaysViewModel.onAddEntrywayClicked()
        }
    }

    private fun observeLiveData() {
        showAndAddEntrywaysViewModel.observeSetEntrywayData().observe(viewLifecycleOwner) {
            entrywayListRecyclerViewAdapter.submitList(it)
        }

        // The scroll is posted 100 ms later so the list submitted above has time to be applied
        // before scrollToPosition runs.
        showAndAddEntrywaysViewModel.observeScrollEntrywayListEvent().observe(viewLifecycleOwner) { event ->
            consumeEvent(event) { position ->
                entrywayListRecyclerView.postDelayed({ entrywayListRecyclerView.scrollToPosition(position) }, 100)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The check skips saving when no home was ever set, because reading an uninitialized
        // lateinit throws. The key must match the one read in restoreSavedInstanceState.
        if (::selectedHome.isInitialized) outState.putParcelable("selectedHome", selectedHome)
    }

    private fun restoreSavedInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // A missing bundle or key leaves selectedHome as it was, so on first creation the
            // value from newInstance is kept.
            it.readParcelableFromBundle("selectedHome", HomeCardUIModel::class.java)?.let { selectedHome = it }
        }
    }

    /**
     * This returns this so newInstance can chain the setup. It only assigns the field, so it must
     * run before onCreate passes the home to the view model factory.
     */
    private fun withSelectedHome(selectedHome: HomeCardUIModel): ShowAndAddEntrywaysFragment {
        this.selectedHome = selectedHome
        return this
    }

    /**
     * The adapter calls this because it was given this fragment as its listener, passing the
     * tapped row's position. The view model receives that position together with the fragment
     * handler.
     */
    override fun chooseOption(position: Int) {
        val handler = fragmentHandler()
        showAndAddEntrywaysViewModel.onEntrywayClicked(handler, position)
    }

    /**
     * Lets the base fragment reach the view model, which exists only after onCreate has assigned
     * it.
     */
    override fun getViewModel(): BaseViewModel = showAndAddEntrywaysViewModel

    companion object {
        /**
         * The result of withFragmentHandler is cast back to this class so callers get the concrete
         * type.
         */
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler?, selectedHome: HomeCardUIModel): ShowAndAddEntrywaysFragment =
            ShowAndAddEntrywaysFragment().withSelectedHome(selectedHome).withFragmentHandler(fragmentHandler) as ShowAndAddEntrywaysFragment
    }

}
