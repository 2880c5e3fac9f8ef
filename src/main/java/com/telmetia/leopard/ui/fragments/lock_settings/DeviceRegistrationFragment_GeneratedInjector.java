package com.telmetia.leopard.ui.fragments.lock_settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the fragment component. Hilt uses it to inject
 * DeviceRegistrationFragment.
 */
@OriginatingElement(
    topLevelClass = DeviceRegistrationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceRegistrationFragment_GeneratedInjector {
  void injectDeviceRegistrationFragment(DeviceRegistrationFragment deviceRegistrationFragment);
}
