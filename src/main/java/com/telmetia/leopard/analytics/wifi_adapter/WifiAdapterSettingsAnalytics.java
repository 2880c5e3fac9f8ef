/*
 * Sends analytics for Wi-Fi adapter settings actions, each with a failure event and a success
 * event: renaming the adapter and the action tracked as deleting it. Labels come from the context
 * of a view held by weak reference, and every event goes out only through view().ifPresent.
 * Failure events carry value 0, the bridge and the error properties. Success events carry value 1
 * and no properties.
 */
package com.telmetia.leopard.analytics.wifi_adapter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

public class WifiAdapterSettingsAnalytics {
  private final WeakReference<BaseView> baseViewRef;

  public WifiAdapterSettingsAnalytics( BaseView baseView) {
    baseViewRef = new WeakReference<>( baseView);
  }

  public void trackChangeNameError( WebBridge webBridge, Throwable e){
    view().ifPresent( baseView -> MainApp.getAnalyticsInstance().trackAppError( baseView.getContext().getString( R.string.category_wfa_management),
        baseView.getContext().getString( R.string.action_change_adapters_name),
        0L,
        b -> MainApp.getAnalyticsInstance().getErrorProperties( b, "onUpdateName", e, 0, null),
        webBridge));
  }

  public void trackChangeNameSuccess(){
    view().ifPresent( baseView -> MainApp.getAnalyticsInstance().trackEvent( baseView.getContext().getString( R.string.category_wfa_management),
        baseView.getContext().getString( R.string.action_change_adapters_name),
        baseView.getContext().getString( R.string.label_success),
        1L,
        null,
        null));
  }

  /**
   * The rename failure uses the fixed tag onUpdateName, but here the caller supplies the
   * description recorded with the error.
   */
  public void trackFDRBridgeError( WebBridge webBridge, Throwable e, String analyticEventDescription) {
    view().ifPresent( baseView -> MainApp.getAnalyticsInstance().trackAppError( baseView.getContext().getString( R.string.category_wfa_management),
        baseView.getContext().getString( R.string.action_delete_wifi_adapter),
        0L,
        b -> MainApp.getAnalyticsInstance().getErrorProperties( b, analyticEventDescription, e, 0, null),
        webBridge));
  }

  public void trackFDRBridgeSuccess(){
    view().ifPresent( baseView -> MainApp.getAnalyticsInstance().trackEvent( baseView.getContext().getString( R.string.category_wfa_management),
        baseView.getContext().getString( R.string.action_delete_wifi_adapter),
        baseView.getContext().getString( R.string.label_success),
        1L,
        null,
        null));
  }

  /**
   * Wraps whatever the weak reference still holds, which may be nothing once the view has been
   * collected.
   */
  public RxOptional<BaseView> view(){
    return RxOptional.maybe( baseViewRef != null ? baseViewRef.get() : null);
  }
}
