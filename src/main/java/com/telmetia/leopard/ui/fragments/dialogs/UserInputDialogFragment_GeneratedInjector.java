/*
 * Declares the single callback through which a UserInputDialogFragment receives its injected
 * dependencies.
 */
package com.telmetia.leopard.ui.fragments.dialogs;

public interface UserInputDialogFragment_GeneratedInjector {
  void injectUserInputDialogFragment(UserInputDialogFragment userInputDialogFragment);
}
