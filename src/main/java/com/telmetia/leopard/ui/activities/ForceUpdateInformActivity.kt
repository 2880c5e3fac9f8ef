package com.telmetia.leopard.ui.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

import text.decoder.StringDecoder
import app.lifecycle.hooks.ActivityHooks
import helpers.DeniedCountChecker
import app.reflect.IntentLongExtractor
import app.reflect.VersionCheckCodeReader

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.SchlageHomeAnalytics
import com.telmetia.leopard.utilities.Settings

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Tells the user that an app update is available and offers to open the Play Store.
 * Until the skip limit is reached, the update can also be skipped. The back button is disabled.
 */
@AndroidEntryPoint
open class ForceUpdateInformActivity : Hilt_ForceUpdateInformActivity(), View.OnClickListener {

    //region Views
    /**
     * The "not now" button that lets the user skip updating. Hidden in [onResume]
     * once the skip limit is reached.
     */
    private var forceUpdateNoThanksButton: Button? = null

    /**
     * The "update now" button that takes the user to the Play Store.
     */
    private var forceUpdateUpdateButton: Button? = null
    //endregion

    @Inject
    lateinit var settings: Settings

    @Inject
    lateinit var analytics: SchlageHomeAnalytics

    //region Activity lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHooks.onCreate(this, savedInstanceState)
        // Back is disabled, so the screen can only be left through one of the two buttons.
        setBackPressEnabled(false)
        enableEdgeToEdge(SystemBarStyle.dark(getColor(R.color.true_blue)))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update_inform)
        showSenseToolbar()
        setupToolbarTextView()
        hideNavigation()
        setSenseToolbarTitle(R.string.force_update_app_bar_title)
        forceUpdateUpdateButton = findViewById(R.id.force_update_update_button)
        forceUpdateUpdateButton?.setOnClickListener(this)
        forceUpdateNoThanksButton = findViewById(R.id.force_update_not_now_button)
        forceUpdateNoThanksButton?.setOnClickListener(this)
    }

    override fun onDestroy() {
        ActivityHooks.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityHooks.onPause(this)

        super.onPause()
    }

    /**
     * Hides [forceUpdateNoThanksButton] when the skip count taken from the intent extras
     * (3 when there are no extras) has been reached.
     */
    override fun onResume() {
        ActivityHooks.onResume(this)

        super.onResume()

        // The default of 3 applies only when there are no extras. With extras present but no
        // skip-count key, getInt returns 0.
        var skipCount = 3

        val extras = intent.extras
        if (null != extras) {
            skipCount = extras.getInt(getString(R.string.analytics_key_skip_count))
        }


        // This is checked on every resume. When the check passes, "not now" is hidden and updating
        // is the only choice left.
        if (DeniedCountChecker.hasReachedOverMaximumDeniedCount(this,
                        skipCount)) {
            forceUpdateNoThanksButton?.visibility = View.GONE
        }
    }
    //endregion

    //region Methods
    /**
     * Routes the clicks of [forceUpdateUpdateButton] and [forceUpdateNoThanksButton] to their respective methods based on their view ID.
     */
    override fun onClick(v: View?) {
        // v may be null. Null or unknown IDs are ignored.
        when (v?.id) {
            R.id.force_update_update_button -> onClickUpdate()

            R.id.force_update_not_now_button -> onClickNotNowButton()
        }
    }

    /**
     * Handles clicks on [forceUpdateUpdateButton].
     *
     * Opens the app page in the Play Store app, or in a web browser if no activity handles the Play Store link.
     */
    private fun onClickUpdate() {
        // Both attempts use the same action. Only the URI differs between the store app link and
        // the web fallback.
        val intentAction = StringDecoder.decode("SBLG")
        // Tracked before launching, so the event is recorded even if both startActivity calls
        // throw.
        trackUserAction(getString(R.string.action_update_now));

        try {
            // Try to open in the app.
            startActivity(Intent(intentAction, Uri.parse(getString(R.string.play_store_app_url))))
        } catch (e: ActivityNotFoundException) {
            // Play Store app not installed, open in a web browser.
            startActivity(Intent(intentAction, Uri.parse(getString(R.string.play_store_web_url))))
        }

    }

    private fun trackUserAction(action: String) {
        analytics.trackEvent(
                getString(R.string.category_app_update_view_user_action), action,
                null, 1L, { params: Bundle ->
                    params.putLong(getString(R.string.analytics_key_current_app_version),
                            VersionCheckCodeReader.getCurrentVersionCode(this))
                    IntentLongExtractor.getLongSafelyFromIntent(params, intent,
                            getString(R.string.analytics_key_remote_app_version), -1L)
                    // The reported skip count is the stored one for the current version code, not
                    // the skipCount extra used in onResume.
                    params.putLong(getString(R.string.analytics_key_skip_count),
                            MainApp.getSettingsInstance()
                                    .getForceUpdateDeniedCountByVersionCode(VersionCheckCodeReader.getCurrentVersionCode(this)))
                    params
                }, null)
    }

    /**
     * Handles clicks on [forceUpdateNoThanksButton].
     *
     * Counts the skip for the current version code, sets the result to
     * [Activity.RESULT_CANCELED] and finishes this activity.
     */
    private fun onClickNotNowButton() {
        // Incremented before tracking, so the not_now event reports a count that includes this
        // skip.
        MainApp.getSettingsInstance()
                .incrementForceUpdateDeniedCountByVersionCode(VersionCheckCodeReader.getCurrentVersionCode(this))
        trackUserAction(getString(R.string.action_not_now));
        // RESULT_CANCELED lets the caller tell a skip from an update. The update path never sets a
        // result or finishes.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
    //endregion
}
