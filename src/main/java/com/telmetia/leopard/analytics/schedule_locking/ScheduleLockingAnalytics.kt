package com.telmetia.leopard.analytics.schedule_locking

import androidx.annotation.StringRes
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

@Suppress("RedundantNullableReturnType")
/**
 * This class tracks different analytic events and set the bundle properties for the analytics
 *
 */
class ScheduleLockingAnalytics(baseView: BaseView) : BaseAnalytics() {
    /**
     * [BaseView]
     */
    private var baseView: WeakReference<BaseView>? = WeakReference<BaseView>(baseView)

    /**
     * WeakReference.get() returns null once the view is collected, and the result then holds no
     * view.
     */
    private fun getBaseView(): RxOptional<BaseView> {
        return RxOptional.maybe(baseView?.get())
    }

    /**
     * **Track an event with a bundle**
     *
     * @param senseDevice
     * @param state string resource of the state
     */
    fun trackScheduleLockingEventWithBundleData(senseDevice: SenseDevice,
                                                @StringRes state: Int) {
        // The state must be a string resource ID. It is resolved to text and stored under the
        // state label key.
        getBaseView().ifPresent { view: BaseView? ->
            trackEvent(view?.context, senseDevice,
                    R.string.scheduled_locking_category,
                    R.string.schedule_locking_saving_action) { bundle ->
                bundle.putString(view?.context?.getString(R.string.state_label),
                        view?.context?.getString(state))
                bundle
            }
        }
    }

    /**
     * **Track different analytics events**
     * @param senseDevice
     * @param isSuccessfulResource which is successful or failed in resources.
     */
    fun trackSuccessOrFailedAnalyticEvents(senseDevice: SenseDevice,
                                           @StringRes isSuccessfulResource: Int) {
        // This uses the same category and action as the event above, so only the bundle contents
        // tell the two apart.
        getBaseView().ifPresent { view: BaseView? ->
            trackEvent(view?.context, senseDevice,
                    R.string.scheduled_locking_category,
                    R.string.schedule_locking_saving_action) { bundle ->
                bundle.putString(view?.context?.getString(R.string.state_label),
                        view?.context?.getString(R.string.action_scheduled_locking_updated))
                // The state is always the updated text here. The outcome goes under a second key,
                // so this bundle carries two pairs.
                bundle.putString(view?.context?.getString(R.string.successful_label),
                        view?.context?.getString(isSuccessfulResource))
                bundle
            }
        }
    }

}
