/*
 * Hilt entry point installed in FragmentComponent; its single method lets Hilt's generated code
 * inject the dependencies of a NewBridgeEnterPinFragment.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = NewBridgeEnterPinFragment.class
)
public interface NewBridgeEnterPinFragment_GeneratedInjector {
  void injectNewBridgeEnterPinFragment(NewBridgeEnterPinFragment newBridgeEnterPinFragment);
}
