/*
 * Declares the single callback through which a QuickTourDialogFragment receives its injected
 * dependencies.
 */
package com.telmetia.leopard.ui.fragments.dialogs;

public interface QuickTourDialogFragment_GeneratedInjector {
  void injectQuickTourDialogFragment(QuickTourDialogFragment quickTourDialogFragment);
}
