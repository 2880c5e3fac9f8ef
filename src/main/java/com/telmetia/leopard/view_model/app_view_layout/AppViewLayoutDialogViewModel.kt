/*
 * Backs the layout-choice dialog. The selection helper owns the chosen layout and its preview
 * image, and this view model re-exposes both as LiveData. Each of the three buttons records
 * analytics, then writes to Settings or to the layout preference, then posts a pop event so the
 * screen closes. The helper is handed to AppViewLayoutHelperInitializer once, during construction,
 * before any select call can reach it. Remind-me-later stores an absolute time in milliseconds,
 * computed from the injected clock and the remote config threshold.
 */
package com.telmetia.leopard.view_model.app_view_layout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.AppViewLayoutDismissTracker
import app.reflect.AppViewLayoutDynamicViewSelector
import app.reflect.AppViewLayoutHelperInitializer
import app.reflect.AppViewLayoutRemindLaterTracker
import app.reflect.AppViewLayoutSelectButtonTracker
import app.reflect.AppViewLayoutStaticViewSelector
import app.reflect.SystemClockLoader

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.app_view_layout.AppViewLayoutAnalytics
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.enums.AppLayoutView
import com.telmetia.leopard.model.firebaseremoteconfig.AppViewLayoutConfig
import com.telmetia.leopard.utilities.LayoutPreferenceManager
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.date_time.Clock
import com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import java.util.concurrent.TimeUnit

class AppViewLayoutDialogViewModel(
    private val appViewLayoutSelectionHelper: AppViewLayoutSelectionHelper,
    private val settings: Settings,
    private val appViewLayoutConfig: AppViewLayoutConfig?,
    private val analytics: AppViewLayoutAnalytics,
    private val clock: Clock = SystemClockLoader.newSystemClock() as Clock

) : BaseViewModel() {

    /**
     * These are the helper's own LiveData objects, assigned by reference, so a change made through
     * selectDynamicView or selectStaticView shows up here with no extra wiring.
     */
    val selectedOption: LiveData<AppLayoutView> = appViewLayoutSelectionHelper.selectedOption
    val imageResource: LiveData<Int> = appViewLayoutSelectionHelper.imageResource

    private val _popFragmentEvent = MutableLiveData<Event<Unit>>()
    val popFragmentEvent: LiveData<Event<Unit>> = _popFragmentEvent
    private val _staticViewOptionTitle = MutableLiveData<Int>(R.string.static_view_title_default)
    val staticViewOptionTitle: LiveData<Int> = _staticViewOptionTitle

    init {
        AppViewLayoutHelperInitializer.init(appViewLayoutSelectionHelper)

    }

    fun onClickCloseIcon() {
        AppViewLayoutDismissTracker.trackDismissEvent(analytics)
        settings.userDismissedOnboarding = true
        // A new Event instance is posted on each click, so every button press produces a distinct
        // value for the observer.
        _popFragmentEvent.value = Event(Unit)
    }

    fun onClickRemindMeLaterButton() {
        AppViewLayoutRemindLaterTracker.trackRemindMeLater(analytics)
        // Remind-me-later sets the flag to false, while the close icon sets it to true; both paths
        // then pop the dialog.
        settings.userDismissedOnboarding = false
        // Threshold is in minutes
        val threshold =
            appViewLayoutConfig?.remindMeLaterThreshold ?: 10080L
        // With no config, the threshold falls back to 10080 minutes, so a clock reading of 0 gives
        // 10080 × 60000 = 604800000 ms. The stored value is a future instant, not a duration.
        val timestamp = clock.currentTimeMillis() + TimeUnit.MINUTES.toMillis(threshold)
        settings.remindMeLaterTimestamp = timestamp
        _popFragmentEvent.value = Event(Unit)
    }


    /**
     * If no option has been chosen yet, both the analytics event and the saved preference use
     * STATIC, so the two always record the same value.
     */
    fun onClickSelectButton() {
        AppViewLayoutSelectButtonTracker.trackSelectButton(
            analytics,
            selectedOption.value ?: AppLayoutView.STATIC
        )
        LayoutPreferenceManager.saveLayoutPreferenceAndNotify(
            selectedOption.value ?: AppLayoutView.STATIC
        )
        _popFragmentEvent.value = Event(Unit)
    }


    fun selectDynamicView() {
        AppViewLayoutDynamicViewSelector.selectDynamicView(appViewLayoutSelectionHelper)
    }

    fun selectStaticView() {
        AppViewLayoutStaticViewSelector.selectStaticView(appViewLayoutSelectionHelper)
    }

}
