package com.telmetia.leopard.ui.activities;

/**
 * Supplies the injected dependencies of the given activity instance.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
