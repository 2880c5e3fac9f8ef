/*
 * Shows the first screen, where the user can read, accept or decline the licence terms. One click
 * listener serves all three buttons and dispatches on which view was tapped. Reading opens
 * EulaFragment as a modal when the network is available; otherwise it plays the host's no-internet
 * animation. Agreeing stores the choice and moves to login on a cleared stack. Declining stores
 * false and explains in a dialog that agreement is required. Every choice except a read attempt
 * without network is logged to analytics.
 */
package com.telmetia.leopard.ui.fragments.login_signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.reflect.FragmentTransitionFactory
import app.reflect.FragmentTransitionModalInvoker
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentWelcomeRefreshedBinding
import com.telmetia.leopard.ui.activities.ActivityLauncher
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.DialogUtility
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.utilities.Settings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WelcomeFragment : Hilt_WelcomeFragment(), View.OnClickListener {

    @Inject
    lateinit var settings: Settings

    private lateinit var binding: FragmentWelcomeRefreshedBinding

    companion object {
        fun newInstance(fragmentHandler: FragmentHandler): WelcomeFragment {
            return WelcomeFragment().withFragmentHandler(fragmentHandler) as WelcomeFragment
        }
    }

    /**
     * Follows the same order as EulaFragment: the analytics event, then the agreed flag, then
     * popAll before LoginFragment is pushed, so login lands on an emptied stack.
     */
    private fun onEulaAgreed() {
        MainApp.getAnalyticsInstance().trackEvent(getString(R.string.category_eula)
            , getString(R.string.action_eula)
            , getString(R.string.label_agreed)
            , 1L, null, null)
        MainApp.getSettingsInstance().isEulaAgreed = true
        fragmentHandler().popAll(requireActivity())
            .push(requireActivity()
                , LoginFragment.newInstance(fragmentHandler())
                , FragmentTransitionFactory.slidingTransition())
    }

    /**
     * Unlike agreeing, this leaves the user on this screen. The dialog is shown before the
     * analytics event is sent.
     */
    private fun onEulaDisagreed() {
        MainApp.getSettingsInstance().isEulaAgreed = false
        // Both the title and the message format strings take the action_bar_title string as their
        // only argument, passed through the vararg spread.
        val tokens = arrayOf(getStringSafely(R.string.action_bar_title))
        val titleString = String.format(getStringSafely(R.string.dialog_eula_agreement_needed_title), *tokens)
        val tokensMessage = arrayOf(getStringSafely(R.string.action_bar_title))
        val message = String.format(getStringSafely(R.string.dialog_eula_agrrement_mandate_message), *tokensMessage)
        DialogUtility.showInformation(activity, titleString, message)
        MainApp.getAnalyticsInstance().trackEvent(getString(R.string.category_eula)
            , getString(R.string.action_eula)
            , getString(R.string.label_disagreed)
            , 1L, null, null)
    }

    private fun onReadTAndC() {
        if (!NetworkUtility.isNetworkAvailable(context)) {
            (activity as ActivityLauncher).showNoInternetConnectionAnimation()
        } else {
            // The agree button is enabled, so the user can also agree from the full licence text.
            // This push uses the modal transition rather than the sliding one.
            fragmentHandler().push(requireActivity()
                , EulaFragment.newInstance(fragmentHandler(), true)
                , FragmentTransitionModalInvoker.modalTransition())
            MainApp.getAnalyticsInstance().trackEvent(getString(R.string.category_eula)
                , getString(R.string.action_eula)
                , getString(R.string.label_read)
                , 1L, null, null)
        }
    }

    private fun setWindowInset() {
        // Pads only the top by the system bar inset, so content clears the status bar. For
        // example, a 24px top inset gives padding (0, 24, 0, 0). The insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.welcomeScreenParentLayout) { view, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(0, bars.top, 0, 0)
            windowInsets
        }
    }

    override fun onClick(view: View?) {
        // Views are compared by reference against the binding. A click from any other view matches
        // no branch and does nothing.
        when (view) {
            binding.btnReadTermsAndConditions -> {
                onReadTAndC()
            }
            binding.btnDisagreeTermsAndConditions -> {
                onEulaDisagreed()
            }
            binding.btnAgreeTermsAndConditions -> {
                onEulaAgreed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The toolbar is hidden before inflation, so this screen appears without it. EulaFragment
        // shows the toolbar again in its own onViewCreated.
        hideSenseToolbar()
        binding = FragmentWelcomeRefreshedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnReadTermsAndConditions.setOnClickListener(this)
        binding.btnDisagreeTermsAndConditions.setOnClickListener(this)
        binding.btnAgreeTermsAndConditions.setOnClickListener(this)

        setWindowInset()
    }
}
