/*
 * Shows a swipe-refreshable list of account access codes. The view model is built in onCreate,
 * before any view exists. onCreateView then inflates the binding and attaches an adapter that
 * starts empty. onViewCreated subscribes to the view model's LiveData with the view lifecycle
 * owner and wires up the layout manager and refresh listener. Refresh gestures and row clicks are
 * forwarded to the view model, and the list changes only when an access-codes event arrives.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.databinding.FragmentAccountAccessCodesBinding
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.ui.adapter.access_code.AccountAccessCodesRecyclerViewAdapter
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.usecase.FetchAccountAccessCodesUseCase
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.view_model.access_codes.AccountAccessCodeViewModel
import com.telmetia.leopard.view_model.access_codes.AccountAccessCodeViewModelFactory
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import extensions.consumeEvent
import javax.inject.Inject
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@AndroidEntryPoint
class AccountAccessCodeFragment : Hilt_AccountAccessCodeFragment(), SwipeRefreshLayout.OnRefreshListener, AccountAccessCodesRecyclerViewAdapter.OnItemClickListener {
    private lateinit var binding: FragmentAccountAccessCodesBinding

    /**
     * Created in onCreateView; the event observer reaches it through a safe call, so an update
     * arriving while it is null is dropped.
     */
    private var mAccessCodeUserListAdapter: AccountAccessCodesRecyclerViewAdapter? = null
    companion object {
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler): AccountAccessCodeFragment =
            AccountAccessCodeFragment().withFragmentHandler(fragmentHandler) as AccountAccessCodeFragment
    }

    @Inject
    lateinit var settings: Settings

    private lateinit var viewModel: AccountAccessCodeViewModel

    private fun initializeAddAHomeViewModel() {
        val settingsInstance =
            MainApp.getSettingsInstance()
        val fetchAccountAccessCodesUseCase = FetchAccountAccessCodesUseCase()
        val viewModelFactory = AccountAccessCodeViewModelFactory(settingsInstance, fetchAccountAccessCodesUseCase)
        // Scoped to this fragment, so an existing view model instance is reused and the factory
        // only runs when none exists yet.
        val viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider[AccountAccessCodeViewModel::class.java]
    }

    private fun observeDate() {
        // Observing with viewLifecycleOwner ends these subscriptions when the view is destroyed,
        // so each onViewCreated adds a fresh pair instead of stacking observers.
        viewModel.observeIsSwipeRefreshing().observe(viewLifecycleOwner, {
            binding.swipeRefreshLayout.isRefreshing = it
        })

        viewModel.observeAccessCodesUpdatedEvent().observe(viewLifecycleOwner, { event ->
            event.consumeEvent { accessCodes ->
                mAccessCodeUserListAdapter?.setAccessCodes(accessCodes)
            }
        })
    }

    /**
     * Returns the instance built in onCreate; calling this earlier throws because the lateinit
     * field is unset.
     */
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because observeDate reads viewModel.
        initializeAddAHomeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountAccessCodesBinding.inflate(inflater, container, false)
        // A new adapter is made for each created view and starts with no codes until an event
        // fills it.
        mAccessCodeUserListAdapter = AccountAccessCodesRecyclerViewAdapter(emptyList(), this)
        binding.manageAccountAccessCodeList.adapter = mAccessCodeUserListAdapter
        return binding.root
    }

    override fun onItemClick(accessCode: AccessCode) {
        viewModel.onItemClick(accessCode)
    }

    override fun onRefresh() {
        viewModel.fetchAccessCodeUsers(true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding these observers write to is already inflated.
        observeDate()
        binding.manageAccountAccessCodeList.layoutManager = LinearLayoutManager(context)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
    }
}
