package com.telmetia.leopard.utilities;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.logging.core.Logger;

/**
 * Lifecycle observer whose only handler clears the fallback session each time its owner reaches
 * ON_STOP.
 */
public class ApplicationLifecycleManager implements LifecycleObserver {

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackGround() {
        Logger.d("Application UI is backgrounded");
        //Called then user minimize application
        //Clear all data that are sessionable
        FallBackSessionManager.fallBackSession().clear();
    }
}
