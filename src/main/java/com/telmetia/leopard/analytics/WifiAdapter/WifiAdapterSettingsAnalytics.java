/*
 * Reports the outcomes of renaming a Wi-Fi adapter and of the FDR bridge operation to analytics
 * under the management category. Each method resolves its strings through a weakly held view and
 * does nothing once that view is gone. Error methods send the bridge and error properties, and
 * success methods send a plain event.
 */
package com.telmetia.leopard.analytics.WifiAdapter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

public class WifiAdapterSettingsAnalytics {

    public final WeakReference<BaseView> view;

    public WifiAdapterSettingsAnalytics(final BaseView view) {
        this.view = new WeakReference<>(view);
    }

    public RxOptional<BaseView> view() {
        return RxOptional.maybe(view == null ? null : view.get());
    }

    public void trackChangeNameError(final WebBridge webBridge, final Throwable throwable) {
        // Rename errors are always tagged "onUpdateName".
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackAppError(view.getContext().getString(R.string.category_wfa_management), view.getContext().getString(R.string.action_change_adapters_name), 0,
                bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "onUpdateName", throwable, 0, null), webBridge));
    }

    public void trackChangeNameSuccess() {
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_wfa_management), view.getContext().getString(R.string.action_change_adapters_name), view.getContext().getString(R.string.label_success), 1, null));
    }

    public void trackFDRBridgeError(final WebBridge webBridge, final Throwable throwable, final String contextDescription) {
        // Unlike the other error trackers, the tag passed to getErrorProperties comes from the
        // caller's contextDescription, so one action can record which step failed. The event is
        // filed under the delete-Wi-Fi-adapter action.
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackAppError(view.getContext().getString(R.string.category_wfa_management), view.getContext().getString(R.string.action_delete_wifi_adapter), 0,
                bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, contextDescription, throwable, 0, null), webBridge));
    }

    public void trackFDRBridgeSuccess() {
        // This uses the same delete-Wi-Fi-adapter action as the FDR error path, so success and
        // failure can be compared under one action.
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_wfa_management), view.getContext().getString(R.string.action_delete_wifi_adapter), view.getContext().getString(R.string.label_success), 1, null));
    }

}
