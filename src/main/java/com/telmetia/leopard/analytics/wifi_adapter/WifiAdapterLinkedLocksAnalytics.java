/*
 * Sends analytics for unlinking a lock from a Wi-Fi adapter, with one event for failure and one
 * for success, using labels resolved from a weakly held view's context. Both methods report
 * through view().ifPresent, so nothing is sent once the view can no longer be reached.
 */
package com.telmetia.leopard.analytics.wifi_adapter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

public class WifiAdapterLinkedLocksAnalytics {
  private final WeakReference<BaseView> baseViewRef;

  public WifiAdapterLinkedLocksAnalytics( BaseView baseView) {
    baseViewRef = new WeakReference<>( baseView);
  }

  public void trackUnlinkLockError( WebBridge webBridge, Throwable e) {
    view().ifPresent( baseView -> MainApp.getAnalyticsInstance().trackAppError( baseView.getContext().getString( R.string.category_wfa_management),
        baseView.getContext().getString( R.string.action_unlink_lock),
        0L,
        b -> MainApp.getAnalyticsInstance().getErrorProperties( b, "unlinkLock", e, 0, null),
        webBridge));
  }

  public void trackUnlinkLockSuccess(){
    view().ifPresent( baseView -> MainApp.getAnalyticsInstance().trackEvent( baseView.getContext().getString( R.string.category_wfa_management),
        baseView.getContext().getString( R.string.action_unlink_lock),
        baseView.getContext().getString( R.string.label_success),
        1L,
        null,
        null));
  }

  public RxOptional<BaseView> view(){
    return RxOptional.maybe( baseViewRef != null ? baseViewRef.get() : null);
  }
}
