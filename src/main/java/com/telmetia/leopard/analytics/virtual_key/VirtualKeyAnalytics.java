/*
 * Reports the outcome of adding, editing and deleting virtual keys as analytics events under one
 * category, with a success tracker and a failure tracker for each action. Failure trackers ignore
 * a null throwable. Otherwise they pass BaseAnalytics a lambda that fills the error properties
 * with a source tag, the throwable and a numeric HTTP code.
 */
package com.telmetia.leopard.analytics.virtual_key;

import android.content.Context;

import app.reflect.HttpErrorCodeGetter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.generic.BaseAnalytics;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.model.lock.data.SenseDevice;

public class VirtualKeyAnalytics extends BaseAnalytics {

  public void trackDeleteVirtualKeyError( Context context, SenseDevice device, Throwable e) {
    // A null throwable means there is nothing to report, so no failure event is sent.
    if( e == null)
      return;
    trackFailureEvent( context, device, R.string.category_virtual_key_management, R.string.action_delete,
        b -> MainApp.getAnalyticsInstance().getErrorProperties( b, "MobileUserDeleteCallback:onFailure", e,
            e instanceof HttpError ? HttpErrorCodeGetter.getHttpErrorCode((HttpError) e) : 0, null));
  }

  public void trackDeleteVirtualKeySuccess( Context context, SenseDevice device) {
    trackSuccessEvent( context, device, R.string.category_virtual_key_management, R.string.action_delete);
  }

  public void trackEditVirtualKeyError( Context context, SenseDevice device, Throwable e) {
    if( e == null)
      return;
    trackFailureEvent( context, device, R.string.category_virtual_key_management, R.string.action_edit,
        b -> MainApp.getAnalyticsInstance().getErrorProperties( b, "MobileUserUpdateCallback:onFailure", e,
            e instanceof HttpError ? HttpErrorCodeGetter.getHttpErrorCode((HttpError) e) : 0, null));
  }

  public void trackEditVirtualKeySuccess( Context context, SenseDevice device) {
    trackSuccessEvent( context, device, R.string.category_virtual_key_management, R.string.action_edit);
  }

  public void trackNewVirtualKeyError( Context context, SenseDevice device, Throwable e) {
    if( e == null)
      return;
    trackFailureEvent( context, device, R.string.category_virtual_key_management, R.string.action_add,
        b -> MainApp.getAnalyticsInstance().getErrorProperties( b, "MobileInviteCallback:onFailure", e,
            e instanceof HttpError ? HttpErrorCodeGetter.getHttpErrorCode((HttpError) e) : 0, null));
  }

  public void trackNewVirtualKeySuccess( Context context, SenseDevice device) {
    trackSuccessEvent( context, device, R.string.category_virtual_key_management, R.string.action_add);
  }
}
