/*
 * Records map-screen analytics events by passing string resource ids and a context taken from a
 * weakly held view to the BaseAnalytics tracking calls. Every public method reads the view through
 * view() first, so once the view has been collected, events are silently dropped. The event
 * methods fix the category and action resources and take a caller-supplied string resource id as
 * the bundle value.
 */
package com.telmetia.leopard.analytics.mapview

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

class MapViewAnalytics(view: BaseView) : BaseAnalytics() {
    /**
     * [BaseView]
     */
    private var view: WeakReference<BaseView>? = null

    fun view(): RxOptional<BaseView> = RxOptional.maybe(view?.get())

    /**
     * Adds one bundle entry whose key is the string for title and whose value is the string for
     * description, both resolved through the view's context.
     */
    private fun trackMapViewAnalyticEventsWithData(category: Int,
                                                   action: Int,
                                                   title: Int,
                                                   description: Int) {
        view().ifPresent { baseView: BaseView? ->
            trackAnalyticsEventBundleData(baseView?.context, category, action) { bundle ->
                bundle.putString(baseView?.context?.getString(title), baseView?.context?.getString(description))
                bundle
            }
        }
    }

    fun trackMapViewAnalyticEvents(category: Int, action: Int) {
        view().ifPresent { baseView: BaseView? -> trackAnalyticsEvent(baseView?.context, category, action) }
    }

    fun trackEntrywayToggleClicked(toggleClickedFrom: Int) {
        trackMapViewAnalyticEventsWithData(R.string.entryway_lock_toggle_category,
                R.string.clicked_action,
                R.string.source, toggleClickedFrom)
    }

    fun trackLockKebabMenuButtonClicked(lockKebabClickedFrom: Int) {
        trackMapViewAnalyticEventsWithData(R.string.lock_kebab_category,
                R.string.clicked_action, R.string.source,
                lockKebabClickedFrom)
    }

    /**
     * The action slot here gets list_home_clicked_label, and mapped_home_label becomes the bundle
     * key.
     */
    fun trackMappedOrUnmappedHomeClicked(isMappedHomeClicked: Int) {
        trackMapViewAnalyticEventsWithData(R.string.map_view_category,
                R.string.list_home_clicked_label,
                R.string.mapped_home_label, isMappedHomeClicked)
    }

    /**
     * This uses trackEvent, so the SenseDevice is sent along with the event.
     */
    fun trackLockStatusRefreshButtonClickedEvent(senseDevice: SenseDevice, refreshedClickedFrom: Int) {
        view().ifPresent { baseView: BaseView? ->
            trackEvent(baseView?.context,
                    senseDevice, R.string.lock_kebab_category,
                    R.string.refreshed_clicked_action) { bundle ->
                bundle.putString(baseView?.context?.getString(R.string.source), baseView?.context?.getString(refreshedClickedFrom))
                bundle
            }
        }
    }

    /**
     * This block runs after the property initializer, so it replaces the null with the weak
     * reference. Placed above the declaration, it would be overwritten by that null.
     */
    init {
        this.view = WeakReference(view)
    }
}
