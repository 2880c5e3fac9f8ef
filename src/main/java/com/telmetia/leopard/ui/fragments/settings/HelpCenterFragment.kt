/*
 * Shows the help center screen as a Compose view, forwards each tap on it to HelpCenterViewModel,
 * and acts on the events that view model sends back. The view model is built and its event
 * observers are attached in onCreate, so both exist before onCreateView reads its LiveData. Most
 * item taps pass a fixed index and the fragment handler. The call and send-logs taps first gather
 * a permission or network check from the fragment. Events can dial a number, request coarse
 * location, upload logs, show the no-internet animation or open the quick tour, and the location
 * request's answer goes back to the view model through onRequestPermissionsResult.
 */
package com.telmetia.leopard.ui.fragments.settings

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import app.reflect.EventContentReader
import app.reflect.HelpCenterViewModelFactoryLoader
import app.reflect.ShareUtilityDialInvoker
import com.telmetia.leopard.R
import com.telmetia.leopard.logging.S3UploadFeature
import com.telmetia.leopard.logging.UploadFileS3Bucket
import com.telmetia.leopard.ui.activities.generic.BaseActivity
import com.telmetia.leopard.ui.compose.screens.settings_screens.HelpCenterActions
import com.telmetia.leopard.ui.compose.screens.settings_screens.HelpCenterScreen
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.DialogUtility
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.utilities.QuickTourUtility
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.settings.HelpCenterViewModel

/**
 * Help center settings screen rendered with Compose; reacts to events from HelpCenterViewModel.
 */
class HelpCenterFragment : ViewModelBaseFragment() {
    
    /**
     * Assigned only in onCreate, so getViewModel or the Compose lambdas would throw
     * UninitializedPropertyAccessException if reached before it.
     */
    private lateinit var viewModel: HelpCenterViewModel

    /**
     * Creates a HelpCenterFragment bound to the given FragmentHandler
     */
    companion object {
        /**
         * The handler must be attached here, because fragmentHandler() is read later by the item
         * click lambdas and by the quick tour event.
         */
        fun newInstance(fragmentHandler: FragmentHandler): HelpCenterFragment {
            val fragment = HelpCenterFragment()
            fragment.withFragmentHandler(fragmentHandler)
            return fragment
        }
    }
    
    override fun getViewModel(): BaseViewModel = viewModel

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so a configuration change gets the same view model back instead
        // of a new one from the loader's factory.
        viewModel = ViewModelProvider(
            this,
            HelpCenterViewModelFactoryLoader.createHelpCenterViewModelFactory()
        )[HelpCenterViewModel::class.java]
        // Observers use the fragment itself as lifecycle owner and are registered once per
        // instance, not once per created view.
        observeViewModel()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitleIcon(R.drawable.ic_schlage_logo)
        return ComposeView(requireContext()).apply {
            setContent {
                // The initial values "" and false are shown until the LiveData has emitted.
                val appVersionName by viewModel.appVersionName.observeAsState("")
                val showSendLogsButton by viewModel.showSendLogsButton.observeAsState(false)
                
                // The indices 0 to 4 follow the order of the items, and onHelpCenterItemClick
                // alone decides what each index does.
                HelpCenterScreen(
                    appVersion = appVersionName,
                    showSendLogs = showSendLogsButton,
                    actions = HelpCenterActions(
                        onAskWalterClick = { 
                            viewModel.onHelpCenterItemClick(0, fragmentHandler()) 
                        },
                        onHowToClick = { 
                            viewModel.onHelpCenterItemClick(1, fragmentHandler()) 
                        },
                        onFaqsClick = { 
                            viewModel.onHelpCenterItemClick(2, fragmentHandler()) 
                        },
                        onQuickTourClick = { 
                            viewModel.onHelpCenterItemClick(3, fragmentHandler()) 
                        },
                        onSupportSiteClick = { 
                            viewModel.onHelpCenterItemClick(4, fragmentHandler()) 
                        },
                        onCallCustomerCareClick = { 
                            val hasPermission = checkPermission()
                            viewModel.onCallCustomerCareClick(hasPermission, requireContext())
                        },
                        onSendLogsClick = { 
                            val isNetworkAvailable = NetworkUtility.isNetworkAvailable(activity)
                            viewModel.onSendLogsClick(isNetworkAvailable)
                        }
                    )
                )
            }
        }
    }
    
    
    /**
     * Call customer care number
     */
    private fun callCustomerCareNumber(phoneNumber: String?) {
        // A null number leaves the screen unchanged.
        if (phoneNumber == null) return
        // If no installed app can handle the dial request, the ActivityNotFoundException is caught
        // and an information dialog is shown in its place.
        try {
            ShareUtilityDialInvoker.startDialActivity(requireActivity(), phoneNumber)
        } catch (e: ActivityNotFoundException) {
            DialogUtility.showInformation(
                requireActivity(),
                getString(R.string.dialog_customer_care_title),
                getString(R.string.dialog_customer_care_message)
            )
        }
    }
    
    /**
     * Check if location permission is granted
     */
    private fun checkPermission(): Boolean {
        // The check short-circuits: below API 23 it returns true without asking the system.
        // Otherwise the coarse location grant is compared with PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || // Permissions granted by default in SDK < 23
                requireContext().checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * Observe ViewModel LiveData and handle events
     */
    private fun observeViewModel() {
        // The event content is cast to String?, so a null result, for example content already
        // handled, skips dialing.
        viewModel.callCustomerCareEvent.observe(this) { data ->
            val phoneNumber = EventContentReader.getContentIfNotHandled(data) as String?
            phoneNumber?.let { callCustomerCareNumber(it) }
        }
        
        viewModel.checkLocationPermissionEvent.observe(this) { data ->
            val shouldCheck = EventContentReader.getContentIfNotHandled(data)
            // Request code 1 must match the code checked in onRequestPermissionsResult, or the
            // answer would be ignored.
            shouldCheck?.let {
                // Asks only for coarse location, which is the permission checkPermission tests.
                requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 1)
            }
        }
        
        viewModel.uploadLogsEvent.observe(this) { data ->
            val shouldUpload = EventContentReader.getContentIfNotHandled(data)
            shouldUpload?.let {
                // Passes the possibly null activity and a null third argument. The event's own
                // value only gates whether the upload runs.
                UploadFileS3Bucket.uploadFileAmazonS3(activity, S3UploadFeature.LOGGING, null)
            }
        }
        
        viewModel.showNoInternetEvent.observe(this) { data ->
            val shouldShow = EventContentReader.getContentIfNotHandled(data)
            shouldShow?.let {
                (activity as? BaseActivity)?.showNoInternetConnectionAnimation()
            }
        }
        
        viewModel.showQuickTourEvent.observe(this) { data ->
            val shouldShow = EventContentReader.getContentIfNotHandled(data)
            // Any non-null content opens the tour, and the value itself is never examined.
            if (shouldShow != null) {
                QuickTourUtility.showQuickTour(fragmentHandler(), null, requireActivity())
            }
        }
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, which the platform delivers when a request is cancelled, is
        // ignored, so neither the granted nor the denied path runs.
        if (requestCode == 1 && grantResults.isNotEmpty()) {
            // Only the first result is read, since a single permission is requested under this
            // code.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                viewModel.onLocationPermissionGranted(requireContext())
            } else {
                // Handle permission denied
                Toast.makeText(requireContext(), R.string.location_permission_required, Toast.LENGTH_LONG).show()
                // The denied path shows a long toast and then notifies the view model, while the
                // granted path passes a context so the view model can continue.
                viewModel.onLocationPermissionDenied()
            }
        }
    }
}
