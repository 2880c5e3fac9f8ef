/*
 * Passes edit-entryway category and action pairs to the base tracker. It takes the context from a
 * view that is held only weakly, so this object does not keep the screen alive.
 */
package com.telmetia.leopard.analytics.edit_entryway

import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

class EditEntrywayAnalytics(view: BaseView) : BaseAnalytics() {

    private val view: WeakReference<BaseView> = WeakReference(view)

    fun view(): RxOptional<BaseView> {
        return RxOptional.maybe(this.view.get())
    }

    /**
     * Track all edit entryway analytic events
     */
    fun trackEditEntrywayAnalyticsEvent(category: Int, action: Int) {
        view().ifPresent { view ->
            trackAnalyticsEvent(view?.context, category, action)
        }
    }
}
