/*
 * Hilt entry point in FragmentComponent whose single method injects members into
 * SupportedOSVersionFragment, the class named by OriginatingElement.
 */
package com.telmetia.leopard.ui.fragments.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SupportedOSVersionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SupportedOSVersionFragment_GeneratedInjector {
  void injectSupportedOSVersionFragment(SupportedOSVersionFragment supportedOSVersionFragment);
}
