/*
 * Welcome screen offering read, disagree and agree choices on the EULA. All three buttons share
 * one click handler, registered in onViewCreated, which matches the clicked view against each
 * button. Reading pushes EulaFragment modally. Disagreeing records refusal, shows a dialog and
 * stays here. Agreeing records acceptance and replaces the stack with login. Each choice is
 * reported to analytics with the same category and action and its own label.
 */
package com.telmetia.leopard.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.fragments.generic.BaseFragment
import com.telmetia.leopard.fragments.manager.FragmentHandler
import com.telmetia.leopard.fragments.manager.FragmentTransition
import com.telmetia.leopard.utilities.DialogUtility

class WelcomeFragment : BaseFragment(), View.OnClickListener
{
    companion object
    {
        fun newInstance(fragmentHandler : FragmentHandler) : WelcomeFragment
        {
            return WelcomeFragment().withFragmentHandler(fragmentHandler) as WelcomeFragment
        }
    }

    override fun onClick(view : View?)
    {
        when
        {
            // Buttons are compared by identity with a fresh lookup; requireView is safe here
            // because listeners exist only while the view does.
            view == requireView().findViewById<Button>(R.id.btn_read_terms_and_conditions) -> {
                // Passing true shows the agree button, so the user can also accept from the terms
                // screen, which then runs the same stack replacement.
                fragmentHandler().push(requireActivity(), EulaFragment.newInstance(fragmentHandler(), true), FragmentTransition.modal())

                MainApp.getAnalyticsInstance().trackEvent(getString(R.string.category_eula), getString(R.string.action_eula), getString(R.string.label_read), 1, null)
            }

            view == requireView().findViewById<Button>(R.id.btn_disagree_terms_and_conditions) -> {

                // An explicit false keeps isEulaAgreed unset, so ActivityLauncher shows this
                // welcome screen again on the next launch.
                MainApp.getSettingsInstance().setEulaAgreed(false)

                // The app title from action_bar_title is substituted into both the title and
                // message formats.
                DialogUtility.showInformation(activity,
                      String.format(getStringSafely(R.string.dialog_eula_agreement_needed_title), getStringSafely(R.string.action_bar_title)),
                      String.format(getStringSafely(R.string.dialog_eula_agrrement_mandate_message), getStringSafely(R.string.action_bar_title)))

                MainApp.getAnalyticsInstance().trackEvent(getString(R.string.category_eula), getString(R.string.action_eula), getString(R.string.label_disagreed), 1, null)
            }

            view == requireView().findViewById<Button>(R.id.btn_agree_terms_and_conditions) -> {
                MainApp.getAnalyticsInstance().trackEvent(getString(R.string.category_eula), getString(R.string.action_eula), getString(R.string.label_agreed), 1, null)

                MainApp.getSettingsInstance().setEulaAgreed(true)

                // This matches EulaFragment.onEulaAgreed: clear every fragment, then slide in
                // login, so back cannot return to the welcome screen.
                fragmentHandler().popAll(requireActivity()).push(requireActivity(), LoginFragment.newInstance(fragmentHandler()), FragmentTransition.sliding())
            }
        }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View?
    {
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btn_read_terms_and_conditions).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_disagree_terms_and_conditions).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_agree_terms_and_conditions).setOnClickListener(this)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
