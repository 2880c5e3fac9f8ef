package com.telmetia.leopard.ui.fragments.map;

/**
 * Generated entry point for members injection into
 * com.telmetia.leopard.ui.fragments.map.MapFragment
 */
public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
