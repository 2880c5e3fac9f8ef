/*
 * Declares the method through which Hilt injects ReInstallationBatteryExtraStepFragment instances.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface ReInstallationBatteryExtraStepFragment_GeneratedInjector {
  void injectReInstallationBatteryExtraStepFragment(ReInstallationBatteryExtraStepFragment reInstallationBatteryExtraStepFragment);
}
