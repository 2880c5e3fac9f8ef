package com.telmetia.leopard.ui.activities;

/**
 * Supplies the injected dependencies of the given activity instance.
 */
public interface PlaceAutocompleteActivity_GeneratedInjector {
  void injectPlaceAutocompleteActivity(PlaceAutocompleteActivity placeAutocompleteActivity);
}
