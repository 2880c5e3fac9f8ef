package com.telmetia.leopard.ui.fragments.map;

/**
 * Generated entry point for members injection into
 * com.telmetia.leopard.ui.fragments.map.MapDuplicateAddressFragment
 */
public interface MapDuplicateAddressFragment_GeneratedInjector {
  void injectMapDuplicateAddressFragment(MapDuplicateAddressFragment mapDuplicateAddressFragment);
}
