/*
 * Shows the terms in a WebView and, when showAgreeButton is set, an agree button that stores
 * acceptance and replaces the whole fragment stack with the login screen. newInstance sets the
 * flag, onSaveInstanceState saves it, and onCreate reads it back, so it survives recreation. The
 * button and page are set up in onResume, so they are refreshed each time the fragment resumes.
 */
package com.telmetia.leopard.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.fragments.generic.BaseFragment
import com.telmetia.leopard.fragments.manager.FragmentHandler
import com.telmetia.leopard.fragments.manager.FragmentTransition

class EulaFragment : BaseFragment()
{
    companion object
    {
        private const val KEY_SHOW_AGREE_BUTTON = "show_agree_button"

        @JvmStatic
        fun newInstance(fragmentHandler : FragmentHandler?, showAgreeButton : Boolean) : EulaFragment
        {
            val fragment = EulaFragment().withFragmentHandler(fragmentHandler) as EulaFragment

            fragment.showAgreeButton = showAgreeButton

            return fragment
        }
    }

    /**
     * Defaults to true, so a fragment built without newInstance still shows the agree button.
     */
    var showAgreeButton = true

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        // With no bundle, or a bundle without the key, the value from newInstance is kept; after
        // recreation the saved value wins.
        showAgreeButton = savedInstanceState?.getBoolean(KEY_SHOW_AGREE_BUTTON, showAgreeButton) ?: showAgreeButton
    }

    override fun onSaveInstanceState(outState : Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SHOW_AGREE_BUTTON, showAgreeButton)
    }

    override fun onCreateView(
          inflater : LayoutInflater,
          container : ViewGroup?,
          savedInstanceState : Bundle?
    ) : View?
    {
        return inflater.inflate(R.layout.fragment_eula, container, false)

    }

    fun onEulaAgreed()
    {
        MainApp.getSettingsInstance().setEulaAgreed(true)

        // Acceptance is stored before navigation; popping everything first makes login the only
        // screen left on the stack.
        val popAll = fragmentHandler().popAll(activity!!)
        popAll.push(activity!!, LoginFragment.newInstance(fragmentHandler()), FragmentTransition.sliding())
    }

    override fun onResume()
    {
        super.onResume()

        setTitle(getString(R.string.toolbar_eula_agreement_needed_title))

        // The listener is attached again on every resume; when hidden, the button is GONE, so it
        // takes no layout space.
        if (showAgreeButton)
        {
            requireView().findViewById<Button>(R.id.btn_agree_terms_and_conditions).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_agree_terms_and_conditions).setOnClickListener {
                onEulaAgreed()
            }
        }
        else
        {
            requireView().findViewById<Button>(R.id.btn_agree_terms_and_conditions).visibility = View.GONE
        }

        // The address comes from a string resource and is loaded again on each resume.
        requireView().findViewById<WebView>(R.id.webview_terms_and_condition).loadUrl(getString(R.string.terms_and_conditions_content_location))

    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
