/*
 * Declares the Hilt entry point in the fragment component whose single method receives a
 * UserManagementFragment so that its injectable members can be filled in.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UserManagementFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface UserManagementFragment_GeneratedInjector {
  void injectUserManagementFragment(UserManagementFragment userManagementFragment);
}
