/*
 * Shows a list of locks for the user to pick for an integration, and hands each choice, the next
 * step and the Bluetooth enable flow to a SelectIntegrationLockListViewModel. The view model is
 * built in onCreate, and onCreateView depends on it, so the fragment must be hosted by
 * MainActivity. The view model pushes the lock list and an optional scroll position to the
 * adapter. Row taps come back through onItemSelected, and the next button's enabled state follows
 * the view model. A Bluetooth enable request from the view model starts a system activity, and its
 * result, like a permission grant, goes back to the view model together with
 * integrationIconPosition.
 */
package com.telmetia.leopard.ui.fragments.works_with

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.reflect.EventConsumer
import app.reflect.SelectIntegrationLockListInflater
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.features.FeatureFlag
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider
import com.telmetia.leopard.interfaces.OnChooseWaltonLockItemClickListener
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.SelectLockMatterLockAdapter
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.works_with.SelectIntegrationLockListFactory
import com.telmetia.leopard.view_model.works_with.SelectIntegrationLockListViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SelectIntegrationLockListFragment : Hilt_SelectIntegrationLockListFragment(),
    OnChooseWaltonLockItemClickListener {

    private lateinit var binding: FragmentSelectIntegrationLockListBinding
    private lateinit var viewModel: SelectIntegrationLockListViewModel
    private lateinit var adapter: SelectLockMatterLockAdapter
    /**
     * Index of the integration picked on the previous screen, set only through newInstance. It
     * picks the header icon and is passed to every navigation call on the view model.
     */
    private var integrationIconPosition: Int = 0

    @Inject
    lateinit var settings: Settings

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            selectedPosition: Int
        ): SelectIntegrationLockListFragment =
            SelectIntegrationLockListFragment().apply {
                // This is set on the new instance before any lifecycle method runs, so
                // onCreateView and the click handlers see the chosen position.
                this.integrationIconPosition = selectedPosition
                withFragmentHandler(fragmentHandler)
            }
    }

    /**
     * The view model is assigned only when the activity is a MainActivity. Otherwise the lateinit
     * field stays unset, and the first read in observeViewModel throws.
     */
    private fun initializeViewModel() {
        (activity as? MainActivity)?.let { mainActivity ->
            val bluetoothManager = BlePermissionManager(
                this,
                requireActivity(),
                MainApp.getSettingsInstance(),
                this
            )
            val locationPermissionManager = LocationPermissionManager(
                this,
                requireActivity(),
                this
            )
            // The factory gets the application context, the activity's home repository, the shared
            // operation queue and both permission managers. Each manager is built with this
            // fragment.
            val factory = SelectIntegrationLockListFactory(
                requireActivity().applicationContext,
                mainActivity.homeRepository,
                OperationQueue.getInstance(),
                bluetoothManager,
                locationPermissionManager,
            )
            viewModel = ViewModelProvider(this, factory)
                .get(SelectIntegrationLockListViewModel::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViewModel()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectIntegrationLockListInflater.inflateSelectIntegrationLockList(
            inflater,
            container,
            false
        )
        // setupUI must run before observeViewModel, because the lock-list observer writes into the
        // adapter that setupRecyclerView creates.
        setupUI()
        observeViewModel()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.title_connect_matter))
    }

    private fun observeViewModel() {
        viewModel.setWaltonLockListToChoose()
        // Each emission holds a lock list and a nullable scroll position. The list always replaces
        // the adapter's contents, but the view only scrolls when a position is present.
        viewModel.chooseWaltonLockList.observe(
            viewLifecycleOwner
        ) { (lockList, scrollPosition) ->
            adapter.setLockList(lockList)
            binding.recyclerView.apply {
                scrollPosition?.let {
                    scrollToPosition(it.position)
                }
            }

        }

        viewModel.isNextButtonEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.nextButton.isEnabled = isEnabled
        }

        // The view model asks for Bluetooth to be turned on. The system enable dialog is started
        // with request code 3, and onActivityResult passes that code back to the view model.
        viewModel.observeActivateBluetoothEvent()
            .observe(viewLifecycleOwner) { event: Event<Boolean> ->
                EventConsumer.consumeEvent(event) {
                    startActivityForResult(
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        3
                    )
                }
            }
    }

    private fun setIntegrationIcon() {
        val enabledFeatureFlag =
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
                .isFeatureEnabled(FeatureFlag.OTHER_MATTER_HUB)

        // With the flag off, the icon is hidden whatever the position. With it on, positions 0, 1
        // and 2 map to three drawables. For example, position 1 shows the second one, and position
        // 5 gives 0.
        if (enabledFeatureFlag) {
            val iconLabel = when (integrationIconPosition) {
                0 -> R.drawable.amazon_alexa
                1 -> R.drawable.icon_google_home
                2 -> R.drawable.icon_smart_things
                else -> 0
            }
            // 0 means no drawable, so the image from the layout is kept rather than cleared.
            if (iconLabel != 0) {
                binding.icon1.setImageResource(iconLabel)
            }
        } else {
            binding.icon1.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts with an empty list, which the observer fills. It reports row taps to
        // this fragment as the listener.
        adapter = SelectLockMatterLockAdapter(requireActivity(), ArrayList(), this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    private fun setupUI() {
        binding.header.setTypeface(null, Typeface.BOLD)
        setIntegrationIcon()
        setupRecyclerView()
        binding.nextButton.setOnClickListener {
            viewModel.navigateToConnectLockFragment(
                integrationIconPosition,
                fragmentHandler()
            )
        }
    }

    /**
     * The position from the adapter goes unchanged to the view model, which keeps the selection
     * and drives isNextButtonEnabled.
     */
    override fun onItemSelected(position: Int) {
        viewModel.onLockClicked(position)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Every result is forwarded without filtering. The view model gets the request code and
        // decides whether it belongs to the Bluetooth request.
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onBluetoothEnableResult(
            requestCode,
            resultCode,
            fragmentHandler(),
            integrationIconPosition
        )
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * The granted permission list is not read. Any grant callback continues the flow by checking
     * Bluetooth and advertising the lock for the current integration.
     */
    override fun permissionGranted(permissions: Array<String>) {
        viewModel.checkBluetoothEnableAndAdvertiseLock(
            integrationIconPosition,
            fragmentHandler()
        )
    }
}
