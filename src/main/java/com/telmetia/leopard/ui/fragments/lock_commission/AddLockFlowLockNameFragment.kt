/*
 * Shows the add-lock naming step as a Compose screen. It feeds the view model's LiveData into the
 * screen and sends edits and button clicks back to the view model. The linking-to-entryway flag is
 * set by newInstance, kept across recreation through the saved state, and handed to the view model
 * factory in onCreate, so it must be settled before the view model exists. When the view model
 * raises its activate-Bluetooth event, the fragment starts the system enable request and passes
 * the result back to the view model together with the fragment handler.
 */
package com.telmetia.leopard.ui.fragments.lock_commission

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider

import events.EventConsumers

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.addLock.AddLockAnalytics
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.compose.screens.lock_commission_screens.AddFlowLockNameScreen
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.view_model.home_and_lock.AddLockFlowLockNameViewModel
import com.telmetia.leopard.view_model.home_and_lock.AddLockFlowLockNameViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class AddLockFlowLockNameFragment : Hilt_AddLockFlowLockNameFragment() {

    private lateinit var addLockFlowLockNameViewModel: AddLockFlowLockNameViewModel

    @Inject
    lateinit var settings: Settings

    /**
     * Defaults to false. It is only set through newInstance or restored in onCreate, and is read
     * once when the view model factory is built.
     */
    private var isLinkingToEntryway : Boolean = false

    private lateinit var analyticsAddLockAnalytics: AddLockAnalytics

    /**
     * Returns the fragment itself so that newInstance can chain the setter with
     * withFragmentHandler.
     */
    private fun setIsLinkingToEntryway(value: Boolean) = this.apply { isLinkingToEntryway = value }

    /**
     * Hands the base class the same view model instance that drives the screen.
     */
    override val permissionRequestViewModel: AddLockFlowLockNameViewModel get() = addLockFlowLockNameViewModel

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Bluetooth enable request started in onViewCreated with request code 3 comes back
        // here. Both codes go to the view model, along with the fragment handler it can use for
        // navigation.
        addLockFlowLockNameViewModel.onBluetoothEnableResult(requestCode, resultCode, fragmentHandler())
    }

    @Throws(NoSuchMethodException::class)
    override fun onBackPressed(): Boolean {
        // If the home fragment is in the back stack, handle back press as normal
        return if (fragmentHandler().containsFragment(requireActivity(), DefaultHomeViewFragment::class.java)) {
            super.onBackPressed()
        } else {
            // With no home fragment in the back stack, the keyboard is hidden before this fragment
            // is popped. Returning true marks the back press as handled.
            hideSoftKeyboard()
            popFragment()
            true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the flag so a recreated fragment builds its view model with the same value.
        outState.putBoolean(STATE_IS_LINKING_TO_ENTRYWAY, isLinkingToEntryway)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored value replaces the field. If the key is absent, the field keeps its current
        // value.
        savedInstanceState?.let {
            isLinkingToEntryway = it.getBoolean(STATE_IS_LINKING_TO_ENTRYWAY, isLinkingToEntryway)
        }

        // The view model is assigned only when the host is a MainActivity, and every later
        // lifecycle method reads it, so this fragment must be hosted by MainActivity.
        val mainActivity = activity as? MainActivity ?: return

        analyticsAddLockAnalytics = AddLockAnalytics(this)

        // ViewModelProvider calls the factory only when no view model is stored for this fragment
        // yet. After a configuration change, the existing view model is kept and the flag passed
        // here is not read again.
        val viewModelFactory = AddLockFlowLockNameViewModelFactory(
            mainActivity.homeRepository,
            MainApp.getSettingsInstance(),
            isLinkingToEntryway,
            analyticsAddLockAnalytics
        )

        addLockFlowLockNameViewModel =
            ViewModelProvider(this, viewModelFactory)[AddLockFlowLockNameViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTitle(getString(R.string.add_lock))

        return ComposeView(requireContext()).apply {
            setContent {
                // Each initial value shows until the LiveData emits. For example, the title stays
                // the optional-title string until the view model publishes its own text.
                val titleText = addLockFlowLockNameViewModel.getTitleTextString().observeAsState(
                    initial = getString(R.string.add_lock_flow_lock_name_title_optional)
                ).value

                val hintText = addLockFlowLockNameViewModel.getLockNameFieldHintString().observeAsState(
                    initial = getString(R.string.add_lock_flow_lock_name_hint)
                ).value

                val lockName = addLockFlowLockNameViewModel.getLockName().observeAsState(
                    initial = ""
                ).value

                val isContinueEnabled = addLockFlowLockNameViewModel.isContinueButtonEnabled().observeAsState(
                    initial = false
                ).value

                val skipButtonVisibility = addLockFlowLockNameViewModel.getSkipButtonVisibility().observeAsState(
                    initial = View.GONE
                ).value

                // Compose needs a boolean, so anything other than VISIBLE (GONE or INVISIBLE)
                // hides the skip button.
                val skipButtonVisible = skipButtonVisibility == View.VISIBLE

                val onLockNameChange: (String) -> Unit = { newLockName ->
                    addLockFlowLockNameViewModel.setLockName(newLockName)
                }

                // The map overlays are hidden before the view model acts on the continue click.
                val onContinueClicked: () -> Unit = {
                    (requireActivity() as MainActivity).hideMapOverlays()
                    addLockFlowLockNameViewModel.onContinueButtonClicked(fragmentHandler())
                }

                val onSkipClicked: () -> Unit = {
                    addLockFlowLockNameViewModel.onSkipButtonClicked(fragmentHandler())
                }

                // Max length comes from an integer resource of the compose view
                val maxLength = resources.getInteger(R.integer.max_lock_name_length)
                val alphanumericOnlyText = getString(R.string.alphanumeric_only)

                AddFlowLockNameScreen(
                    lockName = lockName,
                    onLockNameChange = onLockNameChange,
                    titleText = titleText,
                    hintText = hintText,
                    isContinueEnabled = isContinueEnabled,
                    skipButtonVisible = skipButtonVisible,
                    onContinueClicked = onContinueClicked,
                    onSkipClicked = onSkipClicked,
                    maxLength = maxLength,
                    alphanumericOnly = alphanumericOnlyText
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. A handled
        // event starts the system Bluetooth enable dialog, and its result arrives in
        // onActivityResult.
        addLockFlowLockNameViewModel.observeActivateBluetoothEvent().observe(viewLifecycleOwner) { event ->
            EventConsumers.consumeEvent(event) {
                @Suppress("DEPRECATION")
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3)
            }
        }
    }

    companion object {

        /**
         * One key shared by onSaveInstanceState and onCreate, so the two must stay in sync.
         */
        private const val STATE_IS_LINKING_TO_ENTRYWAY = "is_linking_to_entryway"

        /**
         * Creates a new instance of the [AddLockFlowLockNameFragment].
         */
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler, isLinkingToEntryway: Boolean) =
            AddLockFlowLockNameFragment()
                .setIsLinkingToEntryway(isLinkingToEntryway)
                .withFragmentHandler(fragmentHandler) as AddLockFlowLockNameFragment
    }
}
