package com.telmetia.leopard.ui.activities;

/**
 * Supplies the injected dependencies of the given activity instance.
 */
public interface RefreshActivity_GeneratedInjector {
  void injectRefreshActivity(RefreshActivity refreshActivity);
}
