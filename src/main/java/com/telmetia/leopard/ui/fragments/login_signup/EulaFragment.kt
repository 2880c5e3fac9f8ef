/*
 * Shows the end user licence agreement as a Compose screen and records the user's agreement.
 * newInstance decides whether the agree button appears. That flag is written to the saved-state
 * bundle and read back in onCreate, so a recreated fragment keeps it. Agreeing logs an analytics
 * event, marks the licence as agreed in settings, clears the fragment stack and pushes
 * LoginFragment.
 */
package com.telmetia.leopard.ui.fragments.login_signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.reflect.FragmentTransitionFactory
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.compose.screens.login_signup_screens.EULAScreen
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.utilities.Settings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * This fragment display End User Agreement Licence to user which needs to be agreed in order to use Sense
 */
@AndroidEntryPoint
class EulaFragment : Hilt_EulaFragment() {
    @Inject lateinit var settings: Settings

    /**
     * Assigned through newInstance and kept across recreation. A fragment built otherwise shows the agree button.
     */
    private var showAgreeButton = true

    companion object {
        private const val KEY_SHOW_AGREE_BUTTON = "show_agree_button"

        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler?, showAgreeButton: Boolean): EulaFragment {
            val eulaFragment = EulaFragment().withFragmentHandler(fragmentHandler) as EulaFragment
            eulaFragment.showAgreeButton = showAgreeButton
            return eulaFragment
        }
    }

    /**
     * The agreed flag is stored before navigation. popAll returns the handler on which the login
     * push is chained, so LoginFragment is pushed only after the stack has been cleared.
     */
    private fun onEulaAgreed() {
        MainApp.getAnalyticsInstance().trackEvent(getString(R.string.category_eula), getString(R.string.action_eula), getString(R.string.label_agreed), 1L, null, null)
        MainApp.getSettingsInstance().isEulaAgreed = true
        fragmentHandler().popAll(requireActivity())
                .push(requireActivity(), LoginFragment.newInstance(fragmentHandler()), FragmentTransitionFactory.slidingTransition())
    }

    private fun setupToolbar() {
        showSenseToolbar()
        setSenseToolbarTitle(R.string.toolbar_eula_agreement_needed_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment receives a bundle. The current value serves as the default, so
        // a missing key leaves the flag unchanged.
        if (savedInstanceState != null) {
            showAgreeButton = savedInstanceState.getBoolean(KEY_SHOW_AGREE_BUTTON, showAgreeButton)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SHOW_AGREE_BUTTON, showAgreeButton)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The content reads showAgreeButton after onCreate has restored it. Connectivity is
        // checked with isNetworkAvailable when the content is composed and passed in as a plain
        // value. The no-internet callback does nothing when the host activity is not a
        // MainActivity.
        return ComposeView(requireContext()).apply {
            setContent {
                EULAScreen(
                    onAgreeClicked = { onEulaAgreed() },
                    showAgreeButton = showAgreeButton,
                    isInternetConnected = NetworkUtility.isNetworkAvailable(context),
                    showNoInternetBottomSheet = { (activity as? MainActivity)?.showNoInternetConnectionAnimation() }
                )
            }
        }
    }

    /**
     * The toolbar is set up once the view exists, after onCreateView has returned the Compose
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

}
