/*
 * Shows a lock's key fob credentials in a swipe-to-refresh list, with a count label, a delete-all
 * button and an add item in the options menu. The SenseDevice is kept in a field that survives
 * recreation through the saved Bundle, and onCreate builds the view model from it. onViewCreated
 * subscribes to the view model's LiveData streams, which drive the list, label, button and refresh
 * spinner. User actions are forwarded straight to the view model, which answers through those same
 * streams, including an event that pushes the add-fob screen.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.reflect.BundleParcelableReader
import app.reflect.EventConsumer
import app.reflect.UserAccessCodeListInflater
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentUserAccessCodeListRefreshedBinding
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.FobsList
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.adapters.LockFobsRecyclerViewAdaptor
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.view_model.access_codes.LockFobUserListViewModel
import com.telmetia.leopard.view_model.access_codes.LockFobUserViewModelFactory
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LockFobUserListFragment : Hilt_LockFobUserListFragment(), SwipeRefreshLayout.OnRefreshListener, LockFobsRecyclerViewAdaptor.OnItemClickListener, View.OnClickListener {

    private var mFobTextView: TextView? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var mFobUserListRecyclerView: RecyclerView? = null
    private var mFobUserListAdapter: LockFobsRecyclerViewAdaptor? = null
    private var mDeleteAllKeyFobs: Button? = null
    private var binding: FragmentUserAccessCodeListRefreshedBinding? = null
    /**
     * Must be set by withSenseDevice or restored from saved state before onCreate builds the
     * factory; reading it unset throws UninitializedPropertyAccessException.
     */
    private lateinit var senseDevice: SenseDevice
    private lateinit var viewModel: LockFobUserListViewModel

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            senseDevice: SenseDevice
        ): LockFobUserListFragment {
            // The device is set before the handler, and the cast throws ClassCastException unless
            // withFragmentHandler hands back this same fragment type.
            return LockFobUserListFragment()
                .withSenseDevice(senseDevice)
                .withFragmentHandler(fragmentHandler) as LockFobUserListFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the factory is built, so after recreation
        // senseDevice comes from the bundle; the device is not kept in fragment arguments.
        restoreInstanceState(savedInstanceState)
        super.onCreate(savedInstanceState)

        val context = requireActivity().applicationContext
        val queue = OperationQueue.getInstance()
        val factory = LockFobUserViewModelFactory(context, senseDevice, queue)

        // Scoped to this fragment, the provider returns the existing view model after a
        // configuration change, so the factory and its senseDevice are only used on first
        // creation.
        viewModel = ViewModelProvider(this, factory)[LockFobUserListViewModel::class.java]
    }

    private fun restoreInstanceState(savedState: Bundle?) {
        savedState?.let {
            // The key must match the one written in saveState; if nothing is found, the field
            // keeps its current value.
            val restoredDevice = BundleParcelableReader.readParcelableFromBundle(it, "SenseDevice", SenseDevice::class.java)
            restoredDevice?.let { device -> senseDevice = device }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment manager.
        binding = UserAccessCodeListInflater.inflateFragment(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, so they are dropped with each destroyed view and
        // re-added for each new one. LiveData only delivers once the owner is at least STARTED,
        // which is after the view fields below are assigned.
        observeData()

        mFobTextView = binding?.userAccessCount
        mSwipeRefreshLayout = binding?.swipeRefreshLayout
        mFobUserListRecyclerView = binding?.lockAccessCodeUserListView
        mDeleteAllKeyFobs = binding?.btnDeleteAllAccessCode

        // Starts empty; rows arrive through the credential-updated event.
        mFobUserListAdapter = LockFobsRecyclerViewAdaptor(emptyList(), this)

        mFobUserListRecyclerView?.adapter = mFobUserListAdapter
        mFobUserListRecyclerView?.layoutManager = LinearLayoutManager(context)

        mSwipeRefreshLayout?.setOnRefreshListener(this)
        mDeleteAllKeyFobs?.setOnClickListener(this)

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is written before super so it is in the bundle the system stores.
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add_new_access_code_user) {
            // The view model replies by emitting the push-add-fob event handled in observeData.
            viewModel!!.onAddNewFobUserItemSelected()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items added by super or other contributors, so only this fragment's menu is
        // shown.
        menu.clear()
        inflater.inflate(R.menu.menu_fragment_lock_access_code_user, menu)
        // findItem returns null if the inflated menu lacks this id, which would throw here.
        menu.findItem(R.id.menu_add_new_access_code_user).setIcon(R.drawable.ic_option_menu_add_refreshed)
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    private fun observeData() {
        //Used to Push Add Fob User Fragment
        viewModel.observePushAddFobUserFragmentEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { transitionWithParams ->
                pushFragment(
                    AddNewFobFragment.newInstance(
                        requireActivity().applicationContext,
                        fragmentHandler(),
                        transitionWithParams.senseDevice,
                        transitionWithParams.credentialList,
                        transitionWithParams.credential
                    ),
                    transitionWithParams.transition
                )
            }
        }

        //Used to refresh the list of key fobs
        viewModel.observeCredentialUpdatedEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { credentials ->
                val wrappedCredentialList = ArrayList<FobsList.FobsBody>()
                // Each Credential is wrapped one-to-one, so three credentials give three rows that
                // replace the adapter's contents.
                for (key in credentials) {
                    wrappedCredentialList.add(FobsList.FobsBody(key))
                }
                mFobUserListAdapter?.setKeyFobs(wrappedCredentialList)
            }
        }

        //Used to set the swipe refresh layout to refreshing state
        viewModel.observeIsSwipeRefreshing().observe(viewLifecycleOwner) {
            // The spinner follows the view model's state in both directions, covering both
            // user-started and programmatic refreshes.
            isRefreshing -> mSwipeRefreshLayout?.isRefreshing = isRefreshing
        }

        //Used to set the text view that displays the number of key fobs
        viewModel.observeKeyFobCountText().observe(
            viewLifecycleOwner,
            Observer { text -> mFobTextView?.text = text.getText(requireActivity()).toString() }
        )

        //Used to set the visibility of the text view that displays the number of key fobs
        viewModel.observeKeyFobCountTextViewVisibility().observe(viewLifecycleOwner) {
            // The value is applied as a raw View visibility constant.
            visibility -> mFobTextView?.visibility = visibility
        }

        //Used to set the state of the delete all fobs button
        viewModel.observeIsDeleteAllFobsButtonEnabled().observe(viewLifecycleOwner) {
            // Enabled state and visibility of the button come from separate streams and are
            // applied independently.
            isEnabled -> mDeleteAllKeyFobs?.isEnabled = isEnabled
        }

        //Used to set the visibility of the delete all fobs button
        viewModel.observeDeleteAllFobButtonVisibility().observe(viewLifecycleOwner) {
            visibility -> mDeleteAllKeyFobs?.visibility = visibility
        }
    }

    private fun saveState(outState: Bundle) {
        // Throws if senseDevice was never set, since it is lateinit.
        outState.putParcelable("SenseDevice", senseDevice)
    }

    override fun onRefresh() {
        viewModel!!.onRefresh()
    }

    override fun onItemClick(credential: Credential) {
        viewModel!!.onItemClick(credential)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // Only the delete-all button id is handled; clicks from any other view are ignored.
            R.id.btn_delete_all_access_code -> viewModel!!.onDeleteFobButtonClicked()
        }
    }

    /**
     * Returns this so newInstance can chain the call; it has to run before onCreate reads the
     * device.
     */
    fun withSenseDevice(senseDevice: SenseDevice): LockFobUserListFragment {
        this.senseDevice = senseDevice
        return this
    }

}
