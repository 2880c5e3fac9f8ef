/*
 * Shows a lock's access codes in a swipe-to-refresh list and passes user actions (refresh, item
 * tap, the add menu item, the delete-all button) to a LockAccessCodeUserListViewModel, whose
 * LiveData it mirrors back onto the views. Views are looked up in onCreateView, and observers are
 * wired in onViewCreated, which depends on onCreate having already built the view model from
 * senseDevice. senseDevice must be set through withSenseDevice (newInstance) or restored from the
 * saved Bundle before onCreate, or reading the lateinit property throws. Code lists from the view
 * model are regrouped by checkAndCreateMatterAccessCodeList before the adapter receives them.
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.reflect.BundleParcelableReader
import app.reflect.EventConsumer
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.accesscode.AccessCodeList
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.adapters.LockAccessCodesRecyclerViewAdapter
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.view_model.access_codes.LockAccessCodeUserListViewModel
import com.telmetia.leopard.view_model.access_codes.LockAccessCodeUserViewModelFactory
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LockAccessCodeUserListFragment : Hilt_LockAccessCodeUserListFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    LockAccessCodesRecyclerViewAdapter.OnItemClickListener,
    View.OnClickListener {

    /**
     * View references are assigned in onCreateView and stay null until then, so each ?. update is
     * a no-op if its view was not found.
     */
    private var mAccessCodeCountTextView: TextView? = null
    private var mAccessCodeUserListRecyclerView: RecyclerView? = null
    private var mDeleteAllAccessCode: Button? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    // Adapter for list of access codes
    private var mAccessCodeUserListAdapter: LockAccessCodesRecyclerViewAdapter? = null

    // Splits Matter access codes into their own titled section when both kinds are present
    private fun checkAndCreateMatterAccessCodeList(accessCodeList: List<AccessCode>): List<AccessCodeList> {

        // Codes whose name starts with the fixed prefix go to matterCodeList, and all others,
        // including codes with a null name, go to schlageCodeList. For example, ordinary codes A
        // and B plus Matter code M give [title, A, B, title, M]; M alone gives [M]; A and B alone
        // give [A, B].
        val allList = mutableListOf<AccessCodeList>()

        val matterCodeList = accessCodeList.filter {
            it.name?.startsWith("MatterAccessCodes-0000") ?: false
        }

        val schlageCodeList = accessCodeList.filter {
            !(it.name?.startsWith("MatterAccessCodes-0000") ?: false)
        }

        if (matterCodeList.isNotEmpty()) {
            // Section titles are added only when both groups are non-empty. Matter codes on their
            // own are listed with no header.
            if (schlageCodeList.isNotEmpty()) {
                allList.add(
                    AccessCodeList.AccessCodeTitle(
                        getStringSafely(R.string.schlage_access_code_title)
                    )
                )
                allList.addAll(schlageCodeList.map { AccessCodeList.AccessCodeBody(it) })
                allList.add(
                    AccessCodeList.AccessCodeTitle(
                        getStringSafely(R.string.matter_access_code_title)
                    )
                )
            }
            allList.addAll(matterCodeList.map { AccessCodeList.AccessCodeBody(it) })
        } else {
            // With no Matter codes, every code is wrapped in its original order and no titles are
            // added.
            allList.addAll(accessCodeList.map { AccessCodeList.AccessCodeBody(it) })
        }

        return allList
    }

    /**
     * This listener is registered only on the delete-all button in onCreateView, so other ids
     * match no branch and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_delete_all_access_code -> viewModel.onDeleteAllAccessCodesButtonClicked()
        }
    }

    private fun observeData() {
        // Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again on the next onViewCreated.
        viewModel.observeDisableOptionsItemEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) {
                disableOptionItems()
            }
        }

        viewModel.observeEnableOptionsItemEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) {
                enableOptionItems()
            }
        }

        // Builds the add/edit screen from the event's parameters and pushes it with the transition
        // the view model chose.
        viewModel.observePushAddAccessCodeUserFragmentEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { params ->
                val fragment = AddOrEditAccessCodeFragment.newInstance(
                    requireActivity().applicationContext,
                    fragmentHandler(),
                    params.senseDevice,
                    params.accessCodeLength,
                    params.accessCodeList,
                    params.accessCode
                )
                pushFragment(fragment, params.transition)
            }
        }

        viewModel.observeIsSwipeRefreshing().observe(viewLifecycleOwner) { isSwipeRefreshing ->
            mSwipeRefreshLayout?.isRefreshing = isSwipeRefreshing
        }

        viewModel.observeIsDeleteAllAccessCodesButtonEnabled()
            .observe(viewLifecycleOwner) { isDeleteAllAccessCodesButtonEnabled ->
                mDeleteAllAccessCode?.isEnabled = isDeleteAllAccessCodesButtonEnabled
            }

        viewModel.observeDeleteAllAccessCodesButtonVisibility()
            .observe(viewLifecycleOwner) { deleteAllAccessCodesButtonVisibility ->
                mDeleteAllAccessCode?.visibility = deleteAllAccessCodesButtonVisibility
            }

        viewModel.observeAccessCodeCountTextViewVisibility()
            .observe(viewLifecycleOwner) { accessCodeCountTextViewVisibility ->
                mAccessCodeCountTextView?.visibility = accessCodeCountTextViewVisibility
            }

        // The view model sends a text object that is resolved against the activity here, then
        // turned into a String for the count label.
        viewModel.observeAccessCodeCountText().observe(viewLifecycleOwner) { text ->
            mAccessCodeCountTextView?.text = text.getText(requireActivity()).toString()
        }

        // Every update is regrouped into titled sections before it reaches the adapter.
        viewModel.observeAccessCodesUpdatedEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { accessCodeList ->
                mAccessCodeUserListAdapter?.setAccessCodes(checkAndCreateMatterAccessCodeList(accessCodeList))
            }
        }
    }

    override fun onRefresh() {
        viewModel.onRefresh()
    }

    private lateinit var senseDevice: SenseDevice
    private lateinit var viewModel: LockAccessCodeUserListViewModel

    /**
     * When the bundle is null, as on first creation, nothing is read and senseDevice must already
     * be set by withSenseDevice. If the bundle has no device, the current value is kept.
     */
    private fun restoreInstanceState(bundle: Bundle?) {
        bundle?.let {
            BundleParcelableReader.readParcelableFromBundle(
                bundle,
                SenseDevice::class.java.simpleName,
                SenseDevice::class.java
            )
                ?.let {
                    senseDevice = it
                }
        }
    }

    /**
     * The key is the class's simple name, the same key restoreInstanceState reads.
     */
    private fun saveState(bundle: Bundle) {
        bundle.putParcelable(SenseDevice::class.java.simpleName, senseDevice)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restoring must come before the view model is built because the factory reads
        // senseDevice. ViewModelProvider returns the view model already kept for this fragment
        // when one exists, so the factory is used only when none exists yet.
        restoreInstanceState(savedInstanceState)
        viewModel = ViewModelProvider(
            this, LockAccessCodeUserViewModelFactory(
                requireActivity().applicationContext,
                senseDevice,
                OperationQueue.getInstance(),
                MainApp.getAnalyticsInstance()
            )
        ).get(LockAccessCodeUserListViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()

        // This runs after onCreateView, so the recycler view has already been looked up.
        mAccessCodeUserListRecyclerView?.layoutManager =
            LinearLayoutManager(context)

        mSwipeRefreshLayout?.setOnRefreshListener(this)
    }

    override fun onItemClick(accessCode: AccessCode) {
        viewModel.onItemClick(accessCode)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops any items already in the menu, so only this fragment's menu
        // resource appears.
        menu.clear()
        inflater.inflate(R.menu.menu_fragment_lock_access_code_user, menu)
        menu.findItem(R.id.menu_add_new_access_code_user).setIcon(R.drawable.ic_option_menu_add_refreshed)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the add item as handled. Any other item goes to the superclass.
        if (item.itemId == R.id.menu_add_new_access_code_user) {
            viewModel.onAddNewAccessCodeUserItemSelected()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // senseDevice is written into the outState Bundle so that onCreate can read it back after
        // the fragment is recreated.
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView =
            inflater.inflate(
                R.layout.fragment_user_access_code_list_refreshed,
                container,
                false
            )

        mAccessCodeCountTextView = rootView?.findViewById(R.id.user_access_count)
        mDeleteAllAccessCode = rootView?.findViewById(R.id.btn_delete_all_access_code)
        mDeleteAllAccessCode?.setOnClickListener(this)

        mSwipeRefreshLayout = rootView?.findViewById(R.id.swipe_refresh_layout)

        mAccessCodeUserListRecyclerView = rootView?.findViewById(R.id.lock_access_code_user_list_view)

        // Set the adapter
        mAccessCodeUserListAdapter = LockAccessCodesRecyclerViewAdapter(emptyList(), this)

        // The adapter starts with an empty list, and its content arrives later through
        // observeAccessCodesUpdatedEvent.
        mAccessCodeUserListRecyclerView?.adapter = mAccessCodeUserListAdapter
        // Enabling the options menu is what leads to onCreateOptionsMenu being called for this
        // fragment.
        setHasOptionsMenu(true)
        return rootView
    }

    /**
     * Returns the view model built in onCreate. Calling this earlier throws because the property
     * is lateinit.
     */
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Returns this so calls can be chained. The value set here is used only when onCreate has no
     * saved Bundle to restore from.
     */
    fun withSenseDevice(senseDevice: SenseDevice): LockAccessCodeUserListFragment {
        this.senseDevice = senseDevice
        return this
    }
    companion object {
        /**
         * Builds the fragment with its device and handler. The result of withFragmentHandler is
         * cast back to this fragment type so callers get the concrete class.
         */
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            senseDevice: SenseDevice
        ): LockAccessCodeUserListFragment =
            LockAccessCodeUserListFragment()
                .withSenseDevice(senseDevice)
                .withFragmentHandler(fragmentHandler) as LockAccessCodeUserListFragment
    }
}
