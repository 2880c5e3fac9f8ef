/*
 * Routes lifecycle events for an ApplicationLifecycleManager to
 * LifecycleBackgroundNotifier.notifyBackground, passing the receiver stored at construction; only
 * an ON_STOP event outside the onAny pass leads to that call.
 */
package com.telmetia.leopard.utilities;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import app.reflect.LifecycleBackgroundNotifier;

/**
 * Dispatches the ON_STOP lifecycle event to {@link ApplicationLifecycleManager}.
 */
public class ApplicationLifecycleManager_LifecycleAdapter implements GeneratedAdapter {
  final ApplicationLifecycleManager mReceiver;

  ApplicationLifecycleManager_LifecycleAdapter(ApplicationLifecycleManager
      receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event
      event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // A pass with onAny set returns at once, so the ON_STOP handling runs only on the pass for the
    // specific event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      // With no logger the call always goes ahead; with one, it runs only when approveCall accepts
      // the name onBackGround and type 1.
      if (!hasLogger || logger.approveCall("onBackGround", 1)) {
        LifecycleBackgroundNotifier.notifyBackground(this.mReceiver);
      }
    }
  }
}
