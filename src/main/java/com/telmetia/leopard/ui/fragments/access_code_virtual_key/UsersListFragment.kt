package com.telmetia.leopard.ui.fragments.access_code_virtual_key

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.reflect.BundleParcelableReader
import app.reflect.EventConsumer
import app.reflect.FragmentTransitionFactory
import app.reflect.MobileUsersListInflater
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentMobileUsersListRefreshedBinding
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.invite.Invite
import com.telmetia.leopard.model.invite.LockUser
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.adapters.UsersRecyclerViewAdapter
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.view_model.access_codes.UserListViewModel
import com.telmetia.leopard.view_model.access_codes.UserListViewModelFactory
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_presenters.virtual_key.UserListUserCaseImpl
import dagger.hilt.android.AndroidEntryPoint
import de.melrirex.either.Either
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@AndroidEntryPoint
class UsersListFragment :
        ViewModelBaseFragment(),
        SwipeRefreshLayout.OnRefreshListener,
        UsersRecyclerViewAdapter.OnItemClickListener,
        View.OnClickListener {

    private lateinit var viewModel: UserListViewModel

    private lateinit var mAdapter: UsersRecyclerViewAdapter

    private lateinit var binding: FragmentMobileUsersListRefreshedBinding

    /**
     * Null until withSenseDevice or a restored state sets it.
     */
    private var mLock: SenseDevice? = null

    private var useCase = UserListUserCaseImpl()

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MobileUsersListInflater.inflateMobileUsersList(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the layout manager and adapter must exist before the observers run, since
        // the list observer writes into mAdapter.
        initView()
        initRecyclerView()
        observeObservables()
    }

    private fun initRecyclerView() {
        // Starts empty; rows arrive through listenToSetAdapter once fetchUsers delivers them.
        mAdapter = UsersRecyclerViewAdapter(emptyList(), this)
        binding.lockAccessCodeUserListView.adapter = mAdapter
    }

    private fun initView() {
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.lockAccessCodeUserListView.layoutManager = LinearLayoutManager(requireContext())
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_new_mobile_user -> {
                // An empty list and a null user open the editor for a new user.
                viewModel.startAddEditUserFragment(emptyList(), null)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items already in the menu so this fragment's menu replaces them rather than
        // adding to them.
        menu.clear()
        inflater.inflate(R.menu.menu_fragment_lock_mobile_user, menu)
        menu.findItem(R.id.menu_add_new_mobile_user).setIcon(R.drawable.ic_button_add_white)
    }

    private fun observeObservables() {
        viewModel.listenToPushFragment().observe(viewLifecycleOwner) { event: Event<Bundle> ->
            EventConsumer.consumeEvent(event) { bundle: Bundle ->
                fragmentHandler().push(requireActivity(), EditUserFragment.newInstance(fragmentHandler(), mLock, bundle), FragmentTransitionFactory.slidingTransition())
            }
        }

        viewModel.listenToShowSwipeToRefresh().observe(viewLifecycleOwner) { show: Boolean ->
            binding.swipeRefreshLayout.isRefreshing = show
        }

        viewModel.listenToEnableOptionsItem().observe(viewLifecycleOwner) {
            enableOptionItems()
        }

        viewModel.listenToSetAdapter().observe(viewLifecycleOwner) { list ->
            mAdapter.notifyDataChanged(list)
        }
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            BundleParcelableReader.readParcelable(bundle, "SenseDevice", SenseDevice::class.java)?.let { s: SenseDevice ->
                mLock = s
            }
        }
    }

    private fun saveState(outState: Bundle) {
        outState.putParcelable("SenseDevice", mLock)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under "SenseDevice", the key restoreInstanceState reads back in onCreate.
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    fun withSenseDevice(senseDevice: SenseDevice): UsersListFragment {
        mLock = senseDevice
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler, senseDevice: SenseDevice): UsersListFragment {
            return UsersListFragment().withSenseDevice(senseDevice).withFragmentHandler(fragmentHandler) as UsersListFragment
        }
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    override fun onRefresh() {
        viewModel.fetchUsers(NetworkUtility.isNetworkAvailable(requireContext()))
    }

    /**
     * Called when an item in the list is selected
     */
    override fun onItemClick(mobileUser: Either<LockUser, Invite>) {
        // Passes the full current list along with the tapped entry, which is either a LockUser or
        // an Invite.
        viewModel.startAddEditUserFragment(mAdapter.items, mobileUser)
    }

    override fun onClick(v: View?) {
        viewModel.fetchUsers(NetworkUtility.isNetworkAvailable(requireContext()))
    }

    override fun onResume() {
        super.onResume()
        // Refetches each time the fragment resumes, including on return from EditUserFragment. The
        // view model is told whether a network is available.
        viewModel.fetchUsers(NetworkUtility.isNetworkAvailable(requireContext()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restore before the factory below, so a recreated fragment hands the saved lock to the
        // view model. On first creation the bundle is null and mLock keeps the value set by
        // withSenseDevice.
        restoreInstanceState(savedInstanceState)
        // Assigned before super.onCreate because getViewModel() reads this lateinit field and
        // would throw if called before this line.
        viewModel = ViewModelProvider(this, UserListViewModelFactory(mLock, useCase)).get(UserListViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

}
