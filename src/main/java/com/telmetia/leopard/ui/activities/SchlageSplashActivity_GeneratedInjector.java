/*
 * Declares the one method that receives a SchlageSplashActivity instance for member injection.
 */
package com.telmetia.leopard.ui.activities;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface SchlageSplashActivity_GeneratedInjector {
  void injectSchlageSplashActivity(SchlageSplashActivity schlageSplashActivity);
}
