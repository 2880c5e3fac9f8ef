/*
 * Declares one method that takes a PermissionRequestViewModelBaseFragment so that its dependencies
 * can be injected.
 */
package com.telmetia.leopard.ui.fragments.generic;

public interface PermissionRequestViewModelBaseFragment_GeneratedInjector {
  void injectPermissionRequestViewModelBaseFragment(
      PermissionRequestViewModelBaseFragment permissionRequestViewModelBaseFragment);
}
