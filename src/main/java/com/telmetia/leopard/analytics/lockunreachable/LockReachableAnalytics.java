/*
 * Reports that a lock could not be reached, as a device event under the lock-status category. It
 * uses the Context of a view it holds only weakly, so the tracker never keeps the view alive. Once
 * the view is collected, tracking calls do nothing.
 */
package com.telmetia.leopard.analytics.lockunreachable;

import android.content.Context;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.generic.BaseAnalytics;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

public class LockReachableAnalytics extends BaseAnalytics {

    private final WeakReference<BaseView> baseViewRef;

    public LockReachableAnalytics(BaseView baseView) {
        baseViewRef = new WeakReference<>(baseView);
    }

    public void trackLockUnreachable(SenseDevice device, Throwable error) {
        view().ifPresent(view -> {
            final Context context = view.getContext();
            trackEvent(context, device,
                    R.string.category_lock_status,
                    R.string.action_unreachable,
                    bundle -> {
                        // Error properties use a fixed source label and status code 0; the base
                        // class adds the device keys afterwards.
                        return MainApp.getAnalyticsInstance().getErrorProperties(
                                bundle,
                                "GetStatusResponseListener:onFailure",
                                error,
                                0,
                                null);
                    });
        });
    }

    public RxOptional<BaseView> view() {
        // Empty when the view has been collected.
        return baseViewRef != null ? RxOptional.maybe(baseViewRef.get()) : RxOptional.empty();
    }

}
