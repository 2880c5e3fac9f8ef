/*
 * Declares one method that takes an EditEntrywayNameAndLockFragment so its members can be
 * injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface EditEntrywayNameAndLockFragment_GeneratedInjector {
  void injectEditEntrywayNameAndLockFragment(
      EditEntrywayNameAndLockFragment editEntrywayNameAndLockFragment);
}
