/*
 * Declares one method that injects dependencies into a LockLogListFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

public interface LockLogListFragment_GeneratedInjector {
  void injectLockLogListFragment(LockLogListFragment lockLogListFragment);
}
