package com.telmetia.leopard.ui.fragments.map;

/**
 * Generated entry point for members injection into
 * com.telmetia.leopard.ui.fragments.map.MapFilterPopupFragment
 */
public interface MapFilterPopupFragment_GeneratedInjector {
  void injectMapFilterPopupFragment(MapFilterPopupFragment mapFilterPopupFragment);
}
