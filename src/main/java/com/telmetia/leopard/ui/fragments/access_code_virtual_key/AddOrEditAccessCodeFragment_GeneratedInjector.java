/*
 * Declares the Hilt entry point, installed in the fragment component, whose single method receives
 * an AddOrEditAccessCodeFragment so that its injectable members can be filled in.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddOrEditAccessCodeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddOrEditAccessCodeFragment_GeneratedInjector {
  void injectAddOrEditAccessCodeFragment(AddOrEditAccessCodeFragment addOrEditAccessCodeFragment);
}
