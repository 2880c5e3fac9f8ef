/*
 * Shows the locks of a chosen home and entryway in a list and lets the user pick one, save the
 * choice or add a lock. Arguments reach the lateinit fields through newInstance's chained setters
 * or, after recreation, through restoreInstanceState in onCreate, and must be set before the view
 * model factory reads them. The view model's LiveData drives the adapter and the continue button,
 * while button and row clicks are forwarded to the view model. changeLockFrom picks one of two
 * setups of the same layout and decides how back presses are handled.
 */
package com.telmetia.leopard.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.reflect.BundleParcelableReader
import app.reflect.EventConsumer

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.choose_lock.ChooseLockAnalytics
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.enums.ChangeLockFrom
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.LockListRecyclerViewAdapter
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.listener.OnChooseLockItemClickListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.choose_entryway_home_lock.ChooseLockViewModel
import com.telmetia.leopard.view_model.choose_entryway_home_lock.ChooseLockViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChooseLockFragment : ViewModelBaseFragment(), View.OnClickListener, OnChooseLockItemClickListener {

    private lateinit var analytics: ChooseLockAnalytics
    private lateinit var addLockButton: Button
    private lateinit var chooseLockDescription: TextView
    private lateinit var continueButton: Button
    private lateinit var lockListRecyclerView: RecyclerView
    private lateinit var lockListRecyclerViewAdapter: LockListRecyclerViewAdapter
    private lateinit var selectedHome: HomeDomainModel
    private lateinit var selectedEntryway: EntrywayDomainModel
    private lateinit var changeLockFrom: ChangeLockFrom
    private lateinit var viewModel : ChooseLockViewModel
    /**
     * -1 is the default both here and when the saved bundle lacks the key.
     */
    private var homePosition : Int = -1
    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * In ENTRYWAY_SETTINGS mode the view model handles back and true reports it as consumed; in
     * the other modes the base class decides.
     */
    override fun onBackPressed(): Boolean =
        if (changeLockFrom == ChangeLockFrom.ENTRYWAY_SETTINGS) {
            viewModel.onBackPressed()
            true
        } else {
            super.onBackPressed()
        }
    /**
     * Dispatches on view id; a null view or any other id does nothing. Only default-mode setup
     * attaches this listener, so these clicks come only from that mode.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.save_lock_choice_btn -> viewModel.onSaveUserData(false)
            R.id.add_lock_btn -> viewModel.onAddLockButtonClicked(fragmentHandler())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restoring runs before the factory is built, so a recreated fragment passes the saved
        // home, entryway, mode and position instead of unset lateinit fields.
        savedInstanceState?.let { restoreInstanceState(it) }

        val activity = this.activity as? MainActivity
        if (activity != null) {
            // Keeps one analytics object per fragment instance if onCreate runs again on the same
            // object.
            if(!this::analytics.isInitialized){
                analytics = ChooseLockAnalytics(this)
            }
            val factory = ChooseLockViewModelFactory(
                activity.homeRepository,
                selectedHome,
                selectedEntryway,
                analytics,
                changeLockFrom,
                homePosition
            )
            // viewModel is assigned only when the host is MainActivity; onCreateView and
            // getViewModel read it unconditionally, so the fragment needs that host.
            // ViewModelProvider returns the existing view model scoped to this fragment when one
            // survives, and the factory is used only when it must create one.
            viewModel = ViewModelProvider(this, factory)[ChooseLockViewModel::class.java]
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_choose_lock, container, false)
        // Must run before initializeRecyclerView, because it is what assigns lockListRecyclerView.
        initializeViews(view)
        initializeRecyclerView()
        // Each emission carries the full list plus an optional click event; when the event is
        // present the list scrolls to its position, so the tapped row stays in view after the list
        // is replaced.
        viewModel.chooseLockUIModelList.observe(viewLifecycleOwner) { (lockList,currentLockItemClickedEvent) ->
            lockListRecyclerViewAdapter.setLockList(lockList)
            currentLockItemClickedEvent?.let { lockListRecyclerView.scrollToPosition(it.position) }
        }
        // Dialog button events are consumed without further action
        viewModel.observePositiveButtonClickedEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { _ -> }
        }
        viewModel.observeNegativeButtonClickedEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { _ -> }
        }
        // The continue button's enabled state follows the view model; in edit mode the button is
        // hidden, so only its state changes.
        viewModel.isContinueButtonEnabled().observe(viewLifecycleOwner) {
            continueButton.isEnabled = it
        }
        return view
    }

    private fun initializeRecyclerView() {
        lockListRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The adapter starts empty and is filled by the list observer; passing this routes row
        // taps to onItemSelected.
        lockListRecyclerViewAdapter = LockListRecyclerViewAdapter(ArrayList(), this)
        lockListRecyclerView.adapter = lockListRecyclerViewAdapter
    }

    private fun initializeViews(view: View) {
        // ENTRYWAY_SETTINGS gets the edit setup, while DEFAULT_HOME_SCREEN and MAP_VIEW share the
        // default setup.
        when (changeLockFrom) {
            ChangeLockFrom.ENTRYWAY_SETTINGS -> initializeViewsForEditEntryway(view)
            ChangeLockFrom.DEFAULT_HOME_SCREEN, ChangeLockFrom.MAP_VIEW -> initializeViewsForDefaultHomeScreen(view)
        }
    }

    private fun initializeViewsForDefaultHomeScreen(view: View) {
        // The view model decides whether the title names the entryway.
        if (viewModel.shouldShowTitleWithEntrywayName()) {
            setTitle(getString(R.string.choose_lock_title_with_entryway_name, selectedEntryway.entrywayName))
        } else {
            setTitle(getString(R.string.choose_lock_title))
        }
        val entrywayName = selectedEntryway.entrywayName
        chooseLockDescription = view.findViewById(R.id.choose_lock_description_tv)
        chooseLockDescription.text = getString(R.string.choose_lock_description, entrywayName)
        lockListRecyclerView = view.findViewById(R.id.choose_lock_list_rv)
        continueButton = view.findViewById(R.id.save_lock_choice_btn)
        continueButton.setOnClickListener(this)
        addLockButton = view.findViewById(R.id.add_lock_btn)
        addLockButton.setOnClickListener(this)
    }

    private fun initializeViewsForEditEntryway(view: View) {
        setTitle(getString(R.string.home_settings_edit_entryway_change_lock))
        val entrywayName = selectedEntryway.entrywayName
        chooseLockDescription = view.findViewById(R.id.choose_lock_description_tv)
        chooseLockDescription.text = getString(R.string.home_settings_edit_entryway_change_lock_description, entrywayName)
        lockListRecyclerView = view.findViewById(R.id.choose_lock_list_rv)
        continueButton = view.findViewById(R.id.save_lock_choice_btn)
        // In edit mode both buttons are hidden and get no listener, so a choice can only be made
        // by tapping a row, which reaches onLockClicked.
        continueButton.visibility = View.GONE
        addLockButton = view.findViewById(R.id.add_lock_btn)
        addLockButton.visibility = View.GONE
    }

    override fun onItemSelected(position: Int) {
        viewModel.onLockClicked(position)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // These keys must match the ones read in restoreInstanceState.
            putParcelable("selectedHome", selectedHome)
            putParcelable("selectedEntryway", selectedEntryway)
            putParcelable("changeLockFrom", changeLockFrom)
            putInt("homePosition", homePosition)
        }
    }

    private fun restoreInstanceState(savedInstanceState: Bundle) {
        // Each field is overwritten only when its key yields a value; a missing value leaves the
        // field as it was, which on a fresh instance means still unset.
        BundleParcelableReader.readParcelableFromBundle(
            savedInstanceState,
            "selectedHome",
            HomeDomainModel::class.java
        )?.let { selectedHome = it }
        BundleParcelableReader.readParcelableFromBundle(
            savedInstanceState,
            "selectedEntryway",
            EntrywayDomainModel::class.java
        )?.let { selectedEntryway = it }
        BundleParcelableReader.readParcelableFromBundle(
            savedInstanceState,
            "changeLockFrom",
            ChangeLockFrom::class.java
        )?.let { changeLockFrom = it }
        homePosition = savedInstanceState.getInt("homePosition", -1)
    }

    /**
     * Each with-setter returns this so newInstance can chain them on one new fragment.
     */
    private fun withSelectedHome(home: HomeDomainModel): ChooseLockFragment {
        selectedHome = home
        return this
    }

    private fun withHomePosition(position: Int): ChooseLockFragment {
        homePosition = position
        return this
    }

    private fun withSelectedEntryway(entryway: EntrywayDomainModel): ChooseLockFragment {
        selectedEntryway = entryway
        return this
    }

    private fun withChangeLockFrom(changeLockFrom: ChangeLockFrom): ChooseLockFragment {
        this.changeLockFrom = changeLockFrom
        return this
    }

    companion object {
        /**
         * homePosition defaults to -1 when the caller has no position. withFragmentHandler is
         * called last and its result is cast back to ChooseLockFragment before being returned.
         */
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler, selectedHome: HomeDomainModel, selectedEntryway: EntrywayDomainModel,
            changeLockFrom: ChangeLockFrom,
            homePosition: Int = -1
        ): ChooseLockFragment = ChooseLockFragment()
            .withSelectedHome(selectedHome)
            .withSelectedEntryway(selectedEntryway)
            .withChangeLockFrom(changeLockFrom)
            .withHomePosition(homePosition)
            .withFragmentHandler(fragmentHandler) as ChooseLockFragment
    }
}
