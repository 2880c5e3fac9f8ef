/*
 * Hilt entry point in FragmentComponent declaring the one method that injects
 * InstallInstructionsFragment, the class OriginatingElement names.
 */
package com.telmetia.leopard.ui.fragments.webviews;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InstallInstructionsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InstallInstructionsFragment_GeneratedInjector {
  void injectInstallInstructionsFragment(InstallInstructionsFragment installInstructionsFragment);
}
