/*
 * Hilt entry point, installed in FragmentComponent, through which that component injects
 * dependencies into BuiltInAlarmSettingFragment; OriginatingElement ties it to that fragment
 * class.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BuiltInAlarmSettingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BuiltInAlarmSettingFragment_GeneratedInjector {
  void injectBuiltInAlarmSettingFragment(BuiltInAlarmSettingFragment builtInAlarmSettingFragment);
}
