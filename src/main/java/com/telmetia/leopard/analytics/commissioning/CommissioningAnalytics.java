/*
 * Records which product the user picked when starting a new lock commissioning, reading strings
 * through a weakly held view so nothing is sent once that view is gone. Both tracking methods send
 * the same category and action with a count of 1, no bundle and no device; only the label differs.
 */
package com.telmetia.leopard.analytics.commissioning;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

public class CommissioningAnalytics {
    private final WeakReference<BaseView> baseViewRef;

    public CommissioningAnalytics(BaseView view) {
        baseViewRef = new WeakReference<>(view);
    }

    public void trackEncodeProductChoosenEvent() {
        view().ifPresent(view ->
                MainApp.getAnalyticsInstance().trackEvent(
                        view.getContext().getString(R.string.category_new_lock_commissioning),
                        view.getContext().getString(R.string.action_choose_product),
                        view.getContext().getString(R.string.label_denali_lock_selected),
                        1L,
                        null,
                null));
    }

    public void trackSenseProductChoosenEvent() {
        view().ifPresent(view ->
                MainApp.getAnalyticsInstance().trackEvent(
                        view.getContext().getString(R.string.category_new_lock_commissioning),
                        view.getContext().getString(R.string.action_choose_product),
                        view.getContext().getString(R.string.label_sense_lock_selected),
                        1L,
                        null,
                null));
    }

    /**
     * Returns an empty optional when the view has been collected, which turns each tracking call
     * into a no-op.
     */
    public RxOptional<BaseView> view() { return RxOptional.maybe(baseViewRef != null ? baseViewRef.get() : null); }
}
