package com.telmetia.leopard.utilities.custom_views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.telmetia.leopard.ui.fragments.home.COHLockKebabMenuFragment
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.home.HomeKebabMenuFragment
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockAdminCodeFragment
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockConnectWifiFragment
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapDuplicateAddressFragment
import com.telmetia.leopard.ui.fragments.map.MapFilterPopupFragment
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.ui.fragments.map.NoMappedHomesFragment
import com.telmetia.leopard.ui.fragments.settings.HelpCenterFragment
import com.telmetia.leopard.ui.fragments.settings.SettingsFragment
import com.telmetia.leopard.utilities.extension.delayWithHandler
import com.google.android.material.appbar.AppBarLayout

/**
 * Handles toolbar appearance, disappearance, and animations
 * based on backstack changes.
 *
 */
class ToolbarAnimationHandler(
    private val activity: FragmentActivity,
    private val senseToolbarImageView: ImageView?,
    private val senseToolbarTextView: TextView?,
    private val appBarLayout: AppBarLayout?,
    private val fragmentHandler: FragmentHandler,
    private val toolBarNavigation: ToolbarNavigation
) {

    /**
     * Set when a slide starts. Cleared by the animation's end action or by showAppBar.
     */
    var isAnimating = false
        private set

    // Keep track of previous backstack name
    var topOnStack: String = ""
        private set

    // Keep track of the previous backstack entry count to detect push vs pop
    private var previousBackStackCount = 0

    /**
     * One timestamp debounces both the slide-out and the slide-in. A second slide within 300 ms of
     * the previous one is not started.
     */
    private var lastBackPressTime = 0L
    private val debounceDelay = 300L

    /**
     * Interface for toolbar navigation animation methods
     */
    interface ToolbarNavigation {
        fun showNavigationFromAnimation()
        fun hideNavigationFromAnimation()
    }

    /**
     * Called when the back stack changes
     */
    fun onBackStackChanged(
        newTopOnStack: String,
        backStackCount: Int
    ) {

        // If we open a kebab menu, just update top on stack
        if (newTopOnStack == COHLockKebabMenuFragment::class.simpleName) {
            // Every early return still records the top and the count, so the next call's push/pop
            // and previous-screen checks compare against this screen.
            topOnStack = newTopOnStack
            previousBackStackCount = backStackCount
            return
        }

        // For these screens, only hide the navigation elements
        if (shouldHideToolbarContent(newTopOnStack)) {
            toolBarNavigation.hideNavigationFromAnimation()
            topOnStack = newTopOnStack
            previousBackStackCount = backStackCount
            return
        }

        if (newTopOnStack == MapFilterPopupFragment::class.simpleName) {
            showSchlageLogo()
            topOnStack = newTopOnStack
            previousBackStackCount = backStackCount
            return
        }
        // The new top counts as the home view when it is DefaultHomeViewFragment itself, or a
        // kebab menu while DefaultHomeViewFragment is still held by the fragment manager.
        val isNewTopInDefaultHomeView =
            newTopOnStack == DefaultHomeViewFragment::class.simpleName ||
                (fragmentHandler.containsFragment(activity, DefaultHomeViewFragment::class.java) &&
                    (newTopOnStack == COHLockKebabMenuFragment::class.simpleName ||
                        newTopOnStack == HomeKebabMenuFragment::class.simpleName))

        // Read before topOnStack is overwritten at the end, so this describes the previous screen.
        val isTopOnStackInDefaultHomeView = topOnStack == DefaultHomeViewFragment::class.simpleName ||
            isKebabMenuOnHomeDetailView()

        // Only a rising count is a push. An equal or falling count is handled as a pop.
        val isPush = backStackCount > previousBackStackCount

        // The first matching branch wins. Moving between two home-view screens matches none, so
        // the toolbar is left as it is.
        when {
            // If moving into the Default Home view from outside of it
            isNewTopInDefaultHomeView && !isTopOnStackInDefaultHomeView ->
                hideOrAnimateOutAppbar(isPush)

            // If previous topOnStack was in Default Home view and new is NOT
            !isNewTopInDefaultHomeView && isTopOnStackInDefaultHomeView ->
                showOrAnimateInAppbar(
                    fragmentHandler.containsFragment(activity, DefaultHomeViewFragment::class.java),
                    newTopOnStack
                )

            // If we open Empty State, we need to show the logo
            newTopOnStack == NoMappedHomesFragment::class.simpleName -> {
                showSchlageLogo()
            }

            // Check remaining cases and show navigation elements
            !isNewTopInDefaultHomeView -> {
                if (shouldDisplaySchlageLogo(newTopOnStack)) {
                    showSchlageLogo()
                } else {
                    showArrowAndTitle()
                }
            }
        }

        // Update the previous top name and backstack count
        topOnStack = newTopOnStack
        previousBackStackCount = backStackCount
    }

    /**
     * Helper method to hide or animate out the app bar
     */
    private fun hideOrAnimateOutAppbar(isPush: Boolean) {
        // Pushing into the home view hides the bar at once. Returning to it by pop slides the bar
        // out.
        if (isPush) {
            hideAppbar()
        } else {
            animateAppbarOut()
        }
    }

    /**
     * Helper method to show or animate in the app bar
     */
    private fun showOrAnimateInAppbar(
        isInDefaultHomeView: Boolean,
        newTopOnStack: String
    ) {
        if (isInDefaultHomeView) {
            animateAppBarIn(newTopOnStack)
        } else {
            showAppBar(newTopOnStack)
        }
    }

    /**
     * Hides the app bar immediately
     */
    private fun hideAppbar() {
        senseToolbarImageView?.visibility = View.GONE
        appBarLayout?.fitsSystemWindows = false
    }

    /**
     * Animates the app bar out with proper visibility updates
     */
    private fun animateAppbarOut() {
        // When a slide is already running or is debounced, the bar is snapped out of view instead
        // of being skipped, so it is not left visible.
        if (isAnimating) {
            snapAppbarOut()
            return
        }

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime < debounceDelay) {
            snapAppbarOut()
            return
        }

        lastBackPressTime = currentTime
        isAnimating = true
        toolBarNavigation.showNavigationFromAnimation()

        senseToolbarImageView?.visibility = View.GONE
        senseToolbarTextView?.visibility = View.VISIBLE

        // Start slide out animation
        delayWithHandler(100L) {
            // This starts at 100 ms, after the 50 ms block below runs, despite the source order.
            // Translating by the bar's width moves it fully off to the right.
            appBarLayout?.animate()
                ?.translationX((appBarLayout?.width ?: 0).toFloat())
                ?.setDuration(300L)
                ?.withEndAction {
                    isAnimating = false
                }
                ?.start()
        }
        // Hide title and navigation shortly after the change starts
        delayWithHandler(50L) {
            senseToolbarTextView?.visibility = View.GONE
            toolBarNavigation.hideNavigationFromAnimation()
            appBarLayout?.fitsSystemWindows = false
        }
    }

    /**
     * Moves the app bar out of view at once, leaving it as a finished slide-out would
     */
    private fun snapAppbarOut() {
        appBarLayout?.animate()?.cancel()
        isAnimating = false
        senseToolbarImageView?.visibility = View.GONE
        senseToolbarTextView?.visibility = View.GONE
        toolBarNavigation.hideNavigationFromAnimation()
        appBarLayout?.fitsSystemWindows = false
        appBarLayout?.translationX = (appBarLayout?.width ?: 0).toFloat()
    }

    /**
     * Checks if the current top on stack is a kebab menu within the home detail view
     */
    private fun isKebabMenuOnHomeDetailView(): Boolean {
        return fragmentHandler.containsFragment(activity, DefaultHomeViewFragment::class.java) &&
            (topOnStack == COHLockKebabMenuFragment::class.simpleName ||
                topOnStack == HomeKebabMenuFragment::class.simpleName)
    }

    /**
     * Checks if the current fragment should display the Schlage logo
     */
    private fun shouldDisplaySchlageLogo(newTopOnStack: String): Boolean {
        return newTopOnStack == HomesGridFragment::class.simpleName ||
            newTopOnStack == MapFragment::class.simpleName ||
            newTopOnStack == SettingsFragment::class.simpleName ||
            newTopOnStack == NoMappedHomesFragment::class.simpleName ||
            newTopOnStack == MapFilterPopupFragment::class.simpleName ||
            newTopOnStack == MapDuplicateAddressFragment::class.simpleName ||
            newTopOnStack == HelpCenterFragment::class.simpleName
    }

    /**
     * Checks if the fragment requires the toolbar navigation elements to be hidden
     */
    private fun shouldHideToolbarContent(fragmentName: String): Boolean {
        return listOf(
            FirmwareUpdateProgressFragment::class.simpleName,
            NewLockConnectWifiFragment::class.simpleName,
            NewLockAdminCodeFragment::class.simpleName
        ).contains(fragmentName)
    }

    /**
     * Shows the arrow and title for back navigation
     */
    private fun showArrowAndTitle() {
        toolBarNavigation.showNavigationFromAnimation()
        senseToolbarImageView?.visibility = View.GONE
        senseToolbarTextView?.visibility = View.VISIBLE
    }

    /**
     * Shows the toolbar immediately
     */
    private fun showAppBar(
        newTopOnStack: String,
    ) {
        // A cancelled ViewPropertyAnimator does not run its end action, so isAnimating is reset
        // here.
        appBarLayout?.animate()?.cancel()
        isAnimating = false

        appBarLayout?.fitsSystemWindows = true

        // Returns the bar on-screen in case an interrupted slide left it offset.
        appBarLayout?.translationX = 0f

        if (shouldDisplaySchlageLogo(newTopOnStack)) {
            showSchlageLogo()
        } else {
            showArrowAndTitle()
        }
    }

    /**
     * Animates the toolbar into view
     */
    private fun animateAppBarIn(newTopOnStack: String) {
        // When a slide is already running or is debounced, the bar is snapped into view instead of
        // being skipped, so it is not left off-screen.
        if (isAnimating) {
            showAppBar(newTopOnStack)
            return
        }

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime < debounceDelay) {
            showAppBar(newTopOnStack)
            return
        }

        lastBackPressTime = currentTime

        isAnimating = true
        appBarLayout?.fitsSystemWindows = true
        // Starts one bar-width to the right, then slides to 0 beginning 50 ms later.
        appBarLayout?.translationX = appBarLayout?.width?.toFloat() ?: 0f

        if (shouldDisplaySchlageLogo(newTopOnStack)) {
            showSchlageLogo()
        } else {
            showArrowAndTitle()
        }

        delayWithHandler(50L) {
            appBarLayout?.animate()
                ?.translationX(0f)
                ?.setDuration(300L)
                ?.withEndAction {
                    isAnimating = false
                }
                ?.start()
        }
    }

    /**
     * Shows the Schlage logo
     */
    private fun showSchlageLogo() {
        // The logo and the navigation are shown exclusively: showing the logo hides the navigation
        // and the title.
        toolBarNavigation.hideNavigationFromAnimation()
        senseToolbarImageView?.visibility = View.VISIBLE
        senseToolbarTextView?.visibility = View.GONE
    }
}
