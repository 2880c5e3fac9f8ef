/*
 * Shows the entryway options of one home as a list and passes the user's pick to a view model.
 * newInstance sets the home and origin on a new instance, and onCreate first restores the home
 * from saved state, then builds the view model from the activity's home repository. onCreateView
 * binds the recycler list, scroll events and continue button text to that view model's LiveData,
 * so the view model must already exist. onSaveInstanceState writes the home under the same key
 * that onCreate reads back.
 */
package com.telmetia.leopard.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.reflect.BundleParcelableReader
import app.reflect.EventConsumer
import app.reflect.NewlyCreatedHomeSetter
import com.telmetia.leopard.analytics.addLock.AddLockAnalytics
import com.telmetia.leopard.model.chooseoption.domain.ChooseOptionFrom
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.ChooseOptionAdapter
import com.telmetia.leopard.ui.fragments.listener.OnChooseOptionListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.usecase.AssociateLock
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.view_model.choose_entryway_home_lock.ChooseEntrywayViewModel
import com.telmetia.leopard.view_model.choose_entryway_home_lock.ChooseEntrywayViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import app.logging.core.Logger

@AndroidEntryPoint
class ChooseEntrywayFragment : Hilt_ChooseEntrywayFragment(), OnChooseOptionListener {

    private lateinit var selectedHome: HomeDomainModel

    private lateinit var chooseEntrywayViewModel: ChooseEntrywayViewModel

    /**
     * Not written to the saved bundle, so a fragment recreated from saved state starts again with
     * ADD_LOCK.
     */
    private var chooseOptionFrom = ChooseOptionFrom.ADD_LOCK

    /**
     * Created in onCreateView and reached through safe calls from the observers.
     */
    private var chooseOptionAdapter: ChooseOptionAdapter? = null

    private lateinit var chooseEntrywayAnalytics: AddLockAnalytics
    /**
     * Returns this through apply so newInstance can chain it with the other setters.
     */
    private fun chooseOptionFrom(chooseOptionFrom: ChooseOptionFrom) = apply {
        this.chooseOptionFrom = chooseOptionFrom
    }

    /**
     * Leaves chooseEntrywayViewModel unset when the activity is not a MainActivity or no home has
     * been set; onCreateView, chooseOption and chooseOptionViewModel all read it.
     */
    private fun initializeChooseEntrywayViewModel() {
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            if (this::selectedHome.isInitialized) {

                chooseEntrywayAnalytics = AddLockAnalytics(this)

                val chooseEntrywayViewModelFactory = ChooseEntrywayViewModelFactory(
                    homeRepository = mainActivity.homeRepository,
                    selectedHome = selectedHome,
                    chooseEntrywayAnalytics = chooseEntrywayAnalytics,
                    chooseOptionFrom = chooseOptionFrom,
                    associateLock = AssociateLock(
                        mainActivity.homeRepository,
                        mainActivity.getStringResourceProvider()
                    )
                )
                // Scoped to this fragment, so a retained instance is returned on recreation and
                // the factory's arguments are then not used again.
                chooseEntrywayViewModel = ViewModelProvider(
                    this,
                    chooseEntrywayViewModelFactory
                )[ChooseEntrywayViewModel::class.java]
            } else {
                Logger.e("selectedHome not initialized")
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        maybeRestoreSavedInstanceState(savedInstanceState)
        super.onCreate(savedInstanceState)
        initializeChooseEntrywayViewModel()
    }

    private fun maybeRestoreSavedInstanceState(savedInstanceState: Bundle?) {
        // A missing key or a null read leaves selectedHome as it already was.
        if (savedInstanceState?.containsKey(SELECTED_HOME) == true) {
            (BundleParcelableReader.readParcelableFromBundle(
                savedInstanceState,
                SELECTED_HOME,
                HomeDomainModel::class.java
            ) as HomeDomainModel?)
                ?.let { homeDomainModel ->
                    selectedHome = homeDomainModel
                }
        }
    }

    companion object {

        const val SELECTED_HOME = "selected_home"

        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler, selectedHome: HomeDomainModel, chooseOptionFrom: ChooseOptionFrom): ChooseEntrywayFragment{
            // withFragmentHandler's result is cast back to this class so the factory returns the
            // concrete type.
            return ChooseEntrywayFragment().withSelectedHome(selectedHome).chooseOptionFrom(chooseOptionFrom)
                .withFragmentHandler(fragmentHandler) as ChooseEntrywayFragment
        }
    }

    private fun withSelectedHome(selectedHome: HomeDomainModel) = apply {
        this.selectedHome = selectedHome
    }

    override val chooseOptionViewModel: ChooseEntrywayViewModel
        get() = chooseEntrywayViewModel

    /**
     * The position is the row index in the list last passed to the adapter, which calls this
     * method.
     */
    override fun chooseOption(position: Int) {
        chooseEntrywayViewModel.onEntrywayClicked(position)
    }

    @Throws(NoSuchMethodException::class)
    override fun onBackPressed(): Boolean {

        // When AddHomeSuggestionFragment is among the activity's fragments, an empty id goes to
        // NewlyCreatedHomeSetter and the stack is popped to its root; the back press is then
        // reported as handled.
        return if (fragmentHandler().containsFragment(
                requireActivity(),
                AddHomeSuggestionFragment::class.java)
        ) {
            NewlyCreatedHomeSetter.setNewlyCreatedHomeId(GlobalState, "")
            popToRootFragment()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The layout manager must be a LinearLayoutManager, because the scroll observer below
        // casts to that type.
        chooseOptionRecyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        chooseOptionRecyclerView?.addItemDecoration(
            DividerItemDecoration(
                chooseOptionRecyclerView?.context,
                DividerItemDecoration.VERTICAL
            )
        )
        chooseOptionAdapter = ChooseOptionAdapter(this)
        chooseOptionRecyclerView?.adapter = chooseOptionAdapter

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a new
        // view registers fresh ones.
        chooseEntrywayViewModel.getChooseOptionUIModelList().observe(viewLifecycleOwner) {
            chooseOptionAdapter?.submitList(it)
        }

        // The event passes through EventConsumer.consumeEvent, which gives the block the row index
        // to scroll to.
        chooseEntrywayViewModel.observeScrollEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { pos ->
                // Scroll after a short delay so the list has laid out first
                chooseOptionRecyclerView?.postDelayed({
                    (chooseOptionRecyclerView?.layoutManager as LinearLayoutManager).scrollToPosition(
                        pos
                    )
                }, 100)
            }
        }

        // The text is resolved against the activity before being set on the button.
        chooseEntrywayViewModel.observeContinueButtonText().observe(viewLifecycleOwner) {
            chooseOptionContinueButton?.setText(it.getText(requireActivity()).toString())
        }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in maybeRestoreSavedInstanceState under the same SELECTED_HOME key.
        outState.putParcelable(SELECTED_HOME, selectedHome)
    }
}
