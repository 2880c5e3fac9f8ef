package com.telmetia.leopard.ui.activities;

/**
 * Supplies the injected dependencies of the given activity instance.
 */
public interface ActivitySecuritySettings_GeneratedInjector {
  void injectActivitySecuritySettings(ActivitySecuritySettings activitySecuritySettings);
}
