/*
 * Shows one Matter connection step for a lock. The header text, the next button and what the
 * button does depend on isLockInSchlageMode and on the OTHER_MATTER_HUB runtime flag. The order of
 * setup is fixed: newInstance sets the fields, onCreate builds the view model, onCreateView
 * inflates the layout and sets the first texts, and onViewCreated connects the view model's
 * LiveData. In Schlage mode, the next button saves the integration URL and starts a BLE permission
 * check. permissionGranted then asks the view model to enable Bluetooth and advertise the lock,
 * and its URL event opens the partner app or its store page before popping back.
 */
package com.telmetia.leopard.ui.fragments.works_with

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.reflect.EventConsumer
import app.reflect.SelectIntegrationLockListInflater
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding
import com.telmetia.leopard.features.FeatureFlag
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.works_with.ConnectIntegrationViewModel
import com.telmetia.leopard.view_model.works_with.ConnectToMatterLockFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ConnectToMatterFragment : Hilt_ConnectToMatterFragment() {
    @Inject
    lateinit var settings: Settings
    private lateinit var binding: FragmentSelectIntegrationLockListBinding
    private lateinit var connectIntegrationViewModel: ConnectIntegrationViewModel
    /**
     * Passed to the view model in onViewCreated. It stays 0 when newInstance is not used.
     */
    private var integrationIconPosition = 0
    /**
     * Set only when next is tapped in Schlage mode, and read later by permissionGranted.
     */
    private var integrationURL: String = ""
    /**
     * Filled by the package-name observer. The URL observer uses it both to check whether the app
     * is installed and to build the store query.
     */
    private var integrationPackageName: String = ""
    private var selectedSenseDevice: SenseDevice? = null
    /**
     * Chooses the header and button texts and the next-button action, and decides whether the
     * app-stop observer is added.
     */
    private var isLockInSchlageMode: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            selectedIconPosition: Int,
            selectedSenseDevice: SenseDevice?,
            isLockInSchlageMode: Boolean
        ): ConnectToMatterFragment {
            val fragment = ConnectToMatterFragment()
            fragment.integrationIconPosition = selectedIconPosition
            fragment.selectedSenseDevice = selectedSenseDevice
            fragment.isLockInSchlageMode = isLockInSchlageMode
            fragment.withFragmentHandler(fragmentHandler)
            return fragment
        }
    }

    /**
     * INCLUSIVE pops WorksWithFragment itself as well as everything above it.
     */
    private fun handleNavigationAndMenuUpdate() {
        fragmentHandler().popTo(
            requireActivity(),
            WorksWithFragment::class.java,
            FragmentHandler.POP_STRATEGY.INCLUSIVE
        )
    }

    private fun initialiseViewModel() {
        // Requires a MainActivity host. Otherwise the lateinit view model is never set, and every
        // later use of it throws.
        if (activity is MainActivity) {
            // The provider is keyed on this fragment, so the view model lives as long as the
            // fragment, not the activity.
            connectIntegrationViewModel = ViewModelProvider(
                this,
                ConnectToMatterLockFactory(
                    requireActivity().applicationContext,
                    OperationQueue.getInstance(),
                    BlePermissionManager(
                        this,
                        requireActivity(),
                        MainApp.getSettingsInstance(),
                        this
                    ),
                    LocationPermissionManager(this, requireActivity(), this)
                )
            )[ConnectIntegrationViewModel::class.java]
        }
    }

    private fun setupView() {
        (binding.icon2).visibility = View.GONE
        updateHeaders()
        updateNextButton()

        binding.header.textSize = 14.0f
        binding.header.gravity = Gravity.CENTER_VERTICAL
        binding.nextButton.isEnabled = true

        binding.recyclerView.visibility = View.GONE
    }

    /**
     * A titleText of 0 means no title has arrived yet. setupView passes 0 and the title observer
     * passes real ids. Example with the flag on: in Schlage mode with 0, the commissioned message
     * shows, and once an id arrives, matter_lock_setup is formatted with that title twice. With
     * the flag off, titleText is ignored.
     */
    private fun updateHeaders(titleText: Int = 0) {
        val isOtherHubEnabled =
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
                .isFeatureEnabled(FeatureFlag.OTHER_MATTER_HUB)
        if (isOtherHubEnabled) {
            binding.header.text = if (isLockInSchlageMode && titleText != 0) {
                getStringSafely(R.string.matter_lock_setup, getString(titleText), getString(titleText))
            } else {
                getString(R.string.matter_commissioned_message)
            }
        } else {
            binding.header.text = getString(
                if (isLockInSchlageMode)
                    R.string.matter_lock_setup_otherhub
                else
                    R.string.matter_commissioned_message
            )
        }
    }

    /**
     * Visibility changes only when the flag is off, where Schlage mode hides the button. With the
     * flag on, the button keeps its layout visibility.
     */
    private fun updateNextButton() {
        binding.nextButton.text =
            getString(if (isLockInSchlageMode) R.string.get_started_text else R.string.done)
        if (!RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
                .isFeatureEnabled(FeatureFlag.OTHER_MATTER_HUB)
        )
            binding.nextButton.visibility = if (isLockInSchlageMode) View.GONE else View.VISIBLE
    }

    override fun getViewModel(): BaseViewModel {
        return connectIntegrationViewModel
    }

    /**
     * The enable-Bluetooth request below uses request code 3. Every result is handed to the view
     * model with its code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        connectIntegrationViewModel.onBluetoothEnableResult(requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate so it already exists when onCreateView's getViewModel callers and
        // onViewCreated use it.
        initialiseViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SelectIntegrationLockListInflater.inflateSelectIntegrationLockList(
            inflater,
            container,
            false
        )
        // Runs before any observer is attached, so the header first shows the default text chosen
        // with titleText 0.
        setupView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connectIntegrationViewModel.setIconPosition(integrationIconPosition)

        connectIntegrationViewModel.getGetIntegrationTitleText().observe(viewLifecycleOwner) { titleText ->
            updateHeaders(titleText)
        }

        connectIntegrationViewModel.getGetIntegrationPackageName().observe(viewLifecycleOwner) { packageName ->
            integrationPackageName = getString(packageName)
        }

        connectIntegrationViewModel.getGetURLGotoIntegration().observe(viewLifecycleOwner) { url ->
            if (requireActivity().packageManager.getLaunchIntentForPackage(integrationPackageName) != null) {
                val gotoUrl = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                gotoUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(gotoUrl)
            } else {
                val searchQuery =
                    "${getString(R.string.play_store_url)}$integrationPackageName"
                val searchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(searchQuery))
                startActivity(searchIntent)
            }

            handleNavigationAndMenuUpdate()
        }

        connectIntegrationViewModel.observeActivateBluetoothEvent().observe(viewLifecycleOwner) { consumableEvent ->
            EventConsumer.consumeEvent<Boolean>(
                consumableEvent,
                {
                    // Shows the system prompt to turn Bluetooth on. Its result comes back through
                    // onActivityResult with code 3.
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(enableBtIntent, 3)
                })
        }
        binding.nextButton.setOnClickListener {
            // Tapping does nothing until getIntegrationUrl holds a value.
            connectIntegrationViewModel.getGetIntegrationUrl().value?.let { integrationUrlResId ->
                if (isLockInSchlageMode) {
                    // Saved before the permission check because permissionGranted reads it once
                    // permission is given.
                    integrationURL = getString(integrationUrlResId)
                    connectIntegrationViewModel.checkForBLEPermission()
                } else {
                    // Outside Schlage mode the button reads Done and only pops back.
                    handleNavigationAndMenuUpdate()
                }
            }
        }
        if (isLockInSchlageMode) {
            // Tied to the process, so onStop fires when the whole app goes to the background, not
            // when this fragment stops.
            val appLifecycleObserver = object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    // Return to the home grid when the app is stopped while this screen is visible
                    if (isVisible) {
                        (activity as? MainActivity)?.navigateToHomeGrid()
                    }
                }
            }

            // Add the observer to the ProcessLifecycleOwner to track the entire app lifecycle
            ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

            // When the fragment view is destroyed, also remove the observer
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                // Removes the process observer with the view, so it does not outlive the view and
                // recreated views do not stack extra observers.
                override fun onDestroy(owner: LifecycleOwner) {
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
                }
            })
        }
    }

    /**
     * Reached after the BLE permission check started by the next button succeeds. It sends the
     * saved URL and the chosen device, which may be null.
     */
    override fun permissionGranted(permissions: Array<String>) {
        connectIntegrationViewModel.checkBluetoothEnableAndAdvertiseLock(
            integrationURL,
            selectedSenseDevice
        )
    }
}
