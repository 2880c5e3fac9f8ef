package com.telmetia.leopard.ui.fragments.map;

/**
 * Generated entry point for members injection into
 * com.telmetia.leopard.ui.fragments.map.NoMappedHomesFragment
 */
public interface NoMappedHomesFragment_GeneratedInjector {
  void injectNoMappedHomesFragment(NoMappedHomesFragment noMappedHomesFragment);
}
