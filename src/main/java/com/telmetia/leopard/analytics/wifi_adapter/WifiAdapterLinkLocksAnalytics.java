/*
 * Sends analytics for linking locks to a Wi-Fi adapter under the adapter management category: link
 * failures, link successes, and a scan that found no linkable locks. The view is held only through
 * a weak reference, and every label is resolved from that view's context. Each report therefore
 * goes through view().ifPresent and needs the view to still be reachable.
 */
package com.telmetia.leopard.analytics.wifi_adapter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

public class WifiAdapterLinkLocksAnalytics {
  private final WeakReference<BaseView> baseViewRef;

  public WifiAdapterLinkLocksAnalytics( BaseView baseView) {
    baseViewRef = new WeakReference<>( baseView);
  }

  public void trackLinkLockError( WebBridge webBridge, Throwable e){
    view().ifPresent( baseView -> MainApp.getAnalyticsInstance().trackAppError(
        baseView.getContext().getString( R.string.category_wfa_management),
        baseView.getContext().getString( R.string.action_link_lock),
        0L,
        b -> MainApp.getAnalyticsInstance().getErrorProperties( b, "linkLocks", e, 0, null),
        webBridge));
  }

  public void trackLinkLockSuccess(){
    // Success events carry value 1 and no extra properties or bridge. Failure events carry value 0
    // and the bridge.
    view().ifPresent( baseView -> MainApp.getAnalyticsInstance().trackEvent( baseView.getContext().getString( R.string.category_wfa_management),
        baseView.getContext().getString( R.string.action_link_lock),
        baseView.getContext().getString( R.string.label_success),
        1L,
        null,
        null));
  }

  public void trackScanLockError( WebBridge webBridge) {
    view().ifPresent( baseView -> MainApp.getAnalyticsInstance().trackAppError(
        baseView.getContext().getString( R.string.category_wfa_management),
        baseView.getContext().getString( R.string.action_scan_locks),
        0L,
        b -> {
          // No throwable exists here, so the properties hold only a description saying that no
          // linkable locks were found.
          b.putString( baseView.getContext().getString( R.string.analytics_key_description),
              baseView.getContext().getString( R.string.label_no_linkable_locks));
          return b;
        },
        webBridge));
  }

  public RxOptional<BaseView> view(){
    return RxOptional.maybe( baseViewRef != null ? baseViewRef.get() : null);
  }
}
