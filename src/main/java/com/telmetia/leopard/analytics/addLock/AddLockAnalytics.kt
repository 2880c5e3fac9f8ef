/*
 * Sends Add lock journey analytics events through BaseAnalytics, getting an Android context from a
 * weakly held view on each call. Every public method goes through view(), so events are sent only
 * while the view is still referenced. trackEntrywayPreferenceAnalytics forwards to a private
 * helper that logs one string attribute under fixed add-lock and entryway-preference resource ids.
 */
package com.telmetia.leopard.analytics.addLock

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

/**
 * @Description This feature provides the methods to trigger events about the Add lock journey
 */
class AddLockAnalytics(view: BaseView) : BaseAnalytics() {
    
    /**
     * Held weakly so this helper does not keep the view and its context alive.
     */
    private var view: WeakReference<BaseView>? = WeakReference(view)
    
    private fun trackAddLockAnalyticEventsWithData(
        attribute: Int,
        attributesValue: Int
    ) {
        
        // Both the key and the value are string resource ids resolved through the view's context
        // into one bundle entry.
        view().ifPresent { view ->
            trackAnalyticsEventBundleData(
                view?.context,
                R.string.add_lock_action,
                R.string.entryway_preference_action
            ) { bundle ->
                bundle.putString(
                    view?.context?.getString(attribute), view?.context?.getString(attributesValue)
                )
                // The filled bundle is returned for trackAnalyticsEventBundleData to send.
                bundle
            }
        }
    }
    
    /**
     * Category and action are string resource ids passed through unchanged.
     */
    fun trackAddLockAnalyticEvents(category: Int, action: Int) {
        view().ifPresent { view ->
            trackAnalyticsEvent(
                view?.context, category, action
            )
        }
    }
    
    fun trackEntrywayPreferenceAnalytics(
        attribute: Int,
        attributeValue: Int
    ) {
        trackAddLockAnalyticEventsWithData(
            attribute,
            attributeValue
        )
    }

    /**
     * Returns the referenced [BaseView] wrapped in an [RxOptional]
     */
    fun view(): RxOptional<BaseView> = RxOptional.maybe(view?.get())
}
