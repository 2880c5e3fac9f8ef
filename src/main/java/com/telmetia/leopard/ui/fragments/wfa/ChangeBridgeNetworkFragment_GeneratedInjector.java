/*
 * Hilt entry point in FragmentComponent whose one method injects ChangeBridgeNetworkFragment, the
 * class OriginatingElement refers to.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChangeBridgeNetworkFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChangeBridgeNetworkFragment_GeneratedInjector {
  void injectChangeBridgeNetworkFragment(ChangeBridgeNetworkFragment changeBridgeNetworkFragment);
}
