package com.telmetia.leopard.ui.activities;

/**
 * Supplies the injected dependencies of the given activity instance.
 */
public interface ForceUpdateInformActivity_GeneratedInjector {
  void injectForceUpdateInformActivity(ForceUpdateInformActivity forceUpdateInformActivity);
}
