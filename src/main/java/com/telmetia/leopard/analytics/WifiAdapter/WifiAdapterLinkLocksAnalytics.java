/*
 * Reports link-lock and lock-scan outcomes to the app's analytics instance under the Wi-Fi adapter
 * management category. A weak reference to the view supplies the Context used to resolve category,
 * action and label strings, and each track method does nothing once that view has been collected.
 */
package com.telmetia.leopard.analytics.WifiAdapter;

import android.os.Bundle;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

public class WifiAdapterLinkLocksAnalytics {

    /**
     * Weak, so this tracker does not keep a closed screen in memory.
     */
    public final WeakReference<BaseView> view;

    public WifiAdapterLinkLocksAnalytics(final BaseView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Writes the "no linkable locks" label under the analytics description key and returns the
     * same bundle for the caller to use.
     */
    public static Bundle describeNoLinkableLocks(final BaseView view, final Bundle bundle) throws Exception {
        bundle.putString(view.getContext().getString(R.string.analytics_key_description), view.getContext().getString(R.string.label_no_linkable_locks));
        return bundle;
    }

    public RxOptional<BaseView> view() {
        // Empty once the view has been garbage-collected, which turns every track call into a
        // no-op.
        return RxOptional.maybe(view == null ? null : view.get());
    }

    public void trackLinkLockError(final WebBridge webBridge, final Throwable throwable) {
        // Error properties are tagged with "linkLocks" and built from the throwable, with the
        // bridge attached to the error event.
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackAppError(view.getContext().getString(R.string.category_wfa_management), view.getContext().getString(R.string.action_link_lock), 0,
                bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "linkLocks", throwable, 0, null), webBridge));
    }

    public void trackLinkLockSuccess() {
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_wfa_management), view.getContext().getString(R.string.action_link_lock), view.getContext().getString(R.string.label_success), 1, null));
    }

    public void trackScanLockError(final WebBridge webBridge, final Throwable throwable) {
        // Describes scan failures with the fixed no-linkable-locks text rather than with error
        // properties taken from the throwable.
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackAppError(view.getContext().getString(R.string.category_wfa_management), view.getContext().getString(R.string.action_scan_locks), 0,
                bundle -> describeNoLinkableLocks(view, bundle), webBridge));
    }

}
