/*
 * On a fresh start, shows either the welcome screen or the login screen in its fragment container;
 * when recreated, it hands off to the splash activity instead. It also applies system-bar insets
 * as margins on its main container, may show a success dialog with a message from the launch
 * intent, and marks the app as launched. Each lifecycle callback calls ActivityHooks before the
 * superclass.
 */
package com.telmetia.leopard.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import text.decoder.StringDecoder
import app.lifecycle.hooks.ActivityHooks
import app.reflect.FragmentTransitionFactory

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.ui.fragments.login_signup.LoginFragment
import com.telmetia.leopard.ui.fragments.login_signup.WelcomeFragment
import com.telmetia.leopard.utilities.DialogUtility
import com.telmetia.leopard.utilities.Settings

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ActivityLauncher : Hilt_ActivityLauncher() {

    @Inject
    lateinit var settings: Settings

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHooks.onCreate(this, savedInstanceState)

        // Edge-to-edge is set before super.onCreate and setContentView, and setWindowInsets below
        // supplies the margins the content needs beside the system bars.
        enableEdgeToEdge(SystemBarStyle.dark(getColor(R.color.true_blue)))

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher_refreshed)
        setupToolbar()
        setupToolbarTextView()
        setWindowInsets()
        // A non-null saved state means the activity is being recreated, so it starts the splash
        // activity with NEW_TASK and CLEAR_TOP and returns early, which skips the message dialog
        // and the launch flag below.
        if (savedInstanceState != null) {
            startActivity(Intent(this, SchlageSplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
            return
        } else {
            openNextScreen()
        }
        val messageKey = StringDecoder.decode("SBLX")
        // The dialog appears only if the launch intent carries this extra, and its string value
        // becomes the dialog body.
        if (intent.hasExtra(messageKey)) {
            DialogUtility.showInformation(
                this,
                getString(R.string.generic_success),
                intent.getStringExtra(messageKey)
            )
        }
        // This runs after openNextScreen has read the first-launch flag, so canGoToWelcomeScreen
        // sees the value from before this launch.
        MainApp.getSettingsInstance().setAppLaunched()
    }

    private fun canGoToWelcomeScreen(): Boolean {
        // Either condition is enough: for example, a returning user who never agreed to the EULA
        // still gets the welcome screen.
        return MainApp.getSettingsInstance().isFirstTimeAppLaunch || !MainApp.getSettingsInstance().isEulaAgreed
    }

    private fun openNextScreen() {
        if (canGoToWelcomeScreen()) {
            fragmentHandler().push(this, WelcomeFragment.newInstance(fragmentHandler()), FragmentTransitionFactory.slidingTransition())
        } else {
            val fragment = LoginFragment.newInstance(fragmentHandler())
            fragmentHandler().push(this, fragment, FragmentTransitionFactory.slidingTransition())
        }
    }

    private fun setWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<FrameLayout>(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the left, right and bottom margins are updated, and the top margin keeps its
            // layout value.
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = systemBars.left
            params.bottomMargin = systemBars.bottom
            params.rightMargin = systemBars.right
            v.layoutParams = params
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    override fun onResume() {
        ActivityHooks.onResume(this)
        super.onResume()
    }

    override fun onDestroy() {
        ActivityHooks.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityHooks.onPause(this)
        super.onPause()
    }
}
