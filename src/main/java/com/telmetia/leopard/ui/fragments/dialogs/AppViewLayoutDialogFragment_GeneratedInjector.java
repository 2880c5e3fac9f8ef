/*
 * Declares the single callback through which an AppViewLayoutDialogFragment receives its injected
 * dependencies.
 */
package com.telmetia.leopard.ui.fragments.dialogs;

public interface AppViewLayoutDialogFragment_GeneratedInjector {
  void injectAppViewLayoutDialogFragment(AppViewLayoutDialogFragment appViewLayoutDialogFragment);
}
