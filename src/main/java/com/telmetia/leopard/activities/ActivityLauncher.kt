/*
 * Picks the first screen on a fresh start: the welcome flow when this is the first launch or the
 * EULA has not been agreed, otherwise the login screen. It then records the launch in settings.
 * When the activity is recreated from saved state, it starts the splash activity instead and
 * returns early. A "logout" extra on the launching intent is shown as a success dialog.
 */
package com.telmetia.leopard.activities

import android.content.Intent
import android.os.Bundle
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.activities.generic.BaseActivity
import com.telmetia.leopard.fragments.LoginFragment
import com.telmetia.leopard.fragments.WelcomeFragment
import com.telmetia.leopard.fragments.manager.FragmentTransition
import com.telmetia.leopard.utilities.DialogUtility

class ActivityLauncher : BaseActivity()
{
    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_launcher)

        // A non-null bundle means recreation, so fragment setup is skipped here and the splash
        // activity is opened with new-task and clear-top flags.
        if (savedInstanceState != null)
        {
            val intent = Intent(this, SchlageSplashActivity::class.java)
            intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)

            return
        }

        // Example: on a first launch the welcome screen appears even if the EULA flag is already
        // true.
        val isEulaAcceptanceRequired : Boolean = MainApp.getSettingsInstance().isFirstTimeAppLaunch || !MainApp.getSettingsInstance().isEulaAgreed
        if (isEulaAcceptanceRequired)
        {
            fragmentHandler().push(this, WelcomeFragment.newInstance(fragmentHandler()), FragmentTransition.sliding())
        }
        else
        {
            fragmentHandler().push(this, LoginFragment.newInstance(fragmentHandler()), FragmentTransition.sliding())
        }

        if (intent.hasExtra("logout"))
        {
            DialogUtility.showInformation(this, getString(R.string.generic_success), intent.getStringExtra("logout"))
        }

        MainApp.getSettingsInstance().setAppLaunched()
    }
}
