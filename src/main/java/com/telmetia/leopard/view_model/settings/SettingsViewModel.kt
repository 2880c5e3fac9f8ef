/*
 * Turns taps on settings rows into navigation or a logout signal. onSettingsItemClicked matches
 * the view id and builds the matching fragment with the caller's FragmentHandler. It then passes
 * the fragment and this view model to SettingsViewModelFragmentNavigator. The logout row sets
 * _logoutEvent instead, and observers read it through observeLogoutEvent.
 */
package com.telmetia.leopard.view_model.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.FragmentTransitionInvoker
import app.reflect.SettingsViewModelFragmentNavigator
import app.reflect.SettingsViewModelPushEventSetter
import app.reflect.WorksWithFragmentNewInstanceFactory
import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.ui.fragments.login_signup.EulaFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.settings.AccountInfoFragment
import com.telmetia.leopard.ui.fragments.settings.AppViewLayoutFragment
import com.telmetia.leopard.ui.fragments.settings.SupportedOSVersionFragment
import com.telmetia.leopard.ui.fragments.settings.UserFeedbackFragment
import com.telmetia.leopard.ui.fragments.wfa.ManageBridgeFragment
import com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

class SettingsViewModel : BaseViewModel() {
    
    /**
     * Emits an event when the user taps the logout item.
     */
    private val _logoutEvent = MutableLiveData<Event<Unit>>()

    /**
     * Pushes [destination] using the appear transition.
     */
    private fun goToFragment(destination: Fragment) {
        // The transition is fetched for each push and packed with the destination into one
        // PushFragmentParams. SettingsViewModelPushEventSetter then sets that on this view model.
        val transition = FragmentTransitionInvoker.getAppearTransition()
        SettingsViewModelPushEventSetter.setPushFragmentEvent(
            this,
            PushFragmentParams(
                destination,
                transition
            )
        )
    }

    /**
     * Returns the same object typed as LiveData, so observers cannot set values and only
     * onSettingsItemClicked writes it.
     */
    fun observeLogoutEvent(): LiveData<Event<Unit>> = _logoutEvent

    /**
     * Handle the click on a settings item in the settings fragment.
     *
     * Based on the view id, we navigate to the appropriate destination or emit the logout event.
     */
    fun onSettingsItemClicked(viewId: Int, fragmentHandler: FragmentHandler) {
        // This when has no else, so an id that matches no row does nothing.
        when (viewId) {
            R.id.settings_wifi_adapters_layout -> {
                val fragment = ManageBridgeFragment.newInstance(fragmentHandler)
                SettingsViewModelFragmentNavigator.goToFragment(this, fragment)
            }
            R.id.settings_works_with_layout -> {
                // WorksWithFragment is built through WorksWithFragmentNewInstanceFactory, while
                // the other rows call newInstance on the fragment class.
                val fragment: WorksWithFragment = WorksWithFragmentNewInstanceFactory.createWorksWithFragment(fragmentHandler)
                SettingsViewModelFragmentNavigator.goToFragment(this, fragment)
            }
            R.id.settings_min_os_version_layout -> {
                val fragment = SupportedOSVersionFragment.newInstance(fragmentHandler)
                SettingsViewModelFragmentNavigator.goToFragment(this, fragment)
            }
            R.id.settings_feedback_layout -> {
                val fragment = UserFeedbackFragment.newInstance(fragmentHandler)
                SettingsViewModelFragmentNavigator.goToFragment(this, fragment)
            }
            R.id.settings_app_view_layout -> {
                val fragment = AppViewLayoutFragment.newInstance(fragmentHandler)
                SettingsViewModelFragmentNavigator.goToFragment(this, fragment)
            }
            R.id.settings_eula_layout -> {
                // EulaFragment.newInstance takes false as an extra second argument, unlike the
                // other destinations.
                val fragment = EulaFragment.newInstance(fragmentHandler, false)
                SettingsViewModelFragmentNavigator.goToFragment(this, fragment)
            }
            R.id.settings_my_account_layout -> {
                val fragment = AccountInfoFragment.newInstance(fragmentHandler)
                SettingsViewModelFragmentNavigator.goToFragment(this, fragment)
            }
            // Setting value directly must happen on the main thread. Each tap stores a new Event
            // instance, so two taps produce two emissions.
            R.id.settings_logout_layout -> _logoutEvent.value = Event(Unit)
        }
    }

}
