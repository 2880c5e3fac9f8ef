/*
 * Hilt entry point, installed in FragmentComponent, whose single method lets generated code inject
 * dependencies into a NewBridgePlugInBridgeFragment.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewBridgePlugInBridgeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NewBridgePlugInBridgeFragment_GeneratedInjector {
  void injectNewBridgePlugInBridgeFragment(NewBridgePlugInBridgeFragment newBridgePlugInBridgeFragment);
}
