package com.telmetia.leopard.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.SchlageHomeAnalytics;
import com.telmetia.leopard.utilities.DeviceUtility;
import com.telmetia.leopard.utilities.DialogUtility;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import timber.log.Timber;

@AndroidEntryPoint
public class ActivitySecuritySettings extends Hilt_ActivitySecuritySettings
        implements View.OnClickListener {

    @Inject
    com.telmetia.leopard.utilities.Settings settings;

    @Inject
    SchlageHomeAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses reach onBackPressed below, not the fragment back handling.
        setBackPressEnabled(false);

        setContentView(R.layout.activity_security_warning);
        showSenseToolbar();
        setupToolbarTextView();
        hideNavigation();
        setSenseToolbarTitle(R.string.title_device_security_warning);

        final Button button = findViewById(R.id.btn_goto_screen_lock_settings);
        button.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Do not allow the user to move past SecurityWarning, instead force them to
        // take action.
    }

    /**
     * Start this activity if the given activity is not finishing.
     *
     * @param activity the activity to start this activity from
     * @return true if this activity was started
     */
    public static boolean startSecuritySettingsActivity(Activity activity) {

        if (activity != null && !activity.isFinishing()) {

            Intent intent = new Intent(activity, ActivitySecuritySettings.class);
            // CLEAR_TOP removes activities above an existing warning screen, so repeated calls do
            // not stack copies.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * If true, then this activity should be shown to the user,
     * false, otherwise.
     *
     * @param context the context used to check the device security
     * @return true if locks exist and the device is not secure
     */
    public static boolean shouldShowSecurityWarning(Context context) {

        // A null context never shows the warning.
        if (context == null) return false;

        //If no locks were found, we should not show the security warning.
        if(MainApp.getSettingsInstance().getLocks(false).isEmpty()){
            return false;
        } else {
            return !DeviceUtility.isDeviceSecure(context);
        }
    }

    /**
     * Not every device can open the security settings screen. An error dialog is shown instead of
     * letting ActivityNotFoundException crash the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_goto_screen_lock_settings) {
            try {
                startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
            } catch (ActivityNotFoundException ex) {
                Timber.e(ex);
                DialogUtility.showError(this,
                        getString(R.string.generic_error),
                        getString(R.string.security_setting_not_found));
            }
        }
    }

    /**
     * This runs again when the user comes back from system settings. Once the device is secure, or
     * no locks remain, the warning closes itself and main opens.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!shouldShowSecurityWarning(ActivitySecuritySettings.this)) {
            finish();
            MainActivity.startMainActivity(this);
        }
    }

}
