/*
 * Builds the settings screen as a Hilt-injected fragment. The fragment gets its SettingsViewModel
 * in onCreate. Then onCreateView inflates the binding, stores the rows in lateinit fields, wires
 * the clicks and the observer, and fills in the account name and email. Every row's click goes to
 * the view model through SettingsViewModelClickInvoker, passing the clicked view's id and the
 * fragment handler. The order matters: the view model must exist before onCreateView, and binding
 * must be set before initializeViews reads it.
 */
package com.telmetia.leopard.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.reflect.EmailGetter
import app.reflect.EventConsumer
import app.reflect.IsBelowOsVersionBridge
import app.reflect.SchlageAccountNameReader
import app.reflect.SchlageAccountProvider
import app.reflect.SettingsInflater
import app.reflect.SettingsRootGetter
import app.reflect.SettingsViewModelClickInvoker
import app.reflect.SettingsViewModelFactoryLoader
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentSettingsBinding
import com.telmetia.leopard.features.FeatureFlag
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.RemoteConfigUtility
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.settings.SettingsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFragment : ViewModelBaseFragment() {

    /**
     * Returns the lateinit field, so a call before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    override fun getViewModel(): BaseViewModel = settingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before any view exists, so the listeners and observeLiveData in
        // onCreateView find it assigned. ViewModelProvider scoped to this fragment hands back the
        // same instance across configuration changes.
        initializeLockSettingsViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The false argument leaves the root unattached, because the fragment manager adds the
        // returned view to the container itself.
        binding = SettingsInflater.inflateSettings(inflater, container, false)
        setTitleIcon(R.drawable.ic_schlage_logo)
        // Must run before setAccountNameAndEmail, which writes to the accountName and emailId
        // fields assigned in initializeViews.
        initializeViews()
        observeLiveData()
        setAccountNameAndEmail()
        return SettingsRootGetter.getSettingsRoot(binding)
    }

    private fun initializeLockSettingsViewModel() {
        settingsViewModel =
            ViewModelProvider(
                this,
                SettingsViewModelFactoryLoader.createSettingsViewModelFactory()
            )
                .get(
                    SettingsViewModel::class.java
                )
    }

    private fun initializeViews() {
        accountName = binding.settingsAccountName
        emailId = binding.settingsEmailId
        wifiAdapterLayout = binding.settingsWifiAdaptersLayout
        worksWithLayout = binding.settingsWorksWithLayout
        minOSVersionLayout = binding.settingsMinOsVersionLayout
        feedbackLayout = binding.settingsFeedbackLayout
        eulaLayout = binding.settingsEulaLayout
        appLayoutView = binding.settingsAppViewLayout
        myAccountLayout = binding.settingsMyAccountLayout
        logoutLayout = binding.settingsLogoutLayout
        minOSBadge = binding.settingsMinOsVersionBadge

        // Starts a remote config fetch whose callback sets the row's visibility whenever it
        // arrives. Until then, or if the config or its minimumOS is null, the row keeps the
        // visibility from the layout.
        setMinOSVersionLayoutVisibility()

        feedbackLayout.visibility =
            if (RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
                    .isFeatureEnabled(FeatureFlag.USER_FEEDBACK)
            ) View.VISIBLE else View.GONE
        // Each listener passes only view.id, so the view model tells the rows apart purely by
        // their layout ids. Changing an id in the layout changes where a tap leads.
        wifiAdapterLayout.setOnClickListener { view ->
            SettingsViewModelClickInvoker.onSettingsItemClicked(settingsViewModel, view.id, fragmentHandler())
        }
        worksWithLayout.setOnClickListener { view ->
            SettingsViewModelClickInvoker.onSettingsItemClicked(settingsViewModel, view.id, fragmentHandler())
        }
        minOSVersionLayout.setOnClickListener { view ->
            SettingsViewModelClickInvoker.onSettingsItemClicked(settingsViewModel, view.id, fragmentHandler())
        }
        feedbackLayout.setOnClickListener { view ->
            SettingsViewModelClickInvoker.onSettingsItemClicked(settingsViewModel, view.id, fragmentHandler())
        }
        eulaLayout.setOnClickListener { view ->
            SettingsViewModelClickInvoker.onSettingsItemClicked(settingsViewModel, view.id, fragmentHandler())
        }
        appLayoutView.setOnClickListener { view ->
            SettingsViewModelClickInvoker.onSettingsItemClicked(settingsViewModel, view.id, fragmentHandler())
        }
        myAccountLayout.setOnClickListener { view ->
            SettingsViewModelClickInvoker.onSettingsItemClicked(settingsViewModel, view.id, fragmentHandler())
        }
        logoutLayout.setOnClickListener { view ->
            SettingsViewModelClickInvoker.onSettingsItemClicked(settingsViewModel, view.id, fragmentHandler())
        }
    }

    private fun observeLiveData() {
        // Observing with viewLifecycleOwner removes the observer in onDestroyView. The next
        // onCreateView then registers a fresh one instead of stacking duplicates.
        settingsViewModel.observeLogoutEvent().observe(viewLifecycleOwner, Observer { event ->
            EventConsumer.consumeEvent(event) {
                // The safe call skips the logout when getMainActivity() returns null.
                getMainActivity()?.attemptToLogout()
            }
        })
    }

    private fun setAccountNameAndEmail() {
        // The account is fetched separately for the name and for the email.
        accountName.text = SchlageAccountNameReader.readAccountName(SchlageAccountProvider.getSchlageAccount())
        emailId.text = EmailGetter.getEmail(SchlageAccountProvider.getSchlageAccount())
    }


    private fun setMinOSVersionLayoutVisibility() {
        RemoteConfigUtility.fetchRemoteConfig {
            it?.let {
                val minimumOS = it.minimumOS
                minimumOS?.let {
                    // The row is shown only when isBelowOsVersion returns true for the sdkVersion
                    // from the remote config; otherwise it is hidden with GONE.
                    minOSVersionLayout.visibility = if (IsBelowOsVersionBridge.isBelowOsVersion(it.sdkVersion)) View.VISIBLE else View.GONE
                }
            }
        }
    }

    companion object {
        fun newInstance(fragmentHandler: FragmentHandler): SettingsFragment {
            // withFragmentHandler is not declared to return SettingsFragment, so the cast narrows
            // its result. The cast throws ClassCastException if another type comes back.
            return SettingsFragment().withFragmentHandler(fragmentHandler) as SettingsFragment
        }
    }

    /**
     * settingsViewModel is set in onCreate and the view fields in onCreateView. Reading any of
     * them before those points throws.
     */
    private lateinit var settingsViewModel: SettingsViewModel
    private lateinit var binding: FragmentSettingsBinding
    private lateinit var accountName: TextView
    private lateinit var emailId: TextView
    private lateinit var wifiAdapterLayout: ConstraintLayout
    private lateinit var worksWithLayout: ConstraintLayout
    private lateinit var minOSVersionLayout: ConstraintLayout
    private lateinit var feedbackLayout: ConstraintLayout
    private lateinit var eulaLayout: ConstraintLayout
    private lateinit var appLayoutView: ConstraintLayout
    private lateinit var myAccountLayout: ConstraintLayout
    private lateinit var logoutLayout: ConstraintLayout
    private lateinit var minOSBadge: ImageView
}
