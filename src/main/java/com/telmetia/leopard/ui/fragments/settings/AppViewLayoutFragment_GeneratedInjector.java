package com.telmetia.leopard.ui.fragments.settings;

/**
 * Generated entry point for members injection into
 * com.telmetia.leopard.ui.fragments.settings.AppViewLayoutFragment
 */
public interface AppViewLayoutFragment_GeneratedInjector {
  void injectAppViewLayoutFragment(AppViewLayoutFragment appViewLayoutFragment);
}
