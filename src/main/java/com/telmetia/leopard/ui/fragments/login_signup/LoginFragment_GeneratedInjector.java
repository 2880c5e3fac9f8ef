/*
 * Hilt entry point, installed in FragmentComponent, that exposes injectLoginFragment so a
 * component can fill the injected fields of a LoginFragment.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoginFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
