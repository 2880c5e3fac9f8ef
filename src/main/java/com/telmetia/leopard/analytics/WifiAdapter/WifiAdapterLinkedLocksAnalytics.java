/*
 * Reports unlink-lock outcomes to analytics under the Wi-Fi adapter management category. It
 * resolves strings through a weakly held view and skips tracking once that view is gone.
 */
package com.telmetia.leopard.analytics.WifiAdapter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

public class WifiAdapterLinkedLocksAnalytics {

    public final WeakReference<BaseView> view;

    public WifiAdapterLinkedLocksAnalytics(final BaseView view) {
        this.view = new WeakReference<>(view);
    }

    public RxOptional<BaseView> view() {
        return RxOptional.maybe(view == null ? null : view.get());
    }

    public void trackUnlinkLockError(final WebBridge webBridge, final Throwable throwable) {
        // Error properties are tagged with "unlinkLock", built from the throwable, and sent with
        // the bridge.
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackAppError(view.getContext().getString(R.string.category_wfa_management), view.getContext().getString(R.string.action_unlink_lock), 0,
                bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "unlinkLock", throwable, 0, null), webBridge));
    }

    public void trackUnlinkLockSuccess() {
        // Success is sent as an event with the success label and the value 1.
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_wfa_management), view.getContext().getString(R.string.action_unlink_lock), view.getContext().getString(R.string.label_success), 1, null));
    }

}
