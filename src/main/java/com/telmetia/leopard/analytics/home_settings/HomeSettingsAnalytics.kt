/*
 * Records home-settings analytics through the base tracker, reading the context from a view that
 * is held only weakly. Plain events pass a category and action straight through. The image,
 * update, delete and upload outcome events each fix the home-settings category and their own
 * action. They then go through one private helper that resolves a key and a value from string
 * resources and adds that single pair to the event data.
 */
package com.telmetia.leopard.analytics.home_settings

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

class HomeSettingsAnalytics(baseView: BaseView) : BaseAnalytics() {

    /**
     * Held weakly so this object cannot keep the view, or its context, from being collected; get()
     * returns null once the view is gone.
     */
    private val baseView: WeakReference<BaseView> = WeakReference(baseView)

    private fun getBaseView(): RxOptional<BaseView> {
        return RxOptional.maybe(baseView.get())
    }

    /**
     * Track edit home update analytic event
     */
    fun trackHomeSettingUpdateAnalytics(category: Int, action: Int) {
        getBaseView().ifPresent { view ->
            trackAnalyticsEvent(view?.context, category, action)
        }
    }

    /**
     * Track a home settings event with a single string resource key-value attribute
     */
    private fun trackHomeSettingsEventWithBundleData(category: Int, action: Int, attribute: Int, attributeValue: Int) {
        getBaseView().ifPresent { view ->
            trackAnalyticsEventBundleData(view?.context, category, action) {

                // Both ids go through getString, so attributeValue must be a string resource id,
                // not a raw number or flag; the public callers pass their outcome argument here.
                val event = view?.context?.getString(attribute)
                val value = view?.context?.getString(attributeValue)

                it.putString(event, value)
                // The filled data object is returned as the lambda result, which the base
                // tracker's builder signature requires.
                it
            }
        }
    }

    /**
     * Track image upload analytic event
     */
    fun trackImageAnalyticEvents(imageActionType: Int) {
        trackHomeSettingsEventWithBundleData(R.string.home_settings_category, R.string.upload_image_action,
                R.string.action, imageActionType)
    }

    /**
     * Track home update completed analytic event
     */
    fun trackHomeUpdatedSuccessOrFailedAnalytics(homeUpdatedSuccessOrFailed: Int) {
        trackHomeSettingsEventWithBundleData(R.string.home_settings_category, R.string.home_updated_action,
                R.string.successful_label, homeUpdatedSuccessOrFailed)
    }

    /**
     * Follows the same pattern as the home-update event but uses the delete_clicked_action action;
     * deleteSuccessOrFailed must also be a string resource id.
     */
    fun trackHomeDeleteSuccessOrFailedAnalytics(deleteSuccessOrFailed: Int) {
        trackHomeSettingsEventWithBundleData(R.string.home_settings_category, R.string.delete_clicked_action,
                R.string.successful_label, deleteSuccessOrFailed)
    }

    /**
     * Track image upload completed analytic event
     */
    fun trackImageUploadSuccessOrFailedAnalytics(imageUploadSuccessOrFailed: Int) {
        trackHomeSettingsEventWithBundleData(R.string.home_settings_category, R.string.image_uploaded_action,
                R.string.successful_label, imageUploadSuccessOrFailed)
    }
}
