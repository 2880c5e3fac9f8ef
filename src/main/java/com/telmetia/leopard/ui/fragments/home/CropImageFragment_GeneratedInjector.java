/*
 * Declares one method that takes a CropImageFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface CropImageFragment_GeneratedInjector {
  void injectCropImageFragment(CropImageFragment cropImageFragment);
}
