package com.telmetia.leopard.ui.activities;

/**
 * Supplies the injected dependencies of the given activity instance.
 */
public interface ActivityLauncher_GeneratedInjector {
  void injectActivityLauncher(ActivityLauncher activityLauncher);
}
