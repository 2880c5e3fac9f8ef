/*
 * Decides whether onboarding should be offered and pushes the onboarding dialog when no competing
 * dialog or screen is already present.
 */
package com.telmetia.leopard.utilities

import androidx.fragment.app.FragmentActivity
import com.telmetia.leopard.ui.fragments.dialogs.AppViewLayoutDialogFragment
import com.telmetia.leopard.ui.fragments.dialogs.QuickTourDialogFragment
import com.telmetia.leopard.ui.fragments.home.AddAHomeFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.date_time.Clock
import app.reflect.FragmentTransitionInvoker
import app.reflect.SystemClockLoader

object AppViewLayoutUtility {

    const val REMINE_ME_LATER_DEFAULT_THRESHOLD = 10080L

    /**
     * Returns true only when there is at least one lock, onboarding was not dismissed, and any
     * remind-me-later timestamp has passed; zero means none is set. For example, a timestamp of
     * 5000 gives false at clock 4000 and true at 6000.
     */
    fun shouldShowOnboarding(settings: Settings, clock: Clock = SystemClockLoader.newSystemClock() as Clock): Boolean {
        if (!settings.hasAtLeastOneLock()) {
            return false
        }
        if (settings.userDismissedOnboarding ) {
            return false
        }
        if (settings.remindMeLaterTimestamp != 0L &&
            settings.remindMeLaterTimestamp > clock.currentTimeMillis()) {
            return false
        }
        return true
    }

    fun showOnboarding(fragmentHandler: FragmentHandler, activity: FragmentActivity?) {
        // A null activity, an onboarding dialog already shown, a quick tour, or the add-home
        // screen each prevent a second push.
        if (activity != null &&
            !fragmentHandler.containsFragment(activity, AppViewLayoutDialogFragment::class.java) &&
            !fragmentHandler.containsFragment(activity, QuickTourDialogFragment::class.java) &&
            !fragmentHandler.containsFragment(activity, AddAHomeFragment::class.java)
        ) {
            fragmentHandler.pushDialog(
                activity,
                AppViewLayoutDialogFragment.newInstance(fragmentHandler),
                FragmentTransitionInvoker.getAppearTransition()
            )
        }
    }

}
