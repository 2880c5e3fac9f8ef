/*
 * Records analytics for the album-style home grid through the base tracker, taking the context
 * from a weakly held view. Simple clicks send only a category and action. Lock-kebab and
 * entryway-toggle clicks share one private helper that turns a resource key and a resource value
 * into a single data pair. Home count, lock count and banner events instead build their data
 * inline from caller-supplied strings. The refresh event goes through the base trackEvent call
 * with the device attached.
 */
package com.telmetia.leopard.analytics.homegrid

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

class AlbumViewAnalytics(view: BaseView) : BaseAnalytics() {

    /**
     * A weak reference, so analytics calls made after the screen closes do not keep the view
     * alive.
     */
    private val view: WeakReference<BaseView> = WeakReference(view)

    fun view(): RxOptional<BaseView> {
        return RxOptional.maybe(this.view.get())
    }

    /**
     * Track all button click related analytic events
     */
    fun trackButtonClickAnalyticEvents(category: Int, action: Int) {
        view().ifPresent { view ->
            trackAnalyticsEvent(view?.context, category, action)
        }
    }

    /**
     * Track View Events that have an map to handled with String key-value
     */
    private fun trackAlbumViewEventWithData(category: Int, action: Int, attribute: Int, attributeValue: Int) {
        view().ifPresent { view ->
            trackAnalyticsEventBundleData(view?.context, category, action) {
                // Both arguments are resolved with getString, so attributeValue must be a string
                // resource id; passing a plain number would be looked up as a resource.
                val event = view?.context?.getString(attribute)
                val value = view?.context?.getString(attributeValue)
                it.putString(event, value)
                it
            }
        }
    }

    /**
     * Track home count
     */
    fun trackHomeAnalyticEvents(homeCount: String) {
        view().ifPresent { view ->
            trackAnalyticsEventBundleData(view?.context, R.string.get_homes_category, R.string.home_count_action) {
                val event = view?.context?.getString(R.string.number_of_home_count_label)
                // The count is stored as the caller's string without conversion, so any formatting
                // is up to the caller.
                it.putString(event, homeCount)
                it
            }
        }
    }

    /**
     * Track Lock Count
     */
    fun trackLockCountAnalyticEvent(homeId: String?, lockCount: String) {
        view().ifPresent { view ->
            trackAnalyticsEventBundleData(view?.context, R.string.get_homes_category, R.string.lock_count_action) {
                val event = view?.context?.getString(R.string.number_of_lock_count_label)
                // Unlike the helper above, the values here come straight from the caller rather
                // than from resources.
                it.putString(event, lockCount)

                val event2 = view?.context?.getString(R.string.home_id_label)
                // homeId is nullable and is put as given, so the home id entry can hold null.
                it.putString(event2, homeId)

                it
            }
        }
    }

    /**
     * Track refresh button clicked
     */
    fun trackRefreshButtonClicked(senseDevice: SenseDevice, clickFrom: Int) {
        // The device goes to the base trackEvent together with a source entry; the bundle-building
        // lambda must return the object it filled.
        view().ifPresent { view ->
            trackEvent(view?.context,
                    senseDevice, R.string.lock_kebab_category, R.string.refreshed_clicked_action) { mBoundle ->
                val event = view?.context?.getString(R.string.source)
                // clickFrom is resolved with getString, so it must be a string resource id naming
                // where the refresh came from.
                val attribute = view?.context?.getString(clickFrom)
                mBoundle.putString(event, attribute)
                mBoundle
            }
        }
    }

    /**
     * Track lock kebab menu button clicked
     *
     * @param clickedFromResource clicked_from string
     */
    fun trackAlbumLockKebabMenuButtonClicked(clickedFromResource: Int) {
        // The key is always the source label; the value is the resource the caller passes, for
        // example the screen the menu was opened from.
        trackAlbumViewEventWithData(R.string.lock_kebab_category, R.string.clicked_action, R.string.source, clickedFromResource)
    }

    /**
     * Track toggle button click
     *
     * @param clickedFromResource clicked_from string
     */
    fun trackAlbumEntrywayToggleClicked(clickedFromResource: Int) {
        // Reuses the shared helper with the toggle category, keeping the same source key as the
        // kebab event.
        trackAlbumViewEventWithData(R.string.entryway_lock_toggle_category, R.string.clicked_action, R.string.source, clickedFromResource)
    }

    /**
     * Track marketing cards Banner clicked
     *
     * @param clickedFromResource banner image value
     */
    fun trackBannerClicked(clickedFromResource: String) {
        view().ifPresent { view ->
            trackAnalyticsEventBundleData(view?.context, R.string.market_notification_category, R.string.banner_clicked_action) {
                val event = view?.context?.getString(R.string.banner_image)
                // The banner value is the caller's string as is, not a resource lookup.
                it.putString(event, clickedFromResource)
                it
            }
        }
    }
}
