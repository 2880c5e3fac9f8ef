package com.telmetia.leopard.ui.activities;

import com.telmetia.leopard.ui.activities.generic.AppUpdatableActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for SchlageSplashActivity that ties it to Hilt. AppUpdatableActivity already holds the
 * component and calls inject() once the context is available; this class makes that call inject
 * SchlageSplashActivity.
 */
public abstract class Hilt_SchlageSplashActivity extends AppUpdatableActivity {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SchlageSplashActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)
          .generatedComponent()).injectSchlageSplashActivity(UnsafeCasts.<SchlageSplashActivity>unsafeCast(this));
    }
  }
}
