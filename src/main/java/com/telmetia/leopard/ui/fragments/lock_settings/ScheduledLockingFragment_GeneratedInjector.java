/*
 * Hilt entry interface that injects a ScheduledLockingFragment instance.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

public interface ScheduledLockingFragment_GeneratedInjector {
  void injectScheduledLockingFragment(ScheduledLockingFragment scheduledLockingFragment);
}
