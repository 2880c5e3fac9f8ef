package com.telmetia.leopard.analytics.choose_lock

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

/**
 * @Description This class holds the analytics events for choose lock category.
 */
class ChooseLockAnalytics(view: BaseView) : BaseAnalytics() {

    private var view: WeakReference<BaseView>? = WeakReference(view)

    /**
     * Returns the referenced [BaseView] wrapped in an [RxOptional]
     */
    fun view(): RxOptional<BaseView> = RxOptional.maybe(view?.get())

    /**
     * Triggers the entryway association event with lock and entryway replacement
     */
    fun trackEntrywayAssociationWithLockAndEntrywayReplacement(
        isLockReplaces: Int,
        isEntrywayReplaces: Int,
        successful: Int,
        device: SenseDevice
    ) {
        // Each Int argument is a string resource ID, not a flag or count. Its resolved string
        // becomes the attribute value.
        entrywayAssociationAnalyticsEvent(
            isLockReplaces,
            isEntrywayReplaces,
            successful,
            device
        )
    }

    /**
     * This method is used to track the  Association events for entryway with the attributes.
     * @param isLockReplaces Integer value to set if a lock is replaced
     * @param isEntrywayReplaces Integer to set if an Entryway is replaced
     * @param successful Integer value to set if adding Entryway was successful
     */
    private fun entrywayAssociationAnalyticsEvent(
        isLockReplaces: Int,
        isEntrywayReplaces: Int,
        successful: Int,
        device: SenseDevice
    ) {
        // The device goes to trackEvent along with the bundle. Category and action are always
        // entryway_association_category and added_action.
        view().ifPresent { view ->
            trackEvent(
                view?.context, device,
                R.string.entryway_association_category,
                R.string.added_action
            ) { bundle ->
                bundle.putString(
                    view?.context?.getString(R.string.lock_replacing_action),
                    view?.context?.getString(
                        isLockReplaces
                    )
                )
                // Each key and value is resolved through the view's context. If that context is
                // null, the entry is put with a null key and value.
                bundle.putString(
                    view?.context?.getString(R.string.entryway_replacing_action),
                    view?.context?.getString(
                        isEntrywayReplaces
                    )
                )
                bundle.putString(
                    view?.context?.getString(R.string.successful_label), view?.context?.getString(
                        successful
                    )
                )
                bundle
            }
        }
    }

    /**
     * Triggers events for Choose Lock screen
     * @param category current category
     * @param action current action
     */
    fun trackButtonClickedAnalyticsEvent(category: Int, action: Int) {
        // category and action are string resource IDs. Nothing is tracked if the view is gone.
        view().ifPresent { view ->
            trackAnalyticsEvent(view?.context, category, action)
        }
    }
}
