/*
 * Records analytics for the default home view through the base tracker, using the context of a
 * weakly held view. The toggle, kebab and delete events pass fixed resource ids to one private
 * helper. That helper resolves the key and value strings and adds them as the only data pair. The
 * refresh event goes through the base trackEvent with the device and the same source key fixed to
 * the default home label.
 */
package com.telmetia.leopard.analytics.homeview

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

class DefaultHomeViewAnalytics(view: BaseView) : BaseAnalytics() {

    /**
     * Held weakly so tracking never extends the view's lifetime.
     */
    private val view: WeakReference<BaseView> = WeakReference(view)

    fun view(): RxOptional<BaseView> {
        return RxOptional.maybe(this.view.get())
    }

    /**
     * Track all default home view analytic events
     */
    fun trackDefaultHomeViewAnalyticsEvent(category: Int, action: Int) {
        view().ifPresent { view ->
            trackAnalyticsEvent(view?.context, category, action)
        }
    }

    /**
     * Track all edit default home analytic events with generic attribute
     */
    private fun trackDefaultHomeEventWithData(category: Int, action: Int, attributesTitle: Int, attributesValue: Int) {
        view().ifPresent { view ->
            trackAnalyticsEventBundleData(view?.context, category, action) {
                // Both ids are resolved through getString, so every caller must pass string
                // resource ids for the key and the value.
                val event = view?.context?.getString(attributesTitle)
                val attribute = view?.context?.getString(attributesValue)
                it.putString(event, attribute)
                it
            }
        }
    }

    /**
     * Track toggle button click
     */
    fun trackEntrywayToggleClicked() {
        // The source value is fixed to the default home label, which separates this toggle event
        // from the album view's version, where the caller chooses it.
        trackDefaultHomeEventWithData(R.string.entryway_lock_toggle_category,
                R.string.clicked_action,
                R.string.source,
                R.string.default_home_label)
    }

    /**
     * Track lock kebab menu button clicked
     */
    fun trackLockKebabMenuButtonClicked() {
        trackDefaultHomeEventWithData(R.string.lock_kebab_category,
                R.string.clicked_action,
                R.string.source,
                R.string.default_home_label)

    }

    /**
     * Track refresh button clicked
     */
    fun trackRefreshButtonClicked(senseDevice: SenseDevice) {
        // Mirrors the album view's refresh tracking, but the source is always the default home
        // label instead of a caller-supplied resource.
        view().ifPresent { view ->
            trackEvent(view?.context, senseDevice, R.string.lock_kebab_category, R.string.refreshed_clicked_action) { bundle ->
                val event = view?.context?.getString(R.string.source)
                val attribute = view?.context?.getString(R.string.default_home_label)
                bundle.putString(event, attribute)
                bundle
            }
        }
    }

    /**
     * isSuccess is resolved through getString, so it must be a string resource id rather than a 0
     * or 1 flag.
     */
    fun trackHomeDeleteSuccessOrFailed(isSuccess: Int) {
        trackDefaultHomeEventWithData(R.string.manage_homes_view, R.string.delete_clicked_action, R.string.successful_label, isSuccess)
    }
}
