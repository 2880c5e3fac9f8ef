/*
 * Hilt entry point in FragmentComponent that exposes one method for injecting the dependencies of
 * a WFACommissioningNameFragment instance.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WFACommissioningNameFragment.class
)
public interface WFACommissioningNameFragment_GeneratedInjector {
  void injectWFACommissioningNameFragment(WFACommissioningNameFragment wFACommissioningNameFragment);
}
