/*
 * Declares a single void method that takes an AppUpdatableActivity to inject.
 */
package com.telmetia.leopard.ui.activities.generic;

public interface AppUpdatableActivity_GeneratedInjector {
  void injectAppUpdatableActivity(AppUpdatableActivity appUpdatableActivity);
}
