package com.telmetia.leopard.analytics.app_view_layout

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.SchlageHomeAnalytics
import com.telmetia.leopard.model.enums.AppLayoutView

/**
 * @Description This feature provides the methods to trigger analytic events for App view layout feature
 */
class AppViewLayoutAnalytics(private val analytics: SchlageHomeAnalytics) {
    
    /**
     * Tracks dismiss button click event
     */
    fun trackDismissEvent() {
        // Uses the application context, so it is sent even without a view. Label is always
        // label_success with value 1; the last two arguments are null.
        analytics.trackEvent(
            MainApp.getInstance().getString(R.string.category_app_view_layout_onboarding),
            MainApp.getInstance().getString(R.string.action_dismiss),
            MainApp.getInstance().getString(R.string.label_success),
            1L,
            null,
            null
        )
    }
    
    /**
     * Tracks remind me later button click event
     */
    fun trackRemindMeLater() {
        // Same fixed category, success label and value 1 as the dismiss event; only the action
        // differs.
        analytics.trackEvent(
            MainApp.getInstance().getString(
                R.string.category_app_view_layout_onboarding),
            MainApp.getInstance().getString(R.string.action_remind_me_later),
            MainApp.getInstance().getString(R.string.label_success),
            1L,
            null,
            null
        )
    }
    
    /**
     * Tracks select button click event
     * @param selectedOption Option selected through radio button
     */
    fun trackSelectButton(selectedOption: AppLayoutView) {
        // Any option other than STATIC is reported as the dynamic view.
        val label = if (selectedOption == AppLayoutView.STATIC)
            R.string.label_static_view
        else
            R.string.label_dynamic_view
        
        analytics.trackEvent(
            MainApp.getInstance().getString(
                R.string.category_app_view_layout_onboarding),
            MainApp.getInstance().getString(R.string.action_select),
            MainApp.getInstance().getString(label),
            1L,
            null,
            null
        )
    }
}
